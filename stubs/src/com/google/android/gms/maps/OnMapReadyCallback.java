package com.google.android.gms.maps;

/** Stand-in for Play services Maps' OnMapReadyCallback. */
public interface OnMapReadyCallback {
  void onMapReady(GoogleMap googleMap);
}
