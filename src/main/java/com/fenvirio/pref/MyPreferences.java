package com.fenvirio.pref;

import apkfxprotect0.Dex2C.APKFx_2;
import apkfxprotect0.hidden.Hidden0;

import android.text.TextUtils;

import com.fenvirio.com.ComYqHelper;
import com.fenvirio.constant.SLTConstant;
import com.fenvirio.model.FishingConfigData;
import com.fenvirio.model.UserFishingConfigNumModel;
import com.fenvirio.model.WidgetSettingWheelModel;
import com.fenvirio.model.YQFWConfigModel;
import com.fenvirio.model.YQFishingIndexModel;
import com.fenvirio.model.YQSFConfigModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.module.bean.ConfigBean;
import com.valvoro.module.bean.other.BuyOffLinePackages;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.BasePreferences;
import com.valvoro.preferences.SharedPreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Static accessors over the shared sp and editor of BasePreferences (the file that
 * com.valvoro.preferences.MyPreferences uses too). Where that plain twin, SharedPreferenceUtil or
 * AppCache keeps the same setting (login, push token, units, message count, language, load and
 * clear flags), the call goes to it so both eras read one value. Every setter commits at once.
 */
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

    // The protector's registration calls stay; with the bodies written in Java they bind nothing.
    static {
        APKFx_2.registerNativesForClass(3, MyPreferences.class);
        Hidden0.special_clinit_3_00(MyPreferences.class);
    }

    /**
     * Units for coordinates: "DMS", "DM" or "DD". Never null; "DMS" until one is chosen, the value
     * the units screen's reset writes.
     */
    public static String getCoordinateUnit() {
        return sp.getString("CoordinateUnit", "DMS");
    }

    public static String getUnitsConfig() {
        return SharedPreferenceUtil.getInstance().getUnitsConfig();
    }

    public static String getAccessToken() {
        return SharedPreferenceUtil.getInstance().getAccessToken();
    }

    /**
     * getLanguageApp and getAppLanguage are separate entries with separate setters, setLanguageApp
     * and setAppLanguage, so one must not stand in for the other.
     */
    public static String getLanguageApp() {
        return com.valvoro.preferences.MyPreferences.getLanguageApp();
    }

    public static String getAppLanguage() {
        return SharedPreferenceUtil.getInstance().getAppLanguage();
    }

    /**
     * The stored server config is the whole answer ({code, data}); the config itself is its data
     * object. Null when nothing is stored or it does not parse.
     */
    public static ConfigBean getServerConfigModel() {
        String str = getServerConfig();
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(str);
            JsonElement data = root.isJsonObject() && root.getAsJsonObject().has("data")
                    ? root.getAsJsonObject().get("data") : root;
            return new Gson().fromJson(data, ConfigBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getServerConfig() {
        return sp.getString("ServerConfig", "");
    }

    /** The underage mode's code; empty while the mode is off. */
    public static String getUnderageCode() {
        return sp.getString("UnderageCode", "");
    }

    public static boolean getIsFirstEnter() {
        return com.valvoro.preferences.MyPreferences.getIsFirstEnter();
    }

    // The three calendar options default to what the config dialogs' reset writes: 2 on, 1 and 3 off.
    public static boolean getTideCalendarConfig3() {
        return sp.getBoolean("TideCalendarConfig3", false);
    }

    public static boolean getTideCalendarConfig2() {
        return sp.getBoolean("TideCalendarConfig2", true);
    }

    public static boolean getTideCalendarConfig1() {
        return sp.getBoolean("TideCalendarConfig1", false);
    }

    public static int getDisplayValue() {
        return sp.getInt("DisplayValue", 0);
    }

    /**
     * The map to use: 0 GaoDe, 1 Google. A chosen service wins (1 GaoDe, 2 Google). On automatic,
     * AppCache.getMapServer picks Google only once geoip has placed the user outside China; until
     * then, as here, it answers GaoDe.
     */
    public static int getMapServer() {
        return getMapService() == 2 ? 1 : 0;
    }

    /**
     * 0 automatic, 1 GaoDe, 2 Google.
     */
    public static int getMapService() {
        return com.valvoro.preferences.MyPreferences.getMapService();
    }

    public static int getMapLayerType() {
        return com.valvoro.preferences.MyPreferences.getMapLayerType();
    }

    /**
     * This returns an int, not a boolean, to match setShowGHDialog(int), so callers compare stored
     * values rather than test a flag.
     */
    public static int isShowGHDialog() {
        return sp.getInt("ShowGHDialog", 0);
    }


    public static boolean isShowMapGestureGuideView() {
        return com.valvoro.preferences.MyPreferences.isShowMapGestureGuideView();
    }

    public static boolean isShowedPrivacyDialog() {
        return com.valvoro.preferences.MyPreferences.isShowedPrivacyDialog();
    }

    /**
     * Weather and tide JSON are stored per hasc key, so a read uses the same hasc that was passed
     * to setWeatherData or setTideData.
     */
    public static String getWeatherData(String hasc) {
        return sp.getString("WeatherData_" + hasc, "");
    }

    public static long getUserNo() {
        return SharedPreferenceUtil.getInstance().getUserNo();
    }

    /**
     * As AppCache.isLogin: a token and a user number above 0.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken()) && getUserNo() > 0;
    }

    /**
     * As AppCache.isSuperVip: logged in and the VIP expiry's calendar year at least 20 years past
     * this one.
     */
    public static boolean isSuperVip() {
        MyInformation.DataBean data = getMyInformationData();
        if (!isLogin() || data == null) {
            return false;
        }
        Calendar expiry = Calendar.getInstance();
        expiry.setTimeInMillis(data.getVipExpireTime());
        return expiry.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR) >= 20;
    }

    /**
     * Drops the collected spots, then logs out as AppCache.clearLogin does (profile, token,
     * message count, the account's cached spots and bought packages), so both eras are logged out.
     */
    public static void clearLogin() {
        editor.remove("CollectSpots");
        editor.commit();
        AppCache.getInstance().clearLogin();
    }

    /**
     * End of the local trial in epoch milliseconds; 0 when none was granted.
     */
    public static long getExperienceVipTime() {
        return sp.getLong("ExperienceVipTime", 0);
    }

    /**
     * Length of a trial in seconds, from the server config; 0 until it has been received.
     */
    public static long getExperienceLimitVipTime() {
        return sp.getLong("ExperienceLimitVipTime", 0);
    }

    /**
     * True while the local trial set by setExperienceVip has not ended.
     */
    public static boolean isExperienceVip() {
        return System.currentTimeMillis() < getExperienceVipTime();
    }

    /**
     * Stored under the key SharedPreferenceUtil.getMyInformation reads, so both eras share one
     * profile.
     */
    public static String getMyInformation() {
        return sp.getString("MyInformation", "");
    }

    /**
     * Parsed from the stored profile on every call, so a new setMyInformation shows at once. Null
     * when there is none or it does not parse.
     */
    public static MyInformation.DataBean getMyInformationData() {
        MyInformation info = fromJson(getMyInformation(), MyInformation.class);
        return info == null ? null : info.getData();
    }

    public static String getMyLocation() {
        return com.valvoro.preferences.MyPreferences.getMyLocation();
    }

    /**
     * As AppCache.isVip: logged in and now strictly before the VIP expiry.
     */
    public static boolean isVip() {
        MyInformation.DataBean data = getMyInformationData();
        return isLogin() && data != null && System.currentTimeMillis() < data.getVipExpireTime();
    }

    /**
     * 0 none, 1 paid member (isVip), -1 local trial (isExperienceVip). Membership wins over a trial.
     */
    public static int getVipType() {
        if (isVip()) {
            return 1;
        }
        return isExperienceVip() ? -1 : 0;
    }

    /**
     * Tide datum: SLTConstant.PRE_BEN_TYPE_LAT (the default), _OLAT or _MSL. Never null.
     */
    public static String getBenType() {
        return sp.getString(SLTConstant.PRE_BEN_TYPE, SLTConstant.PRE_BEN_TYPE_LAT);
    }

    public static void putBenType(String benType) {
        editor.putString(SLTConstant.PRE_BEN_TYPE, benType);
        editor.commit();
    }

    public static String getTideData(String hasc) {
        return sp.getString("TideData_" + hasc, "");
    }

    /**
     * The V3 tide answer (MSL and LAT datums) for a geohash, kept apart from getTideData's.
     */
    public static String getTideDataV3(String hasc) {
        return sp.getString("TideDataV3_" + hasc, "");
    }

    public static void putTideDataV3(String hasc, String tideJson) {
        editor.putString("TideDataV3_" + hasc, tideJson);
        editor.commit();
    }

    public static float getTideEditHeight(String hasc) {
        return sp.getFloat("TideEditHeight_" + hasc, 0f);
    }

    public static int getTideEditTime(String hasc) {
        return sp.getInt("TideEditTime_" + hasc, 0);
    }

    /**
     * The result is a boxed Long, so unboxing it into a long throws NullPointerException when it
     * is null.
     */
    public static Long getFishPointLastSyncTime() {
        return com.valvoro.preferences.MyPreferences.getFishPointLastSyncTime();
    }

    public static String getPushToken() {
        return SharedPreferenceUtil.getInstance().getPushToken();
    }

    public static int getPushType() {
        return SharedPreferenceUtil.getInstance().getPushType();
    }

    public static long getKaiPingAdLoadTime() {
        return sp.getLong("KaiPingAdLoadTime", 0);
    }

    public static long getInsertScreenAdloadTimes() {
        return com.valvoro.preferences.MyPreferences.getInsertScreenAdloadTimes();
    }

    public static String getGoPafData(String pointId) {
        return sp.getString("GoPafData_" + pointId, "");
    }

    public static String getGoBafData(String pointId) {
        return sp.getString("GoBafData_" + pointId, "");
    }

    public static boolean getHomeLoading() {
        return SharedPreferenceUtil.getInstance().getHomeLoading();
    }

    public static boolean isClearData() {
        return SharedPreferenceUtil.getInstance().isClearData();
    }

    public static boolean isChangeDb() {
        return SharedPreferenceUtil.getInstance().isChangeDb();
    }

    public static boolean isAddOldData() {
        return SharedPreferenceUtil.getInstance().isAddOldData();
    }

    public static int getAdInterstitialInterval() {
        return com.valvoro.preferences.MyPreferences.getAdInterstitialInterval();
    }

    public static int getMsgNumber() {
        return SharedPreferenceUtil.getInstance().getMsgNumber();
    }

    /**
     * The bought offline packages of the stored profile keyed by hasc, as AppCache.updateUserInfo
     * builds them; empty when there are none.
     */
    public static Map<String, BuyOffLinePackages> getBuyOffLinePackages() {
        Map<String, BuyOffLinePackages> map = new HashMap<>();
        MyInformation.DataBean data = getMyInformationData();
        if (data != null && data.getOffLinePackagesBoughtList() != null) {
            for (BuyOffLinePackages item : data.getOffLinePackagesBoughtList()) {
                map.put(item.getHasc(), item);
            }
        }
        return map;
    }

    public static boolean isShowHarbor() {
        return com.valvoro.preferences.MyPreferences.isShowHarbor();
    }

    public static boolean isShowCity() {
        return com.valvoro.preferences.MyPreferences.isShowCity();
    }

    public static boolean isShowMonitor() {
        return com.valvoro.preferences.MyPreferences.isShowMonitor();
    }

    public static boolean isShowSeawall() {
        return com.valvoro.preferences.MyPreferences.isShowSeawall();
    }

    public static boolean isShowWharf() {
        return com.valvoro.preferences.MyPreferences.isShowWharf();
    }

    public static boolean isShowBeach() {
        return com.valvoro.preferences.MyPreferences.isShowBeach();
    }

    public static boolean isShowReef() {
        return com.valvoro.preferences.MyPreferences.isShowReef();
    }

    public static boolean isShowLake() {
        return com.valvoro.preferences.MyPreferences.isShowLake();
    }

    public static boolean isShowPond() {
        return com.valvoro.preferences.MyPreferences.isShowPond();
    }

    public static boolean isShowBrook() {
        return com.valvoro.preferences.MyPreferences.isShowBrook();
    }

    public static boolean isShowRiver() {
        return com.valvoro.preferences.MyPreferences.isShowRiver();
    }

    public static boolean isShowSteck() {
        return com.valvoro.preferences.MyPreferences.isShowSteck();
    }

    public static boolean isShowIsland() {
        return com.valvoro.preferences.MyPreferences.isShowIsland();
    }

    public static boolean isShowWreck() {
        return com.valvoro.preferences.MyPreferences.isShowWreck();
    }

    public static boolean isShowOilwell() {
        return com.valvoro.preferences.MyPreferences.isShowOilwell();
    }

    public static boolean isShowMyPoint() {
        return com.valvoro.preferences.MyPreferences.isShowMyPoint();
    }

    public static String getCurCity() {
        return sp.getString("CurCity", "");
    }

    /**
     * The widgets' chosen places; null until one is saved.
     */
    public static WidgetSettingWheelModel getWidgetTideModel() {
        return fromJson(sp.getString(SLTConstant.PRE_WIDGET_TIDE, ""), WidgetSettingWheelModel.class);
    }

    public static void putWidgetTideModel(WidgetSettingWheelModel model) {
        editor.putString(SLTConstant.PRE_WIDGET_TIDE, new Gson().toJson(model));
        editor.commit();
    }

    public static WidgetSettingWheelModel getWidgetWindModel() {
        return fromJson(sp.getString(SLTConstant.PRE_WIDGET_WIND, ""), WidgetSettingWheelModel.class);
    }

    public static void putWidgetWindModel(WidgetSettingWheelModel model) {
        editor.putString(SLTConstant.PRE_WIDGET_WIND, new Gson().toJson(model));
        editor.commit();
    }

    /**
     * The user's collected spots as the server last sent them; never null.
     */
    public static ArrayList<FishPointBean> getCollectSpots() {
        Type type = new TypeToken<ArrayList<FishPointBean>>() {
        }.getType();
        ArrayList<FishPointBean> list = fromJson(sp.getString("CollectSpots", ""), type);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The collected spot with this geohash, or null.
     */
    public static FishPointBean getCollectSpot(String geohash) {
        for (FishPointBean bean : getCollectSpots()) {
            if (TextUtils.equals(bean.getGeohash(), geohash)) {
                return bean;
            }
        }
        return null;
    }

    public static void putCollectSpots(List<FishPointBean> spots) {
        editor.putString("CollectSpots", new Gson().toJson(spots));
        editor.commit();
    }

    /**
     * The user's fishing-index templates as fishingConfig last answered; null until one answer is
     * stored.
     */
    public static List<FishingConfigData> getFishingConfig() {
        return fromJson(sp.getString("FishingConfig", ""), new TypeToken<List<FishingConfigData>>() {
        }.getType());
    }

    public static void putFishingConfig(List<FishingConfigData> list) {
        editor.putString("FishingConfig", new Gson().toJson(list));
        editor.commit();
    }

    /**
     * The built-in sea template from the stored server config (data.fishingConfig."1"). Factors it
     * lacks, or all when no config is stored, have no key.
     */
    public static YQSFConfigModel getSFConfig() {
        return ComYqHelper.getSeaConfig(fromJson(serverConfigItem("fishingConfig", "1"), FISHING_ITEMS));
    }

    /**
     * The built-in freshwater template (data.fishingConfig."2"), as getSFConfig.
     */
    public static YQFWConfigModel getFwConfig() {
        return ComYqHelper.getFreshConfig(fromJson(serverConfigItem("fishingConfig", "2"), FISHING_ITEMS));
    }

    /**
     * How many templates a user may keep (data.userFishingConfigNum); null when not stored.
     */
    public static UserFishingConfigNumModel getUserFishingConfigNumModel() {
        return fromJson(serverConfigItem("userFishingConfigNum"), UserFishingConfigNumModel.class);
    }

    private static final Type FISHING_ITEMS = new TypeToken<List<YQFishingIndexModel>>() {
    }.getType();

    /**
     * The JSON under this path of the stored server config's data, or "".
     */
    private static String serverConfigItem(String... path) {
        try {
            JsonElement e = JsonParser.parseString(getServerConfig()).getAsJsonObject().get("data");
            for (String key : path) {
                e = e.getAsJsonObject().get(key);
            }
            return e == null ? "" : e.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static void setWeatherData(String hasc, String weatherJson) {
        editor.putString("WeatherData_" + hasc, weatherJson);
        editor.commit();
    }

    public static void setTideData(String hasc, String tideJson) {
        editor.putString("TideData_" + hasc, tideJson);
        editor.commit();
    }

    /**
     * Time and height for one hasc are written in one call. They are read back separately by
     * getTideEditTime and getTideEditHeight with the same hasc.
     */
    public static void setTideEditData(String hasc, int time, float height) {
        editor.putInt("TideEditTime_" + hasc, time);
        editor.putFloat("TideEditHeight_" + hasc, height);
        editor.commit();
    }

    public static void setKaiPingAdLoadTime(long time) {
        editor.putLong("KaiPingAdLoadTime", time);
        editor.commit();
    }

    public static void setInsertScreenAdloadTimes(long times) {
        com.valvoro.preferences.MyPreferences.setInsertScreenAdloadTimes(times);
    }

    public static void setGoPafData(String pointId, String value) {
        editor.putString("GoPafData_" + pointId, value);
        editor.commit();
    }

    public static void setGoBafData(String pointId, String value) {
        editor.putString("GoBafData_" + pointId, value);
        editor.commit();
    }

    public static void setStartPageAd(String value) {
        com.valvoro.preferences.MyPreferences.setStartPageAd(value);
    }

    public static void setUnitsConfig(String value) {
        SharedPreferenceUtil.getInstance().setUnitsConfig(value);
    }

    public static void setCoordinateUnit(String value) {
        editor.putString("CoordinateUnit", value);
        editor.commit();
    }

    public static void setServerConfig(String value) {
        editor.putString("ServerConfig", value);
        editor.commit();
    }

    public static void setUnderageCode(String code) {
        editor.putString("UnderageCode", code);
        editor.commit();
    }

    public static void setIsFirstEnter(boolean isFirstEnter) {
        com.valvoro.preferences.MyPreferences.setIsFirstEnter(isFirstEnter);
    }

    public static void setMyLocation(String strJson) {
        com.valvoro.preferences.MyPreferences.setMyLocation(strJson);
    }

    /**
     * Stores the profile as SyncUtil does after a user-info answer: in the shared entry and in
     * AppCache's parsed copy (with its bought packages), so the old screens see it at once.
     */
    public static void setMyInformation(String strJson) {
        SharedPreferenceUtil.setMyInformation(strJson);
        AppCache.getInstance().updateUserInfo(strJson);
    }

    public static void setMyHasc(String geohash) {
        com.valvoro.preferences.MyPreferences.setMyHasc(geohash);
    }

    public static void setFishPointLastSyncTime(Long lastSyncTime) {
        com.valvoro.preferences.MyPreferences.setFishPointLastSyncTime(lastSyncTime);
    }

    public static void setDisplayValue(int displayValue) {
        editor.putInt("DisplayValue", displayValue);
        editor.commit();
    }

    public static void setAppLanguage(String appLanguage) {
        SharedPreferenceUtil.getInstance().setAppLanguage(appLanguage);
    }

    /**
     * Token and user number are written together here and read back by getAccessToken and
     * getUserNo.
     */
    public static void setLoginToken(String accessToken, long userNo) {
        SharedPreferenceUtil.getInstance().setLoginToken(accessToken, userNo);
    }

    public static void setTideCalendarConfig3(boolean tideCalendarConfig3) {
        editor.putBoolean("TideCalendarConfig3", tideCalendarConfig3);
        editor.commit();
    }

    public static void setTideCalendarConfig2(boolean tideCalendarConfig2) {
        editor.putBoolean("TideCalendarConfig2", tideCalendarConfig2);
        editor.commit();
    }

    public static void setTideCalendarConfig1(boolean tideCalendarConfig1) {
        editor.putBoolean("TideCalendarConfig1", tideCalendarConfig1);
        editor.commit();
    }

    public static void setLanguageApp(String languageApp) {
        com.valvoro.preferences.MyPreferences.setLanguageApp(languageApp);
    }

    public static void setMapService(int mapService) {
        com.valvoro.preferences.MyPreferences.setMapService(mapService);
    }

    public static void setMapLayerType(int mapLayerType) {
        com.valvoro.preferences.MyPreferences.setMapLayerType(mapLayerType);
    }

    /**
     * Starts a local trial that ends at this epoch-millisecond time.
     */
    public static void setExperienceVip(long time) {
        editor.putLong("ExperienceVipTime", time);
        editor.commit();
    }

    public static void setExperienceLimitVipTime(long time) {
        editor.putLong("ExperienceLimitVipTime", time);
        editor.commit();
    }

    /**
     * The client id and push type are written in one call and read back with getPushToken and
     * getPushType.
     */
    public static void setPushToken(String iDgtClientId, int pushType) {
        SharedPreferenceUtil.getInstance().setPushToken(iDgtClientId, pushType);
    }

    public static void setClearData(boolean clearData) {
        SharedPreferenceUtil.getInstance().setClearData(clearData);
    }

    public static void setChangeDb(boolean changeDb) {
        SharedPreferenceUtil.getInstance().setChangeDb(changeDb);
    }

    public static void setAddOldData(boolean addOldData) {
        SharedPreferenceUtil.getInstance().setAddOldData(addOldData);
    }

    public static void setAdInterstitialInterval(int adInterstitial) {
        com.valvoro.preferences.MyPreferences.setAdInterstitialInterval(adInterstitial);
    }

    public static void setMsgNumber(int number) {
        SharedPreferenceUtil.getInstance().setMsgNumber(number);
    }

    public static void setShowHarbor(boolean isShowHarbor) {
        com.valvoro.preferences.MyPreferences.setShowHarbor(isShowHarbor);
    }

    public static void setShowMonitor(boolean isShowMonitor) {
        com.valvoro.preferences.MyPreferences.setShowMonitor(isShowMonitor);
    }

    public static void setShowIsland(boolean isShowIsland) {
        com.valvoro.preferences.MyPreferences.setShowIsland(isShowIsland);
    }

    public static void setCurCity(String city) {
        editor.putString("CurCity", city);
        editor.commit();
    }


    public static void setShowMapGestureGuideView(boolean isShowMapGestureGuideView) {
        com.valvoro.preferences.MyPreferences.setShowMapGestureGuideView(isShowMapGestureGuideView);
    }

    public static void setShowGHDialog(int isShowDialog) {
        editor.putInt("ShowGHDialog", isShowDialog);
        editor.commit();
    }

    public static void setShowedPrivacyDialog(boolean isShowedPrivacyDialog) {
        com.valvoro.preferences.MyPreferences.setShowedPrivacyDialog(isShowedPrivacyDialog);
    }

    public static void setAdLoadLimitCount(int count) {
        editor.putInt("AdLoadLimitCount", count);
        editor.commit();
    }

    // Null for empty or unreadable JSON.
    private static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

}
