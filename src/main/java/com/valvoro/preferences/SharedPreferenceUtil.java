/*
 * Holds app state in several separately named preference files, reached through a lazily created
 * single instance. Each instance method fetches its file from `Global.CONTEXT` on every call,
 * stores it in `sharedPre`, then reads or writes one or two keys and commits. So `Global.CONTEXT`
 * must be set before any of them run. `setMyInformation`, `getMyInformation` and the login-token
 * methods instead use the inherited `editor`/`sp`. Those values live in the base store, not in
 * these named files. Files used: MsgNumber, PushToken, Config, AD, HomeLOADING, FishLOADING,
 * CLEARDATA, SetLanguage, CHANGEDB.
 */
package com.valvoro.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvoro.module.AdModule;
import com.valvoro.util.Global;
import com.valvoro.util.Loger;

public class SharedPreferenceUtil extends BasePreferences {

    /**
     * Overwritten at the start of every instance method with whichever file that method needs. No
     * method depends on the value left by a previous call.
     */
    private SharedPreferences sharedPre;

    static SharedPreferenceUtil instance;

    static String tag = "SharedPreferenceUtil";


    /**
     * Created on the first call, and the same object is returned on later calls. The object
     * carries no per-file state beyond `sharedPre`.
     */
    public static SharedPreferenceUtil getInstance() {
        if (null == instance) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    public void setMsgNumber(int number) {
        // The "MsgNumber" file holds a single int key. `getMsgNumber` returns 0 when it was never
        // set.
        sharedPre = Global.CONTEXT.getSharedPreferences("MsgNumber", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putInt("msgnumber", number);
        editor.commit();

    }

    public int getMsgNumber() {

        sharedPre = Global.CONTEXT.getSharedPreferences("MsgNumber", Context.MODE_PRIVATE);

        return sharedPre.getInt("msgnumber", 0);

    }


    public String getPushToken() {
        sharedPre = Global.CONTEXT.getSharedPreferences("PushToken", Context.MODE_PRIVATE);

        // Returns "" until `setPushToken` has run. `getPushType` returns 0 in the same case.
        return sharedPre.getString("token", "");
    }

    public int getPushType() {
        sharedPre = Global.CONTEXT.getSharedPreferences("PushToken", Context.MODE_PRIVATE);

        return sharedPre.getInt("type", 0);
    }

    /**
     * Token and type are written in one commit, so a reader never sees a new token paired with an
     * old type.
     */
    public void setPushToken(String token, int type) {
        sharedPre = Global.CONTEXT.getSharedPreferences("PushToken", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString("token", token);
        editor.putInt("type", type);
        editor.commit();
    }


    /**
     * Logs the full value through `Loger` before storing it in the inherited base store rather
     * than a named file.
     */
    public static void setMyInformation(String myInfo) {
        Loger.i(tag, "--setMyInformation:" + myInfo);
        editor.putString("MyInformation", myInfo);
        editor.commit();
    }

    public static String getMyInformation() {
        // Reads the key twice, once for the log line and once for the return value. Both default
        // to "".
        Loger.i(tag, "--getMyInformation:" + sp.getString("MyInformation", ""));
        return sp.getString("MyInformation", "");
    }


    public String getServerConfig() {
        // The "Config" file is shared with `UnitsConfig`. The two use different keys and do not
        // overwrite each other.
        sharedPre = Global.CONTEXT.getSharedPreferences("Config", Context.MODE_PRIVATE);
        return sharedPre.getString("ServerConfig", "");
    }

    public void setServerConfig(String serverConfig) {
        sharedPre = Global.CONTEXT.getSharedPreferences("Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString("ServerConfig", serverConfig);
        editor.commit();
    }

    /**
     * Token and user number share one commit. Until they are set, getAccessToken returns "" and
     * getUserNo returns 0. Kept in the inherited sp, like MyInformation, so both eras (AppCache and
     * com.fenvirio.pref.MyPreferences) read one login without needing Global.CONTEXT.
     */
    public void setLoginToken(String token, long userNo) {
        editor.putString("accessToken", token);
        editor.putLong("userNo", userNo);
        editor.commit();
    }

    public String getAccessToken() {
        return sp.getString("accessToken", "");
    }

    public long getUserNo() {
        return sp.getLong("userNo", 0);
    }

    //获取计量单位
    public String getUnitsConfig() {
        sharedPre = Global.CONTEXT.getSharedPreferences("Config", Context.MODE_PRIVATE);
        return sharedPre.getString("UnitsConfig", "");
    }

    //设置计量单位
    public void setUnitsConfig(String serverConfig) {
        sharedPre = Global.CONTEXT.getSharedPreferences("Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString("UnitsConfig", serverConfig);
        editor.commit();
    }
    public String getAd(AdModule.AdType adType) {
        sharedPre = Global.CONTEXT.getSharedPreferences("AD", Context.MODE_PRIVATE);
        // The key is "Ad_" plus the enum constant name, so a constant named X maps to "Ad_X".
        // Renaming a constant hides data already stored under its old name. Returns "" when unset.
        return sharedPre.getString("Ad_"+adType.name(), "");
    }

    public void setAd(String serverConfig,AdModule.AdType adType) {
        sharedPre = Global.CONTEXT.getSharedPreferences("AD", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString("Ad_"+adType.name(), serverConfig);
        editor.commit();
    }

    public boolean getHomeLoading() {
        sharedPre = Global.CONTEXT.getSharedPreferences("HomeLOADING", Context.MODE_PRIVATE);
        // Defaults to `false`, so the first-load flag reads as not set on a fresh install.
        return sharedPre.getBoolean("HomeFirstLOADING",false);
    }

    public void setHomeLoading(boolean loading) {
        sharedPre = Global.CONTEXT.getSharedPreferences("HomeLOADING", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("HomeFirstLOADING", loading);
        editor.commit();
    }


    /** True once the fishing-point intro overlay has been shown. */
    public boolean getFishLoading() {
        sharedPre = Global.CONTEXT.getSharedPreferences("FishLOADING", Context.MODE_PRIVATE);
        return sharedPre.getBoolean("FishFirstLOADING", false);
    }

    public void setFishLoading(boolean loading) {
        sharedPre = Global.CONTEXT.getSharedPreferences("FishLOADING", Context.MODE_PRIVATE);
        // Same effect as the multi-line edit/commit pattern used elsewhere, written as one chained
        // call.
        sharedPre.edit().putBoolean("FishFirstLOADING", loading).commit();
    }

    //清除表数据
    public boolean isClearData() {
        // The "CLEARDATA" file holds two flags, "cleardata" (default `false`) and "isOldData"
        // (default `true`). Committing one leaves the other untouched.
        sharedPre = Global.CONTEXT.getSharedPreferences("CLEARDATA", Context.MODE_PRIVATE);
        return sharedPre.getBoolean("cleardata",false);
    }

    public void setClearData(boolean value) {
        sharedPre = Global.CONTEXT.getSharedPreferences("CLEARDATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("cleardata", value);
        editor.commit();
    }

    //获取是否添加旧版数据
    public boolean isAddOldData() {
        sharedPre = Global.CONTEXT.getSharedPreferences("CLEARDATA", Context.MODE_PRIVATE);
        // Reads `true` until `setAddOldData(false)` has been committed, so a fresh install reports
        // that old data should be added.
        return sharedPre.getBoolean("isOldData",true);
    }

    //更新是否添加旧版数据
    public void setAddOldData(boolean value) {
        sharedPre = Global.CONTEXT.getSharedPreferences("CLEARDATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("isOldData", value);
        editor.commit();
    }

    public String getAppLanguage() {
        sharedPre = Global.CONTEXT.getSharedPreferences("SetLanguage", Context.MODE_PRIVATE);
        // Returns "" when no language has been chosen. This file and key are distinct from
        // `MyPreferences.getLanguageApp`, so the two values are never synchronized.
        return sharedPre.getString("language","");
    }

    public void setAppLanguage(String language) {
        sharedPre = Global.CONTEXT.getSharedPreferences("SetLanguage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString("language", language);
        editor.commit();
    }

    /**更新数据库*/
    public boolean isChangeDb() {
        sharedPre = Global.CONTEXT.getSharedPreferences("CHANGEDB", Context.MODE_PRIVATE);
        // Defaults to `false` until `setChangeDb(true)` is committed.
        return sharedPre.getBoolean("isChangeDb",false);
    }

    public void setChangeDb(boolean value) {
        sharedPre = Global.CONTEXT.getSharedPreferences("CHANGEDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putBoolean("isChangeDb", value);
        editor.commit();
    }
}
