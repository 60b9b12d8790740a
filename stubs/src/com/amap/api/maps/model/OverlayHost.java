package com.amap.api.maps.model;

/** Part of the AMap 3D stand-in (no SDK class): what overlays tell the map that holds them. */
public interface OverlayHost {
  void removeOverlay(Object overlay);

  void setInfoWindowShown(Marker marker, boolean shown);

  void redraw();
}
