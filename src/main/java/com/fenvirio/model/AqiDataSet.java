/*
 * Groups air-quality series as separate lists: an integer AQI list, a string time list named
 * ftime, and one double list per remaining measurement. Getters return the very list objects
 * stored, and setters keep the caller's reference, so edits made through either side are seen by
 * both.
 */
package com.fenvirio.model;

import java.util.List;

public class AqiDataSet {
    /**
     * Only this series holds integers. Nothing here checks that the lists share a length, so code
     * pairing entries by index must bound the index by each list's own size.
     */
    private List<Integer> aqi;
    private List<Double>  co;
    private List<String>  ftime;
    private List<Double>  go3;
    private List<Double>  no2;
    private List<Double>  pm10;
    private List<Double>  pm2p5;
    private List<Double>  so2;
    private List<Double>  uvbed;

    public List<Integer> getAqi() {
        return aqi;
    }

    public List<Double> getCo() {
        return co;
    }

    public List<String> getFtime() {
        return ftime;
    }

    public List<Double> getGo3() {
        return go3;
    }

    public List<Double> getNo2() {
        return no2;
    }

    public List<Double> getPm10() {
        return pm10;
    }

    public List<Double> getPm2p5() {
        return pm2p5;
    }

    public List<Double> getSo2() {
        return so2;
    }

    public List<Double> getUvbed() {
        return uvbed;
    }

    public void setAqi(List<Integer> aqi) {
        this.aqi = aqi;
    }

    public void setCo(List<Double> co) {
        this.co = co;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }

    public void setGo3(List<Double> go3) {
        this.go3 = go3;
    }

    public void setNo2(List<Double> no2) {
        this.no2 = no2;
    }

    public void setPm10(List<Double> pm10) {
        this.pm10 = pm10;
    }

    public void setPm2p5(List<Double> pm2p5) {
        this.pm2p5 = pm2p5;
    }

    public void setSo2(List<Double> so2) {
        this.so2 = so2;
    }

    public void setUvbed(List<Double> uvbed) {
        this.uvbed = uvbed;
    }
}
