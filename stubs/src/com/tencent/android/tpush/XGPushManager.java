package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for XG push's XGPushManager: the push service is not available, so registering fails. */
public final class XGPushManager {
  private XGPushManager() {
  }

  public static void registerPush(Context context, final XGIOperateCallback callback) {
    new Handler(Looper.getMainLooper()).post(
        () -> callback.onFail(null, -1, "XG push is not available"));
  }
}
