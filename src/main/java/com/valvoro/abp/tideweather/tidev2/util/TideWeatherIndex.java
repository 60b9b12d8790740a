package com.valvoro.abp.tideweather.tidev2.util;

import com.valvoro.abp.tideweather.util.TideWeatherEnum;

import java.util.Calendar;

/**
 * Activity indexes of the tide page (fishing, swimming, surfing, diving) from one forecast slot.
 * Each starts from the best level and loses a step per unfavourable condition. Wind speeds are
 * the forecast's values, rated on the Beaufort scale of TideWeatherUtil.getWindSpeed; rain in mm,
 * temperatures in °C, pressure in hPa, cloud cover and humidity in percent, waves in metres.
 */
public class TideWeatherIndex {

    private static final int BEST = 3;

    /**
     * Fishing: rain, wind of force 4 and more (6 and more counts twice), a northerly wind, a day
     * with a wide temperature swing, very cold or hot air and low pressure each cost a step. The
     * hours around dawn and dusk gain one; a cloudless midday loses one.
     */
    public static TideWeatherEnum.TW_FishingLevel getFishingLevel(long time, float minTemp, float maxTemp,
            float precipitation, float windSpeed, float windDirection, float cloudCover, float airPressure,
            float airTemperature) {
        int beaufort = TideWeatherUtil.getWindSpeed(windSpeed).ordinal();
        int score = BEST;
        if (precipitation > 5) score -= 2;
        else if (precipitation > 0.5) score--;
        if (beaufort >= 6) score -= 2;
        else if (beaufort >= 4) score--;
        if (beaufort >= 2 && (windDirection >= 315 || windDirection < 45)) score--;
        if (maxTemp - minTemp > 10) score--;
        if (airTemperature < 5 || airTemperature > 35) score--;
        if (airPressure > 0 && airPressure < 1000) score--;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if ((hour >= 5 && hour < 9) || (hour >= 16 && hour < 20)) score++;
        else if (hour >= 11 && hour < 15 && cloudCover < 20) score--;
        return TideWeatherEnum.TW_FishingLevel.values()[clamp(score)];
    }

    /** Swimming: by air temperature, then muggy air (humidity over 85%) costs a step. */
    public static TideWeatherEnum.TW_SwimmingLevel getSwimLevel(float airTemperature, float humidity) {
        int level;
        if (airTemperature < 18 || airTemperature > 35) level = 0;
        else if (airTemperature < 22 || airTemperature > 33) level = 1;
        else level = humidity > 85 ? 2 : BEST;
        return TideWeatherEnum.TW_SwimmingLevel.values()[level];
    }

    /**
     * Surfing needs waves between 0.3 and 4 m and wind below force 7; rain over 5 mm or force 6
     * costs a step, and waves of 0.8 to 2.5 m are best.
     */
    public static TideWeatherEnum.TW_SurfingLevel getSurfLevel(double wave, float windSpeed, float precipitation) {
        int beaufort = TideWeatherUtil.getWindSpeed(windSpeed).ordinal();
        int level;
        if (wave < 0.3 || wave > 4 || beaufort >= 7) level = 0;
        else if (precipitation > 5 || beaufort >= 6) level = 1;
        else level = wave >= 0.8 && wave <= 2.5 ? BEST : 2;
        return TideWeatherEnum.TW_SurfingLevel.values()[level];
    }

    /** Diving: calm sea and warm water; the worse of the two decides. */
    public static TideWeatherEnum.TW_DivingLevel getDiveLe(double wave, float sst) {
        int byWave = wave > 2 ? 0 : wave > 1.25 ? 1 : wave > 0.5 ? 2 : BEST;
        int byWater = sst < 10 ? 0 : sst < 18 ? 1 : sst < 24 ? 2 : BEST;
        return TideWeatherEnum.TW_DivingLevel.values()[Math.min(byWave, byWater)];
    }

    private static int clamp(int score) {
        return Math.max(0, Math.min(BEST, score));
    }
}
