package com.amap.api.maps.offlinemap;

/** Stand-in for the AMap 3D SDK's OfflineMapStatus: download states. */
public class OfflineMapStatus {
  public static final int ERROR = -1;
  /** Not downloaded yet. */
  public static final int CHECKUPDATES = 6;
}
