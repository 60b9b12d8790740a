package com.fenvirio.model;

import java.io.Serializable;

public class TidePoint implements Serializable {
    /**
     * Fixed at 1, so serialized points stay readable after compatible field changes. Changing it
     * makes previously serialized data unreadable.
     */
    public static final long serialVersionUID = 1L;
    public double height = 0;
    public int minuts = 0;
    public double speed = 0;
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

    public void setHeight(double height) {
        this.height = height;
    }
    public void setMinuts(int minuts) {
        this.minuts = minuts;
    }
    public void setSpeed(double speed) {
        this.speed = speed;
    }


    @Override
    public String toString() {
        return "TidePoint{" +
                "height:" + height +
                ", minuts:" + minuts +
                ", speed:" + speed +
                '}';
    }
}
