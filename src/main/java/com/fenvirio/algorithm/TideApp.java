package com.fenvirio.algorithm;

import com.fenvirio.model.TideResult;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;

import java.time.ZoneId;
import java.util.List;

/**
 * Tide day from the flat tide_hc list (layout in {@link Tides}), on the clock of the device's
 * time zone. test gives heights about mean sea level (datum setting "MSL"); test2 adds the datum,
 * the height of mean sea level above the lowest astronomical tide (setting "LAT").
 */
public class TideApp {

    public static TideResult test(int year, int month, int day, double[] tideHc) {
        return test2(year, month, day, tideHc, 0);
    }

    public static TideResult test(int year, int month, int day, List<Double> tideHc) {
        return test2(year, month, day, tideHc, 0);
    }

    public static TideResult test2(int year, int month, int day, double[] tideHc, double datum) {
        return Tides.tideResultFor(year, month, day, ZoneId.systemDefault(), datum, tideHc);
    }

    public static TideResult test2(int year, int month, int day, List<Double> tideHc, double datum) {
        return test2(year, month, day, tideHc.stream().mapToDouble(Double::doubleValue).toArray(), datum);
    }
}
