/*
 * Mutable holder for one stored air-quality record: a location key, six pollutant readings and two
 * long timestamps. Each field has a plain getter and setter, with no checks or unit conversion.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

/**
 * One hour of air quality as it is kept: pollutant concentrations (ug/m3, CO mg/m3), the hour and the update time (ms).
 */
public class AqSave {
    /**
     * Location key; its format is not checked when set.
     */
    private String geohash;
    /**
     * Unlike the other five readings, this one is in mg/m3, so comparing it with them in ug/m3
     * needs a factor of 1000.
     */
    private double co;
    private double no2;
    private double o3;
    private double so2;
    private double pm10;
    private double pm25;
    /**
     * Both times are primitive longs, so a time that was never set reads as 0 and cannot be told
     * apart from a real 0.
     */
    private long weathertime;
    private long updatetime;

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public double getCo() {
        return co;
    }

    public void setCo(double co) {
        this.co = co;
    }

    public double getNo2() {
        return no2;
    }

    public void setNo2(double no2) {
        this.no2 = no2;
    }

    public double getO3() {
        return o3;
    }

    public void setO3(double o3) {
        this.o3 = o3;
    }

    public double getSo2() {
        return so2;
    }

    public void setSo2(double so2) {
        this.so2 = so2;
    }

    public double getPm10() {
        return pm10;
    }

    public void setPm10(double pm10) {
        this.pm10 = pm10;
    }

    public double getPm25() {
        return pm25;
    }

    public void setPm25(double pm25) {
        this.pm25 = pm25;
    }

    public long getWeathertime() {
        return weathertime;
    }

    public void setWeathertime(long weathertime) {
        this.weathertime = weathertime;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }
}
