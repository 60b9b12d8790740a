package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Stand-in for the AMap 3D SDK's Projection: Web Mercator between points and screen pixels for the
 * camera and map size at the time it was taken (256 dp tiles).
 */
public class Projection {
  private final CameraPosition camera;
  private final int width;
  private final int height;
  private final float tile;

  Projection(CameraPosition camera, int width, int height, float density) {
    this.camera = camera;
    this.width = width;
    this.height = height;
    this.tile = 256 * density;
  }

  static double worldX(double lng, double size) {
    return (lng + 180) / 360 * size;
  }

  static double worldY(double lat, double size) {
    double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
    return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
  }

  static LatLng fromWorld(double x, double y, double size) {
    double lng = x / size * 360 - 180;
    double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
    return new LatLng(lat, lng);
  }

  private double size() {
    return tile * Math.pow(2, camera.zoom);
  }

  /**
   * The camera's tilt and bearing are ignored here, so points land as on a flat map with north up;
   * the SDK's projection follows a rotated or tilted camera.
   */
  public Point toScreenLocation(LatLng p) {
    double size = size();
    double x = worldX(p.longitude, size) - worldX(camera.target.longitude, size) + width / 2.0;
    double y = worldY(p.latitude, size) - worldY(camera.target.latitude, size) + height / 2.0;
    return new Point((int) Math.round(x), (int) Math.round(y));
  }

  public LatLng fromScreenLocation(Point p) {
    double size = size();
    double x = worldX(camera.target.longitude, size) + p.x - width / 2.0;
    double y = worldY(camera.target.latitude, size) + p.y - height / 2.0;
    return fromWorld(x, y, size);
  }

  public VisibleRegion getVisibleRegion() {
    LatLng sw = fromScreenLocation(new Point(0, height));
    LatLng ne = fromScreenLocation(new Point(width, 0));
    return new VisibleRegion(new LatLngBounds(sw, ne));
  }
}
