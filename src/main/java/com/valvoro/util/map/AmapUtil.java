/*
 * Registers itself as the AMap listener for camera changes and serves as the click, long-press and
 * reverse-address callback. It forwards these events to optional Event and SelectLocEvent
 * callbacks and delegates all marker work to an AmapHelper. initMap must run first, because it
 * creates the helper that every other method, setEvent included, calls. A long press without a
 * SelectLocEvent places a marker and starts an address lookup; the result returns through
 * nearAddressRet, which picks the closest address and reports it to Event.
 */
package com.valvoro.util.map;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.valvoro.module.bean.map.MapData;
import com.valvoro.module.bean.map.NearAddress;
import com.valvoro.module.bean.map.NearAddressBean;
import com.valvoro.module.bean.map.PublicFishingSpots;
import com.valvoro.util.Logger;
import com.valvoro.util.algorithm.Geohash;

import java.util.List;

public class AmapUtil implements
        AMap.OnMarkerClickListener,
        AMap.OnMapLongClickListener,
        AMap.OnMapClickListener,
        AMap.OnCameraChangeListener,
        NearAddress.NearAddressRet{
    private  String tag=getClass().getName();

    /**
     * Any of these may be null; each notification checks its callback first and skips it when
     * unset.
     */
    private Event event;
    private SelectLocEvent selectLocEvent;
    private CreateOrEditEvent createOrEditEvent;
    private AmapHelper helper;

    private MapTypes noAddressTypes;
    private MapData noAddressDataBean;
    UiSettings uiSettings;
    private NearAddress nearAddress;
    private boolean isNoAddress;
    private Context mContext;



    private  int clusterRadius=120;
    /**
     * Kept from the latest long press so that nearAddressRet, which runs after the lookup, can
     * report them with the address.
     */
    private Marker longClickMarker;
    private LatLng longClickLatLng;
    private AMap aMap;

    public Marker getMyMark() {
        return helper.getMyMark();
    }

    public Marker getPinMarker() {
        return helper.getPinMarker();
    }

    public void initMap(AMap aMap, Context context) {
        Logger.i(tag,"initMap");
        this.aMap=aMap;
        mContext=context;
        if(null!=aMap){
            Logger.i(tag,"init null!= aMap");
            Logger.i(tag,"setUpMap");
            uiSettings=aMap.getUiSettings();
            setUpMap();
        }else{
            Logger.i(tag,"init null== aMap");
        }
        // The helper is created even when aMap is null, and it receives whatever Event was set
        // before; setEvent updates it later.
        helper=new AmapHelper(aMap,context,event);
    }
    public void setUpMap(){
        // 配置amap 基本参数
        if(null!=aMap) {

            aMap.setOnCameraChangeListener(this);// 对amap添加移动地图事件监听器
            aMap.getUiSettings().setScaleControlsEnabled(true); // 设置地图默认的比例尺是否显示
            final UiSettings settings = aMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setAllGesturesEnabled(true);
            // nearAddress exists only when aMap was non-null at initMap; the long-press path calls
            // it.
            nearAddress = new NearAddress(this);
        }
    }

    public void setEvent(Event event) {
        Logger.i(tag,"setEvent");
        this.event = event;
        helper.setEvent(event);
    }

    public void setSelectLocEvent(SelectLocEvent selectLocEvent) {
        this.selectLocEvent = selectLocEvent;
    }

    public void setCreateOrEditEvent(CreateOrEditEvent createOrEditEvent) {
        this.createOrEditEvent = createOrEditEvent;
    }

    //定位到用户位置
    public void addMyLocationMark(double lat, double log){
        helper.addMyLocationMark(aMap,lat,log);
    }
    //定位到用户位置,带有回调
    public void addMyLocationMark(double lat, double log, AMap.CancelableCallback cancelableCallback){
        helper.addMyLocationMark(aMap,lat,log,cancelableCallback);
    }
    //固定位于中心的大头针
    public void addPinMark(double lat, double log){
        helper.addPinMark(aMap,lat,log);
    }
    //移动到指定位置
    public void moveToPointCenter(double lat, double log,int num){
        helper.moveToPointCenter(aMap,lat,log,num);
    }
    /**
     * 获取屏幕上的点在地图中的位置
     */
    public LatLng fromScreenLocation(Point point) {
        return aMap.getProjection().fromScreenLocation(point);
    }


    /**
     * 设置地图为矢量地图或者卫星地图
     * @param position 0 为矢量地图，1为卫星地图
     */
    public void setMapType(Context context,int position){
        // Any value other than 1 selects the normal map; context is not read.
        if (position == 1) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * This overload only logs; the PublicFishingSpots overload below is the one that adds markers.
     */
    public void addMarkersToMap(MapData dataBean, MapTypes types) {
        Logger.i(tag,"addMarkersToMap---"+types);

    }
    //添加点
    public void addMarkersToMap(PublicFishingSpots marker, MapTypes types) {
        Logger.i(tag,"addMarkersToMap---"+types);
        helper.addMarkersToMap(aMap,marker);

    }
    //摧毁所有点
    public void destoryMarkers(){
        helper.destoryMarkers();
    }

    public void destoryMarker(Marker selectedMarker) {
        helper.destoryMarker(selectedMarker);
    }
    //重新显示 一下高德
    public void invalidate() {
        aMap.invalidate();
    }
    //显示集群图标
    public void clusterOverlay(){
        helper.clusterOverlay(aMap);
    }
    //显示大图标的marker
    public void showMarkerBigIcon(PublicFishingSpots modele){
        helper.showMarkerBigIcon(modele);
    }
    //显示小图标的marker
    public void showMarkerSmallIcon(MapData mapData, MapTypes currentType) {

    }

    public void showFunctionBtn(Context context,double[]myLoc,String naviAdress){
        helper.showFunctionBtn(context,myLoc,naviAdress);
    }
    @Override
    public boolean onMarkerClick(Marker marker){

        Logger.i(tag,"onMarkerClick");

        // Event is notified before the helper switches icons; returning false leaves the click
        // unconsumed, so the map's default marker handling still runs.
        if(event!=null){
            event.amapMarkerClick(marker);
        }
        helper.markerClick(marker);
        return false;
    }


    @Override
    public void onMapLongClick(LatLng latLng) {
        Logger.i(tag,"onMapLongClick");
        // A SelectLocEvent takes priority: when one is set, no marker is placed and no address
        // lookup starts.
        if (null!=selectLocEvent){
            selectLocEvent.amapLongClick();
        }else{
            longClickLatLng=latLng;
            longClickMarker=helper.longClick(aMap,latLng);
            // The lookup returns through nearAddressRet, which reads the latLng and marker stored
            // just above.
            nearAddress.getAddress(latLng.latitude, latLng.longitude);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Logger.i(tag,"onMapClick");
        if(null!=event){
            event.amapClick(latLng);
        }
        helper.mapClick(aMap,latLng);
    }
    //点击地图
    public void mapClick(){
        helper.mapClick(aMap,null);
    }
    /**
     * 根据数据对象找到对应的 marker
     */
    public void utilFindMarker(PublicFishingSpots model){
        Logger.i(tag,"utilFindMarker");
        helper.helpFindMarker(model);

    }



    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Logger.i(tag,"onCameraChangeFinish");
        // flag is always false here, so receivers never see a zoom change reported.
        boolean flag = false ;//地图是否有缩放,暂时无处理缩放


        if(null!=event){
            event.amapCameraChangeFinish(cameraPosition,flag);
        }
        if (null!=selectLocEvent){
            // SelectLocEvent gets the geohash of the camera centre instead of the full
            // CameraPosition.
            String geohash =
                    Geohash.encode(cameraPosition.target.latitude, cameraPosition.target.longitude);
            selectLocEvent.amapCameraChangeFinish(geohash,flag);
        }

        helper.cameraChangeFinish(cameraPosition);

    }

    @Override
    public void nearAddressRet(List<NearAddressBean> list) {
        Logger.i(tag,"nearAddressRet");
        // A null or empty result is ignored. The closest address has its title cleared before it
        // is reported; when isNoAddress is set, the flag is reset and the first list entry's
        // address is written to noAddressDataBean instead.
        if(list!=null&&list.size()>0){

            NearAddressBean mNearAddressBean= findMinDistion(list,  longClickLatLng);

            mNearAddressBean.setTitle("");

            Logger.i(tag, "NearAddressBean"+mNearAddressBean.toString());
            if(isNoAddress){
                isNoAddress=false;
                if(noAddressDataBean!=null){
                    noAddressDataBean.setAddress(list.get(0).getAddress());
                    return;
                }
            }else {
                Log.e("======","========event::"+event);

                if(event!=null){
                    event.amapLongClick(mNearAddressBean,longClickLatLng,longClickMarker);
                }
            }
        }
    }

    //找出离长按点最近的地址
    private NearAddressBean findMinDistion(List<NearAddressBean> list, LatLng longClickLatLng) {
        // Linear scan starting from the first bean and a bound of 637100.0; a bean replaces the
        // current choice only if its distance is strictly smaller, so ties keep the earlier one.
        // For distances 500, 200 and 200, the second bean is chosen; if no distance is below the
        // bound, the first bean is returned.
        NearAddressBean mNearAddressBean=list.get(0);
        double distanion=637100.0;
        for (NearAddressBean mBean: list){
            double tempMin=LocationUtils.GetDistance(
                    mBean.getLocation().getLat(),
                    mBean.getLocation().getLng(),
                    longClickLatLng.latitude,
                    longClickLatLng.longitude);
            if(tempMin<distanion){
                distanion=tempMin;
                mNearAddressBean=mBean;
            }
        }


        return mNearAddressBean;
    }

    /**
     * Main listener for map clicks, marker clicks, long-press address results, camera stops and
     * helper lookups.
     */
    public interface Event{
        void amapMarkerClick(Marker maker);
        void amapLongClick(NearAddressBean nearAdress, LatLng latLng, Marker marker);
        void amapClick(LatLng latLng);
        void amapCameraChangeFinish(CameraPosition cameraPosition, boolean flag);
        void amapTouch(boolean isTouch);
        void findMarker(Marker marker);
    }

    /**
     * Used when choosing a location: long presses only notify it, and camera stops deliver a
     * geohash.
     */
    public interface SelectLocEvent{
        void amapLongClick();
        void amapCameraChangeFinish(String geoHash, boolean flag);

        void amapTouch(boolean isTouch);
    }

    public interface CreateOrEditEvent{
        void amapCameraChangeFinish(CameraPosition cameraPosition,boolean flag);
    }
}
