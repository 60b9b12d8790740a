package com.fenvirio.model;

/**
 * Answer of the global-model forecast.
 */
public class ForecastECMVFResp {
    private ForecastECMVFData data;

    public ForecastECMVFData getData() {
        return data;
    }
}
