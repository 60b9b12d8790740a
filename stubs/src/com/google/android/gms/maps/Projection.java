package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Play services Maps' Projection: Web Mercator between points and screen pixels for
 * the camera and map size at the time it was taken (256 dp tiles).
 */
public final class Projection {
  private final CameraPosition camera;
  private final int width;
  private final int height;
  private final double unit;

  Projection(CameraPosition camera, int width, int height, float density) {
    this.camera = camera;
    this.width = width;
    this.height = height;
    this.unit = 256 * density;
  }

  /** Mercator x and y of a point on a world of the given size. */
  static double[] world(LatLng p, double size) {
    double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, p.latitude))));
    return new double[] {(p.longitude + 180) / 360 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
  }

  static LatLng point(double x, double y, double size) {
    return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
  }

  public Point toScreenLocation(LatLng p) {
    double size = unit * Math.pow(2, camera.zoom);
    double[] a = world(p, size);
    double[] c = world(camera.target, size);
    return new Point((int) Math.round(a[0] - c[0] + width / 2.0), (int) Math.round(a[1] - c[1] + height / 2.0));
  }

  public LatLng fromScreenLocation(Point p) {
    double size = unit * Math.pow(2, camera.zoom);
    double[] c = world(camera.target, size);
    return point(c[0] + p.x - width / 2.0, c[1] + p.y - height / 2.0, size);
  }

  public VisibleRegion getVisibleRegion() {
    return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0))));
  }
}
