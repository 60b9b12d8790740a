package com.fenvirio.model;

/**
 * Answer of the upper-air wind forecast.
 */
public class ForecastAtmosResponse {
    private ForecastAtmosData data;

    public ForecastAtmosData getData() {
        return data;
    }
}
