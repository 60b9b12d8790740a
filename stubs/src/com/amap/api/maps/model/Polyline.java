package com.amap.api.maps.model;

import java.util.List;

/** Stand-in for the AMap 3D SDK's Polyline: a line through points that the map draws. */
public class Polyline {
  private final OverlayHost host;
  private final PolylineOptions options;

  public Polyline(OverlayHost host, PolylineOptions options) {
    this.host = host;
    this.options = options;
  }

  public List<LatLng> getPoints() {
    return options.points;
  }

  public float getWidth() {
    return options.width;
  }

  public int getColor() {
    return options.color;
  }

  public BitmapDescriptor getCustomTexture() {
    return options.texture;
  }

  public boolean isDottedLine() {
    return options.dotted;
  }

  public void remove() {
    host.removeOverlay(this);
  }
}
