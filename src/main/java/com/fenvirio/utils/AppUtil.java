/*
 * Android helpers that query the location providers and the current process, and that open system
 * settings pages. Both jump methods build an Intent and start it from the given context. Any
 * failure becomes a short Toast with the exception text plus a stack trace, instead of being
 * thrown.
 */
package com.fenvirio.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

public class AppUtil {
    private static final String TAG = "AppUtil";

    /**
     * 判断定位服务是否开启
     * @return true 表示开启(查询出错时也返回 true)
     */
    public static boolean isLocServiceEnable(Context context) {
        // The two providers are read separately, and either one being enabled gives true. If
        // getting the LocationManager or querying a provider throws, control falls through to
        // true, so an unknown state counts as enabled.
        boolean gps = false;
        boolean network = false;
        try {
            LocationManager locationManager
                    = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            //返回值:true 两种方式只要开启一个就为true
            return gps||network;
        }catch (Exception e){
        }

        return true;
    }


    /**
     * 判断是否是主进程
     */
    public static boolean isMainProcess(Context ctx) {

        String package_name = ctx.getPackageName();

        //当前进程名
        String process_name = "";

        int p = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        // The running processes are scanned for this pid. If none matches, process_name stays
        // empty and the comparison below gives false. A process counts as main only when its name
        // equals the package name exactly; any other name, even one extending the package name,
        // gives false.
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess.pid == p) {
                process_name = appProcess.processName;
            }
        }

        Log.e(TAG," package_name = " + package_name + " process_name = " + process_name);

        return package_name.equals(process_name);
    }


    /**
     * 跳转到App详情设置页面
     */
    public static void jumpToAppDetailPage(Context mContext){
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" scheme with this app's own package name points the settings screen at
            // this app's details page.
            Uri uri = Uri.parse("package:" + mContext.getPackageName());
            intent.setData(uri);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "jumpToAppDetailPage: "+e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }


    /**
     * 跳转到设置-定位服务页面
     */
    public static void jumpToLocationPage(Context mContext){
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext,"jumpToLocationPage: "+e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


}
