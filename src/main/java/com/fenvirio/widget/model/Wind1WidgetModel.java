package com.fenvirio.widget.model;

/**
 * One forecast hour of the wind widgets, taken from the atmos dataset at one ftime index. Values
 * the dataset lacks stay unset: null for the boxed ones, 0 or false for the others.
 */
public class Wind1WidgetModel {
    private String ftime;
    private Double tmp;
    private double apcp;
    private double tcdc;
    private boolean csnow;
    private Float snod;
    private Double wdir;
    private Double gust;
    private Double wind;

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public Double getTmp() {
        return tmp;
    }

    public void setTmp(Double tmp) {
        this.tmp = tmp;
    }

    public double getApcp() {
        return apcp;
    }

    public void setApcp(double apcp) {
        this.apcp = apcp;
    }

    public double getTcdc() {
        return tcdc;
    }

    public void setTcdc(double tcdc) {
        this.tcdc = tcdc;
    }

    public boolean isCsnow() {
        return csnow;
    }

    public void setCsnow(boolean csnow) {
        this.csnow = csnow;
    }

    // Snow depth is kept as a float, the type the weather picture takes.
    public Float getSnod() {
        return snod;
    }

    public void setSnod(Double snod) {
        this.snod = snod == null ? null : snod.floatValue();
    }

    public Double getWdir() {
        return wdir;
    }

    public void setWdir(Double wdir) {
        this.wdir = wdir;
    }

    public Double getGust() {
        return gust;
    }

    public void setGust(Double gust) {
        this.gust = gust;
    }

    public Double getWind() {
        return wind;
    }

    public void setWind(Double wind) {
        this.wind = wind;
    }
}
