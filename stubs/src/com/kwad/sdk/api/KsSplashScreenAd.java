package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

/** Stand-in for the Kuaishou ad SDK's KsSplashScreenAd (never loaded here). */
public interface KsSplashScreenAd {
  Fragment getFragment(SplashScreenAdInteractionListener listener);

  interface SplashScreenAdInteractionListener {
    void onAdClicked();

    void onAdShowError(int code, String extra);

    void onAdShowEnd();

    void onAdShowStart();

    void onSkippedAd();

    void onDownloadTipsDialogShow();

    void onDownloadTipsDialogDismiss();

    void onDownloadTipsDialogCancel();
  }
}
