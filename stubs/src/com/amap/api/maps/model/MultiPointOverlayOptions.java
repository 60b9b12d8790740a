package com.amap.api.maps.model;

/** Stand-in for the AMap 3D SDK's MultiPointOverlayOptions: the shared picture of the points. */
public class MultiPointOverlayOptions {
  BitmapDescriptor icon;
  float anchorU = 0.5f;
  float anchorV = 0.5f;

  public MultiPointOverlayOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  public MultiPointOverlayOptions anchor(float u, float v) {
    anchorU = u;
    anchorV = v;
    return this;
  }
}
