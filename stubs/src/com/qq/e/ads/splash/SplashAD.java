package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's splash ad: it never fills; fetching reports onNoAD. */
public class SplashAD {
  private final SplashADListener listener;

  /**
   * fetchDelay is ignored here; GDT uses it as the fetch timeout.
   */
  public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
    this.listener = listener;
  }

  public void fetchAndShowIn(ViewGroup container) {
    new Handler(Looper.getMainLooper())
        .post(() -> listener.onNoAD(new AdError(-1, "GDT ads are not available")));
  }

  public void preLoad() {
  }

  public void setDownloadConfirmListener(DownloadConfirmListener listener) {
  }
}
