package com.tencent.android.tpush.service.cache;

import android.content.Context;

/** Stand-in for XG push's CacheManager: it keeps no registration info. */
public final class CacheManager {
  private CacheManager() {
  }

  public static String getRegisterInfo(Context context) {
    return null;
  }
}
