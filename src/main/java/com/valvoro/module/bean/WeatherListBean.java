package com.valvoro.module.bean;

import java.util.List;
import java.util.Map;

/**
 * Weather table rows (column name to value) and the time they were made.
 */
public class WeatherListBean {
    private long update;
    private List<Map<String, String>> weatherList;

    public long getUpdate() {
        return update;
    }

    public void setUpdate(long update) {
        this.update = update;
    }

    public List<Map<String, String>> getWeatherList() {
        return weatherList;
    }

    public void setWeatherList(List<Map<String, String>> weatherList) {
        this.weatherList = weatherList;
    }
}
