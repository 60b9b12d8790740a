/*
 * Read shape of a parsed sea-surface-temperature forecast: a location key plus an SstData of
 * parallel time and temperature lists.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import java.util.List;

/**
 * Sea surface temperature forecast of the weather answer (kelvin).
 */
public class SstBean {
    private String geohash;
    private SstData dataset;

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public SstData getDataset() {
        return dataset;
    }

    /** Series by time. */
    public static class SstData {
        /**
         * ftime.get(i) is the time of tmp.get(i); nothing checks that the lengths match.
         */
        private List<String> ftime;
        /**
         * In kelvin; subtract 273.15 for Celsius.
         */
        private List<Double> tmp;

        public List<String> getFtime() {
            return ftime;
        }

        public List<Double> getTmp() {
            return tmp;
        }
    }
}
