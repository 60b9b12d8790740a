/*
 * Stores one sun or moon event as an int type, an int isSet flag and a time value, with getters
 * and setters only.
 */
package com.fenvirio.model;

public class TideCalendarSunModel {
    private int type;
    private int isSet; //set/rise
    /**
     * Starts at -1 rather than 0 until setTime stores a value.
     */
    private double time=-1; //时间戳

    public int getIsSet() {
        return isSet;
    }

    public double getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setIsSet(int isSet) {
        this.isSet = isSet;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
