/*
 * Holds one region's package record, filled one field at a time through setters after the
 * no-argument constructor; nothing here checks or links the values.
 */
package com.valvoro.db.publicDB.model;

/**
 * Price, size and version of a region's offline package.
 */
public class RegionPrice {

    private String hasc;
    private String proid;
    /**
     * The two prices are boxed Double, so an unset price reads null rather than 0.0 and must be
     * checked before unboxing.
     */
    private Double cny;
    private Double usd;
    /**
     * size and updateTime are primitive longs and read 0 until set, so a 0 cannot be told apart
     * from a value that was never given.
     */
    private long size;
    /**
     * Kept as given; nothing here checks its length or form.
     */
    private String md5;
    private long updateTime;

    public RegionPrice() {
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public Double getCny() {
        return cny;
    }

    public void setCny(Double cny) {
        this.cny = cny;
    }

    public Double getUsd() {
        return usd;
    }

    public void setUsd(Double usd) {
        this.usd = usd;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
