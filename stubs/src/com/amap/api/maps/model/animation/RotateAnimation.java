package com.amap.api.maps.model.animation;

/** Stand-in for the AMap 3D SDK's RotateAnimation of a marker. */
public class RotateAnimation extends Animation {
  public RotateAnimation(float fromDegrees, float toDegrees) {
  }
}
