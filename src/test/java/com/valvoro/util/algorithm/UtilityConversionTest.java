/*
 * Pins degree conversions. −22.5536 splits into 22°, then 0.5536 × 60 = 33.216′ and 0.216 × 60 ≈
 * 13″, with the sign becoming S. 30°36′ joins as 30 + 36/60 = 30.6. The fraction 0.05 of 114.05
 * gives 3.0000′ in degrees-and-minutes form.
 */
package com.valvoro.util.algorithm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilityConversionTest {

    @Test
    public void degreesMinutesSecondsBothWays() {
        assertArrayEquals(new String[]{"22", "33", "13"}, UtilityConversion.formatLatLngToArray(-22.5536));
        assertEquals(30.6, UtilityConversion.formatMStoM(30, 36), 1e-9);
        assertArrayEquals(new int[]{30, 36}, UtilityConversion.formatMtoMS(30.6));
        assertEquals("22°33′13″S", UtilityConversion.getLatDMSString(-22.5536));
        assertEquals("114°3.0000′E", UtilityConversion.getLngDMString(114.05));
        assertEquals("E 114.0500  N 22.5000", UtilityConversion.getLatLngString(22.5, 114.05));
    }
}
