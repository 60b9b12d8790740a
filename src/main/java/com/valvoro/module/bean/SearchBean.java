package com.valvoro.module.bean;

/**
 * A place found by search: id, name, geohash (latLng), region code and kind.
 */
public class SearchBean {
    private long placeid;
    private String name;
    private String latLng;
    private String hasc;
    private int type;

    public long getPlaceid() {
        return placeid;
    }

    public String getName() {
        return name;
    }

    public String getLatLng() {
        return latLng;
    }

    public String getHasc() {
        return hasc;
    }

    public int getType() {
        return type;
    }
}
