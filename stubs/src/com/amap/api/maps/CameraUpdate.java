package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** Stand-in for the AMap 3D SDK's CameraUpdate: a change of the camera, worked out for a map size. */
public final class CameraUpdate {
  interface Change {
    CameraPosition apply(CameraPosition current, int width, int height, float density);
  }

  final Change change;

  CameraUpdate(Change change) {
    this.change = change;
  }
}
