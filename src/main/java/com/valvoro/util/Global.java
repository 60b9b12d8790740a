/*
 * Holds process-wide static state that init(Context) fills in: screen size, the chosen map
 * provider, storage paths and a Handler. initPath(String) can later replace the external paths and
 * create their folders. runOnUiThread posts through that Handler, so init must run first, and on
 * the main thread if posted work is to reach the UI. The nested holder classes group int request
 * codes and string keys, and getPointTypeIsShow maps a numeric point type to its stored visibility
 * preference.
 */
package com.valvoro.util;

import android.content.Context;
import android.os.Handler;

import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.system.DensityUtils;

import java.io.File;

public class Global {

    /**
     * Read once in init through DensityUtils; both stay 0 until then.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static Context CONTEXT;
    /**
     * Null until init runs, so runOnUiThread throws a NullPointerException if called before that.
     */
    private static Handler handler;
    /**
     * Internal files folder, set by init. APP_APK_PATH is the apk folder beneath it, but nothing
     * here creates that folder.
     */
    public static String APP_FILES_PATH;
    /**
     * APP_PATH and APP_DB_PATH are set by init and again by initPath. APP_PATCH_PATH is set only
     * by initPath, so it stays null until that runs.
     */
    public static String APP_PATH;
    public static String APP_APK_PATH;
    public static String APP_DB_PATH;
    public static String APP_PATCH_PATH;
    public static String DB_KEY="DB_KEY_PLACEHOLDER";//数据库口令
    private static final String APK_FOLDER = "apk";
    private static final String DATABASE_FOLDER = "databases";
    private static final String PATCH_FOLDER = "patch";
    public static final String DB_NAME = "ValvoRo.db";//本地数据库名(私人数据库)
    public static final String PUBLIC_DATA_NAME = "public_data_db"; //服务器数据库名（公共数据库）
    public static final String CATCHES_PACKAGE_NAME = "com.saltchucker";
    public static final float MAP_DEFAULT_ZOOM_LEVEL = 13.0f;
    public static final int MAP_GAODE = 0;
    public static final int MAP_GOOGLE = 1;
    /**
     * Degrees. Together the four bounds form a box spanning 52.3333 - (-14.8333) = 67.1666 degrees
     * of latitude and 179.833 + 180 = 359.833 of the 360 degrees of longitude.
     */
    public static final double max_lat = 52.3333;//应用使用的最大纬度
    public static final double min_lat = -14.8333;//应用使用的最小纬度
    public static final double max_lon = 179.833;//应用使用的最大经度
    public static final double min_lon = -180;//应用使用的最小经度
    /**
     * Takes MAP_GAODE or MAP_GOOGLE; stays 0 until init copies the cached choice from AppCache.
     */
    public static int MAP_SERVICE = 0;//0: 高德     1：google

    /**
     * Internal values are set before the external path is read inside a try. A failure there
     * leaves only APP_PATH and APP_DB_PATH unassigned, keeping their earlier values or null, while
     * every other field is already set.
     */
    public static void init(Context context) {
        screenWidth = DensityUtils.getScreenW(context);
        screenHeight = DensityUtils.getScreenH(context);
        MAP_SERVICE = AppCache.getInstance().getMapServer(context);
        APP_FILES_PATH =  context.getFilesDir().getAbsolutePath();
        APP_APK_PATH = APP_FILES_PATH + File.separator + APK_FOLDER;
        // new Handler() binds to the calling thread's Looper, and throws on a thread that has
        // none.
        handler = new Handler();
        try {
            // getExternalFilesDir can return null when shared storage is unavailable. The
            // resulting NullPointerException is caught, which skips the APP_DB_PATH assignment
            // too.
            APP_PATH =  context.getExternalFilesDir(null).getAbsolutePath();
            APP_DB_PATH = APP_PATH + File.separator + DATABASE_FOLDER;
        }catch (Exception e){
        }
    }


    /**
     * Sets the app's folders under path (its external files folder) and creates them.
     */
    public static void initPath(String path) {
        // Overwrites the values init set. mkdirs returns false without error when the folder
        // already exists, so repeated calls are harmless.
        APP_PATH = path;
        APP_DB_PATH = path + File.separator + DATABASE_FOLDER;
        APP_PATCH_PATH = path + File.separator + PATCH_FOLDER;
        new File(APP_DB_PATH).mkdirs();
        new File(APP_PATCH_PATH).mkdirs();
    }

    /**
     * Queues runnable on the thread init ran on. It runs later, not synchronously, even when the
     * caller is already on that thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }




    /**
     * Several codes share a value, so a receiver cannot tell these pairs apart by code alone:
     * LENGTHSELECTED and PUBLICMILESELECTED are both 10002 + 1 = 10003, SPEEDSELECTED and
     * WINDSPEEDELECTED are 10005, SET_HEIGHT and DISTANCESELECTED are 10006, SET_CURRENTSPEED and
     * REMINDSELECTED are 10007, and SET_AIRPRESSURE and FEEDBACKTYPESELECTED are 10008.
     */
    public class RequestCode {
        public static final int SELECTCODE = 10001;
        public static final int SELECTED = 10002;
        /**
         * 长度
         */
        public static final int LENGTHSELECTED = SELECTED + 1;
        /**
         * 公里数
         */
        public static final int PUBLICMILESELECTED = SELECTED + 1;

        /**
         * result
         */
        public static final int RESULT = 10000;

        public static final int DISTANCE = 10116;

        /**
         * 温度
         */
        public static final int TEMPERATURESELECTED = 10004;

        /**
         * 速度
         */
        public static final int SPEEDSELECTED = 10005;
        public static final int WINDSPEEDELECTED = 10005;

        public static final int SET_CURRENTSPEED = 10007;
        public static final int SET_HEIGHT = 10006;
        public static final int DISTANCESELECTED = 10006;
        public static final int SET_AIRPRESSURE = 10008;
        public static final int REMINDSELECTED = 10007;
        public static final int FEEDBACKTYPESELECTED = 10008;
    }

    /**
     * Several of these strings equal JSON_KEY values ("flag", "object", "type", and "geohash" as
     * RCV_GEOHASH), so a map keyed through either class reaches the same entry.
     */
    public final class PUBLIC_INTENT_KEY {
        public static final String STRING = "string";
        public static final String POINT_NAME = "PointName";
        public static final String TITLE = "title";
        public static final String GEOHASH = "geohash";
        public static final String LIST_STRING = "list_string";
        public static final String REQUEST_DATA = "request_data";
        public static final String REQUEST_KEY = "request_key";
        public static final String POSITION = "position";
        public static final String DATA = "data";
        public static final String TYPE = "type";
        public static final String FLAG = "flag";
        public static final String OBJECT = "object";
        public static final String URL = "url";
        public static final String SELECTED = "selected";
        public static final String ISUSD = "isusd";
        public static final String PAYTYPE = "paytype";
        public static final String AMOUNTOFMONEY = "Amountofmoney";
        public static final String ID = "ID";
        public static final String MAXSIZE = "maxsize";
        public static final String vedioMaxDuration = "vedioMaxDuration";
        public static final String vedioMinDuration = "vedioMinDuration";
        public static final String FISH_POINT_BEAN = "FishPointBean";
        public static final String LOADSIZE = "loadsize";
    }


    /**
     * Codes 1001 to 1003 and 1040 lie below RequestCode's 10000-and-up range, so the two groups do
     * not collide.
     */
    public final class REQUESRCODE {

        /**
         * 视频添加
         */
        public static final int ADD_VIDEO = 1001;

        /**
         * 文字添加
         */
        public static final int ADD_TEXT = 1002;

        /**
         * 图片添加
         */
        public static final int ADD_PIC = 1003;

        public static final int PIC_PREVIEW = 1040;
    }

    public static final class JSON_KEY {
        public static final String JSON_STR = "jsonStr";
        public static final String JSON_STR2 = "jsonStr2";
        public static final String JSON_FLAG = "flag";
        public static final String JSON_OBJECT = "object";
        public static final String JSON_TYPE = "type";
        public static final String NUM = "num";
        public static final String CODE = "code";
        public static final String RET = "ret";
        public static final String RCV_NAME = "name";
        public static final String RCV_GEOHASH = "geohash";
    }

    /**
     * Float text sizes and int paddings. Each M-prefixed value is smaller than its unprefixed
     * twin: 22 vs 25, 18 vs 20, 5 vs 10.
     */
    public class TIDES_TABLE {
        public static final float TITLE_TEXT_SIZE = 25;
        public static final float CONTENT_TEXT_SIZE = 20;
        public static final float MTITLE_TEXT_SIZE = 22;
        public static final float MCONTENT_TEXT_SIZE = 18;
        public static final float PTX_TEXT_SIZE = 14;
        public static final int PADDING = 10;
        public static final int MPADDING = 5;
        public static final float LINE_WIDTH = 2;
    }

    /**
     * 获取当前控件是否显示
     *
     * @param type 控件类型
     * @return boolean
     */
    public static boolean getPointTypeIsShow(int type) {
        // Defaults to true, so any type outside 0 to 15, such as -1 or 16, counts as shown without
        // reading a preference. Each case reads one MyPreferences flag; for example, type 7
        // returns isShowRiver().
        boolean flag = true;
        switch (type) {
            case 0:
                flag = MyPreferences.isShowMyPoint();
                break;
            case 1:
                flag = MyPreferences.isShowCity();
                break;
            case 2:
                flag = MyPreferences.isShowIsland();
                break;
            case 3:
                flag = MyPreferences.isShowLake();
                break;
            case 4:
                flag = MyPreferences.isShowHarbor();
                break;
            case 5:
                flag = MyPreferences.isShowPond();
                break;
            case 6:
                flag = MyPreferences.isShowBrook();
                break;
            case 7:
                flag = MyPreferences.isShowRiver();
                break;
            case 8:
                flag = MyPreferences.isShowBeach();
                break;
            case 9:
                flag = MyPreferences.isShowWharf();
                break;
            case 10:
                flag = MyPreferences.isShowSeawall();
                break;
            case 11:
                flag = MyPreferences.isShowSteck();
                break;
            case 12:
                flag = MyPreferences.isShowReef();
                break;
            case 13:
                flag = MyPreferences.isShowWreck();
                break;
            case 14:
                flag = MyPreferences.isShowOilwell();
                break;
            case 15:
                flag = MyPreferences.isShowMonitor();
                break;
        }

        return flag;
    }

}
