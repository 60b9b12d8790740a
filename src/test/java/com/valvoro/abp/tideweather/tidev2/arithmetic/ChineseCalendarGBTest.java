/*
 * Checks conversion of Gregorian dates to lunar dates, returned as year, month, day and leap flag,
 * and to text whose form follows the default locale. The locale is saved when the test instance is
 * built and restored after each test, so later tests see the usual default.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

public class ChineseCalendarGBTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** 2023 has a leap second month: 22 March 2023 is its first day; 10 Feb 2024 is new year. */
    @Test
    public void lunarDates() {
        assertArrayEquals(new int[]{2024, 1, 1, 0}, ChineseCalendarGB.lunarDate(2024, 2, 10));
        // The fourth element is the leap flag: 0 for the first month of 2024 and 1 for the leap
        // second month of 2023.
        assertArrayEquals(new int[]{2023, 2, 1, 1}, ChineseCalendarGB.lunarDate(2023, 3, 22));
        Locale.setDefault(Locale.CHINA);
        assertEquals("闰二月初一", ChineseCalendarGB.getInstance().getChineseCalendar("2023-3-22"));
        assertEquals("廿二", ChineseCalendarGB.getInstance().getChineseCalendarDate("2024-03-02"));
        Locale.setDefault(Locale.US);
        assertEquals("1/22", ChineseCalendarGB.getInstance().getChineseCalendar("2024-03-02"));
    }
}
