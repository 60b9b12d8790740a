/*
 * Requests a splash ad from the KsAdSDK load manager, hosts the returned fragment in a container
 * supplied by the caller, and reports outcomes through an AdTools.Event. Call setEvent before
 * initAd, because every callback skips the event while it is null. Load errors, a null ad and show
 * errors lead to noAd, and errors are also logged as a LoadSplashADFail analytics event. A user
 * skip or the natural end leads to jumpMain.
 */
package com.valvoro.adqq;

import android.os.Build;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.valvoro.util.Global;
import com.valvoro.util.Loger;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class KsAdSplash implements KsLoadManager.SplashScreenAdListener {
    private String TAG=this.getClass().getName();
    private AppCompatActivity mactivity ;
    private KsLoadManager ksLoadManager;
    private FrameLayout mSplashContainer;
    private View clikview;

    public void setEvent(AdTools.Event event) {
        this.event = event;
    }

    private AdTools.Event event;
    public KsAdSplash(AppCompatActivity activity) {
        mactivity = activity;
        init();

    }

    private void init(){

        ksLoadManager = KsAdSDK.getLoadManager();
    }



    /**
     * Clears and keeps the container, whose id later becomes the target of the fragment
     * transaction. The scene uses a fixed position id and turns off the mini window.
     */
    public void initAd( FrameLayout ad_container,View clikview){
        mSplashContainer =ad_container;
        ad_container.removeAllViews();
        this.clikview = clikview;
        KsScene scene = new KsScene.Builder(8224000002L)
                .needShowMiniWindow(false)
                .build();
        ksLoadManager.loadSplashScreenAd(scene,this);
    }

    @Override
    public void onError(int code, String extra) {
        // Builds the message from the source tag, the SDK code and text, and the device model. For
        // example, code 1 with extra "x" gives "KS=1:x :" followed by Build.MODEL.
        String msg = "KS="+code+":"+extra+" :"+Build.MODEL;
        HashMap<String, Object> map = new HashMap();
        map.put("code",code);
        map.put("msg",msg);
        Loger.i(TAG,"开屏广告onError "+msg);
        MobclickAgent.onEventObject(Global.CONTEXT,"LoadSplashADFail",map );
        if(event !=null)    event.noAd();
    }

    @Override
    public void onRequestResult(int adNumber ) {

    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
        // A successful callback with no ad is handled like a load failure, but no analytics event
        // is sent.
        if (splashScreenAd == null) {
            if(event !=null)    event.noAd();
            return;
        }
        //在发起广告请求时，需注册广告请求回调监听器：KsLoadManager.SplashScreenAdListener，内部会在load广告素材之后，通过回调onSplashScreenAdLoad 将该开屏广告返回
        Fragment fragment = splashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                //开屏广告被点击
                Loger.i(TAG,"开屏广告点击");
            }

            @Override
            public void onAdShowError(int code, String extra) {
                //开屏广告显示错误

                Loger.i(TAG,"开屏广告显示错误 "+code+" extra "+extra);
                String msg = "KS="+code+":"+extra+" :"+Build.MODEL;
                HashMap<String, Object> map = new HashMap();
                map.put("code",code);
                map.put("msg",msg);
                MobclickAgent.onEventObject(Global.CONTEXT,"LoadSplashADFail",map );
                // A display failure after loading also falls back to noAd and uses the same event
                // name as load failures.
                if(event !=null)    event.noAd();
            }

            @Override
            public void onAdShowEnd() {
                //开屏广告显示结束
                Loger.i(TAG,"开屏广告显示结束");

                // The natural end and a user skip both continue through jumpMain.
                if(event !=null)    event.jumpMain();
            }

            @Override
            public void onAdShowStart() {
                //开屏显示开始
                Loger.i(TAG,"开屏广告显示开始");

            }

            @Override
            public void onSkippedAd() {
                //用户跳过开屏
                Loger.i(TAG,"用户跳过开屏广告");
                if(event !=null)    event.jumpMain();
            }

            @Override
            public void onDownloadTipsDialogShow() {
                //下载物料对话框展示
                Loger.i(TAG,"开屏广告显示下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                Loger.i(TAG,"开屏广告关闭下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                Loger.i(TAG,"开屏广告取消下载合规弹窗");
            }
        });
        // Attaches the fragment only while the activity is not finishing. commitAllowingStateLoss
        // lets the replace go ahead after the activity has saved its state, where a plain commit
        // would throw.
        if (!mactivity.isFinishing() ) {
            mactivity.getSupportFragmentManager().beginTransaction().replace(mSplashContainer.getId(), fragment).commitAllowingStateLoss();
        }
    }
}
