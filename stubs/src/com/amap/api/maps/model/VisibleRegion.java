package com.amap.api.maps.model;

/** Stand-in for the AMap 3D SDK's VisibleRegion: the part of the map on screen. */
public final class VisibleRegion {
  public final LatLngBounds latLngBounds;

  public VisibleRegion(LatLngBounds latLngBounds) {
    this.latLngBounds = latLngBounds;
  }
}
