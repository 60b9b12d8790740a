package com.fenvirio.model;

/**
 * Wave part of the global-model forecast.
 */
public class ForecastECMVFWAM {
    private ForecastECMVFWAMDataset dataset;

    public ForecastECMVFWAMDataset getDataset() {
        return dataset;
    }
}
