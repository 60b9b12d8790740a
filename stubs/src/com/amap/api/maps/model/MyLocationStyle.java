package com.amap.api.maps.model;

/** Stand-in for the AMap 3D SDK's MyLocationStyle: how the own position is shown (no location layer here). */
public class MyLocationStyle {
  public MyLocationStyle myLocationType(int type) {
    return this;
  }

  public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
    return this;
  }

  public MyLocationStyle strokeColor(int color) {
    return this;
  }

  public MyLocationStyle strokeWidth(float width) {
    return this;
  }

  public MyLocationStyle radiusFillColor(int color) {
    return this;
  }
}
