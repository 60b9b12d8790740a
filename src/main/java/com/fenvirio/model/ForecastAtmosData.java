/*
 * Wraps one dataset; getDataset returns null until that field is filled.
 */
package com.fenvirio.model;

/**
 * Upper-air wind forecast.
 */
public class ForecastAtmosData {
    private ForecastAtmosDataset dataset;

    public ForecastAtmosDataset getDataset() {
        return dataset;
    }
}
