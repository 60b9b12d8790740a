package com.valvoro.abp.tideweather.tidev2.arithmetic;

import static org.junit.Assert.assertEquals;

import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePeakType;
import com.fenvirio.model.TideResult;

import org.junit.Test;

import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;

public class TidesTest {

    /**
     * M2 alone: its equilibrium argument at 2020-01-01 0:00 UTC is 227.47 deg (published tables),
     * so a phase lag of 227.47 + 6 h * 28.9841042 deg/h puts a high water at 06:00 UTC, the next
     * one 12 h 25 min later, both at datum + f H (the nodal factor f is 1.005 that day), the low
     * between at datum - f H.
     */
    @Test
    public void m2HighsAtDatumPlusAmplitude() {
        TideResult r = Tides.tideResultFor(2020, 1, 1, 0, 2.0, "[[28.9841042, 1.0, 41.37]]");
        assertEquals(289, r.getTidePoints().size());
        assertEquals(1440, r.getTidePoints().get(288).getMinuts());
        TidePeakPoint high1 = r.getPeakPoints().get(0), low = r.getPeakPoints().get(1), high2 = r.getPeakPoints().get(2);
        assertEquals(TidePeakType.HIGH, high1.getType());
        assertEquals(360, high1.getMinuts(), 1);
        assertEquals(745, high2.getMinuts() - high1.getMinuts(), 1);
        assertEquals(TidePeakType.LOW, low.getType());
        assertEquals(3.005, high1.getHeight(), 0.001);
        assertEquals(0.995, low.getHeight(), 0.001);
        // Rising before the high, falling after it, about 2 pi H / 12.42 h = 0.508 m/h at mid tide (15:19).
        assertEquals(1, r.getTidePoints().get(60).type);
        assertEquals(-1, r.getTidePoints().get(90).type);
        assertEquals(0.508, r.getTidePoints().get(184).getSpeed(), 0.002);
    }

    /**
     * New York changes to summer time at 02:00 on 2024-03-10. S2 with a lag of 180 deg is high at
     * 06:00 and 18:00 UTC: 01:00 on the winter clock, 14:00 on the summer clock. With the fixed
     * offset of the morning the afternoon high stands at 13:00.
     */
    @Test
    public void dayAcrossClockChange() {
        double[] s2 = {30.0, 1.0, 180.0};
        TideResult zoned = Tides.tideResultFor(2024, 3, 10, ZoneId.of("America/New_York"), 0, s2);
        assertEquals(Arrays.asList(60, 480, 840, 1200), minutes(zoned));
        assertEquals(-4.0, zoned.getTimezone(), 0);
        TideResult fixed = Tides.tideResultFor(2024, 3, 10, -5, 0, Collections.singletonList(Arrays.asList(30.0, 1.0, 180.0)));
        assertEquals(Arrays.asList(60, 420, 780, 1140), minutes(fixed));
    }

    private static java.util.List<Integer> minutes(TideResult r) {
        java.util.List<Integer> m = new java.util.ArrayList<>();
        for (TidePeakPoint p : r.getPeakPoints()) {
            m.add(p.getMinuts());
        }
        return m;
    }
}
