package cn.sharesdk.framework;

/** Stand-in for ShareSDK's PlatformDb: the stored account of a platform; never authorised here, so empty. */
public class PlatformDb {
  public String getToken() {
    return null;
  }

  public String getTokenSecret() {
    return null;
  }

  public String getUserId() {
    return null;
  }

  public String getUserName() {
    return null;
  }

  public String getUserIcon() {
    return null;
  }
}
