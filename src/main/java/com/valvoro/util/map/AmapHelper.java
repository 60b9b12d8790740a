/*
 * Places and restyles markers on a 2D AMap map: a user-location marker, a pin, a long-press
 * marker, and fishing-spot markers whose positions are decoded from geohashes. Selection is shown
 * by swapping a spot's icon between large and small, and lastMarker holds the spot most recently
 * restyled so that the previous one can be shrunk when another is enlarged. markerList is shared
 * by the add, destroy, lookup and cluster methods. Every camera move animates over 500 ms.
 * Clusters are built once by clusterOverlay and redrawn by cameraChangeFinish after each camera
 * move.
 */
package com.valvoro.util.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.valvoro.R;
import com.valvoro.module.bean.map.PublicFishingSpots;
import com.valvoro.module.bean.map.RegionItem;
import com.valvoro.util.Logger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.map.lib.ClusterClickListener;
import com.valvoro.util.map.lib.ClusterItem;
import com.valvoro.util.map.lib.ClusterOverlay;
import com.valvoro.util.map.lib.ClusterRender;

import java.util.ArrayList;
import java.util.List;

public class AmapHelper implements ClusterRender, ClusterClickListener{
    private  String tag=getClass().getName();

    /**
     * Set at construction and replaceable through setEvent; helpFindMarker checks it for null
     * before calling findMarker on it.
     */
    private AmapUtil.Event event;
    private AMap aMap;
    private Context mContext;
    /**
     * Holds the spot markers added by addMarkersToMap until clusterOverlay replaces the whole list
     * with the markers currently on screen; the destroy and icon methods all search this list.
     */
    public List<Marker> markerList=new ArrayList<>();
    private MapTypes currentType;
    /**
     * Radius in dp; dp2px converts it to pixels when the overlay is built.
     */
    private float clusterRadius=80f;
    Marker longClickMarker;
    LatLng longClickLatLng;
    /**
     * Zoom read just before re-centring, so that moving to a point keeps the user's current scale.
     */
    private float Current_Zoom;
    Marker pinMarker;
    Marker myMark;
    /**
     * Last spot marker whose icon was switched; it is shrunk back when another marker is enlarged.
     */
    Marker lastMarker;
    /**
     * Stays null until clusterOverlay runs, and cameraChangeFinish skips redrawing until then.
     */
    private ClusterOverlay clusterOverlay;
    public AmapHelper(AMap aMap, Context context, AmapUtil.Event event) {
        this.aMap=aMap;
        this.mContext=context;
        this.event=event;
    }

    public Marker getMyMark() {
        return myMark;
    }

    public Marker getPinMarker() {
        return pinMarker;
    }

    public void setEvent(AmapUtil.Event event) {
        Logger.i(tag,"setEvent");
        this.event = event;
    }



    //定位到用户位置
    public Marker addMyLocationMark(AMap aMap,double lat,double log){
        Logger.i(tag,"addMyLocationMark");
        LatLng latlng = new LatLng(lat, log);
        // Destroying the old marker first leaves at most one location marker on the map.
        if (myMark != null) {
            myMark.destroy();
        }

        myMark=createMarker(aMap,latlng,R.drawable.icon_myloc);
        // Location fixes always re-centre at zoom 13, whatever the current zoom is.
        moveToPointCenter(aMap,lat,log,13);
        return myMark;
    }

    //定位到用户位置,带有回调
    public Marker addMyLocationMark(AMap aMap,double lat,double log, AMap.CancelableCallback cancelableCallback){
        Logger.i(tag,"addMyLocationMark");
        LatLng latlng = new LatLng(lat, log);
        if (myMark != null) {
            myMark.destroy();
        }

        myMark=createMarker(aMap,latlng,R.drawable.icon_myloc);
        moveToPointCenter(aMap,lat,log,13, cancelableCallback);
        return myMark;
    }
    //固定位于中心的大头针
    public Marker addPinMark(AMap aMap,double lat,double log){
        Logger.i(tag,"addPinMark");
        LatLng latlng = new LatLng(lat, log);
        // The (0.5, 1) anchor puts the bottom centre of the pin image on the point, unlike the
        // centred anchor used by createMarker.
        pinMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1f)
                .position(latlng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin))
                .draggable(true));
        // The lat/lng is converted to screen pixels, and the marker is then placed by those
        // pixels.
        Point mapScreenPoint  = aMap.getProjection().toScreenLocation(latlng);
        pinMarker.setPositionByPixels(mapScreenPoint.x, mapScreenPoint.y); // 更新自定义mark的位置。
        return pinMarker;
    }
    //移动到指定位置
    public void moveToPointCenter(AMap aMap, double lat, double log, float num){
        Logger.i(tag,"moveToPointCenter");
        LatLng latlng = new LatLng(lat, log);

        // The empty callback gives the 500 ms animation no follow-up; the overload below passes
        // the caller's callback instead.
        CameraUpdate  cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, num);
        aMap.animateCamera(cameraUpdate, 500, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }
    //移动到指定位置
    public void moveToPointCenter(AMap aMap, double lat, double log, float num, AMap.CancelableCallback cancelableCallback){
        Logger.i(tag,"moveToPointCenter");
        LatLng latlng = new LatLng(lat, log);

        CameraUpdate  cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, num);
        aMap.animateCamera(cameraUpdate, 500, cancelableCallback);
    }
    //长按地图
    public Marker longClick(AMap aMap, LatLng latLng){
        Logger.i(tag,"longClick");
        // The zoom is captured first so that re-centring on the pressed point keeps the current
        // scale.
        Current_Zoom=aMap.getCameraPosition().zoom;

        if(longClickMarker!=null){

            longClickMarker.destroy();
        }else {
            Logger.i(tag,"longClickMarker == null");
        }
        if(latLng!=null){
            longClickLatLng=latLng;
        }

        //改回图标大小
        if(lastMarker!=null){
            PublicFishingSpots temp= (PublicFishingSpots) lastMarker.getObject();
            showMarkerSmallIcon(temp);
        }

        // The new data object carries only the geohash of the pressed point.
        PublicFishingSpots model=new PublicFishingSpots();
        String geohash = Geohash.encode(latLng.latitude, latLng.longitude);
        model.setGeohash(geohash);
        //添加一个
        longClickMarker=createMarker(aMap,latLng,R.drawable.marker_orange,model);
        longClickMarker.setPosition(latLng);
        longClickMarker.setObject(model);
        moveToPointCenter(aMap, latLng.latitude,latLng.longitude,Current_Zoom);
        return longClickMarker;
    }

    //点击地图

    public void mapClick(AMap aMap, LatLng latLng){
        // Both the long-press marker and the last spot marker go back to small icons; latLng is
        // not read, which is why AmapUtil.mapClick can pass null.
        Logger.i(tag,"mapClick");
        Current_Zoom=aMap.getCameraPosition().zoom;
        //改回图标大小
        if(longClickMarker!=null){
            if(longClickMarker!=null){
                longClickMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_orange_small));
            }
        }
        if(lastMarker!=null){
            lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_spot_small));
        }
    }
    //点击marker
    public void markerClick(Marker marker){
        Logger.i(tag,"markerClick");
        // The clicked marker is enlarged first, then the previous selection is shrunk if it sits
        // at a different position.
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_spot));
        if(lastMarker!=null&&marker.getPosition()!=lastMarker.getPosition()){
            lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_spot_small));
        }
        // The long-press marker is shrunk unless it is the one clicked; lastMarker is only updated
        // when the click is not on the long-press point, so this method never records the
        // long-press marker as lastMarker.
        if(longClickMarker!=null){
            longClickMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_orange_small));
            if(longClickMarker.getPosition()==marker.getPosition()){
                longClickMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_orange));
                Logger.i(tag,"是长按点");

            }else {
                Logger.i(tag,"不是长按点");
                lastMarker=marker;
            }

        }else {
            Logger.i(tag,"不是长按点");
            lastMarker=marker;
        }
    }
    //添加mark点到地图
    public void addMarkersToMap(AMap aMap, PublicFishingSpots dataBean) {
        String geo = dataBean.getGeohash();
        Marker marker =null;
        // Data without a geohash creates no marker and is not added to the list; decode returns
        // latitude at index 0 and longitude at index 1.
        if(!StringUtils.isStringNull(geo)){
            double[] loc = Geohash.decode(geo);
            LatLng latLng=new LatLng(loc[0],loc[1]);
            marker=createMarker(aMap,latLng,R.drawable.marker_spot_small,dataBean);

        }
        if(marker!=null){
            markerList.add(marker);
        }
    }
    //显示集群
    public void clusterOverlay(AMap aMap){
        Logger.i(tag,"hepler ClusterOverlay");
        // The overlay uses this object both as its renderer (getDrawAble) and as its cluster click
        // listener.
        clusterOverlay = new ClusterOverlay(aMap, dp2px(mContext, clusterRadius),
                mContext,currentType);
        clusterOverlay.setClusterRenderer(this);
        clusterOverlay.setOnClusterClickListener(this);

        // markerList is replaced by the markers now on screen, and each marker's position is
        // wrapped in a RegionItem for clustering.
        markerList=aMap.getMapScreenMarkers();
        //添加
        for(int i=0;i<markerList.size();i++){
            RegionItem regionItem=new RegionItem(markerList.get(i).getPosition());
            clusterOverlay.addClusterItem(regionItem);
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 80 dp gives 80 × 2 + 0.5 = 160.5, truncated to
     * 160; at density 1.5 it gives 120.5, truncated to 120.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    //摧毁所有的marker
    public void destoryMarkers(){

        // Each marker is removed from the map before the list is cleared; an empty list does
        // nothing.
        if(markerList!=null&&markerList.size()>0){
            for(int i=0;i<markerList.size();i++){
                Logger.i(tag,"destoryMarkers"+i);
                markerList.get(i).destroy();
            }
            markerList.clear();
        }
    }

    //摧毁一个marker
    public void destoryMarker(Marker selectedMarker){
        Logger.i(tag,"destoryMarker");
        if(markerList!=null&&markerList.size()>0){
            Logger.i(tag,"size"+markerList.size());
            for(int i=0;i<markerList.size();i++){
                // Only the first matching marker is destroyed and removed, and returning at once
                // means no index is read after the removal shifts the list.
                if(selectedMarker.getPosition()==markerList.get(i).getPosition()){
                    Logger.i(tag,"找到了 现在销毁");
                    markerList.get(i).destroy();
                    markerList.remove(i);
                    return;
                }

            }
        }
    }

    public void showFunctionBtn(Context context, double[] myLoc, String naviAddress) {

    }

    //创建标记，可以随意移动的
    private Marker createMarker(AMap aMap,LatLng latlng,int icon){
        // Centred anchor and draggable; the location and long-press markers are built with this
        // overload.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latlng)
                .icon(BitmapDescriptorFactory.fromResource(icon))
                .draggable(true));
        marker.setPosition(latlng);
        return marker;
    }
    //创建标记，可以随意移动的,带有 object
    private Marker createMarker(AMap aMap,LatLng latlng,int icon,PublicFishingSpots dataBean){

        // The attached data object is what showMarkerBigIcon, showMarkerSmallIcon and
        // helpFindMarker read back with getObject to match markers.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latlng)
                .icon(BitmapDescriptorFactory.fromResource(icon))
                .draggable(true));
        marker.setPosition(latlng);
        marker.setObject(dataBean);
        return marker;
    }

    /**
     * Called from AmapUtil when a camera move ends, so that clusters are regrouped for the new
     * scale.
     */
    public void cameraChangeFinish(CameraPosition cameraPosition) {
        // The clusters are grouped again for the new scale.
        if (clusterOverlay != null) {
            clusterOverlay.draw();
        }
    }

    //显示大图标的marker
    public void showMarkerBigIcon(PublicFishingSpots model) {
        // Matches markers by data-object identity (==). On a match it shrinks lastMarker, enlarges
        // the match, records it as lastMarker, and re-centres at the current zoom if the data has
        // a geohash; the loop runs over the whole list.
        Logger.i(tag,"showMarkerBigIcon");
        if(markerList!=null&&markerList.size()>0){
            for(int i=0;i<markerList.size();i++){
                PublicFishingSpots temp= (PublicFishingSpots) markerList.get(i).getObject();
                if(temp==model){
                    Logger.i(tag,"showMarkerBigIcon 找着了");
                    if(lastMarker!=null) {
                        lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_spot_small));
                    }
                    markerList.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_spot));

                    lastMarker=markerList.get(i);
                    String geo=model.getGeohash();
                    if(!StringUtils.isStringNull(geo)){
                        Current_Zoom=aMap.getCameraPosition().zoom;
                        double[] loc = Geohash.decode(geo);
                        moveToPointCenter(aMap, loc[0],loc[1],Current_Zoom);
                    }
                }
            }
        }
    }

    //显示小图标的marker
    public void showMarkerSmallIcon(PublicFishingSpots mapData) {
        // The matched marker is shrunk but still recorded as lastMarker, so a later enlargement
        // shrinks it again.
        Logger.i(tag,"showMarkerSmallIcon");
        if(markerList!=null&&markerList.size()>0){
            for(int i=0;i<markerList.size();i++){
                PublicFishingSpots temp= (PublicFishingSpots) markerList.get(i).getObject();
                if(temp==mapData){
                    markerList.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_spot_small));
                    lastMarker=markerList.get(i);
                }
            }
        }
    }

    @Override
    public void onClick(Marker marker, List<ClusterItem> clusterItems) {

    }

    @Override
    public Drawable getDrawAble(int clusterNum) {
        return mContext.getResources().getDrawable(R.drawable.cluster_place);
    }


    /**
     * 根据数据对象找到对应的 marker
     */
    public void helpFindMarker(PublicFishingSpots model) {
        // Works like showMarkerBigIcon, but also passes the match to event.findMarker and then
        // runs markerClick, which shrinks the previous selection and handles the long-press
        // marker. lastMarker is then set to the match regardless of markerClick's choice, and the
        // camera re-centres at the current zoom when a geohash exists.
        Logger.i(tag,"helpFindMarker");

        if(markerList!=null&&markerList.size()>0){
            for(int i=0;i<markerList.size();i++){
                PublicFishingSpots temp= (PublicFishingSpots) markerList.get(i).getObject();
                if(temp==model){
                    Logger.i(tag,"showMarkerBigIcon 找着了");
                    markerList.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.marker_spot));
                    if(null!=event){
                        Logger.i(tag,"null!=event");
                        event.findMarker(markerList.get(i));
                    }else {
                        Logger.i(tag,"null==event");
                    }
                    markerClick(markerList.get(i));
                    lastMarker=markerList.get(i);
                    String geo=model.getGeohash();
                    if(!StringUtils.isStringNull(geo)){
                        Current_Zoom=aMap.getCameraPosition().zoom;
                        double[] loc = Geohash.decode(geo);
                        moveToPointCenter(aMap, loc[0],loc[1],Current_Zoom);
                    }
                }
            }
        }

    }


}
