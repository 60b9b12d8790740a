/*
 * Opens navigation in a chosen map app by building that app's URI scheme and restricting a VIEW
 * intent to its package; when the app is missing, nothing happens. gcj02_To_Bd09 converts a point
 * for the Baidu route, and isInstalled lets callers check for an app first.
 */
package com.valvoro.util.map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.valvoro.util.Global;

import java.util.Locale;

/**
 * Hands a route to a navigation app: Amap (GCJ-02 coordinates), Baidu Maps (BD-09) or Google
 * Maps.
 */
public class NaviUtil {
    public static final String MAP_NAME_GAODE = "Amap";
    public static final String MAP_NAME_BAIDU = "Baidu Maps";
    public static final String MAP_NAME_GOOGLE = "Google Maps";

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Uses the app-wide context held in Global; a package the package manager can't find counts as
     * not installed.
     */
    public static boolean isInstalled(String packageName) {
        try {
            Global.CONTEXT.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * GCJ-02 (Amap, China's maps) to Baidu's BD-09: {lat, lng}.
     */
    public static double[] gcj02_To_Bd09(double lat, double lng) {
        // The point is treated as polar: z is its distance from the origin and theta its angle,
        // each nudged by a small sine or cosine term, and fixed offsets are added at the end. For
        // (0, 0): z = 0 and theta = 0.000003, so the result is {0.006, 0.0065}.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * Navigation to a GCJ-02 point; style is Amap's route preference ("0" fastest).
     */
    public static void naviByGaode(Context context, double lat, double lng, String style) {
        // Locale.ENGLISH keeps the decimal point of %f a dot whatever the device locale, and %f
        // writes six decimals.
        open(context, String.format(Locale.ENGLISH, "androidamap://navi?sourceApplication=%s&lat=%f&lon=%f&dev=0&style=%s",
                context.getPackageName(), lat, lng, style), "com.autonavi.minimap");
    }

    /**
     * A driving route between two BD-09 points.
     */
    public static void naviByBaidu(Context context, double fromLat, double fromLng, double toLat, double toLng) {
        open(context, String.format(Locale.ENGLISH, "baidumap://map/direction?origin=%f,%f&destination=%f,%f&mode=driving&src=%s",
                fromLat, fromLng, toLat, toLng, context.getPackageName()), "com.baidu.BaiduMap");
    }

    public static void naviByGoogle(Context context, double lat, double lng) {
        open(context, String.format(Locale.ENGLISH, "google.navigation:q=%f,%f", lat, lng), "com.google.android.apps.maps");
    }

    private static void open(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // NEW_TASK lets a context that is not an activity start the map app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
