/*
 * Loads and shows a GDT splash ad through SplashAD and reports the outcome to an AdTools.Event.
 * Either initAd, which inflates its own layout into the given container, or initAdNew, which uses
 * a supplied container and click view, calls fetchSplashAD to request and show the ad. SDK
 * callbacks then pass dismissal on as jumpMain and failure as noAd, play the click view's
 * animation when the ad appears, and send click and exposure statistics. setEvent should be called
 * before loading, since the callbacks skip a null event.
 */
package com.valvoro.adqq;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.valvoro.R;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.Loger;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/*腾讯*/
public class AdSplash  implements SplashADListener{
    private SplashAD splashAD;
    private String tag = getClass().getName();
    /**
     * Set to true when no ad could be loaded and an event is present.
     */
    public boolean canJump = false;
    public AdTools.Event event;
    Activity mActivity;
    /**
     * Milliseconds; maxfetchTime is the fetch timeout passed by initAdNew.
     */
    private int maxfetchTime=5000,minSplashTimeWhenNoAD=1500;
    LottieAnimationView clickView;
    /**
     * Start time of the latest fetch, used by onNoAD to measure how long loading took.
     */
    private long fetchSplashADTime = 0;
    View splashView;
    private Handler handler = new Handler(Looper.getMainLooper());


    public AdSplash(Activity activity){
        this.mActivity = activity;
    }


    /**
     * 初始化开屏广告
     * */
    public AdSplash initAd(FrameLayout flSplashContainer) {
        if (mActivity!=null && !mActivity.isFinishing()){
            // The layout is inflated and a fetch started only on the first call; later calls just
            // return this.
            if (splashView==null){
                splashView = View.inflate(mActivity, R.layout.ad_splash,null);
                FrameLayout frameLayout = (FrameLayout)splashView.findViewById(R.id.splash_container);
                clickView = (LottieAnimationView) splashView.findViewById(R.id.clickView);
                flSplashContainer.addView(splashView);
                // Passes 0 as the fetch delay here, unlike the 5000 ms of initAdNew.
                fetchSplashAD(mActivity,frameLayout,null, AdConstants.APPID, AdConstants.SplashPosID,this, 0);
            }
        }
        return this;
    }

    /**
     * 初始化开屏广告
     * */
    public AdSplash initAdNew(FrameLayout flSplashContainer,View clickView) {
        // The given view must be a LottieAnimationView, or this cast throws.
        this.clickView = (LottieAnimationView) clickView;
        // No fetch happens when the activity is missing or finishing, or no container is given.
        if (!(mActivity==null || mActivity.isFinishing()) && flSplashContainer !=null){
            fetchSplashAD(mActivity,flSplashContainer,null, AdConstants.APPID, AdConstants.SplashPosID,this, maxfetchTime);
        }
        return this;
    }

    public LottieAnimationView getClickView(){
        return clickView;
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的 Activity
     * @param adContainer   广告位容器
     * @param skipContainer 未使用
     * @param appId         未使用
     * @param posId         广告位 ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer,
                                  View skipContainer, String appId, String posId,
                                  SplashADListener adListener, int fetchDelay) {
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
        // The ad is shown in the container as soon as it is fetched; preloading is decided
        // afterwards.
        splashAD.fetchAndShowIn(adContainer);
        long preloadTimers = MyPreferences.getAdPreloadTimes();
        long timeLingth = System.currentTimeMillis() - preloadTimers;
        // 距上次预加载超过两小时才再次预加载
        if (timeLingth>2*3600*1000) {
            MyPreferences.setAdPreloadTimes(System.currentTimeMillis());
            splashAD.preLoad();
        }
    }

    @Override
    public void onADDismissed() {
        if (event!=null){
            event.jumpMain();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Loger.i(tag, String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", Integer.valueOf(adError.getErrorCode()), adError.getErrorMsg()));
        long currentTime = System.currentTimeMillis();
        long loadAdDuration = currentTime - fetchSplashADTime; // 拉取广告的总耗时
        boolean loadAdOvertime = loadAdDuration < minSplashTimeWhenNoAD ? false : true;
        // noAd lets AdTools move on to the next provider in its order.
        if (event!=null){
            canJump = true;
            event.noAd();
        }
    }

    @Override
    public void onADPresent() {
        Loger.i(tag, "SplashADPresent==广告展示");
        // clickView is set by initAd or initAdNew, so one of them must have started this fetch.
        clickView.playAnimation();
    }

    @Override
    public void onADClicked() {
        Loger.i(tag, "SplashADClicked");
        Map<String, Object> map = new HashMap<>();
        // Type 2 marks a click here and type 1 an exposure in onADExposure.
        map.put("type",2);
        map.put("thirdName",AdConstants.THIRDNAME);
        AdGDTHttp.Instance().thirdAdStatistics(map);
    }

    @Override
    public void onADTick(long l) {
        Loger.i(tag, "SplashADTick " + l + "ms");
    }

    @Override
    public void onADExposure() {
        Loger.i(tag, "SplashADExposure");
        Map<String, Object> map = new HashMap<>();
        map.put("type",1);
        map.put("thirdName",AdConstants.THIRDNAME);
        AdGDTHttp.Instance().thirdAdStatistics(map);
    }

    @Override
    public void onADLoaded(long l) {
        // The download confirmation listener is attached only once the ad has loaded.
        splashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
    }

    public void setEvent(AdTools.Event event) {
        this.event = event;
    }


    /**
     * 防止内存泄露
     * */
    public void onDestroy(){
        // Drops any pending callbacks and messages on the main-thread handler.
        handler.removeCallbacksAndMessages(null);
    }

}
