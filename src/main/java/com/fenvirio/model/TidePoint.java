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
    /** Minute of the day as the widgets read it; setMinuts sets it with minuts. */
    public int minute = 0;
    /** Rate of change of the height in m/h; positive while the tide rises. */
    public double speed = 0;
    /** 1 while the tide rises (or stands), -1 while it falls. */
    public int type;

    public double getHeight() {
        return height;
    }
    public int getMinuts() {
        return minuts;
    }
    public int getMinute() {
        return minute;
    }
    public double getSpeed() {
        return speed;
    }

    public void setHeight(double height) {
        this.height = height;
    }
    public void setMinuts(int minuts) {
        this.minuts = minuts;
        this.minute = minuts;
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
