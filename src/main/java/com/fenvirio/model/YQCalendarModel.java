/*
 * Holds one calendar cell: a year, month and day, an icon string, int percent and star values, and
 * a hideView flag. All of them are plain get/set fields with no range checks and no behaviour of
 * their own.
 */
package com.fenvirio.model;

public class YQCalendarModel {
    private int year;
    /**
     * Stored as given; the class does not fix whether months count from 0 or from 1.
     */
    private int month;
    private int day;

    private String icon;
    private boolean hideView;
    private int percent;
    private int star;

    public int getDay() {
        return day;
    }

    public String getIcon() {
        return icon;
    }

    public int getMonth() {
        return month;
    }

    public int getPercent() {
        return percent;
    }

    public int getStar() {
        return star;
    }

    public int getYear() {
        return year;
    }

    public boolean isHideView() {
        return hideView;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHideView(boolean hideView) {
        this.hideView = hideView;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
