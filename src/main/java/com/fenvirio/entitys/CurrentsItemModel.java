/*
 * Holds one forecast entry of ocean data: a time string, preformatted date and weekday labels,
 * numeric readings, and a list position and type. It also keeps a running minimum and maximum sst.
 * setSst only stores its value, while the min and max setters act as accumulators that can only
 * push the bounds outward.
 */
package com.fenvirio.entitys;

public class CurrentsItemModel {
    private String ftime;
    private float sst;
    private double so;
    private double zos;
    /**
     * Boxed Doubles, unlike so and zos, can be null, so unboxing them into a double without a
     * check throws NullPointerException.
     */
    private Double oa;
    private Double ol;
    private Double totala;
    private Double totall;
    private int position;
    private int type;
    private String ymdFormatStr;
    private String weekFormatStr;

    /**
     * The start values are 372.15 and 174.15. The first setMinSst below 372.15 and the first
     * setMaxSst above 174.15 replace them, and until then the getters return these start values.
     */
    private float minSst = 99 + 273.15f;
    private float maxSst = -99 + 273.15f;


    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public float getSst() {
        return sst;
    }

    public void setSst(float sst) {
        this.sst = sst;
    }

    public double getSo() {
        return so;
    }

    public void setSo(double so) {
        this.so = so;
    }

    public double getZos() {
        return zos;
    }

    public void setZos(double zos) {
        this.zos = zos;
    }

    public Double getOa() {
        return oa;
    }

    public void setOa(Double oa) {
        this.oa = oa;
    }

    public Double getOl() {
        return ol;
    }

    public void setOl(Double ol) {
        this.ol = ol;
    }

    public Double getTotala() {
        return totala;
    }

    public void setTotala(Double totala) {
        this.totala = totala;
    }

    public Double getTotall() {
        return totall;
    }

    public void setTotall(Double totall) {
        this.totall = totall;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getYmdFormatStr() {
        return ymdFormatStr;
    }

    public void setYmdFormatStr(String ymdFormatStr) {
        this.ymdFormatStr = ymdFormatStr;
    }

    public String getWeekFormatStr() {
        return weekFormatStr;
    }

    public void setWeekFormatStr(String weekFormatStr) {
        this.weekFormatStr = weekFormatStr;
    }

    public float getMinSst() {
        return minSst;
    }

    public void setMinSst(float minSst) {
        // 仅当新温度低于当前最小值时才更新
        if (this.minSst > minSst) {
            // Example: after setMinSst(290) and then setMinSst(295), minSst stays 290; nothing
            // here can raise it again.
            this.minSst = minSst;
        }
    }

    public float getMaxSst() {
        return maxSst;
    }

    public void setMaxSst(float maxSst) {
        // 仅当新温度高于当前最大值时才更新
        if (this.maxSst < maxSst) {
            this.maxSst = maxSst;
        }
    }
}
