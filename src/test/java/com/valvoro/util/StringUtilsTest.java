/*
 * Pins the lenient parsers and the text checks. The parsers truncate decimals ("12.7" gives 12)
 * and fall back to 0 or a given default. The literal null counts as null after trimming. The CJK
 * character counts as two, so "a潮b" gives 4. "a@b" is rejected as an email, and the geohash cut
 * keeps five characters.
 */
package com.valvoro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void lenientParsingAndChecks() {
        assertEquals(12, StringUtils.toInt("12.7"));
        assertEquals(0, StringUtils.toInt("abc"));
        assertEquals(7, StringUtils.toInt(null, 7));
        assertEquals(3.5, StringUtils.toDouble(" 3.5 "), 0);
        assertEquals(2L, StringUtils.toLong("2.9"));
        assertTrue(StringUtils.isStringNull(" null "));
        assertFalse(StringUtils.isStringNull("0"));
        assertEquals(4, StringUtils.getStringLength("a潮b"));
        assertTrue(StringUtils.isEmail("a.b@sea-tide.co"));
        assertFalse(StringUtils.isEmail("a@b"));
        assertEquals("wx4g0", StringUtils.getGeohashCut("wx4g0bm6c"));
    }
}
