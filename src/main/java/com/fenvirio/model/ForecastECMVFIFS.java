package com.fenvirio.model;

/**
 * Atmosphere part of the global-model forecast.
 */
public class ForecastECMVFIFS {
    private ForecastECMVFIFSDataset dataset;

    public ForecastECMVFIFSDataset getDataset() {
        return dataset;
    }
}
