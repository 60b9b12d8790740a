package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SunMoonTimeTest {

    /** Greenwich, 21 June 2024: sunrise 04:43 and sunset 21:21 BST (UTC+1). */
    @Test
    public void sunriseAtGreenwich() {
        SunMoonTime t = SunMoonTime.getSunMoonTime(-0.0015, 51.4779, 2024, 6, 21, 1);
        assertEquals(4 + 43 / 60.0, t.getSunRise()[0], 1.5 / 60);
        assertEquals(21 + 21 / 60.0, t.getSunSet()[0], 1.5 / 60);
        assertEquals(16.63, t.getDayTime(), 0.05);
    }

    /** New moon 10 March 2024 09:00 UTC, full moon 25 March 07:00 UTC: ages at noon UTC. */
    @Test
    public void moonAgeAndPhase() {
        double[] ages = MoonAge.getMoonAge(2024, 3, 0);
        assertEquals(32, ages.length);
        assertEquals(0.125, ages[10], 0.01);
        assertEquals(15.125, ages[25], 0.01);
        assertEquals("1", MoonAge.getMoonImg(2024, 3, 10, 0));
        assertEquals("29", MoonAge.getMoonImg(2024, 3, 9, 0));
    }
}
