package cn.sharesdk.framework;

/** Stand-in for ShareSDK's entry point: hands out platforms whose actions report "not available". */
public final class ShareSDK {
  private ShareSDK() {
  }

  public static Platform getPlatform(String name) {
    return new Platform(name);
  }
}
