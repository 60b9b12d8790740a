package com.valvoro.abp.home.bean;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * What a map marker stands for: its type (0 = own fishing point with a FishPointBean in data,
 * others = kinds of offline points with an OfflinePackage) and its place. As a cluster item it is
 * placed at lat/lng.
 */
public class MarkerInfoBean implements ClusterItem {
    private int type;
    private Object data;
    private double lat;
    private double lng;
    private String geohash;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(lat, lng);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }
}
