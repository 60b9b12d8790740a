/*
 * Loads a full-screen splash ad through the bytedance open ad SDK into the given FrameLayout and
 * hands control back to the caller through CallBack.onEnterHome. loadAndShowSplashAd first posts a
 * fallback runnable on a main-thread Handler, then builds a screen-sized ad request, creates both
 * listeners and starts the load. When the ad renders, its view is moved into the container and the
 * interaction listener is attached. A load or render failure, the ad being shown, or destroy
 * removes the pending fallback. A failure, a close or the fallback firing calls onEnterHome.
 */
package com.fenvirio.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.fenvirio.gromore.TTAdManagerHolder;
import com.fenvirio.gromore.UIUtils;

public class GroMoreSplashAdTools {

    private static final String TAG = "GroMoreSplashAdTools";

    /**
     * Fallback delay in milliseconds: 10 * 1000 = 10000 ms, after which mRunnable runs unless
     * something removed it first.
     */
    private static final long mDelayTime = 10 * 1000;
    private final CallBack mCallBack;
    private final FrameLayout mSplashContainer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private CSJSplashAd mCsjSplashAd;
    /**
     * Stays null when no CallBack was passed, which is why every removeCallbacks call checks it
     * first.
     */
    private Runnable mRunnable;

    public GroMoreSplashAdTools(FrameLayout frameLayout, CallBack mCallBack) {
        this.mSplashContainer = frameLayout;
        this.mCallBack = mCallBack;
        if (mCallBack != null) {
            mRunnable = mCallBack::onEnterHome;
        }
    }

    /**
     * Must run before loadSplashAd, because both listener fields are null until it does;
     * loadAndShowSplashAd calls it on each load.
     */
    private void initListeners() {

        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                Log.e(TAG, "onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.e(TAG, "splash load fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                // The fallback is cancelled before going home, so the timer cannot call
                // onEnterHome a second time for the same failure.
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
                if (mCallBack != null) {
                    mCallBack.onEnterHome();
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                Log.e(TAG, "splash render success");
                // Kept so that destroy can release the ad's mediation manager later.
                mCsjSplashAd = ad;
                ad.setSplashAdListener(mCSJSplashInteractionListener);

                View view = ad.getSplashView();
                // A View can have only one parent, so the ad view is detached from any earlier
                // parent before addView, which would otherwise throw IllegalStateException.
                UIUtils.removeFromParent(view);

                // Clears the container so the ad view is its only child.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.e(TAG, "splash render fail, errCode: " + error.getCode() + ", errMsg: " + error.getMsg());
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
                if (mCallBack != null) {
                    mCallBack.onEnterHome();
                }
            }
        };

        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {

            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                Log.e(TAG, "splash show");
                // Once the ad is visible, its close event drives navigation, so the timer is no
                // longer needed.
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                Log.e(TAG, "splash click");
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                // Only close types 1, 2 and 3 get a log line, but any close type, including other
                // values, falls through to onEnterHome.
                if (closeType == 1) {
                    Log.e(TAG, "开屏广告点击跳过");
                } else if (closeType == 2) {
                    Log.e(TAG, "开屏广告点击倒计时结束");
                } else if (closeType == 3) {
                    Log.e(TAG, "点击跳转");
                }
                if (mCallBack != null) {
                    mCallBack.onEnterHome();
                }
            }
        };
    }

    /**
     * Cancels the fallback and releases the mediation manager of the rendered ad, if one was kept;
     * before any render only the timer is removed.
     */
    public void destroy() {
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mCsjSplashAd != null) {
            if (mCsjSplashAd.getMediationManager() != null) {
                mCsjSplashAd.getMediationManager().destroy();
            }
        }
    }

    public void loadAndShowSplashAd() {
        // The timer starts before the request, so load and render time count toward the 10 s
        // fallback.
        mHandler.postDelayed(mRunnable, mDelayTime);
        AdSlot adSlot = new AdSlot
                .Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(mSplashContainer.getContext()), UIUtils.getScreenHeightInPx(mSplashContainer.getContext()))
                .build();
        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(mSplashContainer.getContext());

        initListeners();
        // The last argument is the load timeout in milliseconds that the SDK is given, 3500 ms,
        // which is shorter than the 10000 ms fallback.
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500);
    }

    /**
     * Implemented by the host to continue past the splash screen.
     */
    public interface CallBack {
        void onEnterHome();
    }
}
