/*
 * Wraps an AMap map view for the home screen: initMap stores the map and context, tunes gestures
 * and registers this object as the map's click, camera, load, info-window and multi-point
 * listener, and those callbacks are forwarded to listeners set by CombinationMapFragment. Markers
 * for the user's position, a pin, an info window and the avatar are each held in a field and
 * reused, while type-0 markers are indexed by geohash for later removal and monitor, island and
 * harbor points go into three shared multi-point overlays. Reverse geocoding and POI search run
 * asynchronously and report back through listener callbacks. initMap must run first, because
 * nearly every other method dereferences mAMap or mUiSettings.
 */
package com.valvoro.abp.home.newMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import androidx.annotation.NonNull;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.valvoro.R;
import com.valvoro.abp.home.bean.MarkerInfoBean;
import com.valvoro.abp.home.bean.SearchBeanNew;
import com.valvoro.abp.home.fragment.CombinationMapFragment;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.util.Global;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.system.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 地图工具类
 */
public class AmapMapUtil implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener, AMap.InfoWindowAdapter, AMap.OnMapLongClickListener, AMap.OnMapScreenShotListener, AMap.OnMultiPointClickListener {

    /**
     * Set only by initMap; stays null if initMap got a null map, and every later call that uses it
     * would then throw.
     */
    private AMap mAMap;
    private UiSettings mUiSettings;
    private GeocodeSearch mGeocoderSearch;
    /**
     * Created lazily by addMyLocationMark and afterwards only moved; clear() nulls it so the next
     * call adds a new marker.
     */
    private Marker myMark;
    private Marker pinMark;
    /**
     * Last known user position, written by addMyLocationMark, addAvatarMarker and moveAvatarMarker
     * and read by moveToMyPosition.
     */
    private LatLng myPosition;
    private LatLng pinPosition;
    private LatLng infoPosition;
    private String tag = "AmapMapUtil";
    private Context mContext;
    /**
     * The most recent POI query; each search overwrites it, and the search callback drops results
     * whose query does not equal it.
     */
    private PoiSearch.Query query;
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch poiSearch;
    private CombinationMapFragment.MapCombinationEvent event;
    /**
     * Marker from the last onMarkerClick, used by handleInfoWindow and onMapClick to toggle or
     * hide its info window.
     */
    private Marker clickMarker;
    private MultiPointItem clickMultiPointItem;
    private CombinationMapFragment.OnMarkerClickListener markerClickListener;
    private CombinationMapFragment.OnMapClickListener mapClickListener;
    private CombinationMapFragment.OnMapLongClickListener mapLongClickListener;
    private CombinationMapFragment.OnGeocodeSearchListener geocodeSearchListener;
    /**
     * Holds only markers whose MarkerInfoBean has type 0, keyed by their FishPointBean geohash, so
     * removeMarker can find them.
     */
    private HashMap<String, Marker> mMarkersMap = new HashMap<String, Marker>();
    /**
     * Single reusable marker with a transparent icon whose info window carries the content; lazily
     * created and nulled by removeInfoMarker and clear().
     */
    private Marker infoMark;
    private CombinationMapFragment.InfoWindowGenerator infoWindowGenerator;

    /**
     * 添加标注
     *
     * @param latlon   geohash位置
     * @param emojiBmp 图标
     */
    public void addChatLoc(String latlon, Bitmap emojiBmp) {

        // The geohash is decoded into a two-value array used as latitude then longitude; the
        // camera moves there at zoom 17 before the centered marker is added.
        double[] ll = Geohash.decode(latlon);
        LatLng southwest = new LatLng(ll[0], ll[1]);
        moveToPointCenter(ll[0], ll[1], 17.0f);
        mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .title("")
                .snippet("")
                .position(southwest)
                .infoWindowEnable(false)
                .icon(BitmapDescriptorFactory.fromBitmap(emojiBmp))
                .draggable(false));

    }

    /**
     * 地图控件初始化
     *
     * @param map
     * @param context
     */
    public void initMap(AMap map, Context context) {
        // Stores the map and context and applies gesture settings; with a null map nothing is
        // configured or registered, and only the log line records it.
        Loger.i(tag, "initMap");
        mAMap = map;
        mContext = context;

        if (mAMap != null) {
            Loger.i(tag, "init null != mAMap");
            mUiSettings = mAMap.getUiSettings();
            // Scale and zoom buttons are hidden, zooming keeps the screen center fixed, and tilt
            // and rotation are turned off so the map stays flat and north-up.
            mUiSettings.setScaleControlsEnabled(false);
            mUiSettings.setZoomControlsEnabled(false); //缩放按钮关闭
            mUiSettings.setZoomInByScreenCenter(true);
            mUiSettings.setGestureScaleByMapCenter(true);
            mUiSettings.setTiltGesturesEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false);
            mUiSettings.setLogoPosition(0);

            // Registering this object for all seven callbacks makes it the single dispatcher; the
            // fragment's listeners are reached only through the setters below.
            map.setOnMapLoadedListener(this);
            map.setOnCameraChangeListener(this);
            map.setOnMapClickListener(this);
            map.setOnMapLongClickListener(this);
            map.setOnMarkerClickListener(this);
            map.setOnMultiPointClickListener(this);
            map.setInfoWindowAdapter(this);
        } else {
            Loger.i(tag, "init null == mAMap");
        }
    }

    /**
     * 禁止平移，可以双指缩放
     */
    public void onlyZoom() {
        // Reads a fresh UiSettings into a local that shadows the field; scrolling is disabled so
        // the map can be zoomed with two fingers but not panned.
        UiSettings mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setZoomInByScreenCenter(true);
        mUiSettings.setScrollGesturesEnabled(false);
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);
    }

    /**
     * 监听回调
     *
     * @param event
     */
    public void setEvent(CombinationMapFragment.MapCombinationEvent event) {
        this.event = event;
    }

    /**
     * 绑定地图Marker监听接口
     *
     * @param markerClickListener
     */
    public void setMarkerClickListener(CombinationMapFragment.OnMarkerClickListener markerClickListener) {
        this.markerClickListener = markerClickListener;
    }

    /**
     * 绑定地图单击监听接口
     *
     * @param mapClickListener
     */
    public void setMapClickListener(CombinationMapFragment.OnMapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    /**
     * 绑定地图长按监听接口
     *
     * @param mapLongClickListener
     */
    public void setMapLongClickListener(CombinationMapFragment.OnMapLongClickListener mapLongClickListener) {
        this.mapLongClickListener = mapLongClickListener;
    }

    /**
     * 绑定经纬度解析地址监听接口
     *
     * @param geocodeSearchListener
     */
    public void setGeocodeSearchListener(CombinationMapFragment.OnGeocodeSearchListener geocodeSearchListener) {
        this.geocodeSearchListener = geocodeSearchListener;
    }

    /**
     * 设置信息窗口生成回调
     *
     * @param infoWindowGenerator
     */
    public void setInfoWindowGenerator(CombinationMapFragment.InfoWindowGenerator infoWindowGenerator) {
        this.infoWindowGenerator = infoWindowGenerator;
    }

    /**
     * 设置地图手势事件
     *
     * @param enable true可用 false禁用
     */
    public void setAllGesturesEnable(boolean enable) {
        // Tilt and rotation are turned off again after the bulk switch, so even enable=true leaves
        // only pan and zoom gestures active.
        mUiSettings.setAllGesturesEnabled(enable);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
    }

    /**
     * 设置地图类型
     *
     * @param type
     */
    public void setMapType(int type) {
        // Only 1 selects satellite imagery; 0, 2 or any other value gives the normal map.
        if (type == 1) {
            //卫星图
            mAMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            //普通地图
            mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }

    }

    /**
     * 获取当前缩放级别
     *
     * @return
     */
    public float getZoom() {
        return mAMap.getCameraPosition().zoom;
    }

    /**
     * 移动地图到指定位置
     *
     * @param lat        纬度
     * @param lng        经度
     * @param zoomFactor 缩放级别
     */
    public void moveToPointCenter(double lat, double lng, Float zoomFactor) {
        Loger.i(tag, "moveToPointCenter");
        // A null zoom keeps the current zoom level, so the call only recenters; the camera jumps
        // without animation.
        if (zoomFactor == null) {
            zoomFactor = mAMap.getCameraPosition().zoom;
        }
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoomFactor);
        mAMap.moveCamera(mCameraUpdate);//地图移向定位点
    }

    /**
     * 移动地图到指定位置并且设置动画
     *
     * @param lat               纬度
     * @param lng               经度
     * @param zoomFactor        缩放级别
     * @param cancelableCallback 处理动画结束回调接口
     */
    public void moveToPointCenterWithAnim(double lat, double lng, Float zoomFactor, final CombinationMapFragment.CancelableCallback cancelableCallback) {
        Loger.i(tag, "moveToPointCenterWithAnim");
        // Same null-zoom rule as moveToPointCenter, but the move is animated over 300 ms and the
        // optional callback hears whether it finished or was cancelled.
        if (zoomFactor == null) {
            zoomFactor = mAMap.getCameraPosition().zoom;
        }
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoomFactor);
        mAMap.animateCamera(mCameraUpdate, 300, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // The fragment callback may be null, as moveToMyPosition and addMyLocationMark
                // pass, so each forward is guarded.
                if (cancelableCallback != null) {
                    cancelableCallback.onFinish();
                }
            }

            @Override
            public void onCancel() {
                if (cancelableCallback != null) {
                    cancelableCallback.onCancel();
                }
            }
        });
    }

    /**
     * 添加標注
     *
     * @param lat         纬度
     * @param lng         经度
     * @param markerImage 图标
     */
    public Marker addMarker(double lat, double lng, int markerImage, MarkerInfoBean markerInfoBean) {
        // Convenience overload that adds the marker without opening its info window.
        return addMarker(lat, lng, markerImage, markerInfoBean, false);
    }

    /**
     * 添加Marker
     *
     * @param lat              纬度
     * @param lng              经度
     * @param markerImage      图标
     * @param markerInfoBean   数据
     * @param isSingleMarkShow 是否显示气泡
     * @return
     */
    public Marker addMarker(double lat, double lng, int markerImage, MarkerInfoBean markerInfoBean, boolean isSingleMarkShow) {
        LatLng southwest = new LatLng(lat, lng);
        // The icon comes from a drawable resource id and is centered on the coordinate by the
        // 0.5/0.5 anchor.
        Marker marker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(southwest)
                .icon(BitmapDescriptorFactory.fromResource(markerImage))
                .draggable(false));
        if (markerInfoBean != null) {
            marker.setObject(markerInfoBean);
        }
        // Opening the info window here calls getInfoWindow, which hands the bean set just above to
        // the fragment's generator.
        if (isSingleMarkShow) {
            marker.showInfoWindow();
        }
        // Type 0 beans are cast to FishPointBean; a second marker with the same geohash replaces
        // the map entry, so removeMarker then reaches only the newest one.
        if (markerInfoBean != null && markerInfoBean.getType() == 0) {
            FishPointBean data = (FishPointBean) markerInfoBean.getData();
            mMarkersMap.put(data.getGeohash(), marker);
        }
        return marker;
    }

    /**
     * 添加我的位置标注
     *
     * @param myLat
     * @param myLng
     * @param moveToCenter
     * @return
     */
    public Marker addMyLocationMark(double myLat, double myLng, boolean moveToCenter) {
        // Delegates with the global default zoom and returns the field that the five-argument
        // version fills.
        addMyLocationMark(myLat, myLng, moveToCenter, Global.MAP_DEFAULT_ZOOM_LEVEL);
        return myMark;
    }

    /**
     * 添加我的位置标注
     *
     * @param myLat      纬度
     * @param myLng      经度
     * @param toCenter   是否居中显示
     * @param zoomFactor 缩放级别
     * @return
     */
    public Marker addMyLocationMark(double myLat, double myLng, boolean toCenter, Float zoomFactor) {
        LatLng southwest = new LatLng(myLat, myLng);
        // The marker is created once; later calls only move it, so repeated location updates never
        // stack icons.
        if (myMark == null) {
            myMark = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(southwest)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_myloc))
                    .draggable(false));
        }
        myPosition = southwest;
        myMark.setPosition(southwest);
        if (toCenter) {
            // A null zoom falls back to the global default here, unlike moveToPointCenterWithAnim,
            // which would keep the current zoom.
            if (zoomFactor == null) {
                zoomFactor = Global.MAP_DEFAULT_ZOOM_LEVEL;
            }
            moveToPointCenterWithAnim(myLat, myLng, zoomFactor, null);
        }
        return myMark;
    }

    /**
     * 添加固定标注图标
     *
     * @param pinLat 纬度
     * @param pinLng 经度
     * @return
     */
    public Marker addPinMark(double pinLat, double pinLng) {
        LatLng southwest = new LatLng(pinLat, pinLng);
        if (pinMark == null) {
            // Anchor (0.5, 1) puts the icon's bottom center on the coordinate, so the tip of the
            // pin marks the spot.
            pinMark = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 1)
                    .position(southwest)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.weather_pin))
                    .draggable(false));
        }
        pinPosition = southwest;
        pinMark.setPosition(southwest);
        return pinMark;
    }

    /**
     * 删除标注
     *
     * @param geohash
     */
    public void removeMarker(String geohash) {
        // Unknown geohashes are ignored; after removal the entry is dropped, so a repeated call
        // does nothing.
        Marker marker = mMarkersMap.get(geohash);
        if (marker != null) {
            marker.remove();
            mMarkersMap.remove(geohash);
        }
    }

    /**
     * 添加固定信息标注
     *
     * @param pinLat           纬度
     * @param pinLng           经度
     * @param markerInfoBean 数据
     * @return
     */
    public Marker addInfoMarker(double pinLat, double pinLng, MarkerInfoBean markerInfoBean) {
        LatLng southwest = new LatLng(pinLat, pinLng);
        // Like the other single markers this one is created once and moved afterwards; its
        // bottom-center anchor places the info window above the point.
        if (infoMark == null) {
            infoMark = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 1)
                    .position(southwest)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_transparent))
                    .draggable(false));
        }
        // A null bean keeps the object from the previous call, so the info window keeps showing
        // the old data.
        if (markerInfoBean != null) {
            infoMark.setObject(markerInfoBean);
        }
        infoPosition = southwest;
        infoMark.setPosition(southwest);
        return infoMark;
    }

    /**
     * 显示信息标注窗口
     *
     */
    public void showInfoMarkerWindow() {
        if (infoMark != null) {
            infoMark.showInfoWindow();
        }
    }

    /**
     * 移除固定信息标注
     */
    public void removeInfoMarker() {
        // The window is hidden before removal and the field nulled so the next addInfoMarker
        // builds a new marker.
        if (infoMark != null) {
            infoMark.hideInfoWindow();
            infoMark.remove();
            infoMark = null;
        }
    }

    /**
     * 移动到我的位置
     */
    public void moveToMyPosition() {
        // Does nothing until some method has set myPosition; a null zoom keeps the current zoom
        // level.
        if (myPosition != null) {
            moveToPointCenterWithAnim(myPosition.latitude, myPosition.longitude, null, null);
        }
    }

    /**
     * Same as moveToMyPosition, but animates to the given zoom level.
     */
    public void moveToMyPosition(float zoom) {
        if (myPosition != null) {
            moveToPointCenterWithAnim(myPosition.latitude, myPosition.longitude, zoom, null);
        }
    }

    private Marker avatarBgMark, avatarMark;

    /**
     * 添加头像标注: the background marker under the avatar one, both at the user's position.
     */
    public void addAvatarMarker(double lat, double lng, View bgView, View avatarView) {
        // The previous pair is removed first so that repeated calls replace the avatar instead of
        // adding copies; the views are turned into icons by fromView.
        if (avatarBgMark != null) avatarBgMark.remove();
        if (avatarMark != null) avatarMark.remove();
        myPosition = new LatLng(lat, lng);
        avatarBgMark = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(myPosition)
                .icon(BitmapDescriptorFactory.fromView(bgView)).draggable(false));
        avatarMark = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(myPosition)
                .icon(BitmapDescriptorFactory.fromView(avatarView)).draggable(false));
    }

    public void moveAvatarMarker(double lat, double lng) {
        // Moves the existing pair without rebuilding icons; before addAvatarMarker the marks are
        // null and only myPosition changes.
        myPosition = new LatLng(lat, lng);
        if (avatarBgMark != null) avatarBgMark.setPosition(myPosition);
        if (avatarMark != null) avatarMark.setPosition(myPosition);
    }

    /**
     * Turns the avatar's background to the heading (AMap turns markers counter-clockwise).
     */
    public void setAvatarHeading(float heading) {
        // Only the background is rotated, the avatar itself stays upright; for example, heading 90
        // gives an angle of 270.
        if (avatarBgMark != null) avatarBgMark.setRotateAngle(360 - heading);
    }

    /**
     * 获取坐标在地图中的经纬度
     *
     * @param point
     * @return
     */
    public double[] fromScreenLocation(Point point) {
        // Converts a screen pixel into map coordinates, returned as {latitude, longitude}.
        LatLng latLng = mAMap.getProjection().fromScreenLocation(point);
        double[] ll = {latLng.latitude, latLng.longitude};
        return ll;
    }

    /**
     * 根据地点自定义调整缩放级别
     *
     * @param latLngList
     */
    public void scaleByPositions(List<double[]> latLngList) {
        // Overload with no completion callback.
        scaleByPositions(latLngList, null);
    }

    /**
     * 根据地点自定义调整缩放级别
     *
     * @param latLngList
     * @param cancelableCallback
     */
    public void scaleByPositions(List<double[]> latLngList, final CombinationMapFragment.CancelableCallback cancelableCallback) {
        // Each double[] is read as {latitude, longitude}; the bounds grow to cover every point.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < latLngList.size(); i++) {
            double[] position = latLngList.get(i);
            builder.include(new LatLng(position[0], position[1]));
        }
        // The camera animates to fit the bounds with an 80 dp margin converted to pixels, so edge
        // points are not drawn on the screen border.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DensityUtils.dip2px(mContext, 80)), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (cancelableCallback != null) {
                    cancelableCallback.onFinish();
                }
            }

            @Override
            public void onCancel() {
                if (cancelableCallback != null) {
                    cancelableCallback.onCancel();
                }
            }
        });

    }

    /**
     * 有地点不在当前可视范围内时缩小地图
     *
     * @param latLngList
     * @param center
     */
    public void scaleByPositionsWithCenter(List<double[]> latLngList, double[] center) {
        // The bounds are read once before any zoom, so each point outside them queues one zoomOut;
        // three such points request three zoom-out steps.
        LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        // This loop runs exactly once, with i = 0.
        for (int i = 0; i == 0; i++) {
            for (int j = 0; j < latLngList.size(); j++) {
                double[] ll = latLngList.get(j);
                LatLng latLng = new LatLng(ll[0], ll[1]);
                if (!latLngBounds.contains(latLng)) {
                    mAMap.animateCamera(CameraUpdateFactory.zoomOut());
                }
            }
        }
    }

    /**
     * 获取地址名字
     * @param latitude
     * @param longitude
     */
    public void getAddress(double latitude, double longitude) {
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // Asks for the address within 200 meters of the point, using AMap's own coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f,
                GeocodeSearch.AMAP);
        // The GeocodeSearch is created once and reused; this object is its listener, so results
        // arrive in onRegeocodeSearched.
        if (mGeocoderSearch == null) {
            try {
                mGeocoderSearch = new GeocodeSearch(mContext);
            } catch (AMapException e) {
                // The search service refused to start: reported like a failed search.
                onRegeocodeSearched(null, e.getErrorCode());
                return;
            }
            mGeocoderSearch.setOnGeocodeSearchListener(this);
        }
        // Asynchronous; the address arrives later through onRegeocodeSearched, not as a return
        // value.
        mGeocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 搜索地址
     *
     * @param searchKey    搜索关键字
     * @param currentIndex 当前页码
     * @param listener
     */
    public void requestSearchData(String searchKey, int currentIndex, final CombinationMapFragment.OnPoiSearchListener listener) {
        // Delegates with an empty city.
        requestSearchData(searchKey, currentIndex, "", listener);
    }

    /**
     * 搜索地址, first within city (empty: everywhere).
     */
    public void requestSearchData(String searchKey, int currentIndex, String city, final CombinationMapFragment.OnPoiSearchListener listener) {
        // The empty second argument sets no POI category filter; the page size comes from the
        // fragment, and currentIndex picks which page is requested.
        query = new PoiSearch.Query(searchKey, "", city);
        query.setPageSize(CombinationMapFragment.SEARCH_PAGE_SIZE);
        query.setPageNum(currentIndex);// 设置页码
        try {
            poiSearch = new PoiSearch(mContext, query);
        } catch (AMapException e) {
            // The search service refused to start: reported like a failed search.
            listener.onPoiSearched(null);
            return;
        }
        // A new anonymous listener is attached for each search; it captures this call's listener
        // but checks results against the shared query field.
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, final int i) {
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                        // A reply to an earlier search is ignored once a newer one has replaced
                        // query, so slow responses cannot overwrite newer results.
                        if (poiResult.getQuery().equals(query)) {// 是否是同一条
                            AmapMapUtil.this.poiResult = poiResult;
                            List<PoiItem> poiItems = AmapMapUtil.this.poiResult.getPois();// 取得poiitem数据
                            // An empty page, like a stale query, produces no callback at all; only
                            // a failed code or a missing query gives onPoiSearched(null).
                            if (poiItems != null && poiItems.size() > 0) {
                                List<SearchBeanNew> searchBeans = new ArrayList<>();
                                // Each PoiItem becomes a SearchBeanNew with name, type
                                // description, address snippet, coordinates and city.
                                for (PoiItem poiItem : poiItems) {
                                    String title = poiItem.getTitle();
                                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                                    String snippet = poiItem.getSnippet();
                                    String typeDes = poiItem.getTypeDes();
                                    SearchBeanNew searchBean = new SearchBeanNew();

                                    searchBean.setName(title);//名称
                                    searchBean.setType(typeDes);//类型
                                    searchBean.setDetail(snippet);//详细地址
                                    searchBean.setLatitude(latLonPoint.getLatitude());//纬度
                                    searchBean.setLongitude(latLonPoint.getLongitude());//经度
                                    searchBean.setCityName(poiItem.getCityName());//城市名称
                                    searchBeans.add(searchBean);
                                }

                                if (listener != null) {
                                    listener.onPoiSearched(searchBeans);
                                }
                            }
                        }
                    } else {
                        listener.onPoiSearched(null);
                    }
                } else {
                    listener.onPoiSearched(null);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });

        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * 响应逆地理编码
     *
     * @param regeocodeResult
     * @param rCode
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // When a listener is set it is always called, with an empty string on failure or when no
        // name is found.
        if (geocodeSearchListener != null) {
            String addressInfo = "";
            if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                List<AoiItem> aoiItemList = address.getAois();
                // An area-of-interest name is preferred; the formatted address is used only if the
                // first AOI has no usable name.
                if (aoiItemList != null && aoiItemList.size() > 0) {
                    String title = aoiItemList.get(0).getAoiName();
                    if (!StringUtils.isStringNull(title)) {
                        addressInfo = title;
                    }
                }
                if (StringUtils.isStringNull(addressInfo)) {
                    String formatAddress = address.getFormatAddress();
                    if (!StringUtils.isStringNull(formatAddress)) {
                        addressInfo = formatAddress;
                    }
                }

            }
            geocodeSearchListener.onRegeocodeSearched(addressInfo);
        }
    }

    /**
     * 坐标转换
     *
     * @param context
     * @param type    源坐标类型
     * @param source
     * @return
     */
    public static double[] convertLatLng(Context context, CoordinateConverter.CoordType type, double[] source) {
        // Static helper: the input {latitude, longitude} is treated as the given source coordinate
        // type and returned in AMap's coordinates in the same array layout.
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(type);
        converter.coord(new LatLng(source[0], source[1]));
        LatLng targetLatLng = converter.convert();
        double[] targetLatLngDouble = {targetLatLng.latitude, targetLatLng.longitude};
        return targetLatLngDouble;
    }

    /**
     * 地图滑动状态下回调
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Fires repeatedly while the camera moves, so the fragment receives onCameraMoveStart many
        // times in a single gesture.
        Loger.i(tag, "-----onCameraChange-----");
        if (event != null) {
            event.onCameraMoveStart();
        }
    }

    /**
     * 地图滑动结束回调
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Loger.i(tag, "-----onCameraChangeFinish-----");
        if (event != null) {
            // Passes the final center as {latitude, longitude} together with the final zoom.
            double[] ll = new double[]{cameraPosition.target.latitude, cameraPosition.target.longitude};
            event.onCameraChangeFinish(ll, cameraPosition.zoom);
        }
    }

    /**
     * One overlay per point category; all three are created together and nulled together by
     * clear().
     */
    private MultiPointOverlay mMultiPointOverlayMonitor, mMultiPointOverlayIsland, mMultiPointOverlayHarbor;

    /**
     * 动态添加聚合点
     *
     * @param pointList
     */
    public void addMultiPointMarker(List<MarkerInfoBean> pointList) {
        // If any overlay is missing all three are rebuilt, which keeps them in step after clear().
        if (mMultiPointOverlayMonitor == null || mMultiPointOverlayIsland == null || mMultiPointOverlayHarbor == null) {
            mMultiPointOverlayMonitor = mAMap.addMultiPointOverlay(getMultiPointOverlayOptions(R.drawable.public_point_map_monitor));
            mMultiPointOverlayIsland = mAMap.addMultiPointOverlay(getMultiPointOverlayOptions(R.drawable.public_point_map_island));
            mMultiPointOverlayHarbor = mAMap.addMultiPointOverlay(getMultiPointOverlayOptions(R.drawable.public_point_map_harbor));
        }

        List<MultiPointItem> monitorList = new ArrayList<>();
        List<MultiPointItem> islandList = new ArrayList<>();
        List<MultiPointItem> harborList = new ArrayList<>();

        for (int i = 0; i < pointList.size(); i++) {
            MarkerInfoBean markerInfo = pointList.get(i);
            int type = markerInfo.getType();
            LatLng latLng = new LatLng(markerInfo.getLat(), markerInfo.getLng());
            MultiPointItem multiPointItem = new MultiPointItem(latLng);
            multiPointItem.setObject(markerInfo);

            // Type 15 goes to the monitor overlay, type 2 to the island overlay and every other
            // type, for example 4 or 7, to the harbor overlay.
            if (type == 15) {
                monitorList.add(multiPointItem);
            } else if (type == 2) {
                islandList.add(multiPointItem);
            } else {
                harborList.add(multiPointItem);
            }
        }
        // setItems replaces each overlay's contents, so every call must pass the full point list,
        // not only new points.
        mMultiPointOverlayMonitor.setItems(monitorList);
        mMultiPointOverlayIsland.setItems(islandList);
        mMultiPointOverlayHarbor.setItems(harborList);

        refreshMultiPointMarker();
    }

    /**
     * Needs the overlays built by addMultiPointMarker; after clear() they are null and this call
     * would throw until points are added again.
     */
    public void refreshMultiPointMarker() {
        boolean isJianCeShow = Global.getPointTypeIsShow(15);
        boolean isDaoSiShow = Global.getPointTypeIsShow(2);
        boolean isGangKouShow = Global.getPointTypeIsShow(4);

        // Each overlay's visibility follows the global show flag for type 15, 2 or 4.
        mMultiPointOverlayMonitor.setEnable(isJianCeShow);
        mMultiPointOverlayIsland.setEnable(isDaoSiShow);
        mMultiPointOverlayHarbor.setEnable(isGangKouShow);
    }

    @NonNull
    private MultiPointOverlayOptions getMultiPointOverlayOptions(int multiPointDrawable) {
        // All points in one overlay share this icon, centered on their coordinate.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(multiPointDrawable);
        MultiPointOverlayOptions multiPointOverlayOptions = new MultiPointOverlayOptions();
        multiPointOverlayOptions.icon(bitmapDescriptor);
        multiPointOverlayOptions.anchor(0.5f, 0.5f);
        return multiPointOverlayOptions;
    }

    /**
     * 清除所有的Marker
     */
    public void clear() {
        // Besides wiping the map, the single-marker and overlay fields are nulled so later add
        // calls create new objects instead of moving removed ones.
        if (mAMap != null) {
            mAMap.clear();
            myMark = null;
            pinMark = null;
            infoMark = null;
            mMultiPointOverlayMonitor = null;
            mMultiPointOverlayIsland = null;
            mMultiPointOverlayHarbor = null;
        }
    }


    /**
     * 地图Marker点击事件回调
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The listener gets the bean stored with setObject, or null for markers without one, such
        // as the location mark.
        Loger.i(tag, "-----onMarkerClick-----");
        if (markerClickListener != null) {
            // Stored only when a listener exists, so handleInfoWindow and onMapClick act on
            // markers clicked while one is set.
            clickMarker = marker;
            return markerClickListener.onMarkerClick(marker.getObject());
        } else {
            // Returning false leaves the click to the map's default handling.
            return false;
        }
    }

    /**
     * 地图聚合点击时触发
     *
     * @param multiPointItem
     * @return
     */
    @Override
    public boolean onPointClick(MultiPointItem multiPointItem) {
        Loger.i(tag, "-----onPointClick-----");
        if (markerClickListener != null) {
            // Multi-point clicks go through the same listener as markers, receiving the
            // MarkerInfoBean stored on the item.
            clickMultiPointItem = multiPointItem;
            return markerClickListener.onMarkerClick(multiPointItem.getObject());
        } else {
            return false;
        }
    }

    /**
     * 处理信息窗口
     */
    public void handleInfoWindow() {
        // Toggles the last clicked marker's window; does nothing before any click has been
        // recorded.
        if (clickMarker != null) {
            if (clickMarker.isInfoWindowShown()) {
                clickMarker.hideInfoWindow();
            } else {
                clickMarker.showInfoWindow();
            }
        }
    }

    /**
     * 地图单击的时候要把窗口隐藏
     *
     * @param latLng
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Loger.i(tag, "-----onMapClick-----");
        // The open info window of the last clicked marker is closed before the fragment sees the
        // click coordinates.
        if (clickMarker != null) {
            if (clickMarker.isInfoWindowShown()) {
                clickMarker.hideInfoWindow();
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng.latitude, latLng.longitude);
        }
    }

    /**
     * 地图长按
     *
     * @param latLng
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        // Forwards the coordinates as latitude and longitude, or does nothing without a listener.
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(latLng.latitude, latLng.longitude);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onMapLoaded() {
        Loger.i(tag, "-----onMapLoaded-----");
        // Tilt and rotation are disabled again once the map has loaded, in addition to the
        // settings applied in initMap.
        mUiSettings.setTiltGesturesEnabled(false);//禁止地图角度变化
        mUiSettings.setRotateGesturesEnabled(false);//禁止地图旋转
        if (event != null) {
            event.onMapLoaded();
        }
    }

    /**
     * 监听自定义infowindow窗口的infowindow事件回调
     *
     * @param marker
     * @return
     */
    @Override
    public View getInfoWindow(Marker marker) {
        Loger.i(tag, "-----getInfoWindow-----");
        // The fragment builds the window from the marker's stored object; with no generator the
        // method returns null.
        if (infoWindowGenerator != null) {
            return infoWindowGenerator.generateInfoWindow(marker.getObject());
        } else {
            return null;
        }
    }

    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     *
     * @param marker
     * @return
     */
    @Override
    public View getInfoContents(Marker marker) {
        Loger.i(tag, "-----getInfoContents-----");
        // Always null, so custom content comes only from getInfoWindow.
        return null;
    }

    /**
     * Filled asynchronously by onMapScreenShot; it still holds the previous shot, or null, until
     * that callback runs.
     */
    public Bitmap ScreenShotbitmap;

    /**
     * 获取地图截图
     *
     */
    public void getMapScreenShot() {
        // The result is not returned; the bitmap arrives later through onMapScreenShot.
        mAMap.getMapScreenShot(this);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        ScreenShotbitmap = bitmap;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }
}
