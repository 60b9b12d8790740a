/*
 * Wraps a unified interstitial ad for one Activity. The constructor builds the ad object with this
 * class as both its ad listener and its media listener, and applies video options. loadAd then
 * starts a load, and the SDK reports progress through the callbacks, most of which only log.
 * onRenderSuccess is what triggers display through showAD, and a click closes the ad. Every
 * callback shares the ad instance in iad.
 */
package com.valvoro.adqq;

import android.app.Activity;

import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.Loger;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class UnifiedInterstitialADTool implements UnifiedInterstitialADListener,AdInterface,UnifiedInterstitialMediaListener {
    private final String TAG =getClass().getName();
    private Activity appCompatActivity;
    private UnifiedInterstitialAD iad;
    /**
     * Stores the activity before init runs, because init passes it to the ad constructor and
     * showAD later needs it for runOnUiThread.
     */
    public UnifiedInterstitialADTool(Activity appCompatActivity){
        this.appCompatActivity=appCompatActivity;
        init();
    }

    private  void init(){
        iad = new UnifiedInterstitialAD(this.appCompatActivity, "YOUR_POS_ID", this);
        // 注册视频事件监听器
        iad.setMediaListener(this);
        setVideoOption();
    }


    @Override
    public void onADReceive() {
        Loger.i(TAG,"onADReceive");
    }

    @Override
    public void onVideoCached() {
        Loger.i(TAG,"onVideoCached");
    }

    @Override
    public void onNoAD(AdError error) {
        String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        Loger.i(TAG,msg);
    }

    @Override
    public void onADOpened() {
        Loger.i(TAG,"onADOpened");
    }

    @Override
    public void onADExposure() {
        Loger.i(TAG,"onADExposure");
    }

    /**
     * Clicking the ad closes the interstitial right away, after logging.
     */
    @Override
    public void onADClicked() {
        Loger.i(TAG,"onADClicked");
        if(iad!=null) {
            iad.close();
        }
    }

    @Override
    public void onADLeftApplication() {
        Loger.i(TAG,"onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Loger.i(TAG,"onADClosed");
    }

    @Override
    public void onRenderSuccess() {
        Loger.i(TAG,"onRenderSuccess");
        // Display is driven from here rather than from loadAd, so a load that never renders
        // successfully is never shown.
        showAD();

    }

    @Override
    public void onRenderFail() {
        Loger.i(TAG,"onRenderFail");
    }

    @Override
    public void loadAd() {
        // This only starts the request; results come back through the listener callbacks, and
        // showing happens in onRenderSuccess.
        iad.loadAD();
    }

    @Override
    public void onVideoInit() {
        Loger.i(TAG,"onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        Loger.i(TAG,"onVideoLoading");
    }

    @Override
    public void onVideoReady(long l) {
        Loger.i(TAG,"onVideoReady");
    }

    @Override
    public void onVideoStart() {
        Loger.i(TAG,"onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Loger.i(TAG,"onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        Loger.i(TAG,"onVideoComplete");
    }

    @Override
    public void onVideoError(AdError adError) {
        Loger.i(TAG,"onVideoError");
    }

    @Override
    public void onVideoPageOpen() {
        Loger.i(TAG,"onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Loger.i(TAG,"onVideoPageClose");
    }

    private void showAD(){
        // isValid lets the SDK refuse an ad that cannot be shown; in that case the method only
        // logs a message asking for a load first.
        if(iad!=null&&iad.isValid()) {
            appCompatActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Records the current time in preferences just before show, on the UI thread,
                    // so each ad that passes the check updates the stored timestamp.
                    MyPreferences.setInsertScreenAdloadTimes(System.currentTimeMillis());
                    iad.show();
                }
            });
        }else{
            Loger.i(TAG,"请加载广告后再进行展示 ！ ");
        }

    }

    /**
     * Called from init, so these options are set on the new instance before loadAd can be called.
     */
    private void setVideoOption() {
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .build();
        iad.setVideoOption(videoOption);
        iad.setMaxVideoDuration(61);
        iad.setVideoPlayPolicy(1);
    }
}
