/*
 * Records one tide extreme as a height, a minuts value and a HIGH or LOW type, using public fields
 * in a Serializable class.
 */
package com.fenvirio.entitys;

import java.io.Serializable;

public class TidePeakPoint implements Serializable {
    public double height;
    public int minuts;
    public TidePeakType type;

    public TidePeakPoint(double height, int minuts, TidePeakType type) {
        this.height = height;
        this.minuts = minuts;
        this.type = type;
    }

    @Override
    public String toString() {
        // type.name() throws NullPointerException when type is null, so type must be set before
        // printing.
        return "TidePeakPoint{" +
                "height:" + height +
                ", minuts:" + minuts +
                ", type:" + type.name() +
                '}';
    }

    /**
     * TideResult.resetHeight uses this setter to shift peaks in place.
     */
    public void setHeight(double height) {
        this.height = height;
    }

    public double getHeight() {
        return height;
    }

    public int getMinuts() {
        return minuts;
    }

    public TidePeakType getType() {
        return type;
    }
}
