package com.fenvirio.ad;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.valvoro.R;
import com.fenvirio.gromore.TTAdManagerHolder;

/**
 * Loads a rewarded video and plays it once it has loaded. What a reward grants is left to the
 * caller (the server's trial for a signed-in user, a local one for a guest); nothing is granted
 * here. Every callback runs on the UI thread.
 */
public class AdRewardHelper {

    private final Activity mActivity;
    private final CallBack mCallBack;

    public AdRewardHelper(Activity activity, CallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    public interface CallBack {
        void onADLoad();

        void onError();

        void onReward();
    }

    public void showLoadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_CODE_ID")
                .setOrientation(1)
                .build();
        TTAdManagerHolder.get().createAdNative(mActivity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                mActivity.runOnUiThread(() -> {
                    Toast.makeText(mActivity, R.string.text_no_ad_available, Toast.LENGTH_LONG).show();
                    mCallBack.onError();
                });
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mActivity.runOnUiThread(() -> {
                    mCallBack.onADLoad();
                    ad.setRewardAdInteractionListener(new RewardListener());
                    ad.showRewardVideoAd(mActivity);
                });
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    /** Only a reward the SDK reports as valid reaches the caller. */
    private class RewardListener implements TTRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            if (isRewardValid) {
                mActivity.runOnUiThread(mCallBack::onReward);
            }
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        @Override
        public void onSkippedVideo() {
        }
    }
}
