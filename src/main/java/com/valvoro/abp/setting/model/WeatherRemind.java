package com.valvoro.abp.setting.model;

/**
 * Answer of setWeatherRemind: code 0 on success; close is the switch value that was sent
 * (0 = reminders on, 1 = off), set by the store after parsing.
 */
public class WeatherRemind {
    private int code;
    private int close;

    public int getCode() {
        return code;
    }

    public int getClose() {
        return close;
    }

    public void setClose(int close) {
        this.close = close;
    }
}
