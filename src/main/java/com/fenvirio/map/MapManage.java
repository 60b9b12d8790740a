/*
 * Wraps an AMap MapView that it creates itself and adds to the given FrameLayout, and the
 * constructor sets up the map's UI controls and a custom my-location marker. The host must forward
 * its lifecycle callbacks (onCreate, onResume, onPause, onSaveInstanceState, onDestroy) to the
 * methods of the same name, and each of these passes the call straight to the view. moveCamera
 * converts raw GPS coordinates into the map's coordinate system before centering the map.
 * setOnCameraChangeListener reports the final camera target back through CallBack.
 */
package com.fenvirio.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.valvoro.R;

public class MapManage {
    /**
     * Outline of the accuracy circle: alpha 180 of 255, so a mostly opaque blue.
     */
    private final static int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Fill of the accuracy circle: alpha 10 of 255, so nearly transparent.
     */
    private final static int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private final MapView mMapView;

    public MapManage(Context context, FrameLayout frameLayout) {
        // The view is built here, not inflated, so the caller's FrameLayout only serves as a
        // container, and the view exists before onCreate is forwarded to it.
        mMapView = new MapView(context);
        frameLayout.addView(mMapView);

        // 地图显示比例尺控件
        mMapView.getMap().getUiSettings().setScaleControlsEnabled(true);
        // 地图旋转手势
        mMapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        // 地图zoom更改的控件
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        // 显示定位图层
        mMapView.getMap().setMyLocationEnabled(true);

        // Each style option is set on this object first, and none of them takes effect until the
        // object is passed to setMyLocationStyle at the end.
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        // 自定义定位蓝点图标
        myLocationStyle.myLocationType(0).myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));

        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);

        mMapView.getMap().setMyLocationStyle(myLocationStyle);
    }

    public void moveCamera(double lat, double lng) {
        // The input is treated as GPS coordinates and converted first. The camera then jumps to
        // the converted point at zoom level 13, with no animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(getLocationGDFromGPS(lat, lng), 13);
        mMapView.getMap().moveCamera(cameraUpdate);
    }

    public void setOnCameraChangeListener(final CallBack callBack) {
        // Installing this listener replaces any camera listener set earlier. Only the finished
        // state is forwarded, so the intermediate positions during a drag are ignored.
        mMapView.getMap().setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // A null callBack is allowed: the listener is still installed but reports nothing.
                // The target is passed on in the map's own coordinates, with no conversion back to
                // GPS.
                if (callBack != null)
                    callBack.onCameraChangeFinish(cameraPosition.target.latitude,
                            cameraPosition.target.longitude);
            }
        });
    }

    /**
     * Each lifecycle method here must be called from the matching host callback so the MapView can
     * manage its resources.
     */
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

    private CallBack mCallBack;
    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        /**
         * Receives the camera target's latitude and longitude once a camera move has finished.
         */
        void onCameraChangeFinish(double lat, double lng);
    }

    /**
     * 将GPS坐标转换为高德地图坐标.
     *
     * @param gpsLat GPS纬度
     * @param gpsLng GPS经度
     * @return 高德地图经纬度
     */
    private LatLng getLocationGDFromGPS(double gpsLat, double gpsLng) {
        LatLng sourceLatLng = new LatLng(gpsLat, gpsLng);
        // A new converter is created on each call and bound to the view's context. The call order
        // from, coord, convert sets the source type and the point before converting.
        CoordinateConverter converter = new CoordinateConverter(mMapView.getContext());
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);
        return converter.convert();
    }
}
