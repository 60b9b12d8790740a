/*
 * Mutable display record for one forecast entry in a list: date, icon string, temperatures,
 * humidity, tide text, wind, waves and an hour count. The two constructors fill different subsets.
 * One builds a single-temperature entry flagged with isTide; the other builds a daily entry with
 * maximum, minimum, humidity and tide text. Fields a constructor skips keep Java defaults of zero,
 * false or null.
 */
package com.valvoro.abp.tideweather.tidev2.model;

public class WeatherListShow {
    String date;
    String imageStr;
    float maxTemperature;
    float minTemperature;
    int humidity;
    String tide;
    /**
     * The boolean isTide and the String tide share the setter name setTide; the argument type
     * decides which field is written, e.g. setTide(true) versus setTide("high").
     */
    boolean  isTide;
    float  temperature;
    String wind;

    public boolean isTide() {
        return isTide;
    }

    public void setTide(boolean tide) {
        isTide = tide;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public int getAllHour() {
        return allHour;
    }

    public void setAllHour(int allHour) {
        this.allHour = allHour;
    }

    String waves;
    int allHour;

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getWaves() {
        return waves;
    }

    public void setWaves(String waves) {
        this.waves = waves;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageStr() {
        return imageStr;
    }

    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }

    public float getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(float maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public float getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(float minTemperature) {
        this.minTemperature = minTemperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public String getTide() {
        return tide;
    }

    public void setTide(String tide) {
        this.tide = tide;
    }

    /**
     * Sets temperature but not maxTemperature or minTemperature, so those read 0, humidity reads 0
     * and getTide() returns null.
     */
    public WeatherListShow(boolean tide,String date, String imageStr, float temperature, String wind, String waves,int  allHour) {
        isTide = tide;
        this.date = date;
        this.imageStr = imageStr;
        this.wind = wind;
        this.waves = waves;
        this.allHour=allHour;
        this.temperature=temperature;
    }

    /**
     * temperature stays 0 and isTide stays false for entries built this way, so getTemperature()
     * on them yields 0 rather than a daily value.
     */
    public WeatherListShow(String date, String imageStr, float maxTemperature, float minTemperature, int humidity, String tide,String wind, String waves,int  allHour) {
        this.date = date;
        this.imageStr = imageStr;
        this.maxTemperature = maxTemperature;
        this.minTemperature = minTemperature;
        this.humidity = humidity;
        this.tide = tide;
        this.wind = wind;
        this.waves = waves;
        this.allHour=allHour;
    }
}
