/*
 * Holds an atmosphere forecast as an updateTime string and a DataSet. The DataSet has ftime
 * strings, ten Double series and one Boolean series. No field has a setter, so each stays null
 * until assigned. The getters return the stored lists themselves, not copies.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import java.util.List;

/**
 * Atmosphere forecast of the weather answer.
 */
public class WeatherInfoNew {
    private String updateTime;
    private DataSet dataset;

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns null until dataset is assigned, so check it before reading any series.
     */
    public DataSet getDataset() {
        return dataset;
    }

    /** Series by hour: temperature (K), humidity, pressure, rain, cloud, snow, wind (m/s, deg), gust, visibility. */
    public static class DataSet {
        private List<String> ftime;
        private List<Double> tmp;
        private List<Double> rh;
        private List<Double> pres;
        private List<Double> apcp;
        private List<Double> tcdc;
        /**
         * csnow is the only Boolean series, so unboxing a null entry into a boolean throws
         * NullPointerException.
         */
        private List<Boolean> csnow;
        private List<Double> snod;
        private List<Double> wdir;
        private List<Double> wind;
        private List<Double> gust;
        private List<Double> vis;

        public List<String> getFtime() {
            return ftime;
        }

        public List<Double> getTmp() {
            return tmp;
        }

        public List<Double> getRh() {
            return rh;
        }

        public List<Double> getPres() {
            return pres;
        }

        public List<Double> getApcp() {
            return apcp;
        }

        public List<Double> getTcdc() {
            return tcdc;
        }

        public List<Boolean> getCsnow() {
            return csnow;
        }

        public List<Double> getSnod() {
            return snod;
        }

        public List<Double> getWdir() {
            return wdir;
        }

        public List<Double> getWind() {
            return wind;
        }

        public List<Double> getGust() {
            return gust;
        }

        public List<Double> getVis() {
            return vis;
        }
    }
}
