package com.fenvirio.model;

import java.util.List;

/**
 * Tide data V3: datum, hc rows as in V2, and tide_hc, the same rows one after another.
 */
public class TidalV3DataModel {
    private double datum;
    private List<List<Double>> hc;
    private List<Double> tide_hc;

    public double getDatum() {
        return datum;
    }

    public List<List<Double>> getHc() {
        return hc;
    }

    public List<Double> getTide_hc() {
        return tide_hc;
    }
}
