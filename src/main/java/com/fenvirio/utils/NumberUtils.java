package com.fenvirio.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Rounding of measured values for display.
 */
public class NumberUtils {

    /**
     * The value rounded half up to this many decimals.
     */
    public static double getNumberScale(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return value;
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The value with exactly two decimals. */
    public static String getNumberFormatScale2Str(double value) {
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    /** The value with exactly three decimals. */
    public static String getNumberFormatScale3Str(double value) {
        return String.format(Locale.ENGLISH, "%.3f", value);
    }
}
