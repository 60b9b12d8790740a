package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle (CSJ) ad SDK: its ads never fill. Every load reports its error
 * callback on the main thread.
 */
public final class TTAdSdk {
  private static final int NO_AD = -1;
  private static final String NOT_AVAILABLE = "Pangle ads are not available";

  private TTAdSdk() {
  }

  /** The SDK starts (so the app goes on to load ads, which then never fill). */
  public static void init(Context context, TTAdConfig config, InitCallback callback) {
    post(callback::success);
  }

  public interface InitCallback {
    void success();

    void fail(int code, String msg);
  }

  public static TTAdManager getAdManager() {
    return context -> new TTAdNative() {
      @Override
      public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        post(() -> listener.onError(NO_AD, NOT_AVAILABLE));
      }

      @Override
      public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, NOT_AVAILABLE)));
      }

      @Override
      public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        post(() -> listener.onError(NO_AD, NOT_AVAILABLE));
      }
    };
  }

  private static void post(Runnable r) {
    new Handler(Looper.getMainLooper()).post(r);
  }
}
