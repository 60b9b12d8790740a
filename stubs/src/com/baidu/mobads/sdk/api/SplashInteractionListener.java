package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu Mobads SDK's SplashInteractionListener. */
public interface SplashInteractionListener {
  void onAdClick();

  void onAdFailed(String reason);

  void onLpClosed();

  void onAdPresent();

  void onAdDismissed();

  void onADLoaded();
}
