package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

/**
 * Where a moment stands between the peak before it and the peak after it: the level 0 (at the
 * earlier peak) to 10 (at the later one) and its text.
 */
public class ConstituentInfo {
    private double before;
    private double rear;
    private int constituentNumber;
    private String constituent;

    /** Height of the peak before. */
    public double getBefore() {
        return before;
    }

    public void setBefore(double before) {
        this.before = before;
    }

    /** Height of the peak after. */
    public double getRear() {
        return rear;
    }

    public void setRear(double rear) {
        this.rear = rear;
    }

    public int getConstituentNumber() {
        return constituentNumber;
    }

    public void setConstituentNumber(int constituentNumber) {
        this.constituentNumber = constituentNumber;
    }

    public String getConstituent() {
        return constituent;
    }

    public void setConstituent(String constituent) {
        this.constituent = constituent;
    }

    @Override
    public String toString() {
        return "ConstituentInfo{before:" + before + ", rear:" + rear + ", number:" + constituentNumber + ", constituent:" + constituent + "}";
    }
}
