package com.valvoro.abp.home.bean;

import android.content.Context;

import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.map.LocationUtils;

/**
 * A place found by the map's search: name, kind, address, city, position and its distance from
 * the user.
 */
public class SearchBeanNew {
    private String name;
    private String type;
    private String detail;
    private String cityName;
    private double latitude;
    private double longitude;
    private String distanceStr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public String getDistanceStr() {
        return distanceStr;
    }

    /** Distance from the stored own location in the user's units; "" when none is stored. */
    public void updateDistance(Context context) {
        distanceStr = LocationUtils.getDistanceResStr(Geohash.encode(latitude, longitude));
    }
}
