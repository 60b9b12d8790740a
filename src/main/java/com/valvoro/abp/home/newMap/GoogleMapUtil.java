/*
 * Wraps one Google map and turns its callbacks into the CombinationMapFragment listener interfaces
 * set through the setters here. initMap must run first with a non-null map, since it registers
 * this object as every camera, click, marker and info-window listener, and most other methods use
 * the map without a null check. Single own-location, pin, info and avatar markers live in fields
 * and are reused until clear() or removeInfoMarker() drops them. Type-0 point markers are indexed
 * by geohash for removal, while grouped points go through a lazily built cluster manager that
 * camera idle keeps re-clustering. Place search and reverse geocoding call app modules and report
 * back through the listeners.
 */
package com.valvoro.abp.home.newMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.valvoro.R;
import com.valvoro.abp.home.bean.MarkerInfoBean;
import com.valvoro.abp.home.bean.SearchBeanNew;
import com.valvoro.abp.home.fragment.CombinationMapFragment;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.module.GeocodeModule;
import com.valvoro.module.SearchModule;
import com.valvoro.module.bean.SearchBean;
import com.valvoro.util.HascUtil;
import com.valvoro.network.Url;
import com.valvoro.util.Global;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.system.DensityUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One object serves as the map's camera, click, long-click, marker and info-window listener, its
 * info-window adapter, and the cluster manager's cluster and item click listener.
 */
public class GoogleMapUtil implements
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnCameraMoveCanceledListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapLongClickListener,         //地图长按监听
        GoogleMap.InfoWindowAdapter,//信息窗监听
        ClusterManager.OnClusterClickListener<MarkerInfoBean>,//点聚合
        ClusterManager.OnClusterItemClickListener<MarkerInfoBean>,
        GoogleMap.OnInfoWindowClickListener
{

    private String tag = "GoogleMapUtil";

    //外部只能用这些对象，禁止其他对象直接用
    private Context mContext;
    /**
     * Null until initMap receives a map; methods such as setMapType, getZoom and the marker adders
     * dereference it directly.
     */
    private GoogleMap mGoogleMap;
    /**
     * Set only when initMap gets a non-null map, so setAllGesturesEnable depends on that call.
     */
    private UiSettings mUiSettings;

    /**
     * Receives map-loaded, camera-move-start and camera-idle notifications; it is checked for null
     * each time, so it may be set before or after initMap.
     */
    private CombinationMapFragment.MapCombinationEvent event;             //事件接口
    private CombinationMapFragment.OnMarkerClickListener markerClickListener;
    private CombinationMapFragment.OnMapClickListener mapClickListener;
    private CombinationMapFragment.OnMapLongClickListener mapLongClickListener;
    private CombinationMapFragment.OnGeocodeSearchListener geocodeSearchListener;
    private CombinationMapFragment.InfoWindowGenerator infoWindowGenerator;
    private CombinationMapFragment.OnInfoWindowClickListener infoWindowClickListener;

    /**
     * Created on the first addMultiPointMarker call; refreshMultiPointMarker assumes it already
     * exists.
     */
    private ClusterManager<MarkerInfoBean> mClusterManager;

    /**
     * Each marker is created once and then moved; clear() nulls all three and removeInfoMarker
     * nulls infoMark, so the next add call builds a new marker.
     */
    private Marker myMark,pinMark,infoMark;       //当前位置、图钉、信息窗标记物
    /**
     * myPosition is also written by the avatar methods, and moveToMyPosition reads whichever value
     * was written last.
     */
    private LatLng myPosition,pinPosition,infoPosition;      //对应标记物的经纬度

    /**
     * The three per-type lists are rebuilt by each addMultiPointMarker call; mMultiListAll is
     * refilled from them on every refresh.
     */
    private List<MarkerInfoBean> mMultiListAll,mMultiListMonitor, mMultiListIsland, mMultiListHarbor;

    /**
     * Maps geohash to marker for type-0 points only; adding a second marker with the same geohash
     * replaces the entry, and the earlier marker stays on the map without an entry.
     */
    private HashMap<String,Marker> mMarkersMap = new HashMap<>();

    /**
     * The last marker passed to onMarkerClick while a marker listener was set; handleInfoWindow
     * toggles its info window.
     */
    private Marker clickMarker;
    //截图相关
    public Bitmap ScreenShotBitmap;

    /**
     * 初始化配置
     */
    //***************************initial*******************************//
    public void initMap(GoogleMap googleMap, Context context){
        Loger.i(tag,"initMap");
        mGoogleMap = googleMap;
        mContext = context;

        // With a null map nothing is configured or registered, so no callbacks ever reach the
        // listeners.
        if (null != mGoogleMap){
            Loger.i(tag,"init null != mGoogleMap");
            //set map ui(放大缩小按钮)
            mUiSettings = mGoogleMap.getUiSettings();
            //set initial map gesture
            mUiSettings.setZoomControlsEnabled(false);//禁用缩放按钮
            mUiSettings.setCompassEnabled(false);//禁用指南针
            mUiSettings.setTiltGesturesEnabled(false);//禁用倾斜手势
            mUiSettings.setRotateGesturesEnabled(false);//禁用旋转手势
            //设置监听
            mGoogleMap.setOnCameraMoveStartedListener(this);
            mGoogleMap.setOnCameraMoveListener(this);
            mGoogleMap.setOnCameraMoveCanceledListener(this);
            // Camera idle also drives cluster re-rendering, because onCameraIdle forwards it to
            // the cluster manager.
            mGoogleMap.setOnCameraIdleListener(this);
            mGoogleMap.setOnMapClickListener(this);
            mGoogleMap.setOnMapLongClickListener(this);
            mGoogleMap.setOnMarkerClickListener(this);
            // As adapter, getInfoWindow supplies the whole window through infoWindowGenerator, and
            // getInfoContents is only consulted when that returns null.
            mGoogleMap.setInfoWindowAdapter(this);
            mGoogleMap.setOnInfoWindowClickListener(this);

        }else {
            Loger.i(tag,"init null == mGoogleMap");
        }

        //地图加载完成后截图，保存到ScreenShotBitmap
        if (mGoogleMap != null) {
            // The snapshot is asynchronous, so ScreenShotBitmap stays null until onSnapshotReady
            // runs, which can be after event.onMapLoaded has already fired.
            mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mGoogleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                        @Override
                        public void onSnapshotReady(Bitmap bitmap) {
                            ScreenShotBitmap = bitmap;
                        }
                    });
                    // Reported as AMap does, for the screens that wait for a loaded map.
                    if (event != null) {
                        event.onMapLoaded();
                    }
                }
            });
        }
    }

    //特俗类型地图 只能放大缩小
    public void onlyZoom(){
        //set map ui(放大缩小按钮)
        UiSettings uiSettings = mGoogleMap.getUiSettings();
        //set initial map gesture
        uiSettings.setZoomGesturesEnabled(true);//启用放大缩小手势
        // Only zoom gestures stay on; mGoogleMap is read without a check, so this must follow
        // initMap with a map.
        uiSettings.setScrollGesturesEnabled(false);//禁用滚动手势
        uiSettings.setRotateGesturesEnabled(false);//禁用旋转手势
        uiSettings.setRotateGesturesEnabled(false);//禁用旋转
        uiSettings.setTiltGesturesEnabled(false);//禁用倾斜
        uiSettings.setTiltGesturesEnabled(false);//禁用倾斜
    }

    //****************************InterFace base****************************
    public void setEvent(CombinationMapFragment.MapCombinationEvent event) {
        this.event = event;
    }

    public void setMarkerClickListener(CombinationMapFragment.OnMarkerClickListener listener){
        markerClickListener = listener;
    }

    public void setMapClickListener(CombinationMapFragment.OnMapClickListener listener){
        mapClickListener = listener;
    }

    public void setMapLongClickListener(CombinationMapFragment.OnMapLongClickListener listener){
        mapLongClickListener = listener;
    }

    public void setGeocodeSearchListener(CombinationMapFragment.OnGeocodeSearchListener listener){
        geocodeSearchListener = listener;
    }

    public void setInfoWindowGenerator(CombinationMapFragment.InfoWindowGenerator generator){
        infoWindowGenerator = generator;
    }

    public void setOnInfoWindowClickListener(CombinationMapFragment.OnInfoWindowClickListener listener){
        infoWindowClickListener = listener;
    }

    public void setAllGesturesEnable(boolean on){
        // Enabling all gestures would also turn on tilt and rotate, so both are switched off again
        // right after, keeping them off in every case.
        mUiSettings.setAllGesturesEnabled(on);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
    }

    public void addChatLoc(String geoHash,Bitmap marker){
        if(mGoogleMap != null){
            // Geohash.decode gives latitude at index 0 and longitude at index 1; the camera jumps
            // to zoom 17 and the marker is kept in no field, so only clear() removes it.
            double[] latlng = Geohash.decode(geoHash);
            LatLng l = new LatLng(latlng[0],latlng[1]);
            //设置放大倍数 ,**重要位置
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(l ,17));
            MarkerOptions options = new MarkerOptions().anchor(0.5f,0.5f)//设置锚点（坐标点的真实位置）,默认居中
                    .title("")// 这两个用于点击弹出的窗口上的显示标记
                    .snippet("")
                    .position(l)
                    //在地图上，处理了数据的地点图标
                    .icon(BitmapDescriptorFactory.fromBitmap(marker))
                    .draggable(true);
            //添加标记
            mGoogleMap.addMarker(options);
        }
    }

    /**
     * 地图类型切换
     * @param type 0 普通地图  1 卫星地图
     */
    //***************************Switch map type*******************************//
    public void setMapType(int type){
        // Any value other than 1, including 0 and out-of-range numbers, selects the normal map.
        if (type == 1){
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        }else {
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    public float getZoom(){
        return mGoogleMap.getCameraPosition().zoom;
    }

    /**
     * 地图移动到指定位置，放大指定精度
     * @param latitude
     * @param longitude
     * @param zoom --传null，地图缩放级别不变
     */
    //***************************移动地图到指定位置*******************************//
    public void moveToPointCenter(double latitude, double longitude, Float zoom){
        Loger.i(tag,"moveToPointCenter");
        float mZoom = 0f;
        // A null zoom keeps the current camera zoom, so only the center changes.
        if (zoom == null){
            mZoom = mGoogleMap.getCameraPosition().zoom;
        }else {
            mZoom = zoom;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), mZoom);
        mGoogleMap.moveCamera(cameraUpdate);
    }

    public void moveToPointCenterWithAnim(double latitude, double longitude, Float zoom, CombinationMapFragment.CancelableCallback callback){
        Loger.i(tag,"moveToPointCenterWithAnim");
        float mZoom = 0f;
        if (zoom == null){
            mZoom = mGoogleMap.getCameraPosition().zoom;
        }else {
            mZoom = zoom;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), mZoom);
        // The 10 ms duration makes the animation nearly instant; both outcomes are forwarded only
        // when a callback was given.
        mGoogleMap.animateCamera(cameraUpdate, 10, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (callback != null){
                    callback.onFinish();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null){
                    callback.onCancel();
                }
            }
        });
    }

    //*****************************添加地图Marker 标记_S********************************
    //*****************Add Marker*******************
    //图标缩放为原尺寸的0.75倍
    private Bitmap getScaledBitmap(int res){
        Bitmap bitmap = BitmapFactory.decodeResource(Global.CONTEXT.getResources(), res);
        // Each call decodes the resource again and scales by 0.75 with truncation: a 100x60 icon
        // becomes 75x45, and a 33-pixel side becomes 24.
        return Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*0.75f), (int)(bitmap.getHeight()*0.75f), true);
    }

//*****************Add Marker
    public Marker addMarker(double latitude, double longitude, int res, MarkerInfoBean infoBean){
        return addMarker(latitude, longitude, res, infoBean, false);
    }

    public Marker addMarker(double latitude, double longitude, int res, MarkerInfoBean infoBean,boolean showInfo){
        LatLng addMark = new LatLng(latitude, longitude);
        // Anchor 0.5,0.5 puts the icon's center on the coordinate; the marker is not draggable.
        Marker newMarker = mGoogleMap.addMarker(new MarkerOptions()
                .anchor(0.5f,0.5f)//设置锚点（坐标点的真实位置）,默认居中
                .position(addMark)//设置坐标点
                .icon(BitmapDescriptorFactory.fromBitmap(getScaledBitmap(res)))//图标 ※※※图片尺寸比较大的时候进行压缩※※※
                .draggable(false));
        if (infoBean != null){
            newMarker.setTag(infoBean);
        }
        //监测站信息直接show
        if (showInfo) {
            newMarker.showInfoWindow();
        }
        //钓点标记按geohash记录，便于移除
        if (infoBean != null) {
            // Only type 0 is indexed, and its data is cast to FishPointBean, so a type-0 bean must
            // carry that data type or a ClassCastException follows.
            if (infoBean.getType() == 0) {

                FishPointBean pointBean = (FishPointBean) infoBean.getData();
                mMarkersMap.put(pointBean.getGeohash(), newMarker);
            }
        }
        return newMarker;
    }

//*****************Add my location Marker
    public Marker addMyLocationMark(double latitude, double longitude, boolean move){
        // Passes the default zoom level, then returns the shared myMark field, which the inner
        // call has set.
        addMyLocationMark(latitude,longitude,move,Global.MAP_DEFAULT_ZOOM_LEVEL);
        return myMark;
    }

    public Marker addMyLocationMark(double latitude, double longitude, boolean move, Float zoom){
        Loger.i(tag,"addMyLocationMark");
        LatLng addMark = new LatLng(latitude, longitude);
        // The icon is fixed at creation; later calls only move the same marker.
        if (myMark == null){
            myMark = mGoogleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f,0.5f)//设置锚点（坐标点的真实位置）,默认居中
                    .position(addMark)//设置坐标点
                    .icon(BitmapDescriptorFactory.fromBitmap(getScaledBitmap(R.drawable.map_myloc)))//图标 ※※※图片尺寸比较大的时候进行压缩※※※
                    .draggable(false));
        }
        myPosition = addMark;
        myMark.setPosition(myPosition);
        //如果移动 直接进行动画
        if (move) {
            // A null zoom falls back to the default level here, not to the current zoom as
            // moveToPointCenter does.
            moveToPointCenterWithAnim(latitude,longitude,zoom == null ? Global.MAP_DEFAULT_ZOOM_LEVEL : zoom,null);
        }
        return myMark;
    }

//*****************Add pin Marker
    public Marker addPinMark(double latitude, double longitude){
        LatLng addMark = new LatLng(latitude, longitude);
        // Anchor 0.5,1 puts the bottom middle of the pin image on the coordinate.
        if (pinMark == null){
            pinMark = mGoogleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f,1f)//设置锚点（坐标点的真实位置）,默认居中
                    .position(addMark)//设置坐标点
                    .icon(BitmapDescriptorFactory.fromBitmap(getScaledBitmap(R.drawable.weather_pin)))//图标 ※※※图片尺寸比较大的时候进行压缩※※※
                    .draggable(false));
        }
        pinPosition = addMark;
        pinMark.setPosition(pinPosition);
        return pinMark;
    }

    public void removeMarker(String geohash){
        // An unknown or already removed geohash does nothing.
        Marker marker = mMarkersMap.get(geohash);
        if (marker != null) {
            marker.remove();
            mMarkersMap.remove(geohash);
        }
    }

//*****************Add Info Marker
    public Marker addInfoMarker(double latitude, double longitude, MarkerInfoBean markerInfoBean){
        LatLng addMark = new LatLng(latitude, longitude);
        // The transparent icon leaves only the info window visible, and the bottom anchor puts
        // that window just above the point.
        if (infoMark == null){
            infoMark = mGoogleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f,1f)//设置锚点（坐标点的真实位置）,默认居中
                    .position(addMark)//设置坐标点
                    .icon(BitmapDescriptorFactory.fromBitmap(getScaledBitmap(R.drawable.marker_transparent)))//图标 ※※※图片尺寸比较大的时候进行压缩※※※
                    .draggable(false));
        }
        // A null bean keeps the tag from the previous call, so the window shows the old data.
        if (markerInfoBean != null) {
            infoMark.setTag(markerInfoBean);
        }
        infoPosition = addMark;
        infoMark.setPosition(infoPosition);
        return infoMark;
    }

    public void showInfoMarkerWindow(){
        if (infoMark != null){
            infoMark.showInfoWindow();
        }
    }

    public void removeInfoMarker(){
        if (infoMark != null){
            // The window is hidden before removal, and the field is cleared so the next
            // addInfoMarker builds a new marker.
            infoMark.hideInfoWindow();
            infoMark.remove();
            infoMark = null;
        }
    }

//*****************move my location Marker
    public void moveToMyPosition(){
        // A position of exactly 0,0 counts as unset here; the float overload below checks only for
        // null.
        if (myPosition != null && (myPosition.latitude != 0 || myPosition.longitude != 0)) {
            moveToPointCenterWithAnim(myPosition.latitude,myPosition.longitude,null,null);
        }
    }

    public void moveToMyPosition(float zoom){
        if (myPosition != null) {
            moveToPointCenterWithAnim(myPosition.latitude,myPosition.longitude,zoom,null);
        }
    }

    private Marker avatarBgMark, avatarMark;

    /**
     * The user's avatar: the background marker under the avatar one, both drawn from their views.
     */
    public void addAvatarMarker(double latitude, double longitude, View bgView, View avatarView){
        // Earlier avatar markers are removed first, so repeated calls leave one pair instead of
        // stacking copies.
        if (avatarBgMark != null) avatarBgMark.remove();
        if (avatarMark != null) avatarMark.remove();
        // Shares myPosition with moveToMyPosition, so centering on the user follows the avatar as
        // well.
        myPosition = new LatLng(latitude, longitude);
        avatarBgMark = mGoogleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(myPosition)
                .icon(BitmapDescriptorFactory.fromBitmap(viewBitmap(bgView))));
        avatarMark = mGoogleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(myPosition)
                .icon(BitmapDescriptorFactory.fromBitmap(viewBitmap(avatarView))));
    }

    public void moveAvatarMarker(double latitude, double longitude){
        myPosition = new LatLng(latitude, longitude);
        if (avatarBgMark != null) avatarBgMark.setPosition(myPosition);
        if (avatarMark != null) avatarMark.setPosition(myPosition);
    }

    public void setAvatarHeading(float heading){
        // Only the background marker turns with the heading; the avatar image stays upright.
        if (avatarBgMark != null) avatarBgMark.setRotation(heading);
    }

    /** Google markers take bitmaps only: the view is laid out at its own size and drawn. */
    private static Bitmap viewBitmap(View view) {
        // UNSPECIFIED specs let the view take its own wanted size, because it is attached to no
        // parent that could measure it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Bitmap.createBitmap throws for a zero width or height, so an empty view still yields a
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

//*****************map position change
    public double[] fromScreenLocation(Point point){
        // Converts a screen pixel to a coordinate using the current camera, so the result changes
        // whenever the map moves.
        LatLng latLng = mGoogleMap.getProjection().fromScreenLocation(point);
        return new double[]{latLng.latitude,latLng.longitude};
    }


    public void scaleByPositions(List<double[]> positions) {
        scaleByPositions(positions,null);
    }

    public void scaleByPositions(List<double[]> positions, CombinationMapFragment.CancelableCallback callback) {
        // Each entry is read as latitude then longitude; an empty list leaves the builder with no
        // points, and build() then throws IllegalStateException.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0;i< positions.size() ;i++){
            double[] pos = positions.get(i);
            builder.include(new LatLng(pos[0],pos[1]));
        }
        // The 80 dp padding is converted to pixels so the outermost points stay clear of the
        // screen edges.
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DensityUtils.dip2px(mContext,80)), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (callback != null){
                    callback.onFinish();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null){
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Google has no place search here: the server's places (v1/appPlace) are searched, one page of
     * CombinationMapFragment.SEARCH_PAGE_SIZE per index. A failure reports null.
     */
    public void requestSearchData(String query, int pageIndex, CombinationMapFragment.OnPoiSearchListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "querySolotPlace");
        map.put("input", query);
        map.put("limit", String.valueOf(CombinationMapFragment.SEARCH_PAGE_SIZE));
        // Pages are numbered from zero: with a page size of 20, index 2 asks for offset 40.
        map.put("offset", String.valueOf(pageIndex * CombinationMapFragment.SEARCH_PAGE_SIZE));
        SearchModule.getInstance().getSearchResult(map, new SearchModule.OnGetSearchResultListener() {
            @Override
            public void onSuccess(List<SearchBean> searchBeanList) {
                List<SearchBeanNew> pois = new ArrayList<>();
                for (SearchBean bean : searchBeanList) {
                    // Each result's position arrives as a geohash; when HascUtil finds no city,
                    // the raw hasc code is shown, and the detail line repeats the city name.
                    double[] latLng = Geohash.decode(bean.getLatLng());
                    String city = HascUtil.hascToCity(bean.getHasc());
                    SearchBeanNew poi = new SearchBeanNew();
                    poi.setName(bean.getName());
                    poi.setType(String.valueOf(bean.getType()));
                    poi.setLatitude(latLng[0]);
                    poi.setLongitude(latLng[1]);
                    poi.setCityName(city == null ? bean.getHasc() : city);
                    poi.setDetail(poi.getCityName());
                    pois.add(poi);
                }
                // The listener must be non-null; an empty result gives an empty list, while a
                // failure gives null.
                listener.onPoiSearched(pois);
            }

            @Override
            public void onFail() {
                listener.onPoiSearched(null);
            }
        });
    }

    //***************************获取地址信息*******************************//

    /**
     * 获取地址信息
     * @param latitude
     * @param longitude
     */
    public void getAddress(final double latitude, final double longitude){

        Map<String, Object> map = new HashMap<>();
        // The coordinate is sent as the two doubles joined by a comma, latitude first.
        map.put("latlng",latitude + "," + longitude);
        map.put("key", Url.REGEOCODE_KEY);
        String language = LanguageUtil.getInstance().getConfigLanguage();
        // Unknown language settings fall to the default branch and request English; the Chinese
        // variants map to region-tagged codes.
        switch (language){
            case "en":
            default:
                language = "en";
                break;
            case "zh_Hans":
                language = "zh-CN";
                break;
            case "zh_Hant":
                language = "zh-TW";
                break;
            case "ja":
                language = "ja";
                break;
        }
        map.put("language",language);

        GeocodeModule.getInstance().regeocode(map, new GeocodeModule.RegeocodeCallback() {
            @Override
            public void onSuccess(String s) {
                // The listener is read when the reply arrives, so one set after the request was
                // sent still receives it.
                if (geocodeSearchListener != null) {
                    geocodeSearchListener.onRegeocodeSearched(s);
                }
            }

            @Override
            public void onFail() {
                // On failure the listener gets "", as the AMap search gives.
                Loger.e(tag,"regeocode onFail");
                if (geocodeSearchListener != null) {
                    geocodeSearchListener.onRegeocodeSearched("");
                }
            }
        });
    }



    //_________________________________添加地图Marker 标记_E_________________________________


    /**************************************************  Multi Marker  ****************************************************/
//**************************************************  add Multi Marker  *************************************************
    /**
     * Multi Marker 添加到地图
     * @param multiPointList
     */
    public void addMultiPointMarker(List<MarkerInfoBean> multiPointList) {

        //选中不同的类型数据
        mMultiListAll = new ArrayList<>();
        // New lists replace the previous ones, so earlier points are dropped instead of merged.
        mMultiListMonitor = new ArrayList<>();
        mMultiListIsland = new ArrayList<>();
        mMultiListHarbor = new ArrayList<>();

        for (int i = 0; i< multiPointList.size(); i++){
            MarkerInfoBean markerInfoBean = multiPointList.get(i);
            int type = markerInfoBean.getType();
            // Type 15 and type 2 get lists of their own; every other type, including 0, goes to
            // the third list.
            if (type == 15){//监测站
                mMultiListMonitor.add(markerInfoBean);
            }else if (type == 2){//海岛
                mMultiListIsland.add(markerInfoBean);
            }else {
                mMultiListHarbor.add(markerInfoBean);
            }
        }

        // The cluster manager is built and filled on the UI thread, so this method may be called
        // from any thread.
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mClusterManager == null) {
                    mClusterManager = new ClusterManager<MarkerInfoBean>(Global.CONTEXT, mGoogleMap);
                    // The view-based algorithm clusters only the area of a screen-sized viewport
                    // around the camera, using the stored screen dimensions.
                    mClusterManager.setAlgorithm(new NonHierarchicalViewBasedAlgorithm<MarkerInfoBean>(Global.screenWidth, Global.screenHeight));

                    mClusterManager.setOnClusterClickListener(GoogleMapUtil.this);
                    mClusterManager.setOnClusterItemClickListener(GoogleMapUtil.this);

                    // The cluster manager takes the map's marker and info window listeners over in
                    // a task that it posts; they are set again after it. Cluster and item markers go
                    // to the cluster manager, the others (own place, pin, info) to onMarkerClick as
                    // before, and every info window still comes from getInfoWindow.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // Clicks on clustered item or cluster markers go to the cluster manager,
                        // which calls onClusterClick or onClusterItemClick; any other marker goes
                        // to this object's onMarkerClick.
                        mGoogleMap.setOnMarkerClickListener(marker ->
                                mClusterManager.getMarkerCollection().getMarkers().contains(marker)
                                        || mClusterManager.getClusterMarkerCollection().getMarkers().contains(marker)
                                        ? mClusterManager.onMarkerClick(marker) : GoogleMapUtil.this.onMarkerClick(marker));
                        mGoogleMap.setInfoWindowAdapter(GoogleMapUtil.this);
                        mGoogleMap.setOnInfoWindowClickListener(GoogleMapUtil.this);
                    });
                }

                // Runs on every call, so new data and the current visibility flags are applied at
                // once.
                refreshMultiPointMarker();
            }
        });

    }

    /**
     * refresh Multi Marker
     */
    public void refreshMultiPointMarker() {
        // Both the cluster manager and the lists must exist, so addMultiPointMarker must have run
        // and its UI task completed first.
        mClusterManager.clearItems();
        mMultiListAll.clear();
        //判断监测站、海岛、港口显示是否打开
        boolean isOpenMonitor = Global.getPointTypeIsShow(15);
        boolean isOpenIsland = Global.getPointTypeIsShow(2);
        // The third list holds every type other than 15 and 2, yet only the type-4 visibility flag
        // decides whether it is shown.
        boolean isOpenHarbor = Global.getPointTypeIsShow(4);

        if (isOpenMonitor){
            mMultiListAll.addAll(mMultiListMonitor);
        }
        if (isOpenIsland){
            mMultiListAll.addAll(mMultiListIsland);
        }
        if (isOpenHarbor){
            mMultiListAll.addAll(mMultiListHarbor);
        }

        // cluster() re-renders with the new items; without it the map would keep showing the old
        // set.
        mClusterManager.addItems(mMultiListAll);
        mClusterManager.cluster();
    }

//__________________________________add Multi Marker__________________________________



    /**************************************************    ****************************************************/
//_________________________________地图销毁_S_________________________________
    public void clear(){
        if (mGoogleMap != null){
            // GoogleMap.clear removes every marker, so the fields are nulled to make the add
            // methods create fresh markers instead of moving removed ones.
            mGoogleMap.clear();
            myMark = null;
            pinMark = null;
            infoMark = null;
            avatarBgMark = null;
            avatarMark = null;
            mMarkersMap.clear();
        }
    }
//_________________________________地图销毁_E_________________________________

    //_________________________________ GoogleMap Listener _S_________________________________

    @Override
    public void onMapLongClick(LatLng latLng) {

        if (mapLongClickListener != null){
            // The coordinate is passed on as two doubles, latitude first.
            mapLongClickListener.onMapLongClick(latLng.latitude,latLng.longitude);
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {
        Loger.i(tag,"-----onCameraMoveStarted-----");

        if (event != null) {
            // The reason code is not passed on, so gestures and programmatic moves look the same
            // to the event.
            event.onCameraMoveStart();
        }
    }

    @Override
    public void onCameraMove() {
        Loger.i(tag,"-----onCameraMove-----");

    }

    @Override
    public void onCameraMoveCanceled() {
        Loger.i(tag,"-----onCameraMoveCanceled-----");
    }

    @Override
    public void onCameraIdle() {
        Loger.i(tag,"-----onCameraIdle-----");
        //camera change finish
        if (event != null){
            // Reports the final center and zoom once the camera stops, after both gestures and
            // animations.
            CameraPosition cameraPosition = mGoogleMap.getCameraPosition();
            double[] latlng = new double[]{cameraPosition.target.latitude,cameraPosition.target.longitude};
            event.onCameraChangeFinish(latlng,cameraPosition.zoom);
        }

        if(mClusterManager != null){
            // The map's idle listener is this object, so forwarding is the only way the cluster
            // manager learns to re-cluster for the new view.
            mClusterManager.onCameraIdle();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Loger.i(tag,"-----onMarkerClick-----");

        // clickMarker is recorded only when a listener is present; a true result consumes the
        // click, while false lets the map center on the marker and show its window.
        if (markerClickListener != null) {
            clickMarker = marker;
            return markerClickListener.onMarkerClick(marker.getTag());
        }else {
            return false;
        }
    }

    @Override
    public boolean onClusterClick(Cluster<MarkerInfoBean> cluster) {
        Loger.i(tag,"-----onClusterClick-----");
        // Zoom in the cluster. Need to create LatLngBounds and including all the cluster items
        // inside of bounds, then animate to center of the bounds.

        // Create the builder to collect all essential cluster items for the bounds.

        LatLngBounds.Builder builder = LatLngBounds.builder();
        // The bounds cover every item in the cluster, and the camera zooms to them with 100 pixels
        // of padding.
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        // Get the LatLngBounds
        final LatLngBounds bounds = builder.build();

        // Animate camera to the bounds
        try {
            // newLatLngBounds can throw when the map has not been laid out yet; the exception is
            // logged and the click still counts as handled.
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true stops the map's default centering on the cluster marker.
        return true;
    }

    @Override
    public boolean onClusterItemClick(MarkerInfoBean clusterItem) {
        Loger.i(tag,"-----onClusterItemClick-----");

        if (markerClickListener != null) {
            // The bean itself is passed, matching what onMarkerClick passes as the marker tag for
            // ordinary markers.
            return markerClickListener.onMarkerClick(clusterItem);
        }else {
            return false;
        }
    }

    public void handleInfoWindow(){
        // Toggles the window of the last clicked marker; before any recorded click it does
        // nothing.
        if (clickMarker != null) {
            if (clickMarker.isInfoWindowShown()) {
                clickMarker.hideInfoWindow();
            }else {
                clickMarker.showInfoWindow();
            }
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {
        Loger.i(tag,"-----onMapClick-----");
        if (mapClickListener != null){
            mapClickListener.onMapClick(latLng.latitude, latLng.longitude);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Loger.i(tag,"-----getInfoWindow-----");
        if (infoWindowGenerator != null){
            // Untagged markers pass a null tag to the generator; a null view falls back to
            // getInfoContents and then to the map's default window.
            return infoWindowGenerator.generateInfoWindow(marker.getTag());
        }
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        Loger.i(tag,"-----getInfoContents-----");
        // Returning null leaves the default contents whenever no generator view was given.
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Loger.i(tag,"-----onInfoWindowClick-----");

        if (infoWindowClickListener != null) {
            Object tag=marker.getTag();
            // Markers whose tag is not a MarkerInfoBean, such as the own-location and pin markers,
            // are ignored.
            if (tag instanceof MarkerInfoBean) {
                MarkerInfoBean markerInfoBean = (MarkerInfoBean)tag;
                infoWindowClickListener.onInfoWindowClick(markerInfoBean);
            }
        }

    }
//_________________________________ GoogleMap Listener _E_________________________________


}
