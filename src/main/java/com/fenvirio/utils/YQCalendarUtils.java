package com.fenvirio.utils;

import com.fenvirio.model.YQNLModel;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ChineseCalendarGB;

/**
 * The Chinese lunar date of a day, as the fishing-index calendar shows it.
 */
public class YQCalendarUtils {
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";

    /**
     * Lunar year (as its stem-branch name, e.g. 甲辰年), month and day of a Gregorian date, and the
     * solar term that begins that day.
     */
    public static YQNLModel getNLModel(int year, int month, int day) {
        int[] lunar = ChineseCalendarGB.lunarDate(year, month, day);
        YQNLModel model = new YQNLModel();
        int cycle = Math.floorMod(lunar[0] - 4, 60);
        model.chineseYearStr = "" + STEMS.charAt(cycle % 10) + BRANCHES.charAt(cycle % 12) + "年";
        model.chineseMonthStr = ChineseCalendarGB.monthName(lunar);
        model.chineseDayStr = ChineseCalendarGB.dayName(lunar[2]);
        model.chineseMonth = lunar[1];
        model.chineseDay = lunar[2];
        model.jieQi = ChineseCalendarGB.solarTerm(year, month, day);
        return model;
    }
}
