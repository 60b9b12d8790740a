/*
 * Carries one forecast row: air, wind, wave and swell values, plus screen state such as type,
 * position and selected, an optional tide peak and sun or moon times. It also keeps a running
 * minimum and maximum. setMaxMinSst only moves those bounds outward from their inverted start
 * values, while the plain setters overwrite them directly. Everything else is stored and returned
 * as given.
 */
package com.fenvirio.entitys;

import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;

public class WindWavesModel {
    private String ftime;
    private double tmp;
    private double rh;
    private double pres;
    private double apcp;
    private double tcdc;
    private boolean csnow;
    private double snod;
    private double wdir;
    private double gust;
    private double wind;
    private double vis;
    /**
     * sst, wvDir, swdir1 and swdir2 are boxed Double and start null, so unlike the primitive
     * fields they can hold a missing value. Unboxing one while it is null throws
     * NullPointerException.
     */
    private Double sst;

    /**
     * These wave and swell values are primitives that start at 0.0, so an unset value reads as
     * zero.
     */
    private double perpw;
    private double htsgw;
    private double dirpw;
    private Double wvDir;
    private double wvper;
    private double wvhgt;
    private Double swdir1;
    private double swper1;
    private double swell1;
    private Double swdir2;
    private double swper2;
    private double swell2;
    private double speed;
    /**
     * Stays null until setPeakPoint is called, and holds the given reference rather than a copy.
     */
    private TidePeakPoint peakPoint;

    /**
     * type and position are plain ints that start at 0, with no constants or range checks here.
     */
    private int type;
    private int position;

    // Kelvin bounds start inverted (99°C / -99°C) so setMaxMinSst widens them
    private double minTmp = 99. + 273.15;
    /**
     * Before any update maxTmp is 174.15 and minTmp is 372.15, so maxTmp being below minTmp shows
     * that no value has been fed in yet.
     */
    private double maxTmp = -99 + 273.15;

    /**
     * sunMoonTime is null until set, and selected starts false.
     */
    private SunMoonTime sunMoonTime;
    private boolean selected;

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public double getTmp() {
        return tmp;
    }

    public void setTmp(double tmp) {
        this.tmp = tmp;
    }

    public double getRh() {
        return rh;
    }

    public void setRh(double rh) {
        this.rh = rh;
    }

    public double getPres() {
        return pres;
    }

    public void setPres(double pres) {
        this.pres = pres;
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

    public double getWdir() {
        return wdir;
    }

    public void setWdir(double wdir) {
        this.wdir = wdir;
    }

    public double getGust() {
        return gust;
    }

    public void setGust(double gust) {
        this.gust = gust;
    }

    public double getWind() {
        return wind;
    }

    public void setWind(double wind) {
        this.wind = wind;
    }

    public double getVis() {
        return vis;
    }

    public void setVis(double vis) {
        this.vis = vis;
    }

    public double getPerpw() {
        return perpw;
    }

    public void setPerpw(double perpw) {
        this.perpw = perpw;
    }

    public double getHtsgw() {
        return htsgw;
    }

    public void setHtsgw(double htsgw) {
        this.htsgw = htsgw;
    }

    public double getDirpw() {
        return dirpw;
    }

    public void setDirpw(double dirpw) {
        this.dirpw = dirpw;
    }

    public Double getWvDir() {
        return wvDir;
    }

    public void setWvDir(Double wvDir) {
        this.wvDir = wvDir;
    }

    public double getWvper() {
        return wvper;
    }

    public void setWvper(double wvper) {
        this.wvper = wvper;
    }

    public double getWvhgt() {
        return wvhgt;
    }

    public void setWvhgt(double wvhgt) {
        this.wvhgt = wvhgt;
    }

    public Double getSwdir1() {
        return swdir1;
    }

    public void setSwdir1(Double swdir1) {
        this.swdir1 = swdir1;
    }

    public double getSwper1() {
        return swper1;
    }

    public void setSwper1(double swper1) {
        this.swper1 = swper1;
    }

    public double getSwell1() {
        return swell1;
    }

    public void setSwell1(double swell1) {
        this.swell1 = swell1;
    }

    public Double getSwdir2() {
        return swdir2;
    }

    public void setSwdir2(Double swdir2) {
        this.swdir2 = swdir2;
    }

    public double getSwper2() {
        return swper2;
    }

    public void setSwper2(double swper2) {
        this.swper2 = swper2;
    }

    public double getSwell2() {
        return swell2;
    }

    public void setSwell2(double swell2) {
        this.swell2 = swell2;
    }

    public Double getSst() {
        return sst;
    }

    public void setSst(Double sst) {
        this.sst = sst;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public TidePeakPoint getPeakPoint() {
        return peakPoint;
    }

    public void setPeakPoint(TidePeakPoint peakPoint) {
        this.peakPoint = peakPoint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public double getMinTmp() {
        return minTmp;
    }

    /**
     * Both bound setters replace the value with no comparison. Setting them back to 372.15 and
     * 174.15 restarts tracking for a new range.
     */
    public void setMinTmp(double minTmp) {
        this.minTmp = minTmp;
    }

    public double getMaxTmp() {
        return maxTmp;
    }

    public void setMaxTmp(double maxTmp) {
        this.maxTmp = maxTmp;
    }

    public SunMoonTime getSunMoonTime() {
        return sunMoonTime;
    }

    public void setSunMoonTime(SunMoonTime sunMoonTime) {
        this.sunMoonTime = sunMoonTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Compares curTmp with each bound and moves a bound only outward; the value itself is not
     * stored in tmp or sst. From the inverted start, 290.0 sets both bounds to 290.0, and a later
     * 285.0 lowers only minTmp. Inputs must be on the Kelvin scale: a Celsius 25 lowers minTmp to
     * 25 but leaves maxTmp at 174.15.
     */
    public void setMaxMinSst(double curTmp){
        if (this.maxTmp < curTmp) {
            this.maxTmp = curTmp;
        }
        if (this.minTmp > curTmp) {
            this.minTmp = curTmp;
        }
    }
}
