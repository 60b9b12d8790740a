package com.fenvirio.model;

import java.util.List;

/**
 * Tide answer V2: datum (mean sea level above chart datum, m) and harmonic constant rows [speed
 * deg/h, amplitude m, phase deg].
 */
public class TidalV2Response {
    private double datum;
    private List<List<Double>> hc;

    public double getDatum() {
        return datum;
    }

    public List<List<Double>> getHc() {
        return hc;
    }
}
