package com.fenvirio.model;

/**
 * One cell of the tide detail's month grid: a day, or an empty cell before day 1 or after the
 * month's last day.
 */
public class TideDetailCalendarModel {
    private int year;
    private int month;
    private int day;
    private boolean empty;
    private boolean selected;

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

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
