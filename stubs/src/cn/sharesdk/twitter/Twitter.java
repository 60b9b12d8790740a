package cn.sharesdk.twitter;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's Twitter platform: only its name; its actions report "not available". */
public class Twitter extends Platform {
  public static final String NAME = "Twitter";

  public Twitter() {
    super(NAME);
  }
}
