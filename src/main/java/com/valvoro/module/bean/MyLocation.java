/*
 * Holds display data for a location: its name, hasc and geohash, update and temperature text, and
 * an attached WeatherBean. It has plain getters and setters with no checks or defaults, so every
 * field stays null until it is set.
 */
package com.valvoro.module.bean;

import com.valvoro.db.db.model.WeatherBean;

public class MyLocation {
    private String name;
    private String hasc;
    private String geohash;
    private String update;
    private String temperature;
    /**
     * Set separately from geohash; nothing here keeps the two matching.
     */
    private WeatherBean weatherBean;

    public WeatherBean getWeatherBean() {
        return weatherBean;
    }

    public void setWeatherBean(WeatherBean weatherBean) {
        this.weatherBean = weatherBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
