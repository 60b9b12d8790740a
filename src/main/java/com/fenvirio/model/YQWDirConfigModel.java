package com.fenvirio.model;

import android.content.Context;

import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;

import java.util.Arrays;
import java.util.List;

/**
 * The wind-direction factor; its option tags are compass points.
 */
public class YQWDirConfigModel extends YQFishingIndexModel {
    private static final List<String> POINTS = Arrays.asList("N", "NE", "E", "SE", "S", "SW", "W", "NW");

    /**
     * The name of a compass-point tag ("SE"); an unknown tag gives "".
     */
    public static String getWindStr(Context context, String tag) {
        int i = POINTS.indexOf(tag);
        return i < 0 ? "" : TideWeatherUtil.getWindDirectionStr(i * 45);
    }
}
