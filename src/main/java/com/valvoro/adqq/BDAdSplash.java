/*
 * Shows a splash ad from the BD SDK and reports the outcome to an AdTools.Event. The constructor
 * builds the SplashAd request with the application context and this object as listener, so initAd
 * only clears the container, hides the click view and calls loadAndShow. A failure is logged to
 * analytics and passed on as noAd; dismissal or the landing page closing is passed on as jumpMain,
 * and presenting the ad reveals and animates the click view.
 */
package com.valvoro.adqq;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.valvoro.util.Global;
import com.valvoro.util.Loger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class BDAdSplash implements SplashInteractionListener {

    private String TAG = getClass().getName();
    private SplashAd splashAd;
    private Activity mactivity;
    private AdTools.Event mevent;
    private View clikview;

    public BDAdSplash(Activity mactivity){
        this.mactivity = mactivity;
        init();
    }

    public void setEvent(AdTools.Event mevent){
        this.mevent = mevent;
    }

    private void init() {

        // Extra request options are passed to the SDK as string key-value pairs.
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .addExtra("fetchAd", "true")
                .addExtra("shake_logo_size", "80")
                .addExtra("displayDownloadInfo", String.valueOf(true))
                .addExtra("use_dialog_frame", String.valueOf(true))
                .addExtra("display_region", String.valueOf(false))
                .addExtra("region_click", String.valueOf(false));

        splashAd = new SplashAd(mactivity.getApplicationContext(), AdConstants.BDSPLASHID, builder.build(), this);
    }

    /**
     * 初始化开屏广告
     * */
    public void initAd(FrameLayout flSplashContainer,View clikview) {
        flSplashContainer.removeAllViews();
        this.clikview = clikview;
        // The click view stays hidden until onAdPresent shows it.
        clikview.setVisibility(View.GONE);
        splashAd.loadAndShow(flSplashContainer);
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdFailed(String s) {
        // The message joins the SDK error text with the device model, as "BD=<error> :<model>".
        String msg = "BD="+s+" :"+ Build.MODEL;
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", 200);
        map.put("msg", msg);
        MobclickAgent.onEventObject(Global.CONTEXT,"LoadSplashADFail",map);
        if (mevent!=null){
            mevent.noAd();
        }
        Loger.i(TAG,"msg="+msg);
    }

    @Override
    public void onLpClosed() {
        // Both closing the landing page and dismissal lead to jumpMain.
        if (mevent!=null){
            mevent.jumpMain();
        }
    }

    @Override
    public void onAdPresent() {
        if (clikview!=null){
            clikview.setVisibility(View.VISIBLE);
            ((LottieAnimationView)clikview).playAnimation();
        }
    }

    @Override
    public void onAdDismissed() {
        if (mevent!=null){
            mevent.jumpMain();
        }
    }

    @Override
    public void onADLoaded() {
        // nothing
    }
}
