package cn.sharesdk.instagram;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's Instagram platform: only its name; its actions report "not available". */
public class Instagram extends Platform {
  public static final String NAME = "Instagram";

  public Instagram() {
    super(NAME);
  }
}
