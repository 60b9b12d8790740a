/*
 * Hosts an AMap map view and forwards map operations to a single AmapUtil helper, passing each
 * call on only while mapService is 0. onCreate fixes mapService before any view exists.
 * onCreateView inflates the AMap layout once, obtains the AMap, initializes the helper on it and
 * passes it the event set through setEvent, so setEvent must be called before the view is created
 * for the event to arrive. Geohash inputs are decoded to a coordinate pair first. The lifecycle
 * callbacks forward to the embedded MapView and pair analytics page start and end.
 */
package com.valvoro.abp.home.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.valvoro.R;
import com.valvoro.module.bean.map.MapData;
import com.valvoro.module.bean.map.PublicFishingSpots;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.util.Logger;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.map.AmapUtil;
import com.valvoro.util.map.MapTypes;
import com.valvoro.util.system.DensityUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * 地图初始化、基本地图操作由此类进行管理
 */
public class MapViewFragment extends Fragment implements OnMapReadyCallback  {

    /**
     * Fully qualified class name, used as the log tag for every message here.
     */
    private String tag = getClass().getName();
    //地图
    private GoogleMap googleMap;
    private MapFragment gmapFragment;
    private AMap aMap;
    private com.google.android.gms.maps.MapView googleMapView;
    private MapView amapMapView;
    private View amapView, googleView;
    private Context context;

    public AmapUtil getAmapUtil() {
        return amapUtil;
    }

    private AmapUtil amapUtil = new AmapUtil();
    private AmapUtil.Event event;
    public void setEvent(AmapUtil.Event event) {
        this.event = event;
    }


    /**
     * Selects the map backend; 0 means AMap, and every forwarding method below that checks it does
     * nothing for other values.
     */
    private int mapService;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(tag, "---------onCreate-----");
        // The stored preference is read but then replaced by the assignment below.
        mapService = TidePreferences.getMapService();
        // the AMap service is always used, whatever the stored preference
        this.mapService = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(tag, "---------onCreateView---------");
        View mapView = null;
        if (mapService == 0){
            // The inflated view is kept in a field, so later calls to onCreateView return the same
            // view instead of inflating a new one.
            if (amapView == null) {
                amapView = inflater.inflate(R.layout.map_amap, null);
                amapMapView = (MapView) amapView.findViewById(R.id.amap);
                if (aMap == null){
                    aMap = amapMapView.getMap();
                }else {
                    if (amapView.getParent() != null) {
                        ((ViewGroup) amapView.getParent()).removeView(amapView);
                    }
                }
                // The MapView's own onCreate runs only on the first inflation, with the state
                // bundle of that call.
                amapMapView.onCreate(savedInstanceState);
            }
            // initMap and setEvent run on every onCreateView call while an AMap exists, so the
            // helper is re-bound to the current activity each time.
            if(aMap != null) {
                Logger.i(tag, "aMap != null");
                amapUtil.initMap(aMap, getActivity());
                amapUtil.setEvent(event);
            }else {
                Logger.i(tag, "aMap == null");
            }
            mapView = amapView;
        }else {
            mapView = googleView;
        }
        return mapView;
    }


    public void setGoogleMap(GoogleMap googleMap){
        this.googleMap = googleMap;
    }
    public void initAllMap() {
        if(googleMap != null){
            Logger.i(tag, "initAllMap googleMap != null");
        }else {
            Logger.i(tag, "initAllMap googleMap == null");
        }
    }

    public AMap getAMap(){
        return aMap;
    }
    public GoogleMap getGoogleMap(){
        if(googleMap != null){
            Logger.i(tag, "getGoogleMap != null");
        }else {
            Logger.i(tag, "getGoogleMap == null");
        }
        return googleMap;
    }

    public void addMyLocationMark(String geohash,boolean isMove ){
        Logger.i(tag, "---------MyMap addMyLocationMark---------");
        // Index 0 of the decoded pair is passed where latitude goes and index 1 where longitude
        // goes, the same order moveToPointCenter(double, double, int) uses.
        double[] location = Geohash.decode(geohash);
        if (mapService == 0){
            amapUtil.addMyLocationMark(location[0],location[1]);
        }
    }
    public void addMyLocationMark(String geohash, boolean isMove, final AMap.CancelableCallback callback ){
        Logger.i(tag, "---------MyMap addMyLocationMark---------");
        double[] location = Geohash.decode(geohash);
        if (mapService == 0){
            amapUtil.addMyLocationMark(location[0],location[1], callback);
        }
    }

    public void addPinMark(String geohash,boolean isMove){
        Logger.i(tag, "---------MyMap addPinMark---------");
        double[] location = Geohash.decode(geohash);
        if (mapService == 0){
            amapUtil.addPinMark(location[0],location[1]);
        }
    }

    public void moveToPointCenter(String geohash, int standartZoom){
        double[] location = Geohash.decode(geohash);
        if (mapService == 0){
            amapUtil.moveToPointCenter(location[0],location[1], standartZoom);
        }
    }

    public void mapClick(){
        if (mapService == 0){
            amapUtil.mapClick();
        }

    }

    public void setMapType(){
    }

    public void addMarkersToMap(MapData dataBean, MapTypes types){
        Logger.i(tag, "---addMarkersToMap----");
        if (mapService == 0){
            amapUtil.addMarkersToMap(dataBean, types);
        }
    }
    public void addMarkersToMap(PublicFishingSpots marker, MapTypes types){
        Logger.i(tag, "---addMarkersToMap----");
        if (mapService == 0){
            amapUtil.addMarkersToMap(marker, types);
        }
    }
    /**
     * Forwards without checking mapService, unlike most methods here.
     */
    public void showFunctionBtn(Context context, double[] myLocation, String address){
        amapUtil.showFunctionBtn(context, myLocation, address);
    }

    /**
     * Callers must handle null, which is returned whenever the AMap backend is not selected.
     */
    public LatLng amapfromScreenLocation(Point point){
        if (mapService == 0){
            return amapUtil.fromScreenLocation(point);
        }else {
            return null;
        }
    }

    public LatLng gmapfromScreenLocation(Point point){
        if (mapService == 1){

        }
        return null;
    }

    public void destoryMarkers(){
        Logger.i(tag, "---destoryMarkers----");
        if (mapService == 0){
            amapUtil.destoryMarkers();
        }
    }
    public void destoryMarker(Marker selectedMarker){
        if (mapService == 0){
            amapUtil.destoryMarker(selectedMarker);
        }
    }
    public void invalidate(){
        if (mapService == 0){
            amapUtil.invalidate();
        }
    }

    public void clusterOverlay(){
        Logger.i(tag, "---clusterOverlay----");
        if (mapService == 0){
            amapUtil.clusterOverlay();
        }
    }

    public void showMarkerBigIcon(PublicFishingSpots model){
        Logger.i(tag, "---showMarkerBigIcon----");
        if (mapService == 0){
            amapUtil.showMarkerBigIcon(model);
        }
    }

    public void showMarkerSmallIcon(MapData mapData, MapTypes currentType){
        Logger.i(tag, "---showMarkerBigIcon----");
        if (mapService == 0){
            amapUtil.showMarkerSmallIcon(mapData, currentType);
        }
    }

    /**
     * Checks only that the helper exists, not mapService, so it forwards whichever backend is
     * selected.
     */
    public void findMarker(PublicFishingSpots model){
        Logger.i(tag, "---findMarker----");
        if (null != amapUtil){
            Logger.i(tag, "---amapUtil!=null---");
            amapUtil.utilFindMarker(model);
        }else {
            Logger.i(tag, "---amapUtil==null----");
        }
    }

    /**
     * Maps the four screen corners to map coordinates and returns them as a JSON-style array of
     * geohashes. The order is top-left, top-right, bottom-right, bottom-left, running clockwise.
     * For a 1080x1920 screen the points are (0,0), (1080,0), (1080,1920) and (0,1920). Returns
     * null when the AMap backend is not selected.
     */
    public String initParam(Context context){
        Logger.i(tag, "---------initParam----------");
        String mapParam =  null;
        Point leftTop_Point = new Point();
        leftTop_Point.set(0, 0);
        Point leftBottom_Point = new Point();
        // The bottom and right edges use the full screen height and width in pixels from
        // DensityUtils.
        leftBottom_Point.set(0, DensityUtils.getScreenH(context));
        Point rightTop_Point = new Point();
        rightTop_Point.set(DensityUtils.getScreenW(context), 0);
        Point rightBottom_Point = new Point();
        rightBottom_Point.set(DensityUtils.getScreenW(context), DensityUtils.getScreenH(context));

        if (mapService == 0){
            LatLng leftTop_LatLng=  amapUtil.fromScreenLocation(leftTop_Point);
            LatLng leftBottom_LatLng=  amapUtil.fromScreenLocation(leftBottom_Point);
            LatLng rightTop_LatLng =  amapUtil.fromScreenLocation(rightTop_Point);
            LatLng rightBottom_LatLng =  amapUtil.fromScreenLocation(rightBottom_Point);
            String leftTop_Geohash = Geohash.encode(leftTop_LatLng.latitude, leftTop_LatLng.longitude);
            String leftBottom_Geohash = Geohash.encode(leftBottom_LatLng.latitude, leftBottom_LatLng.longitude);
            String rightTop_Geohash = Geohash.encode(rightTop_LatLng.latitude, rightTop_LatLng.longitude);
            String rightBottom_Geohash = Geohash.encode(rightBottom_LatLng.latitude, rightBottom_LatLng.longitude);
            // Each geohash is wrapped in escaped double quotes and joined with commas, for example
            // ["a","b","c","d"].
            mapParam =  "[\"" + leftTop_Geohash + "\",\"" + rightTop_Geohash + "\",\"" +  rightBottom_Geohash + "\",\"" +  leftBottom_Geohash + "\"]";
        }
        return mapParam;
    }

    /**
     * Clears whichever of the two maps has been set, independent of mapService.
     */
    public void mapClear(){
        if (null != googleMap){
            googleMap.clear();
        }
        if (null != aMap){
            aMap.clear();
        }
    }

    /**
     * Takes raw coordinates and forwards without checking mapService.
     */
    public void moveToPointCenter(double lat, double lng, int standartZoom){
        amapUtil.moveToPointCenter(lat, lng, standartZoom);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The Google view is checked first, so the AMap view receives the state only when no
        // Google view exists.
        if (googleMapView != null) {
            googleMapView.onSaveInstanceState(outState);
        }else if (amapMapView != null){
            amapMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        Logger.i(tag, "-------onResume-----------");
        // The AMap view is resumed only while no Google view has been set, and before
        // super.onResume.
        if (googleView == null) {
            if (amapMapView != null)
                amapMapView.onResume();
        }
        initAllMap();
        super.onResume();
        // The simple class name is the page name, matching the onPageEnd call in onPause so the
        // analytics page is opened and closed in pairs.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (googleMapView != null) {
            googleMapView.onPause();
        }else if (amapMapView != null){
            amapMapView.onPause();
        }
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only one of the two views is destroyed, the Google one first when it exists.
        if (googleMapView != null) {
            googleMapView.onDestroy();
        }else if (amapMapView != null){
            amapMapView.onDestroy();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
    }
}
