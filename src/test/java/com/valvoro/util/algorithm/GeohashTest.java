/*
 * Checks Geohash round trips: a point encodes to a known prefix and decodes back within 1e-6
 * degrees, a five-character cell decodes near its centre, and moving one cell width east reaches
 * the next cell.
 */
package com.valvoro.util.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeohashTest {

    @Test
    public void encodesKnownPlaceAndDecodesBack() {
        String hash = Geohash.encode(57.64911, 10.40744);
        assertTrue(hash, hash.startsWith("u4pruydqqvj"));
        double[] back = Geohash.decode(hash);
        assertEquals(57.64911, back[0], 1e-6);
        assertEquals(10.40744, back[1], 1e-6);
        double[] cell = Geohash.decode("ezs42");
        // "ezs42" has 13 longitude and 12 latitude bits, so its cell is about 0.044° each way, and
        // 0.03 covers any point of the cell against its centre.
        assertEquals(42.605, cell[0], 0.03);
        assertEquals(-5.603, cell[1], 0.03);
    }

    @Test
    public void neighbourCellIsOneCellAway() {
        // 360 / 2^30 ≈ 3.35e-7°, the width of a cell with 30 longitude bits; the exact asserts
        // below hold only if encode uses that many.
        double width = 360 / Math.pow(2, 30);
        double[] centre = Geohash.decode(Geohash.encode(-33.8688, 151.2093));
        String east = Geohash.encode(centre[0], centre[1] + width);
        assertNotEquals(Geohash.encode(centre[0], centre[1]), east);
        double[] eastCentre = Geohash.decode(east);
        assertEquals(centre[1] + width, eastCentre[1], 1e-12);
        assertEquals(centre[0], eastCentre[0], 1e-12);
        // Keeps four characters and appends %, unlike StringUtils.getGeohashCut, which keeps five.
        assertEquals("r3gx%", Geohash.getGeohashCut(east));
    }
}
