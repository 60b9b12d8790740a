package com.google.android.gms.maps.model;

/** Stand-in for Play services Maps' AdvancedMarkerOptions: named by android-maps-utils' MarkerManager, so it must exist. */
public class AdvancedMarkerOptions extends MarkerOptions {
}
