package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's Facebook platform: only its name; its actions report "not available". */
public class Facebook extends Platform {
  public static final String NAME = "Facebook";

  public Facebook() {
    super(NAME);
  }
}
