package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

/** Stand-in for the AMap 3D SDK's marker Animation; the placeholder map draws markers still. */
public abstract class Animation {
  public void setDuration(long duration) {
  }

  public void setInterpolator(Interpolator interpolator) {
  }

  public void setRepeatCount(int repeatCount) {
  }

  public void setRepeatMode(int repeatMode) {
  }
}
