package com.fenvirio.model;

import android.content.Context;
import android.text.TextUtils;

/**
 * The weather factor; its option tags are weather names as the Home_General_ strings have them
 * ("Sunny", "Overcast", "LightRain").
 */
public class YQWeatherConfigModel extends YQFishingIndexModel {

    /**
     * The shown name of a weather tag; an unknown or empty tag gives "".
     */
    public static String getWeatherNameFromTag(Context context, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return "";
        }
        int id = context.getResources().getIdentifier("Home_General_" + tag, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
