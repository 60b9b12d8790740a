package com.amap.api.maps.model;

/** Stand-in for the AMap 3D SDK's LatLngBounds: a box of points (not across the 180th meridian). */
public final class LatLngBounds {
  public final LatLng southwest;
  public final LatLng northeast;

  public LatLngBounds(LatLng southwest, LatLng northeast) {
    this.southwest = southwest;
    this.northeast = northeast;
  }

  public static Builder builder() {
    return new Builder();
  }

  public boolean contains(LatLng p) {
    return p.latitude >= southwest.latitude && p.latitude <= northeast.latitude
        && p.longitude >= southwest.longitude && p.longitude <= northeast.longitude;
  }

  public static final class Builder {
    private double south = Double.POSITIVE_INFINITY;
    private double west = Double.POSITIVE_INFINITY;
    private double north = Double.NEGATIVE_INFINITY;
    private double east = Double.NEGATIVE_INFINITY;

    public Builder include(LatLng p) {
      south = Math.min(south, p.latitude);
      north = Math.max(north, p.latitude);
      west = Math.min(west, p.longitude);
      east = Math.max(east, p.longitude);
      return this;
    }

    public LatLngBounds build() {
      return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
  }
}
