/*
 * Holds seventeen parallel series of one atmosphere forecast: ftime gives the time at each index,
 * and every other list holds its value for that time at the same index. Only getters exist, so any
 * list is null until filled from outside, and nothing here checks that the lengths agree.
 */
package com.fenvirio.model;

import java.util.List;

/**
 * Atmosphere series by forecast time (ftime): temperatures in Celsius, speeds in m/s.
 */
public class ForecastECMVFIFSDataset {
    private List<String> ftime;
    /**
     * Already in Celsius, unlike the kelvin tmp of WeatherInfoNew.DataSet, so no 273.15 offset
     * applies here.
     */
    private List<Double> temperature_2m;
    private List<Double> dew_point_2m;
    private List<Double> precipitation;
    private List<Double> snow_depth;
    private List<Double> cloud_cover;
    private List<Double> cloud_cover_high;
    private List<Double> visibility;
    private List<Double> pressure_msl;
    private List<Double> sea_surface_temperature;
    /**
     * Gusts and speeds are in m/s; multiply by about 1.9438 for knots, so 10 m/s is about 19.4 kt.
     */
    private List<Double> wind_gusts_10m;
    private List<Double> wind_10m_speed;
    /**
     * Speed and direction come in pairs for 10, 100 and 200 m, and each pair shares its index with
     * ftime.
     */
    private List<Double> wind_10m_direction;
    private List<Double> wind_100m_speed;
    private List<Double> wind_100m_direction;
    private List<Double> wind_200m_speed;
    private List<Double> wind_200m_direction;

    public List<String> getFtime() {
        return ftime;
    }

    public List<Double> getTemperature_2m() {
        return temperature_2m;
    }

    public List<Double> getDew_point_2m() {
        return dew_point_2m;
    }

    public List<Double> getPrecipitation() {
        return precipitation;
    }

    public List<Double> getSnow_depth() {
        return snow_depth;
    }

    public List<Double> getCloud_cover() {
        return cloud_cover;
    }

    public List<Double> getCloud_cover_high() {
        return cloud_cover_high;
    }

    public List<Double> getVisibility() {
        return visibility;
    }

    public List<Double> getPressure_msl() {
        return pressure_msl;
    }

    public List<Double> getSea_surface_temperature() {
        return sea_surface_temperature;
    }

    public List<Double> getWind_gusts_10m() {
        return wind_gusts_10m;
    }

    public List<Double> getWind_10m_speed() {
        return wind_10m_speed;
    }

    public List<Double> getWind_10m_direction() {
        return wind_10m_direction;
    }

    public List<Double> getWind_100m_speed() {
        return wind_100m_speed;
    }

    public List<Double> getWind_100m_direction() {
        return wind_100m_direction;
    }

    public List<Double> getWind_200m_speed() {
        return wind_200m_speed;
    }

    public List<Double> getWind_200m_direction() {
        return wind_200m_direction;
    }
}
