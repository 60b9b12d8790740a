package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Stand-in for Play services Maps' BitmapDescriptor: a marker's picture, from a bitmap or a resource. */
public final class BitmapDescriptor {
  private Bitmap bitmap;
  private final int resId;

  BitmapDescriptor(Bitmap bitmap, int resId) {
    this.bitmap = bitmap;
    this.resId = resId;
  }

  /** The picture; a resource is decoded with the map's context. */
  public Bitmap getBitmap(Context context) {
    if (bitmap == null && resId != 0) bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    return bitmap;
  }
}
