package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's UnifiedInterstitialMediaListener: video events of an interstitial. */
public interface UnifiedInterstitialMediaListener {
  void onVideoInit();

  void onVideoLoading();

  void onVideoReady(long duration);

  void onVideoStart();

  void onVideoPause();

  void onVideoComplete();

  void onVideoError(AdError error);

  void onVideoPageOpen();

  void onVideoPageClose();
}
