package com.mob;

import android.content.Context;

/** Stand-in for MobSDK: the Mob services are not available, so init does nothing and calls fail. */
public final class MobSDK {
  private MobSDK() {
  }

  public static void init(Context context) {
  }

  public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
    if (callback != null) callback.onFailure(new UnsupportedOperationException("MobSDK is not available"));
  }
}
