package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ) ad SDK's TTAdNative: loads ads. */
public interface TTAdNative {
  /**
   * Only splash and reward-video loads are declared here; the Pangle interface also loads other
   * kinds of ad.
   */
  void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

  void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout);

  void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

  interface SplashAdListener {
    void onError(int code, String message);

    void onTimeout();

    void onSplashAdLoad(TTSplashAd ad);
  }

  interface CSJSplashAdListener {
    void onSplashLoadSuccess(CSJSplashAd ad);

    void onSplashLoadFail(CSJAdError error);

    void onSplashRenderSuccess(CSJSplashAd ad);

    void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
  }

  interface RewardVideoAdListener {
    void onError(int code, String message);

    void onRewardVideoAdLoad(TTRewardVideoAd ad);

    void onRewardVideoCached();

    void onRewardVideoCached(TTRewardVideoAd ad);
  }
}
