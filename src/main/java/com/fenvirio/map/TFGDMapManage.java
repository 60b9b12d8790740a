/*
 * Draws typhoon tracks on an AMap MapView that it builds inside the given FrameLayout, with all
 * gestures off until a caller turns zoom or scroll back on. Track points become colored dot
 * markers, and the current point of a current-year storm becomes a spinning center marker whose
 * info window opens at once. Per-storm markers and lines are cached under a key made from fpath
 * and tyCode, so removeMarkers and removePolyline can take one storm off again. The activity must
 * forward its lifecycle calls, and the adapter setters should run before markers are added.
 */
package com.fenvirio.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.autonavi.amap.mapcore.IPoint;
import com.valvoro.R;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.algorithm.UtilityConversion;
import com.fenvirio.model.TFTyphoonTrackDataModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TFGDMapManage {

    private static final String TAG = "TFGDMapManage";

    private final MapView mMapView;

    private final Activity mContext;

    /**
     * Set only by add24Marker and add48Marker and read by the camera listener, which toggles both
     * together.
     */
    private Marker mMarker24;
    private Marker mMarker48;

    /**
     * Keyed "tag1:" + fpath + "tag2:" + tyCode, so fpath "a" and tyCode "b" give "tag1:atag2:b";
     * the same key is shared by all three maps.
     */
    private final HashMap<String, ArrayList<Marker>> mCacheMarkers = new HashMap<>();
    /**
     * Solid track lines from addTyPolyline; removePolyline clears this and the dotted map for one
     * key.
     */
    private final HashMap<String, Polyline> mCachePolyLines = new HashMap<>();
    private final HashMap<String, Polyline> mCachePolyDottedLine = new HashMap<>();

    /**
     * The MapView is created here and added to frMap, so the container owns its layout; zoom
     * buttons and every gesture start disabled.
     */
    public TFGDMapManage(Activity context, FrameLayout frMap) {
        mContext = context;
        mMapView = new MapView(context);
        frMap.addView(mMapView);
        UiSettings settings = mMapView.getMap().getUiSettings();
        //去掉缩放按钮
        settings.setZoomControlsEnabled(false);
        //关闭所有手势
        settings.setAllGesturesEnabled(false);
    }

    public void setOnMarkerClickListener() {
        // Returning true consumes the click, so only markers carrying a track model open a window
        // and other markers do nothing.
        mMapView.getMap().setOnMarkerClickListener(marker -> {
            if (marker.getObject() != null && marker.getObject() instanceof TFTyphoonTrackDataModel) {
                marker.showInfoWindow();
            }
            return true;
        });
    }

    public void setOnCameraChangeListener() {
        mMapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                float zoom = cameraPosition.zoom;
                // Both markers must exist before their visibility is touched; at zoom 3.5 they are
                // hidden, at 4.0 they show again.
                if (mMarker24 != null && mMarker48 != null) {
                    if (zoom < 4) {
                        mMarker24.setVisible(false);
                        mMarker48.setVisible(false);
                    } else {
                        mMarker24.setVisible(true);
                        mMarker48.setVisible(true);
                    }
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
    }

    public void setInfoWindowAdapter() {
        // Because getInfoWindow returns a view, the whole window is the custom layout and
        // getInfoContents is not used.
        mMapView.getMap().setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // A fresh layout is inflated on every request, so the close listener below always
                // binds to the marker being shown.
                final View layout = mContext.getLayoutInflater().inflate(R.layout.tf_view_marker_typhoon_info, null);
                IPoint iPoint = marker.getGeoPoint();
                Log.e(TAG, "iPoint.x: " + iPoint.x + "iPoint.y: " + iPoint.y);
                TextView tvTimeTitle = layout.findViewById(R.id.tvTimeTitle);
                TextView tvName = layout.findViewById(R.id.tvName);
                TextView tvTime = layout.findViewById(R.id.tvTime);
                TextView tvLatLng = layout.findViewById(R.id.tvLatLng);
                TextView tvWindSpeed = layout.findViewById(R.id.tvWindSpeed);
                TextView tvPressure = layout.findViewById(R.id.tvPressure);
                TextView tvMoveSpeed = layout.findViewById(R.id.tvMoveSpeed);
                TextView tvMoveDir = layout.findViewById(R.id.tvMoveDir);
                TextView tvStation = layout.findViewById(R.id.tvStation);
                LinearLayout llClose = layout.findViewById(R.id.llClose);

                final Object object = marker.getObject();

                if (object instanceof TFTyphoonTrackDataModel) {
                    TFTyphoonTrackDataModel typhoonTrackDataModel = (TFTyphoonTrackDataModel) object;
                    long timestamp = typhoonTrackDataModel.getTimeFormat();
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(timestamp);
                    int month = c.get(Calendar.MONTH) + 1;
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    // Times after now get the first title and past times the second, so forecast
                    // points read differently from observed ones.
                    if (timestamp > System.currentTimeMillis()) {
                        tvTimeTitle.setText(mContext.getString(R.string.text_tf_typhoon_17));
                    } else {
                        tvTimeTitle.setText(mContext.getString(R.string.text_tf_typhoon_18));
                    }
                    // The title comes from createTFMarker's level and pressure text; with neither
                    // given, the point's own level string is shown.
                    if (TextUtils.isEmpty(marker.getTitle())) {
                        tvName.setText(typhoonTrackDataModel.getStrlevel());
                    } else {
                        tvName.setText(marker.getTitle());
                    }
                    String strMonth;
                    String strDay;
                    String strHour;
                    // For 9 September at 08:00 this yields "9月5日8时"-style text in the two Chinese
                    // scripts and "9-5 8:00:00" otherwise, with no zero padding.
                    if (LanguageUtil.getInstance().isZhHans()) {
                        strMonth = month + "月";
                        strDay = day + "日";
                        strHour = hour + "时";
                        tvTime.setText(strMonth + strDay + strHour);
                    } else if (LanguageUtil.getInstance().isZhHanT()) {
                        strMonth = month + "月";
                        strDay = day + "日";
                        strHour = hour + "時";
                        tvTime.setText(strMonth + strDay + strHour);
                    } else {
                        strMonth = String.valueOf(month);
                        strDay = String.valueOf(day);
                        strHour = String.valueOf(hour);
                        tvTime.setText(strMonth + "-" + strDay + " " + strHour + ":00:00");
                    }
                    tvLatLng.setText(UtilityConversion.getLngString(typhoonTrackDataModel.getLng()) + "/" + UtilityConversion.getLatString(typhoonTrackDataModel.getLat()));
                    String windspeed = typhoonTrackDataModel.getWindspeed() + mContext.getString(R.string.Home_Settings_MS);
                    int level = typhoonTrackDataModel.getLevel();
                    String strLev = "";
                    // Levels above 17 are shown as 17 plus an extra suffix, and zero or negative
                    // levels print the literal word null before the level unit.
                    if (level > 17) {
                        strLev = "(17" + mContext.getString(R.string.text_tf_typhoon_15) + mContext.getString(R.string.text_tf_typhoon_16) + ")";
                    } else if (level <= 0) {
                        strLev = "(" + "null" + mContext.getString(R.string.text_tf_typhoon_15) + ")";
                    } else {
                        strLev = "(" + level + mContext.getString(R.string.text_tf_typhoon_15) + ")";
                    }
                    tvWindSpeed.setText(windspeed + strLev);
                    tvPressure.setText(typhoonTrackDataModel.getPressure() + mContext.getString(R.string.text_tf_typhoon_14));
                    tvMoveSpeed.setText(typhoonTrackDataModel.getTyphoonspeed() + mContext.getString(R.string.Home_Settings_KmH));
                    tvMoveDir.setText(typhoonTrackDataModel.getMovementDirectionStr(mContext));
                    tvStation.setText(typhoonTrackDataModel.getStation());
                    // The close button only hides the window; the marker and its cached entry
                    // stay.
                    llClose.setOnClickListener(v -> marker.hideInfoWindow());
                }
                return layout;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
    }

    public void onResume() {
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        mMapView.onDestroy();
    }

    public void setZoomGesturesEnabled(boolean zoomGesturesEnabled) {
        mMapView.getMap().getUiSettings().setZoomGesturesEnabled(zoomGesturesEnabled);
    }

    public void setScrollGesturesEnabled(boolean scrollGesturesEnabled) {
        mMapView.getMap().getUiSettings().setScrollGesturesEnabled(scrollGesturesEnabled);
    }

    public void setOnMapLoadedListener(TFMapManage.OnMapLoadedCallBack onMapLoadedCallBack) {
        mMapView.getMap().setOnMapLoadedListener(onMapLoadedCallBack::onMapLoaded);
    }

    /**
     * Only the single-argument screenshot callback is forwarded; the overload with a status int is
     * left empty.
     */
    public void getMapShot(TFMapManage.MapShotCallBack mapShotCallBack) {
        mMapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                mapShotCallBack.mapShot(bitmap);
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        });
    }

    public void addTyphoonMarkers(String fpath, String tyCode, boolean isCurYear, String tyLevel, String tyPressure, List<TFTyphoonTrackDataModel> trackDataModelList) {
        TFTyphoonTrackDataModel centerTrackModel = null;
        ArrayList<Marker> markers = new ArrayList<>();
        // The loop skips the current point of a current-year storm and keeps it aside; if several
        // points are flagged, the last one wins.
        for (int i = 0; i < trackDataModelList.size(); i++) {
            TFTyphoonTrackDataModel trackDataModel = trackDataModelList.get(i);
            boolean isLastPoint = trackDataModel.isCurPosition();
            if (isLastPoint && isCurYear) {
                centerTrackModel = trackDataModel;
                continue;
            }
            // Each dot is inflated, tinted by level through TFMapManage.setDotBg, and turned into
            // a bitmap icon by createTFMarker.
            View viewDot = mContext.getLayoutInflater().inflate(R.layout.tf_view_typhoon_dot, null);
            View viewTyDot = viewDot.findViewById(R.id.viewDot);
            TFMapManage.setDotBg(viewTyDot, trackDataModel);
            Marker marker = createTFMarker(viewDot, tyLevel, tyPressure, trackDataModel);
            markers.add(marker);
        }
        // The center marker is added after all dots, so it is last in the cached list; its window
        // relies on the custom adapter already being set.
        if (centerTrackModel != null) {
            View layoutInflater = mContext.getLayoutInflater().inflate(R.layout.tf_view_typhoon_center, null);
            Marker marker = createTFMarker(layoutInflater, tyLevel, tyPressure, centerTrackModel);
            marker.showInfoWindow();
            startTFMarkerRotateAnim(marker);
            markers.add(marker);
        }
        // put replaces any earlier list under this key, so call removeMarkers first when redrawing
        // the same storm.
        mCacheMarkers.put("tag1:" + fpath + "tag2:" + tyCode, markers);
    }

    /**
     * Markers use getLng while the line methods use getLngFormat, so both longitude readings must
     * stay consistent for dots to sit on lines.
     */
    private Marker createTFMarker(View view, String tyLevel, String tyPressure, TFTyphoonTrackDataModel tfTyphoonTrackDataModel) {
        LatLng startLatLng = new LatLng(tfTyphoonTrackDataModel.getLat(), tfTyphoonTrackDataModel.getLng());
        BitmapDescriptor startPoint = BitmapDescriptorFactory.fromView(view);
        MarkerOptions optionStart = new MarkerOptions();
        optionStart.icon(startPoint);
        optionStart.position(startLatLng);
        optionStart.anchor(0.5f, 0.5f);
        // The anchor centers the icon on the point, and the window is shifted down by 12 dp
        // converted to pixels.
        optionStart.setInfoWindowOffset(0, DensityUtil.dip2px(mContext, 12));
        Marker markerStart = mMapView.getMap().addMarker(optionStart);
        StringBuilder stringBuilder = new StringBuilder();
        // Level "X" and pressure "990" give title "X 990"; pressure alone gives " 990" with a
        // leading space; with neither, no title is set.
        if (!TextUtils.isEmpty(tyLevel)) {
            stringBuilder.append(tyLevel);
        }
        if (!TextUtils.isEmpty(tyPressure)) {
            stringBuilder.append(" ").append(tyPressure);
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            markerStart.setTitle(stringBuilder.toString());
        }
        markerStart.setObject(tfTyphoonTrackDataModel);
        return markerStart;
    }

    private void startTFMarkerRotateAnim(Marker marker) {
        // One turn of 0 to 359 degrees every 1500 ms, with repeat count -1 and a linear
        // interpolator so the spin runs on at constant speed.
        Animation rotateAni = new RotateAnimation(0, 359);
        rotateAni.setRepeatCount(-1);
        rotateAni.setRepeatMode(1);
        rotateAni.setDuration(1500);
        rotateAni.setInterpolator(new LinearInterpolator());
        marker.setAnimation(rotateAni);
        marker.startAnimation();
    }

    public void removeMarkers(String fpath, String tyCode) {
        // The entry is removed from the cache before the markers, so a missing or already-removed
        // key does nothing.
        ArrayList<Marker> markers = mCacheMarkers.remove("tag1:" + fpath + "tag2:" + tyCode);
        if (markers != null && markers.size() > 0) {
            for (Marker marker : markers) {
                marker.remove();
            }
        }
    }

    public void addTyPolyline(String fpath, String tyCode, int color, ArrayList<TFTyphoonTrackDataModel> trackDataModelList) {
        List<LatLng> latLngsList = new ArrayList<>();
        for (TFTyphoonTrackDataModel tfTyphoonTrackDataModel : trackDataModelList) {
            // Passing false as the third argument uses the coordinates as given without the
            // library's range check.
            LatLng latLng = new LatLng(tfTyphoonTrackDataModel.getLat(), tfTyphoonTrackDataModel.getLngFormat(), false);
            latLngsList.add(latLng);
        }
        PolylineOptions polylineOption = new PolylineOptions().addAll(latLngsList).width(5);
        polylineOption.setDottedLine(false).setDottedLineType(0).color(color);
        Polyline polyline = mMapView.getMap().addPolyline(polylineOption);
        mCachePolyLines.put("tag1:" + fpath + "tag2:" + tyCode, polyline);
    }

    /**
     * Each array holds latitude at index 0 and longitude at index 1; the line is not cached, so
     * only clearMap takes it off.
     */
    public void addPolyline(List<double[]> points, int color) {
        List<LatLng> latLngs = new ArrayList<>();
        for (double[] point : points) {
            LatLng latLng = new LatLng(point[0], point[1], false);
            latLngs.add(latLng);
        }
        PolylineOptions polylineOption = new PolylineOptions().addAll(latLngs).width(5);
        polylineOption.setDottedLine(false).setDottedLineType(0).color(color);
        mMapView.getMap().addPolyline(polylineOption);
    }

    public void removePolyline(String fpath, String tyCode) {
        Polyline polyline = mCachePolyLines.remove("tag1:" + fpath + "tag2:" + tyCode);
        if (polyline != null) {
            polyline.remove();
        }
        // A storm may have a solid line, a dotted line, or both under the same key; each is
        // removed only if present.
        Polyline polylineDottedLine = mCachePolyDottedLine.remove("tag1:" + fpath + "tag2:" + tyCode);
        if (polylineDottedLine != null) {
            polylineDottedLine.remove();
        }
    }

    public void addPolyDottedLine(List<double[]> doubleArraysList, int color) {
        List<LatLng> latLngsList = new ArrayList<>();
        for (double[] points : doubleArraysList) {
            LatLng latLng = new LatLng(points[0], points[1], false);
            latLngsList.add(latLng);
        }
        PolylineOptions polylineOption = new PolylineOptions().addAll(latLngsList).width(5);
        // The dashed look comes from the inflated layout used as a texture, tinted by setting the
        // inner view's background to color.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.tf_view_typhoon_dotted_line, null);
        View viewLine = inflate.findViewById(R.id.viewLine);
        viewLine.setBackgroundColor(color);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(inflate);
        polylineOption.setCustomTexture(descriptor);
        mMapView.getMap().addPolyline(polylineOption);
    }

    /**
     * Same texture-drawn line as addPolyDottedLine, but built from track models and cached so
     * removePolyline can drop it.
     */
    public void addTyPolyDottedLine(String fpath, String tyCode, int color, ArrayList<TFTyphoonTrackDataModel> trackDataModelList) {
        List<LatLng> latLngsList = new ArrayList<>();
        for (TFTyphoonTrackDataModel tfTyphoonTrackDataModel : trackDataModelList) {
            LatLng latLng = new LatLng(tfTyphoonTrackDataModel.getLat(), tfTyphoonTrackDataModel.getLngFormat(), false);
            latLngsList.add(latLng);
        }
        PolylineOptions polylineOption = new PolylineOptions().addAll(latLngsList).width(5);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.tf_view_typhoon_dotted_line, null);
        View viewLine = inflate.findViewById(R.id.viewLine);
        viewLine.setBackgroundColor(color);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(inflate);
        polylineOption.setCustomTexture(descriptor);
        Polyline polyline = mMapView.getMap().addPolyline(polylineOption);
        mCachePolyDottedLine.put("tag1:" + fpath + "tag2:" + tyCode, polyline);
    }

    public void moveCamera(double latStart, double lngStart, double latEnd, double lngEnd) {
        LatLng startLatLng = new LatLng(latStart, lngStart);
        LatLng endLatLng = new LatLng(latEnd, lngEnd);
        // The constructor takes the first point as the southwest corner and the second as
        // northeast, and 150 is the padding in pixels around the bounds.
        LatLngBounds boundsTyphoonPath = new LatLngBounds(startLatLng, endLatLng);
        CameraUpdate howToChangeCamera = CameraUpdateFactory.newLatLngBounds(boundsTyphoonPath, 150);
        mMapView.getMap().moveCamera(howToChangeCamera);
    }

    /**
     * Jumps without animation to the target at the given zoom level.
     */
    public void moveCamera(double lat, double lng, int zoom) {
        LatLng target = new LatLng(lat, lng);
        CameraUpdate howToChangeCamera = CameraUpdateFactory
                .newLatLngZoom(target, zoom);
        mMapView.getMap().moveCamera(howToChangeCamera);
    }


    /**
     * Shared by add24Marker and add48Marker; point[0] is latitude and point[1] longitude, and the
     * icon is centered on it.
     */
    private Marker addMarker(double[] point, int markerRes) {
        LatLng latLng24 = new LatLng(point[0], point[1]);
        MarkerOptions options24 = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(markerRes)).position(latLng24).anchor(0.5f, 0.5f);
        return mMapView.getMap().addMarker(options24);
    }

    public void add24Marker(double[] point, int markerRes) {
        mMarker24 = addMarker(point, markerRes);
        // Made unclickable so the marker click listener never fires for it.
        mMarker24.setClickable(false);
    }

    public void add48Marker(double[] point, int markerRes) {
        mMarker48 = addMarker(point, markerRes);
        mMarker48.setClickable(false);
    }

    /**
     * Clears every overlay on the map, but the three caches and the two marker fields still hold
     * their references afterwards.
     */
    public void clearMap() {
        mMapView.getMap().clear();
    }
}
