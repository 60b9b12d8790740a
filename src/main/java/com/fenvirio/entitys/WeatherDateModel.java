/*
 * Holds one forecast time string with three doubles and a boolean. These are primitives that start
 * at 0.0 and false, so an unset value reads the same as a real zero or false; ftime starts as
 * null.
 */
package com.fenvirio.entitys;

public class WeatherDateModel {
    private String ftime;
    private double apcp;
    private double tcdc;
    private boolean csnow;
    private double snod;

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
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

    public double getSnod() {
        return snod;
    }

    public void setSnod(double snod) {
        this.snod = snod;
    }
}
