/*
 * Shows a small map of the current tide location, with a location pin and markers for the tide,
 * wave and weather observation points. onCreateView inflates the layout once, decodes the geohash
 * from the activity's tideBean and calls init. init embeds a CombinationMapFragment and gives it
 * the camera event handler, the marker click listener and the info-window generator. The map
 * callbacks place the location marker, and showPoint supplies the data for the observation
 * markers. Lifecycle calls are forwarded to the inner map, so init must run first. Image uploads
 * end in a catch-details upload, and the location info window opens a navigation-app picker.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.CoordinateConverter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.valvoro.R;
import com.valvoro.abp.home.activity.MapSettingAct;
import com.valvoro.abp.home.bean.MarkerInfoBean;
import com.valvoro.abp.home.fragment.CombinationMapFragment;
import com.valvoro.abp.home.newMap.AmapMapUtil;
import com.valvoro.abp.home.util.MapInfoWindowUtil;
import com.valvoro.abp.tideweather.tidev2.act.NewTideActV2;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.abp.tideweather.tidev2.dialog.CatchDetailsDialog;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.abp.tideweather.tidev2.util.CatchDetailsUtils;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.abp.tideweather.tidev2.view.StrokeTextView;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.service.UpLoadImage;
import com.valvoro.util.Global;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.imagelocal.model.ImageModel;
import com.valvoro.util.map.LocationUtils;
import com.valvoro.util.map.NaviUtil;
import com.valvoro.util.system.ToastHelper;
import com.google.android.gms.maps.GoogleMap;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图Fragment
 */
@SuppressLint("ValidFragment")
public class V2MapFragment extends Fragment implements UpLoadImage.UploadImageListen {
    /**
     * Marker icons for the location pin and for the three observation point kinds that
     * handleObservationPoint adds.
     */
    private static final int POINT_RES_ID_POINT_LOC = R.drawable.weather_pin;
    private static final int POINT_RES_ID_OB_TIDE = R.drawable.public_point_ob_tide;
    private static final int POINT_RES_ID_OB_WAVE = R.drawable.public_point_ob_wave;
    private static final int POINT_RES_ID_OB_WEATHER = R.drawable.public_point_ob_weather;
    String tag = "V2MapFragment";
    View view;
    @Bind(R.id.latlng)
    StrokeTextView latlng;
    @Bind(R.id.ivMapSetting)
    ImageView ivMapSetting;//地图样式切换
    /**
     * Inner map, created in init. The lifecycle forwarders, setMapLayerType, getMapScreenShot and
     * the marker code all dereference it, so they need init to have run.
     */
    CombinationMapFragment mapFragment;
    public static final int REQUEST_CODE_MAP_SETTING = 0;
    /**
     * Read from MyPreferences in init and passed to the inner map as MAP_TYPE. setMapType replaces
     * it later.
     */
    public int mCurrentMapLayerType;//地图类型
    public int mCurrentMapService;
    /**
     * Set by showPoint and read by the info-window generator. Type 100 and 101/102 windows
     * dereference tidesData and weatherInfoList, so they rely on showPoint having supplied the
     * data that created those markers.
     */
    TidesViewData tidesData;//潮信息
    TideBean tideBean;
    List<WeatherInfo> weatherInfoList;
    MapInfoWindowUtil mapInfoWindowUtil = new MapInfoWindowUtil();
    /**
     * Stays true until handleObservationPoint has added at least one observation marker. After
     * that, later showPoint calls only store the new data and add no markers.
     */
    public boolean flag = true;
    @Bind(R.id.btnLay)
    RelativeLayout btnLay;
    /**
     * The latest catch-details dialog opened from tideMessage. The upload callback notifies it
     * only when it is non-null.
     */
    private CatchDetailsDialog dialog;
    private UpLoadImage upload;
    /**
     * The returned image URLs from the last batch upload in which no image failed.
     */
    private String[] imgs;

    /**
     * Shared instance. If it already exists, newInstance ignores its arguments and returns it with
     * its old act and tideBean. onDestroy clears it, so the next call builds a fresh fragment.
     */
    public static V2MapFragment fragment;
    public  static V2MapFragment newInstance(NewTideActV2 activity, TideBean tideBean){
        if(fragment == null){
            fragment = new V2MapFragment(activity,tideBean);
        }
        return fragment;
    }


    /**
     * act and tideBean are set through this constructor; onCreateView falls back to the host
     * activity for act and reads act.tideBean.
     */
    public V2MapFragment(NewTideActV2 act, TideBean tideBean) {
        this.act = act;
        this.tideBean = tideBean;
    }

    /**
     * The framework uses a no-argument constructor when it restores a fragment. In that case act
     * comes from getActivity in onCreateView, and tideBean stays null, so tideMessage taps show no
     * dialog.
     */
    public V2MapFragment() {
    }

    /**
     * Host activity. It supplies tideBean for the geohash and tideUtil for converting weather data
     * in the info windows.
     */
    NewTideActV2 act;

    /**
     * Always stores the data for the info windows. Markers are added only while flag is true,
     * which means until some call has produced at least one observation marker. The inner map must
     * already exist.
     */
    public void showPoint(TidesViewData tidesData, List<WeatherInfo> weatherInfoList) {
        this.tidesData = tidesData;
        this.weatherInfoList = weatherInfoList;
        Loger.i(tag, "-----------showPoint--------");
        if (flag)
            handleObservationPoint();

    }

    /**
     * Re-reads geohash and pinPosition from the activity's current tideBean, and leaves both
     * unchanged when it is null. It does not update the coordinate label or any marker.
     */
    public void initGeoHash() {
        if (act.tideBean != null) {
            geohash = act.tideBean.getGeohash();
            pinPosition = Geohash.decode(geohash);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment built through the no-argument constructor has no act yet. The host must be a
        // NewTideActV2, or the cast fails.
        if (act == null) {
            act = (NewTideActV2) getActivity();
        }
        // The inflated view is kept in a field and reused. A later onCreateView returns the same
        // view and skips init, so the existing inner map and handlers stay in place.
        if (view == null) {
            view = inflater.inflate(R.layout.v2_map_fragment, container, false);
            ButterKnife.bind(this, view);
            // geohash has to be set before init, because init writes the coordinate label from it.
            if (act.tideBean != null) {
                geohash = act.tideBean.getGeohash();
                pinPosition = Geohash.decode(geohash);
            }
            init();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view from its old container, so onCreateView can hand it out again.
        // Adding a view that still has a parent throws.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
    }

    /**
     * Snapshots the button bar. It builds the drawing cache and copies it with createBitmap so the
     * copy outlives the cache, then turns the cache off again, which discards the cache.
     */
    public Bitmap getbtnLay() {
        btnLay.setDrawingCacheEnabled(true);
        btnLay.buildDrawingCache();
        Bitmap drawingCache = btnLay.getDrawingCache();
        Bitmap bitmap2 = Bitmap.createBitmap(drawingCache);
        btnLay.setDrawingCacheEnabled(false);
        return bitmap2;
    }

    /**
     * Creates the uploader and the catch-details helper. Then it replaces R.id.flMap with a new
     * CombinationMapFragment carrying ALL_GESTURES_ENABLE false, onlyZoom true and the saved layer
     * type. commit is asynchronous, so the inner fragment is attached later and its map callbacks
     * arrive after this returns.
     */
    public void init() {
        upload = new UpLoadImage(this);
        catchDetailsUtils = new CatchDetailsUtils();
        //初始化地图显示
        mCurrentMapLayerType = MyPreferences.getMapLayerType();
        mCurrentMapService = MyPreferences.getMapService();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        mapFragment = new CombinationMapFragment();
        // The three handlers are attached before the transaction is committed, so they are already
        // set when the inner fragment starts.
        mapFragment.setEvent(event);
        mapFragment.setMarkerClickListener(onMarkerClickListener);
        mapFragment.setInfoWindowGenerator(infoWindowGenerator);
        Bundle arg = new Bundle();
        arg.putBoolean("ALL_GESTURES_ENABLE", false);
        arg.putBoolean("onlyZoom", true);
        arg.putInt("MAP_TYPE", mCurrentMapLayerType);
        mapFragment.setArguments(arg);
        transaction.replace(R.id.flMap, mapFragment);
        transaction.commit();
        // The coordinate label stays empty when the activity had no tideBean or its geohash is
        // empty.
        if (!StringUtils.isStringNull(geohash) && mapFragment!=null) {
            latlng.setText(LocationUtils.getLatLngDFM2(geohash));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * 设置地图类型
     *
     * @param type 地图类型
     */
    public void setMapType(int type) {
        this.mCurrentMapLayerType = type;
        setMapLayerType(mCurrentMapLayerType);
    }

    /**
     * Starts a batch upload with key "ddd". The result arrives in retUpLoadMoreImages. It needs
     * init to have created the uploader.
     */
    public void setImage(List<ImageModel> imageList) {
        Loger.i(tag, "-----imageList1:" + imageList.size());
        upload.uploadMorePictures(imageList, "ddd");

    }

    /**
     * Collapses any type to two layers: 0 stays 0, and every other value, for example 2 or -1,
     * becomes 1.
     */
    private void setMapLayerType(int type) {
        Loger.i(tag, "-----setMapLayerType:" + type);
        switch (type) {
            case 0:
                mapFragment.setMapLayerType(0);
                break;
            default:
                mapFragment.setMapLayerType(1);
                break;
        }
    }


    @OnClick({R.id.ivMapSetting, R.id.tideMessage})
    public void onClick(View view) {
        switch (view.getId()) {
            // Starts MapSettingAct through the activity with flag false. The result therefore
            // reaches the activity's onActivityResult under REQUEST_CODE_MAP_SETTING, not this
            // fragment.
            case R.id.ivMapSetting:
                Intent intent = new Intent(getActivity(), MapSettingAct.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("flag", false);
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, REQUEST_CODE_MAP_SETTING);
                break;
            case R.id.tideMessage:
                // A new dialog is built on each tap. It is shown only when the constructor
                // received a tideBean, and the field keeps it for the upload callback.
                dialog = new CatchDetailsDialog(getActivity(), tideBean);
                if (tideBean != null && dialog != null) {
                    dialog.showDialog();
                }
                break;
        }
    }

    /**
     * 处理观测点
     */
    private void handleObservationPoint() {
        // Collects the coordinates of each marker it adds. If any was added, it appends the pin
        // position and clears flag, so later showPoint calls do not add the markers again.
        List<double[]> llList = new ArrayList<>();
        // The tide marker is added only when the fishing-spot data reports isTrue. Its geohash
        // falls back to getLatlng when empty.
        if (tidesData != null && tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
            String tideGeohash = tidesData.getFishingSpots().getGeohash();
            Loger.i(tag, "---tidesData.getFishingSpots():" + tidesData.getFishingSpots().toString());
            Loger.i(tag, "---tideGeohash:" + tideGeohash);
            if (StringUtils.isStringNull(tideGeohash)) {
                tideGeohash = tidesData.getFishingSpots().getLatlng();
            }
            Loger.i(tag, "----ideGeohash1:" + tideGeohash);
            if (!StringUtils.isStringNull(tideGeohash)) {
                double[] latlng = Geohash.decode(tideGeohash);
                MarkerInfoBean tideMarker = new MarkerInfoBean();
                // The type codes link markers to the info-window generator and the click
                // listeners: 100 tide, 101 wave, 102 weather, 103 location.
                tideMarker.setType(100);
                tideMarker.setData(tidesData.getFishingSpots());
                mapFragment.addMarker(latlng[0], latlng[1], POINT_RES_ID_OB_TIDE, tideMarker);
                llList.add(latlng);
            }
        } else {
            Loger.i(tag, "---tideGeohash=null");
        }
        // Both the wave and weather marker positions come from the first list entry. The info
        // windows later read the values from the entry matching today's date.
        if (weatherInfoList != null && weatherInfoList.size() > 0) {
            String waveGeohash = weatherInfoList.get(0).getWaveGeohash();
            if (!StringUtils.isStringNull(waveGeohash)) {
                double[] latlng = Geohash.decode(waveGeohash);
                MarkerInfoBean waveMarker = new MarkerInfoBean();
                waveMarker.setType(101);
                waveMarker.setData(weatherInfoList);
                mapFragment.addMarker(latlng[0], latlng[1], POINT_RES_ID_OB_WAVE, waveMarker);
                llList.add(latlng);
            }
            String weatherGeohash = weatherInfoList.get(0).getWeatherGeohash();
            if (!StringUtils.isStringNull(weatherGeohash)) {
                double[] latlng = Geohash.decode(weatherGeohash);
                MarkerInfoBean weatherMarker = new MarkerInfoBean();
                weatherMarker.setType(102);
                weatherMarker.setData(weatherInfoList);
                mapFragment.addMarker(latlng[0], latlng[1], POINT_RES_ID_OB_WEATHER, weatherMarker);
                llList.add(latlng);
            }
        }
        if(llList.size() > 0){
            llList.add(pinPosition);
            flag = false;
        }
    }

    /**
     * Decodes an image from the app assets. Any failure, such as a missing file, is printed and
     * yields null.
     */
    private Bitmap getBitmap(String imgString) {
        try {
            InputStream is = getActivity().getAssets().open(imgString);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public Bitmap getMapScreenShot() {
        Bitmap bitmap = mapFragment.getMapScreenShot();
        return bitmap;
    }

    @Override
    public void onDestroy() {
        Loger.i(tag, "---onDestroy--");
        super.onDestroy();
        // Unbinds the views and clears the shared instance, so newInstance creates a new fragment
        // next time.
        ButterKnife.unbind(this);
        fragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Loger.i(tag, "---onResume--");
        mapFragment.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Loger.i(tag, "---onPause--");
        mapFragment.onMyPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Loger.i(tag, "---onSaveInstanceState--");
        mapFragment.onMySaveInstanceState(outState);
    }

    /**
     * Geohash of the current tide location. It centres the map, places the location marker, and is
     * the origin of every info-window distance.
     */
    String geohash;
    /**
     * Decoded from geohash in onCreateView and initGeoHash. handleObservationPoint appends it to
     * its coordinate list.
     */
    private double[] pinPosition;
    /**
     * On success, the catch-details dialog is notified only if it has been opened; failures are
     * logged and their message, or a generic load-failure text, is shown in a toast.
     */
    CatchDetailsUtils.OnCallBack OnCallBack = new CatchDetailsUtils.OnCallBack() {
        @Override
        public void onSuss(Object obj) {
            Loger.i(tag, "-------上传图片Url成功-----------");
            if (dialog != null) {
                dialog.setNotice();
            }

        }

        @Override
        public void onFail(String obj) {
            Loger.i(tag, "-------uploadFishingImg onFail:" + obj);
            ToastHelper.getInstance().showToast(StringUtils.isStringNull(obj) ? StringUtils.getString(R.string.Home_Settings_LoadFailure) : obj);
        }
    };

    /**
     * Always returns true to consume the click. Markers of types 100 to 103 ask the inner map to
     * handle their info window, and a null payload or any other type does nothing.
     */
    private CombinationMapFragment.OnMarkerClickListener onMarkerClickListener = new CombinationMapFragment.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Object data) {
            MarkerInfoBean bean = (MarkerInfoBean) data;
            if (bean == null) {
                return true;
            }
            switch (bean.getType()) {
                case 100:
                case 101:
                case 102:
                case 103:
                    mapFragment.handleInfoWindow();
                    break;
            }
            return true;
        }
    };
    /**
     * Set on the inner map only when a type 103 window is generated. Only type 103 starts
     * navigation, and the method always returns false.
     */
    CombinationMapFragment.OnInfoWindowClickListener infoClick = new CombinationMapFragment.OnInfoWindowClickListener() {
        @Override
        public boolean OnInfoWindowClick(MarkerInfoBean bean) {
            if (bean != null && bean.getType() == 103) {
                navigateClick();
            }
            return false;
        }
    };
    private CombinationMapFragment.InfoWindowGenerator infoWindowGenerator = new CombinationMapFragment.InfoWindowGenerator() {
        @Override
        public View generateInfoWindow(Object data) {
            View v = null;
            MarkerInfoBean bean = (MarkerInfoBean) data;
            switch (bean.getType()) {
                // 点击潮汐信息观测点
                case 100: {
                    v = View.inflate(Global.CONTEXT, R.layout.info_window_point_tide, null);
                    TextView tvDistance = (TextView) v.findViewById(R.id.tvDistance);
                    String tideGeohash = tidesData.getFishingSpots().getGeohash();
                    tvDistance.setText(LocationUtils.getDistanceResStr(geohash, tideGeohash));
                    mapInfoWindowUtil.showView(v, tidesData.getFishingSpots());
                    break;
                }
                // 点击波浪信息观测点
                case 101: {
                    v = View.inflate(Global.CONTEXT, R.layout.info_window_point_wave, null);
                    TextView tvDistance = (TextView) v.findViewById(R.id.tvDistance);
                    TextView tvLeft = (TextView) v.findViewById(R.id.tvLeft);
                    TextView tvRight = (TextView) v.findViewById(R.id.tvRight);
                    String waveGeohash = weatherInfoList.get(0).getWaveGeohash();
                    tvDistance.setText(LocationUtils.getDistanceResStr(geohash, waveGeohash));
                    String date = UtilityDateTime.getInstance().getDate();
                    WeatherInfo waveInfo = mapInfoWindowUtil.getWeatherInfo(date, weatherInfoList);
                    // If no entry matches today, the window keeps only its distance text.
                    if (waveInfo == null) {
                        break;
                    }
                    WeatherData waveData = act.tideUtil.weathInfosToWeatherData(waveInfo);
                    int position = act.tideUtil.getweatherDataPos(waveData, mapInfoWindowUtil.nowTime());
                    // The index must fall inside the wave array. Otherwise the left and right
                    // texts stay as inflated.
                    if (waveData != null && waveData.getWave() != null && waveData.getWave().length > position) {
                        float waveValue = StringUtils.toFloat(waveData.getWave()[position]);
                        String waveTitle = StringUtils.getString(R.string.Home_General_Wave);
                        boolean isChina = LanguageUtil.getInstance().isChina();
                        // Chinese and Japanese settings show a wave description from getWaveStr,
                        // and other languages show the generic wave title. The right text shows
                        // the height in the user's length unit.
                        tvLeft.setText(isChina || LanguageUtil.getInstance().isJaSetting() ? TideWeatherUtil.getWaveStr(waveValue) : waveTitle);
                        tvRight.setText(UnitsUtil.getInstance().getLength(waveValue) + UnitsUtil.getInstance().getHeightUnits());
                    }
                    break;
                }
                // 点击气象数据观测点
                case 102: {
                    v = View.inflate(Global.CONTEXT, R.layout.info_window_point_weather, null);
                    TextView tvDistance = (TextView) v.findViewById(R.id.tvDistance);
                    TextView tvLeft = (TextView) v.findViewById(R.id.tvLeft);
                    TextView tvRight = (TextView) v.findViewById(R.id.tvRight);
                    String weatherGeohash = weatherInfoList.get(0).getWeatherGeohash();
                    String date = UtilityDateTime.getInstance().getDate();
                    WeatherInfo weatherInfo = mapInfoWindowUtil.getWeatherInfo(date, weatherInfoList);
                    // Unlike the wave window, this check comes before the distance is set, so a
                    // missing entry for today leaves even the distance blank.
                    if (weatherInfo == null) {
                        break;
                    }
                    WeatherData weatherData = act.tideUtil.weathInfosToWeatherData(weatherInfo);
                    int position = act.tideUtil.getweatherDataPos(weatherData, mapInfoWindowUtil.nowTime());
                    tvDistance.setText(LocationUtils.getDistanceResStr(geohash, weatherGeohash));
                    // The bounds check uses the wave array, while air temperature and wind speed
                    // are read at the same index, so those arrays are expected to be at least as
                    // long.
                    if (weatherData != null && weatherData.getWave() != null && weatherData.getWave().length > position) {
                        tvLeft.setText(UnitsUtil.getInstance().getTemperature(weatherData.getAirtemperature()[position])+UnitsUtil.getInstance().getTemperatureUnits());
                        String windSpeed = UnitsUtil.getInstance().getWindSpeed(weatherData.getWindspeed()[position]);
                        String windSpeedUnits = UnitsUtil.getInstance().getWindSpeedResStr();
                        tvRight.setText(StringUtil.getString(R.string.Home_Settings_WindSpeed) + " " + windSpeed + windSpeedUnits);
                    }
                    break;
                }
                // 点击位置观测点
                case 103: {
                    // The info-window click listener is re-registered each time this window is
                    // built. The view's own click listener also starts navigation.
                    mapFragment.setOnInfoWindowClickListener(infoClick);
                    v = View.inflate(Global.CONTEXT, R.layout.info_window_point_loc, null);
                    TextView tvObservation = (TextView) v.findViewById(R.id.tvObservation);
                    tvObservation.setText(LocationUtils.getLatLngDFM2(geohash));
                    TextView tvDistance = (TextView) v.findViewById(R.id.tvDistance);
                    // The distance here runs from the tide location to the saved own location.
                    String myLocation = MyPreferences.getMyLocation();
                    tvDistance.setText(StringUtils.getString(R.string.Home_Settings_UnitDistance) + " " + LocationUtils.getDistanceResStr(geohash, myLocation));
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Loger.i(tag, "---------setOnClickListener-0----");
                            navigateClick();
                        }
                    });
                    break;
                }
            }
            return v;
        }
    };
    private CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onCameraChangeFinish(double[] result, float finishZoom) {
            // Re-centres on the tide location only when a camera change ends at a new zoom, so the
            // point stays centred at the chosen zoom. A pan that keeps the zoom is not undone.
            if (finishZoom != lastZoom) {
                lastZoom = finishZoom;
                mapFragment.moveToPointCenter2(geohash, finishZoom);
            }

        }

        @Override
        public void onCameraMoveStart() {
        }

        @Override
        public void onMapReady(GoogleMap map) {
            Loger.i(tag, "---------onMapReady-0----");
            // Adds the location marker as type 103 and centres the map at zoom 11. Nothing happens
            // when geohash is empty.
            if (!StringUtils.isStringNull(geohash)) {
                Loger.i(tag, "---------onMapReady-----");
                double[] latlng = Geohash.decode(geohash);
                MarkerInfoBean locationMarker = new MarkerInfoBean();
                locationMarker.setType(103);
                locationMarker.setData(geohash);
                mapFragment.addMarker(latlng[0], latlng[1], POINT_RES_ID_POINT_LOC, locationMarker, true);
                mapFragment.moveToPointCenter2(geohash, 11);
            }
        }

        @Override
        public void onMapLoaded() {
            Loger.i(tag, "---------onMapLoaded-1----");
            // Repeats the marker and centring step from onMapReady for the loaded callback.
            if (!StringUtils.isStringNull(geohash)) {
                Loger.i(tag, "---------onMapReady-1----");
                double[] latlng = Geohash.decode(geohash);
                MarkerInfoBean locationMarker = new MarkerInfoBean();
                locationMarker.setType(103);
                locationMarker.setData(geohash);
                mapFragment.addMarker(latlng[0], latlng[1], POINT_RES_ID_POINT_LOC, locationMarker, true);
                mapFragment.moveToPointCenter2(geohash, 11);
            }
        }
    };
    /**
     * Starts at 11, the zoom used when centring on map ready, so the first zoom change away from
     * 11 triggers re-centring.
     */
    float lastZoom = 11;
    /**
     * Built on the first successful navigation tap and then reused, so its list of apps is fixed
     * at that time.
     */
    private ActionSheetDialog mNaviDialog;
    private List<String> mNaviPackages = new ArrayList<>();
    private CatchDetailsUtils catchDetailsUtils;

    /**
     * When any image failed, only a log line follows. Otherwise the returned URLs are collected in
     * list order and sent as the fishing-image upload. For example, three images with success 3
     * and fail 0 give a three-element imgs.
     */
    @Override
    public void retUpLoadMoreImages(List<ImageModel> currList, String key, int success, int fail) {
        Loger.i(tag, "key=" + key + " succes=" + success + " fail=" + fail);
        if (fail > 0) {
            Loger.i(tag, "-------有图片上传失败-----------");
        } else {
            imgs = new String[currList.size()];
            for (int i = 0; i < currList.size(); i++) {
                imgs[i] = currList.get(i).getRetimageUrl();
                Loger.i(tag, "imgs:" + imgs[i]);
            }
            Loger.i(tag, "-------图片上传完成-----------");
            uploadFishingImg(imgs);
        }
    }

    @Override
    public void retUpLoadOneImage(ImageModel item, String key, boolean allSucess) {

    }

    /**
     * Refreshes geohash from the activity's tideBean when one exists, and otherwise sends the
     * existing value. The refreshed geohash is also used by later re-centring and info windows.
     * The outcome arrives in OnCallBack.
     */
    private void uploadFishingImg(String[] imgs) {
        if (act.tideBean != null) {
            geohash = act.tideBean.getGeohash();
        }
        catchDetailsUtils.uploadFishingImg(geohash, imgs, OnCallBack);
    }

    String myGeohash;
    double[] myPosition;

    /**
     * Needs a saved own location, and returns silently when none is stored. The destination comes
     * from the constructor's tideBean, not act.tideBean. A decoded array whose length is not 2
     * also ends the call.
     */
    private void navigateClick() {
        Loger.i(tag, "--------navigateClick------");
        myGeohash = MyPreferences.getMyLocation();
        if (!StringUtils.isStringNull(myGeohash)) {
            myPosition = Geohash.decode(myGeohash);
        }else{
            return;
        }
        double[] pinPosition = Geohash.decode(tideBean.getGeohash());
        if (pinPosition == null || pinPosition.length != 2) {
            return;
        }
        // The installed-app check runs only while no dialog exists. If none of the three packages
        // is installed, a toast asks the user to install a map and no dialog is kept, so the check
        // runs again on the next tap.
        if (mNaviDialog == null) {
            mNaviPackages.clear();
            if (NaviUtil.isInstalled("com.autonavi.minimap")) {
                mNaviPackages.add(NaviUtil.MAP_NAME_GAODE);
            }
            if (NaviUtil.isInstalled("com.baidu.BaiduMap")) {
                mNaviPackages.add(NaviUtil.MAP_NAME_BAIDU);
            }
            if (NaviUtil.isInstalled("com.google.android.apps.maps")) {
                mNaviPackages.add(NaviUtil.MAP_NAME_GOOGLE);
            }
            if (mNaviPackages.size() == 0) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_InstallMap));
                return;
            }
            mNaviDialog = new ActionSheetDialog(getActivity(), mNaviPackages.toArray(new String[mNaviPackages.size()]), null);
            mNaviDialog.cancelText(StringUtils.getString(R.string.Home_General_Cancel));
            mNaviDialog.isTitleShow(false);
            // The listener captures this call's local pinPosition, so later taps on the reused
            // dialog use the destination from the call that built it. myPosition is a field and is
            // read fresh.
            mNaviDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String name = mNaviPackages.get(position);
                    // MAP_NAME_GAODE converts the destination from GOOGLE coordinates through
                    // AmapMapUtil unless Global.MAP_SERVICE is MAP_GAODE. MAP_NAME_BAIDU always
                    // converts with gcj02_To_Bd09 and also passes the own position as the start.
                    // MAP_NAME_GOOGLE passes the destination unchanged.
                    if (NaviUtil.MAP_NAME_GAODE.equals(name)) {
                        double[] position1 = Global.MAP_SERVICE==Global.MAP_GAODE?
                                pinPosition:AmapMapUtil.convertLatLng(getActivity(), CoordinateConverter.CoordType.GOOGLE, pinPosition);
                        NaviUtil.naviByGaode(getActivity(), position1[0], position1[1], "0");
                    } else if (NaviUtil.MAP_NAME_BAIDU.equals(name)) {
                        double[] position1 = Global.MAP_SERVICE==Global.MAP_GAODE?
                                NaviUtil.gcj02_To_Bd09(pinPosition[0], pinPosition[1]):NaviUtil.gcj02_To_Bd09(pinPosition[0], pinPosition[1]);
                        NaviUtil.naviByBaidu(getActivity(), myPosition[0], myPosition[1], position1[0], position1[1]);
                    } else if (NaviUtil.MAP_NAME_GOOGLE.equals(name)) {
                        double[] position1 = Global.MAP_SERVICE==Global.MAP_GAODE?
                                pinPosition:pinPosition;
                        NaviUtil.naviByGoogle(getActivity(), position1[0], position1[1]);
                    }
                    mNaviDialog.dismiss();
                }
            });
        }
        mNaviDialog.show();
    }
}
