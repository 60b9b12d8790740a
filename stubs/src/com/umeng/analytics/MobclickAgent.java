package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Umeng analytics' MobclickAgent (the served Umeng common SDK has no stack map frames,
 * so the JVM under Robolectric rejects it): analytics is not available, so nothing is recorded.
 */
public final class MobclickAgent {
  private MobclickAgent() {
  }

  public static void onResume(Context context) {
  }

  public static void onPause(Context context) {
  }

  public static void onPageStart(String page) {
  }

  public static void onPageEnd(String page) {
  }

  public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
  }

  public static void setCatchUncaughtExceptions(boolean enabled) {
  }
}
