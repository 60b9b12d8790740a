package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Stand-in for Play services Maps' CameraUpdate: a change of the camera, worked out for a map size. */
public final class CameraUpdate {
  interface Change {
    CameraPosition apply(CameraPosition current, int width, int height, float density);
  }

  final Change change;

  CameraUpdate(Change change) {
    this.change = change;
  }
}
