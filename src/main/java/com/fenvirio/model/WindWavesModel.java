/*
 * Carries one forecast time step for wind, wave, swell and weather display. Most values are
 * doubles stored and returned unchanged, alongside a few nullable Double fields, list-row state,
 * and an optional TidePeakPoint and SunMoonTime. The only logic is setMaxMinSst, which folds
 * values into a running pair of maxTmp and minTmp; setMaxTmp and setMinTmp overwrite that pair
 * directly.
 */
package com.fenvirio.model;

import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;

public class WindWavesModel {

    /**
     * Primitive doubles read as 0.0 until set, so an unset reading cannot be told apart from a
     * real zero.
     */
    private double dirpw;
    private String ftime;
    private double gust;
    private double perpw;
    private double tcdc;
    private double tmp;

    // Kelvin-based start values, so that the first setMaxMinSst call replaces them
    private double maxTmp = 174.14999999999998;
    private double minTmp = 372.15;
    private double rh;

    private double pres;
    private double vis;
    private double apcp;
    private double speed;
    private double wind; //风力等级
    private double wdir; //风向度
    private double wvhgt;
    private double wvper;
    private double snod;
    private double htsgw;
    private boolean csnow;
    /**
     * Boxed Double, unlike the primitive fields, so it is null until set. Unboxing the getter's
     * result into a double then throws a NullPointerException, and sst and both swdir fields share
     * this behaviour.
     */
    private Double wvDir;

    private Double sst;//海水温度
    private Double swdir1; //一次涌角度
    private Double swdir2;
    private double swell1; //一次涌高
    private double swell2;
    private double swper1;
    private double swper2; //二次涌周期

    /**
     * These fields hold list-row state rather than forecast data; peakPoint and sunMoonTime stay
     * null until set.
     */
    private boolean selected;
    private int position;
    private TidePeakPoint peakPoint;
    private SunMoonTime sunMoonTime;

    private int type;

    public double getApcp() {
        return apcp;
    }

    public double getDirpw() {
        return dirpw;
    }

    public String getFtime() {
        return ftime;
    }

    public double getGust() {
        return gust;
    }

    public double getHtsgw() {
        return htsgw;
    }

    public double getMaxTmp() {
        return maxTmp;
    }

    public double getMinTmp() {
        return minTmp;
    }

    public TidePeakPoint getPeakPoint() {
        return peakPoint;
    }

    public double getPerpw() {
        return perpw;
    }

    public int getPosition() {
        return position;
    }

    public double getPres() {
        return pres;
    }

    public double getRh() {
        return rh;
    }

    public double getSnod() {
        return snod;
    }

    public double getSpeed() {
        return speed;
    }

    public Double getSst() {
        return sst;
    }

    public SunMoonTime getSunMoonTime() {
        return sunMoonTime;
    }

    public Double getSwdir1() {
        return swdir1;
    }

    public Double getSwdir2() {
        return swdir2;
    }

    public double getSwell1() {
        return swell1;
    }

    public double getSwell2() {
        return swell2;
    }

    public double getSwper1() {
        return swper1;
    }

    public double getSwper2() {
        return swper2;
    }

    public double getTcdc() {
        return tcdc;
    }

    public double getTmp() {
        return tmp;
    }

    public int getType() {
        return type;
    }

    public double getVis() {
        return vis;
    }

    public double getWdir() {
        return wdir;
    }

    public double getWind() {
        return wind;
    }

    public Double getWvDir() {
        return wvDir;
    }

    public double getWvhgt() {
        return wvhgt;
    }

    public double getWvper() {
        return wvper;
    }

    public boolean isCsnow() {
        return csnow;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setApcp(double apcp) {
        this.apcp = apcp;
    }

    public void setCsnow(boolean csnow) {
        this.csnow = csnow;
    }

    public void setDirpw(double dirpw) {
        this.dirpw = dirpw;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public void setGust(double gust) {
        this.gust = gust;
    }

    public void setHtsgw(double htsgw) {
        this.htsgw = htsgw;
    }

    /**
     * Folds one value into the running range: after calls with 290 and then 285, maxTmp is 290 and
     * minTmp is 285. A value below about 174.15 lowers minTmp but leaves maxTmp at its start
     * value. The sst field itself is not touched.
     */
    public void setMaxMinSst(double sst) {
        if (this.maxTmp < sst) {
            this.maxTmp = sst;
        }
        if (this.minTmp > sst) {
            this.minTmp = sst;
        }
    }

    /**
     * Overwrites the tracked maximum directly and skips the comparison, so calling it after
     * setMaxMinSst discards the extreme found so far; setMinTmp does the same for the minimum.
     */
    public void setMaxTmp(double maxTmp) {
        this.maxTmp = maxTmp;
    }

    public void setMinTmp(double minTmp) {
        this.minTmp = minTmp;
    }

    public void setPeakPoint(TidePeakPoint peakPoint) {
        this.peakPoint = peakPoint;
    }

    public void setPerpw(double perpw) {
        this.perpw = perpw;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPres(double pres) {
        this.pres = pres;
    }

    public void setRh(double rh) {
        this.rh = rh;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSnod(double snod) {
        this.snod = snod;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setSst(Double sst) {
        this.sst = sst;
    }

    public void setSunMoonTime(SunMoonTime sunMoonTime) {
        this.sunMoonTime = sunMoonTime;
    }

    public void setSwdir1(Double swdir1) {
        this.swdir1 = swdir1;
    }

    public void setSwdir2(Double swdir2) {
        this.swdir2 = swdir2;
    }

    public void setSwell1(double swell1) {
        this.swell1 = swell1;
    }

    public void setSwell2(double swell2) {
        this.swell2 = swell2;
    }

    public void setSwper1(double swper1) {
        this.swper1 = swper1;
    }

    public void setSwper2(double swper2) {
        this.swper2 = swper2;
    }

    public void setTcdc(double tcdc) {
        this.tcdc = tcdc;
    }

    public void setTmp(double tmp) {
        this.tmp = tmp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVis(double vis) {
        this.vis = vis;
    }

    public void setWdir(double wdir) {
        this.wdir = wdir;
    }

    public void setWind(double wind) {
        this.wind = wind;
    }

    public void setWvDir(Double wvDir) {
        this.wvDir = wvDir;
    }

    public void setWvhgt(double wvhgt) {
        this.wvhgt = wvhgt;
    }

    public void setWvper(double wvper) {
        this.wvper = wvper;
    }

}
