/*
 * Stores the start, control and end points of a quadratic Bézier curve as two-element float arrays
 * and returns y for a given x.
 */
package com.fenvirio.entitys;

public class BesselCurveBean {
    // 点的坐标
    private float[] statrt;
    private float[] control;
    private float[] end;

    public float[] getStatrt() {
        return statrt;
    }

    public void setStatrt(float[] statrt) {
        this.statrt = statrt;
    }

    public float[] getControl() {
        return control;
    }

    public void setControl(float[] control) {
        this.control = control;
    }

    public float[] getEnd() {
        return end;
    }

    public void setEnd(float[] end) {
        this.end = end;
    }

    // 二次贝塞尔曲线，按x在起点与终点间的比例求y
    public float getY(float x) {
        // A missing or wrong-size point gives 0.
        if (statrt == null || control == null || end == null ||
                statrt.length != 2 || control.length != 2 || end.length != 2) {
            return 0;
        }
        float x1 = statrt[0];
        float y1 = statrt[1];
        float y2 = control[1];
        float x3 = end[0];
        float y3 = end[1];

        // t is linear in x and the control x is unused: start (0,0), control y 10, end (10,0) and
        // x 5 give t 0.5 and y 5.
        float t = (x - x1) / (x3 - x1);

        float y = (1 - t) * (1 - t) * y1 + 2 * (1 - t) * t * y2 + t * t * y3;

        return y;
    }
}
