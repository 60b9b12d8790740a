package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services Maps' MapView: a plain placeholder that draws the map's markers,
 * shows one marker's info window (a click on it goes to the info window listener), and turns a
 * tap into a marker or map click, a long press into a map long click and a drag into a camera move.
 */
public class MapView extends FrameLayout {
  final GoogleMap map;
  private final GestureDetector gestures;
  private View infoWindow;
  private Marker infoMarker;
  boolean dragging;

  public MapView(Context context) {
    this(context, null);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    map = new GoogleMap(this);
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
        if (map.onMapLongClickListener != null) {
          map.onMapLongClickListener.onMapLongClick(map.getProjection().fromScreenLocation(
              new Point(Math.round(e.getX()), Math.round(e.getY()))));
        }
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        // Drags are the only gesture that moves the camera here: there is no fling, pinch zoom or
        // double-tap zoom as in the SDK.
        if (!map.getUiSettings().scrollGestures) return false;
        map.dragCamera(dx, dy, false);
        dragging = true;
        return true;
      }
    });
  }

  /**
   * All five lifecycle methods have empty bodies here, whereas the SDK's MapView must have them
   * forwarded to create, show and release its map.
   */
  public void onCreate(android.os.Bundle savedInstanceState) {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public void onSaveInstanceState(android.os.Bundle outState) {
  }

  public void onDestroy() {
  }

  /** The map is handed over on the main thread. */
  public void getMapAsync(OnMapReadyCallback callback) {
    post(() -> callback.onMapReady(map));
  }

  int mapWidth() {
    return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
  }

  int mapHeight() {
    return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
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

  private List<Marker> sortedMarkers() {
    List<Marker> list = new ArrayList<>(map.markers);
    list.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
    return list;
  }

  /** The top marker under the finger gets the click (its info window opens unless consumed); else the map. */
  private void tap(float x, float y) {
    Projection projection = map.getProjection();
    List<Marker> markers = sortedMarkers();
    for (int i = markers.size() - 1; i >= 0; i--) {
      Marker m = markers.get(i);
      Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap(getContext());
      if (!m.isVisible() || icon == null) continue;
      Point p = projection.toScreenLocation(m.getPosition());
      float left = p.x - icon.getWidth() * m.getAnchorU();
      float top = p.y - icon.getHeight() * m.getAnchorV();
      if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
        boolean consumed = map.onMarkerClickListener != null && map.onMarkerClickListener.onMarkerClick(m);
        if (!consumed) m.showInfoWindow();
        return;
      }
    }
    // A tap on bare map leaves an open info window up here, whereas the SDK closes it.
    if (map.onMapClickListener != null) {
      map.onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }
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
      // Contents from getInfoContents are used as the whole window with no default frame. The view
      // is added live, so its own children take touches, whereas the SDK draws the window as an
      // image inside its frame.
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
    content.setOnClickListener(v -> {
      if (map.onInfoWindowClickListener != null) map.onInfoWindowClickListener.onInfoWindowClick(marker);
    });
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
      int x = p.x - infoWindow.getMeasuredWidth() / 2;
      int y = p.y - above - infoWindow.getMeasuredHeight();
      infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
    }
    if (getWidth() > 0 && getHeight() > 0) map.onLaidOut();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // No tiles are drawn. Every map type other than satellite gets the same flat colour.
    canvas.drawColor(map.mapType == GoogleMap.MAP_TYPE_SATELLITE ? 0xff3c5a3c : 0xffe8eef0);
    Projection projection = map.getProjection();
    for (Marker m : sortedMarkers()) {
      Bitmap icon = m.getIcon() == null ? null : m.getIcon().getBitmap(getContext());
      if (!m.isVisible() || icon == null) continue;
      Point p = projection.toScreenLocation(m.getPosition());
      canvas.drawBitmap(icon, p.x - icon.getWidth() * m.getAnchorU(), p.y - icon.getHeight() * m.getAnchorV(), null);
    }
  }
}
