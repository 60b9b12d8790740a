/*
 * Holds one point of an offline package. OfflinePackageDao stores and reads the first eight
 * fields, while the last three live only in memory, so an object loaded from the database has them
 * null. tidalId, latitude and longitude are primitives that start at 0 and always hold a value,
 * matching their NOT NULL columns; the boxed and String fields may be null.
 */
package com.valvoro.db.publicDB.model;

import com.google.gson.JsonObject;

/**
 * A point of an offline data package (harbour, spot, ...), keyed by geohash.
 */
public class OfflinePackage {

    private String geohash;
    private String name;
    private String cnName;
    private Integer type;
    private String hasc;
    /**
     * Starts at 0, and if it is never set, 0 is what gets stored, because the DAO binds it without
     * a null check.
     */
    private long tidalId;
    /**
     * Latitude and longitude are stored as REAL and read back with getDouble, so the double
     * round-trips unchanged.
     */
    private double latitude;
    private double longitude;
    /** The tide station as sent with the package; not stored. */
    private JsonObject tidalInfo;
    /** Address line of a search result; not stored. */
    private String detail;
    /** Distance text of a search result; not stored. */
    private String distanceStr;

    public OfflinePackage() {
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public long getTidalId() {
        return tidalId;
    }

    public void setTidalId(long tidalId) {
        this.tidalId = tidalId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the held object itself, not a copy, so changes made to it are seen through this
     * entity.
     */
    public JsonObject getTidalInfo() {
        return tidalInfo;
    }

    public void setTidalInfo(JsonObject tidalInfo) {
        this.tidalInfo = tidalInfo;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }
}
