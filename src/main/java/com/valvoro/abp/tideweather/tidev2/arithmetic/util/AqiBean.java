/*
 * Read shape of a parsed air-quality forecast: a location key, the update time as a string, and a
 * DataSet of per-hour lists. Only geohash has a setter, so the other fields must be filled by some
 * other means than these methods.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import java.util.List;

/**
 * Air quality forecast of the weather answer: hourly pollutant series (times "yyyy-MM-ddTHH:mm:ss", UTC).
 */
public class AqiBean {
    private String geohash;
    /**
     * Kept as the raw string; nothing here parses it.
     */
    private String updateTime;
    private DataSet dataset;

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public DataSet getDataset() {
        return dataset;
    }

    /** Series by hour. */
    public static class DataSet {
        /**
         * The lists are parallel: index i of each pollutant list belongs to ftime.get(i). Their
         * lengths are not checked, and a list that was never filled is null.
         */
        private List<String> ftime;
        /**
         * Elements are boxed Doubles, so any of them may be null, and unboxing a null into a
         * double throws NullPointerException.
         */
        private List<Double> co;
        private List<Double> no2;
        private List<Double> o3;
        private List<Double> so2;
        private List<Double> pm10;
        private List<Double> pm25;

        public List<String> getFtime() {
            return ftime;
        }

        public List<Double> getCo() {
            return co;
        }

        public List<Double> getNo2() {
            return no2;
        }

        public List<Double> getO3() {
            return o3;
        }

        public List<Double> getSo2() {
            return so2;
        }

        public List<Double> getPm10() {
            return pm10;
        }

        public List<Double> getPm25() {
            return pm25;
        }
    }
}
