package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for XG push's XGPushManager: a registration is answered with this install's token, a
 * random id made at the first registration and kept in the app's preferences. No message is
 * delivered.
 */
public final class XGPushManager {
  private XGPushManager() {
  }

  public static void registerPush(Context context, final XGIOperateCallback callback) {
    SharedPreferences sp = context.getSharedPreferences("XGPush", Context.MODE_PRIVATE);
    if (!sp.contains("token")) {
      sp.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).apply();
    }
    String token = sp.getString("token", null);
    new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token, 0));
  }
}
