/*
 * Mutable data holder for one weather response: two geohash strings, an update time as a long, an
 * int code, and list-shaped payloads. The setters store the given lists by reference without
 * copying or checking them, and every field stays null or 0 until it is set.
 */
package com.valvoro.abp.home.bean;

import java.util.List;

public class ObWeatherBean {

    private String weatherGeohash;
    private String waveGeohash;
    private long update;
    private int code;
    private List<String> header;
    /**
     * Two-level list in which each inner list is one row of strings; nothing here ties a row's
     * length to the size of header.
     */
    private List<List<String>> data;
    private List<String> sst;

    public String getWeatherGeohash() {
        return weatherGeohash;
    }

    public void setWeatherGeohash(String weatherGeohash) {
        this.weatherGeohash = weatherGeohash;
    }

    public String getWaveGeohash() {
        return waveGeohash;
    }

    public void setWaveGeohash(String waveGeohash) {
        this.waveGeohash = waveGeohash;
    }

    public long getUpdate() {
        return update;
    }

    public void setUpdate(long update) {
        this.update = update;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getHeader() {
        return header;
    }

    public void setHeader(List<String> header) {
        this.header = header;
    }

    public List<List<String>> getData() {
        return data;
    }

    public void setData(List<List<String>> data) {
        this.data = data;
    }

    public List<String> getSst() {
        return sst;
    }

    public void setSst(List<String> sst) {
        this.sst = sst;
    }

    @Override
    public String toString() {
        return "ObWeatherBean{" +
                "weatherGeohash='" + weatherGeohash + '\'' +
                ", waveGeohash='" + waveGeohash + '\'' +
                ", update=" + update +
                ", code=" + code +
                ", header=" + header +
                ", data=" + data +
                ", sst=" + sst +
                '}';
    }
}
