package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AMap 3D SDK's MultiPointOverlay: many points sharing one picture. */
public class MultiPointOverlay {
  private final OverlayHost host;
  private final MultiPointOverlayOptions options;
  private List<MultiPointItem> items = new ArrayList<>();
  private boolean enabled = true;

  public MultiPointOverlay(OverlayHost host, MultiPointOverlayOptions options) {
    this.host = host;
    this.options = options;
  }

  public void setItems(List<MultiPointItem> items) {
    this.items = new ArrayList<>(items);
    host.redraw();
  }

  public List<MultiPointItem> getItems() {
    return items;
  }

  public BitmapDescriptor getIcon() {
    return options.icon;
  }

  public float getAnchorU() {
    return options.anchorU;
  }

  public float getAnchorV() {
    return options.anchorV;
  }

  /** A disabled overlay is neither drawn nor clicked. */
  public void setEnable(boolean enabled) {
    this.enabled = enabled;
    host.redraw();
  }

  public boolean isEnable() {
    return enabled;
  }

  public void remove() {
    host.removeOverlay(this);
  }
}
