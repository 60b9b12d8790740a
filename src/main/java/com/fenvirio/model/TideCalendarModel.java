/*
 * Pairs one calendar date with the TideResult and SunMoonTime stored for it. The date fields here
 * are kept separately from TideResult's own year, month and day, and nothing checks that the two
 * agree.
 */
package com.fenvirio.model;

import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;

public class TideCalendarModel {
    private int year;
    private int month;
    private int day;

    /**
     * Both stay null until their setters are called.
     */
    private TideResult result;
    private SunMoonTime sunMoonTime;

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public TideResult getResult() {
        return result;
    }

    public SunMoonTime getSunMoonTime() {
        return sunMoonTime;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setResult(TideResult result) {
        this.result = result;
    }

    public void setSunMoonTime(SunMoonTime sunMoonTime) {
        this.sunMoonTime = sunMoonTime;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
