/*
 * Holds one forecast time step: an ftime string, the apcp, snod and tcdc numbers and a csnow flag,
 * all stored and returned without conversion.
 */
package com.fenvirio.model;

public class WeatherDateModel {

    /**
     * Unset numbers read as 0.0, ftime as null and csnow as false, so a real 0 cannot be told
     * apart from a value that was never set.
     */
    private double apcp;
    private String ftime;
    private double snod;
    private double tcdc;
    private boolean csnow;

    public double getApcp() {
        return apcp;
    }

    public void setApcp(double apcp) {
        this.apcp = apcp;
    }

    public void setCsnow(boolean csnow) {
        this.csnow = csnow;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public double getSnod() {
        return snod;
    }

    public void setSnod(double snod) {
        this.snod = snod;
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
}
