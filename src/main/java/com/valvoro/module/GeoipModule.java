package com.valvoro.module;

/**
 * Answer of the address lookup: the country (ISO code) of the caller.
 */
public class GeoipModule {
    private int code;
    private String country;

    public int getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }
}
