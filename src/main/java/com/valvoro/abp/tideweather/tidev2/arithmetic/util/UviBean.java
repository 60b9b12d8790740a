/*
 * Holds a place's geohash and an hourly UV series as plain fields. DataSet keeps ftime and uvi as
 * two separate lists, and each getter returns the stored list itself, which is null until
 * assigned.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import java.util.List;

/**
 * UV index forecast of the weather answer.
 */
public class UviBean {
    private String geohash;
    private DataSet dataset;

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public DataSet getDataset() {
        return dataset;
    }

    /** Series by hour. */
    public static class DataSet {
        private List<String> ftime;
        private List<Double> uvi;

        public List<String> getFtime() {
            return ftime;
        }

        public List<Double> getUvi() {
            return uvi;
        }
    }
}
