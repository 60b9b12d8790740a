package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** Stand-in for the Baidu Mobads SDK's splash ad: it never fills; loading reports onAdFailed. */
public class SplashAd {
  private final SplashInteractionListener listener;

  public SplashAd(Context context, String adPlaceId, RequestParameters parameters,
      SplashInteractionListener listener) {
    this.listener = listener;
  }

  public void loadAndShow(ViewGroup container) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("Baidu ads are not available"));
  }
}
