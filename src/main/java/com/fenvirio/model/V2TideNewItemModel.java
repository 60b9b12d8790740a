package com.fenvirio.model;

/**
 * One day of the tide list with its tide result; the result stays null until set.
 */
public class V2TideNewItemModel {
    private int year;
    private int month;
    private int day;
    private TideResult result;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public TideResult getResult() {
        return result;
    }

    public void setResult(TideResult result) {
        this.result = result;
    }
}
