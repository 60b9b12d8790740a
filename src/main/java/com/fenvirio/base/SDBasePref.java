package com.fenvirio.base;

import android.content.Context;

import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.HascUtil;

/**
 * Small view settings kept in their own file, and the province of the stored location.
 */
public class SDBasePref {

    private static final String FILE = "SDBasePref";

    /**
     * The hourly chart's layer tab; 0 (all layers) until one is chosen.
     */
    public static int getHourChartTabType(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt("HourChartTabType", 0);
    }

    public static void putHourChartTabType(Context context, int type) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt("HourChartTabType", type).commit();
    }

    /**
     * Name of the province the stored hasc lies in ("CN.GD.GZ" and "CN.GD" give CN.GD's name); ""
     * when no hasc below country level is stored or it has no name.
     */
    public static String getCurProvince() {
        String hasc = MyPreferences.getMyHasc();
        if (!hasc.contains(".")) {
            return "";
        }
        String province = HascUtil.hascToCity(HascUtil.getProvinceHasc(hasc));
        return province == null ? "" : province;
    }
}
