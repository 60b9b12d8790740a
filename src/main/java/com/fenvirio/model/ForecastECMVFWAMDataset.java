/*
 * Holds the wave forecast as parallel lists: the value at index i of each series belongs to ftime
 * at index i.
 */
package com.fenvirio.model;

import java.util.List;

/**
 * Wave series by forecast time: height (m), periods (s), direction (degrees).
 */
public class ForecastECMVFWAMDataset {
    /**
     * Kept apart from the ftime of ForecastECMVFIFSDataset; pair wave values with times through
     * this list.
     */
    private List<String> ftime;
    private List<Double> wave_height;
    private List<Double> wave_period;
    private List<Double> wave_peak_period;
    private List<Double> wave_direction;

    public List<String> getFtime() {
        return ftime;
    }

    public List<Double> getWave_height() {
        return wave_height;
    }

    public List<Double> getWave_period() {
        return wave_period;
    }

    public List<Double> getWave_peak_period() {
        return wave_peak_period;
    }

    public List<Double> getWave_direction() {
        return wave_direction;
    }
}
