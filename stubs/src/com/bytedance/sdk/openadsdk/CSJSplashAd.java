package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

/** Stand-in for the Pangle (CSJ) ad SDK's CSJSplashAd (never loaded here). */
public interface CSJSplashAd {
  View getSplashView();

  void setSplashAdListener(SplashAdListener listener);

  MediationAdManager getMediationManager();

  interface SplashAdListener {
    void onSplashAdShow(CSJSplashAd ad);

    void onSplashAdClick(CSJSplashAd ad);

    void onSplashAdClose(CSJSplashAd ad, int closeType);
  }
}
