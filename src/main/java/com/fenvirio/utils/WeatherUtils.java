package com.fenvirio.utils;

import android.content.Context;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.util.Utility;

/**
 * Weather pictures and wind colours of the widgets and the hourly chart.
 */
public class WeatherUtils {

    /**
     * Wind force levels 0 (calm) to 12 (hurricane), by speed in knots.
     */
    public enum WindSpeed {
        LEVEL0, LEVEL1, LEVEL2, LEVEL3, LEVEL4, LEVEL5, LEVEL6, LEVEL7, LEVEL8, LEVEL9, LEVEL10, LEVEL11, LEVEL12
    }

    public static WindSpeed getWindSpeed(float knots) {
        return WindSpeed.values()[TideWeatherUtil.getWindSpeed(knots).ordinal()];
    }

    /**
     * The half-transparent colour of a wind level.
     */
    public static int getWindColorHalf(Context context, int level) {
        int id = Utility.getIdFromString(context, "new_weather_99_wind" + level, "color");
        return id != 0 ? id : R.color.new_weather_99_wind0;
    }

    /**
     * Name of the weather picture for an hour: rain, snow and cloud cover decide it, and day or
     * night by the sun's times that day.
     */
    public static String getWeatherImage(SunMoonTime sunMoonTime, int hour, float precipitation, float cloudCover,
                                         float highCloudCover, float snow) {
        return TideWeatherUtil.getWeatherImage(sunMoonTime, hour, precipitation, cloudCover, highCloudCover, snow);
    }
}
