package com.google.android.gms.maps.model;

/** Part of the Play services Maps stand-in (no SDK class): what a marker tells the map that holds it. */
public interface MarkerHost {
  void removeMarker(Marker marker);

  void setInfoWindowShown(Marker marker, boolean shown);

  void redraw();
}
