package com.valvoro.abp.tideweather.tidev2.model;

/**
 * One row of the tide page's weather panel: icon, title and the value text filled in later.
 */
public class WeatherShow {
    private final int iconRes;
    private final int titleRes;
    private String content;

    public WeatherShow(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
