package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

/** Stand-in for the AMap 3D SDK's OfflineMapProvince: a province's offline map package and its cities. */
public class OfflineMapProvince {
  private String provinceName;
  private long size;
  private int state;
  private int completeCode;
  private final ArrayList<OfflineMapCity> cityList = new ArrayList<>();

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
