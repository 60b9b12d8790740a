package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's Platform: third-party sign-in and sharing are not available here, so
 * authorize and share report an error to the listener and the platform never holds a valid account.
 */
public class Platform {
  public static final int ACTION_AUTHORIZING = 1;
  public static final int ACTION_SHARE = 9;

  /** What one share sends, by ShareSDK's parameter names. */
  public static class ShareParams {
    public ShareParams(HashMap<String, Object> params) {
    }
  }

  private final String name;
  private final PlatformDb db = new PlatformDb();
  private PlatformActionListener listener;

  protected Platform(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public int getId() {
    return 0;
  }

  public PlatformDb getDb() {
    return db;
  }

  public boolean isAuthValid() {
    return false;
  }

  public void removeAccount(boolean removeCookie) {
  }

  public void SSOSetting(boolean disabled) {
  }

  public void setPlatformActionListener(PlatformActionListener listener) {
    this.listener = listener;
  }

  public void authorize() {
    if (listener != null) {
      listener.onError(this, ACTION_AUTHORIZING,
          new UnsupportedOperationException(name + " sign-in is not available"));
    }
  }

  public void share(ShareParams params) {
    if (listener != null) {
      listener.onError(this, ACTION_SHARE,
          new UnsupportedOperationException(name + " sharing is not available"));
    }
  }
}
