package com.amap.api.maps.model;

/** Stand-in for the AMap 3D SDK's LatLng: a point in degrees. */
public class LatLng {
  public final double latitude;
  public final double longitude;

  public LatLng(double latitude, double longitude) {
    this(latitude, longitude, true);
  }

  /** Without the check the values are kept as given; with it latitude is clamped and longitude wrapped. */
  public LatLng(double latitude, double longitude, boolean isCheck) {
    if (!isCheck) {
      this.latitude = latitude;
      this.longitude = longitude;
      return;
    }
    this.latitude = Math.max(-90, Math.min(90, latitude));
    double lng = ((longitude + 180) % 360 + 360) % 360 - 180;
    this.longitude = longitude == 180 ? 180 : lng;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
  }

  @Override
  public String toString() {
    return "lat/lng: (" + latitude + "," + longitude + ")";
  }
}
