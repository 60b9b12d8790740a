package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import android.content.Context;

import com.fenvirio.utils.TideTextImageUtils;

import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * The moon's age (days since the last new moon) at local noon, and the day of the lunation it
 * gives: 1 on the day of new moon, about 15 at full moon, up to 30.
 */
public class MoonAge {

    /** Day of the lunation (1 to 30) as the name of the moon picture. */
    public static String getMoonImg(int year, int month, int day, double timezone) {
        return String.valueOf(lunationDay(year, month, day, timezone));
    }

    /**
     * Ages at local noon of every day of the month, indexed by day of month; index 0 is the last
     * day of the month before.
     */
    public static double[] getMoonAge(int year, int month, double timezone) {
        LocalDate first = LocalDate.of(year, month, 1);
        double[] ages = new double[first.lengthOfMonth() + 1];
        for (int i = 0; i < ages.length; i++) {
            LocalDate d = first.plusDays(i - 1);
            ages[i] = age(d.getYear(), d.getMonthValue(), d.getDayOfMonth(), timezone);
        }
        return ages;
    }

    /** Name of the moon's phase, e.g. first quarter. */
    public static String getMoonAgeName(Context context, int year, int month, int day, double timezone) {
        return TideTextImageUtils.getMoonAgeName(context, lunationDay(year, month, day, timezone));
    }

    private static int lunationDay(int year, int month, int day, double timezone) {
        return Math.min(30, (int) age(year, month, day, timezone) + 1);
    }

    private static double age(int year, int month, int day, double timezone) {
        double noon = LocalDate.of(year, month, day).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli() - timezone * 3600000;
        return Astro.moonAge(noon);
    }
}
