/*
 * Stores and reads app settings as key-value pairs through the inherited editor and sp fields.
 * Each setter puts one or two values and commits at once, and each getter reads the same key back
 * with a fixed default. The IP and host pair is kept under separate keys for test and non-test
 * mode, chosen by Url.isTest at the moment of the call, so a pair written in one mode is not seen
 * in the other.
 */
package com.valvoro.preferences;

import com.valvoro.network.Url;

import java.util.ArrayList;
import java.util.List;

public class TidePreferences extends BasePreferences {

    public static void setIsFirstEnter(boolean isFirstFrom) {
        editor.putBoolean("isFirstEnter", isFirstFrom);
        editor.commit();
    }

    /**
     * Defaults to true, so it reads true until setIsFirstEnter(false) has been stored.
     */
    public static boolean getIsFirstEnter() {
        return sp.getBoolean("isFirstEnter", true);
    }

    /**
     * The key prefix is "Ip", or "testIp" when Url.isTest is set, so the pair lands under keys
     * such as testIp_ip and testIp_host; getIpHost must derive the prefix the same way to find
     * them.
     */
    public static void setIpHost(String ip, String host) {
        String testString = "Ip";
        if (Url.isTest) {
            testString = "test" + testString;
        }
        editor.putString(testString + "_ip", ip);
        editor.putString(testString + "_host", host);
        editor.commit();
    }

    /**
     * Returns a two-element list with ip at index 0 and host at index 1; each is an empty string
     * when nothing was saved under the current mode's keys.
     */
    public static List<String> getIpHost() {
        List<String> list = new ArrayList<>();
        String testString = "Ip";
        if (Url.isTest) {
            testString = "test" + testString;
        }

        String ip = sp.getString(testString + "_ip", "");
        String host = sp.getString(testString + "_host", "");
        list.add(ip);
        list.add(host);
        return list;
    }

    public static void setMyLocation(String str) {
        editor.putString("MyLocation", str);
        editor.commit();
    }

    public static String getMyLocation() {
        return sp.getString("MyLocation", "");
    }

    public static void setWeatherUpdateTime(Long time) {
        editor.putLong("WeatherUpdateTime", time);
        editor.commit();
    }

    /**
     * 0L is returned when no update time has been stored, as with the other time getters below.
     */
    public static Long getWeatherUpdateTime() {
        return sp.getLong("WeatherUpdateTime", 0L);
    }

    public static void setFishPointLastSyncTime(Long time) {
        editor.putLong("FishPointLastSyncTime", time);
        editor.commit();
    }

    public static Long getFishPointLastSyncTime() {
        return sp.getLong("FishPointLastSyncTime", 0L);
    }

    public static void setPatchId(long patchId) {
        editor.putLong("PatchId", patchId);
        editor.commit();
    }

    public static long getPatchId() {
        return sp.getLong("PatchId", 0L);
    }

    public static void setStartPageAd(String startPageAd) {
        editor.putString("StartPageAd", startPageAd);
        editor.commit();
    }

    /**
     * Unlike the other string getters, this returns null rather than an empty string when no value
     * was stored.
     */
    public static String getStartPageAd() {
        return sp.getString("StartPageAd", null);
    }

    public static void setLastSyncTime(Long time) {
        editor.putLong("LastSyncTime", time);
        editor.commit();
    }

    public static Long getLastSyncTime() {
        return sp.getLong("LastSyncTime", 0L);
    }

    /**
     * The key is "setLanguageApp" in both this setter and getLanguageApp; changing it on one side
     * only would make stored values unreadable.
     */
    public static void setLanguageApp(String language) {
        editor.putString("setLanguageApp", language);
        editor.commit();
    }

    public static String getLanguageApp() {
        return sp.getString("setLanguageApp", "");
    }

    public static void setMapService(int type) {
        editor.putInt("MapService", type);
        editor.commit();
    }

    /**
     * -1 is returned when no map service type has been stored.
     */
    public static int getMapService() {
        return sp.getInt("MapService", -1);
    }

}
