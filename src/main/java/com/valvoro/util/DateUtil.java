package com.valvoro.util;

import com.valvoro.R;

/**
 * Weekday titles of calendar headers.
 */
public class DateUtil {
    private static final int[] WEEK = {R.string.Home_General_Sun, R.string.Home_General_Mon,
            R.string.Home_General_Tue, R.string.Home_General_Wed, R.string.Home_General_Thu,
            R.string.Home_General_Fri, R.string.Home_General_Sat};

    /**
     * Short name of a weekday column, 0 = Sunday.
     */
    public static String getWeek(int index) {
        return StringUtils.getString(WEEK[((index % 7) + 7) % 7]);
    }
}
