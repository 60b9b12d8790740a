package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import java.util.List;

/**
 * A place's weather days as they are cached: ret 0 when valid, the days, the geohashes of the
 * weather and wave cells they come from, the update time and the time zone they were made in.
 */
public class TidesWeather {
    private int ret;
    private List<WeatherInfo> data;
    private String geohash;
    private String weatherGeohash;
    private String waveGeohash;
    private long update;
    private double tz;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<WeatherInfo> getData() {
        return data;
    }

    public void setData(List<WeatherInfo> data) {
        this.data = data;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getWeatherGeohash() {
        return weatherGeohash;
    }

    public void setWeatherGeohash(String weatherGeohash) {
        this.weatherGeohash = weatherGeohash;
    }

    public String getWaveGeohash() {
        return waveGeohash;
    }

    public void setWaveGeohash(String waveGeohash) {
        this.waveGeohash = waveGeohash;
    }

    public long getUpdate() {
        return update;
    }

    public void setUpdate(long update) {
        this.update = update;
    }

    public double getTz() {
        return tz;
    }

    public void setTz(double tz) {
        this.tz = tz;
    }
}
