/*
 * Mutable bundle of six unit choices held as strings. They are set all at once by the constructor
 * or one at a time through setters. Values are kept as given: nothing here checks that they are
 * valid indexes. The only constructor takes all six, so each instance built in code starts with
 * every choice supplied by the caller.
 */
package com.valvoro.module.bean.other;

/**
 * Unit choices by index: length, temperature, air pressure, wind speed, distance, current speed.
 */
public class Units {
    /**
     * Held as strings such as "1", so a caller comparing indexes must parse them first.
     */
    private String length;
    private String temperature;
    private String airPressure;
    private String windSpeed;
    private String distance;
    private String currentSpeed;

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getAirPressure() {
        return airPressure;
    }

    public void setAirPressure(String airPressure) {
        this.airPressure = airPressure;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(String currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    /**
     * Six parameters of the same type in a fixed order: swapping two of them still compiles but
     * mixes up the units.
     */
    public Units(String length, String temperature, String airPressure, String windSpeed, String distance, String currentSpeed) {
        this.length = length;
        this.temperature = temperature;
        this.airPressure = airPressure;
        this.windSpeed = windSpeed;
        this.distance = distance;
        this.currentSpeed = currentSpeed;
    }
}
