package com.valvoro.adqq;

import android.app.Activity;

/**
 * Creating an instance starts loading an interstitial ad for the activity right away.
 */
public class InsertScreenAdTools {
    private UnifiedInterstitialADTool unifiedInterstitialADTool;
    private Activity appCompatActivity;

    public InsertScreenAdTools(Activity appCompatActivity){
        this.appCompatActivity = appCompatActivity;

        init();
    }

    private void init(){
        unifiedInterstitialADTool = new UnifiedInterstitialADTool(appCompatActivity);
        unifiedInterstitialADTool.loadAd();
    }

    /** Loads the ad again, reusing the same ad object; nothing after destroy. */
    public void preLoadAD(){
        if (unifiedInterstitialADTool != null) {
            unifiedInterstitialADTool.loadAd();
        }
    }

    /** Lets go of the ad and the activity when the screen ends. */
    public void destroy(){
        unifiedInterstitialADTool = null;
        appCompatActivity = null;
    }
}
