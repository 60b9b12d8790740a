package com.fenvirio.model;

import com.suo.wheel.IWheel;

/**
 * One place a home-screen widget can show: type 1 is the current location (its geohash is read
 * from MyPreferences.getMyLocation when used), any other type a collected spot with its geohash.
 */
public class WidgetSettingWheelModel implements IWheel {
    private int type;
    private String name;
    private String geoHash;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeoHash() {
        return geoHash;
    }

    public void setGeoHash(String geoHash) {
        this.geoHash = geoHash;
    }

    // The wheel in WidgetSettingDialog shows the place's name.
    @Override
    public String getShowText() {
        return name;
    }
}
