/*
 * Holds air-quality time series as separate lists: string time labels in ftime, double series for
 * co, no2, go3, so2, pm2p5, pm10 and uvbed, and an integer aqi series.
 */
package com.fenvirio.entitys;

import java.util.List;

public class AqiDataSet {
    /**
     * Nothing here makes ftime and the value lists the same length or non-null, so code that
     * indexes them together must check each size.
     */
    private List<String> ftime;
    private List<Double> co;
    private List<Double> no2;
    private List<Double> go3;
    private List<Double> so2;
    private List<Double> pm2p5;
    private List<Double> pm10;
    private List<Double> uvbed;
    private List<Integer> aqi;

    /**
     * Getters and setters pass list references through without copying, so changing a returned
     * list changes this object's data.
     */
    public List<String> getFtime() {
        return ftime;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }

    public List<Double> getCo() {
        return co;
    }

    public void setCo(List<Double> co) {
        this.co = co;
    }

    public List<Double> getNo2() {
        return no2;
    }

    public void setNo2(List<Double> no2) {
        this.no2 = no2;
    }

    public List<Double> getGo3() {
        return go3;
    }

    public void setGo3(List<Double> go3) {
        this.go3 = go3;
    }

    public List<Double> getSo2() {
        return so2;
    }

    public void setSo2(List<Double> so2) {
        this.so2 = so2;
    }

    public List<Double> getPm2p5() {
        return pm2p5;
    }

    public void setPm2p5(List<Double> pm2p5) {
        this.pm2p5 = pm2p5;
    }

    public List<Double> getPm10() {
        return pm10;
    }

    public void setPm10(List<Double> pm10) {
        this.pm10 = pm10;
    }

    public List<Double> getUvbed() {
        return uvbed;
    }

    public void setUvbed(List<Double> uvbed) {
        this.uvbed = uvbed;
    }

    public List<Integer> getAqi() {
        return aqi;
    }

    public void setAqi(List<Integer> aqi) {
        this.aqi = aqi;
    }
}
