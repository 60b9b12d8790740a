/*
 * Checks that TideApp.test2, given the constants as a List plus a datum, returns the same curve as
 * TideApp.test on the array with every height raised by that datum. The test switches the JVM
 * default time zone, and the @After method puts the saved one back. With Asia/Shanghai as default,
 * the result reports a timezone of 8.0, the UTC+8 offset of that zone.
 */
package com.fenvirio.algorithm;

import static org.junit.Assert.assertEquals;

import com.fenvirio.model.TideResult;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.TimeZone;

public class TideAppTest {
    /**
     * Captured when the instance is built, before the test changes the process-wide default, so
     * restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Without this, later tests in the same JVM would run in Asia/Shanghai.
        TimeZone.setDefault(zone);
    }

    /** "LAT" (test2) lifts the "MSL" curve of the flat tide_hc by the datum; the times stay. */
    @Test
    public void latBranchAddsDatum() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // The same nine values go to test as an array and to test2 as a List, so the two results
        // differ only by the datum.
        double[] hc = {28.9841042, 1.2, 100.0, 30.0, 0.4, 140.0, 15.0410686, 0.3, 200.0};
        TideResult msl = TideApp.test(2024, 5, 1, hc);
        TideResult lat = TideApp.test2(2024, 5, 1, Arrays.asList(28.9841042, 1.2, 100.0, 30.0, 0.4, 140.0, 15.0410686, 0.3, 200.0), 2.5);
        assertEquals(8.0, lat.getTimezone(), 0);
        assertEquals(msl.getPeakPoints().size(), lat.getPeakPoints().size());
        for (int i = 0; i < msl.getPeakPoints().size(); i++) {
            // Peak times must match exactly: the datum moves the curve up and leaves the minutes
            // of highs and lows alone.
            assertEquals(msl.getPeakPoints().get(i).getMinuts(), lat.getPeakPoints().get(i).getMinuts());
            // Each peak height is expected to be 2.5 higher, within 1e-9 for floating rounding.
            assertEquals(msl.getPeakPoints().get(i).getHeight() + 2.5, lat.getPeakPoints().get(i).getHeight(), 1e-9);
        }
        // One sample of the full curve, index 100, gets the same check, so the shift reaches the
        // tide points as well as the peaks.
        assertEquals(msl.getTidePoints().get(100).getHeight() + 2.5, lat.getTidePoints().get(100).getHeight(), 1e-9);
    }
}
