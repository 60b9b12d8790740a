package com.amap.api.maps.offlinemap;

/** Stand-in for the AMap 3D SDK's OfflineMapCity: one city's offline map package. */
public class OfflineMapCity {
  String city;
  long size;
  int state = OfflineMapStatus.CHECKUPDATES;
  int completeCode;

  public String getCity() {
    return city;
  }

  public long getSize() {
    return size;
  }

  public int getState() {
    return state;
  }

  public int getcompleteCode() {
    return completeCode;
  }
}
