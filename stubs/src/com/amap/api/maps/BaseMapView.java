/*
 * Draws the placeholder map and routes touches to it: the view creates its own AMap, which reads
 * mapWidth and mapHeight for its projection, asks the view to show or hide the single info window,
 * and redraws through invalidate and requestLayout. Each layout places that window above its
 * marker and, once the view has a size, tells the map it has loaded.
 */
package com.amap.api.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the AMap 3D SDK's map view (the native engine cannot run under Robolectric): a
 * plain placeholder that draws the map's lines, points and markers, shows one marker's info
 * window, and turns a tap into a marker, point or map click, a long press into a map long click
 * and a drag into a camera move. The lifecycle calls have nothing to do.
 */
public class BaseMapView extends FrameLayout {
  private final AMap map;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final GestureDetector gestures;
  private View infoWindow;
  private Marker infoMarker;
  private boolean dragging;

  public BaseMapView(Context context) {
    this(context, null);
  }

  public BaseMapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    map = new AMap(this);
    gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        return true;
      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        tap(e.getX(), e.getY());
        return true;
      }

      @Override
      public void onLongPress(MotionEvent e) {
        if (map.onMapLongClickListener != null) map.onMapLongClickListener.onMapLongClick(latLngAt(e.getX(), e.getY()));
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (!map.getUiSettings().scrollGestures) return false;
        dragging = true;
        map.dragCamera(dx, dy, false);
        return true;
      }
    });
  }

  public AMap getMap() {
    return map;
  }

  /**
   * Unlike the SDK's map view, which needs onCreate before its map can be used, this one builds
   * its map in the constructor, so skipping these calls changes nothing here.
   */
  public void onCreate(Bundle savedInstanceState) {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onSaveInstanceState(Bundle outState) {
  }

  public void onDestroy() {
  }

  int mapWidth() {
    return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
  }

  int mapHeight() {
    return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
  }

  private LatLng latLngAt(float x, float y) {
    return map.getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y)));
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent e) {
    boolean handled = gestures.onTouchEvent(e);
    int action = e.getActionMasked();
    if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
      dragging = false;
      map.dragCamera(0, 0, true);
    }
    return handled;
  }

  /** Top marker first, then the points of enabled overlays, then the map itself. */
  private void tap(float x, float y) {
    Projection projection = map.getProjection();
    List<Marker> markers = sortedMarkers();
    Collections.reverse(markers);
    for (Marker m : markers) {
      Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap(getContext());
      if (!m.isVisible() || !m.isClickable() || icon == null) continue;
      Point p = projection.toScreenLocation(m.getPosition());
      float left = p.x - icon.getWidth() * m.getAnchorU();
      float top = p.y - icon.getHeight() * m.getAnchorV();
      if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
        boolean consumed = map.onMarkerClickListener != null && map.onMarkerClickListener.onMarkerClick(m);
        if (!consumed) m.showInfoWindow();
        return;
      }
    }
    float radius = 16 * getResources().getDisplayMetrics().density;
    for (MultiPointOverlay overlay : map.pointOverlays) {
      if (!overlay.isEnable()) continue;
      for (MultiPointItem item : overlay.getItems()) {
        Point p = projection.toScreenLocation(item.getLatLng());
        if (Math.hypot(p.x - x, p.y - y) <= radius) {
          if (map.onMultiPointClickListener != null) map.onMultiPointClickListener.onPointClick(item);
          return;
        }
      }
    }
    if (map.onMapClickListener != null) map.onMapClickListener.onMapClick(latLngAt(x, y));
  }

  private List<Marker> sortedMarkers() {
    List<Marker> list = new ArrayList<>(map.markers);
    list.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
    return list;
  }

  void showInfoWindow(Marker marker, boolean shown) {
    if (infoWindow != null && (shown || marker == infoMarker)) {
      removeView(infoWindow);
      infoWindow = null;
      infoMarker = null;
    }
    if (!shown) return;
    View content = null;
    if (map.infoWindowAdapter != null) {
      content = map.infoWindowAdapter.getInfoWindow(marker);
      if (content == null) content = map.infoWindowAdapter.getInfoContents(marker);
    }
    if (content == null && marker.getTitle() != null) {
      TextView text = new TextView(getContext());
      text.setBackgroundColor(Color.WHITE);
      text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
      content = text;
    }
    if (content == null) return;
    if (content.getParent() instanceof FrameLayout) ((FrameLayout) content.getParent()).removeView(content);
    infoWindow = content;
    infoMarker = marker;
    addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (infoWindow != null && infoMarker != null) {
      Point p = map.getProjection().toScreenLocation(infoMarker.getPosition());
      Bitmap icon = infoMarker.getIcon() == null ? null : infoMarker.getIcon().getBitmap(getContext());
      int above = icon == null ? 0 : Math.round(icon.getHeight() * infoMarker.getAnchorV());
      int x = p.x - infoWindow.getMeasuredWidth() / 2 + infoMarker.getInfoWindowOffsetX();
      int y = p.y - above - infoWindow.getMeasuredHeight() + infoMarker.getInfoWindowOffsetY();
      infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
    }
    if (getWidth() > 0 && getHeight() > 0) map.onLaidOut();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawColor(map.mapType == AMap.MAP_TYPE_SATELLITE ? 0xff3c5a3c : 0xffe8eef0);
    Projection projection = map.getProjection();
    paint.setStyle(Paint.Style.STROKE);
    for (Polyline line : map.polylines) {
      Bitmap texture = line.getCustomTexture() == null ? null : line.getCustomTexture().getBitmap(getContext());
      paint.setColor(texture == null ? line.getColor() : texture.getPixel(texture.getWidth() / 2, texture.getHeight() / 2));
      paint.setStrokeWidth(line.getWidth());
      paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[] {20, 20}, 0) : null);
      Point last = null;
      for (LatLng ll : line.getPoints()) {
        Point p = projection.toScreenLocation(ll);
        if (last != null) canvas.drawLine(last.x, last.y, p.x, p.y, paint);
        last = p;
      }
    }
    paint.setPathEffect(null);
    for (MultiPointOverlay overlay : map.pointOverlays) {
      Bitmap icon = overlay.getIcon() == null ? null : overlay.getIcon().getBitmap(getContext());
      if (!overlay.isEnable() || icon == null) continue;
      for (MultiPointItem item : overlay.getItems()) {
        Point p = projection.toScreenLocation(item.getLatLng());
        canvas.drawBitmap(icon, p.x - icon.getWidth() * overlay.getAnchorU(), p.y - icon.getHeight() * overlay.getAnchorV(), null);
      }
    }
    for (Marker m : sortedMarkers()) {
      Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap(getContext());
      if (!m.isVisible() || icon == null) continue;
      Point p = projection.toScreenLocation(m.getPosition());
      canvas.drawBitmap(icon, p.x - icon.getWidth() * m.getAnchorU(), p.y - icon.getHeight() * m.getAnchorV(), null);
    }
  }
}
