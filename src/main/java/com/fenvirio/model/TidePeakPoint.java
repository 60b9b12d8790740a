/*
 * Records one HIGH or LOW tide turning point as a height, a minuts value and a TidePeakType. All
 * three fields are public, but height is the only one with a setter.
 */
package com.fenvirio.model;

import java.io.Serializable;

public class TidePeakPoint implements Serializable {
    public double height = 0;
    public int minuts = 0;
    public TidePeakType type;

    public TidePeakPoint(double height, int minuts, TidePeakType type) {
        this.height = height;
        this.minuts = minuts;
        this.type = type;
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

    public void setHeight(double height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // type is dereferenced here, so it must be non-null before toString is called.
        return "TidePeakPoint{" +
                "height:" + height +
                ", minuts:" + minuts +
                ", type:" + type.name() +
                '}';
    }
}
