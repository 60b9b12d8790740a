package com.fenvirio.utils;

/**
 * Values derived from the model (ECMWF) weather series.
 */
public class EcmWeatherUtils {
    public static final EcmWeatherUtils INSTANCE = new EcmWeatherUtils();

    /** Magnus formula constants over water. */
    private static final double MAGNUS_B = 17.625;
    private static final double MAGNUS_C = 243.04;

    private EcmWeatherUtils() {
    }

    /**
     * Relative humidity in percent (0 to 100) from the air temperature and the dew point, both in
     * Celsius.
     */
    public double calculateHumidity(double temperature, double dewPoint) {
        double rh = 100 * Math.exp(MAGNUS_B * dewPoint / (MAGNUS_C + dewPoint) - MAGNUS_B * temperature / (MAGNUS_C + temperature));
        return Math.max(0, Math.min(100, rh));
    }
}
