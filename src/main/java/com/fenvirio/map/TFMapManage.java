/*
 * Facade that the rest of the app holds: it builds a TFGDMapManage in its constructor and forwards
 * each instance call to it unchanged. It also owns the static setDotBg, which TFGDMapManage calls
 * to tint each track dot by storm level, and the two callback interfaces for map-load and
 * screenshot results. Setup order and lifecycle forwarding follow the rules of TFGDMapManage.
 */
package com.fenvirio.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;

import com.valvoro.R;
import com.fenvirio.model.TFTyphoonTrackDataModel;

import java.util.ArrayList;
import java.util.List;

public class TFMapManage {

    //定义一个显示样式
    private static final int MAP_TYPE = 0;

    private final TFGDMapManage mGDMapManage;

    /**
     * Creating this object adds the map view to frMap at once, before onCreate is forwarded.
     */
    public TFMapManage(Activity activity, FrameLayout frMap) {
        mGDMapManage = new TFGDMapManage(activity, frMap);
    }

    /**
     * Needs to be called for track-point markers to open their info windows on tap.
     */
    public void setOnMarkerClickListener() {
        mGDMapManage.setOnMarkerClickListener();
    }

    public void setOnCameraChangeListener() {
        mGDMapManage.setOnCameraChangeListener();
    }

    /**
     * Call before addTyphoonMarkers so the center marker's opened window uses the custom layout.
     */
    public void setInfoWindowAdapter() {
        mGDMapManage.setInfoWindowAdapter();
    }

    /**
     * Each lifecycle method here must be called from the matching activity callback so the map
     * view can create, pause and release itself.
     */
    public void onCreate(Bundle savedInstanceState) {
        mGDMapManage.onCreate(savedInstanceState);
    }

    public void onResume() {
        mGDMapManage.onResume();
    }

    public void onPause() {
        mGDMapManage.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        mGDMapManage.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        mGDMapManage.onDestroy();
    }

    public void setZoomGesturesEnabled(boolean zoomGesturesEnabled) {
        mGDMapManage.setZoomGesturesEnabled(zoomGesturesEnabled);
    }

    public void setScrollGesturesEnabled(boolean scrollGesturesEnabled) {
        mGDMapManage.setScrollGesturesEnabled(scrollGesturesEnabled);
    }

    public void setOnMapLoadedListener(OnMapLoadedCallBack onMapLoadedCallBack) {
        mGDMapManage.setOnMapLoadedListener(onMapLoadedCallBack);
    }

    public void getMapShot(MapShotCallBack mapShotCallBack) {
        mGDMapManage.getMapShot(mapShotCallBack);
    }

    public void addTyphoonMarkers(String fpath, String tyCode, boolean isCurYear, String tyLevel, String tyPressure, List<TFTyphoonTrackDataModel> trackDataModelList) {
        mGDMapManage.addTyphoonMarkers(fpath, tyCode, isCurYear, tyLevel, tyPressure, trackDataModelList);
    }

    /**
     * mutate gives this view its own copy of the oval drawable, so tinting one dot does not
     * recolor other dots sharing the same resource.
     */
    public static void setDotBg(View viewTyDot, TFTyphoonTrackDataModel trackDataModel) {
        Drawable drawableOval = ResourcesCompat.getDrawable(viewTyDot.getContext().getResources(), R.drawable.layer_blue_oval, null);
        // If the drawable resource cannot be loaded, the view keeps its existing background.
        if (drawableOval == null) {
            return;
        }
        drawableOval = drawableOval.mutate();
        // Six level strings map to their own tint; any other value, including null, gets the same
        // tint as the last named level.
        String strLevel = trackDataModel.getStrlevel();
        if ("超强台风".equals(strLevel)) {
            drawableOval.setTint(viewTyDot.getContext().getColor(R.color.color_fa00ff));
        } else if ("强台风".equals(strLevel)) {
            drawableOval.setTint(viewTyDot.getContext().getColor(R.color.color_ff0000));
        } else if ("台风".equals(strLevel)) {
            drawableOval.setTint(viewTyDot.getContext().getColor(R.color.color_ff7a00));
        } else if ("强热带风暴".equals(strLevel)) {
            drawableOval.setTint(viewTyDot.getContext().getColor(R.color.color_ffc700));
        } else if ("热带风暴".equals(strLevel)) {
            drawableOval.setTint(viewTyDot.getContext().getColor(R.color.color_ffe500));
        } else if ("热带低压".equals(strLevel)) {
            drawableOval.setTint(viewTyDot.getContext().getColor(R.color.color_51e744));
        } else {
            drawableOval.setTint(viewTyDot.getContext().getColor(R.color.color_51e744));
        }
        viewTyDot.setBackground(drawableOval);
    }

    public void removeMarkers(String fpath, String tyCode) {
        mGDMapManage.removeMarkers(fpath, tyCode);
    }

    public void addTyPolyline(String fpath, String tyCode, int color, ArrayList<TFTyphoonTrackDataModel> trackDataModelList) {
        mGDMapManage.addTyPolyline(fpath, tyCode, color, trackDataModelList);
    }

    public void addPolyline(List<double[]> points, int color) {
        mGDMapManage.addPolyline(points, color);
    }

    public void removePolyline(String fpath, String tyCode) {
        mGDMapManage.removePolyline(fpath, tyCode);
    }

    public void addPolyDottedLine(List<double[]> points, int color) {
        mGDMapManage.addPolyDottedLine(points, color);
    }

    public void addTyPolyDottedLine(String fpath, String tyCode, int color, ArrayList<TFTyphoonTrackDataModel> trackDataModelList) {
        mGDMapManage.addTyPolyDottedLine(fpath, tyCode, color, trackDataModelList);
    }

    public void moveCamera(double lat1, double lng1, double lat2, double lng2) {
        mGDMapManage.moveCamera(lat1, lng1, lat2, lng2);
    }

    public void moveCamera(double lat, double lng, int zoom) {
        mGDMapManage.moveCamera(lat, lng, zoom);
    }

    public void add24Marker(double[] point, int markerRes) {
        mGDMapManage.add24Marker(point, markerRes);
    }

    public void add48Marker(double[] point, int markerRes) {
        mGDMapManage.add48Marker(point, markerRes);
    }

    public void clearMap() {
        mGDMapManage.clearMap();
    }

    /**
     * Adapted by TFGDMapManage to AMap's map-loaded listener through a method reference.
     */
    public interface OnMapLoadedCallBack {
        void onMapLoaded();
    }

    /**
     * Receives the bitmap from the map's one-argument screenshot callback.
     */
    public interface MapShotCallBack {
        void mapShot(Bitmap bitmap);
    }
}
