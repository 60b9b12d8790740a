package com.fenvirio.utils;

import android.content.Context;

import com.valvoro.util.Utility;

/**
 * Dates named as the user sees them in date lists.
 */
public class RelativeDateFormat {

    /**
     * Weekday name of a "yyyy-MM-dd" date in the context's language.
     */
    public static String getWeekOfDate(Context context, String date) {
        return context.getString(Utility.getWeekOfDate(date));
    }
}
