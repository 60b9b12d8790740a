package com.google.android.gms.maps;

/**
 * Stand-in for Play services Maps' UiSettings. The placeholder map has no controls; of the
 * gestures it knows dragging (scroll) and tapping, so only the scroll switch changes what it does.
 */
public final class UiSettings {
  boolean scrollGestures = true;

  public void setScrollGesturesEnabled(boolean enabled) {
    scrollGestures = enabled;
  }

  public void setAllGesturesEnabled(boolean enabled) {
    scrollGestures = enabled;
  }

  public void setZoomGesturesEnabled(boolean enabled) {
  }

  public void setZoomControlsEnabled(boolean enabled) {
  }

  public void setCompassEnabled(boolean enabled) {
  }

  public void setTiltGesturesEnabled(boolean enabled) {
  }

  public void setRotateGesturesEnabled(boolean enabled) {
  }

  public void setMapToolbarEnabled(boolean enabled) {
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
  }
}
