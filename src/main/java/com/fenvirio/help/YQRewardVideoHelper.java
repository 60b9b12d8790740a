/*
 * Loads one rewarded video ad through TTAdNative and plays it as soon as it has loaded. showLoadAd
 * starts the chain: loadRewardVideoAd builds the slot and fresh listeners, the load listener
 * stores the ad and calls showRewardVideoAd, and the interaction listener grants the reward. When
 * the reward arrives it writes an experience-VIP expiry into MyPreferences and reports onReward on
 * the UI thread. Load failures show a toast and report onError, and destroy releases the ad's
 * mediation manager.
 */
package com.fenvirio.help;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valvoro.R;
import com.fenvirio.gromore.TTAdManagerHolder;
import com.fenvirio.pref.MyPreferences;

public class YQRewardVideoHelper {
    private static final String TAG = YQRewardVideoHelper.class.getSimpleName();

    private final Activity mContext;
    /**
     * Must be non-null: every listener calls it without a check.
     */
    private final CallBack mCallBack;

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
    private TTRewardVideoAd mTTRewardVideoAd;

    public YQRewardVideoHelper(Activity context, CallBack callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void onError();
        void onADLoad();
        void onReward();
    }

    //初始化回调
    private void initListeners() {
        // New listener objects are made on every load, so each showLoadAd call gets its own pair.
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(mContext, mContext.getString(R.string.text_no_ad_available), Toast.LENGTH_LONG).show();
                Log.e(TAG, "reward load fail: errCode: " + code + ", errMsg: " + message);

                mCallBack.onError();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "reward load success");

                // Stored before showRewardVideoAd runs, because that method reads this field and
                // does nothing while it is null.
                mTTRewardVideoAd = ad;

                mCallBack.onADLoad();

                // 加载成功后就直接调用播放
                showRewardVideoAd();
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "reward cached success");

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Log.e(TAG, "reward cached success 2");

                // A cached callback also replaces the stored ad, so a later show uses this
                // instance.
                mTTRewardVideoAd = ad;
            }
        };

        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.e(TAG, "reward show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.e(TAG, "reward click");
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "reward close");
            }

            @Override
            public void onVideoComplete() {
                Log.e(TAG, "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.e(TAG, "reward onVideoError");

            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                Log.e(TAG, "reward onRewardArrived");

                // 奖励回调成功，直接授予 YQ预报 vip体验
                MyPreferences.setExperienceVip(System.currentTimeMillis() + MyPreferences.getExperienceLimitVipTime() * 1000L);

                boolean isMainLooper = Looper.myLooper() == Looper.getMainLooper();
                Log.e(TAG, "onRewardArrived isMainLooper: " + isMainLooper);

                // The SDK may deliver this callback off the main thread. In that case onReward is
                // handed to the activity's UI thread, so the caller can touch views directly.
                if (isMainLooper) {
                    mCallBack.onReward();
                } else {
                    if (mContext != null) {
                        mContext.runOnUiThread(mCallBack::onReward);
                    }
                }
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                Log.e(TAG, "reward onRewardVerify");

            }

            @Override
            public void onSkippedVideo() {
                Log.e(TAG, "reward onSkippedVideo");
            }
        };
    }

    //加载广告
    private void loadRewardVideoAd() {
        // Orientation 1 is passed straight to the SDK's AdSlot builder.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .setOrientation(1)
                .build();

        TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        initListeners();
        ttAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    //显示广告
    private void showRewardVideoAd() {
        if (mTTRewardVideoAd == null) {
            Log.e(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

        // The interaction listener must be attached before showing; otherwise the reward callback
        // would not reach this helper.
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(mContext);
    }

    public void destroy() {
        if (mTTRewardVideoAd != null
                && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }

    public void showLoadAd() {
        loadRewardVideoAd();
    }
}
