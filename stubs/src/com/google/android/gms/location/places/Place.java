package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the old Places API's Place (not served): a picked place. */
public interface Place {
  LatLng getLatLng();
}
