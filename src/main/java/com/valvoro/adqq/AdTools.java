/*
 * Chooses which splash ad provider to try and falls through to the next one when a provider
 * reports no ad. The order comes from adlist, built from the stored ad order JSON when present,
 * and ends in -1 both there and by default. Each provider gets the internal inevent, whose noAd
 * advances adType and retries, and whose jumpMain sets canJump and forwards to the caller's event.
 * Callers set an event, then call initAd with a layout to start the chain.
 */
package com.valvoro.adqq;

import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.valvoro.R;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.Loger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AdTools{
    private AppCompatActivity mActivity;
    private String tag = getClass().getName();
    private AdSplash adSplash;
    private KsAdSplash ksAdSplash;
    private TTAdSplash ttAdSplash;
    private BDAdSplash bdAdSplash;
    private int adType = 0;
    private boolean canJump = false;

    /**
     * Provider codes used in adlist; -1 means stop trying and proceed.
     */
    public final int YLHADINDEX = 1, CSJADINDEX = 2, BDADINDEX = 3, KSADINDEX = 4;
    /**
     * Default order: TTAdSplash, then AdSplash, then BDAdSplash, then proceed.
     */
    private int[] adlist = new int[]{2,1,3,-1};
    private Event inevent, event;
    private FrameLayout flContainer;
    private View clickview;

    public AdTools(final AppCompatActivity activity){
        this.mActivity = activity;
        init();
    }

    public View getClickView() {
        return clickview;
    }

    private void init() {
        inevent = new Event() {
            @Override
            public void jumpMain() {
                canJump = true;
                if (event!=null) event.jumpMain();
            }

            @Override
            public void noAd() {
                // With the default order, a failure at index 0 moves to index 1 and loads the
                // AdSplash ad.
                adType++;
                initAd();
            }
        };

        String adOrderJson = MyPreferences.getAdOrder();
        if (adOrderJson != null) {
            Type type = new TypeToken<List<Integer>>() {}.getType();
            List<Integer> list = new Gson().fromJson(adOrderJson,type);
            // The extra slot holds the -1 end marker; stored JSON [4,2] gives {4, 2, -1}.
            adlist = new int[list.size() + 1];
            for (int i = 0; i < list.size(); i++) {
                adlist[i] = list.get(i);
            }
            adlist[list.size()] = -1;
            Loger.i(tag, "adlist=" + new Gson().toJson(adlist));
        }

        ksAdSplash = new KsAdSplash(mActivity);
        ksAdSplash.setEvent(inevent);

        adSplash = new AdSplash(mActivity);
        adSplash.setEvent(inevent);

        ttAdSplash = new TTAdSplash(mActivity);
        ttAdSplash.setEvent(inevent);

        bdAdSplash = new BDAdSplash(mActivity);
        bdAdSplash.setEvent(inevent);
    }

    public void initAd(FrameLayout layout) {
        View splashView = View.inflate(mActivity, R.layout.ad_splash, null);
        FrameLayout flContainer = (FrameLayout) splashView.findViewById(R.id.splash_container);
        View clickview = splashView.findViewById(R.id.clickView);

        layout.addView(splashView);

        // Stored before the chain starts so every provider draws into this container and uses this
        // click view.
        this.flContainer = flContainer;
        this.clickview = clickview;

        initAd();
    }

    private void initKsAD() {
        Loger.i(tag,"initKsAD");
        ksAdSplash.initAd(flContainer,clickview);
    }

    /**
     * 初始化开屏广告
     */
    private void initAd() {
        // Clamps the index to the last entry, the -1 end marker in both the default and the parsed
        // list, so extra noAd calls end in proceeding.
        if (adType >= adlist.length){
            adType = adlist.length -1;
        }

        int AD = adlist[adType];
        switch (AD) {
            case YLHADINDEX:
                initGdtAd();
                break;

            case CSJADINDEX:
                initTTAd();
                break;

            case BDADINDEX:
                initBdAd();
                break;

            case KSADINDEX:
                initKsAD();
                break;
            case -1:
                canJump = true;
                if (event!=null){
                    event.jumpMain();
                }
                break;
            default:
                // Unknown codes are skipped by advancing to the next entry.
                inevent.noAd();
                break;
        }

    }

    private void initBdAd() {
        bdAdSplash.initAd(flContainer,clickview);
    }

    private void initGdtAd() {
        adSplash.initAdNew(flContainer,clickview);
    }

    /**
     * 初始化头条广告
     */
    private void initTTAd() {
        ttAdSplash.initAd(flContainer,clickview);
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public boolean isCanJump() {
        return canJump;
    }

    public void setCanJump(boolean canJump) {
        this.canJump = canJump;
    }

    public interface Event{
        void jumpMain();
        void noAd();
    }

    public void destory(){
        // Only AdSplash and TTAdSplash receive onDestroy here.
        if (adSplash!=null) adSplash.onDestroy();
        if (ttAdSplash!=null) ttAdSplash.onDestroy();
    }


}
