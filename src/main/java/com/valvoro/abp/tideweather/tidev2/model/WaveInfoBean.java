/*
 * Holds one set of wave readings as plain strings plus a title. Each field has a getter and setter
 * with no validation or conversion, and every field stays null until it is set.
 */
package com.valvoro.abp.tideweather.tidev2.model;

public class WaveInfoBean {
    private String waveh;//波浪
    private String wavec;//周期
    private String waved;//水流
    private String title;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWaveh() {
        return waveh;
    }

    public void setWaveh(String waveh) {
        this.waveh = waveh;
    }

    public String getWavec() {
        return wavec;
    }

    public void setWavec(String wavec) {
        this.wavec = wavec;
    }

    public String getWaved() {
        return waved;
    }

    public void setWaved(String waved) {
        this.waved = waved;
    }
}
