/*
 * Holds the app and placement identifiers for the four splash ad providers, plus a helper that
 * reads an express ad's title. THIRDNAME is sent with the click and exposure statistics of
 * AdSplash.
 */
package com.valvoro.adqq;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;

public class AdConstants {

    /**
     * 腾讯广点通第三方广告
     */
    public static final String THIRDNAME = "GDT";
    /**
     * 腾讯广点通 开屏广告   插屏广告
     */
    public static final String APPID = "YOUR_GDT_APP_ID";
    public static final String SplashPosID = "YOUR_GDT_SPLASH_POS_ID";
    public static final String UnifiedInterstitialADID="YOUR_GDT_INTERSTITIAL_POS_ID";

    /**
     * 百度 开屏广告
     */
    public static final String BDAPPID = "YOUR_BD_APP_ID";
    public static final String BDSPLASHID = "YOUR_BD_SPLASH_ID";

    /**
     * 头条 开屏广告
     */
    public static final String TTAPPID = "YOUR_TT_APP_ID";
    public static final String TTSPLASHID = "YOUR_TT_SPLASH_ID";

    /**
     * 快手 开屏广告
     */
    public static final String KSAPPID = "YOUR_KS_APP_ID";
    /**
     * KSPOSID is a long, unlike the string identifiers above.
     */
    public static final long KSPOSID = 0L;


    /**
     * Returns the title of the ad data bound to the view, or an empty string when none is bound.
     */
    public static String getAdInfo(NativeExpressADView nativeExpressADView){
        AdData adData = nativeExpressADView.getBoundData();
        if(adData != null){
            return adData.getTitle();
        }
        return "";
    }
}
