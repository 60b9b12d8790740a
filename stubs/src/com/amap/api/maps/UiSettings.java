package com.amap.api.maps;

/**
 * Stand-in for the AMap 3D SDK's UiSettings. The placeholder map has no controls; of the gestures
 * it knows dragging (scroll) and tapping, so only the scroll switch changes what it does.
 */
public class UiSettings {
  boolean scrollGestures = true;

  public void setScrollGesturesEnabled(boolean enabled) {
    scrollGestures = enabled;
  }

  public void setAllGesturesEnabled(boolean enabled) {
    scrollGestures = enabled;
  }

  public void setZoomGesturesEnabled(boolean enabled) {
  }

  public void setRotateGesturesEnabled(boolean enabled) {
  }

  public void setTiltGesturesEnabled(boolean enabled) {
  }

  public void setScaleControlsEnabled(boolean enabled) {
  }

  public void setZoomControlsEnabled(boolean enabled) {
  }

  public void setZoomInByScreenCenter(boolean enabled) {
  }

  public void setGestureScaleByMapCenter(boolean enabled) {
  }

  public void setLogoPosition(int position) {
  }

  /** The placeholder map draws no logo. */
  public void setLogoBottomMargin(int pixels) {
  }
}
