package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's QQ platform: only its name; its actions report "not available". */
public class QQ extends Platform {
  public static final String NAME = "QQ";

  public QQ() {
    super(NAME);
  }
}
