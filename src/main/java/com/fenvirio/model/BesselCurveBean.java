/*
 * Holds three two-element float points of a quadratic curve and evaluates the curve's y at a given
 * x.
 */
package com.fenvirio.model;

public class BesselCurveBean {
    private float [] control;
    private float []end;
    private float [] statrt;

    public float[] getControl() {
        return control;
    }

    public float[] getEnd() {
        return end;
    }

    public float[] getStatrt() {
        return statrt;
    }

    /**
     * 通过x坐标得到y坐标，计算依据贝塞尔公式 B(t) = (1-t)^2P0 + 2t(1-t)P1 + t^2P2
     */
    public float getY(float x){
        // A null point, or one without exactly two entries, yields 0.
        if(statrt==null||control==null||end==null||statrt.length!=2||control.length!=2||end.length!=2){
            return 0;
        }
        // t is x's fraction of the start-to-end x span; with start (0,0), control (5,10), end
        // (10,0) and x=5, t is 0.5 and y is 5. Equal start and end x give an infinite or NaN t.
        float t = (x-statrt[0])/(end[0]-statrt[0]);
        return (1-t)*(1-t)*statrt[1]+2*t*(1-t)*control[1]+t*t*end[1];
    }

    public void setControl(float[] control) {
        this.control = control;
    }

    public void setEnd(float[] end) {
        this.end = end;
    }

    public void setStatrt(float[] statrt) {
        this.statrt = statrt;
    }
}
