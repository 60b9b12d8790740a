package com.tencent.android.tpush;

import android.content.Context;

/** Stand-in for XG push's XGPushConfig: there is no push service to configure, so it keeps nothing. */
public final class XGPushConfig {
  private XGPushConfig() {
  }

  public static void enableFcmPush(Context context, boolean enable) {
  }

  public static void enableOtherPush(Context context, boolean enable) {
  }

  public static void setMzPushAppId(Context context, String appId) {
  }

  public static void setMzPushAppKey(Context context, String appKey) {
  }

  public static void setMiPushAppId(Context context, String appId) {
  }

  public static void setMiPushAppKey(Context context, String appKey) {
  }
}
