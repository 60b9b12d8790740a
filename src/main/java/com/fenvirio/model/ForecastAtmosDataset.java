/*
 * Holds twelve series, a speed list and a direction list for each of six heights; the speed at
 * height N pairs with the direction at the same N, index by index. Only getters exist, so every
 * list is null until filled from outside. Check for null before reading, and do not assume both
 * lists of a pair have the same length.
 */
package com.fenvirio.model;

import java.util.List;

/**
 * Wind speed (m/s) and direction (degrees) 20 to 100 m above ground, by forecast hour.
 */
public class ForecastAtmosDataset {
    /**
     * Entries are boxed Double, so a null entry throws NullPointerException when unboxed to
     * double.
     */
    private List<Double> wind_grd20;
    private List<Double> wind_grd30;
    private List<Double> wind_grd40;
    private List<Double> wind_grd50;
    private List<Double> wind_grd80;
    private List<Double> wind_grd100;
    private List<Double> wdir_grd20;
    private List<Double> wdir_grd30;
    private List<Double> wdir_grd40;
    private List<Double> wdir_grd50;
    private List<Double> wdir_grd80;
    private List<Double> wdir_grd100;

    public List<Double> getWind_grd20() {
        return wind_grd20;
    }

    public List<Double> getWind_grd30() {
        return wind_grd30;
    }

    public List<Double> getWind_grd40() {
        return wind_grd40;
    }

    public List<Double> getWind_grd50() {
        return wind_grd50;
    }

    public List<Double> getWind_grd80() {
        return wind_grd80;
    }

    public List<Double> getWind_grd100() {
        return wind_grd100;
    }

    public List<Double> getWdir_grd20() {
        return wdir_grd20;
    }

    public List<Double> getWdir_grd30() {
        return wdir_grd30;
    }

    public List<Double> getWdir_grd40() {
        return wdir_grd40;
    }

    public List<Double> getWdir_grd50() {
        return wdir_grd50;
    }

    public List<Double> getWdir_grd80() {
        return wdir_grd80;
    }

    public List<Double> getWdir_grd100() {
        return wdir_grd100;
    }
}
