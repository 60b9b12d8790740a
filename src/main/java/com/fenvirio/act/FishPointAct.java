/*
 * Runs a map screen where the user looks at saved fishing points and offline-package places, picks
 * a position under a fixed crosshair, and then creates a new point (ACTION 101, the default) or
 * edits an existing one (ACTION 102). onCreate sets up views, reads the intent and adds a
 * CombinationMapFragment. Most later work is driven by that fragment's callbacks. onMapLoaded
 * locates the user and centres the map. Each onCameraChangeFinish stores the crosshair position
 * and the corners of the visible area, then refreshMapData rebuilds the markers from the local
 * database. A save writes to DBFishPointHelper, starts a server sync and posts a
 * FishPointChangeEvent. Non-VIP users are limited to 10 points and are offered a VIP purchase or a
 * reward video instead.
 */
package com.fenvirio.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.CoordinateConverter;
import com.blog.www.guideview.GuideBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valvoro.R;
import com.valvoro.abp.home.adapter.SearchAdapterNew;
import com.valvoro.abp.home.bean.MarkerInfoBean;
import com.valvoro.abp.home.bean.SearchBeanNew;
import com.valvoro.abp.home.fragment.CombinationMapFragment;
import com.valvoro.abp.home.newMap.AmapMapUtil;
import com.valvoro.abp.home.view.DepthKeyboardView;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.abp.tideweather.tidev2.util.UtilityImage;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.DBHelper.DBOfflinePackageHelper;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.publicDB.model.OfflinePackage;
import com.valvoro.event.FishPointChangeEvent;
import com.valvoro.module.FishPointModule;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.util.Global;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UtilityConversion;
import com.valvoro.util.map.NaviUtil;
import com.valvoro.util.system.SystemTool;
import com.valvoro.util.system.ToastHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.com.ComPay;
import com.fenvirio.com.ComPayRequest;
import com.fenvirio.dialog.NavMapDialog;
import com.fenvirio.dialog.VipToBuyDialog;
import com.fenvirio.dialog.VipToPayDialog;
import com.fenvirio.dialog.YQJiLiDialog;
import com.fenvirio.help.YQRewardVideoHelper;
import com.fenvirio.loc.LocationManage;
import com.fenvirio.pay.AliPay;
import com.fenvirio.pay.WxPay;
import com.fenvirio.pref.MyPreferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FishPointAct extends BaseActivity {
    private final String tag = "FishPointAct";
    /**
     * The three page types only decide which controls refreshPageType shows. VIEW shows search,
     * the coordinate bar, the bottom sheet, navigation and the my-location button. INPUT shows
     * search and the entry form. EDIT shows the entry form alone.
     */
    public static final int PAGE_TYPE_VIEW = 0;
    public static final int PAGE_TYPE_INPUT = 1;
    public static final int PAGE_TYPE_EDIT = 2;
    /**
     * The limit is in width units, not characters. A character for which StringUtils.checkChar
     * returns true counts 1, and any other character counts 2.
     */
    private static final int POINT_NAME_MAX_LENGTH = 20;
    /**
     * Request codes for startActivityForResult; onActivityResult tells the two replies apart by
     * these values.
     */
    private static final int REQUEST_CODE_MAP_SETTING = 0;
    private static final int REQUEST_CODE_INPUT_LATLNG = 1;
    private static final int REMARK_MAX_LENGTH = 140;
    /**
     * A point stores these strings themselves, while mWaterQuality and mBottomMaterial hold only
     * an index into them during this activity. The index is turned back into a string in doEdit
     * before saving.
     */
    public static String[] WATER_QUALITY_FIELD = {"excellent", "good", "average", "bad", "too_bad", "unknow"};
    public static String[] BOTTOM_MATERIAL_FIELD = {"sand", "muddy", "reef", "aquatic", "coral", "unknow"};
    /**
     * Icon for type 0 markers, which are the user's own points. handleOfflineDataPoint picks the
     * other icons by the offline package type 1 to 15.
     */
    private static final int POINT_RES_ID_MY = R.drawable.map_point_collect;
    private static final int POINT_RES_ID_CITY = R.drawable.public_point_map_city;
    private static final int POINT_RES_ID_ISLAND = R.drawable.public_point_map_island;
    private static final int POINT_RES_ID_LAKE = R.drawable.public_point_map_lake;
    private static final int POINT_RES_ID_HARBOR = R.drawable.public_point_map_harbor;
    private static final int POINT_RES_ID_POND = R.drawable.public_point_map_pond;
    private static final int POINT_RES_ID_BROOK = R.drawable.public_point_map_brook;
    private static final int POINT_RES_ID_RIVER = R.drawable.public_point_map_river;
    private static final int POINT_RES_ID_BEACH = R.drawable.public_point_map_beach;
    private static final int POINT_RES_ID_WHARF = R.drawable.public_point_map_wharf;
    private static final int POINT_RES_ID_SEAWALL = R.drawable.public_point_map_seawall;
    private static final int POINT_RES_ID_STECK = R.drawable.public_point_map_steck;
    private static final int POINT_RES_ID_REEF = R.drawable.public_point_map_reef;
    private static final int POINT_RES_ID_WRECK = R.drawable.public_point_map_wreck;
    private static final int POINT_RES_ID_OIL_WELL = R.drawable.public_point_map_oilwell;
    private static final int POINT_RES_ID_MONITOR = R.drawable.public_point_map_monitor;

    private CombinationMapFragment mapFragment;
    /**
     * pageType selects the visible layout and can change while the page is open. pageAction, read
     * once from the intent, decides whether a save inserts or updates.
     */
    private int pageType;
    /**
     * Taken from the "GEOHASH" extra. When present, the map centres on it after locating, instead
     * of on the user's own position.
     */
    private String mPointGeohash;
    /**
     * Blocks a second save while one is in progress. The edit flow sets it and never clears it,
     * because it finishes the activity.
     */
    private boolean isSaving = false;
    /**
     * Kept in step with etPointName by its TextWatcher and used as the name when saving.
     */
    private String currentPointName;

    /**
     * Latitude and longitude of the bottom-right screen corner, refreshed on each camera change.
     * It stays null until the first onCameraChangeFinish, and the database queries need it.
     */
    private double[] bottomRightD;

    //-------------地图业务相关
    private int mCurrentMapService;
    private int mCurrentMapLayerType;

    //地图上十字的位置
    private double[] pinPosition;
    private String pinGeohash;
    /**
     * Zoom reported by the last camera change. Offline place markers are loaded only above 9.
     */
    private float mapZoom;
    //我的位置
    private double[] myPosition;
    private String myGeohash;

    private FishPointBean fishPointBean;
    /**
     * Computed once when the activity is constructed, then passed as a filter to every
     * queryRectOfflinePackage call.
     */
    private final String downCountriesStr = DBOfflinePackageHelper.getInstance().getLikeStr();

    /**
     * Boxed so that null means "not set". Depth is written to a point only when both min and max
     * are non-null.
     */
    private Integer mDepthMax;
    private Integer mDepthMin;
    private Integer mWaterQuality;
    private Integer mBottomMaterial;

    private FrameLayout flMap;
    private RelativeLayout rlSearch;
    private RelativeLayout rlLatLng;
    private ImageView ivMyLocation;
    private LinearLayout llBottomSheet;
    private LinearLayout llNavigate;
    private TextView btCreatePoint;
    private LinearLayout llBottomInput;
    private EditText etPointName;
    private TextView tvLatLng;
    private TextView tvDepth;
    private EditText etRemark;
    private TextView btSavePoint;
    private RelativeLayout rlDepthKeyboard;
    private DepthKeyboardView vKeyboardView;
    private FrameLayout flSearchRoot;
    private LinearLayout llSearchBarCommon;
    private FrameLayout flSearchBarGoogle;
    private EditText etSearch;
    private TextView tvCancel;
    private RecyclerView rvSearch;

    private View llMapNum;
    private TextView tvMapNum;
    /**
     * 101 means adding a point, and it is also the value used when the extra is missing. 102 means
     * editing the point named by the FISH_POINT_BEAN_* extras.
     */
    private int pageAction;

    private VipToBuyDialog mVipBuyDialog;
    private VipToPayDialog mVipSelectPayDialog;
    private LocationManage mLocationManage;

    //当前屏幕范围 组成的四边形
    private double[] topLeftD;
    /**
     * Pixel corners of the whole screen, (0, 0) and (screenWidth, screenHeight). They are fixed in
     * init and turned into map coordinates after every camera move.
     */
    private Point topLeftPoint;
    private Point bottomRightPoint;
    /**
     * A single TextView inflated on first use and reused for every info window. Each call to
     * generateInfoWindow overwrites its text and click listener.
     */
    private TextView mWindowTitle;
    /**
     * Cached copies of Global.getPointTypeIsShow for offline types 1 to 15, refreshed by
     * refreshPointShowStatus. loadOfflineData builds its type filter from them.
     */
    private boolean isShowCity;
    private boolean isShowIsland;
    private boolean isShowLake;
    private boolean isShowHarbor;
    private boolean isShowPond;
    private boolean isShowBrook;
    private boolean isShowRiver;
    private boolean isShowBeach;
    private boolean isShowWharf;
    private boolean isShowSeawall;
    private boolean isShowSteck;
    private boolean isShowReef;
    private boolean isShowWreck;
    private boolean isShowOilwell;
    private boolean isShowMonitor;
    private SearchAdapterNew mSearchAdapter;
    private String mSearchText;
    /**
     * Name of the edited point as loaded, used by initViews to fill and select the name field.
     */
    private String editOldPointName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. initView must bind the views before init toggles them. init
        // sets pageAction and the edit data before initFragment reads the gesture flag.
        // refreshPageType and initViews then use pageType and the edit data.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fish_point);
        initView();
        init();
        initFragment();
        refreshPageType();
        initViews();
        initListener();
        initSearch();

        //第一次来到钓点页，显示操作提示
        if (!MyPreferences.isShowMapGestureGuideView()) {
            MyPreferences.setShowMapGestureGuideView(true);
            showGuideView1(flMap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mYQRewardVideoHelper != null) {
            mYQRewardVideoHelper.destroy();
        }
        if (mLocationManage != null) {
            mLocationManage.stopLocation();
            mLocationManage = null;
        }
    }

    private void initView() {
        flMap = findViewById(R.id.flMap);
        rlSearch = findViewById(R.id.rlSearch);
        rlLatLng = findViewById(R.id.rlLatLng);
        ivMyLocation = findViewById(R.id.ivMyLocation);
        llBottomSheet = findViewById(R.id.llBottomSheet);
        llNavigate = findViewById(R.id.llNavigate);
        btCreatePoint = findViewById(R.id.btCreatePoint);
        llBottomInput = findViewById(R.id.llBottomInput);
        etPointName = findViewById(R.id.etPointName);
        tvLatLng = findViewById(R.id.tvLatLng);
        tvDepth = findViewById(R.id.tvDepth);
        etRemark = findViewById(R.id.etRemark);
        btSavePoint = findViewById(R.id.btSavePoint);
        rlDepthKeyboard = findViewById(R.id.rlDepthKeyboard);
        vKeyboardView = findViewById(R.id.vKeyboardView);
        flSearchRoot = findViewById(R.id.flSearchRoot);
        llSearchBarCommon = findViewById(R.id.llSearchBarCommon);
        flSearchBarGoogle = findViewById(R.id.flSearchBarGoogle);
        etSearch = findViewById(R.id.etSearch);
        tvCancel = findViewById(R.id.tvCancel);
        rvSearch = findViewById(R.id.rvSearch);
        llMapNum = findViewById(R.id.llMapNum);
        tvMapNum = findViewById(R.id.tvMapNum);
        findViewById(R.id.rlBack).setOnClickListener(v -> rlBackClick());
        // The coordinate text opens the manual latitude/longitude input only in the add flow. In
        // the edit flow the click does nothing.
        findViewById(R.id.rlLatLngText).setOnClickListener(v -> {
            if (pageAction == 101) {
                latLngClick();
            }
        });
        // Opens the tide page for the current crosshair geohash. fishPointBean is still null in
        // the add flow until a save happens.
        findViewById(R.id.btWeather).setOnClickListener(v -> {
            goToTideAct(getString(R.string.New_Homepage_MarkedLocation), pinGeohash,-1, fishPointBean, true);
        });
        findViewById(R.id.rlClear).setOnClickListener(v -> etSearch.setText(""));
        findViewById(R.id.rlDepth).setOnClickListener(v -> depthClick());

        rlSearch.setOnClickListener(v -> showSearchPage());
        rlLatLng.setOnClickListener(v -> {
            if (pageAction == 101) {
                latLngClick();
            }
        });
        ivMyLocation.setOnClickListener(v -> locationClick());
        btCreatePoint.setOnClickListener(v -> createPointClick());
        llNavigate.setOnClickListener(v -> navigateClick());
        btSavePoint.setOnClickListener(v -> savePointClick());

        tvCancel.setOnClickListener(v -> {
            flSearchRoot.setVisibility(View.GONE);
            hideKeyboard(etSearch);
        });

        rlDepthKeyboard.setOnClickListener(v -> dismissDepthKeyboard());
    }

    private void init() {
        // A zeroed pin, so code that reads pinPosition before the first camera change or location
        // fix finds a valid two-element array.
        pinPosition = new double[2];

        topLeftPoint = new Point(0, 0);
        bottomRightPoint = new Point(Global.screenWidth, Global.screenHeight);

        mCurrentMapService = MyPreferences.getMapService();
        mCurrentMapLayerType = MyPreferences.getMapLayerType();

        refreshPointShowStatus();

        // Global.MAP_SERVICE is shared app-wide and is refreshed here from preferences.
        // navigateClick later reads it to decide whether coordinates need conversion.
        Global.MAP_SERVICE = MyPreferences.getMapServer();
        Loger.i(tag, "init Global.MAP_SERVICE : " + Global.MAP_SERVICE );
		
        //根据地图服务商设置对应的搜索
        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
            llSearchBarCommon.setVisibility(View.VISIBLE);
            flSearchBarGoogle.setVisibility(View.GONE);
        } else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {		 
            llSearchBarCommon.setVisibility(View.GONE);
            flSearchBarGoogle.setVisibility(View.VISIBLE);
        }

        Intent intent = getIntent();
        // A missing ACTION extra means 101, so the page opens in add mode. A restart from
        // onActivityResult relies on this.
        pageAction = intent.getIntExtra("ACTION", 101);
        mPointGeohash = intent.getStringExtra("GEOHASH");
        // Only the edit action loads data here. Any other action value is treated like add, with
        // the view layout.
        if (pageAction == 102) {//编辑fishPoint
            initEditData(intent);
            pageType = PAGE_TYPE_EDIT;
        } else {           
            pageType = PAGE_TYPE_VIEW; //default is view page
        }

        // The depth keyboard is parked below the screen by translating it down one screen height.
        // depthClick slides it back to 0.
        rlDepthKeyboard.setTranslationY(Global.screenHeight);
    }

    //edit模式，初始化数据
    private void initEditData(Intent intent) {
        //点击编辑图标获取点信息
        Long userNo = (Long) intent.getSerializableExtra("FISH_POINT_BEAN_USERNO");
        String geohash = intent.getStringExtra("FISH_POINT_BEAN_GEOHASH");
        fishPointBean = DBFishPointHelper.getInstance().findByGeohashAndUserno(geohash,userNo);
        currentPointName = fishPointBean.getName();
        editOldPointName = currentPointName;
        pinGeohash = fishPointBean.getGeohash();
        pinPosition = Geohash.decode(pinGeohash);

        String remark = fishPointBean.getRemark();
        if (!StringUtils.isStringNull(remark)) etRemark.setText(remark);

        mDepthMin = fishPointBean.getElevationMin();
        mDepthMax = fishPointBean.getElevationMax();
        if (mDepthMin != null && mDepthMax != null)
            setDepthText(mDepthMin, mDepthMax);

        String waterQuality = fishPointBean.getWaterQuality();
        if (!StringUtils.isStringNull(waterQuality)) {
            // Linear search from the stored string back to its index. A value not in the array
            // leaves mWaterQuality null, so doEdit keeps the stored value unchanged.
            for (int i = 0; i < WATER_QUALITY_FIELD.length; ++i) {
                if (WATER_QUALITY_FIELD[i].equals(waterQuality)) {
                    mWaterQuality = i;
                    break;
                }
            }
        }
        String geology = fishPointBean.getGeology();
        if (!StringUtils.isStringNull(geology)) {
            for (int i = 0; i < BOTTOM_MATERIAL_FIELD.length; ++i) {
                if (BOTTOM_MATERIAL_FIELD[i].equals(geology)) {
                    mBottomMaterial = i;
                    break;
                }
            }
        }
    }

    /**
     * commit schedules the transaction, so the fragment is not ready when this returns. Map work
     * waits for the onMapLoaded callback.
     */
    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(mapCombinationEvent);
        mapFragment.setMarkerClickListener(onMarkerClickListener);
        mapFragment.setInfoWindowGenerator(infoWindowGenerator);
        Bundle bundle = new Bundle();
        bundle.putInt("MAP_TYPE", mCurrentMapLayerType);
        // Passes true only in the add flow. The edit flow passes false.
        bundle.putBoolean("ALL_GESTURES_ENABLE", (pageAction == 101));
        mapFragment.setArguments(bundle);
        transaction.replace(R.id.flMap, mapFragment);
        transaction.commit();
    }

    /**
     * In edit mode setText fires the name watcher, and the cursor is placed at the end of the
     * loaded name. Saving is enabled straight away, because the loaded point already has a name.
     */
    private void initViews() {
        if (pageAction == 102) {
            etPointName.setText(editOldPointName);
            etPointName.setSelection(editOldPointName.length());
            setBottomLocationText(pinPosition[0], pinPosition[1]);
            setSavePointButtonEnable(true);
        } else {
            setSavePointButtonEnable(false);
        }
    }

    private void initListener() {
        etPointName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //满足汉字和英文混合20字
            @Override
            public void afterTextChanged(Editable s) {
                // A name that is empty or only whitespace disables saving and skips the length
                // check.
                currentPointName = s.toString();
                if (TextUtils.isEmpty(currentPointName.trim())) {//如果开头是空格或全部是空格
                    setSavePointButtonEnable(false);
                    return;
                }

                // Both the add flow and the edit flow re-enable saving while typing.
                if (pageAction == 101 || pageType == PAGE_TYPE_EDIT){
					if(!currentPointName.isEmpty()){
                        setSavePointButtonEnable(true);
                    }else{
                        setSavePointButtonEnable(false);
                    }
				}

                int index;
                int length = 0;
                // Counts width while walking the name and stops at the first character that pushes
                // it past 20. Example: 19 one-unit characters followed by a two-unit one gives
                // length 21 at index 19. The loop stops there, and the delete keeps the first 19
                // characters.
                for (index = 0; index < currentPointName.length(); index++) {
                    if (StringUtils.checkChar(currentPointName.charAt(index))) {//非中文
                        length = length + 1;
                    } else {
                        length = length + 2;
                    }
                    if (length > POINT_NAME_MAX_LENGTH) {
                        break;
                    }
                }
                if (length > POINT_NAME_MAX_LENGTH) {
                    ToastHelper.getInstance().showToast(getString(R.string.Home_Settings_NumberOfLettersOfName));
                    //删除s字节数组的，从index之后的字符
                    s.delete(index, s.length());
                }
            }
        });

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same width counting as the name field, with a limit of 140 units. A remark of 70
                // two-unit characters fits exactly, and a 71st is cut.
                String input = s.toString();
                int index;
                int length = 0;
                for (index = 0; index < input.length(); index++) {
                    if (StringUtils.checkChar(input.charAt(index))) {//非中文
                        length = length + 1;
                    } else {
                        length = length + 2;
                    }
                    if (length > REMARK_MAX_LENGTH) {
                        break;
                    }
                }
                if (length > REMARK_MAX_LENGTH) {
                    ToastHelper.getInstance().showToast(getString(R.string.Home_Settings_FeedbackWordLimit));
                    //删除s字节数组的，从index之后的字符
                    s.delete(index, s.length());
                }
            }
        });

        vKeyboardView.setOnKeyboardDownClickListener(view -> dismissDepthKeyboard());
        // The keyboard reports min and max as ints. They are kept here and written to the point
        // only on save.
        vKeyboardView.setOnConfirmClickListener((view, min, max) -> {
            mDepthMin = min;
            mDepthMax = max;
            setDepthText(min, max);
            dismissDepthKeyboard();
        });
    }

    private void initSearch() {
        // Starts with no data. The list is filled later by requestSearchData or emptied by
        // getCache.
        mSearchAdapter = new SearchAdapterNew(null);
        mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            flSearchRoot.setVisibility(View.GONE);
            hideKeyboard(etSearch);
            SearchBeanNew data = mSearchAdapter.getData().get(position);
            // Picking a result closes the overlay and animates the map there at zoom 13. The
            // camera callback then moves the pin to that spot.
            mapFragment.moveToPointCenterWithAnim(data.getLatitude(), data.getLongitude(), 13f, null);
        });

        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(mSearchAdapter);

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mSearchText = etSearch.getText().toString();
                // An empty query clears the result list instead of searching.
                if (TextUtils.isEmpty(mSearchText)) {

                    getCache();//cache

                } else {
                    requestSearchData(mSearchText);//请求数据
                }
                hideKeyboard(etSearch);
                return true;
            }
            return false;
        });
    }

    @Override
    public void onBackPressed() {
        // In the add flow, Back goes through rlBackClick so it first closes the search overlay or
        // leaves the input form. The edit flow just finishes.
        if (pageAction == 101) {
            rlBackClick();
        } else {
            finish();
        }
    }

    /**
     * The LocationManage is created once and then reused on later calls, and startLocation runs
     * every time.
     */
    private void startToLocation() {//定位
        if (mLocationManage == null) {
            mLocationManage = new LocationManage(this, new LocationManage.CallBack() {
                @Override
                public void onLocationFail() {

                }

                @Override
                public void onLocationChange(double lat, double lng, String locationDetail) {

                }

                @Override
                public void onLocationSuccess(double lat, double lng, String country) {
                    // Uses the location saved in preferences rather than the lat/lng arguments. It
                    // moves the pin there and then centres on either the user or the requested
                    // geohash.
                    myGeohash = MyPreferences.getMyLocation();
                    if (!StringUtils.isStringNull(myGeohash)) {
                        pinPosition = Geohash.decode(myGeohash);

                        if (StringUtils.isStringNull(mPointGeohash)) {
                            addMyLocationMark(true);
                        } else {
                            addMyLocationMark(false);
                            mapFragment.moveToPointCenter(mPointGeohash, 13f);
                        }
                    }
                }
            });
        }
        mLocationManage.startLocation();
    }

    private void handleMyPoint() {
        // Adds one type 0 marker for each of the user's points inside the last queried screen
        // rectangle.
        if (mScreenFishPointList != null && !mScreenFishPointList.isEmpty()) {
            for (FishPointBean pointBean : mScreenFishPointList) {
                final double[] myPosition = Geohash.decode(pointBean.getGeohash());
				MarkerInfoBean markerInfo = new MarkerInfoBean();
				markerInfo.setType(0);
				markerInfo.setData(pointBean);
               mapFragment.addMarker(myPosition[0], myPosition[1], POINT_RES_ID_MY, markerInfo);
            }
        }
    }

    private void handleOfflineDataPoint() {
        if (mScreenOfflineDataList != null && !mScreenOfflineDataList.isEmpty()) {
            for (OfflinePackage item : mScreenOfflineDataList) {
                final double[] myPosition = Geohash.decode(item.getGeohash());
                MarkerInfoBean markerInfoBean = new MarkerInfoBean();
                markerInfoBean.setData(item);
                // Harbor is the fallback icon. A type outside 1 to 15 keeps it and leaves the
                // marker type as MarkerInfoBean sets it by default.
                int markID = POINT_RES_ID_HARBOR;
                switch (item.getType()) {
                    case 1://city
                        markID = POINT_RES_ID_CITY;
                        markerInfoBean.setType(1);
                        break;
                    case 2://island
                        markID = POINT_RES_ID_ISLAND;
                        markerInfoBean.setType(2);
                        break;
                    case 3://lake
                        markID = POINT_RES_ID_LAKE;
                        markerInfoBean.setType(3);
                        break;
                    case 4://harbor
                        markID = POINT_RES_ID_HARBOR;
                        markerInfoBean.setType(4);
                        break;
                    case 5://pond
                        markID = POINT_RES_ID_POND;
                        markerInfoBean.setType(5);
                        break;
                    case 6://brook
                        markID = POINT_RES_ID_BROOK;
                        markerInfoBean.setType(6);
                        break;
                    case 7://river
                        markID = POINT_RES_ID_RIVER;
                        markerInfoBean.setType(7);
                        break;
                    case 8://beach
                        markID = POINT_RES_ID_BEACH;
                        markerInfoBean.setType(8);
                        break;
                    case 9://wharf
                        markID = POINT_RES_ID_WHARF;
                        markerInfoBean.setType(9);
                        break;
                    case 10://seawall
                        markID = POINT_RES_ID_SEAWALL;
                        markerInfoBean.setType(10);
                        break;
                    case 11://steck
                        markID = POINT_RES_ID_STECK;
                        markerInfoBean.setType(11);
                        break;
                    case 12://reef
                        markID = POINT_RES_ID_REEF;
                        markerInfoBean.setType(12);
                        break;
                    case 13://wreck
                        markID = POINT_RES_ID_WRECK;
                        markerInfoBean.setType(13);
                        break;
                    case 14://oilwell
                        markID = POINT_RES_ID_OIL_WELL;
                        markerInfoBean.setType(14);
                        break;
                    case 15://monitor
                        markID = POINT_RES_ID_MONITOR;
                        markerInfoBean.setType(15);
                        break;
                }
                mapFragment.addMarker(myPosition[0], myPosition[1], markID, markerInfoBean);
            }
        }
    }

    //请求钓点列表
    private List<FishPointBean> mScreenFishPointList;
    //请求离线包列表
    private List<OfflinePackage> mScreenOfflineDataList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any reply without data is ignored, whatever the result code.
        if (data == null) return;
        switch (requestCode) {
            case REQUEST_CODE_MAP_SETTING:
                if (resultCode == RESULT_OK) {
                    int mapService = data.getIntExtra("MAP_SERVICE", 0);
                    int mapLayerType = data.getIntExtra("MAP_LAYER_TYPE", 0);
                    // A different map service restarts this page with a bare intent, which reopens
                    // it in add mode. A layer change only switches tiles, and otherwise the
                    // visible categories are reread and the markers rebuilt.
                    if (mCurrentMapService != mapService) {
                        mCurrentMapService = mapService;
                        startActivity(new Intent(this, FishPointAct.class));
                        finish();
                    } else {
                        if (mCurrentMapLayerType != mapLayerType) {
                            mCurrentMapLayerType = mapLayerType;
                            setMapLayerType(mCurrentMapLayerType);
                        } else {
                            refreshPointShowStatus();
                            refreshMapData();
                        }
                    }
                }
                break;
            case REQUEST_CODE_INPUT_LATLNG:
                // resultCode is not checked here, so any reply that carries data is taken. The
                // typed position becomes the pin, the page switches to the input form, and the map
                // animates there.
                double[] position = data.getDoubleArrayExtra("POSITION");
                pinPosition = position;
                pinGeohash = Geohash.encode(position[0], position[1]);
                pageType = PAGE_TYPE_INPUT;
                refreshPageType();

                mapFragment.moveToPointCenterWithAnim(pinPosition[0], pinPosition[1], null, null);
                break;
        }
    }

    private void hideKeyboard(EditText editText) {
        // Focus is requested first so SystemTool works against the given field.
        editText.requestFocus();
        SystemTool.hideKeyboard(this, editText);
    }

    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        SystemTool.showKeyboard(this, editText);
    }

    private void addMyLocationMark(boolean isMoveToMyLocation) {
        // Nothing happens without a saved location. Otherwise the avatar marker is added
        // asynchronously, and the map may also be centred on it.
        if (!TextUtils.isEmpty(myGeohash)) {
            loadAvatar(myGeohash);
            if (isMoveToMyLocation) {
                double[] decode = Geohash.decode(myGeohash);
                mapFragment.moveToPointCenterWithAnim(decode[0], decode[1], null, null);
            }
        }
    }

    //gd map返回的底图内容审图号
    private void setGDMapContentApprovalNumber() {
        if (mapFragment != null) {
            llMapNum.setVisibility(View.VISIBLE);
            String googleContentApprovalNumber = mapFragment.getMapContentApprovalNumber();
            tvMapNum.setText(googleContentApprovalNumber);
            int dp2 = (int) getResources().getDimension(R.dimen.com_map_num_bot_margin_2);
            int offsetPosition = llMapNum.getHeight() + dp2;
            //gd map logo调整
            mapFragment.setGaoDeLogoPosition(offsetPosition);
        }
    }

    /**
     * Toggles each control for the current pageType. A value other than the three constants leaves
     * visibility unchanged.
     */
    private void refreshPageType() {
        switch (pageType) {
            case PAGE_TYPE_VIEW:
                rlSearch.setVisibility(View.VISIBLE);
                rlLatLng.setVisibility(View.VISIBLE);
                llBottomSheet.setVisibility(View.VISIBLE);
                llNavigate.setVisibility(View.VISIBLE);
                llBottomInput.setVisibility(View.GONE);
                ivMyLocation.setVisibility(View.VISIBLE);
                break;
            case PAGE_TYPE_INPUT:
                rlSearch.setVisibility(View.VISIBLE);
                rlLatLng.setVisibility(View.GONE);
                llBottomSheet.setVisibility(View.GONE);
                llNavigate.setVisibility(View.GONE);
                llBottomInput.setVisibility(View.VISIBLE);
                ivMyLocation.setVisibility(View.GONE);
                break;
            case PAGE_TYPE_EDIT:
                rlSearch.setVisibility(View.GONE);
                rlLatLng.setVisibility(View.GONE);
                llBottomSheet.setVisibility(View.GONE);
                llNavigate.setVisibility(View.GONE);
                llBottomInput.setVisibility(View.VISIBLE);
                ivMyLocation.setVisibility(View.GONE);
                break;
        }
    }


    private void rlBackClick() {
	    // An open search overlay is closed first, and Back goes no further.
	    if (flSearchRoot.getVisibility() == View.VISIBLE) {
            flSearchRoot.setVisibility(View.GONE);
            return;
        }
		
        switch (pageType) {
            case PAGE_TYPE_VIEW:
            case PAGE_TYPE_EDIT:
                finish();
                break;
            // Leaving the input form only returns to view mode. Typed values stay until a save or
            // reset, and the coordinate text is rewritten from the pin.
            case PAGE_TYPE_INPUT:
                hideKeyboard(etPointName);
                dismissDepthKeyboard();
                pageType = PAGE_TYPE_VIEW;
                refreshPageType();
                setBottomLocationText(pinPosition[0], pinPosition[1]);
                break;
        }
		
    }

    private void dismissDepthKeyboard() {
        // Slides the depth keyboard back off-screen and clears what was entered. Values already
        // confirmed in mDepthMin and mDepthMax are kept.
        ViewPropertyAnimator.animate(rlDepthKeyboard).translationY(Global.screenHeight).start();
        vKeyboardView.clear();
    }


    private void setBottomLocationText(double lat, double lng) {
        // Longitude comes first, then latitude, in the chosen format. A unit other than DMS, DM or
        // DD leaves the previous text.
        if (MyPreferences.getCoordinateUnit().equals("DMS")) {
            String lngStr = UtilityConversion.getLngDMSString(lng);
            String latStr = UtilityConversion.getLatDMSString(lat);
            String text = lngStr + "," + latStr;
            tvLatLng.setText(text);
        } else if (MyPreferences.getCoordinateUnit().equals("DM")) {
            String lngStr = UtilityConversion.getLngDMString(lng);
            String latStr = UtilityConversion.getLatDMString(lat);
            String text = lngStr + "," + latStr;
            tvLatLng.setText(text);
        } else if (MyPreferences.getCoordinateUnit().equals("DD")) {
            String lngStr = UtilityConversion.getLngDDString(lng);
            String latStr = UtilityConversion.getLatDDString(lat);
            String text = lngStr + "," + latStr;
            tvLatLng.setText(text);
        }
    }

    private void setMapLayerType(int mCurrentMapLayerType) {
        // Any layer type other than 0 is sent to the fragment as 1.
        if (mCurrentMapLayerType == 0) {
            mapFragment.setMapLayerType(0);
        } else {
            mapFragment.setMapLayerType(1);
        }
    }

    private void refreshMapData() {
        // Every refresh clears all markers and re-adds them, including the avatar. Offline places
        // need zoom above 9, so at 9 they are hidden and at 9.5 they show.
        clearMap();
        if (mapZoom > 9) {
            loadOfflineData();//加载离线数据
            //显示离线数据的标记
            handleOfflineDataPoint();
        }
        loadMyPointData();//显示钓点列表
        handleMyPoint();
        addMyLocationMark(false);
    }


    private void loadMyPointData() {
        if (Global.getPointTypeIsShow(0)) {
            if (topLeftD != null && bottomRightD != null) {
                // Min and max are taken because the top-left corner has the larger latitude. This
                // gives the query ordered bounds whatever the map's orientation. If no camera
                // change has happened yet, the previous list stays.
                mScreenFishPointList = DBFishPointHelper.getInstance().getScreenFishPointList(Math.min(topLeftD[0], bottomRightD[0]), Math.max(topLeftD[0], bottomRightD[0]), Math.min(topLeftD[1], bottomRightD[1]), Math.max(topLeftD[1], bottomRightD[1]));
            }
        } else {
            mScreenFishPointList = null;
        }
    }


    private void loadOfflineData() {
        // When every offline category is hidden, the query is skipped and the list cleared.
        if (!isShowCity && !isShowIsland && !isShowLake && !isShowHarbor && !isShowPond && !isShowBrook && !isShowRiver && !isShowBeach && !isShowWharf && !isShowSeawall && !isShowSteck && !isShowReef && !isShowWreck && !isShowOilwell && !isShowMonitor) {
            mScreenOfflineDataList = null;
            return;
        }

        List<Integer> type = new ArrayList<>();
        if (isShowCity) {
            type.add(1);
        }
        if (isShowIsland) {
            type.add(2);
        }
        if (isShowLake) {
            type.add(3);
        }
        if (isShowHarbor) {
            type.add(4);
        }
        if (isShowPond) {
            type.add(5);
        }
        if (isShowBrook) {
            type.add(6);
        }
        if (isShowRiver) {
            type.add(7);
        }
        if (isShowBeach) {
            type.add(8);
        }
        if (isShowWharf) {
            type.add(9);
        }
        if (isShowSeawall) {
            type.add(10);
        }
        if (isShowSteck) {
            type.add(11);
        }
        if (isShowReef) {
            type.add(12);
        }
        if (isShowWreck) {
            type.add(13);
        }
        if (isShowOilwell) {
            type.add(14);
        }
        if (isShowMonitor) {
            type.add(15);
        }

        // The arguments go in the order max latitude, min longitude, min latitude, max longitude.
        // This differs from the fish-point query, and the type list limits the query to the
        // enabled categories.
        mScreenOfflineDataList = DBOfflinePackageHelper.getInstance().queryRectOfflinePackage(Math.max(topLeftD[0], bottomRightD[0]), Math.min(topLeftD[1], bottomRightD[1]), Math.min(topLeftD[0], bottomRightD[0]), Math.max(topLeftD[1], bottomRightD[1]), type, downCountriesStr);
    }

    /**
     * Type 0, the user's own points, is not cached here. loadMyPointData reads it directly from
     * Global.
     */
    private void refreshPointShowStatus() {
        isShowCity = Global.getPointTypeIsShow(1);
        isShowIsland = Global.getPointTypeIsShow(2);
        isShowLake = Global.getPointTypeIsShow(3);
        isShowHarbor = Global.getPointTypeIsShow(4);

        isShowPond = Global.getPointTypeIsShow(5);
        isShowBrook = Global.getPointTypeIsShow(6);
        isShowRiver = Global.getPointTypeIsShow(7);
        isShowBeach = Global.getPointTypeIsShow(8);
        isShowWharf = Global.getPointTypeIsShow(9);
        isShowSeawall = Global.getPointTypeIsShow(10);
        isShowSteck = Global.getPointTypeIsShow(11);
        isShowReef = Global.getPointTypeIsShow(12);
        isShowWreck = Global.getPointTypeIsShow(13);//渔礁=12 船难=13
        isShowOilwell = Global.getPointTypeIsShow(14);
        isShowMonitor = Global.getPointTypeIsShow(15);
    }

    /**
     * Enabling and disabling also swap the blue and gray backgrounds, so the button's look matches
     * its state.
     */
    private void setSavePointButtonEnable(boolean isEnable) {
        if (isEnable) {
            btSavePoint.setEnabled(true);
            btSavePoint.setBackgroundResource(R.drawable.rect_solid_btn_blue_normal);
        } else {
            btSavePoint.setEnabled(false);
            btSavePoint.setBackgroundResource(R.drawable.rect_solid_btn_gray_normal);
        }
    }

    private void createAvatarView(Bitmap resource, String myGeohash) {
        // The layout is inflated twice. contentView is passed unchanged, while markView has its
        // background hidden and shows the round-cropped avatar.
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_my_location, null, true);
        View markView = LayoutInflater.from(this).inflate(R.layout.view_my_location, null, true);
        View ivBgMyLocation = markView.findViewById(R.id.ivBgMyLocation);
        ivBgMyLocation.setVisibility(View.INVISIBLE);
        ImageView ivMyLocation = markView.findViewById(R.id.ivIcon);
        ivMyLocation.setImageBitmap(UtilityImage.toRoundBitmap(resource));
        double[] decode = Geohash.decode(myGeohash);
        mapFragment.addAvatarMarker(decode[0], decode[1], contentView, markView, offset -> {});
    }

    /**
     * A missing avatar URL or a failed download both fall back to the ic_home_username drawable.
     * That drawable is cast to BitmapDrawable.
     */
    private void loadAvatar(String myGeohash) {
        MyInformation.DataBean myInformationData = MyPreferences.getMyInformationData();
        if (myInformationData != null && !TextUtils.isEmpty(myInformationData.getAvatar())) {
            String url = myInformationData.getAvatar();
            Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    createAvatarView(resource, myGeohash);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Drawable mPLacehoHolderAvatar = AppCompatResources.getDrawable(FishPointAct.this, R.drawable.ic_home_username);
                    if (mPLacehoHolderAvatar != null) {
                        Bitmap bitmap = ((BitmapDrawable) mPLacehoHolderAvatar).getBitmap();
                        createAvatarView(bitmap, myGeohash);
                    }
                }
            });
        } else {
            Drawable mPLacehoHolderAvatar = AppCompatResources.getDrawable(FishPointAct.this, R.drawable.ic_home_username);
            if (mPLacehoHolderAvatar != null) {
                Bitmap bitmap = ((BitmapDrawable) mPLacehoHolderAvatar).getBitmap();
                createAvatarView(bitmap, myGeohash);
            }
        }
    }

    private void clearMap() {
        mapFragment.clear();
    }


    private void locationClick() {
        // Centres on the user's position at zoom 13. The camera callback then moves the pin there.
        mapFragment.moveToMyPosition(13f);
    }

    private void latLngClick() {
        // The current pin is passed as the starting value. The reply comes back as
        // REQUEST_CODE_INPUT_LATLNG.
        EditCollectLatLngActivity.start(this, pinPosition, REQUEST_CODE_INPUT_LATLNG);
    }

    private void depthClick() {
        // Makes the keyboard container visible if it was not, hides the soft keyboard, then slides
        // the depth keyboard up from below the screen.
        if (rlDepthKeyboard.getVisibility() != View.VISIBLE) {
            rlDepthKeyboard.setVisibility(View.VISIBLE);
        }
        hideKeyboard(etPointName);
        ViewPropertyAnimator.animate(rlDepthKeyboard).translationY(0).start();
    }

    private void createPointClick() {
        // Without an access token the user is sent to log in instead of opening the form.
        if (TextUtils.isEmpty(MyPreferences.getAccessToken())) {
            LoginNewAct.start(this);
        } else {
            pageType = PAGE_TYPE_INPUT;
            refreshPageType();
        }
    }

    private void navigateClick() {

        // A pin that is not a two-element array cancels navigation silently.
        if (pinPosition == null || pinPosition.length != 2) {

            return;
        }

        NavMapDialog dialog = new NavMapDialog(this);
        dialog.setCallBack(new NavMapDialog.CallBack() {
            @Override
            public void bdBack() {
                dialog.dismiss();
                // This branch converts the pin with gcj02_To_Bd09. It needs myPosition as the
                // start, and without it only a toast is shown.
                double[] bdPosition = NaviUtil.gcj02_To_Bd09(pinPosition[0], pinPosition[1]);
                if (myPosition != null) {
                    NaviUtil.naviByBaidu(FishPointAct.this, myPosition[0], myPosition[1], bdPosition[0], bdPosition[1]);
                } else {
                    ToastHelper.getInstance().showToast(getString(R.string.Home_General_LocateFail));
                }
            }

            @Override
            public void gdBack() {
                dialog.dismiss();
                double[] lcjPosition;
                // With the GAODE map service the pin is used as is. Otherwise it is converted from
                // the GOOGLE coordinate type before naviByGaode is called.
                if (Global.MAP_SERVICE == Global.MAP_GAODE) {
                    lcjPosition = pinPosition;
                } else {
                    CoordinateConverter.CoordType gaodeType = CoordinateConverter.CoordType.GOOGLE;
                    lcjPosition = AmapMapUtil.convertLatLng(FishPointAct.this, gaodeType, pinPosition);
                }
                NaviUtil.naviByGaode(FishPointAct.this, lcjPosition[0], lcjPosition[1], "0");
            }
        });
        dialog.show();

    }

    private void savePointClick() {
        // Ignores a tap while a save is running. The add flow sets the flag itself inside doAdd,
        // after its checks pass.
        if (isSaving) {
            return;
        }
        hideKeyboard(etPointName);
        if (pageAction == 101) {//新增
            doAdd();
        } else {
            isSaving = true;
            doEdit();
        }
    }

    private void doAdd() {
        if (TextUtils.isEmpty(MyPreferences.getAccessToken())) {
            LoginNewAct.start(this);
            return;
        }
        // All stored points are loaded only to count them. Example: a non-VIP user with 10 points
        // gets the dialog offering a VIP purchase or a reward video, and nothing is saved.
        List<FishPointBean> list = DBFishPointHelper.getInstance().loadDataFromDb();
        if (!MyPreferences.isVip() && !MyPreferences.isExperienceVip() && list.size() >= 10) {
            YQJiLiDialog dialog = new YQJiLiDialog(this);
            dialog.setCallBack(new YQJiLiDialog.CallBack() {
                @Override
                public void clickBuyVip() {
                    dialog.dismiss();
                    requestBuyVip();
                }

                @Override
                public void clickWatchVideo() {
                    dialog.dismiss();
                    showRewardAd();
                }
            });
            dialog.show();
            return;
        }
        isSaving = true;
        String geohash = Geohash.encode(pinPosition[0], pinPosition[1]);
        long userno = MyPreferences.getUserNo();
        // A point with the same geohash for the same user already exists, so the save is refused
        // and the flag cleared.
        FishPointBean pointBean = DBFishPointHelper.getInstance().findByGeohashAndUserno(geohash, userno);
        if (pointBean != null) {
            isSaving = false;
            ToastHelper.getInstance().showToast(getString(R.string.Home_Settings_SameFishingPoint));
            return;
        }
        // The new point goes after the current highest position. Example: max 7 gives position 8.
        long maxPosition = DBFishPointHelper.getInstance().getMaxPosition();
        fishPointBean = new FishPointBean();
        fishPointBean.setSpotid(0L);
        fishPointBean.setName(currentPointName);
        fishPointBean.setGeohash(geohash);
        fishPointBean.setStatus(0);
        fishPointBean.setIsLocal(1);
        fishPointBean.setPosition(maxPosition + 1);
        fishPointBean.setHasWeather(0);
        fishPointBean.setUpdateTime(System.currentTimeMillis());
        fishPointBean.setLat(pinPosition[0]);
        fishPointBean.setLng(pinPosition[1]);
        fishPointBean.setIsPublic(1);
        fishPointBean.setUserno(userno);
        String remark = etRemark.getText().toString().trim();
        if (!StringUtils.isStringNull(remark)) {
            fishPointBean.setRemark(remark);
        }
        if (mDepthMin != null && mDepthMax != null) {
            fishPointBean.setElevationMin(mDepthMin);
            fishPointBean.setElevationMax(mDepthMax);
        }
		
		//跳转到新的潮汐页面
		goToTideAct(currentPointName, pinGeohash,-1, fishPointBean, true);
        //存入数据库 本地放入缓存
        saveToDb();
        // The form is cleared before refreshMapData, so the new marker from the database appears
        // and the form starts empty next time.
        resetInputData();
        //列表或者地图上添加标记点
        pageType = PAGE_TYPE_VIEW;
        refreshPageType();
        refreshMapData();
        //同步到服务器
        FishPointModule.syncFishPoint(null, false);
        //通知
        FishPointChangeEvent fishPointChangeEvent = new FishPointChangeEvent(11);
        fishPointChangeEvent.setFishPointBean(fishPointBean);
        EventBus.getDefault().post(fishPointChangeEvent);
        isSaving = false;

    }

    private void doEdit() {
        // Status is set to 1 and the update time is renewed. An empty remark does not clear a
        // stored one, because only a non-empty remark is written.
        fishPointBean.setName(currentPointName);
        fishPointBean.setStatus(1);
        fishPointBean.setUpdateTime(System.currentTimeMillis());
        String remark = etRemark.getText().toString().trim();
        if (!StringUtils.isStringNull(remark)) {
            fishPointBean.setRemark(remark);
        }
        if (mDepthMin != null && mDepthMax != null) {
            fishPointBean.setElevationMin(mDepthMin);
            fishPointBean.setElevationMax(mDepthMax);
        }
        if (mWaterQuality != null) fishPointBean.setWaterQuality(WATER_QUALITY_FIELD[mWaterQuality]);
        if (mBottomMaterial != null)
            fishPointBean.setGeology(BOTTOM_MATERIAL_FIELD[mBottomMaterial]);
        saveToDb();
        // finish does not stop this method, so the sync below still starts.
        backToHome();
        FishPointModule.syncFishPoint(null, false);
    }


    private void saveToDb() {
        // The choice between insert and update follows pageAction, not pageType.
        if (pageAction == 101) {
            DBFishPointHelper.getInstance().insert(fishPointBean);
        } else {
            DBFishPointHelper.getInstance().update(fishPointBean);
        }
    }

    private void backToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // The result carries the whole new point for an add, or only the new name for an edit.
        if (pageAction == 101) {
            intent.putExtra("ACTION", 101);
            intent.putExtra("FISH_POINT_BEAN", fishPointBean);
        } else {
            intent.putExtra("ACTION", 102);
            intent.putExtra("POINT_NAME", fishPointBean.getName());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void resetInputData() {
        // Clearing etPointName fires its watcher, which disables the save button for the blank
        // name.
        currentPointName = "";
        etPointName.setText("");
        etRemark.setText("");
        mDepthMin = null;
        mDepthMax = null;
        tvDepth.setText("");
        mWaterQuality = null;
        mBottomMaterial = null;
    }

    private void goToTideAct(String name, String geohash,long tidalId, FishPointBean fishPointBean, boolean isCreate) {
        TideBean tideBean = new TideBean();
        tideBean.setName(name);
        tideBean.setGeohash(geohash);
        tideBean.setNewCreate(isCreate);
        if (fishPointBean != null) {
            tideBean.setFishPointBean(fishPointBean);
        }
        // A tidalId of -1 means there is no tidal station, so none is set on the TideBean.
        if(tidalId != -1){
            tideBean.setTidalId(String.valueOf(tidalId));
        }
		
		//跳转新版潮汐页面
		Intent intent1 = new Intent(this, NewTideActV2.class);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("object", tideBean);
        intent1.putExtras(bundle1);
        startActivity(intent1);
    }

    private void showSearchPage() {
        flSearchRoot.setVisibility(View.VISIBLE);
        // The field is emptied each time the overlay opens. Old results stay in the list until the
        // next search.
        etSearch.setText("");
        showKeyboard(etSearch);
    }


    private void getCache() {
        // An empty list is set, so this only clears the shown results.
        ArrayList<SearchBeanNew> resultBeans = new ArrayList<>();

        mSearchAdapter.setNewData(resultBeans);
    }

    private void requestSearchData(String input) {
        String adCode = MyPreferences.getCurCity();//当前城市
        // Searches around the current city code from preferences. Each result gets its distance
        // updated before the list is shown.
        mapFragment.requestSearchData(input, 0, adCode, (list) -> {
            for (SearchBeanNew bean : list) {
                bean.updateDistance(FishPointAct.this);
            }
            mSearchAdapter.setNewData(list);
        });
    }

    //点击marker回调接口
    private final CombinationMapFragment.OnMarkerClickListener onMarkerClickListener = new CombinationMapFragment.OnMarkerClickListener() {
        // Always returns true, and a null marker payload is ignored. Every handled type, own point
        // or offline place, just opens the fragment's info window.
        @Override
        public boolean onMarkerClick(Object extraInfo) {
            MarkerInfoBean markerInfoBean = (MarkerInfoBean) extraInfo;
            if (markerInfoBean == null){
                return true;
            }
            switch (markerInfoBean.getType()) {
                case 0:
                    mapFragment.handleInfoWindow();
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    mapFragment.handleInfoWindow();
                    break;
            }
            return true;
        }
    };

    //地图事件回调
    private final CombinationMapFragment.MapCombinationEvent mapCombinationEvent = new CombinationMapFragment.MapCombinationEvent() {

        @Override
        public void onMapLoaded() {
            setGDMapContentApprovalNumber();
            onMapLoadFinish();
        }

        @Override
        public void onCameraChangeFinish(double[] pinPosition, float mapZoom) {
            // The pin and its geohash are updated first, then the screen corners. refreshMapData
            // then uses both corners to query the database.
            FishPointAct.this.pinPosition = pinPosition;
            pinGeohash = Geohash.encode(FishPointAct.this.pinPosition[0], FishPointAct.this.pinPosition[1]);
            FishPointAct.this.mapZoom = mapZoom;
            setBottomLocationText(FishPointAct.this.pinPosition[0], FishPointAct.this.pinPosition[1]);
            topLeftD = mapFragment.fromScreenLocation(topLeftPoint);
            bottomRightD = mapFragment.fromScreenLocation(bottomRightPoint);
            refreshMapData();
        }

        @Override
        public void onCameraMoveStart() {

        }
    };

    /**
     * The add flow starts locating and, if a location is already saved, enables the create button
     * and centres the map. The edit flow centres on the edited point's geohash at zoom 13.
     */
    private void onMapLoadFinish() {
        if (pageAction == 101) {
            startToLocation();
            myGeohash = MyPreferences.getMyLocation();
            if (!StringUtils.isStringNull(myGeohash)) {
                myPosition = Geohash.decode(myGeohash);
                setCreatePointButtonEnable();
                clearMap();
                if (StringUtils.isStringNull(mPointGeohash)) {
                    addMyLocationMark(true);
                } else {
                    addMyLocationMark(false);
                    mapFragment.moveToPointCenter(mPointGeohash, 13f);
                }
            }
        } else {
            mapFragment.moveToPointCenter(pinGeohash, 13f);
        }
    }

    private void setCreatePointButtonEnable() {
        btCreatePoint.setEnabled(true);
        btCreatePoint.setTextColor(getResources().getColor(R.color.public_blue));
        btCreatePoint.setBackgroundResource(R.drawable.rect_stroke_btn_blue_normal);
    }

    private void setDepthText(int min, int max) {
        // Example: min 2 and max 5 give "2-5" followed by the localised metre string.
        String text = min + "-" + max + getString(R.string.Home_Settings_Meter);
        tvDepth.setText(text);
    }

    //点击infoWindow view触发接口（需要单独处理业务的view需要用到）
    private final CombinationMapFragment.InfoWindowGenerator infoWindowGenerator = new CombinationMapFragment.InfoWindowGenerator() {

        @Override
        public View generateInfoWindow(Object extraInfo) {
            View view = null;
            MarkerInfoBean markerInfoBean = (MarkerInfoBean) extraInfo;
            // Own points open the tide page by name and geohash only. Offline places also pass
            // their tidalId and use the Chinese name when LanguageUtil reports China.
            switch (markerInfoBean.getType()) {
                case 0:
                    if (mWindowTitle == null) {
                        mWindowTitle = (TextView) View.inflate(Global.CONTEXT, R.layout.info_window_title, null);
                    }
                    final FishPointBean pointBean = (FishPointBean) markerInfoBean.getData();
                    mWindowTitle.setText(pointBean.getName());
                    mWindowTitle.setOnClickListener(v -> goToTideAct(pointBean.getName(), pointBean.getGeohash(),-1, null, false));
                    view = mWindowTitle;
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    if (mWindowTitle == null) {
                        mWindowTitle = (TextView) View.inflate(Global.CONTEXT, R.layout.info_window_title, null);
                    }
					
                    final OfflinePackage offlineBean = (OfflinePackage) markerInfoBean.getData();
                    final String name = LanguageUtil.getInstance().isChina() ? offlineBean.getCnName() : offlineBean.getName();
                    mWindowTitle.setText(name);

                    mWindowTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Loger.i(tag, "---offlineBean:" + offlineBean.toString());
                            goToTideAct(name, offlineBean.getGeohash(),offlineBean.getTidalId(), null, false);
                        }
                    });
					
                    view = mWindowTitle;
                    break;
            }
            return view;
        }
    };

    private void requestBuyVip() {
        // The loading dialog is closed on both outcomes. Only success goes on to the buy dialog.
        showLoadingDialog();
        ComPayRequest.requestProducts(this, new ComPayRequest.ProductsCallBack() {
            @Override
            public void requestProductsOnFailure() {
                dismissLoadingDialog();
            }

            @Override
            public void requestProductsOnSuccess(MemberInfo info) {
                dismissLoadingDialog();
                showVipBuyDialog(info);//去购买
            }
        });
    }

    private YQRewardVideoHelper mYQRewardVideoHelper;
    /**
     * The helper is created once and reused. A finished video only closes an open buy dialog, and
     * the loading dialog closes when the ad loads or fails.
     */
    private void showRewardAd() {
        if (mYQRewardVideoHelper == null) {
            mYQRewardVideoHelper = new YQRewardVideoHelper(this, new YQRewardVideoHelper.CallBack() {

                @Override
                public void onReward() {
                    //reward看完视频奖励
                    if (mVipBuyDialog != null && mVipBuyDialog.isShowing()) {
                        mVipBuyDialog.dismiss();
                    }
                }

                @Override
                public void onADLoad() {
                    dismissLoadingDialog();
                }

                @Override
                public void onError() {
                    dismissLoadingDialog();
                }
            });
        }

        showLoadingDialog();
        mYQRewardVideoHelper.showLoadAd();
    }

    private void showVipBuyDialog(MemberInfo info) {
        // The dialog and its callback are created once. setData runs after show on every call, so
        // the dialog shows the latest products.
        if (mVipBuyDialog == null) {
            mVipBuyDialog = new VipToBuyDialog(FishPointAct.this);
            mVipBuyDialog.setCallBack(new VipToBuyDialog.CallBack() {
                @Override
                public void onBuyVip(MemberInfo info) {
                    showVipSelectPayDialog(info);
                }

                @Override
                public void toWatchRewardAd() {
                    //看视频
                    showRewardAd();
                }
            });
        }
        mVipBuyDialog.show();
        mVipBuyDialog.setData(info);
    }

    private void showVipSelectPayDialog(MemberInfo info) {
        if (mVipSelectPayDialog == null) {
            mVipSelectPayDialog = new VipToPayDialog(FishPointAct.this);
            // Choosing a product creates an order. The reply either opens AliPay with the order
            // string or passes the pre-pay fields to WxPay.
            mVipSelectPayDialog.setCallBack((productId, orderType, productName, cny, usd) ->
                    ComPayRequest.requestCreateOrder(FishPointAct.this,
                            new ComPayRequest.CreateOrderCallBack() {
                                @Override
                                public void requestCreateOrderOnFailure() {

                                }

                                @Override
                                public void requestCreateOrderOnSuccess(String orderInfo) {
                                    //ali pay
                                    AliPay aliPay = new AliPay(new AliPay.CallBack() {

                                        @Override
                                        public void onSuccess() {
                                            Toast.makeText(FishPointAct.this, R.string.Home_Settings_PaymentSuccess, Toast.LENGTH_SHORT).show();
                                            // ComPay.paySuccess is called only on the AliPay
                                            // success callback.
                                            ComPay.paySuccess(FishPointAct.this, "Alipay", cny);
                                        }

                                        @Override
                                        public void onFailure() {
                                            Toast.makeText(FishPointAct.this, R.string.Home_Settings_Cancellation, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    aliPay.toAliPay(FishPointAct.this, orderInfo);
                                }

                                @Override
                                public void requestPreWechatPayOnFailure() {

                                }

                                @Override
                                public void requestPreWechatPayOnSuccess(String appID,
                                                                         String partnerid, String prepayid, String packageValue,
                                                                         String noncestr, long timestamp, String signValue) {
                                    // The price is stored before handing off to WxPay, because no
                                    // completion callback returns here on that path.
                                    ComPay.setWxSaveCny(cny);
                                    WxPay.toWeChat(FishPointAct.this, appID, partnerid, prepayid,
                                            packageValue, noncestr, timestamp, signValue);
                                }
                            }, productId, orderType, productName));
        }

        mVipSelectPayDialog.show();
        mVipSelectPayDialog.setData(info);
    }


    public void showGuideView1(View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view).setAlpha(150).setHighTargetCorner(20).setHighTargetPadding(10).setOverlayTarget(false).setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        // The guide is created and shown through post, so it runs after the target view has been
        // attached and laid out.
        view.post(() -> builder.createGuide().show(FishPointAct.this));
    }
}
