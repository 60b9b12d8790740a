/*
 * Scores a value against the weight inherited from YQFishingIndexModel, and maps moon phase keys
 * to localized strings from the app's resources.
 */
package com.fenvirio.model;

import android.content.Context;

import com.valvoro.R;

import java.io.Serializable;

public class YQMoonConfigModel extends YQFishingIndexModel implements Serializable {
    public float getResult(int value) {
        // Scales value by weight as a percentage, in float. Example: value 80 with weight 25 gives
        // 80 * 25 / 100 = 20.0.
        return value * weight / 100.0F;
    }


    public static String getMoonStr(Context context, String Moon) {
        // Unknown keys and a null Moon fall through to the empty string. Putting the constant on
        // the left avoids calling equals on null.
        String moonStr = "";
        if ("NewMoon".equals(Moon)) {
            moonStr = context.getString(R.string.public_Moonage_NewMoon);
        } else if ("Crescent".equals(Moon)) {
            moonStr = context.getString(R.string.public_Moonage_Crescent);
        } else if ("FirstQuarter".equals(Moon)) {
            moonStr = context.getString(R.string.public_Moonage_Firstquartermoon);
        } else if ("FullMoon".equals(Moon)) {
            moonStr = context.getString(R.string.public_Moonage_Fullmoon);
        } else if ("ThirdQuarter".equals(Moon)) {
            moonStr = context.getString(R.string.public_Moonage_lastquartermoon);
        } else if ("WaningCrescent".equals(Moon)) {
            moonStr = context.getString(R.string.public_Moonage_waningmoon);
        }
        return moonStr;
    }
}
