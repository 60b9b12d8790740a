package com.tencent.android.tpush;

/** Stand-in for XG push's XGPushTextMessage: a pass-through message. */
public class XGPushTextMessage {
  private String customContent;

  public String getCustomContent() {
    return customContent;
  }
}
