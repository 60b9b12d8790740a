package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerHost;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services Maps' GoogleMap, whose renderer (Google Play services) is not there
 * under Robolectric. It keeps the camera, markers and listeners the app sets; camera moves take
 * effect at once and are reported (move started, move, idle, and a callback) on the main thread.
 * Its MapView draws the markers on a plain background and turns taps and drags into events.
 */
public final class GoogleMap implements MarkerHost {
  public static final int MAP_TYPE_NORMAL = 1;
  public static final int MAP_TYPE_SATELLITE = 2;

  private final MapView view;
  private final UiSettings uiSettings = new UiSettings();
  private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
  final List<Marker> markers = new ArrayList<>();
  int mapType = MAP_TYPE_NORMAL;
  private boolean loaded;
  private OnMapLoadedCallback onMapLoadedCallback;
  private OnCameraMoveStartedListener onCameraMoveStartedListener;
  private OnCameraMoveListener onCameraMoveListener;
  private OnCameraIdleListener onCameraIdleListener;
  private OnCameraChangeListener onCameraChangeListener;
  OnMapClickListener onMapClickListener;
  OnMapLongClickListener onMapLongClickListener;
  OnMarkerClickListener onMarkerClickListener;
  OnInfoWindowClickListener onInfoWindowClickListener;
  InfoWindowAdapter infoWindowAdapter;

  public interface OnCameraMoveStartedListener {
    int REASON_GESTURE = 1;
    int REASON_API_ANIMATION = 2;
    int REASON_DEVELOPER_ANIMATION = 3;

    void onCameraMoveStarted(int reason);
  }

  public interface OnCameraMoveListener {
    void onCameraMove();
  }

  public interface OnCameraMoveCanceledListener {
    void onCameraMoveCanceled();
  }

  public interface OnCameraIdleListener {
    void onCameraIdle();
  }

  /** The older single camera listener, told of each finished move. */
  public interface OnCameraChangeListener {
    void onCameraChange(CameraPosition position);
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);
  }

  public interface OnMapLongClickListener {
    void onMapLongClick(LatLng latLng);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface OnMarkerDragListener {
    void onMarkerDragStart(Marker marker);

    void onMarkerDrag(Marker marker);

    void onMarkerDragEnd(Marker marker);
  }

  public interface OnInfoWindowClickListener {
    void onInfoWindowClick(Marker marker);
  }

  public interface OnInfoWindowLongClickListener {
    void onInfoWindowLongClick(Marker marker);
  }

  public interface InfoWindowAdapter {
    View getInfoWindow(Marker marker);

    View getInfoContents(Marker marker);
  }

  public interface OnMapLoadedCallback {
    void onMapLoaded();
  }

  public interface SnapshotReadyCallback {
    void onSnapshotReady(Bitmap bitmap);
  }

  public interface CancelableCallback {
    void onFinish();

    void onCancel();
  }

  GoogleMap(MapView view) {
    this.view = view;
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

  public void setMapType(int type) {
    mapType = type;
    redraw();
  }

  public void moveCamera(CameraUpdate update) {
    applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
  }

  /**
   * The camera lands at once, as with moveCamera, whereas Maps animates it and getCameraPosition
   * changes step by step along the way.
   */
  public void animateCamera(CameraUpdate update) {
    applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
  }

  public void animateCamera(CameraUpdate update, CancelableCallback callback) {
    applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
  }

  /**
   * durationMs is ignored here; Maps spends that long on the animation.
   */
  public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
    applyCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
  }

  private void applyCamera(CameraUpdate update, int reason, CancelableCallback callback) {
    camera = update.change.apply(camera, view.mapWidth(), view.mapHeight(),
        view.getResources().getDisplayMetrics().density);
    redraw();
    view.post(() -> {
      if (onCameraMoveStartedListener != null) onCameraMoveStartedListener.onCameraMoveStarted(reason);
      if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
      // Every move here ends at once, so the callback always gets onFinish; in Maps an animation
      // cut short by a later move gets onCancel instead.
      if (callback != null) callback.onFinish();
      cameraIdle();
    });
  }

  private void cameraIdle() {
    if (onCameraChangeListener != null) onCameraChangeListener.onCameraChange(camera);
    if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
  }

  /** A drag by the user moves the camera by the given pixels; the end makes the camera idle. */
  void dragCamera(float dx, float dy, boolean finished) {
    if (finished) {
      cameraIdle();
      return;
    }
    if (onCameraMoveStartedListener != null && !view.dragging) {
      onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
    }
    Point center = new Point(Math.round(view.mapWidth() / 2f + dx), Math.round(view.mapHeight() / 2f + dy));
    camera = new CameraPosition(getProjection().fromScreenLocation(center), camera.zoom, camera.tilt, camera.bearing);
    redraw();
    if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(this, options);
    markers.add(marker);
    redraw();
    return marker;
  }

  public void clear() {
    for (Marker m : new ArrayList<>(markers)) {
      if (m.isInfoWindowShown()) m.hideInfoWindow();
    }
    markers.clear();
    redraw();
  }

  /** There is no location layer on the placeholder map. */
  public void setMyLocationEnabled(boolean enabled) {
  }

  public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
    onCameraMoveStartedListener = listener;
  }

  public void setOnCameraMoveListener(OnCameraMoveListener listener) {
    onCameraMoveListener = listener;
  }

  /** Moves are never cancelled here. */
  public void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
  }

  public void setOnCameraIdleListener(OnCameraIdleListener listener) {
    onCameraIdleListener = listener;
  }

  public void setOnCameraChangeListener(OnCameraChangeListener listener) {
    onCameraChangeListener = listener;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    onMapClickListener = listener;
  }

  public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    onMapLongClickListener = listener;
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    onMarkerClickListener = listener;
  }

  /** Markers are not dragged on the placeholder map. */
  public void setOnMarkerDragListener(OnMarkerDragListener listener) {
  }

  public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    onInfoWindowClickListener = listener;
  }

  /** Info windows take plain clicks only. */
  public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
  }

  public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    infoWindowAdapter = adapter;
  }

  /** Called once the map has its size; at once (on the main thread) when it has it already. */
  public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    onMapLoadedCallback = callback;
    if (loaded && callback != null) view.post(callback::onMapLoaded);
  }

  void onLaidOut() {
    if (loaded) return;
    loaded = true;
    if (onMapLoadedCallback != null) view.post(onMapLoadedCallback::onMapLoaded);
  }

  /** Draws the map view into a bitmap and hands it over on the main thread. */
  public void snapshot(SnapshotReadyCallback callback) {
    view.post(() -> {
      Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.mapWidth()), Math.max(1, view.mapHeight()),
          Bitmap.Config.ARGB_8888);
      view.draw(new Canvas(bitmap));
      callback.onSnapshotReady(bitmap);
    });
  }

  @Override
  public void removeMarker(Marker marker) {
    markers.remove(marker);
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
