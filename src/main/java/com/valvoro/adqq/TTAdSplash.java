/*
 * Loads a splash ad through TTAdNative and shows its view in the caller's container with its own
 * skip label, reporting to an AdTools.Event. The SDK countdown is turned off. Instead,
 * onSplashAdLoad records a start time, and a main-thread handler posts itself every second until
 * five seconds pass. Errors, timeouts and a missing ad lead to noAd. The skip label, the end of
 * the countdown and the SDK skip and time-over callbacks lead to jumpMain. onDestroy clears the
 * pending ticks.
 */
package com.valvoro.adqq;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.MainThread;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valvoro.R;
import com.valvoro.util.Global;
import com.valvoro.util.Loger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class TTAdSplash {
    private String TAG=this.getClass().getName();
    private Activity mactivity ;
    private TTAdNative mTTAdNative;

    private AdSlot adSlot;
    private long starttime=0;
    private long maxtime=5000;
    private TextView skipview;
    private TTSplashAd tad;


    public void setEvent(AdTools.Event event) {
        this.event = event;
    }

    private AdTools.Event event;

    /**
     * Each tick computes the time left from starttime rather than counting messages. For example,
     * 3400 ms after the start it shows 1600/1000 = "1s".
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Returning without posting again ends the loop once the ad or label is missing or the
            // activity is finishing.
            if(tad==null || skipview==null )return;
            if(mactivity==null || mactivity.isFinishing())return;
            long curtime=System.currentTimeMillis();
            long dtime=maxtime-(curtime-starttime);
            // When time runs out, startClickEye is called and control passes to jumpMain, with no
            // further tick.
            if(dtime<=0){
                tad.startClickEye();
                if(event !=null)    event.jumpMain();
                return;
            }
            skipview.setText(dtime/1000+"s");
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };



    public TTAdSplash(Activity activity) {
        mactivity = activity;
        init();
    }
    private void init(){
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mactivity);
        adSlot = new AdSlot.Builder().setCodeId("887557749").setImageAcceptedSize(Global.screenWidth, Global.screenHeight).build();
    }

    public void initAd( FrameLayout ad_container,View clikview){
        ad_container.removeAllViews();
        // The trailing 5000 is the load timeout passed to the SDK; when it expires, onTimeout
        // sends noAd.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Loger.i(TAG,"code="+code+"  message="+message);
                String msg = "TT="+code+":"+message+" :"+ Build.MODEL;
                HashMap<String, Object> map = new HashMap();
                map.put("code",code);
                map.put("msg",msg);
                MobclickAgent.onEventObject(Global.CONTEXT,"LoadSplashADFail",map );
                if(event !=null)    event.noAd();
            }

            @MainThread
            @Override
            public void onTimeout() {
                String msg = "200:onTimeout :"+Build.MODEL;
                HashMap<String, Object> map = new HashMap();
                map.put("code",200);
                map.put("msg",msg);
                MobclickAgent.onEventObject(Global.CONTEXT,"LoadSplashADFail",map );
                if(event !=null)    event.noAd();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {

                if(ad==null){
                    if(event !=null)    event.noAd();
                    return;
                }
                tad=ad;
                View view = ad.getSplashView();
                // The view is added only if it exists, a container was given and the activity is
                // not finishing; otherwise noAd is sent. The interaction listener below is set in
                // both cases.
                if(view==null ||  ad_container==null
                        || mactivity.isFinishing() ){
                    if(event !=null)    event.noAd();
                }else{
                    ad_container.removeAllViews();
                    ad_container.addView(view);
                    // 设置是否允许SDK自己进行倒计时
                    ad.setNotAllowSdkCountdown();



                    // With the SDK countdown off, this label and the handler drive the timer on
                    // screen. Tapping the label does the same as reaching zero.
                    View skipcontainer = View.inflate(mactivity, R.layout.layout_ad_skip,null);
                    skipview = skipcontainer.findViewById(R.id.skip_view);
                    skipview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ad.startClickEye();
                            if(event !=null)    event.jumpMain();
                        }
                    });
                    ad_container.addView(skipview);
                    FrameLayout.LayoutParams rlparams= new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rlparams.gravity = Gravity.BOTTOM|Gravity.RIGHT;
                    // The top margin and vertical padding are raw pixels, while the bottom and
                    // right margins and the horizontal padding use dp_20.
                    rlparams.topMargin =20;
                    rlparams.bottomMargin =mactivity.getResources().getDimensionPixelSize(R.dimen.dp_20);
                    rlparams.rightMargin = mactivity.getResources().getDimensionPixelSize(R.dimen.dp_20);
                    int px = mactivity.getResources().getDimensionPixelSize(R.dimen.dp_20);
                    skipview.setPadding(px,10,px,10);
                    skipview.setLayoutParams(rlparams);
                    skipview.setText("5s");

                    // The first tick comes one second after the start time, when the label drops
                    // from "5s" to "4s".
                    starttime=System.currentTimeMillis();
                    handler.sendEmptyMessageDelayed(0, 1000);


                    // The caller's click view must be a LottieAnimationView, or this cast throws.
                    LottieAnimationView lav = (LottieAnimationView) clikview;
                    lav.playAnimation();
                }

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onAdSkip() {
                        if(event !=null)    event.jumpMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        if(event !=null)    event.jumpMain();
                    }
                });
            }
        }, 5000);
    }

    /**
     * Removes all pending ticks. Without this the handler keeps posting itself while it can still
     * find the ad, the label and a live activity.
     */
    public void onDestroy(){
        handler.removeCallbacksAndMessages(null);
    }
}
