package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Stand-in for the AMap 3D SDK's BitmapDescriptor: a marker's picture, from a bitmap or a drawable resource. */
public final class BitmapDescriptor {
  private Bitmap bitmap;
  private final int resId;

  BitmapDescriptor(Bitmap bitmap, int resId) {
    this.bitmap = bitmap;
    this.resId = resId;
  }

  /** The picture; a resource is decoded (or drawn, when it is no bitmap) with the map's context. */
  public Bitmap getBitmap(Context context) {
    if (bitmap == null && resId != 0) {
      bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
      if (bitmap == null) {
        Drawable d = context.getDrawable(resId);
        int w = Math.max(1, d.getIntrinsicWidth());
        int h = Math.max(1, d.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
      }
    }
    return bitmap;
  }
}
