package com.valvoro.module.bean.map;

/**
 * A point of the map with its address.
 */
public class MapData {
    private String address;

    public void setAddress(String address) {
        this.address = address;
    }
}
