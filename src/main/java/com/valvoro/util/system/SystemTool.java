package com.valvoro.util.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;
import java.util.TimeZone;

/**
 * Device facts: installed apps and versions, network, keyboard, screen bars.
 */
public class SystemTool {
    private static final String GOOGLE_SERVICES_PACKAGE = "com.google.android.gms";

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) return;
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * versionName of an installed app, null when it is not installed.
     */
    public static String getAppVersion(String packageName, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * This app's versionName, "" when it can't be read.
     */
    public static String getVersion(Context context) {
        String version = getAppVersion(context.getPackageName(), context);
        return version == null ? "" : version;
    }

    /**
     * A version name as a number: "3.9.13" gives 30913 (major * 10000 + minor * 100 + patch).
     * Parts that are not numbers count as 0.
     */
    public static int getVersions(String versionName) {
        if (versionName == null) return 0;
        String[] parts = versionName.trim().split("\\.");
        int value = 0;
        for (int i = 0; i < 3; i++) {
            int part = 0;
            if (i < parts.length) {
                String digits = parts[i].replaceAll("[^0-9].*$", "");
                part = digits.isEmpty() ? 0 : Integer.parseInt(digits);
            }
            value = value * 100 + part;
        }
        return value;
    }

    public static boolean isPkgInstalled(String packageName, Context context) {
        return getAppVersion(packageName, context) != null;
    }

    public static boolean isAvailable(Context context, String packageName) {
        return isPkgInstalled(packageName, context);
    }

    public static boolean isAvilible(Context context, String packageName) {
        return isPkgInstalled(packageName, context);
    }

    public static boolean supportGoogleServices(Context context) {
        return isPkgInstalled(GOOGLE_SERVICES_PACKAGE, context);
    }

    /**
     * True when a network connection is up.
     */
    public static boolean isNetworkOpen(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean getNetOpen(Context context) {
        return isNetworkOpen(context);
    }

    /**
     * Offset of the device's time zone from UTC now, in hours (daylight saving included), for
     * example 8.0 or 5.5.
     */
    public static double getTimeZoneD() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000d;
    }

    /**
     * Height of the navigation bar under the app's window, 0 when there is none.
     */
    public static int getBottomStatusHeight(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    /**
     * True when no process of this app is in the foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context.getPackageName())) {
                return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
