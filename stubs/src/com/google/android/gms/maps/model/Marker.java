package com.google.android.gms.maps.model;

/** Stand-in for Play services Maps' Marker: a picture at a point that the map draws and hit-tests. */
public final class Marker {
  private final MarkerHost host;
  private LatLng position;
  private BitmapDescriptor icon;
  private final float anchorU;
  private final float anchorV;
  private String title;
  private String snippet;
  private float zIndex;
  private boolean visible;
  /**
   * Only this marker's own calls set this flag, so it stays true after another marker's window
   * replaces it in MapView.showInfoWindow. The SDK shows one window at a time and then reports
   * false.
   */
  private boolean infoWindowShown;
  private Object tag;
  private float rotation;

  public Marker(MarkerHost host, MarkerOptions options) {
    this.host = host;
    position = options.position;
    icon = options.icon;
    anchorU = options.anchorU;
    anchorV = options.anchorV;
    title = options.title;
    snippet = options.snippet;
    zIndex = options.zIndex;
    visible = options.visible;
  }

  public LatLng getPosition() {
    return position;
  }

  public void setPosition(LatLng position) {
    this.position = position;
    host.redraw();
  }

  /** The placeholder map draws markers upright; the rotation is only kept. */
  public void setRotation(float rotation) {
    this.rotation = rotation;
  }

  public float getRotation() {
    return rotation;
  }

  public BitmapDescriptor getIcon() {
    return icon;
  }

  public void setIcon(BitmapDescriptor icon) {
    this.icon = icon;
    host.redraw();
  }

  public float getAnchorU() {
    return anchorU;
  }

  public float getAnchorV() {
    return anchorV;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSnippet() {
    return snippet;
  }

  public void setSnippet(String snippet) {
    this.snippet = snippet;
  }

  public float getZIndex() {
    return zIndex;
  }

  public void setZIndex(float zIndex) {
    this.zIndex = zIndex;
    host.redraw();
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
    host.redraw();
  }

  public Object getTag() {
    return tag;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public void showInfoWindow() {
    infoWindowShown = true;
    host.setInfoWindowShown(this, true);
  }

  public void hideInfoWindow() {
    infoWindowShown = false;
    host.setInfoWindowShown(this, false);
  }

  public boolean isInfoWindowShown() {
    return infoWindowShown;
  }

  public void remove() {
    if (infoWindowShown) hideInfoWindow();
    host.removeMarker(this);
  }
}
