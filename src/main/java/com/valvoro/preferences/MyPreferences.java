/*
 * Static getters and setters that persist app settings through the inherited `editor` and `sp`.
 * Every setter writes its key or keys and then calls `editor.commit()`, and every getter returns
 * the stored value or a fixed default when the key is absent. The IP and host pair is stored under
 * a prefix chosen from `Url.isTest` at call time, so test and non-test values sit side by side.
 * The other keys are plain flags, counters, timestamps and JSON-like strings. Their meaning is
 * left to the callers.
 */
package com.valvoro.preferences;

import com.valvoro.network.Url;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and share the store behind `editor`/`sp`, so a key name here must not
 * collide with a key written elsewhere through the same base store, such as `MyInformation` or
 * `accessToken` in `SharedPreferenceUtil`.
 */
public class MyPreferences extends BasePreferences {

    /**
     * The default for `isFirstEnter` is `true`, so a fresh store reports a first enter until this
     * is called with `false`.
     */
    public static void setIsFirstEnter(boolean isFirstEnter) {
        editor.putBoolean("isFirstEnter", isFirstEnter);
        editor.commit();
    }

    public static boolean getIsFirstEnter() {
        return sp.getBoolean("isFirstEnter", true);
    }

    /**
     * The prefix is read from `Url.isTest` on each call. With `isTest` true the keys are
     * `testIp_ip`/`testIp_host`, and otherwise they are `Ip_ip`/`Ip_host`. Both keys go into a
     * single commit.
     */
    public static void setIpHost(String ip, String host) {
        String istest = Url.isTest ? "testIp" : "Ip";
        editor.putString(istest + "_ip", ip);
        editor.putString(istest + "_host", host);
        editor.commit();
    }

    /**
     * Always returns a two-element list, with the IP at index 0 and the host at index 1, each ""
     * when unset. It reads the pair for the current `Url.isTest`, so flipping that flag between
     * set and get returns the other pair, which may be empty.
     */
    public static List<String> getIpHost() {
        List<String> list = new ArrayList<>();
        String istest = Url.isTest ? "testIp" : "Ip";
        String ip = sp.getString(istest + "_ip", "");
        String host = sp.getString(istest + "_host", "");
        list.add(ip);
        list.add(host);
        return list;
    }

    public static void setMyLocation(String mylocation) {
        editor.putString("MyLocation", mylocation);
        editor.commit();
    }

    /**
     * Returns "" rather than null when no location has been stored.
     */
    public static String getMyLocation() {
        return sp.getString("MyLocation", "");
    }

    public static void setMyHasc(String hasc) {
        editor.putString("MyHasc", hasc);
        editor.commit();
    }

    public static String getMyHasc() {
        return  sp.getString("MyHasc", "");
    }

    public static void setWeatherUpdateTime(Long updateTime) {
        editor.putLong("WeatherUpdateTime", updateTime);
        editor.commit();
    }

    /**
     * The default of 0 marks "never updated". The primitive read from `sp` is boxed into the
     * returned `Long`.
     */
    public static Long getWeatherUpdateTime() {
        return sp.getLong("WeatherUpdateTime", 0);
    }

    //鱼潮网点同步时间
    public static void setFishPointLastSyncTime(Long updateTime) {
        editor.putLong("FishPointLastSyncTime", updateTime);
        editor.commit();
    }
    /**
     * Returns 0 until a sync time has been stored, so callers can treat 0 as "no sync yet".
     */
    public static Long getFishPointLastSyncTime() {
        return sp.getLong("FishPointLastSyncTime", 0);
    }

    //补丁id
    public static void setPatchId(long patchId) {
        editor.putLong("PatchId", patchId);
        editor.commit();
    }

    /**
     * A patch id of 0 is returned when none has been saved.
     */
    public static long getPatchId() {
        return sp.getLong("PatchId", 0);
    }

    public static void setStartPageAd(String jsonAd) {
        editor.putString("StartPageAd", jsonAd);
        editor.commit();
    }

    /**
     * Unlike most string getters here, the default is `null`, not "", so callers must null-check
     * before parsing the ad data.
     */
    public static String getStartPageAd() {
        return sp.getString("StartPageAd", null);
    }


    /**
     * 上次同步的时间
     */
    public static void setLastSyncTime(Long lastSyncTime) {
        editor.putLong("LastSyncTime", lastSyncTime);
        editor.commit();
    }
    public static Long getLastSyncTime() {
        return  sp.getLong("LastSyncTime", 0);
    }

    /**
     * The stored key is the literal "setLanguageApp". Renaming it would hide values already saved.
     * This key is separate from the "language" entry that `SharedPreferenceUtil.setAppLanguage`
     * keeps in its own "SetLanguage" file.
     */
    public static void setLanguageApp(String Language) {
        editor.putString("setLanguageApp", Language);
        editor.commit();
    }

    public static String getLanguageApp() {
        return sp.getString("setLanguageApp", "");
    }

    //地图服务
    public static void setMapService(int service) {
        editor.putInt("MapService", service);
        editor.commit();
    }

    /**
     * Both map settings default to 0 when never set.
     */
    public static int getMapService() {
        return sp.getInt("MapService", 0);
    }

   //地图图层类型
    public static void setMapLayerType(int type) {
        editor.putInt("MapLayerType", type);
        editor.commit();
    }

    public static int getMapLayerType() {
        return sp.getInt("MapLayerType", 0);
    }

    //是否显示地图手势操作引导页
    public static void setShowMapGestureGuideView(boolean ishow) {
        editor.putBoolean("isShowMapGestureGuideView", ishow);
        editor.commit();
    }

    /**
     * Defaults to `false`, unlike the layer-button flags below, which default to `true`.
     */
    public static boolean isShowMapGestureGuideView() {
        return sp.getBoolean("isShowMapGestureGuideView", false);
    }

    //是否显示 我的按钮
    public static void setShowMyPoint(boolean ishow) {
        editor.putBoolean("isShowMyPoint", ishow);
        editor.commit();
    }

    public static boolean isShowMyPoint() {
        return sp.getBoolean("isShowMyPoint", true);
    }

    //是否显示 城市按钮
    public static void setShowCity(boolean ishow) {
        editor.putBoolean("isShowCity", ishow);
        editor.commit();
    }

    public static boolean isShowCity() {
        return sp.getBoolean("isShowCity", true);
    }

    //是否显示 群岛按钮
    public static void setShowIsland(boolean ishow) {
        editor.putBoolean("isShowIsland", ishow);
        editor.commit();
    }

    public static boolean isShowIsland() {
        return sp.getBoolean("isShowIsland", true);
    }

    //是否显示 湖泊按钮
    public static void setShowLake(boolean ishow) {
        editor.putBoolean("isShowLake", ishow);
        editor.commit();
    }

    public static boolean isShowLake() {
        return sp.getBoolean("isShowLake", true);
    }

    //是否显示 码头按钮
    public static void setShowHarbor(boolean ishow) {
        editor.putBoolean("isShowHarbor", ishow);
        editor.commit();
    }

    public static boolean isShowHarbor() {
        return sp.getBoolean("isShowHarbor", true);
    }

    //是否显示 池塘按钮
    public static void setShowPond(boolean ishow) {
        editor.putBoolean("isShowPond", ishow);
        editor.commit();
    }

    public static boolean isShowPond() {
        return sp.getBoolean("isShowPond", true);
    }

    //是否显示 小溪按钮
    public static void setShowBrook(boolean ishow) {
        editor.putBoolean("isShowBrook", ishow);
        editor.commit();
    }

    public static boolean isShowBrook() {
        return sp.getBoolean("isShowBrook", true);
    }

    //是否显示 河流按钮
    public static void setShowRiver(boolean ishow) {
        editor.putBoolean("isShowRiver", ishow);
        editor.commit();
    }

    public static boolean isShowRiver() {
        return sp.getBoolean("isShowRiver", true);
    }

    //是否显示 海滩按钮
    public static void setShowBeach(boolean ishow) {
        editor.putBoolean("isShowBeach", ishow);
        editor.commit();
    }

    public static boolean isShowBeach() {
        return sp.getBoolean("isShowBeach", true);
    }

    //是否显示 码头按钮
    public static void setShowWharf(boolean ishow) {
        editor.putBoolean("isShowWharf", ishow);
        editor.commit();
    }

    public static boolean isShowWharf() {
        return sp.getBoolean("isShowWharf", true);
    }

    //是否显示 海堤按钮
    public static void setShowSeawall(boolean ishow) {
        editor.putBoolean("isShowSeawall", ishow);
        editor.commit();
    }

    public static boolean isShowSeawall() {
        return sp.getBoolean("isShowSeawall", true);
    }

    //是否显示 浅滩按钮
    public static void setShowSteck(boolean ishow) {
        editor.putBoolean("isShowSteck", ishow);
        editor.commit();
    }

    public static boolean isShowSteck() {
        return sp.getBoolean("isShowSteck", true);
    }

    //是否显示 珊瑚礁按钮
    public static void setShowReef(boolean ishow) {
        editor.putBoolean("isShowReef", ishow);
        editor.commit();
    }

    public static boolean isShowReef() {
        return sp.getBoolean("isShowReef", true);
    }

    //是否显示 沉船按钮
    public static void setShowWreck(boolean ishow) {
        editor.putBoolean("isShowWreck", ishow);
        editor.commit();
    }

    public static boolean isShowWreck() {
        return sp.getBoolean("isShowWreck", true);
    }

    //是否显示 油井台按钮
    public static void setShowOilwell(boolean ishow) {
        editor.putBoolean("isShowOilwell", ishow);
        editor.commit();
    }

    public static boolean isShowOilwell() {
        return sp.getBoolean("isShowOilwell", true);
    }

    //是否显示 海监站按钮
    public static void setShowMonitor(boolean ishow) {
        editor.putBoolean("isShowMonitor", ishow);
        editor.commit();
    }

    public static boolean isShowMonitor() {
        return sp.getBoolean("isShowMonitor", true);
    }

    /**
     * 是否显示了权限提示框
     */
    public static boolean isShowedPermissionDialog(){
        // Defaults to `false`, so a fresh store reports that the dialog has not been shown yet.
        return sp.getBoolean("isShowedPermissionDialog", false);
    }

    public static void setShowedPermissionDialog(boolean flag){
        editor.putBoolean("isShowedPermissionDialog", flag);
        editor.commit();
    }

    /**
     * 是否显示了隐私政策提示框
     */
    public static boolean isShowedPrivacyDialog(){
        // Defaults to `false`, like the permission-dialog flag, and is stored under a separate
        // key.
        return sp.getBoolean("isShowedPrivacyDialog", false);
    }

    public static void setShowedPrivacyDialog(boolean flag){
        editor.putBoolean("isShowedPrivacyDialog", flag);
        editor.commit();
    }

    public static long getAdPreloadTimes(){
        // Stored as a long with default 0. The same holds for `InsertScreenAdloadTimes`.
        return sp.getLong("AdPreloadTimes", 0);
    }

    public static void setAdPreloadTimes(long times){
        editor.putLong("AdPreloadTimes", times);
        editor.commit();
    }


    public static void setSkipNum(int num) {
        editor.putInt("skipnum", num);
        editor.commit();
    }

    public static int getSkipNum() {
        // Default 0. Its companion `Maxskipnum` defaults to 6. The two are stored independently,
        // and nothing here checks one against the other.
        return sp.getInt("skipnum", 0);
    }

    public static void setMaxSkipNum(int num) {
        editor.putInt("Maxskipnum", num);
        editor.commit();
    }

    public static int getMaxSkipNum() {
        return sp.getInt("Maxskipnum", 6);
    }

    public static void setInsertScreenAdloadTimes(long times) {
        editor.putLong("InsertScreenAdloadTimes", times); //插页广告加载时间
        editor.commit();
    }

    public static long getInsertScreenAdloadTimes() {
        return sp.getLong("InsertScreenAdloadTimes", 0);
    }

    public static void setAdInterstitialInterval(int interval) {
        editor.putInt("AdInterstitialInterval", interval); //插页广告加载间隔时间
        editor.commit();
    }

    public static int getAdInterstitialInterval() {
        // Default is 12*3600 = 43200.
        return sp.getInt("AdInterstitialInterval", 12*3600);
    }

    public static void setAdOrder(String info) {
        editor.putString("AdOrder", info);
        editor.commit();
    }

    public static String getAdOrder() {
        // Returns `null` when unset, like `getStartPageAd`.
        return sp.getString("AdOrder", null);
    }

}
