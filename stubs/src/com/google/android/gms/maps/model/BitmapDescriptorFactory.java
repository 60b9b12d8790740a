package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in for Play services Maps' BitmapDescriptorFactory: pictures from bitmaps or resources. */
public final class BitmapDescriptorFactory {
  private BitmapDescriptorFactory() {
  }

  public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
    return new BitmapDescriptor(bitmap, 0);
  }

  public static BitmapDescriptor fromResource(int resId) {
    return new BitmapDescriptor(null, resId);
  }
}
