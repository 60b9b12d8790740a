/*
 * Holds one download entry as four boxed or String fields, each with a getter and setter. It can
 * be built empty and filled through setters, or built with all four values at once.
 */
package com.valvoro.db.publicDB.model;

/**
 * An offline package downloaded for a region; countries is the country it was bought under.
 */
public class DownloadRecord {

    private String hasc;
    private Long downloadTime;
    private Integer isFree;
    private String countries;

    public DownloadRecord() {
    }

    /**
     * Stores the arguments as given, with no checks, so a null argument stays null; downloadTime
     * and isFree are boxed and may be null.
     */
    public DownloadRecord(String hasc, Long downloadTime, Integer isFree, String countries) {
        this.hasc = hasc;
        this.downloadTime = downloadTime;
        this.isFree = isFree;
        this.countries = countries;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public Long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(Long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public String getCountries() {
        return countries;
    }

    public void setCountries(String countries) {
        this.countries = countries;
    }
}
