/*
 * Carries one weather entry as mutable hour, wimg and num strings plus a float tz. Each field has
 * a plain getter and setter, and nothing checks or parses the string values.
 */
package com.valvoro.abp.tideweather.tidev2.model;

public class WeatherItemBean {
    private String hour;
    private String wimg;
    private String num;//温度
    /**
     * The default of 8 survives only through the no-arg constructor. The four-argument constructor
     * always overwrites it.
     */
    private float tz = 8;//时区

    public WeatherItemBean(String hour, String wimg, String num, float tz) {
        this.hour = hour;
        this.wimg = wimg;
        this.num = num;
        this.tz = tz;
    }

    public WeatherItemBean() {
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getWimg() {
        return wimg;
    }

    public void setWimg(String wimg) {
        this.wimg = wimg;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public float getTz() {
        return tz;
    }

    public void setTz(float tz) {
        this.tz = tz;
    }
}
