/*
 * Checks day arithmetic across month, year and leap-day ends, and how the JVM default time zone
 * changes offsets, parsing and formatting; restoreZone puts back any zone a test sets.
 */
package com.valvoro.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
    /**
     * Captured when JUnit builds the instance for each test, so it holds the zone from before that
     * test's setDefault calls.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void dayStepsCrossMonthAndYearEnds() {
        assertEquals("2024-01-01", UtilityDateTime.nDaysAfterOneDateString("2023-12-31", 1));
        assertEquals("2024-02-29", UtilityDateTime.nDaysAfterOneDateString("2024-03-01", -1));
        assertEquals("2023-03-01", UtilityDateTime.nDaysAfterOneDateString("2023-02-28", 1));
        assertEquals(29, DateUtils.getMonthOfDay(2024, 2));
        // 6 is Calendar's number for Friday, counting Sunday as 1, and 2024-03-01 is a Friday.
        assertEquals(6, DateUtils.getMonthFirstWeek(2024, 3));
        assertEquals("02:05", UtilityDateTime.minuteToHour(125));
    }

    @Test
    public void zoneOffsetsAndStampsFollowTheDeviceZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals(5.5, Utility.getTimeZoneD(), 1e-9);
        assertEquals("+05:30", Utility.getTimeZoneString2());
        // Midnight is read in the default zone: 2024-01-01 00:00 UTC is 1704067200000, and going
        // 5.5 h earlier gives 1704047400000.
        assertEquals(1704047400000L, DateUtils.toTimeStamp("2024-01-01"));
        TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"));
        assertEquals("-3:30", Utility.getTimeZoneString());
        // 1704063600000 is 23:00 UTC; going back 3:30 gives 19:30 on the day before.
        assertEquals("2023-12-31 19:30", DateUtils.formatTimeToDateStr(1704063600000L, "yyyy-MM-dd HH:mm"));
        assertEquals("2024-03-01", UtilityDateTime.nDaysAfterOneDateString("2024-02-29", 1));
    }
}
