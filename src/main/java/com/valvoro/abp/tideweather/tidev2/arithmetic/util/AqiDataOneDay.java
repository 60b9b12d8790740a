package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import java.util.List;

/**
 * A day's air quality index as {time, index} and its hourly rows.
 */
public class AqiDataOneDay {
    private String[] aqi;
    private List<AqSave> data;

    public String[] getAqi() {
        return aqi;
    }

    public void setAqi(String[] aqi) {
        this.aqi = aqi;
    }

    public List<AqSave> getData() {
        return data;
    }

    public void setData(List<AqSave> data) {
        this.data = data;
    }
}
