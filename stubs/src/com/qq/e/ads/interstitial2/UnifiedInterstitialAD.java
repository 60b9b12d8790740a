package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's interstitial ad: it never fills; loading reports onNoAD. */
public class UnifiedInterstitialAD {
  private final UnifiedInterstitialADListener listener;

  public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
    this.listener = listener;
  }

  public void loadAD() {
    new Handler(Looper.getMainLooper())
        .post(() -> listener.onNoAD(new AdError(-1, "GDT ads are not available")));
  }

  /**
   * Always false here, while GDT's returns true for a loaded ad that has not expired.
   */
  public boolean isValid() {
    return false;
  }

  public void show() {
  }

  public void close() {
  }

  public void setMediaListener(UnifiedInterstitialMediaListener listener) {
  }

  public void setVideoOption(VideoOption option) {
  }

  public void setMaxVideoDuration(int seconds) {
  }

  public void setVideoPlayPolicy(int policy) {
  }
}
