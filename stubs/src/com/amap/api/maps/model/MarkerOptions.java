package com.amap.api.maps.model;

/** Stand-in for the AMap 3D SDK's MarkerOptions. */
public final class MarkerOptions {
  LatLng position;
  BitmapDescriptor icon;
  float anchorU = 0.5f;
  float anchorV = 1f;
  String title;
  String snippet;
  float zIndex;
  boolean visible = true;
  boolean infoWindowEnable = true;
  int infoWindowOffsetX;
  int infoWindowOffsetY;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  public MarkerOptions anchor(float u, float v) {
    anchorU = u;
    anchorV = v;
    return this;
  }

  public MarkerOptions title(String title) {
    this.title = title;
    return this;
  }

  public MarkerOptions snippet(String snippet) {
    this.snippet = snippet;
    return this;
  }

  public MarkerOptions zIndex(float zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  /** Markers are not dragged on the placeholder map. */
  public MarkerOptions draggable(boolean draggable) {
    return this;
  }

  /** Shifts the info window by these pixels from its place above the marker. */
  public MarkerOptions setInfoWindowOffset(int x, int y) {
    infoWindowOffsetX = x;
    infoWindowOffsetY = y;
    return this;
  }

  public MarkerOptions infoWindowEnable(boolean enable) {
    infoWindowEnable = enable;
    return this;
  }

  public MarkerOptions visible(boolean visible) {
    this.visible = visible;
    return this;
  }
}
