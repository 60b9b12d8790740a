package com.tencent.android.tpush;

/** Stand-in for XG push's XGPushShowedResult: a notification that was shown. */
public class XGPushShowedResult {
  private long msgId;
  private String title;
  private String content;
  private String customContent;

  public long getMsgId() {
    return msgId;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public String getCustomContent() {
    return customContent;
  }
}
