package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * Sunrise, sunset, moonrise and moonset of one local day at a place. Times are hours after local
 * midnight (6.5 is 06:30); -1 means the event does not happen that day.
 */
public class SunMoonTime implements Serializable {
    private double[] sunRise;
    private double[] sunSet;
    private double moonRise;
    private double moonSet;
    private double dayTime;

    /**
     * @param lng      longitude, degrees east
     * @param lat      latitude, degrees north
     * @param timezone hours east of UTC of the local clock
     */
    public static SunMoonTime getSunMoonTime(double lng, double lat, int year, int month, int day, double timezone) {
        double midnight = LocalDate.of(year, month, day).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() - timezone * 3600000;
        double[] sun = Astro.riseSet(false, midnight, lat, lng);
        double[] moon = Astro.riseSet(true, midnight, lat, lng);
        SunMoonTime time = new SunMoonTime();
        time.sunRise = new double[]{sun[0]};
        time.sunSet = new double[]{sun[1]};
        time.moonRise = moon[0];
        time.moonSet = moon[1];
        // Hours of daylight; a day the sun neither rises nor sets is all day or all night.
        double from = sun[0] >= 0 ? sun[0] : 0;
        double to = sun[1] >= 0 ? sun[1] : 24;
        time.dayTime = sun[0] < 0 && sun[1] < 0 ? 24 * sun[2] : to - from;
        return time;
    }

    /** The same as getSunMoonTime; the widgets and the month calendar call it by this name. */
    public static SunMoonTime getSunMoonTime2(double lng, double lat, int year, int month, int day, double timezone) {
        return getSunMoonTime(lng, lat, year, month, day, timezone);
    }

    public double[] getSunRise() {
        return sunRise;
    }

    public double[] getSunSet() {
        return sunSet;
    }

    public double getMoonRise() {
        return moonRise;
    }

    public double getMoonSet() {
        return moonSet;
    }

    /** Hours from sunrise to sunset; negative when the sun sets before it rises that day. */
    public double getDayTime() {
        return dayTime;
    }
}
