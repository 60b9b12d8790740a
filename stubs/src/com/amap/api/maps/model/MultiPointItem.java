package com.amap.api.maps.model;

/** Stand-in for the AMap 3D SDK's MultiPointItem: one point of a MultiPointOverlay. */
public class MultiPointItem {
  private final LatLng latLng;
  private Object object;

  public MultiPointItem(LatLng latLng) {
    this.latLng = latLng;
  }

  public LatLng getLatLng() {
    return latLng;
  }

  public Object getObject() {
    return object;
  }

  public void setObject(Object object) {
    this.object = object;
  }
}
