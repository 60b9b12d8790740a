package com.google.android.gms.maps.model;

/** Stand-in for Play services Maps' VisibleRegion: the part of the map on screen. */
public final class VisibleRegion {
  public final LatLngBounds latLngBounds;

  public VisibleRegion(LatLngBounds latLngBounds) {
    this.latLngBounds = latLngBounds;
  }
}
