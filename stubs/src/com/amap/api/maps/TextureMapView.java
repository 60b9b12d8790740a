package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the AMap 3D SDK's TextureMapView: the placeholder map view of BaseMapView. */
public class TextureMapView extends BaseMapView {
  public TextureMapView(Context context) {
    super(context);
  }

  public TextureMapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
