package com.valvoro.module.bean.map;

/**
 * A public fishing spot on the map.
 */
public class PublicFishingSpots {
    private String geohash;

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }
}
