/*
 * Shows one location pin on either an AMap 2D map or a Google map, chosen once from the cached
 * map-server setting when the fragment is created. onCreateView builds the matching map. The AMap
 * map is available at once, while Google hands its map over later through onMapReady. addMark
 * stores a geohash, decodes it to latitude and longitude, and places or moves the pin, then
 * recenters the camera. If the Google map is not ready yet, onMapReady replays the stored geohash.
 * The host must forward save, resume, pause and destroy through the onMy methods, which only reach
 * the AMap view.
 */
package com.valvoro.abp.tideweather.view.map;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.Marker;
import com.valvoro.R;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.Global;
import com.valvoro.util.Loger;
import com.valvoro.util.Logger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.map.LocationUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapCombinationView extends Fragment implements OnMapReadyCallback{
    String tag = "MapCombinationView";
    private View amapView;
    private AMap aMap;
    private MapView amapMapView;

    public View googleView;
    public SupportMapFragment googleMapFragment;
    public GoogleMap googleMap;
    /**
     * Snapshot of the Google map, filled asynchronously after the map finishes loading; it stays
     * null until then and is never set on the AMap path.
     */
    public Bitmap bitmap;

    //0->amap 1->google
    public int mapService;
    /**
     * Last geohash passed to addMark, read again by onMapReady, the camera listener and the marker
     * titles.
     */
    String geohash;
    /**
     * Zoom seen at the last recenter, so the camera listener reacts only to zoom changes and not
     * to every camera event.
     */
    float mOldZoom;
    /**
     * Each map gets a single pin, created on first use and only moved afterwards.
     */
    Marker amapMark;
    com.google.android.gms.maps.model.Marker googleMark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Loger.i(tag,"-------onCreate-----------");
        // Read once, so changing the setting later does not switch the map of an existing
        // fragment.
        mapService = AppCache.getInstance().getMapServer(Global.CONTEXT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Loger.i(tag,"-------onCreateView-----------");
        if(mapService ==0){
            // The AMap view is inflated once and reused on later onCreateView calls, so its
            // MapView is created only once per fragment instance.
            if (amapView == null) {
                amapView = inflater.inflate(R.layout.map_amap, null);
                amapMapView = (MapView) amapView.findViewById(R.id.amap);
                if(aMap==null){
                    aMap = amapMapView.getMap();
                }else{
                    //view 已有父布局时先移除
                    if (amapView.getParent() != null) {
                        ((ViewGroup) amapView.getParent()).removeView(amapView);
                    }
                }
                // MapView needs its own onCreate before use; the other lifecycle calls arrive
                // through the onMy methods below.
                amapMapView.onCreate(savedInstanceState);
                initAmapMap();
            }
            return amapView;
        }else{
                // The Google layout is inflated on every call, and the SupportMapFragment it holds
                // is looked up in the child fragment manager, which delivers its map
                // asynchronously.
                googleView = inflater.inflate(R.layout.map_google2, null);
                getChildFragmentManager();
                googleMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.googleMap2);
                if(googleMapFragment!=null){
                    Loger.i(tag, "----onCreateView---getMapAsync--");
                    googleMapFragment.getMapAsync(this);
                }else{
                    Loger.i(tag, "googleMapFragment==null");
                }
            return googleView;
        }
    }

    /**
     * 在地图上添加marker
     */
    public void addMark(String geohash) {
        this.geohash = geohash;
        // Index 0 is used as latitude and index 1 as longitude.
        double[] latLng = Geohash.decode(geohash);
        if(mapService==0){
            // Nothing is drawn while the map is missing. For Google, onMapReady redraws from the
            // stored geohash, but the AMap path has no such replay.
            if (aMap != null) {
                amapAddMyLocationMark(latLng[0], latLng[1]);
            }
        }else if(mapService==1){
            if(googleMap != null){
                googleAddMyLocationMark(latLng[0], latLng[1]);
            }
        }
    }


    /**
     * Shared snapshot callback; each bitmap it receives replaces the previous one in the bitmap
     * field.
     */
    GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
        @Override
        public void onSnapshotReady(Bitmap bitmap) {
            MapCombinationView.this.bitmap = bitmap;
            Logger.i(tag, "------SnapshotReadyCallback-------");
        }
    };

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The snapshot is requested only once the map reports loaded, so the stored bitmap shows
        // the rendered map.
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Logger.i(tag, "------onMapLoaded-------");
                MapCombinationView.this.googleMap.snapshot(callback);
            }
        });
        initGoogleMap();
        // Places the pin for addMark calls made before the Google map was ready.
        if(!StringUtils.isStringNull(geohash)){
            double[] latLng = Geohash.decode(geohash);
            googleAddMyLocationMark(latLng[0], latLng[1]);
        }
    }

    private void initAmapMap(){
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(true);
        // With scrolling off and zoom anchored to the screen center, a centered pin stays centered
        // while the user zooms.
        mUiSettings.setScrollGesturesEnabled(false);
        mUiSettings.setZoomInByScreenCenter(true);
    }

    private void initGoogleMap(){
        com.google.android.gms.maps.UiSettings mUiSettings = googleMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setTiltGesturesEnabled(true);
        mUiSettings.setRotateGesturesEnabled(true);
        mUiSettings.setScrollGesturesEnabled(false);
        // Seeds mOldZoom so the first camera event recenters only if the zoom has really changed.
        CameraPosition cp = googleMap.getCameraPosition();
        mOldZoom = cp.zoom;
        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // When the zoom differs, the camera is pulled back to the pin at the new zoom.
                // mOldZoom is then updated, so the recentering, which keeps that zoom, does not
                // start another recenter.
                if(!StringUtils.isStringNull(geohash) && mOldZoom != cameraPosition.zoom){
                    double[] latLng = Geohash.decode(geohash);
                    googleMoveToPointCenter(latLng[0], latLng[1],cameraPosition.zoom);
                    mOldZoom = cameraPosition.zoom;
                }
            }
        });
    }

    /**
     * Short 50 ms animation used by the zoom listener, keeping the zoom the user just chose.
     */
    public void googleMoveToPointCenter(double lat, double lng, float zoom) {
        Loger.i(tag, "moveToPointCenter");
        LatLng ll = new LatLng(lat, lng);
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(ll, zoom);
        googleMap.animateCamera(update, 50, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }
            @Override
            public void onCancel() {

            }
        });
    }
    public Marker googleAddMyLocationMark(double lat,double lng) {
        Loger.i(tag, "addMyLocationMark");
        LatLng markLatLng = new LatLng(lat, lng);
        // The title is built from geohash only when the marker is first created, so later moves
        // keep the first title.
        if (googleMark == null) {
            googleMark = googleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.7f)
                    .position(markLatLng)
                    .title(LocationUtils.getLatLngDFM(geohash))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin))
                    .draggable(true));
        }
        googleMark.setPosition(markLatLng);
        googleMark.showInfoWindow();
        // Recenters over 500 ms at the current zoom rather than at a fixed level.
        googleMoveToPointCenter(lat, lng);
        return amapMark;
    }

    public void googleMoveToPointCenter(double lat, double lng) {
        Loger.i(tag, "moveToPointCenter");
        LatLng ll = new LatLng(lat, lng);
        CameraPosition cp = googleMap.getCameraPosition();
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(ll, cp.zoom);
        googleMap.animateCamera(update, 500, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }
            @Override
            public void onCancel() {

            }
        });
    }


    public Marker amapAddMyLocationMark(double lat,double lng) {
        Loger.i(tag, "addMyLocationMark");
        com.amap.api.maps2d.model.LatLng markLatLng = new com.amap.api.maps2d.model.LatLng(lat, lng);
        if (amapMark == null) {
            amapMark = aMap.addMarker(new com.amap.api.maps2d.model.MarkerOptions()
                    .anchor(0.5f, 0.7f)
                    .position(markLatLng)
                    .title(LocationUtils.getLatLngDFM(geohash))
                    .icon(com.amap.api.maps2d.model.BitmapDescriptorFactory.fromResource(R.drawable.pin))
                    .draggable(true));
        }
        amapMark.setPosition(markLatLng);
        amapMark.showInfoWindow();
        // Unlike the Google path, the AMap recenter always goes to zoom level 14, whatever the
        // current zoom.
        amapMoveToPointCenter(lat, lng);
        return amapMark;
    }

    public void amapMoveToPointCenter(double lat, double lng) {
        Loger.i(tag, "moveToPointCenter");
        com.amap.api.maps2d.model.LatLng ll = new com.amap.api.maps2d.model.LatLng(lat, lng);
        // Without a map this does nothing.
        if (aMap != null) {
            com.amap.api.maps2d.CameraUpdate update = com.amap.api.maps2d.CameraUpdateFactory.newLatLngZoom(ll, 14);
            aMap.animateCamera(update, 500, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {

                }
                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 转发给高德地图MapView
     */
    public void onMySaveInstanceState(Bundle outState) {
        Loger.i(tag, "--------onSaveInstanceState-----------");
        // amapMapView is null when the Google map is in use or before onCreateView, and then
        // nothing is forwarded.
        if(amapMapView!=null){
            amapMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * 转发给高德地图MapView
     */
    public void onMyResume() {
        // Does nothing when the Google map is in use, since the SupportMapFragment follows its own
        // child-fragment lifecycle.
        if(amapMapView!=null){
            amapMapView.onResume();
        }
    }

    /**
     * 转发给高德地图MapView
     */
    public void onMyPause() {
        // Same null guard as onMyResume; the host must call this to pause the AMap view.
        if(amapMapView!=null){
            amapMapView.onPause();
        }
    }
    /**
     * 转发给高德地图MapView
     */
    public void onMyDestroy() {
        // Must be the last call for this MapView; afterwards the cached amapView still refers to
        // the destroyed view.
        if(amapMapView!=null) {
            amapMapView.onDestroy();
        }
    }
}
