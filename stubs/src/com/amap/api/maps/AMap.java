package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap 3D SDK's AMap, whose native engine cannot run under Robolectric. It keeps
 * the camera, markers, lines, point overlays and listeners the app sets; camera moves take effect
 * at once and report to the camera listener (and a callback) on the main thread, as the engine
 * does after drawing (the first position too, once the map has loaded). Its BaseMapView draws
 * them on a plain background and turns taps and drags into the map's click, marker and camera
 * events.
 */
public class AMap implements OverlayHost {
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;

  private final BaseMapView view;
  private final UiSettings uiSettings = new UiSettings();
  private CameraPosition camera = new CameraPosition(new LatLng(39.924216, 116.3978653), 10, 0, 0);
  final List<Marker> markers = new ArrayList<>();
  final List<Polyline> polylines = new ArrayList<>();
  final List<MultiPointOverlay> pointOverlays = new ArrayList<>();
  int mapType = MAP_TYPE_NORMAL;
  private boolean loaded;
  OnCameraChangeListener onCameraChangeListener;
  OnMarkerClickListener onMarkerClickListener;
  OnMapClickListener onMapClickListener;
  OnMapLongClickListener onMapLongClickListener;
  OnMultiPointClickListener onMultiPointClickListener;
  private OnMapLoadedListener onMapLoadedListener;
  InfoWindowAdapter infoWindowAdapter;

  public interface OnCameraChangeListener {
    void onCameraChange(CameraPosition position);

    void onCameraChangeFinish(CameraPosition position);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);
  }

  public interface OnMapLongClickListener {
    void onMapLongClick(LatLng latLng);
  }

  public interface OnMapLoadedListener {
    void onMapLoaded();
  }

  public interface OnMultiPointClickListener {
    boolean onPointClick(MultiPointItem item);
  }

  public interface InfoWindowAdapter {
    View getInfoWindow(Marker marker);

    View getInfoContents(Marker marker);
  }

  public interface OnMapScreenShotListener {
    void onMapScreenShot(Bitmap bitmap);

    void onMapScreenShot(Bitmap bitmap, int status);
  }

  public interface CancelableCallback {
    void onFinish();

    void onCancel();
  }

  AMap(BaseMapView view) {
    this.view = view;
  }

  /** The placeholder base map is no published map, so it has no approval number. */
  public String getMapContentApprovalNumber() {
    return "";
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public CameraPosition getCameraPosition() {
    return camera;
  }

  public Projection getProjection() {
    return new Projection(camera, view.mapWidth(), view.mapHeight(), view.getResources().getDisplayMetrics().density);
  }

  public void moveCamera(CameraUpdate update) {
    applyCamera(update, null);
  }

  public void animateCamera(CameraUpdate update) {
    applyCamera(update, null);
  }

  public void animateCamera(CameraUpdate update, CancelableCallback callback) {
    applyCamera(update, callback);
  }

  public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
    applyCamera(update, callback);
  }

  private void applyCamera(CameraUpdate update, CancelableCallback callback) {
    camera = update.change.apply(camera, view.mapWidth(), view.mapHeight(),
        view.getResources().getDisplayMetrics().density);
    redraw();
    final CameraPosition now = camera;
    view.post(() -> {
      if (onCameraChangeListener != null) {
        onCameraChangeListener.onCameraChange(now);
        onCameraChangeListener.onCameraChangeFinish(now);
      }
      if (callback != null) callback.onFinish();
    });
  }

  /** A drag of the map by the user moves the camera; the listener hears of each step and the end. */
  void dragCamera(float dx, float dy, boolean finished) {
    if (!finished) {
      android.graphics.Point center = new android.graphics.Point(
          Math.round(view.mapWidth() / 2f + dx), Math.round(view.mapHeight() / 2f + dy));
      camera = new CameraPosition(getProjection().fromScreenLocation(center), camera.zoom, camera.tilt, camera.bearing);
      redraw();
    }
    if (onCameraChangeListener != null) {
      if (finished) onCameraChangeListener.onCameraChangeFinish(camera);
      else onCameraChangeListener.onCameraChange(camera);
    }
  }

  public void setMapType(int type) {
    mapType = type;
    redraw();
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(this, options);
    markers.add(marker);
    redraw();
    return marker;
  }

  public Polyline addPolyline(PolylineOptions options) {
    Polyline line = new Polyline(this, options);
    polylines.add(line);
    redraw();
    return line;
  }

  public MultiPointOverlay addMultiPointOverlay(MultiPointOverlayOptions options) {
    MultiPointOverlay overlay = new MultiPointOverlay(this, options);
    pointOverlays.add(overlay);
    return overlay;
  }

  /** Removes every marker, line and point overlay. */
  public void clear() {
    for (Marker m : new ArrayList<>(markers)) {
      if (m.isInfoWindowShown()) m.hideInfoWindow();
    }
    markers.clear();
    polylines.clear();
    pointOverlays.clear();
    redraw();
  }

  /** There is no location layer on the placeholder map. */
  public void setMyLocationEnabled(boolean enabled) {
  }

  public void setMyLocationStyle(MyLocationStyle style) {
  }

  public void setOnCameraChangeListener(OnCameraChangeListener listener) {
    onCameraChangeListener = listener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    onMarkerClickListener = listener;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    onMapClickListener = listener;
  }

  public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    onMapLongClickListener = listener;
  }

  public void setOnMultiPointClickListener(OnMultiPointClickListener listener) {
    onMultiPointClickListener = listener;
  }

  public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    infoWindowAdapter = adapter;
  }

  /** Reported once the map has its size; at once (on the main thread) when it has it already. */
  public void setOnMapLoadedListener(OnMapLoadedListener listener) {
    onMapLoadedListener = listener;
    if (loaded && listener != null) view.post(listener::onMapLoaded);
  }

  void onLaidOut() {
    if (loaded) return;
    loaded = true;
    if (onMapLoadedListener != null) view.post(onMapLoadedListener::onMapLoaded);
    view.post(() -> {
      if (onCameraChangeListener != null) onCameraChangeListener.onCameraChangeFinish(camera);
    });
  }

  /** Draws the map view into a bitmap and hands it over on the main thread. */
  public void getMapScreenShot(OnMapScreenShotListener listener) {
    view.post(() -> {
      Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.mapWidth()), Math.max(1, view.mapHeight()),
          Bitmap.Config.ARGB_8888);
      view.draw(new Canvas(bitmap));
      listener.onMapScreenShot(bitmap);
      listener.onMapScreenShot(bitmap, 1);
    });
  }

  @Override
  public void removeOverlay(Object overlay) {
    markers.remove(overlay);
    polylines.remove(overlay);
    pointOverlays.remove(overlay);
    redraw();
  }

  @Override
  public void setInfoWindowShown(Marker marker, boolean shown) {
    view.showInfoWindow(marker, shown);
  }

  @Override
  public void redraw() {
    view.invalidate();
    view.requestLayout();
  }
}
