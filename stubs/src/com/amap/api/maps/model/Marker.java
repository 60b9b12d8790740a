package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;
import com.autonavi.amap.mapcore.IPoint;

/** Stand-in for the AMap 3D SDK's Marker: a picture at a point that the map draws and hit-tests. */
public class Marker {
  private final OverlayHost host;
  private LatLng position;
  private BitmapDescriptor icon;
  private final float anchorU;
  private final float anchorV;
  private String title;
  private String snippet;
  private float zIndex;
  private boolean visible;
  private boolean infoWindowShown;
  private final boolean infoWindowEnable;
  private final int infoWindowOffsetX;
  private final int infoWindowOffsetY;
  private boolean clickable = true;
  private Object object;
  private Animation animation;
  private float rotateAngle;

  public Marker(OverlayHost host, MarkerOptions options) {
    this.host = host;
    position = options.position;
    icon = options.icon;
    anchorU = options.anchorU;
    anchorV = options.anchorV;
    title = options.title;
    snippet = options.snippet;
    zIndex = options.zIndex;
    visible = options.visible;
    infoWindowEnable = options.infoWindowEnable;
    infoWindowOffsetX = options.infoWindowOffsetX;
    infoWindowOffsetY = options.infoWindowOffsetY;
  }

  public LatLng getPosition() {
    return position;
  }

  public void setPosition(LatLng position) {
    this.position = position;
    host.redraw();
  }

  /** The point in world pixels at zoom 20, as the SDK's native engine counts them. */
  public IPoint getGeoPoint() {
    double size = 256 * Math.pow(2, 20);
    double x = (position.longitude + 180) / 360 * size;
    double sin = Math.sin(Math.toRadians(position.latitude));
    double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    return new IPoint((int) x, (int) y);
  }

  /** The placeholder map draws markers upright; the angle is only kept. */
  public void setRotateAngle(float rotateAngle) {
    this.rotateAngle = rotateAngle;
  }

  public float getRotateAngle() {
    return rotateAngle;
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

  public Object getObject() {
    return object;
  }

  public void setObject(Object object) {
    this.object = object;
  }

  public int getInfoWindowOffsetX() {
    return infoWindowOffsetX;
  }

  public int getInfoWindowOffsetY() {
    return infoWindowOffsetY;
  }

  public boolean isClickable() {
    return clickable;
  }

  public void setClickable(boolean clickable) {
    this.clickable = clickable;
  }

  public void showInfoWindow() {
    if (!infoWindowEnable) return;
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

  public void setAnimation(Animation animation) {
    this.animation = animation;
  }

  /** The placeholder map draws markers still. */
  public boolean startAnimation() {
    return animation != null;
  }

  public void remove() {
    if (infoWindowShown) hideInfoWindow();
    host.removeOverlay(this);
  }
}
