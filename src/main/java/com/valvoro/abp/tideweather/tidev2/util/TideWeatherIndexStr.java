/*
 * Turns levels and raw values into display words by indexing string resource tables and resolving
 * the chosen id with StringUtils.getString. The four activity getters share one clamped lookup.
 * The UV getter maps TideWeatherUtil.getUVlevel onto a five-entry table, and the AQI getter counts
 * the band limits a value reaches.
 */
package com.valvoro.abp.tideweather.tidev2.util;

import com.valvoro.R;
import com.valvoro.abp.tideweather.util.TideWeatherEnum;
import com.valvoro.util.StringUtils;

/**
 * Display words of the activity indexes (TideWeatherIndex), the UV index and the AQI.
 */
public class TideWeatherIndexStr {

    /** By level ordinal, worst first; shared by the four activity indexes. */
    private static final int[] SUITABILITY = {R.string.Weather_Weather_Unsuitable,
            R.string.Weather_Weather_LessSuitable, R.string.Weather_Weather_Suitable,
            R.string.Weather_Weather_VerySuitable};

    /**
     * Indexed by UV level minus one, so it needs a level from 1 to 5.
     */
    private static final int[] UV = {R.string.Weather_Weather_UvWeakest, R.string.Weather_Weather_UvWeak,
            R.string.Weather_Weather_UvModerate, R.string.Weather_Weather_UvStrong,
            R.string.Weather_Weather_UvVeryStrong};

    /** AQI bands: below 50, 100, 150, 200, 300, and above. */
    private static final int[] AQI_LIMITS = {50, 100, 150, 200, 300};
    /**
     * Has one more entry than AQI_LIMITS, and the last one is for values of 300 and above.
     */
    private static final int[] AQI = {R.string.Weather_Weather_Excellent, R.string.Weather_Weather_AllRight,
            R.string.Weather_Weather_MildContamination, R.string.Weather_Weather_MiddleLevelPollution,
            R.string.Weather_Weather_SeriousContamination, R.string.Weather_Weather_SevereContamination};

    public static String getFishingLevelStr(TideWeatherEnum.TW_FishingLevel level) {
        return suitability(level.ordinal());
    }

    public static String getSwimStr(TideWeatherEnum.TW_SwimmingLevel level) {
        return suitability(level.ordinal());
    }

    /**
     * Takes a raw int rather than an enum, so a value out of range is clamped by suitability, not
     * rejected.
     */
    public static String getSurfingStr(int level) {
        return suitability(level);
    }

    public static String getDiveLeStr(int level) {
        return suitability(level);
    }

    /** The UV index's level 1..5 (TideWeatherUtil.getUVlevel) as a word. */
    public static String getUVlevelStr(float uv) {
        return StringUtils.getString(UV[TideWeatherUtil.getUVlevel(uv) - 1]);
    }

    public static String getAqilevelStr(int aqi) {
        // Counts the limits the value reaches: aqi 120 passes 50 and 100 and stops at 150, giving
        // band 2; 300 or more gives band 5, and a negative value gives band 0.
        int band = 0;
        while (band < AQI_LIMITS.length && aqi >= AQI_LIMITS[band]) band++;
        return StringUtils.getString(AQI[band]);
    }

    /**
     * Clamps to 0..3, so a level of -1 reads as the worst word and 7 as the best.
     */
    private static String suitability(int level) {
        return StringUtils.getString(SUITABILITY[Math.max(0, Math.min(SUITABILITY.length - 1, level))]);
    }
}
