/*
 * Contract to request weather data for a geohash location.
 */
package com.valvoro.abp.tideweather.tidev2.model;

public interface WeatherModel {
    void getWeather(String geohash);
}
