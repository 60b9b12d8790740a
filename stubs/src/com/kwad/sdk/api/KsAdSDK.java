package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Kuaishou ad SDK: its ads never fill; every load reports onError on the main thread. */
public final class KsAdSDK {
  private KsAdSDK() {
  }

  public static KsLoadManager getLoadManager() {
    return (scene, listener) -> new Handler(Looper.getMainLooper())
        .post(() -> listener.onError(-1, "Kuaishou ads are not available"));
  }
}
