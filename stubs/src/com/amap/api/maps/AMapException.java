package com.amap.api.maps;

/** Stand-in for the AMap 3D SDK's AMapException. */
public class AMapException extends Exception {
  public AMapException(String message) {
    super(message);
  }
}
