package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

/**
 * The weather answer of a place: atmosphere, waves, sea temperature, UV and air quality.
 */
public class WeatherDataAll {
    private WeatherInfoNew atmos;
    private WaveInfoNew wave;
    private SstBean sst;
    private UviBean uv;
    private AqiBean aq;

    public WeatherInfoNew getAtmos() {
        return atmos;
    }

    public WaveInfoNew getWave() {
        return wave;
    }

    public SstBean getSst() {
        return sst;
    }

    public UviBean getUv() {
        return uv;
    }

    public AqiBean getAq() {
        return aq;
    }
}
