package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AMap 3D SDK's PolylineOptions. */
public class PolylineOptions {
  final List<LatLng> points = new ArrayList<>();
  float width = 10;
  int color = 0xff000000;
  boolean dotted;
  BitmapDescriptor texture;

  public PolylineOptions add(LatLng... points) {
    for (LatLng p : points) this.points.add(p);
    return this;
  }

  public PolylineOptions addAll(Iterable<LatLng> points) {
    for (LatLng p : points) this.points.add(p);
    return this;
  }

  public PolylineOptions width(float width) {
    this.width = width;
    return this;
  }

  public PolylineOptions color(int color) {
    this.color = color;
    return this;
  }

  public PolylineOptions setDottedLine(boolean dotted) {
    this.dotted = dotted;
    return this;
  }

  /** The placeholder draws one dash pattern whatever the type. */
  public PolylineOptions setDottedLineType(int type) {
    return this;
  }

  /** The placeholder paints the line in the colour at the texture's centre. */
  public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
    this.texture = texture;
    return this;
  }
}
