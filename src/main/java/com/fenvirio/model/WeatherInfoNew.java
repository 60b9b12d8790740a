/*
 * Wraps one DataSet of parallel hourly series: ftime gives the time at each index, and every other
 * list holds its value for that time at the same index. Setters store the caller's list itself,
 * not a copy, so later changes to that list show here. Nothing checks that the lists have the same
 * length.
 */
package com.fenvirio.model;

import java.util.List;

/**
 * Atmosphere block of the weather answer.
 */
public class WeatherInfoNew {
    private DataSet dataset;

    public DataSet getDataset() {
        return dataset;
    }

    public void setDataset(DataSet dataset) {
        this.dataset = dataset;
    }

    /**
     * Hourly series by forecast time (ftime): tmp in K, pres in Pa, wind and gust in m/s,
     * wdir in degrees, apcp in mm, tcdc and rh in %, vis in m, snod in m;
     * wind_grdN/wdir_grdN at N metres.
     */
    public static class DataSet {
        private List<String> ftime;
        /**
         * Subtract 273.15 for Celsius, so 293.15 K is 20 °C; ForecastECMVFIFSDataset's
         * temperatures are already in Celsius.
         */
        private List<Double> tmp;
        /**
         * Multiply by about 1.9438 for knots, so 10 m/s is about 19.4 kt.
         */
        private List<Double> wind;
        private List<Double> wdir;
        private List<Double> gust;
        /**
         * Entries are boxed Double, so a null entry throws NullPointerException when unboxed to
         * double; the same holds for every Double series here.
         */
        private List<Double> apcp;
        private List<Double> tcdc;
        /**
         * Given in metres; multiply by 100 for centimetres, so 0.05 m is 5 cm.
         */
        private List<Double> snod;
        /**
         * Holds one boxed Boolean per hour; a null entry throws NullPointerException when used
         * directly as a condition, while Boolean.TRUE.equals treats it as false.
         */
        private List<Boolean> csnow;
        /**
         * Divide by 100 for hPa, so 101325 Pa is 1013.25 hPa.
         */
        private List<Double> pres;
        private List<Double> rh;
        /**
         * Given in metres; divide by 1000 for kilometres, so 8000 m is 8 km.
         */
        private List<Double> vis;
        /**
         * Speed and direction come in pairs for 20, 30, 40, 50, 80, 100 and 200 m; read both lists
         * of a pair at the same ftime index.
         */
        private List<Double> wind_grd20;
        private List<Double> wdir_grd20;
        private List<Double> wind_grd30;
        private List<Double> wdir_grd30;
        private List<Double> wind_grd40;
        private List<Double> wdir_grd40;
        private List<Double> wind_grd50;
        private List<Double> wdir_grd50;
        private List<Double> wind_grd80;
        private List<Double> wdir_grd80;
        private List<Double> wind_grd100;
        private List<Double> wdir_grd100;
        private List<Double> wind_grd200;
        private List<Double> wdir_grd200;

        public List<String> getFtime() {
            return ftime;
        }

        public void setFtime(List<String> ftime) {
            this.ftime = ftime;
        }

        public List<Double> getTmp() {
            return tmp;
        }

        public void setTmp(List<Double> tmp) {
            this.tmp = tmp;
        }

        public List<Double> getWind() {
            return wind;
        }

        public void setWind(List<Double> wind) {
            this.wind = wind;
        }

        public List<Double> getWdir() {
            return wdir;
        }

        public void setWdir(List<Double> wdir) {
            this.wdir = wdir;
        }

        public List<Double> getGust() {
            return gust;
        }

        public void setGust(List<Double> gust) {
            this.gust = gust;
        }

        public List<Double> getApcp() {
            return apcp;
        }

        public void setApcp(List<Double> apcp) {
            this.apcp = apcp;
        }

        public List<Double> getTcdc() {
            return tcdc;
        }

        public void setTcdc(List<Double> tcdc) {
            this.tcdc = tcdc;
        }

        public List<Double> getSnod() {
            return snod;
        }

        public void setSnod(List<Double> snod) {
            this.snod = snod;
        }

        public List<Boolean> getCsnow() {
            return csnow;
        }

        public void setCsnow(List<Boolean> csnow) {
            this.csnow = csnow;
        }

        public void setPres(List<Double> pres) {
            this.pres = pres;
        }

        public void setRh(List<Double> rh) {
            this.rh = rh;
        }

        public void setVis(List<Double> vis) {
            this.vis = vis;
        }

        public void setWind_grd20(List<Double> wind_grd20) {
            this.wind_grd20 = wind_grd20;
        }

        public void setWdir_grd20(List<Double> wdir_grd20) {
            this.wdir_grd20 = wdir_grd20;
        }

        public void setWind_grd30(List<Double> wind_grd30) {
            this.wind_grd30 = wind_grd30;
        }

        public void setWdir_grd30(List<Double> wdir_grd30) {
            this.wdir_grd30 = wdir_grd30;
        }

        public void setWind_grd40(List<Double> wind_grd40) {
            this.wind_grd40 = wind_grd40;
        }

        public void setWdir_grd40(List<Double> wdir_grd40) {
            this.wdir_grd40 = wdir_grd40;
        }

        public void setWind_grd50(List<Double> wind_grd50) {
            this.wind_grd50 = wind_grd50;
        }

        public void setWdir_grd50(List<Double> wdir_grd50) {
            this.wdir_grd50 = wdir_grd50;
        }

        public void setWind_grd80(List<Double> wind_grd80) {
            this.wind_grd80 = wind_grd80;
        }

        public void setWdir_grd80(List<Double> wdir_grd80) {
            this.wdir_grd80 = wdir_grd80;
        }

        public void setWind_grd100(List<Double> wind_grd100) {
            this.wind_grd100 = wind_grd100;
        }

        public void setWdir_grd100(List<Double> wdir_grd100) {
            this.wdir_grd100 = wdir_grd100;
        }

        public void setWind_grd200(List<Double> wind_grd200) {
            this.wind_grd200 = wind_grd200;
        }

        public void setWdir_grd200(List<Double> wdir_grd200) {
            this.wdir_grd200 = wdir_grd200;
        }
    }
}
