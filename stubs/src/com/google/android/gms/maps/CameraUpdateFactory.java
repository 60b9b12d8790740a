package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Stand-in for Play services Maps' CameraUpdateFactory (zoom levels 2 to 21). */
public final class CameraUpdateFactory {
  private CameraUpdateFactory() {
  }

  private static float zoom(double z) {
    return (float) Math.max(2, Math.min(21, z));
  }

  public static CameraUpdate newCameraPosition(CameraPosition position) {
    return new CameraUpdate((c, w, h, d) -> position);
  }

  public static CameraUpdate newLatLng(LatLng target) {
    return new CameraUpdate((c, w, h, d) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
  }

  public static CameraUpdate newLatLngZoom(LatLng target, float z) {
    return new CameraUpdate((c, w, h, d) -> new CameraPosition(target, zoom(z), c.tilt, c.bearing));
  }

  public static CameraUpdate zoomTo(float z) {
    return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, zoom(z), c.tilt, c.bearing));
  }

  /** Centres the box and takes the largest zoom at which it fits inside the map less the padding. */
  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    // This box is worked out for whatever map size it gets, even before layout, where Maps throws
    // IllegalStateException. It also keeps the current tilt and bearing, which Maps resets to 0.
    return new CameraUpdate((c, w, h, d) -> {
      double unit = 256 * d;
      double[] sw = Projection.world(bounds.southwest, unit);
      double[] ne = Projection.world(bounds.northeast, unit);
      LatLng center = Projection.point((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, unit);
      double fit = Math.min(Math.max(1, w - 2 * padding) / Math.max(1e-9, ne[0] - sw[0]),
          Math.max(1, h - 2 * padding) / Math.max(1e-9, sw[1] - ne[1]));
      return new CameraPosition(center, zoom(Math.log(fit) / Math.log(2)), c.tilt, c.bearing);
    });
  }
}
