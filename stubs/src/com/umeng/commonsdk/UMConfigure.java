package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's UMConfigure (the served Umeng common SDK has no stack map frames, so the
 * JVM under Robolectric rejects it): analytics is not available, so there is nothing to set up.
 */
public final class UMConfigure {
  public static final int DEVICE_TYPE_PHONE = 1;

  private UMConfigure() {
  }

  public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
  }
}
