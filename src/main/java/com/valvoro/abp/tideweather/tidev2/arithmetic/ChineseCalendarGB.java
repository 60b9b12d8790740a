package com.valvoro.abp.tideweather.tidev2.arithmetic;

import android.content.Context;

import com.valvoro.R;
import com.fenvirio.utils.TideTextImageUtils;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.Astro;
import com.valvoro.util.Global;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;

/**
 * Chinese lunar date (1900 to 2100) of a Gregorian date "yyyy-M-d", and the spring, middle or neap
 * tide that the lunar day gives. The last date converted also answers isAliveWater.
 */
public class ChineseCalendarGB {
    /**
     * One entry a lunar year from 1900: bits 15..4 say which of months 1..12 have 30 days (else 29),
     * bits 3..0 the leap month (0 none), bit 16 whether the leap month has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520,
    };
    /** Lunar 1900-01-01. */
    private static final LocalDate BASE = LocalDate.of(1900, 1, 31);
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿"};
    /** The 24 solar terms, from the one at solar longitude 0 (spring equinox) in steps of 15 degrees. */
    private static final String[] TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露",
            "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};
    private static final String[] UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private static ChineseCalendarGB instance;
    /** Lunar day of the last date converted. */
    private static int lastDay = 1;

    public static ChineseCalendarGB getInstance() {
        if (instance == null) {
            instance = new ChineseCalendarGB();
        }
        return instance;
    }

    /**
     * Lunar year, month (1 to 12), day (1 to 30) and 1 for a leap month (else 0) of a Gregorian date.
     */
    public static int[] lunarDate(int year, int month, int day) {
        int offset = (int) ChronoUnit.DAYS.between(BASE, LocalDate.of(year, month, day));
        int y = 1900;
        while (offset >= yearDays(y)) {
            offset -= yearDays(y);
            y++;
        }
        int leap = LUNAR_INFO[y - 1900] & 0xf;
        int m = 1;
        boolean isLeap = false;
        while (true) {
            int days = isLeap ? leapDays(y) : monthDays(y, m);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (!isLeap && m == leap) {
                isLeap = true;
            } else {
                isLeap = false;
                m++;
            }
        }
        lastDay = offset + 1;
        return new int[]{y, m, offset + 1, isLeap ? 1 : 0};
    }

    /** Lunar month and day, e.g. 三月初五 in Chinese and Japanese, else 3/5. */
    public String getChineseCalendar(String date) {
        int[] d = lunarDate(date);
        if (AriUitl.isChineseCalendar()) {
            return monthName(d) + dayName(d[2]);
        }
        return d[1] + "/" + d[2];
    }

    /** Lunar day for a calendar cell; on the first of a month the month instead. */
    public String getChineseCalendarDate(String date) {
        int[] d = lunarDate(date);
        if (AriUitl.isChineseCalendar()) {
            return d[2] == 1 ? monthName(d) : dayName(d[2]);
        }
        return d[2] == 1 ? d[1] + "/1" : String.valueOf(d[2]);
    }

    public String getTideName(String date) {
        return getTideName(Global.CONTEXT, date);
    }

    /** Spring, middle or neap tide by the lunar day. */
    public String getTideName(Context context, String date) {
        return TideTextImageUtils.getTideName(context, lunarDate(date)[2]);
    }

    /** 3 for a spring tide, 2 for a middle one, 1 for a neap one. */
    public int getTideNameNum(String date) {
        String name = getTideName(date);
        if (name.equals(Global.CONTEXT.getString(R.string.Weather_MonthTide_Spring))) {
            return 3;
        }
        return name.equals(Global.CONTEXT.getString(R.string.Weather_MonthTide_Middle)) ? 2 : 1;
    }

    /** Whether the lunar day of the last date converted has live water. */
    public static boolean isAliveWater() {
        return TideTextImageUtils.isAliveWater(lastDay);
    }

    private static int[] lunarDate(String date) {
        String[] ymd = date.split("-");
        return lunarDate(Integer.parseInt(ymd[0].trim()), Integer.parseInt(ymd[1].trim()), Integer.parseInt(ymd[2].trim()));
    }

    /** The solar term that begins on this day (China time), or "" when none does. */
    public static String solarTerm(int year, int month, int day) {
        long start = LocalDate.of(year, month, day).atStartOfDay(ZoneOffset.ofHours(8)).toInstant().toEpochMilli();
        int before = (int) (Astro.sunLongitude(start) / 15);
        int after = (int) (Astro.sunLongitude(start + 86400000L) / 15);
        return before == after ? "" : TERMS[after];
    }

    public static String monthName(int[] d) {
        return (d[3] == 1 ? "闰" : "") + MONTHS[d[1] - 1] + "月";
    }

    public static String dayName(int day) {
        if (day == 10 || day == 20 || day == 30) {
            return (day == 10 ? "初" : day == 20 ? "二" : "三") + "十";
        }
        return TENS[day / 10] + UNITS[day % 10 - 1];
    }

    private static int monthDays(int year, int month) {
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int leapDays(int year) {
        if ((LUNAR_INFO[year - 1900] & 0xf) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        int days = leapDays(year);
        for (int m = 1; m <= 12; m++) {
            days += monthDays(year, m);
        }
        return days;
    }
}
