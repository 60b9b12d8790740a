package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform: third-party sign-in is not available here, so authorize
 * reports an error to the listener and the platform never holds a valid account.
 */
public class Platform {
  public static final int ACTION_AUTHORIZING = 1;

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
}
