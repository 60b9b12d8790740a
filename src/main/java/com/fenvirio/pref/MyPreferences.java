package com.fenvirio.pref;

import apkfxprotect0.Dex2C.APKFx_2;
import apkfxprotect0.hidden.Hidden0;

import com.valvoro.module.bean.ConfigBean;
import com.valvoro.module.bean.other.BuyOffLinePackages;
import com.valvoro.module.bean.other.MyInformation;
import com.fenvirio.base.BasePreferences;

import java.util.Map;

public class MyPreferences extends BasePreferences {

    /**
     * javac inlines static final primitive constants into every caller, so changing LAT or LNG
     * means rebuilding those callers too.
     */
    public static final  double LAT =39.702141;
    public static final double LNG = 116.108353;
    /**
     * GEO_HASH is null, so it is not a compile-time constant; any method called on it throws
     * NullPointerException.
     */
    public static final String GEO_HASH = null;
    private static final short[] short_ = null;

    // Native method bodies are bound at class initialisation
    static {
        // This runs first so native bodies are bound before the rest of the initialiser runs.
        // Calling a native method that has no bound body throws UnsatisfiedLinkError.
        APKFx_2.registerNativesForClass(3, MyPreferences.class);
        Hidden0.special_clinit_3_00(MyPreferences.class);
    }

    public static native String getCoordinateUnit();

    public static native String getUnitsConfig();

    public static native String getAccessToken();

    /**
     * getLanguageApp and getAppLanguage are separate entries with separate setters, setLanguageApp
     * and setAppLanguage, so one must not stand in for the other.
     */
    public static native String getLanguageApp();

    public static native String getAppLanguage();

    public static native ConfigBean getServerConfigModel();

    public static native String getServerConfig();

    public static native boolean getIsFirstEnter();

    public static native boolean getTideCalendarConfig3();

    public static native boolean getTideCalendarConfig2();

    public static native boolean getTideCalendarConfig1();

    public static native int getDisplayValue();

    public static native int getMapServer();

    public static native int getMapService();

    public static native int getMapLayerType();

    /**
     * This returns an int, not a boolean, to match setShowGHDialog(int), so callers compare stored
     * values rather than test a flag.
     */
    public static native int isShowGHDialog();


    public static native boolean isShowMapGestureGuideView();

    public static native boolean isShowedPrivacyDialog();

    /**
     * Weather and tide JSON are stored per hasc key, so a read uses the same hasc that was passed
     * to setWeatherData or setTideData.
     */
    public static native String getWeatherData(String hasc);

    public static native long getUserNo();

    public static native boolean isLogin();

    public static native boolean isSuperVip();

    public static native void clearLogin();

    public static native long getExperienceVipTime();

    public static native long getExperienceLimitVipTime();

    public static native boolean isExperienceVip();

    public static native String getMyInformation();
    public static native MyInformation.DataBean getMyInformationData();

    public static native String getMyLocation();

    public static native boolean isVip();

    public static native String getTideData(String hasc);

    public static native float getTideEditHeight(String hasc);

    public static native int getTideEditTime(String hasc);

    /**
     * The result is a boxed Long, so unboxing it into a long throws NullPointerException when it
     * is null.
     */
    public static native Long getFishPointLastSyncTime();

    public static native String getPushToken();

    public static native int getPushType() ;

    public static native long getKaiPingAdLoadTime();

    public static native long getInsertScreenAdloadTimes();

    public static native String getGoPafData(String pointId);

    public static native String getGoBafData(String pointId);

    public static native boolean getHomeLoading();

    public static native boolean isClearData();

    public static native boolean isChangeDb();

    public static native boolean isAddOldData();

    public static native int getAdInterstitialInterval();

    public static native int getMsgNumber();

    public static native Map<String, BuyOffLinePackages> getBuyOffLinePackages();

    private static native void clearCache();

    public static native boolean isShowHarbor();

    public static native boolean isShowCity() ;

    public static native boolean isShowMonitor() ;

    public static native boolean isShowSeawall() ;

    public static native boolean isShowWharf() ;

    public static native boolean isShowBeach() ;

    public static native boolean isShowReef();

    public static native boolean isShowLake() ;

    public static native boolean isShowPond();

    public static native boolean isShowBrook() ;

    public static native boolean isShowRiver();

    public static native boolean isShowSteck() ;

    public static native boolean isShowIsland() ;

    public static native boolean isShowWreck();

    public static native boolean isShowOilwell();

    public static native boolean isShowMyPoint();

    public static native String getCurCity();

    public static native void setWeatherData(String hasc, String weatherJson);

    public static native void setTideData(String hasc, String tideJson);

    /**
     * Time and height for one hasc are written in one call. They are read back separately by
     * getTideEditTime and getTideEditHeight with the same hasc.
     */
    public static native void setTideEditData(String hasc, int time, float height);

    public static native void setKaiPingAdLoadTime(long time);

    public static native void setInsertScreenAdloadTimes(long times);

    public static native void setGoPafData(String pointId, String value);

    public static native void setGoBafData(String pointId, String value);

    public static native void setStartPageAd(String value);

    public static native void setUnitsConfig(String value);

    public static native void setCoordinateUnit(String value);

    public static native void setServerConfig(String value);

    public static native void setIsFirstEnter(boolean isFirstEnter);

    public static native void setMyLocation(String strJson);

    public static native void setMyInformation(String strJson);

    public static native void setMyHasc(String geohash);

    public static native void setFishPointLastSyncTime(Long lastSyncTime);

    public static native void setDisplayValue(int displayValue);

    public static native void setAppLanguage(String appLanguage);

    /**
     * Token and user number are written together here and read back by getAccessToken and
     * getUserNo.
     */
    public static native void setLoginToken(String accessToken, long userNo);

    public static native void setTideCalendarConfig3(boolean tideCalendarConfig3);

    public static native void setTideCalendarConfig2(boolean tideCalendarConfig2);

    public static native void setTideCalendarConfig1(boolean tideCalendarConfig1);

    public static native void setLanguageApp(String languageApp);

    public static native void setMapService(int mapService);

    public static native void setMapLayerType(int mapLayerType);

    public static native void setExperienceVip(long time);

    public static native void setExperienceLimitVipTime(long time);

    /**
     * The client id and push type are written in one call and read back with getPushToken and
     * getPushType.
     */
    public static native void setPushToken(String iDgtClientId, int pushType);

    public static native void setClearData(boolean clearData);

    public static native void setChangeDb(boolean changeDb);

    public static native void setAddOldData(boolean addOldData);

    public static native void setAdInterstitialInterval(int adInterstitial);

    public static native void setMsgNumber(int number);

    public static native void setShowHarbor(boolean isShowHarbor);

    public static native void setShowMonitor(boolean isShowMonitor);

    public static native void setShowIsland(boolean isShowIsland);

    public static native void setCurCity(String city);


    public static native void setShowMapGestureGuideView(boolean isShowMapGestureGuideView);

    public static native void setShowGHDialog(int isShowDialog);

    public static native void setShowedPrivacyDialog(boolean isShowedPrivacyDialog);

    public static native void setAdLoadLimitCount(int count);


}
