package com.google.android.gms.maps;

/** Stand-in for Play services Maps' GoogleMapOptions: the first map type. */
public final class GoogleMapOptions {
  int mapType = GoogleMap.MAP_TYPE_NORMAL;

  public GoogleMapOptions mapType(int mapType) {
    this.mapType = mapType;
    return this;
  }
}
