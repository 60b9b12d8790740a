/*
 * Holds one time point of values under the same names as the parallel lists in GoPafDataSet, plus
 * display strings, a type and a position. The measurements use wrapper types, so a missing value
 * stays null. minSst and maxSst act as running bounds that only widen as their setters are called.
 */
package com.fenvirio.model;

public class CurrentsItemModel {
    private String ftime;
    private String weekFormatStr;
    private String  ymdFormatStr;
    private Float sst;
    private Double so;
    private Double oa;
    private Double totala;
    private Double totall;
    private Double ol;
    private Double zos;
    /**
     * type and position are primitive ints and read 0 until set.
     */
    private int type;
    private int     position;
    /**
     * The starting minimum lies above the starting maximum, so a first value between the two
     * replaces both bounds.
     */
    private float   minSst=372.15f;
    private float   maxSst=174.15f;

    public String getFtime() {
        return ftime;
    }

    public float getMaxSst() {
        return maxSst;
    }

    public float getMinSst() {
        return minSst;
    }

    public Double getOa() {
        return oa;
    }

    public Double getOl() {
        return ol;
    }

    public int getPosition() {
        return position;
    }

    public Double getSo() {
        return so;
    }

    public Float getSst() {
        return sst;
    }

    public Double getTotala() {
        return totala;
    }

    public Double getTotall() {
        return totall;
    }

    public int getType() {
        return type;
    }

    public String getWeekFormatStr() {
        return weekFormatStr;
    }

    public String getYmdFormatStr() {
        return ymdFormatStr;
    }

    public Double getZos() {
        return zos;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public void setMaxSst(float maxSst) {
        // Keeps the larger value: only a value above the current maximum is stored. Starting from
        // 174.15, setMaxSst(300) stores 300, and a later setMaxSst(290) leaves it at 300.
        if(this.maxSst<maxSst){
            this.maxSst = maxSst;
        }
    }

    public void setMinSst(float minSst) {
        // Mirror of setMaxSst that keeps the smaller value; an equal value changes nothing.
        if(this.minSst>minSst){
            this.minSst = minSst;
        }
    }

    public void setOa(Double oa) {
        this.oa = oa;
    }

    public void setOl(Double ol) {
        this.ol = ol;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSo(Double so) {
        this.so = so;
    }

    public void setSst(Float sst) {
        this.sst = sst;
    }

    public void setTotala(Double totala) {
        this.totala = totala;
    }

    public void setTotall(Double totall) {
        this.totall = totall;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeekFormatStr(String weekFormatStr) {
        this.weekFormatStr = weekFormatStr;
    }

    public void setYmdFormatStr(String ymdFormatStr) {
        this.ymdFormatStr = ymdFormatStr;
    }

    public void setZos(Double zos) {
        this.zos = zos;
    }

}
