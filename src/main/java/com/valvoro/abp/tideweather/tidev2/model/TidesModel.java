/*
 * Contract to request tide data for a geohash location.
 */
package com.valvoro.abp.tideweather.tidev2.model;

public interface TidesModel {
    void getTides(String geohash);
}
