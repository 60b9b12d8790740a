package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

/** Stand-in for the AMap 3D SDK's OfflineMapProvince: a province's offline map package and its cities. */
public class OfflineMapProvince {
  String provinceName;
  long size;
  int state = OfflineMapStatus.CHECKUPDATES;
  int completeCode;
  final ArrayList<OfflineMapCity> cityList = new ArrayList<>();

  public String getProvinceName() {
    return provinceName;
  }

  public long getSize() {
    return size;
  }

  public int getState() {
    return state;
  }

  public int getCompleteCode() {
    return completeCode;
  }

  public ArrayList<OfflineMapCity> getCityList() {
    return cityList;
  }
}
