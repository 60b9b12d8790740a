/*
 * Holds one nearby address with its position. Address and location are set in the constructor and
 * only read afterwards, while title can only be written.
 */
package com.valvoro.module.bean.map;

/**
 * An address near a point of the map, with its position.
 */
public class NearAddressBean {
    private String address;
    /**
     * Null until setTitle is called; this class has no getter for it.
     */
    private String title;
    private LocationBean location;

    public NearAddressBean(String address, LocationBean location) {
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LocationBean getLocation() {
        return location;
    }

    /**
     * A position in degrees.
     */
    public static class LocationBean {
        /**
         * Degrees; both read 0.0 when the parsed location lacks them.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
