package com.autonavi.amap.mapcore;

/** Stand-in for the AMap 3D SDK's IPoint: a point in world pixels. */
public class IPoint {
  public int x;
  public int y;

  public IPoint(int x, int y) {
    this.x = x;
    this.y = y;
  }
}
