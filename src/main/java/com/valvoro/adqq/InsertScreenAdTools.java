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
}
