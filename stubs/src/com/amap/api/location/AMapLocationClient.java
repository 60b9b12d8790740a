package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap Location SDK's client (this one class is taken before the served jar's;
 * the jar's AMapLocation and AMapLocationClientOption are used as they are). The real client asks
 * AMap's hosts for a fix, which can't be reached here; this one reports the platform's last known
 * location. Like the SDK it refuses to be made before the privacy terms are shown and agreed.
 */
public class AMapLocationClient {
    /** The SDK's error codes used here: no location permission, no fix. */
    static final int ERROR_NO_PERMISSION = 12;
    static final int ERROR_NO_FIX = 6;

    /** Where the privacy answers are kept (the SDK keeps them across starts, too). */
    private static final String PREFS = "amap_location_privacy";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!sp.getBoolean("shown", false) || !sp.getBoolean("agreed", false)) {
            throw new Exception("privacy terms not agreed");
        }
        this.context = context.getApplicationContext();
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("shown", isContains && isShow).apply();
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("agreed", isAgree).apply();
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The fix is reported once, on the main thread, as the SDK does. */
    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (!started || listener == null) return;
            started = false;
            listener.onLocationChanged(lastKnown());
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The newest of the platform's last fixes (GPS, network, fused). */
    private AMapLocation lastKnown() {
        AMapLocation result = new AMapLocation("");
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            result.setErrorCode(ERROR_NO_PERMISSION);
            return result;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : lm.getAllProviders()) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        if (best == null) {
            result.setErrorCode(ERROR_NO_FIX);
            return result;
        }
        result = new AMapLocation(best);
        result.setErrorCode(0);
        return result;
    }
}
