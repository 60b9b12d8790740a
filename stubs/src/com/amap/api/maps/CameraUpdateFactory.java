package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** Stand-in for the AMap 3D SDK's CameraUpdateFactory (zoom levels 3 to 20). */
public final class CameraUpdateFactory {
  private CameraUpdateFactory() {
  }

  static float clampZoom(double zoom) {
    return (float) Math.max(3, Math.min(20, zoom));
  }

  public static CameraUpdate newCameraPosition(CameraPosition position) {
    return new CameraUpdate((c, w, h, d) -> position);
  }

  public static CameraUpdate newLatLng(LatLng target) {
    return new CameraUpdate((c, w, h, d) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
  }

  public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
    return new CameraUpdate((c, w, h, d) -> new CameraPosition(target, clampZoom(zoom), c.tilt, c.bearing));
  }

  public static CameraUpdate zoomTo(float zoom) {
    return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, clampZoom(zoom), c.tilt, c.bearing));
  }

  public static CameraUpdate zoomIn() {
    return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, clampZoom(c.zoom + 1), c.tilt, c.bearing));
  }

  public static CameraUpdate zoomOut() {
    return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, clampZoom(c.zoom - 1), c.tilt, c.bearing));
  }

  /** Centres the box and takes the largest zoom at which it fits inside the map less the padding. */
  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    return new CameraUpdate((c, w, h, d) -> {
      double unit = 256 * d;
      double x1 = Projection.worldX(bounds.southwest.longitude, unit);
      double x2 = Projection.worldX(bounds.northeast.longitude, unit);
      double y1 = Projection.worldY(bounds.northeast.latitude, unit);
      double y2 = Projection.worldY(bounds.southwest.latitude, unit);
      LatLng center = Projection.fromWorld((x1 + x2) / 2, (y1 + y2) / 2, unit);
      double fitW = Math.max(1, w - 2 * padding) / Math.max(1e-9, x2 - x1);
      double fitH = Math.max(1, h - 2 * padding) / Math.max(1e-9, y2 - y1);
      double zoom = Math.log(Math.min(fitW, fitH)) / Math.log(2);
      return new CameraPosition(center, clampZoom(zoom), c.tilt, c.bearing);
    });
  }
}
