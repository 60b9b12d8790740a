package com.fenvirio.model;

/**
 * Global-model forecast: atmosphere (ifs) and waves (wam).
 */
public class ForecastECMVFData {
    private ForecastECMVFIFS ifs;
    private ForecastECMVFWAM wam;

    public ForecastECMVFIFS getIfs() {
        return ifs;
    }

    public ForecastECMVFWAM getWam() {
        return wam;
    }
}
