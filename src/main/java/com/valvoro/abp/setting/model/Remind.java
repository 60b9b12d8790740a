/*
 * Holds read-only reminder flags, one int per day from Sunday to Saturday. Nothing here assigns
 * them, so they stay 0 unless filled from outside, such as by a JSON parser.
 */
package com.valvoro.abp.setting.model;

/**
 * The weather-reminder weekdays, 1 = remind on that day.
 */
public class Remind {
    private int sun;
    private int mon;
    private int tues;
    private int wed;
    private int thur;
    private int fri;
    private int sat;

    public int getSun() {
        return sun;
    }

    public int getMon() {
        return mon;
    }

    public int getTues() {
        return tues;
    }

    public int getWed() {
        return wed;
    }

    public int getThur() {
        return thur;
    }

    public int getFri() {
        return fri;
    }

    public int getSat() {
        return sat;
    }
}
