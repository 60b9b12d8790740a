/*
 * Plain holder for one country: six string fields plus sortLetters, each with a getter and setter
 * that store and return the value unchanged, so every field is null until it is set.
 */
package com.valvoro.db.publicDB.model;

/**
 * A country: ISO code, dialling code and its name in each app language.
 */
public class CountryCode {

    private String code;
    private String idd;
    private String en;
    private String ja;
    private String zh_CN;
    private String zh_TW;
    /** Index letter of the sorted country list; not stored. */
    private String sortLetters;

    /**
     * Leaves every field null; the values are filled in one by one through the setters.
     */
    public CountryCode() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIdd() {
        return idd;
    }

    public void setIdd(String idd) {
        this.idd = idd;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getJa() {
        return ja;
    }

    public void setJa(String ja) {
        this.ja = ja;
    }

    public String getZh_CN() {
        return zh_CN;
    }

    public void setZh_CN(String zh_CN) {
        this.zh_CN = zh_CN;
    }

    public String getZh_TW() {
        return zh_TW;
    }

    public void setZh_TW(String zh_TW) {
        this.zh_TW = zh_TW;
    }

    /**
     * Returns whatever was last set; nothing in this class derives it from the other fields.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
