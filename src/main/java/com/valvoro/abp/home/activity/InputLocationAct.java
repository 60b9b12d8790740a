/*
 * Runs a map screen that works in two modes, with ivPinMark's visibility as the switch between
 * them. A long press enters pin mode, in which the pin follows the camera centre through
 * onCameraChangeFinish. A marker tap or search result enters marker mode: markerClick stores the
 * chosen record in mCurrentPoint, fills the shared info window and asks TideUtil for tide data,
 * which returns through MyEmitStoreChange and is drawn by getNowTime and setUI. Saving and
 * deleting points write to the fish-point database and post FishPointChangeEvent, and
 * onEventMainThread reacts to those events as well as to location and map-setting events.
 * pinPosition, pinGeohash, mCurrentPoint and isCollected are shared by all these paths, so
 * updatePinPosition must run before any code that reads the distance or geohash.
 */
package com.valvoro.abp.home.activity;

import com.fenvirio.model.TideResult;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TidePeakPoint;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.abp.home.adapter.SearchAdapter;
import com.valvoro.abp.home.bean.MarkerInfoBean;
import com.valvoro.abp.home.bean.SearchBeanNew;
import com.valvoro.abp.home.fragment.CombinationMapFragment;
import com.valvoro.abp.home.view.CreatePointDialog;
import com.valvoro.abp.home.view.MapMoveDialog;
import com.valvoro.abp.home.view.MapSettingDialog;
import com.valvoro.abp.tideweather.tidev2.act.NewTideActV2;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ConstituentTides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.FishPointStore;
import com.valvoro.androidFlux.stores.LocationStore;
import com.fenvirio.base.BaseActivity;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.DBHelper.DBOfflinePackageHelper;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.db.publicDB.model.OfflinePackage;
import com.valvoro.event.FishPointChangeEvent;
import com.valvoro.event.MapSettingChangeEvent;
import com.valvoro.main.view.LeftView;
import com.valvoro.module.FishPointModule;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.service.LocationService;
import com.valvoro.util.DateUtils;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.Global;
import com.valvoro.util.HascUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.algorithm.UtilityConversion;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.valvoro.util.map.LocationUtils;
import com.valvoro.util.system.SystemTool;
import com.fenvirio.dialog.LoadingDialog;
import com.google.android.gms.maps.GoogleMap;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import notchtools.geek.com.notchtools.NotchTools;
import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * OnNotchCallBack supplies cutout sizes for placing the title and search bars, and
 * TideFragmentUtilEvent lets the TideUtil created in init report tide-station results back through
 * MyEmitStoreChange.
 */
public class InputLocationAct extends BaseActivity implements OnNotchCallBack, TideUtil.TideFragmentUtilEvent {
    private static final String TAG = "InputLocationAct";
    /**
     * Drawable used for every saved-point marker that addMyPointMarker places.
     */
    private static final int POINT_RES_ID_MY = R.drawable.map_point_collect;

    @Bind(R.id.nav_view)
    View navView;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    //右侧抽屉
    @Bind(R.id.rightView)
    FrameLayout rightView;
    //地图控件
    @Bind(R.id.llTitleBar)
    LinearLayout llTitleBar;
    @Bind(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @Bind(R.id.rlInfoWindow)
    RelativeLayout rlInfoWindow;
    @Bind(R.id.tvInfoName)
    TextView tvInfoName;
    @Bind(R.id.ivWindowButton)
    ImageView ivWindowButton;
    @Bind(R.id.tvDistance)
    TextView tvDistance;
    @Bind(R.id.tvLatLng)
    TextView tvLatLng;
    /**
     * Its visibility is the mode flag: visible means pin mode. onCameraChangeFinish, goToTideAct
     * and the delete-event branch all read it to decide which data to use.
     */
    @Bind(R.id.ivPinMark)
    ImageView ivPinMark;
    @Bind(R.id.flMap)
    FrameLayout flMap;
    //右下角按钮
    @Bind(R.id.ivWeather)
    ImageView ivWeather;
    /**
     * Guide overlay, shown only on first launch by init; any map click, long press, marker click
     * or button click hides it again.
     */
    @Bind(R.id.leadframe)
    RelativeLayout leadframe;
    //搜索控件
    @Bind(R.id.flSearchRoot)
    FrameLayout flSearchRoot;
    @Bind(R.id.rlSearchBar)
    RelativeLayout rlSearchBar;
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.rlClear)
    RelativeLayout rlClear;
    @Bind(R.id.rvSearch)
    RecyclerView rvSearch;
    //自定义左侧侧滑菜单view
    LeftView mLeftView;
    /**
     * The dispatcher and fishPointStore are registered together in initDependencies and
     * unregistered as the same pair in onDestroy.
     */
    private Dispatcher dispatcher;
    private FishPointStore fishPointStore;
    //选择的点Geohash
    private String mPointGeohash;
    /**
     * Decoded from the GEOHASH intent extra, with index 0 the latitude and index 1 the longitude,
     * matching how decoded arrays are read elsewhere in this class.
     */
    private double[] mPointPosition;
    private Context mContext;
    private Activity mActivity;
    /**
     * Created on the main thread with the activity, so the runnables posted to it (notch setup,
     * dialog keyboard, search-panel hide) run on the UI thread.
     */
    private Handler mHandler = new Handler();
    //搜索文本
    private String mSearchText;
    /**
     * Fed by requestSearchData; the latest text held in mSearchText decides whether late
     * map-search results are still shown.
     */
    private SearchAdapter mSearchAdapter;
    private CombinationMapFragment mapFragment;
    /**
     * Last zoom reported by the camera; moveClick reuses it so that jumping to typed coordinates
     * keeps the current zoom level.
     */
    private float mapZoom;
    //收藏的点
    private List<FishPointBean> mScreenFishPointList;
    //地图MarkerInfoWindow控件
    private View mInfoWindow;
    /**
     * This group of fields holds views of the marker info window, inflated once in
     * initMarkerWindowView and rewritten for each selected marker.
     */
    private RelativeLayout rlMarkerWindow;
    private TextView tvWindowName;
    private RelativeLayout rlMarkerWindowButton;
    private TextView tvTideTime;
    private TextView tvTideHigh;
    private ImageView ivTideImage;
    private TextView tvAddress;
    private ImageView ivMarkerWindowButton;
    private LoadingDialog loading;
    /**
     * Whether the point in focus, pin or marker, is saved. It is read from the database in
     * setMarkerWindowData, cleared when the camera moves in pin mode, set after a successful save
     * and cleared after a delete, and it chooses between saving and deleting in both info windows.
     */
    private boolean isCollected;
    /**
     * The create dialog is rebuilt on every use; the settings and move dialogs are built lazily
     * and then reused.
     */
    private CreatePointDialog mCreatePointDialog;
    private MapSettingDialog mMapSettingDialog;
    private MapMoveDialog mMapMoveDialog;
    //我的点
    private double[] myPosition;
    private String myGeohash;
    //中心点
    private double[] pinPosition;
    /**
     * Kept in step with pinPosition by updatePinPosition. It feeds the distance text, the tide
     * request and the geohash of newly created points.
     */
    private String pinGeohash;
    /**
     * Replaced with the fragment's own array on each camera change, so the array allocated in init
     * is only a placeholder until the first callback.
     */
    private double[] centerPosition;
    private String centerGeohash;
    //当前的点(自定义数据类)
    private Object mCurrentPoint;

    /**
     * Holds today's, yesterday's and tomorrow's tide results from getNowTime; setUI passes it to
     * ConstituentTides.
     */
    private TidesViewData tidesViewData = new TidesViewData();
    private TideUtil tideUtil;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_input_location);
        // Binding must come before init, because init already writes to ivAvatar and leadframe.
        ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        loading = new LoadingDialog(this);
        // The order matters: init reads bound views, the marker window must exist before the map
        // fragment can ask infoWindowGenerator for it, and initSearch's watcher calls mapFragment,
        // which initFragment has created by then.
        initDependencies();
        init();
        initMarkerWindowView();
        initDrawer();
        initListener();
        initFragment();
        initSearch();

    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        fishPointStore = new FishPointStore();
        // The activity and the new store are registered as a pair; onDestroy passes the same
        // fishPointStore instance to unregister.
        dispatcher.register(this, fishPointStore);
    }

    private void init() {
        // Both arrays are allocated up front so updatePinPosition can write into pinPosition
        // before any camera change has arrived.
        pinPosition = new double[2];
        centerPosition = new double[2];
        tideUtil = new TideUtil(InputLocationAct.this);
        mPointGeohash = getIntent().getStringExtra("GEOHASH");
        // When the screen opens with a GEOHASH extra, the pin bar starts hidden, because
        // onMapLoadFinish selects that point's marker instead.
        if (!StringUtils.isStringNull(mPointGeohash)) {
            mPointPosition = Geohash.decode(mPointGeohash);
            setPinMarkAndInfoWindowVisible(false);
        }

        Global.MAP_SERVICE = AppCache.getInstance().getMapServer(Global.CONTEXT);

        // The remote avatar is shown only for a logged-in user with a non-empty avatar string; a
        // logged-out user and an empty avatar both fall back to the default drawable.
        if(AppCache.getInstance().isLogin()){
            String avatar = AppCache.getInstance().getMyInformationData().getAvatar();
            Loger.i(TAG,"avatar : " +avatar);
            if(!StringUtils.isStringNull(avatar)){
                DisplayImage.getInstance().dislayImg(ivAvatar,avatar);
            }else{
                DisplayImage.getInstance().displayResImage(ivAvatar,R.drawable.ic_home_username);
            }
        }else{
            DisplayImage.getInstance().displayResImage(ivAvatar,R.drawable.ic_home_username);
        }

        /*********************手机刚刚安装打开软件************/
        if (MyPreferences.getLastSyncTime() == 0){
            // A last-sync time of zero counts as the first launch: the guide is shown and the
            // current time is stored, so on later launches the value is non-zero and the guide
            // stays hidden.
            leadframe.setVisibility(View.VISIBLE);
            MyPreferences.setLastSyncTime(System.currentTimeMillis());
        }else {
            leadframe.setVisibility(View.GONE);
        }
    }

    private void initMarkerWindowView() {
        // Inflated without a parent and returned by infoWindowGenerator for every marker, so this
        // one view instance is what each shown info window displays, and setMarkerWindowData
        // changes it in place.
        mInfoWindow = View.inflate(mContext, R.layout.info_window_tide, null);
        rlMarkerWindow = (RelativeLayout) mInfoWindow.findViewById(R.id.rlMarkerWindow);
        tvWindowName = (TextView) mInfoWindow.findViewById(R.id.tvWindowName);
        rlMarkerWindowButton = (RelativeLayout) mInfoWindow.findViewById(R.id.rlMarkerWindowButton);
        ivMarkerWindowButton = (ImageView) mInfoWindow.findViewById(R.id.ivMarkerWindowButton);
        ivTideImage = (ImageView) mInfoWindow.findViewById(R.id.ivTideImage);
        tvTideTime = (TextView) mInfoWindow.findViewById(R.id.tvTideTime);
        tvTideHigh = (TextView) mInfoWindow.findViewById(R.id.tvTideHigh);
        tvAddress = (TextView) mInfoWindow.findViewById(R.id.tvAddress);

        rlMarkerWindow.setOnClickListener(mMarkerWindowClickListener);
        rlMarkerWindowButton.setOnClickListener(mMarkerWindowClickListener);
    }

    /**
     * Handles the marker info window only (the pin bar uses onViewClicked): the body opens the
     * tide screen, and the star button toggles the saved state.
     */
    private View.OnClickListener mMarkerWindowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rlMarkerWindow://详情页
                    goToTideAct();
                    break;
                case R.id.rlMarkerWindowButton:
                    // A delete always greys the star here, whereas a save turns it yellow inside
                    // collectExistPoint, and only when the database returned a bean.
                    if (isCollected){
                        doDeletePoint();
                        ivMarkerWindowButton.setImageResource(R.drawable.star_gray);
                    }else{
                        collectExistPoint();
                    }

                    break;
            }
        }
    };

    /**
     * Saves the marker currently in focus, using its own name, geohash and coordinates through
     * doAddPoint(false, ...). On success mCurrentPoint becomes the saved FishPointBean, so a later
     * delete finds the record directly without a geohash lookup; a null result changes nothing.
     */
    private void collectExistPoint() {
        FishPointBean fishPointBean = doAddPoint(false,null);
        if (fishPointBean != null){
            mCurrentPoint = fishPointBean;
            isCollected = true;
            ivMarkerWindowButton.setImageResource(R.drawable.star_yellow);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initDrawer() {
        mLeftView = new LeftView(navView, this);
        mLeftView.bindUseData();

        // While a drawer is sliding or open, touches on rightView are forwarded to navView;
        // otherwise they fall through.
        rightView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isDrawer) {
                    return navView.dispatchTouchEvent(event);
                }
                return false;
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                rightView.getHeight();

                // isDrawer turns true on any slide movement and back to false only when the drawer
                // is fully closed.
                isDrawer = true;
                // rightView is shifted by the drawer's right edge so it moves along with the
                // drawer, and the soft keyboard is hidden as soon as sliding starts.
                rightView.setTranslationX(navView.getRight());
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(navView.getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isDrawer = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Written by the drawer listener and read by rightView's touch listener.
     */
    private boolean isDrawer = false;

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mapFragment = new CombinationMapFragment();
        // All callbacks are attached before the transaction is committed. The commit is
        // asynchronous, so the map callbacks arrive later on the UI thread.
        mapFragment.setEvent(mMapEvent);
        mapFragment.setMapClickListener(mMapClickListener);
        mapFragment.setMapLongClickListener(mMapLongClickListener);
        mapFragment.setMarkerClickListener(mMarkerClickListener);
        mapFragment.setInfoWindowGenerator(infoWindowGenerator);
        mapFragment.setOnInfoWindowClickListener(infoWindowClickListener);
        Bundle args = new Bundle();
        // The fragment starts on the saved layer type with all gestures on; later layer changes
        // arrive through MapSettingChangeEvent.
        args.putInt("MAP_TYPE", MyPreferences.getMapLayerType());
        args.putBoolean("ALL_GESTURES_ENABLE", true);
        mapFragment.setArguments(args);
        transaction.replace(R.id.flMap, mapFragment);
        transaction.commit();
    }

    private CombinationMapFragment.MapCombinationEvent mMapEvent = new CombinationMapFragment.MapCombinationEvent() {

        // The ready callback and the loaded callback both lead to onMapLoadFinish. Each call
        // starts location again and adds the markers again.
        @Override
        public void onMapReady(GoogleMap googleMap) {
            onMapLoadFinish();
        }

        @Override
        public void onMapLoaded() {

            onMapLoadFinish();

        }

        @Override
        public void onCameraChangeFinish(double[] pos, float zoom) {
            Loger.i(TAG, "onCameraChangeFinish=" + pos[0] + ":" + pos[1]);
            mapZoom = zoom;
            centerPosition = pos;
            centerGeohash = Geohash.encode(pos[0], pos[1]);
            if (ivPinMark.getVisibility() == View.VISIBLE) {
                isCollected = false;
                updatePinPosition(pos[0],pos[1]);
                setCenterInfoWindowData();
            }
        }

        @Override
        public void onCameraMoveStart() {

        }
    };

    private CombinationMapFragment.OnMapClickListener mMapClickListener = new CombinationMapFragment.OnMapClickListener() {
        @Override
        public void onMapClick(double latitude, double longitude) {
            Loger.i(TAG, "onMapClick");
            setPinMarkAndInfoWindowVisible(false);
            mapFragment.removeInfoMarker();
            ivWeather.setAlpha(0.5f);
            leadframe.setVisibility(View.GONE);
        }
    };

    private CombinationMapFragment.OnMapLongClickListener mMapLongClickListener = new CombinationMapFragment.OnMapLongClickListener() {
        @Override
        public void onMapLongClick(double latitude, double longitude) {
            mapFragment.removeInfoMarker();
            mapFragment.moveToPointCenterWithAnim(latitude, longitude);

            setPinMarkAndInfoWindowVisible(true);
            // Alpha 1 is the enabled state that onViewClicked checks before opening the tide
            // screen.
            ivWeather.setAlpha(1);
            leadframe.setVisibility(View.GONE);
        }
    };

    private CombinationMapFragment.OnMarkerClickListener mMarkerClickListener = new CombinationMapFragment.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Object marker) {
            markerClick((MarkerInfoBean) marker);
            leadframe.setVisibility(View.GONE);
            return true;
        }
    };

    /**
     * The pin and its info bar are always shown or hidden together, and the pin's visibility is
     * the mode test used elsewhere.
     */
    public void setPinMarkAndInfoWindowVisible(boolean isShow) {
        if (isShow) {
            ivPinMark.setVisibility(View.VISIBLE);
            rlInfoWindow.setVisibility(View.VISIBLE);
        } else {
            ivPinMark.setVisibility(View.GONE);
            rlInfoWindow.setVisibility(View.GONE);
        }
    }

    private CombinationMapFragment.InfoWindowGenerator infoWindowGenerator = new CombinationMapFragment.InfoWindowGenerator() {
        @Override
        public View generateInfoWindow(Object markerdata) {
            return mInfoWindow;
        }
    };

    private CombinationMapFragment.OnInfoWindowClickListener infoWindowClickListener = new CombinationMapFragment.OnInfoWindowClickListener() {
        @Override
        public boolean OnInfoWindowClick(MarkerInfoBean marker) {
            goToTideAct();
            return true;
        }
    };

    /**
     * Fills the pin bar from pinGeohash and pinPosition, so updatePinPosition has to run first.
     * The icon shows a yellow star when isCollected is set and the add icon otherwise.
     */
    private void setCenterInfoWindowData() {
        Loger.i(TAG, "setCenterInfoWindowData");
        tvDistance.setText(LocationUtils.getFormatDistance(pinGeohash));
        tvLatLng.setText(UtilityConversion.getLatLngString(pinPosition[0], pinPosition[1]));
        if (isCollected){
            ivWindowButton.setImageResource(R.drawable.star_yellow);
        }else {
            ivWindowButton.setImageResource(R.drawable.map_point_add);
        }
    }

    /**
     * Writes into the existing array rather than replacing it, and re-encodes the geohash at once
     * so the two stay in step.
     */
    private void updatePinPosition(double lat, double lng) {
        pinPosition[0] = lat;
        pinPosition[1] = lng;
        pinGeohash = Geohash.encode(lat,lng);
    }


    private void initSearch() {
        // The adapter starts with no data; the text watcher fills it.
        mSearchAdapter = new SearchAdapter(null);
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Search results are turned into MarkerInfoBean objects that keep the package's
                // type and then go through markerClick, so a chosen result behaves like a tapped
                // map marker.
                hideSearchPage();
                // position indexes the adapter's current list, which may be the database matches
                // merged with map-search results.
                OfflinePackage offlinePackage = mSearchAdapter.getData().get(position);
                MarkerInfoBean markerInfoBean = new MarkerInfoBean();
                markerInfoBean.setType(offlinePackage.getType());
                markerInfoBean.setLat(offlinePackage.getLatitude());
                markerInfoBean.setLng(offlinePackage.getLongitude());
                markerInfoBean.setGeohash(offlinePackage.getGeohash());
                markerInfoBean.setData(offlinePackage);
                markerClick(markerInfoBean);
            }
        });
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(mSearchAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mSearchText is updated before searching, so late callbacks for older text
                // compare against the newest value; an empty or null text clears the list instead
                // of searching.
                mSearchText = s.toString();
                if (!StringUtils.isStringNull(mSearchText)) {
                    requestSearchData(mSearchText);
                } else {
                    mSearchAdapter.setNewData(null);
                }
            }
        });
    }

    /**
     * Database matches show at once. Map POI results arrive later through the callback and are
     * appended to a copy of this query's matches; they are shown only if the text is unchanged.
     */
    private void requestSearchData(final String str) {
        // The database lookup runs on the UI thread inside the text watcher, and its result is
        // shown at once.
        final List<OfflinePackage> offlinePackageList = DBOfflinePackageHelper.getInstance().loadByName(str);
        mSearchAdapter.setNewData(offlinePackageList);

        mapFragment.requestSearchData(str, 0, new CombinationMapFragment.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(List<SearchBeanNew> tips) {
                // An empty map-search result leaves the database matches showing unchanged.
                if(tips.size()>0){

                    List<OfflinePackage> list;
                    if (offlinePackageList == null) {
                        list = new ArrayList<>();
                    } else {
                        // A copy is used so the list the adapter already shows is not changed
                        // while the map results are added.
                        list = new ArrayList<>(offlinePackageList);
                    }
                    // Used as a set of database geohashes. The stored value is a non-null empty
                    // string, so a non-null get means the geohash is already listed.
                    HashMap<String, String> geohashMap = new HashMap<>();

                    if (list.size() > 0) {
                        for (OfflinePackage offlinePackage : list) {
                            geohashMap.put(offlinePackage.getGeohash(), "");
                        }
                    }

                    for (SearchBeanNew searchBean : tips) {
                        // Deduplication compares geohash strings exactly: a map result whose
                        // encoded geohash equals a database row's is skipped, while one whose
                        // string differs is added, even if it lies nearby.
                        String geohash = Geohash.encode(searchBean.getLatitude(), searchBean.getLongitude());
                        if (geohashMap.get(geohash) != null) continue;
                        OfflinePackage offlinePackage = new OfflinePackage();
                        offlinePackage.setName(searchBean.getName());
                        offlinePackage.setLatitude(searchBean.getLatitude());
                        offlinePackage.setLongitude(searchBean.getLongitude());
                        offlinePackage.setGeohash(geohash);
                        offlinePackage.setHasc(searchBean.getCityName());
                        // Map results are tagged type 1, so markerClick reads them as
                        // OfflinePackage, and tidal id -1, which goToTideAct treats as having no
                        // station.
                        offlinePackage.setType(1);
                        offlinePackage.setTidalId(-1L);
                        list.add(offlinePackage);
                    }
                    final List<OfflinePackage> newList = list;
                    // The merged list is applied on the UI thread, because the adapter is a view
                    // component.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops stale results. For example, after typing "ab" and then "abc",
                            // results for "ab" that arrive late are discarded because mSearchText
                            // is now "abc".
                            if (str.equals(mSearchText)) {
                                mSearchAdapter.setNewData(newList);
                            }
                        }
                    });
                }
            }
        });
    }

    private void loadMyPointData() {
        // Saved points are loaded only when point type 0 is enabled for display; otherwise the
        // list is null and handleMyPoint adds nothing.
        if (Global.getPointTypeIsShow(0)) {
            mScreenFishPointList = DBFishPointHelper.getInstance().loadDataFromDb();
        } else {
            mScreenFishPointList = null;
        }
    }

    private void handleMyPoint() {
        if (mScreenFishPointList != null && mScreenFishPointList.size() > 0) {
            for (FishPointBean fishPointBean : mScreenFishPointList) {
                addMyPointMarker(fishPointBean);
            }
        }
    }

    private void addMyPointMarker(FishPointBean point) {
        // The marker is placed at the decoded geohash, while the bean carries the stored lat and
        // lng that markerClick later reads. Type 0 is what makes markerClick treat the data as a
        // FishPointBean.
        double[] d = Geohash.decode(point.getGeohash());

        MarkerInfoBean markerInfoBean = new MarkerInfoBean();
        markerInfoBean.setType(0);
        markerInfoBean.setLat(point.getLat());
        markerInfoBean.setLng(point.getLng());
        markerInfoBean.setGeohash(point.getGeohash());
        markerInfoBean.setData(point);

        mapFragment.addMarker(d[0],d[1],POINT_RES_ID_MY,markerInfoBean);
    }

    private void onMapLoadFinish() {
        // Starts location updates, then first uses the last cached location. That location is
        // centred only when no point was passed in at launch, so a passed-in point keeps the
        // camera.
        LocationService.getLocationService().startLocation(InputLocationAct.this);
        //定位请求
        myGeohash = MyPreferences.getMyLocation();
        if (!StringUtils.isStringNull(myGeohash)) {
            myPosition = Geohash.decode(myGeohash);
            if (StringUtils.isStringNull(mPointGeohash)) {
                addMyLocationMark(true);
            } else {
                addMyLocationMark(false);
            }
        }
        // The passed-in point is selected before the bulk markers are added.
        if (!StringUtils.isStringNull(mPointGeohash)) {
            moveToSelectOfflinePoint();
        }

        loadMyPointData();

        handleMyPoint();

        addMapMarkerData();

        // Posted so the notch query runs after the current callback has finished, once the views
        // are laid out.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                NotchTools.getFullScreenTools().fullScreenUseStatus(mActivity, InputLocationAct.this);
            }
        });
    }

    private void moveToSelectOfflinePoint() {
        // This local variable hides the field; the field itself is set later by
        // setMarkerWindowData through markerClick. A saved record is preferred over the offline
        // package with the same geohash, and the method expects a record for mPointGeohash in
        // whichever table it reads.
        boolean isCollected = DBFishPointHelper.getInstance().isCollected(mPointGeohash);
        MarkerInfoBean markerInfoBean = new MarkerInfoBean();
        if (isCollected){
            FishPointBean fishPointBean = DBFishPointHelper.getInstance().findByGeohash(mPointGeohash);
            markerInfoBean.setType(0);
            markerInfoBean.setLat(fishPointBean.getLat());
            markerInfoBean.setLng(fishPointBean.getLng());
            markerInfoBean.setGeohash(fishPointBean.getGeohash());
            markerInfoBean.setData(fishPointBean);
        }else {
            OfflinePackage offlinePackage = DBOfflinePackageHelper.getInstance().getOfflinePackage(mPointGeohash);
            markerInfoBean.setType(offlinePackage.getType());
            markerInfoBean.setLat(offlinePackage.getLatitude());
            markerInfoBean.setLng(offlinePackage.getLongitude());
            markerInfoBean.setGeohash(offlinePackage.getGeohash());
            markerInfoBean.setData(offlinePackage);
        }

        markerClick(markerInfoBean);
    }

    private void addMapMarkerData() {
        // The dialog shows before the background thread starts and is dismissed at the end of run,
        // including when there are no packages.
        loading.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // All offline packages are read and turned into markers on a worker thread, and
                // the whole list is handed to the fragment in one call.
                final List<OfflinePackage> offlinePackageList = DBOfflinePackageHelper.getInstance().loadAll();
                if (offlinePackageList != null && offlinePackageList.size() > 0) {
                    List<MarkerInfoBean> markerInfoBeanList = new ArrayList<>();
                    for (OfflinePackage offlinePackage : offlinePackageList) {
                        MarkerInfoBean markerInfoBean = new MarkerInfoBean();
                        markerInfoBean.setType(offlinePackage.getType());
                        markerInfoBean.setLat(offlinePackage.getLatitude());
                        markerInfoBean.setLng(offlinePackage.getLongitude());
                        markerInfoBean.setGeohash(offlinePackage.getGeohash());
                        markerInfoBean.setData(offlinePackage);
                        markerInfoBeanList.add(markerInfoBean);
                    }
                    mapFragment.addMultiPointMarker(markerInfoBeanList);
                }
                loading.dismiss();
            }
        }).start();


    }

    //我的地方
    private void addMyLocationMark(boolean isCenter) {
        // isCenter is passed through to the fragment; the callers pass true only when the screen
        // was not opened for a specific point.
        if (!StringUtils.isStringNull(myGeohash)) {
            mapFragment.addMyLocationMark(myGeohash, isCenter);
        }
    }

    private void markerClick(MarkerInfoBean markerInfoBean) {
        // Type 0 data is read as a FishPointBean and any other type as an OfflinePackage. Only an
        // OfflinePackage supplies a tidal id; for a saved point the id stays null.
        if (markerInfoBean == null) return;
        int type = markerInfoBean.getType();
        double lat;
        double lng;
        String geohash;
        String name;
        String tidalId = null;
        String hasc = null;
        if (type == 0) {//标记点
            FishPointBean fishPointBean = (FishPointBean) markerInfoBean.getData();
            mCurrentPoint = fishPointBean;
            lat = fishPointBean.getLat();
            lng = fishPointBean.getLng();
            name = fishPointBean.getName();
            geohash = fishPointBean.getGeohash();
            hasc = fishPointBean.getHasc();
        } else {
            OfflinePackage offlinePackage = (OfflinePackage) markerInfoBean.getData();
            mCurrentPoint = offlinePackage;
            lat = offlinePackage.getLatitude();
            lng = offlinePackage.getLongitude();
            name = offlinePackage.getName();
            geohash = offlinePackage.getGeohash();
            hasc = offlinePackage.getHasc();
            tidalId = String.valueOf(offlinePackage.getTidalId());
        }

        ivWeather.setAlpha(1f);
        // The pin position is moved to the marker even though the pin is hidden next, so distance,
        // tide lookup and doAddPoint all use the marker's location.
        updatePinPosition(lat,lng);
        //显示信息窗
        setPinMarkAndInfoWindowVisible(false);
        mapFragment.addInfoMarker(lat, lng, markerInfoBean);
        // This runs before the camera animation, so the shared window view already has its new
        // name, address and star when it appears.
        setMarkerWindowData(name, geohash, hasc, tidalId);

        // The window is shown whether the animation finishes or is cancelled, for example when the
        // user drags the map during the move.
        mapFragment.moveToPointCenterWithAnim(lat, lng, null, new CombinationMapFragment.CancelableCallback() {
            @Override
            public void onFinish() {
                mapFragment.showInfoMarkerWindow();
            }

            @Override
            public void onCancel() {
                mapFragment.showInfoMarkerWindow();
            }
        });

    }


    /**
     * Builds the address as city, a dot, then distance. A hasc that maps to a city gives "City ·
     * distance"; an unmapped hasc puts the raw code in front; with no hasc only the distance is
     * shown. Distance comes from pinGeohash, while the saved state is checked against the marker's
     * own geohash.
     */
    private void setMarkerWindowData(String name,String geohash, String hasc, String tidalId) {

        String address = LocationUtils.getFormatDistance(pinGeohash);
        if (!StringUtils.isStringNull(hasc)) {
            String city_longName = HascUtil.hascToCity(hasc);
            if (city_longName != null) {
                address = city_longName + " · " +address;
            }else {
                address = hasc + " · " +address;
            }
        }

        isCollected = DBFishPointHelper.getInstance().isCollected(geohash);
        if (isCollected){
            ivMarkerWindowButton.setImageResource(R.drawable.star_yellow);
        }else {
            ivMarkerWindowButton.setImageResource(R.drawable.star_gray);
        }

        tvWindowName.setText(name);
        tvAddress.setText(address);

        // Asks for tide data for pinGeohash with the given station id; the answer arrives later
        // through MyEmitStoreChange.
        tideUtil.getValvoRoData(pinGeohash,tidalId,true);

    }


    private void showKeyboard(EditText et) {
        et.requestFocus();
        SystemTool.showKeyboard(this, et);
    }

    private void hideKeyboard(EditText et) {
        // Focus is requested on the field before hiding as well, so the hide call has a focused
        // window to act on.
        et.requestFocus();
        SystemTool.hideKeyboard(this, et);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls are paired with the lifecycle, once in onResume and once in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same activity and store pair that initDependencies registered.
        dispatcher.unregister(this, fishPointStore);
    }

    private void initListener() {

    }

    @OnClick({R.id.rlInfoWindow, R.id.ivWeather, R.id.rlClear, R.id.rlBack, R.id.tvSearch, R.id.ivMapSetting, R.id.ivMyLocation, R.id.rlInfoButton, R.id.rlAvatar,R.id.rlSearchBack,R.id.tvLatLngclick})
    public void onViewClicked(View view) {
        // Any of these clicks also hides the first-launch guide.
        leadframe.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.rlInfoButton:
                // In the pin bar, an unsaved spot asks for a name and a saved one is deleted.
                if (!isCollected){
                    showCreatePointDialog();
                }else{
                    doDeletePoint();
                }
                break;
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlAvatar:
                openDrawer();
                break;
            case R.id.ivMapSetting:
                mapSettingClick();
                break;
            case R.id.ivMyLocation:
                locationClick();
                break;
            case R.id.rlSearchBack:
                hideSearchPage();
                break;
            case R.id.rlClear:
                etSearch.setText("");
                break;
            case R.id.tvSearch:
                showSearchPage();
                break;
            case R.id.tvLatLngclick:
                moveClick();
                break;
            case R.id.ivWeather:
                // The exact alpha value acts as the enabled flag: marker clicks and long presses
                // set 1, and map clicks set 0.5.
                if (ivWeather.getAlpha() == 1f) {//判断可点击否
                    goToTideAct();
                }
                break;
            case R.id.rlInfoWindow:
                goToTideAct();
                break;
        }
    }

    private void doDeletePoint() {
        FishPointBean fishPointBean;
        // The saved record comes either from mCurrentPoint itself or, for an offline package, from
        // a lookup by that package's geohash.
        if (mCurrentPoint instanceof FishPointBean){
            fishPointBean = (FishPointBean) mCurrentPoint;
        }else{
            OfflinePackage offlinePackage = (OfflinePackage) mCurrentPoint;
            fishPointBean = DBFishPointHelper.getInstance().findByGeohash(offlinePackage.getGeohash());
        }
        // The row is updated rather than removed, with status 2, collected 0 and a fresh update
        // time, and then a sync is requested.
        fishPointBean.setStatus(2);
        fishPointBean.setCollected(0);
        fishPointBean.setUpdateTime(System.currentTimeMillis());
        DBFishPointHelper.getInstance().update(fishPointBean);

        mapFragment.removeMarker(fishPointBean.getGeohash());

        isCollected = false;
        // Refreshes the pin bar's icon even when the delete came from the marker window; that
        // window's star is set by its own click handler.
        setCenterInfoWindowData();
        FishPointModule.getInstance().syncFishPoint(null);

        // Action 12 marks a deletion; the handler in onEventMainThread uses the same number.
        FishPointChangeEvent fishPointChangeEvent = new FishPointChangeEvent(12);
        fishPointChangeEvent.setFishPointBean(fishPointBean);
        EventBus.getDefault().post(fishPointChangeEvent);
    }

    private void showCreatePointDialog() {
        // A fresh dialog is built each time, so its confirm listener always refers to the current
        // instance.
        mCreatePointDialog = new CreatePointDialog(mContext);
        mCreatePointDialog.setConfirmListener(new CreatePointDialog.ConfirmListener() {
            @Override
            public void onConfirm(String name) {
                mCreatePointDialog.dismiss();
                // On success the new point is added as a marker and then selected through
                // markerClick, which switches to marker mode and reloads isCollected from the
                // database.
                mCurrentPoint = doAddPoint(true,name);
                if (mCurrentPoint != null){
                    FishPointBean fishPointBean = (FishPointBean) mCurrentPoint;
                    addMyPointMarker(fishPointBean);
                    isCollected = true;
                    MarkerInfoBean markerInfoBean = new MarkerInfoBean();
                    markerInfoBean.setType(0);
                    markerInfoBean.setLat(fishPointBean.getLat());
                    markerInfoBean.setLng(fishPointBean.getLng());
                    markerInfoBean.setGeohash(fishPointBean.getGeohash());
                    markerInfoBean.setData(fishPointBean);
                    markerClick(markerInfoBean);
                }

            }
        });
        mCreatePointDialog.show();
        // The keyboard request waits 300 ms, after the dialog's show call.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCreatePointDialog.showKeyboard();
            }
        }, 300);
    }

    /**
     * With isAdd true the point is built from the pin's position and the given name. Otherwise it
     * is built from mCurrentPoint's own fields, and hasc is filled only for an offline package.
     * The caller gets whatever the database helper returns and treats null as failure.
     */
    private FishPointBean doAddPoint(boolean isAdd,String name) {
        String geohash;
        String name0;
        double lat;
        double lng;
        String hasc = null;
        if (isAdd){
            geohash = pinGeohash;
            name0 = name;
            lat = pinPosition[0];
            lng = pinPosition[1];
            Loger.i(TAG,"1 geohash:"+geohash);
        }else{
            if (mCurrentPoint instanceof FishPointBean){
                FishPointBean fishPointBean = (FishPointBean) mCurrentPoint;
                name0 = fishPointBean.getName();
                geohash = fishPointBean.getGeohash();
                lat = fishPointBean.getLat();
                lng = fishPointBean.getLng();
                Loger.i(TAG,"2 geohash:"+geohash);
            }else{
                OfflinePackage offlinePackage = (OfflinePackage) mCurrentPoint;
                name0 = offlinePackage.getName();
                geohash = offlinePackage.getGeohash();
                lat = offlinePackage.getLatitude();
                lng = offlinePackage.getLongitude();
                hasc = offlinePackage.getHasc();
                Loger.i(TAG,"3 geohash:"+geohash);
            }
        }
        return DBFishPointHelper.getInstance().doAddPoint(mActivity, name0,geohash,lat,lng, hasc);
    }

    private void showSearchPage() {
        // Clearing the text first fires the watcher, which empties the result list before the
        // panel appears.
        etSearch.setText("");
        flSearchRoot.setVisibility(View.VISIBLE);
        showKeyboard(etSearch);
    }

    private void hideSearchPage(){
        // The keyboard is hidden at once, and the panel is removed 300 ms later.
        hideKeyboard(etSearch);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flSearchRoot.setVisibility(View.GONE);
            }
        }, 300);
    }

    private void mapSettingClick() {
        if (mMapSettingDialog == null) {
            mMapSettingDialog = new MapSettingDialog(mContext);
        }
        mMapSettingDialog.show();
    }

    private void moveClick() {
        if (mMapMoveDialog == null) {
            mMapMoveDialog = new MapMoveDialog(mContext);
            // The callback is attached only when the dialog is first built. Confirmed coordinates
            // are encoded to a geohash and the camera moves there at the last known zoom.
            mMapMoveDialog.setCallBack(new MapMoveDialog.CallBack() {
                @Override
                public void onConfirm(double[] position) {
                    String geohash = Geohash.encode(position[0], position[1]);
                    mapFragment.moveToPointCenter2(geohash,mapZoom);
                }
            });
        }
        mMapMoveDialog.show();
        // Each time the dialog opens it gets the current pin position.
        mMapMoveDialog.setData(pinPosition);
    }

    private void locationClick() {
        mapFragment.moveToMyPosition();
    }

    private void goToTideAct() {
        boolean isCenter = false;
        String name;
        String geohash;
        long tidalId = -1L;

        FishPointBean fishPointBean = null;
        // In pin mode the name comes from the pin bar's text and the geohash from pinGeohash,
        // newCreate is set, and no FishPointBean is attached.
        if (ivPinMark.getVisibility() == View.VISIBLE){
            isCenter = true;
            name = tvInfoName.getText().toString();
            geohash = pinGeohash;
            Loger.i(TAG,"11 geohash:" + geohash);
        }else{
            if (mCurrentPoint instanceof FishPointBean){
                FishPointBean fishPointBean0 = (FishPointBean) mCurrentPoint;
                name = fishPointBean0.getName();
                geohash = fishPointBean0.getGeohash();
                fishPointBean = (FishPointBean) mCurrentPoint;
                Loger.i(TAG,"22 geohash:" + geohash);
            }else{
                OfflinePackage offlinePackage = (OfflinePackage) mCurrentPoint;
                // A null mCurrentPoint fails the instanceof test above and reaches this branch,
                // where the cast yields null and the method returns without opening anything.
                if (offlinePackage == null)return;
                name = offlinePackage.getName();
                geohash = offlinePackage.getGeohash();
                tidalId = offlinePackage.getTidalId();
                double[] loc = Geohash.decode(geohash);
                // For an offline package, an unsaved FishPointBean is built from the decoded
                // geohash, so the tide screen always receives a point record in marker mode.
                fishPointBean = DBFishPointHelper.getInstance().newFishPointBean();
                fishPointBean.setName(name);
                fishPointBean.setGeohash(geohash);
                fishPointBean.setLat(loc[0]);
                fishPointBean.setLng(loc[1]);
                fishPointBean.setHasc(offlinePackage.getHasc());
                Loger.i(TAG,"33 geohash:" + geohash);
            }
        }

        TideBean tideBean = new TideBean();
        tideBean.setName(name);
        tideBean.setGeohash(geohash);
        tideBean.setNewCreate(isCenter);
        if (fishPointBean != null){
            tideBean.setFishPointBean(fishPointBean);
        }
        // -1 means no tide station, so the id is set only when a real one exists.
        if (tidalId != -1){
            tideBean.setTidalId(String.valueOf(tidalId));
        }

        Intent intent = new Intent(InputLocationAct.this, NewTideActV2.class);
        Bundle bundle = new Bundle();
        // The tide screen reads the TideBean as a Serializable stored under the key "object".
        bundle.putSerializable("object", tideBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // While the search panel is open, back closes it at once, without the keyboard delay used
        // by hideSearchPage.
        if (flSearchRoot.getVisibility() == View.VISIBLE){
            flSearchRoot.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }

    }

    @Subscribe
    public void onEventMainThread(final Object data) {
        Loger.i(TAG, "onEventMainThread : "+data);
        // Events arrive as a plain Object and are told apart with instanceof.
        if (data instanceof LocationStore.MainStoreEvent) {
            LocationStore.MainStoreEvent event = (LocationStore.MainStoreEvent) data;
            LocationStore.Event operationType = LocationStore.Event.valueOf(event.getOperationType());
            switch (operationType) {
                case LOCATION_SUCCESS:
                    // Uses the same logic as onMapLoadFinish: the fresh location is centred only
                    // when the screen was not opened for a specific point.
                    myGeohash = (String) event.getObject();
                    Loger.i(TAG, "LOCATION_SUCCESS myGeohash:" + myGeohash);
                    if (!StringUtils.isStringNull(myGeohash)) {
                        myPosition = Geohash.decode(myGeohash);
                        if (StringUtils.isStringNull(mPointGeohash)) {
                            addMyLocationMark(true);
                        } else {
                            addMyLocationMark(false);
                        }

                    }
                    break;
                case LOCATION_FAIL:
                    Loger.i(TAG, "FishPointActivity LOCATION_FAIL");
                    break;
            }
        } else if (data instanceof MapSettingChangeEvent) {
            MapSettingChangeEvent mapSettingChangeEvent = (MapSettingChangeEvent) data;
            if (mapSettingChangeEvent.isMapLayerChange()) {
                setMapLayerType(MyPreferences.getMapLayerType());
            }
            if (mapSettingChangeEvent.isPointCheckChange()) {
                mapFragment.refreshMultiPointMarker();
            }
        } else if (data instanceof FishPointChangeEvent){
            FishPointChangeEvent fishPointChangeEvent = (FishPointChangeEvent) data;
            int action = fishPointChangeEvent.getAction();
            // Action 11 means a point was saved elsewhere: its marker is added and it becomes the
            // selection. Action 12 means a deletion: the marker is removed and the star is reset
            // in whichever bar is showing.
            if (action == 11){
                FishPointBean fishPointBean = fishPointChangeEvent.getFishPointBean();
                mCurrentPoint = fishPointBean;
                MarkerInfoBean markerInfoBean = new MarkerInfoBean();
                markerInfoBean.setType(0);
                markerInfoBean.setLat(fishPointBean.getLat());
                markerInfoBean.setLng(fishPointBean.getLng());
                markerInfoBean.setGeohash(fishPointBean.getGeohash());
                markerInfoBean.setData(fishPointBean);
                addMyPointMarker(fishPointBean);
                markerClick(markerInfoBean);
            }else if (action == 12){
                FishPointBean fishPointBean = fishPointChangeEvent.getFishPointBean();
                mapFragment.removeMarker(fishPointBean.getGeohash());
                isCollected = false;
                if (ivPinMark.getVisibility() == View.VISIBLE){
                    setCenterInfoWindowData();
                }else{
                    ivMarkerWindowButton.setImageResource(R.drawable.star_gray);
                }
            }
        }
    }

    private void setMapLayerType(int type) {
        // Any non-zero type maps to layer 1; for example, a stored type of 2 is shown as layer 1.
        if (type == 0) {
            mapFragment.setMapLayerType(0);
        } else {
            mapFragment.setMapLayerType(1);
        }
    }

    //潮汐数据监听事件
    @Override
    public void MyEmitStoreChange(String actionType, Object item) {
        Loger.i(TAG,"-------key:"+actionType);
        // The action string must name a TideUtil.Event constant; on SEND_TIDEHC the FishingSpots
        // result is turned into the current tide reading. Both branches do nothing once the
        // activity is finishing.
        switch (TideUtil.Event.valueOf(actionType)) {
            //潮汐点信息
            case SEND_TIDEHC:
                if (mActivity.isFinishing()) return;
                userFishingSpots = (FishingSpots) item;
                getNowTime(userFishingSpots);
                setUI();
                break;
            //潮汐点信息获取失败
            case SEND_TIDEHC_FAIL:
                if (mActivity.isFinishing()) return;
                break;
        }
    }

    private FishingSpots userFishingSpots;
    private Object nowTidePeakPoint;

    public void getNowTime(FishingSpots item) {
        String toDay = DateUtils.getDate();
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        int h = t.hour; // 0-23
        int m = t.minute;
        // Minutes since midnight; for example, 14:37 gives 14 × 60 + 37 = 877.
        int nowTideMinuts = h * 60 + m;
        Loger.i(TAG,h+":"+m+"--nowTideMinuts:"+nowTideMinuts);

        // The neighbouring days are also stored in tidesViewData so that setUI can place the
        // current point in context.
        String preMth = UtilityDateTime.getInstance().nDaysAfterOneDateString(toDay, -1);
        String nextMth = UtilityDateTime.getInstance().nDaysAfterOneDateString(toDay, 1);
        TideResult todayResult = getTide(toDay, item);
        tidesViewData.setResult(todayResult);
        tidesViewData.setTodayResult(todayResult);
        tidesViewData.setYesterdayResult(getTide(preMth,item));
        tidesViewData.setTomorrowResult(getTide(nextMth,item));

        // 潮汐点每5分钟一个
        int nowIndex = nowTideMinuts / 5;
        if (todayResult.getTidePoints().size() > nowIndex) {
            nowTidePeakPoint = todayResult.getTidePoints().get(nowIndex);
        }

        // A peak that falls exactly on the current minute replaces the regular point, so setUI
        // shows high or low tide instead of a rising or falling arrow.
        for (TidePeakPoint peakPoint : todayResult.peakPoints) {
            Loger.i(TAG,"peakPoint.getMinuts():"+peakPoint.getMinuts());
            if (peakPoint.getMinuts() == nowTideMinuts) {
                nowTidePeakPoint = peakPoint;
            }
        }
    }

    public TideResult getTide(String tideday, FishingSpots item) {
        // The date must split on '-' into numeric year, month and day parts, otherwise parsing or
        // indexing throws. The device's time-zone offset, the parsed datum and the spot's hc go
        // into the tide calculation.
        String[] split = tideday.split("-");
        double zone = Utility.getTimeZoneD();
        return Tides.tideResultFor(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), zone, StringUtils.toDouble(item.getDatum()), item.getHc());
    }

    private void setUI() {

        // When nowTidePeakPoint is null, neither branch runs and the tide views keep their
        // previous content.
        if (nowTidePeakPoint instanceof TidePoint) {
            TidePoint tidePoint = (TidePoint) nowTidePeakPoint;
            String time = UtilityDateTime.getInstance().minuteToHour(tidePoint.getMinuts());
            Loger.i(TAG, tidePoint.getMinuts() + "当前时间："+time);
            String constituent = ConstituentTides.somewhatTides(tidesViewData, tidePoint, 0).getConstituent();
            String str = UnitsUtil.getInstance().getHeight("" + tidePoint.getHeight()) + UnitsUtil.getInstance().getLengthResStr();
            // A speed of zero counts as falling and shows the down arrow.
            if (tidePoint.getSpeed() > 0) {
                ivTideImage.setImageResource(R.drawable.obvation_tide_arrow_up);
            } else {
                ivTideImage.setImageResource(R.drawable.obvation_tide_arrow_down);
            }
            tvTideTime.setText(constituent);
            tvTideHigh.setText(str);
        } else if (nowTidePeakPoint instanceof TidePeakPoint) {
            TidePeakPoint tidePeakPoint = (TidePeakPoint) nowTidePeakPoint;
            // Only a type string equal to "LOW" shows low tide; every other type is shown as high
            // tide.
            if (tidePeakPoint.getType().toString().equals("LOW")) {
                ivTideImage.setImageResource(R.drawable.tide_v2_low_tide);
                tvTideTime.setText(StringUtils.getString(R.string.Weather_Tide_DeadTide));
            } else {
                ivTideImage.setImageResource(R.drawable.tide_v2_high_tide);
                tvTideTime.setText(StringUtils.getString(R.string.Weather_MonthTide_HighTide));
            }
            String str = UnitsUtil.getInstance().getHeight("" + tidePeakPoint.getHeight()) + UnitsUtil.getInstance().getLengthResStr();
            tvTideHigh.setText(str);
        }
    }


    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
        // marginTop is logged only; just the notch height moves the bars.
        int marginTop = notchProperty.getMarginTop();
        int notchHeight = notchProperty.getNotchHeight();
        Loger.i(TAG,"marginTop : " + marginTop);
        Loger.i(TAG,"notchHeight : " + notchHeight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llTitleBar.getLayoutParams();
        // The top margin is the notch height plus dip2px(10), with dip2px(5) at each side. For
        // example, a 90 px notch with dip2px(10) = 30 gives a 120 px top margin.
        layoutParams.setMargins(
                DensityUtil.dip2px(5),
                notchHeight + DensityUtil.dip2px(10),
                DensityUtil.dip2px(5),
                0
        );
        llTitleBar.setLayoutParams(layoutParams);

        // This cast requires rlSearchBar's parent to be a LinearLayout, just as the cast above
        // requires llTitleBar's parent to be a RelativeLayout.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rlSearchBar.getLayoutParams();
        layoutParams1.setMargins(
                DensityUtil.dip2px(5),
                notchHeight + DensityUtil.dip2px(10),
                DensityUtil.dip2px(5),
                0
        );
        rlSearchBar.setLayoutParams(layoutParams1);
    }
}
