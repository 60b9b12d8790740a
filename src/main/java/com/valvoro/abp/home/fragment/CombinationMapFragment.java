/*
 * Hosts one of two map SDKs, an AMap TextureMapView or a Google SupportMapFragment, picked by the
 * process-wide Global.MAP_SERVICE, and forwards map operations to AmapMapUtil or GoogleMapUtil.
 * Settings from the fragment arguments are read in onCreate. The AMap path applies them in
 * onCreateView because that map exists at once; the Google path applies them only when onMapReady
 * delivers the map asynchronously. Until then, most Google-side calls are skipped while googleMap
 * is null. The lifecycle callbacks are passed on to the map view and also register or unregister
 * an orientation sensor listener that turns the avatar marker.
 */
package com.valvoro.abp.home.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.valvoro.R;
import com.valvoro.abp.home.bean.MarkerInfoBean;
import com.valvoro.abp.home.bean.SearchBeanNew;
import com.valvoro.abp.home.newMap.AmapMapUtil;
import com.valvoro.abp.home.newMap.GoogleMapUtil;
import com.valvoro.util.Global;
import com.valvoro.util.Loger;
import com.valvoro.util.algorithm.Geohash;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.List;

public class CombinationMapFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Stored so onMapReady can hand the Google map to it; setEvent also passes it to the active
     * util.
     */
    private MapCombinationEvent event;
    private String tag = "CombinationMapFragment";
    public static final int SEARCH_PAGE_SIZE = 20;

    //高德地图
    public View amapView;
    /**
     * Created only inside initAMap, which runs only for the AMap service, so it stays null on the
     * Google path.
     */
    public TextureMapView amapMapView;
    public AMap aMap;

    //google地图
    private View googleView;
    /**
     * Null until onMapReady; most Google branches below test it and silently do nothing while it
     * is null.
     */
    private GoogleMap googleMap;
    public SupportMapFragment googleMapFragment;


    /**
     * Layer type taken from the arguments, updated by setMapLayerType and reapplied in onMapReady
     * so it survives the asynchronous Google setup.
     */
    private int mapType = 0;
    private AmapMapUtil amapMapUtil = new AmapMapUtil();
    private GoogleMapUtil googleMapUtil = new GoogleMapUtil();

    private boolean allGesturesEnable = true;//地图手势
    private boolean onlyZoom = true;//地图手势


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Loger.i(tag, "-------onCreate-----------");

        Loger.i(tag, "onCreate Global.MAP_SERVICE : " + Global.MAP_SERVICE);
        Bundle arguments = getArguments();
        // Without arguments the field defaults stay: gestures enabled, onlyZoom true, layer type
        // 0.
        if (arguments != null) {
            // getBoolean without a default returns false for a missing key, so a bundle that lacks
            // this key turns gestures off.
            allGesturesEnable = arguments.getBoolean("ALL_GESTURES_ENABLE");
            mapType = arguments.getInt("MAP_TYPE", 0);
            // Likewise a bundle without this key gives false, not the field's default of true.
            onlyZoom = arguments.getBoolean("onlyZoom", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Loger.i(tag, "-------onCreateView-----------");

        View view = null;
        // Any value other than MAP_GAODE takes the Google path here, although many methods below
        // test MAP_GOOGLE explicitly.
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            view = initAMap(inflater, savedInstanceState);
            // The AMap instance is available synchronously, so the settings can be applied right
            // away; the Google equivalents run in onMapReady.
            setAllGesturesEnable(allGesturesEnable);
            onlyZoom(onlyZoom);
            setMapLayerType(mapType);
        } else {
            view = initGoogleMap(inflater);
        }
        return view;
    }

    private View initAMap(LayoutInflater inflater, Bundle savedInstanceState) {
        // The view is inflated once and reused, so a recreated fragment view gets the same map
        // view instead of a new one.
        if (amapView == null) {
            amapView = inflater.inflate(R.layout.map_amap, null);
            amapMapView = amapView.findViewById(R.id.amap);
            // The map view must receive onCreate with the saved state before getMap is called on
            // it.
            amapMapView.onCreate(savedInstanceState);
            if (aMap == null) {
                // 当地图实例还没有被创建的时候才会初始化地图。
                aMap = amapMapView.getMap();
            } else {
                if (amapView.getParent() != null)
                    ((ViewGroup) amapView.getParent()).removeView(amapView);
            }
        }
        // initMap runs on every pass through initAMap, that is, on each onCreateView, not only on
        // first inflation.
        if (aMap != null) {
            Loger.i(tag, "aMap != null");
            amapMapUtil.initMap(aMap, getActivity());
        } else {
            Loger.i(tag, "aMap == null");
        }

        return amapView;
    }


    private View initGoogleMap(LayoutInflater inflater) {
        // The Google layout and its child SupportMapFragment are created once. The map itself
        // arrives later through getMapAsync, which calls onMapReady on this fragment.
        if (googleView == null) {
            googleView = inflater.inflate(R.layout.map_google, null);
            GoogleMapOptions opt = new GoogleMapOptions();
            // Starts as a normal map; the requested layer type is set in onMapReady through
            // setMapLayerType.
            opt.mapType(GoogleMap.MAP_TYPE_NORMAL);

            googleMapFragment = SupportMapFragment.newInstance(opt);
            FragmentTransaction mainTransaction = getChildFragmentManager().beginTransaction();
            mainTransaction.replace(R.id.flGoogleMap, googleMapFragment);//fragment id
            mainTransaction.commit();
            googleMapFragment.getMapAsync(this);
        }
        return googleView;
    }

    public void onlyZoom(boolean onlyZoom) {
        // Only acts when the flag is true; passing false does not undo an earlier restriction.
        if (onlyZoom) {
            if (Global.MAP_SERVICE == Global.MAP_GAODE) {
                amapMapUtil.onlyZoom();
            } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
                googleMapUtil.onlyZoom();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Loger.i(tag, "--------onMapReady-----------");
        // The map must be stored before setMapLayerType, which skips the Google util while
        // googleMap is null.
        this.googleMap = googleMap;
        googleMapUtil.initMap(this.googleMap, getActivity());
        setAllGesturesEnable(allGesturesEnable);
        onlyZoom(onlyZoom);
        setMapLayerType(mapType);
        // An event set after this point misses the handover, so setEvent must be called before the
        // map becomes ready to receive it.
        if (event != null && googleMap != null) {
            event.onMapReady(googleMap);
        }
    }

    @Override
    public void onResume() {
        if (Global.MAP_SERVICE == Global.MAP_GAODE && amapMapView != null) {
            amapMapView.onResume();
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMapFragment != null) {
                googleMapFragment.onResume();

            }
        }
        // mSensorManager is non-null only after addAvatarMarker found an orientation sensor.
        // Re-registering here matches the unregister in onPause, so headings resume after a pause.
        if (mSensorManager != null) {
            mSensorManager.registerListener(mHeadingListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops heading updates while the fragment is not visible.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mHeadingListener);
        }
        if (Global.MAP_SERVICE == Global.MAP_GAODE && amapMapView != null) {
            amapMapView.onPause();
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMapFragment != null) {
                googleMapFragment.onPause();

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the manager lets a later addAvatarMarker set the sensor up again from scratch.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mHeadingListener);
            mSensorManager = null;
        }
        if (Global.MAP_SERVICE == Global.MAP_GAODE && amapMapView != null) {
            amapMapView.onDestroy();
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMapFragment != null) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Loger.i(tag, "--------onSaveInstanceState-----------");
        // The saved state is what initAMap later passes to amapMapView.onCreate when the view is
        // rebuilt.
        if (Global.MAP_SERVICE == Global.MAP_GAODE && amapMapView != null) {
            amapMapView.onSaveInstanceState(outState);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMapFragment != null) {

                googleMapFragment.onSaveInstanceState(outState);
            }
        }
    }


    /***********************************************************************************************************
     *                                          接口
     ***********************************************************************************************************/
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Object marker);
    }

    /**
     * Coordinates come as plain latitude and longitude doubles rather than an SDK type, so callers
     * need neither map library.
     */
    public interface OnMapClickListener {
        void onMapClick(double latitude, double longitude);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(double latitude, double longitude);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Object marker);
    }

    /**
     * Registered through setEvent; the Google map is additionally handed over through onMapReady.
     */
    public interface MapCombinationEvent {
        /**
         * The Google map being handed over; both maps then report onMapLoaded, which is all the
         * f.* screens listen to.
         */
        default void onMapReady(GoogleMap googleMap) {
        }

        void onMapLoaded();

        void onCameraMoveStart();

        void onCameraChangeFinish(double[] position, float zoom);
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(String address);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(List<SearchBeanNew> pois);
    }

    /**
     * Supplies the view shown as the info window of the given marker.
     */
    public interface InfoWindowGenerator {
        View generateInfoWindow(Object marker);
    }

    /**
     * The phone's heading in degrees (0 north, clockwise), as the compass reports it.
     */
    public interface OnHeadingListener {
        void onHeading(float heading);
    }

    /******************************************************************************************************
     *                                       setListener
     *******************************************************************************************************/
    public void setEvent(MapCombinationEvent event) {
        Loger.i(tag, "setEvent Global.MAP_SERVICE : " + Global.MAP_SERVICE);
        this.event = event;
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            Loger.i(tag, "amapMapUtil.setEvent(event);");
            amapMapUtil.setEvent(event);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            Loger.i(tag, "googleMapUtil.setEvent(event);");
            googleMapUtil.setEvent(event);
        }
    }

    /**
     * 截屏
     *
     * @return
     */
    public Bitmap getMapScreenShot() {
        // AMap first asks its util for a capture, then returns the util's bitmap field. Google
        // returns its field without triggering a capture, and any other service value gives null.
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.getMapScreenShot();

            return amapMapUtil.ScreenShotbitmap;
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            return googleMapUtil.ScreenShotBitmap;
        }
        return null;
    }

    public void setMarkerClickListener(OnMarkerClickListener markerClickListener) {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            Loger.i(tag, "amapMapUtil.setMarkerClickListener(markerClickListener);");
            amapMapUtil.setMarkerClickListener(markerClickListener);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            Loger.i(tag, "googleMapUtil.setMarkerClickListener(markerClickListener);");
            googleMapUtil.setMarkerClickListener(markerClickListener);
        }
    }

    /**
     * Like the other listener setters, this forwards to the util of the active service without
     * waiting for googleMap, so it can be called before onMapReady.
     */
    public void setMapClickListener(OnMapClickListener mapClickListener) {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.setMapClickListener(mapClickListener);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            googleMapUtil.setMapClickListener(mapClickListener);
        }
    }

    public void setMapLongClickListener(OnMapLongClickListener mapLongClickListener) {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.setMapLongClickListener(mapLongClickListener);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            googleMapUtil.setMapLongClickListener(mapLongClickListener);
        }
    }

    public void setGeocodeSearchListener(OnGeocodeSearchListener geocodeSearchListener) {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            Loger.i(tag, "amapMapUtil.setGeocodeSearchListener(geocodeSearchListener);");
            amapMapUtil.setGeocodeSearchListener(geocodeSearchListener);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            Loger.i(tag, "googleMapUtil.setGeocodeSearchListener(geocodeSearchListener);");
            googleMapUtil.setGeocodeSearchListener(geocodeSearchListener);
        }
    }

    public void setInfoWindowGenerator(InfoWindowGenerator infoWindowGenerator) {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.setInfoWindowGenerator(infoWindowGenerator);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            googleMapUtil.setInfoWindowGenerator(infoWindowGenerator);
        }
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener infoWindowClickListener) {
        // With AMap the listener is not passed on; only the Google util receives it.
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            //高德
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            googleMapUtil.setOnInfoWindowClickListener(infoWindowClickListener);

        }
    }

    public void handleInfoWindow() {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.handleInfoWindow();
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {

            googleMapUtil.handleInfoWindow();
        }
    }

    /**
     * Runs again from onMapReady, so on the Google path the value reaches the map even if it was
     * set before the map existed.
     */
    public void setAllGesturesEnable(boolean isEnable) {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.setAllGesturesEnable(isEnable);
        } else {
            googleMapUtil.setAllGesturesEnable(isEnable);
        }
    }


    /**
     * Any value other than MAP_GAODE goes to the Google util here, with no check on googleMap.
     */
    public void addChatLoc(String geohash, Bitmap iconBitmap) {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.addChatLoc(geohash, iconBitmap);
        } else {
            googleMapUtil.addChatLoc(geohash, iconBitmap);
        }
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapLayerType(int mapType) {
        // The value is stored even when the Google map is not ready yet, and onMapReady applies it
        // later.
        this.mapType = mapType;
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.setMapType(mapType);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null) {
                googleMapUtil.setMapType(mapType);
            }
        }
    }

    /**
     * Returns 0 while the Google map is not ready or for an unknown service value.
     */
    public float getZoom() {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            return amapMapUtil.getZoom();
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null) {
                return googleMapUtil.getZoom();
            }
        }
        return 0;
    }

    /**
     * 通过geohash定位
     *
     * @param geohash
     */
    public void moveToPointCenter(String geohash) {
        // Decodes the geohash into a two-element array and passes its elements 0 and 1 to the util
        // as the first two coordinates, always at zoom 13. Use the overload with a zoom argument
        // for any other level.
        double[] coordinate = Geohash.decode(geohash);
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            if (aMap != null) {
                amapMapUtil.moveToPointCenter(coordinate[0], coordinate[1], 13f);
            }
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null) {
                googleMapUtil.moveToPointCenter(coordinate[0], coordinate[1], 13f);
            }
        }
    }

    public void moveToPointCenter(String geohash, float zoom) {
        // Same as moveToPointCenter2; it exists so callers can pick the zoom level.
        moveToPointCenter2(geohash, zoom);
    }

    /**
     * Unlike addMyLocationMark, both services here wait for their map instance and otherwise do
     * nothing.
     */
    public void moveToPointCenter2(String geohash, float zoom) {
        double[] coordinate = Geohash.decode(geohash);
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            if (aMap != null) {
                amapMapUtil.moveToPointCenter(coordinate[0], coordinate[1], zoom);
            }
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null) {
                googleMapUtil.moveToPointCenter(coordinate[0], coordinate[1], zoom);
            }
        }
    }

    public void moveToPointCenterWithAnim(double latitude, double longitude) {
        // Passes null for both the zoom and the callback, which leaves those choices to the util.
        moveToPointCenterWithAnim(latitude, longitude, null, null);
    }

    public void moveToPointCenterWithAnim(double latitude, double longitude, Float changeZoom, CancelableCallback callback) {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            if (aMap != null) {
                amapMapUtil.moveToPointCenterWithAnim(latitude, longitude, changeZoom, callback);
            }
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null) {
                googleMapUtil.moveToPointCenterWithAnim(latitude, longitude, changeZoom, callback);
            }
        }
    }

    /**
     * 添加当前位置
     *
     * @param geohash
     */
    public void addMyLocationMark(String geohash, boolean isFromLocation) {
        addMyLocationMark(geohash, isFromLocation, null, null);
    }

    /**
     * Each SDK gets its own zoom argument; only the one for the active service is used. The AMap
     * branch does not check aMap, whereas the Google branch waits for googleMap.
     */
    public void addMyLocationMark(String geohash, boolean isFromLocation, Float AmapZoom, Float googleZoom) {
        Loger.i(tag, "-------MyMap addMyLocationMark-----------");
        final double[] coordinate = Geohash.decode(geohash);
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.addMyLocationMark(coordinate[0], coordinate[1], isFromLocation, AmapZoom);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null) {
                googleMapUtil.addMyLocationMark(coordinate[0], coordinate[1], isFromLocation, googleZoom);
            }
        }
    }

    /**
     * 添加标记点
     *
     * @param geohash
     */
    public void addPinMark(String geohash) {
        // The geohash is decoded even when the Google map is not ready and the marker is then
        // skipped.
        final double[] coordinate = Geohash.decode(geohash);
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.addPinMark(coordinate[0], coordinate[1]);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null) {
                googleMapUtil.addPinMark(coordinate[0], coordinate[1]);
            }
        }
    }

    /**
     * Takes coordinates directly, with no geohash decoding; showInfoMarkerWindow and
     * removeInfoMarker act on the marker placed here.
     */
    public void addInfoMarker(double latitude, double longitude, MarkerInfoBean markerInfoBean) {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.addInfoMarker(latitude, longitude, markerInfoBean);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null) {
                googleMapUtil.addInfoMarker(latitude, longitude, markerInfoBean);
            }
        }
    }

    public void showInfoMarkerWindow() {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.showInfoMarkerWindow();
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null) {
                googleMapUtil.showInfoMarkerWindow();
            }
        }
    }

    public void removeInfoMarker() {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.removeInfoMarker();
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null)
                googleMapUtil.removeInfoMarker();
        }
    }

    /**
     * 定位到我的位置, at the given zoom.
     */
    public void moveToMyPosition(float zoom) {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.moveToMyPosition(zoom);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null)
                googleMapUtil.moveToMyPosition(zoom);
        }
    }

    /**
     * 添加头像标注: bgView (turned with the phone's heading) under avatarView at the user's
     * position, which moveToMyPosition then goes to. The listener hears each heading.
     */
    public void addAvatarMarker(double latitude, double longitude, View bgView, View avatarView, OnHeadingListener listener) {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.addAvatarMarker(latitude, longitude, bgView, avatarView);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap == null) return;
            googleMapUtil.addAvatarMarker(latitude, longitude, bgView, avatarView);
        }
        headingListener = listener;
        // The sensor is set up at most once. Without a context, for example when the fragment is
        // detached, or without a sensor, mSensorManager stays null and the next call tries again.
        if (mSensorManager == null && getContext() != null) {
            SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            // Without a compass the avatar keeps its first bearing.
            if (sensor != null) {
                mSensorManager = sensorManager;
                // Registers immediately because onResume may already have run; later resumes
                // re-register through onResume.
                mSensorManager.registerListener(mHeadingListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void moveAvatarMarker(double latitude, double longitude) {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.moveAvatarMarker(latitude, longitude);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null)
                googleMapUtil.moveAvatarMarker(latitude, longitude);
        }
    }

    /**
     * Non-null only once an orientation sensor was found; its null state is what onResume, onPause
     * and onDestroy test before registering or unregistering.
     */
    private SensorManager mSensorManager;
    private OnHeadingListener headingListener;
    /**
     * A single final instance, so unregisterListener removes the same object that was registered.
     */
    private final SensorEventListener mHeadingListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // For a TYPE_ORIENTATION sensor, values[0] is the azimuth in degrees.
            float heading = sensorEvent.values[0];
            if (Global.MAP_SERVICE == Global.MAP_GAODE) {
                amapMapUtil.setAvatarHeading(heading);
            } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE && googleMap != null) {
                googleMapUtil.setAvatarHeading(heading);
            }
            if (headingListener != null) {
                headingListener.onHeading(heading);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * 审图号 of the AMap base map; the Google map has none.
     */
    public String getMapContentApprovalNumber() {
        // Returns an empty string on the Google path or before the AMap instance exists.
        if (Global.MAP_SERVICE == Global.MAP_GAODE && aMap != null) {
            return aMap.getMapContentApprovalNumber();
        }
        return "";
    }

    /**
     * Raises the AMap logo by bottomMargin pixels; the Google map keeps its own.
     */
    public void setGaoDeLogoPosition(int bottomMargin) {
        // Not stored, so a call made before aMap exists has no effect later.
        if (Global.MAP_SERVICE == Global.MAP_GAODE && aMap != null) {
            aMap.getUiSettings().setLogoBottomMargin(bottomMargin);
        }
    }

    /**
     * 定位到我的位置
     */
    public void moveToMyPosition() {
        // Uses the util's default zoom, unlike moveToMyPosition(float), which passes the given
        // zoom.
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.moveToMyPosition();
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null)
                googleMapUtil.moveToMyPosition();
        }
    }

    /**
     * 添加标记
     */
    public void addMarker(double latitude, double longitude, int resMarkerID, MarkerInfoBean infoBean) {
        // resMarkerID is passed through to the util unchanged; with the Google service the marker
        // is dropped while the map is not ready.
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.addMarker(latitude, longitude, resMarkerID, infoBean);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null)
                googleMapUtil.addMarker(latitude, longitude, resMarkerID, infoBean);
        }
    }

    public void addMarker(double latitude, double longitude, int resMarkerID, MarkerInfoBean infoBean, boolean isAnim) {
        // Same as the four-argument addMarker, with isAnim passed to the util.
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.addMarker(latitude, longitude, resMarkerID, infoBean, isAnim);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null)
                googleMapUtil.addMarker(latitude, longitude, resMarkerID, infoBean, isAnim);
        }
    }


    /**
     * 根据 dataId 删除标记
     */
    public void removeMarker(String dataId) {

        // Removal is keyed by the string id alone; on Google nothing is removed before the map is
        // ready.
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.removeMarker(dataId);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null)
                googleMapUtil.removeMarker(dataId);
        }
    }

    /**
     * 屏幕坐标-地理坐标 转换
     *
     * @param screenPosition
     * @return
     */
    public double[] fromScreenLocation(Point screenPosition) {
        // The fallback is a new double[2], so while the Google map is not ready, or for an unknown
        // service, a caller gets {0.0, 0.0}, which looks the same as a real position at latitude 0
        // and longitude 0.
        double[] position = new double[2];
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            position = amapMapUtil.fromScreenLocation(screenPosition);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null) {
                position = googleMapUtil.fromScreenLocation(screenPosition);
            }
        }
        return position;
    }

    public void scaleByPositions(List<double[]> positions) {
        // Passes a null callback, so the caller hears nothing when the camera move ends.
        scaleByPositions(positions, null);

    }

    /**
     * 通过坐标集 移动相机
     *
     * @param positions
     */
    public void scaleByPositions(List<double[]> positions, CancelableCallback callback) {
        // The AMap branch does not check aMap, whereas the Google branch waits for googleMap.
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.scaleByPositions(positions, callback);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null) {
                googleMapUtil.scaleByPositions(positions, callback);
            }
        }
    }

    public void getAddress(double latitude, double longitude) {
        // Returns nothing itself; setGeocodeSearchListener is the only address-receiving listener
        // this class hands to the utils.
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.getAddress(latitude, longitude);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null)
                googleMapUtil.getAddress(latitude, longitude);
        }
    }

    public void requestSearchData(final String key, int pageIndex, OnPoiSearchListener onPoiSearchListener) {
        // Unlike the overload with a city, the listener is passed unwrapped, and on Google it is
        // never called while the map is not ready.
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.requestSearchData(key, pageIndex, onPoiSearchListener);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null)
                googleMapUtil.requestSearchData(key, pageIndex, onPoiSearchListener);
        }
    }

    /**
     * AMap searches its POIs near city; the Google map searches the server's places. The listener
     * always gets a list, empty when the search failed.
     */
    public void requestSearchData(final String key, int pageIndex, String city, OnPoiSearchListener onPoiSearchListener) {
        // The wrapper swaps a null result for a new empty ArrayList, so a util reporting null
        // gives the caller an empty list.
        OnPoiSearchListener listener = pois -> onPoiSearchListener.onPoiSearched(pois == null ? new ArrayList<>() : pois);
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.requestSearchData(key, pageIndex, city, listener);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            // The Google branch ignores city and does not wait for googleMap.
            googleMapUtil.requestSearchData(key, pageIndex, listener);
        }
    }

    public void addMultiPointMarker(List<MarkerInfoBean> infoBeans) {
        // The list is handed to the util as is; refreshMultiPointMarker then acts on the markers
        // added here.
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.addMultiPointMarker(infoBeans);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null)
                googleMapUtil.addMultiPointMarker(infoBeans);
        }
    }

    public void refreshMultiPointMarker() {
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.refreshMultiPointMarker();
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null) {
                googleMapUtil.refreshMultiPointMarker();

            }
        }
    }

    public void clear() {
        // On Google nothing is cleared while the map is not ready.
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            amapMapUtil.clear();
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
            if (googleMap != null)
                googleMapUtil.clear();
        }
    }

    public void onMyPause() {
        // Unlike onPause, this ignores Global.MAP_SERVICE and leaves the heading listener
        // registered; amapMapView is only set by initAMap, so on the Google path this normally
        // does nothing.
        if (amapMapView != null) {
            amapMapView.onPause();
        }
    }


    public void onMySaveInstanceState(Bundle outState) {
        Loger.i(tag, "--------onSaveInstanceState-----------");
        // Saves only the AMap view's state and skips the Fragment superclass, unlike
        // onSaveInstanceState.
        if (amapMapView != null) {
            amapMapView.onSaveInstanceState(outState);
        }
    }
}
