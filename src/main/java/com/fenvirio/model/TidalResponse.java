/*
 * Holds one tidal data response: a status code, a datum string, a geohash, an id, a lat/lng string
 * and the nested hc list, stored and returned with no parsing or checks.
 */
package com.fenvirio.model;

import java.util.List;

public class TidalResponse {

    private int code;
    private String datum;
    private String geohash;
    private long id;
    private String latlng;
    /**
     * The getter and setter pass the same list reference, so edits to the returned lists change
     * this object.
     */
    private List<List<Double>> hc;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDatum() {
        return datum;
    }

    public void setDatum(String datum) {
        this.datum = datum;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public List<List<Double>> getHc() {
        return hc;
    }

    public void setHc(List<List<Double>> hc) {
        this.hc = hc;
    }
}
