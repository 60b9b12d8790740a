package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import static org.junit.Assert.assertEquals;

import com.fenvirio.model.TideResult;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;

import org.junit.Test;

public class TidesViewDataTest {

    /** An edit of +17 min moves the curve 15 min later (the chart adds the other 2) and its peaks. */
    @Test
    public void resetMinuteShiftsCurveAndPeaks() {
        double[] s2 = {30.0, 1.0, 30.0};
        TidesViewData data = new TidesViewData();
        data.setYesterdayResult(Tides.tideResultFor(2024, 5, 31, 0, 0, s2));
        data.setTodayResult(Tides.tideResultFor(2024, 6, 1, 0, 0, s2));
        data.setTomorrowResult(Tides.tideResultFor(2024, 6, 2, 0, 0, s2));
        TideResult drawn = Tides.tideResultFor(2024, 6, 1, 0, 0, s2);
        data.setResultAll(drawn);
        data.resetMinute(17, false);
        // S2 with g = 30 is high at 1:00 and 13:00 UTC, so now at 1:15 and 13:15.
        assertEquals(75, drawn.getPeakPoints().get(0).getMinuts());
        assertEquals(795, drawn.getPeakPoints().get(2).getMinuts());
        assertEquals(data.getYesterdayResult().getTidePoints().get(285).getHeight(), drawn.getTidePoints().get(0).getHeight(), 1e-9);
        assertEquals(data.getTodayResult().getTidePoints().get(0).getHeight(), drawn.getTidePoints().get(3).getHeight(), 1e-9);
    }
}
