/*
 * Records one sample on a tide curve as height, speed and minuts, using public fields and a fixed
 * serial version.
 */
package com.fenvirio.entitys;

import java.io.Serializable;

public class TidePoint implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
     * the fields stay compatible.
     */
    public static final long serialVersionUID = 1L;
    public double height;

    public double speed;

    public int minuts;

    /**
     * type has no accessor, and toString leaves it out.
     */
    public int type;

    public double getHeight() {
        return height;
    }

    public int getMinuts() {
        return minuts;
    }

    public double getSpeed() {
        return speed;
    }


    @Override
    public String toString() {
        return "TidePoint{" +
                "height:" + height +
                ", minuts:" + minuts +
                ", speed:" + speed +
                '}';
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setMinuts(int minuts) {
        this.minuts = minuts;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }
}
