package com.valvoro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers over epoch milliseconds and pattern strings, in the device's time zone. The
 * "yyyy-MM-dd" helpers come from UtilityDateTime.
 */
public class DateUtils extends UtilityDateTime {

    public static String formatTimeToDateStr(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * Epoch milliseconds of a date in the given pattern, 0 when it does not parse.
     */
    public static long toTimeStamp(String pattern, String date) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static long toTimeStamp(String date) {
        return toTimeStamp("yyyy-MM-dd", date);
    }

    /**
     * One field of the current time by its pattern, e.g. "yyyy" gives 2024, "MM" gives 3.
     */
    public static int getYearOrMonthOrDayFromCurDate(String pattern) {
        return StringUtils.toInt(formatTimeToDateStr(System.currentTimeMillis(), pattern));
    }

    public static int fromDateStrToYear(String date) {
        return dateField(date, 0);
    }

    public static int fromDateStrToMonth(String date) {
        return dateField(date, 1);
    }

    public static int fromDateStrToDay(String date) {
        return dateField(date, 2);
    }

    private static int dateField(String date, int index) {
        String[] parts = date == null ? new String[0] : date.split("-");
        return parts.length > index ? StringUtils.toInt(parts[index]) : 0;
    }

    /**
     * Days in a month (1 to 12).
     */
    public static int getMonthOfDay(int year, int month) {
        return getMonthDays(year, month);
    }

    public static int getMonthLastDay(int year, int month) {
        return getMonthDays(year, month);
    }

    /**
     * Weekday of the first of the month, Sunday 1 to Saturday 7.
     */
    public static int getMonthFirstWeek(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Weekday name of a date.
     */
    public static String getWeeks(int year, int month, int day) {
        return getWeeks2(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day));
    }

    /**
     * Weekday name of a "yyyy-MM-dd" date.
     */
    public static String getWeeks2(String date) {
        return StringUtils.getString(Utility.getWeekOfDate(date));
    }

    public static String dateLongToStr2(long millis) {
        return formatTimeToDateStr(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static double getTimeZoneD() {
        return Utility.getTimeZoneD();
    }
}
