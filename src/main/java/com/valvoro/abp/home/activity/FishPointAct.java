/*
 * Map screen where the user browses fishing points and creates or edits a point of their own. A
 * CombinationMapFragment reports each finished camera move. The activity then takes the screen
 * centre as the pin (pinPosition/pinGeohash), shows its coordinates and reverse-geocoded address,
 * and reloads the markers inside the visible rectangle from the local databases. pageType switches
 * the controls between viewing, entering a new point and editing. pageAction, read from the intent
 * (101 new, 102 edit), decides whether gestures and location tracking run and whether saving
 * inserts or updates. Name, remark, depth, water quality and bottom material are kept in fields
 * and copied into a FishPointBean on save, which is then stored and synced if the user is logged
 * in.
 */
package com.valvoro.abp.home.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.CoordinateConverter;
import com.blog.www.guideview.GuideBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.valvoro.R;
import com.valvoro.abp.home.adapter.SearchAdapterNew;
import com.valvoro.abp.home.bean.MarkerInfoBean;
import com.valvoro.abp.home.bean.SearchBeanNew;
import com.valvoro.abp.home.fragment.CombinationMapFragment;
import com.valvoro.abp.home.newMap.AmapMapUtil;
import com.valvoro.abp.home.view.DepthKeyboardView;
import com.valvoro.abp.login.act.LoginAct;
import com.valvoro.abp.payment.dialog.TipsVipDialpg;
import com.valvoro.abp.tideweather.tidev2.act.NewTideActV2;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.abp.tideweather.tidev2.util.CatchDetailsUtil;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.FishPointStore;
import com.valvoro.androidFlux.stores.LocationStore;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.DBHelper.DBOfflinePackageHelper;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.publicDB.model.OfflinePackage;
import com.valvoro.event.FishPointChangeEvent;
import com.valvoro.main.act.HomeActivity;
import com.valvoro.module.FishPointModule;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.service.LocationService;
import com.valvoro.util.Global;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UtilityConversion;
import com.valvoro.util.map.LocationUtils;
import com.valvoro.util.map.NaviUtil;
import com.valvoro.util.system.SystemTool;
import com.valvoro.util.system.ToastHelper;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.location.places.ui.SupportPlaceAutocompleteFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 地图定点页面
 */

public class FishPointAct extends AppCompatActivity {

	@Bind(R.id.flMap)
	FrameLayout					flMap;					//地图框
	@Bind(R.id.rlBack)
	RelativeLayout				rlBack;					//返回按钮
	@Bind(R.id.rlSearch)
	RelativeLayout				rlSearch;				//搜索按钮
	@Bind(R.id.rlMapSetting)
	RelativeLayout				rlMapSetting;			//地图设置按钮
	@Bind(R.id.rlLatLng)
	RelativeLayout				rlLatLng;				//经纬度布局
	@Bind(R.id.ivMyLocation)
	ImageView					ivMyLocation;			//我的位置按钮
	@Bind(R.id.llBottomSheet)
	LinearLayout				llBottomSheet;			//底部BottomSheet
	@Bind(R.id.llNavigate)
	LinearLayout				llNavigate;				//导航
	@Bind(R.id.tvName)
	TextView					tvName;					//底部BottomSheet名称
	@Bind(R.id.btCreatePoint)
	TextView					btCreatePoint;			//创建鱼点按钮
	@Bind(R.id.tvAddress)
	TextView					tvAddress;				//地址文本
	@Bind(R.id.llBottomInput)
	LinearLayout				llBottomInput;			//底部输入框
	@Bind(R.id.etPointName)
	EditText					etPointName;			//鱼点名称输入框
	@Bind(R.id.tvLatLng)
	TextView					tvLatLng;				//经纬度文本
	@Bind(R.id.tvDepth)
	TextView					tvDepth;				//深度文本
	@Bind(R.id.tvQuality)
	TextView					tvQuality;				//水质文本
	@Bind(R.id.tvBottomMaterial)
	TextView					tvBottomMaterial;		//底质文本
	@Bind(R.id.rlDepth)
	RelativeLayout				rlDepth;				//深度布局
	@Bind(R.id.rlQuality)
	RelativeLayout				rlQuality;				//水质布局
	@Bind(R.id.rlBottomMaterial)
	RelativeLayout				rlBottomMaterial;		//底质布局
	@Bind(R.id.etRemark)
	EditText					etRemark;				//备注输入框
	@Bind(R.id.btSavePoint)
	TextView					btSavePoint;			//鱼点保存按钮
	@Bind(R.id.rlDepthKeyboard)
	RelativeLayout				rlDepthKeyboard;		//深度键盘布局
	@Bind(R.id.vKeyboardView)
	DepthKeyboardView			vKeyboardView;			//深度键盘
	@Bind(R.id.flSearchRoot)
	FrameLayout					flSearchRoot;			//搜索总布局
	@Bind(R.id.llSearchBarCommon)
	LinearLayout				llSearchBarCommon;		//普通样式搜索栏
	@Bind(R.id.flSearchBarGoogle)
	FrameLayout					flSearchBarGoogle;		//Google样式搜索栏
	@Bind(R.id.etSearch)
	EditText					etSearch;				//搜索框
	@Bind(R.id.tvCancel)
	TextView					tvCancel;				//搜索取消按钮
	@Bind(R.id.rvSearch)
	RecyclerView				rvSearch;				//搜索列表
	/**
	 * These three values are the only cases refreshPageType handles.
	 */
	public static final int		PAGE_TYPE_VIEW			= 0;	//浏览页
	public static final int		PAGE_TYPE_INPUT			= 1;	//输入页
	public static final int		PAGE_TYPE_EDIT			= 2;	//编辑页
	private int					pageType;						//页面类型，0浏览，1新建鱼点，2编辑鱼点
	/**
	 * Read from the intent extra "ACTION" with 101 as the default, so a caller that passes no
	 * extra opens the new-point mode.
	 */
	private int					pageAction;						//页面操作，101新建鱼点，102编辑鱼点
	/**
	 * Both limits count weighted units, not characters: a char for which StringUtils.checkChar is
	 * true counts 1 and any other counts 2. A 20-unit name therefore fits 20 of the first kind or
	 * 10 of the second.
	 */
	private static final int	REMARK_MAX_LENGTH		= 140;	//备注字数限制
	private static final int	POINT_NAME_MAX_LENGTH	= 20;	//鱼点名称字数限制
	/**
	 * Request codes that onActivityResult uses to tell the map settings result from the coordinate
	 * input result.
	 */
	private static final int	REQUEST_CODE_MAP_SETTING= 0;
	private static final int	REQUEST_CODE_INPUT_LATLNG= 1;

	/**
	 * Marker icons for the offline point types. handleOfflineDataPoint picks one by the type
	 * number 1 to 15.
	 */
	private static final int	POINT_RES_ID_ISLAND		= R.drawable.public_point_map_island;
	private static final int	POINT_RES_ID_BROOK		= R.drawable.public_point_map_brook;
	private static final int	POINT_RES_ID_REEF		= R.drawable.public_point_map_reef;
	private static final int	POINT_RES_ID_WHARF		= R.drawable.public_point_map_wharf;
	private static final int	POINT_RES_ID_CITY		= R.drawable.public_point_map_city;
	private static final int	POINT_RES_ID_SEAWALL	= R.drawable.public_point_map_seawall;
	private static final int	POINT_RES_ID_BEACH		= R.drawable.public_point_map_beach;
	private static final int	POINT_RES_ID_POND		= R.drawable.public_point_map_pond;
	private static final int	POINT_RES_ID_LAKE		= R.drawable.public_point_map_lake;
	private static final int	POINT_RES_ID_HARBOR		= R.drawable.public_point_map_harbor;
	private static final int	POINT_RES_ID_RIVER		= R.drawable.public_point_map_river;
	private static final int	POINT_RES_ID_WRECK		= R.drawable.public_point_map_wreck;
	private static final int	POINT_RES_ID_STECK		= R.drawable.public_point_map_steck;
	private static final int	POINT_RES_ID_OIL_WELL	= R.drawable.public_point_map_oilwell;
	private static final int	POINT_RES_ID_MONITOR	= R.drawable.public_point_map_monitor;
	private static final int	POINT_RES_ID_MY			= R.drawable.map_point_collect;

	/**
	 * One flag per offline point type 1 to 15, loaded by refreshPointShowStatus. Type 0, the
	 * user's own points, is read directly in loadMyPointData instead.
	 */
	private boolean				isShowCity;				//显示城市
	private boolean				isShowIsland;			//显示岛屿
	private boolean				isShowLake;				//显示湖泊
	private boolean				isShowHarbor;			//显示码头
	private boolean				isShowPond;				//显示池塘
	private boolean				isShowBrook;			//显示浅滩
	private boolean				isShowRiver;			//显示江河
	private boolean				isShowBeach;			//显示海岸
	private boolean				isShowWharf;			//显示专业码头
	private boolean				isShowSeawall;			//显示海堤
	private boolean				isShowSteck;			//显示暗礁
	private boolean				isShowReef;				//显示礁石
	private boolean				isShowWreck;			//显示沉船
	private boolean				isShowOilwell;			//显示油井
	private boolean				isShowMonitor;			//显示监测点

	private FishPointBean		fishPointBean;

	/**
	 * mWaterQuality and mBottomMaterial are indexes, not values: null means nothing was chosen.
	 */
	private Integer				mWaterQuality;
	private Integer				mBottomMaterial;
	/**
	 * Stored strings in the same order as the display labels in CatchDetailsUtil, so one index
	 * serves both. For example, index 1 saves "good" and shows the second label.
	 */
	public static String[]		WATER_QUALITY_FIELD		= {"excellent","good","average","bad","too_bad","unknow"};
	public static String[]		BOTTOM_MATERIAL_FIELD	= {"sand","muddy","reef","aquatic","coral","unknow"};
	/**
	 * Depth range in whole meters, set only together by the depth keyboard or from the edited
	 * bean. doEdit and doAdd copy them only when both are non-null.
	 */
	private Integer				mDepthMin;
	private Integer				mDepthMax;

	private double[]			myPosition;				//我的位置
	/**
	 * Display name passed to the weather screen for the pin location.
	 */
	private String				SELECTED_POSITION		= StringUtils.getString(R.string.New_Homepage_MarkedLocation);
	private String				pinGeohash;
	/**
	 * Latitude at [0] and longitude at [1], as setBottomLocationText(lat, lng) reads it. It
	 * follows the map centre after each camera move.
	 */
	private double[]			pinPosition;
	/**
	 * Starts at 0 and is written in the same callback as topLeftD and bottomRightD.
	 */
	private float				mapZoom;
	private String				myGeohash;
	private String				mPointGeohash;

	/**
	 * Screen corners in pixels. After each camera move they are converted to map coordinates in
	 * topLeftD and bottomRightD, which bound the database queries.
	 */
	private Point				topLeftPoint;
	private Point				bottomRightPoint;
	private double[]			topLeftD;
	private double[]			bottomRightD;

	private ActionSheetDialog	mWaterQualityDialog;	//水质选择
	private ActionSheetDialog	mBottomMaterialDialog;	//底质选择
	private ActionSheetDialog	mNaviDialog;			//地图导航导航软件选择
	/**
	 * Names of the navigation apps found when mNaviDialog was first built. Dialog positions index
	 * into this list.
	 */
	private List<String>		mNaviPackages			= new ArrayList<>();
	private String				tag						= "FishPointAct";
	/**
	 * While true, clearMap leaves existing markers in place.
	 */
	private boolean				isRefreshingData		= false;	//为true时不清除地图标记
	private boolean				isSaving				= false;	//防止重复点击保存按钮
	private String				currentPointName;				//当前输入的鱼点名称
	private String				editOldPointName;

	private CombinationMapFragment	mapFragment;				//地图Fragment
    private SupportPlaceAutocompleteFragment mSupportPlaceAutocompleteFragment;
	private FishPointStore		fishPointStore;
	private Dispatcher			dispatcher;
	private List<FishPointBean>	mScreenFishPointList;//当前屏幕内的数据
	private List<OfflinePackage> mScreenOfflineDataList;	//用于在屏幕内显示的离线数据
	/**
	 * Filter string computed once when the activity is created and passed to every offline point
	 * query.
	 */
	private String				downCountriesStr	= DBOfflinePackageHelper.getInstance().getLikeStr();
	private int mCurrentMapService;
	private int mCurrentMapLayerType;
	private SearchAdapterNew	mSearchAdapter;			//搜索列表适配器
	private String				mSearchText;			//当前搜索文本

	/**
	 * Callbacks from the map fragment. Map readiness and camera moves both flow back into the
	 * activity from here.
	 */
	private CombinationMapFragment.MapCombinationEvent mapCombinationEvent = new CombinationMapFragment.MapCombinationEvent() {
		@Override
		public void onMapReady(GoogleMap googleMap) {
			// Both the ready and the loaded callbacks lead to the same start-up step.
			onMapLoadFinish();
		}

		@Override
		public void onMapLoaded() {
			onMapLoadFinish();
		}

		@Override
		public void onCameraMoveStart() {}

		@Override
		public void onCameraChangeFinish(double[] position, float zoom) {
			pinPosition = position;
			pinGeohash = Geohash.encode(pinPosition[0], pinPosition[1]);
			mapZoom = zoom;
			setBottomLocationText(pinPosition[0], pinPosition[1]);
			mapFragment.getAddress(position[0], position[1]);
			topLeftD = mapFragment.fromScreenLocation(topLeftPoint);
			bottomRightD = mapFragment.fromScreenLocation(bottomRightPoint);
			refreshMapData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Binding must come before init, because init already changes view visibility and
		// translation. init must run before initFragment and refreshPageType, because both read
		// pageAction and pageType.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fish_point);
		ButterKnife.bind(this);

		initDependencies();
		init();
		initFragment();
		refreshPageType();
		initViews();
		initListener();
		initSearch();

        // The flag is set before the guide is shown, so the gesture guide appears only on the
        // first visit.
        if(!MyPreferences.isShowMapGestureGuideView()){
            MyPreferences.setShowMapGestureGuideView(true);
            showGuideView1(flMap);
        }
	}

	/**
	 * Registers this activity and a new FishPointStore with the shared Dispatcher; onDestroy
	 * unregisters the same pair.
	 */
	private void initDependencies() {
		dispatcher = Dispatcher.get();
		fishPointStore = new FishPointStore();
		dispatcher.register(this, fishPointStore);
	}

	/**
	 * Prepares state that initFragment and the camera callback depend on. The bottom-right corner
	 * is the full screen size from Global.
	 */
	private void init() {
		pinPosition = new double[2];
		topLeftPoint = new Point(0, 0);
		bottomRightPoint = new Point(Global.screenWidth, Global.screenHeight);
		mCurrentMapService = MyPreferences.getMapService();
		mCurrentMapLayerType = MyPreferences.getMapLayerType();

		refreshPointShowStatus();
		// MAP_SERVICE is written to Global here and later read by initFragment and the navigation
		// dialog. Exactly one of the two search bars is shown for MAP_GAODE or MAP_GOOGLE; for any
		// other value both keep their layout visibility.
		Global.MAP_SERVICE = AppCache.getInstance().getMapServer(Global.CONTEXT);
		Loger.i(tag, "init Global.MAP_SERVICE : " + Global.MAP_SERVICE);
		if (Global.MAP_SERVICE == Global.MAP_GAODE) {
			llSearchBarCommon.setVisibility(View.VISIBLE);
			flSearchBarGoogle.setVisibility(View.GONE);
		} else if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
			llSearchBarCommon.setVisibility(View.GONE);
			flSearchBarGoogle.setVisibility(View.VISIBLE);
		}

		Intent intent = getIntent();

		pageAction = intent.getIntExtra("ACTION", 101);
		// An optional point to centre on. onMapLoadFinish and the location callback use it instead
		// of the device location when it is present.
		mPointGeohash = intent.getStringExtra("GEOHASH");
		if (pageAction == 102) {
			initEditData(intent);
			pageType = PAGE_TYPE_EDIT;
		} else {
			pageType = PAGE_TYPE_VIEW;
		}
		//深度键盘初始移到屏幕下方
		rlDepthKeyboard.setTranslationY(Global.screenHeight);
	}

	/**
	 * Loads the point by the geohash and userno extras and fills the inputs from it. The pin is
	 * decoded from the stored geohash. Quality and material strings are turned into indexes by
	 * linear search; a string not in the field arrays leaves the index null and the label empty.
	 */
	private void initEditData(Intent intent) {
		Long userno = (Long) intent.getSerializableExtra("FISH_POINT_BEAN_USERNO");
		String geohash = intent.getStringExtra("FISH_POINT_BEAN_GEOHASH");
		fishPointBean = DBFishPointHelper.getInstance().findByGeohashAndUserno(geohash, userno);
		editOldPointName = fishPointBean.getName();
		currentPointName = editOldPointName;

		pinGeohash = fishPointBean.getGeohash();
		pinPosition = Geohash.decode(pinGeohash);

		String remark = fishPointBean.getRemark();
		if (!StringUtils.isStringNull(remark)) {
			etRemark.setText(remark);
		}
		mDepthMin = fishPointBean.getElevationMin();
		mDepthMax = fishPointBean.getElevationMax();
		if (mDepthMin != null && mDepthMax != null) {
			setDepthText(mDepthMin, mDepthMax);
		}
		String waterQuality = fishPointBean.getWaterQuality();
		if (!StringUtils.isStringNull(waterQuality)) {
			for (int i = 0; i < WATER_QUALITY_FIELD.length; i++) {
				if (WATER_QUALITY_FIELD[i].equals(waterQuality)) {
					mWaterQuality = i;
					break;
				}
			}
			if (mWaterQuality != null) {
				tvQuality.setText(CatchDetailsUtil.WATER_QUALITY[mWaterQuality]);
			}
		}
		String geology = fishPointBean.getGeology();
		if (!StringUtils.isStringNull(geology)) {
			for (int i = 0; i < BOTTOM_MATERIAL_FIELD.length; i++) {
				if (BOTTOM_MATERIAL_FIELD[i].equals(geology)) {
					mBottomMaterial = i;
					break;
				}
			}
			if (mBottomMaterial != null) {
				tvBottomMaterial.setText(CatchDetailsUtil.BOTTOM_MATERIAL[mBottomMaterial]);
			}
		}
	}

	/**
	 * Adds the map fragment with listeners and arguments attached before commit.
	 * ALL_GESTURES_ENABLE is true only for pageAction 101, so an edited point cannot be dragged
	 * away from. The place autocomplete fragment is added only for MAP_GOOGLE.
	 */
	private void initFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction mapTransaction = fragmentManager.beginTransaction();
		mapFragment = new CombinationMapFragment();
		mapFragment.setEvent(mapCombinationEvent);
		mapFragment.setGeocodeSearchListener(geocodeSearchListener);
		mapFragment.setMarkerClickListener(onMarkerClickListener);
		mapFragment.setInfoWindowGenerator(infoWindowGenerator);
		Bundle mapArgs = new Bundle();
		mapArgs.putInt("MAP_TYPE", mCurrentMapLayerType);
		mapArgs.putBoolean("ALL_GESTURES_ENABLE", pageAction == 101);
		mapFragment.setArguments(mapArgs);
		mapTransaction.replace(R.id.flMap, mapFragment);
		mapTransaction.commit();

		if (Global.MAP_SERVICE == Global.MAP_GOOGLE) {
			FragmentTransaction searchTransaction = fragmentManager.beginTransaction();
			mSupportPlaceAutocompleteFragment = new SupportPlaceAutocompleteFragment();
			mSupportPlaceAutocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
				@Override
				public void onPlaceSelected(Place place) {
					// Choosing a place closes the search overlay and animates the camera there.
					// The camera callback then moves the pin to it.
					LatLng latLng = place.getLatLng();
					flSearchRoot.setVisibility(View.GONE);
					hideKeyboard(etSearch);
					mapFragment.moveToPointCenterWithAnim(latLng.latitude, latLng.longitude);
				}

				@Override
				public void onError(Status status) {

				}
			});
			searchTransaction.replace(R.id.flSearchBarGoogle, mSupportPlaceAutocompleteFragment);
			searchTransaction.commit();
		}
	}

	/**
	 * Rebuilds all markers. Offline points are drawn only when zoom is above 9.0: at 9.0 exactly,
	 * only the user's own points and the location mark appear. Because mapZoom stays 0 until the
	 * first camera callback, which also sets the corners, the zoom check also ensures the offline
	 * query has bounds.
	 */
	private void refreshMapData() {
		clearMap();
		if (mapZoom > 9.0F) {
			loadOfflineData();
			handleOfflineDataPoint();
		}
		loadMyPointData();
		handleMyPoint();
		addMyLocationMark(false);
	}

    /**
     * Writes the address only in view mode, with the distance from the current location to the pin
     * appended after two spaces.
     */
    private CombinationMapFragment.OnGeocodeSearchListener geocodeSearchListener = new CombinationMapFragment.OnGeocodeSearchListener(){
        @Override
        public void onRegeocodeSearched(String address) {
            if (pageType == PAGE_TYPE_VIEW) {
                String distance = LocationUtils.getFormatDistance(Geohash.encode(pinPosition[0], pinPosition[1]));
                tvAddress.setText(address + "  " + distance);
            }
        }
    };



	/**
	 * In new-point mode it starts location updates and uses the last stored location geohash at
	 * once. When that exists, the create button is enabled and the map either animates to the user
	 * or centres on the GEOHASH extra while still drawing the location mark. In edit mode it only
	 * centres on the edited point.
	 */
	private void onMapLoadFinish() {
		if (pageAction == 101) {
			//开始定位
			LocationService.getLocationService().startLocation(this);
            myGeohash = MyPreferences.getMyLocation();
			if (!StringUtils.isStringNull(myGeohash)) {
				myPosition = Geohash.decode(myGeohash);
				setCreatePointButtonEnable(true);
				clearMap();
				if (StringUtils.isStringNull(mPointGeohash)) {
					addMyLocationMark(true);
				} else {
					// 带有指定坐标时，移到该坐标
					addMyLocationMark(false);
					mapFragment.moveToPointCenter(mPointGeohash);
				}
			}
		} else {
			mapFragment.moveToPointCenter(pinGeohash);
		}
	}

	/**
	 * 清除标记
	 */
	private void clearMap() {
		if (isRefreshingData) {
			return;
		}
		mapFragment.clear();
	}

	/**
	 * Builds the list of enabled type numbers 1 to 15 (the same numbers used as marker types) and
	 * queries the offline points inside the visible rectangle. Max/min are taken per axis so the
	 * corners' order does not matter. If no type is enabled, the list is set to null and no query
	 * runs.
	 */
	private void loadOfflineData() {
		if (isShowCity || isShowIsland || isShowLake || isShowHarbor || isShowPond || isShowBrook || isShowRiver || isShowBeach || isShowWharf || isShowSeawall || isShowSteck || isShowReef || isShowWreck || isShowOilwell || isShowMonitor ) {
			List<Integer> types = new ArrayList<>();
			if (isShowCity) {
				types.add(1);
			}
			if (isShowIsland) {
				types.add(2);
			}
			if (isShowLake) {
				types.add(3);
			}
			if (isShowHarbor) {
				types.add(4);
			}
			if (isShowPond) {
				types.add(5);
			}
			if (isShowBrook) {
				types.add(6);
			}
			if (isShowRiver) {
				types.add(7);
			}
			if (isShowBeach) {
				types.add(8);
			}
			if (isShowWharf) {
				types.add(9);
			}
			if (isShowSeawall) {
				types.add(10);
			}
			if (isShowSteck) {
				types.add(11);
			}
			if (isShowReef) {
				types.add(12);
			}
			if (isShowWreck) {
				types.add(13);
			}
			if (isShowOilwell) {
				types.add(14);
			}
			if (isShowMonitor) {
				types.add(15);
			}

			mScreenOfflineDataList = DBOfflinePackageHelper.getInstance().queryRectOfflinePackage(
					Math.max(topLeftD[0], bottomRightD[0]),
					Math.min(topLeftD[1], bottomRightD[1]),
					Math.min(topLeftD[0], bottomRightD[0]),
					Math.max(topLeftD[1], bottomRightD[1]),
					types,
					downCountriesStr
			);
		} else {
			mScreenOfflineDataList = null;
		}
	}

    /**
     * Reloads the per-type visibility settings. onActivityResult calls it again after the map
     * settings screen returns.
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
        isShowWreck = Global.getPointTypeIsShow(13);
        isShowOilwell = Global.getPointTypeIsShow(14);
        isShowMonitor = Global.getPointTypeIsShow(15);
	}

	/**
	 * Queries the user's points in the rectangle (min lat, max lat, min lng, max lng). When the
	 * corners are still null, the previous list is kept.
	 */
	private void loadMyPointData() {
		if (Global.getPointTypeIsShow(0)) {
			if (topLeftD != null && bottomRightD != null) {
				mScreenFishPointList = DBFishPointHelper.getInstance().getScreenFishPointList(
						Math.min(topLeftD[0], bottomRightD[0]),
						Math.max(topLeftD[0], bottomRightD[0]),
						Math.min(topLeftD[1], bottomRightD[1]),
						Math.max(topLeftD[1], bottomRightD[1])
				);
			}
		} else {
			mScreenFishPointList = null;
		}
	}

	/**
	 * 添加我的位置标记
	 */
	private void addMyLocationMark(boolean isAnimate) {
		// Without a known location geohash, no mark is drawn.
		if (!StringUtils.isStringNull(myGeohash)) {
			mapFragment.addMyLocationMark(myGeohash, isAnimate);
		}
	}

	/**
	 * Returns true in every case, including a null tag. Both known type groups open the info
	 * window through the fragment.
	 */
	private CombinationMapFragment.OnMarkerClickListener onMarkerClickListener = new CombinationMapFragment.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Object object) {
			MarkerInfoBean markerInfoBean = (MarkerInfoBean)object;
			if (markerInfoBean == null) {
				return true;
			}

			switch (markerInfoBean.getType()) {
				case 0:
					FishPointBean myBean = (FishPointBean) markerInfoBean.getData();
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
					OfflinePackage offlineBean = (OfflinePackage) markerInfoBean.getData();
					mapFragment.handleInfoWindow();
					break;
				default:
					break;
			}

			return true;
		}
	};

	/**
	 * A single title view, inflated on first use and shared by all markers. Its text and click
	 * listener are replaced each time a window is generated.
	 */
	private TextView mWindowTitle;
	private CombinationMapFragment.InfoWindowGenerator infoWindowGenerator = new CombinationMapFragment.InfoWindowGenerator() {
		@Override
		public View generateInfoWindow(Object object) {
			MarkerInfoBean markerInfoBean = (MarkerInfoBean)object;
			switch (markerInfoBean.getType()) {
				case 0:
					if (mWindowTitle == null) {
						mWindowTitle = (TextView) View.inflate(Global.CONTEXT, R.layout.info_window_title, null);
					}
					final FishPointBean myBean = (FishPointBean) markerInfoBean.getData();
					mWindowTitle.setText(myBean.getName());
					mWindowTitle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							goToTideAct(myBean.getName(), myBean.getGeohash(), -1L, null, false);
						}
					});
					return mWindowTitle;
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
							goToTideAct(name, offlineBean.getGeohash(), offlineBean.getTidalId(), null, false);
						}
					});
					return mWindowTitle;
				default:
					break;
			}
			return null;
		}
	};

	/**
	 * 设置"生成鱼点"按钮样式
	 *
	 * @param isEnabled
	 */
	private void setCreatePointButtonEnable(boolean isEnabled) {
		if (isEnabled) {
			btCreatePoint.setEnabled(true);
			btCreatePoint.setTextColor(getResources().getColor(R.color.public_blue));
			btCreatePoint.setBackgroundResource(R.drawable.rect_stroke_btn_blue_normal);
		} else {
			btCreatePoint.setEnabled(false);
			btCreatePoint.setTextColor(getResources().getColor(R.color.weather_title_text));
			btCreatePoint.setBackgroundResource(R.drawable.rect_stroke_btn_gray_normal);
		}
	}

	/**
	 * Enables or disables the save button and swaps its filled background to match.
	 */
	private void setSavePointButtonEnable(boolean isEnabled) {
		if (isEnabled) {
			btSavePoint.setEnabled(true);
			btSavePoint.setBackgroundResource(R.drawable.rect_solid_btn_blue_normal);
		} else {
			btSavePoint.setEnabled(false);
			btSavePoint.setBackgroundResource(R.drawable.rect_solid_btn_gray_normal);
		}
	}

	/**
	 * 设置页面类型，只开放给本页面使用
	 */
	private void refreshPageType() {
		// View mode shows the search, coordinates, bottom sheet, navigation and my-location
		// controls. Input mode replaces them with the input panel but keeps search. Edit mode also
		// hides search.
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

	/**
	 * In edit mode it prefills the name with the caret at the end and enables save at once. A new
	 * point starts with save disabled until the name watcher sees a non-blank name.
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

			@Override
			public void afterTextChanged(Editable s) {
				// The typed name is kept in currentPointName, which doAdd and doEdit save.
				currentPointName = s.toString();
				//设置“保存”按钮样式
				if (TextUtils.isEmpty(currentPointName.trim())) {
					setSavePointButtonEnable(false);
					return;
				}

				// For a new point the save button follows the name. In edit mode a non-blank name
				// enables it again.
				if (pageAction == 101) {
					setSavePointButtonEnable(currentPointName.length() != 0);
				} else {
					setSavePointButtonEnable(true);
				}

				//字数处理
				int length = 0;
				int limitIndex = -1;
				for (int i = 0; i < currentPointName.length(); i++) {
					if (StringUtils.checkChar(currentPointName.charAt(i))) {
						length += 1;
					} else {
						length += 2;
					}
					if (length > POINT_NAME_MAX_LENGTH) {
						limitIndex = i;
						break;
					}
				}
				if (length > POINT_NAME_MAX_LENGTH) {
					ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_NumberOfLettersOfName));
					s.delete(limitIndex, s.length());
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
				// Same weighted truncation as the name, with a 140-unit limit and its own toast.
				int length = 0;
				String remark = s.toString();
				int limitIndex = -1;
				for (int i = 0; i < remark.length(); i++) {
					if (StringUtils.checkChar(remark.charAt(i))) {
						length += 1;
					} else {
						length += 2;
					}
					if (length > REMARK_MAX_LENGTH) {
						limitIndex = i;
						break;
					}
				}
				if (length > REMARK_MAX_LENGTH) {
					ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_FeedbackWordLimit));
					s.delete(limitIndex, s.length());
				}
			}
		});

		// Closing the keyboard discards its input. Confirming first stores min and max, then
		// closes it.
		vKeyboardView.setOnKeyboardDownClickListener(new DepthKeyboardView.OnKeyboardDownClickListener() {
			@Override
			public void onKeyboardDownClick(View v) {
				dismissDepthKeyboard();
			}
		});

		vKeyboardView.setOnConfirmClickListener(new DepthKeyboardView.OnConfirmClickListener() {
			@Override
			public void onConfirmClick(View v, int min, int max) {
				mDepthMin = min;
				mDepthMax = max;
				setDepthText(min, max);
				dismissDepthKeyboard();
			}
		});
	}

	private void setDepthText(int min, int max) {
		String meterUnit = StringUtils.getString(R.string.Home_Settings_Meter);
		// For example, min 3 and max 8 show "3-8" followed by the localized meter unit.
		tvDepth.setText(min + "-" + max + meterUnit);
	}

	private void setBottomLocationText(double lat, double lng) {
		tvLatLng.setText(UtilityConversion.getLatLngString(lat, lng));
	}

	private void addCachToDB(SearchBeanNew searchBean) {
		searchBean.getName();
		new Gson().toJson(searchBean);
	}

	/**
	 * 初始化搜索列表和搜索框
	 */
	private void initSearch() {
		// Tapping a result closes the overlay and animates to it at zoom 16. The camera callback
		// then moves the pin.
		mSearchAdapter = new SearchAdapterNew(null);
		mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				flSearchRoot.setVisibility(View.GONE);
				hideKeyboard(etSearch);
				SearchBeanNew searchBean = mSearchAdapter.getData().get(position);
				addCachToDB(searchBean);
				mapFragment.moveToPointCenterWithAnim(searchBean.getLatitude(), searchBean.getLongitude(), 16.0F, null);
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
				// Any non-blank text starts a fresh first-page search. Empty text shows the list
				// from getCache instead.
				mSearchText = s.toString();
				if (!StringUtils.isStringNull(mSearchText)) {
					requestSearchData(mSearchText, 0, false);
				} else {
					getCache();
				}
			}
		});

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Consumes only key events for Enter. Other editor actions, or a null event, fall
				// through to the default handling.
				return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			}
		});
	}

	/**
	 * Replaces the result list with an empty one.
	 */
	private void getCache() {
		ArrayList<SearchBeanNew> cacheList = new ArrayList<>();
		String userno = "" + AppCache.getInstance().getUserno();
		mSearchAdapter.setNewData(cacheList);
	}

	private void requestSearchData(String keyword, int page, final boolean isLoadMore) {
		// A fresh search replaces the list, even with null. A load-more call appends only
		// non-empty pages, and marks loading complete when a full page (at least SEARCH_PAGE_SIZE
		// items) arrived, or ended otherwise.
		mapFragment.requestSearchData(keyword, page, new CombinationMapFragment.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(List<SearchBeanNew> list) {
				if (!isLoadMore) {
					mSearchAdapter.setNewData(list);
				} else if (list != null && list.size() > 0) {
					mSearchAdapter.addData(list);
				}
				if (isLoadMore) {
					if (list != null && list.size() >= CombinationMapFragment.SEARCH_PAGE_SIZE) {
						mSearchAdapter.loadMoreComplete();
					} else {
						mSearchAdapter.loadMoreEnd();
					}
				}
			}
		});
	}

	/**
	 * One handler for every bound control, matched by view id.
	 */
	@OnClick({R.id.btCreatePoint, R.id.rlBack, R.id.ivMyLocation, R.id.rlMapSetting, R.id.llNavigate, R.id.btWeather, R.id.rlDepth, R.id.rlQuality, R.id.rlBottomMaterial, R.id.btSavePoint, R.id.rlDepthKeyboard, R.id.rlLatLng, R.id.rlLatLngText, R.id.rlSearch, R.id.tvCancel, R.id.rlClear})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rlBack:
				rlBackClick();
				break;
			case R.id.rlSearch:
				showSearchPage();
				break;
			case R.id.rlMapSetting:
				mapSettingClick();
				break;
			case R.id.ivMyLocation:
				locationClick();
				break;
			case R.id.btCreatePoint:
				createPointClick();
				break;
			case R.id.rlLatLng:
			case R.id.rlLatLngText:
				// Coordinate entry is available only when creating a point.
				if (pageAction == 101) {
					latLngClick();
				}
				break;
			case R.id.btWeather:
				// Opens the weather screen for the pin with no tidal id; fishPointBean is null
				// unless a point was loaded or saved.
				goToTideAct(SELECTED_POSITION, pinGeohash, -1L, fishPointBean, true);
				break;
			case R.id.llNavigate:
				navigateClick();
				break;
			case R.id.rlDepth:
				depthClick();
				break;
			case R.id.rlQuality:
				waterQualityClick();
				break;
			case R.id.rlBottomMaterial:
				bottomMaterialClick();
				break;
			case R.id.btSavePoint:
				savePointClick();
				break;
			case R.id.rlDepthKeyboard:
				dismissDepthKeyboard();
				break;
			case R.id.tvCancel:
				// Cancelling closes the overlay but keeps the typed text.
				flSearchRoot.setVisibility(View.GONE);
				hideKeyboard(etSearch);
				break;
			case R.id.rlClear:
				etSearch.setText("");
				break;
		}
	}

	/**
	 * Sends the current pin; the chosen position returns in onActivityResult under
	 * REQUEST_CODE_INPUT_LATLNG.
	 */
	private void latLngClick() {
		Intent intent = new Intent(this, InputLocationAct.class);
		intent.putExtra("POSITION", pinPosition);
		startActivityForResult(intent, REQUEST_CODE_INPUT_LATLNG);
	}

	private void navigateClick() {
		if (pinPosition != null && pinPosition.length == 2) {
			// The dialog is built once, so the app list is fixed at first open. If no app is
			// found, only a toast appears and no dialog is kept, so the next tap checks again.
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

				mNaviDialog = new ActionSheetDialog(this, mNaviPackages.toArray(new String[mNaviPackages.size()]), null);
				mNaviDialog.cancelText(StringUtils.getString(R.string.Home_General_Cancel));
				mNaviDialog.isTitleShow(false);
				mNaviDialog.setOnOperItemClickL(new OnOperItemClickL() {
					@Override
					public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
						if(pinPosition == null){
							return;
						}
						String mapName = mNaviPackages.get(position);
						// For MAP_NAME_GAODE the pin is used as is on MAP_GAODE; otherwise it is
						// converted from GOOGLE coordinates by AmapMapUtil.
						if (NaviUtil.MAP_NAME_GAODE.equals(mapName)) {
							double[] naviPosition = null;
							if (Global.MAP_SERVICE == Global.MAP_GAODE) {
								naviPosition = pinPosition;
							} else {
								naviPosition = AmapMapUtil.convertLatLng(FishPointAct.this, CoordinateConverter.CoordType.GOOGLE, pinPosition);
							}
							NaviUtil.naviByGaode(FishPointAct.this, naviPosition[0], naviPosition[1], "0");
						} else if (NaviUtil.MAP_NAME_BAIDU.equals(mapName)) {
							double[] naviPosition = null;
							if (Global.MAP_SERVICE == Global.MAP_GAODE) {
								naviPosition = NaviUtil.gcj02_To_Bd09(pinPosition[0], pinPosition[1]);
							} else {
								naviPosition = NaviUtil.gcj02_To_Bd09(pinPosition[0], pinPosition[1]);
							}
							if (myPosition != null) {
								NaviUtil.naviByBaidu(FishPointAct.this, myPosition[0], myPosition[1], naviPosition[0], naviPosition[1]);
							} else {
								ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_General_LocateFail));
							}
						} else if (NaviUtil.MAP_NAME_GOOGLE.equals(mapName)) {
							double[] naviPosition = null;
							if (Global.MAP_SERVICE == Global.MAP_GAODE) {
								naviPosition = pinPosition;
							} else {
								naviPosition = pinPosition;
							}
							NaviUtil.naviByGoogle(FishPointAct.this, naviPosition[0], naviPosition[1]);
						}
						mNaviDialog.dismiss();
					}
				});
			}
			mNaviDialog.show();
		}
	}

	/**
	 * Slides the container a screen height down and clears the keyboard. Its visibility stays
	 * VISIBLE.
	 */
	private void dismissDepthKeyboard() {
		ViewPropertyAnimator.animate(rlDepthKeyboard).translationY(Global.screenHeight).start();
		vKeyboardView.clear();
	}

	/**
	 * Hides the soft keyboard first so the two keyboards do not overlap, then slides the depth
	 * keyboard into view.
	 */
	private void depthClick() {
		if (rlDepthKeyboard.getVisibility() != View.VISIBLE) {
			rlDepthKeyboard.setVisibility(View.VISIBLE);
		}
		hideKeyboard(etPointName);
		ViewPropertyAnimator.animate(rlDepthKeyboard).translationY(0).start();
	}

	/**
	 * 水质选择
	 */
	private void waterQualityClick() {
		// The dialog is built once. The chosen position is both the label index and, on save, the
		// WATER_QUALITY_FIELD index.
		if (mWaterQualityDialog == null) {
			mWaterQualityDialog = new ActionSheetDialog(this, CatchDetailsUtil.WATER_QUALITY, null);
			mWaterQualityDialog.cancelText(StringUtils.getString(R.string.Home_General_Cancel));
			mWaterQualityDialog.isTitleShow(false);
			mWaterQualityDialog.setOnOperItemClickL(new OnOperItemClickL() {
				@Override
				public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
					mWaterQuality = position;
					tvQuality.setText(CatchDetailsUtil.WATER_QUALITY[position]);
					mWaterQualityDialog.dismiss();
				}
			});
		}
		mWaterQualityDialog.show();
	}

	/**
	 * 底质选择
	 */
	private void bottomMaterialClick() {
		// Built once; position indexes both BOTTOM_MATERIAL and BOTTOM_MATERIAL_FIELD.
		if (mBottomMaterialDialog == null) {
			mBottomMaterialDialog = new ActionSheetDialog(this, CatchDetailsUtil.BOTTOM_MATERIAL, null);
			mBottomMaterialDialog.cancelText(StringUtils.getString(R.string.Home_General_Cancel));
			mBottomMaterialDialog.isTitleShow(false);
			mBottomMaterialDialog.setOnOperItemClickL(new OnOperItemClickL() {
				@Override
				public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
					mBottomMaterial = position;
					tvBottomMaterial.setText(CatchDetailsUtil.BOTTOM_MATERIAL[position]);
					mBottomMaterialDialog.dismiss();
				}
			});
		}
		mBottomMaterialDialog.show();
	}

	@Override
	public void onBackPressed() {
		// In new-point mode, Back first closes search or leaves input mode through rlBackClick. In
		// edit mode it closes the screen directly.
		if (pageAction == 101) {
			rlBackClick();
		} else {
			finish();
		}
	}

	private void rlBackClick() {
		// An open search overlay is closed first, and nothing else happens on that press.
		if (flSearchRoot.getVisibility() == View.VISIBLE) {
			flSearchRoot.setVisibility(View.GONE);
			return;
		}

		switch (pageType) {
			case PAGE_TYPE_VIEW:
				finish();
				break;
			// Leaving input mode hides both keyboards and restores the coordinate text for the
			// current pin. Typed values stay in their fields.
			case PAGE_TYPE_INPUT:
				hideKeyboard(etPointName);
				dismissDepthKeyboard();
				pageType = PAGE_TYPE_VIEW;
				refreshPageType();
				setBottomLocationText(pinPosition[0], pinPosition[1]);
				break;
			case PAGE_TYPE_EDIT:
				finish();
				break;
		}
	}

	/**
	 * Clearing the text fires the search watcher, which shows the list from getCache.
	 */
	private void showSearchPage() {
		flSearchRoot.setVisibility(View.VISIBLE);
		etSearch.setText("");
		showKeyboard(etSearch);
	}

	private void savePointClick() {
		// doAdd sets the flag itself after the point-limit check, so a refused save does not block
		// later attempts.
		if (isSaving) {
			return;
		}

		hideKeyboard(etPointName);
		if (pageAction == 101) {
			doAdd();
		} else {
			isSaving = true;
			doEdit();
		}
	}

	private void doEdit() {
		// The remark is overwritten only when non-blank. Depth, quality and material change only
		// when set. Because pageAction is 102 here, saveToDb updates and backToHome returns ACTION
		// 102 with the name before finishing.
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
		if (mWaterQuality != null) {
			fishPointBean.setWaterQuality(WATER_QUALITY_FIELD[mWaterQuality]);
		}
		if (mBottomMaterial != null) {
			fishPointBean.setGeology(BOTTOM_MATERIAL_FIELD[mBottomMaterial]);
		}
		saveToDb();
		backToHome();
		if (AppCache.getInstance().isLogin()) {
			FishPointModule.getInstance().syncFishPoint(null);
		}
	}

	private void doAdd() {
		// When the stored count has reached the account maximum, the TipsVipDialpg purchase dialog
		// is shown instead of saving.
		if (DBFishPointHelper.getInstance().spotCount() >= AppCache.getInstance().getMaxSpotCount()) {
			new TipsVipDialpg(this).showBuyVipDialog();
			return;
		}

		isSaving = true;

		String geohash = Geohash.encode(pinPosition[0], pinPosition[1]);
		// The duplicate check keys on the pin geohash and the userno, which is null when logged
		// out, so each user can keep only one point per geohash.
		Long userno = AppCache.getInstance().isLogin() ? AppCache.getInstance().getUserno() : null;
		if (DBFishPointHelper.getInstance().findByGeohashAndUserno(geohash, userno) != null) {
			isSaving = false;
			ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_SameFishingPoint));
			return;
		}

		// Each new point goes after the highest stored position; for example, a maximum of 4 gives
		// 5.
		long maxPosition = DBFishPointHelper.getInstance().getMaxPosition();
		fishPointBean = new FishPointBean();
		fishPointBean.setSpotid(0L);
		fishPointBean.setName(currentPointName);
		fishPointBean.setGeohash(geohash);
		fishPointBean.setStatus(0);
		fishPointBean.setIsLocal(1);
		fishPointBean.setPosition(maxPosition + 1L);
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
		// After opening the detail screen, the point is inserted, the inputs are reset and the
		// page returns to view mode. Markers are redrawn so the new point appears, and a
		// FishPointChangeEvent with code 11 carries the bean to other subscribers.
		goToTideAct(currentPointName, pinGeohash, -1L, fishPointBean, true);
		saveToDb();
		resetInputData();
		isSaving = false;
		pageType = PAGE_TYPE_VIEW;
		refreshPageType();
		refreshMapData();
		if (AppCache.getInstance().isLogin()) {
			FishPointModule.getInstance().syncFishPoint(null);
		}
		FishPointChangeEvent fishPointChangeEvent = new FishPointChangeEvent(11);
		fishPointChangeEvent.setFishPointBean(fishPointBean);
		EventBus.getDefault().post(fishPointChangeEvent);
	}

	/**
	 * Clearing the name fires its watcher, which disables save again.
	 */
	private void resetInputData() {
		currentPointName = "";
		etPointName.setText("");
		etRemark.setText("");
		mDepthMin = null;
		mDepthMax = null;
		tvDepth.setText("");
		mWaterQuality = null;
		tvQuality.setText("");
		mBottomMaterial = null;
		tvBottomMaterial.setText("");
	}

	private void saveToDb() {
		// Insert or update follows pageAction, not pageType.
		if (pageAction == 101) {
			DBFishPointHelper.getInstance().insert(fishPointBean);
		} else {
			DBFishPointHelper.getInstance().update(fishPointBean);
		}
	}

	private void backToHome() {
		// The result carries the whole bean for a new point, or only the new name for an edited
		// one.
		Intent data = new Intent(this, HomeActivity.class);
		if (pageAction == 101) {
			data.putExtra("ACTION", 101);
			data.putExtra("FISH_POINT_BEAN", fishPointBean);
		} else {
			data.putExtra("ACTION", 102);
			data.putExtra("POINT_NAME", fishPointBean.getName());
		}
		setResult(RESULT_OK, data);
		finish();
	}

	private void locationClick() {
		mapFragment.moveToMyPosition();
	}

	private void mapSettingClick() {
		startActivityForResult(new Intent(this, MapSettingAct.class), REQUEST_CODE_MAP_SETTING);
	}

	private void createPointClick() {
		// Users who are not logged in are sent to LoginAct and stay in view mode.
		if (!AppCache.getInstance().isLogin()) {
			startActivity(new Intent(this, LoginAct.class));
			return;
		}
		pageType = PAGE_TYPE_INPUT;
		refreshPageType();
	}


	@Override
	protected void onResume() {
		super.onResume();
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
		// Pairs with the registration in initDependencies.
		dispatcher.unregister(this, fishPointStore);
	}

	private void showKeyboard(EditText editText) {
		editText.requestFocus();
		SystemTool.showKeyboard(this, editText);
	}

	/**
	 * Focus is requested first so SystemTool receives the field that currently owns the input.
	 */
	private void hideKeyboard(EditText editText) {
		editText.requestFocus();
		SystemTool.hideKeyboard(this, editText);
	}

	/**
	 * 跳转到详情页面,传名称、geohash坐标值、城市id、是否是新建鱼点
	 *
	 * @param locationgeohash     geohash值
	 * @param position            鱼点名称、地址名称
	 * @param isNewCreate         是否是新建鱼点
	 * @param selectedCityId      城市id，-1表示不传
	 */
	private void goToTideAct(String position, String locationgeohash, long selectedCityId,
							 FishPointBean fishPointBean, boolean isNewCreate) {

		TideBean tideBean = new TideBean();
		tideBean.setName(position);
		tideBean.setGeohash(locationgeohash);
		tideBean.setNewCreate(isNewCreate);

		if (fishPointBean != null) {
			tideBean.setFishPointBean(fishPointBean);
		}

		// -1 means no tidal id; any other value is sent as text, for example 42 becomes "42".
		if (selectedCityId != -1) {
			tideBean.setTidalId(String.valueOf(selectedCityId));
		}

		Intent intent = new Intent(this, NewTideActV2.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("object", tideBean);
		intent.putExtras(bundle);

		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// A result without data is ignored whatever its code.
			if (data == null) {
				return;
			}

			switch (requestCode) {
				case REQUEST_CODE_MAP_SETTING:
					if (resultCode == RESULT_OK) {
						int mapService = data.getIntExtra("MAP_SERVICE", 0);
						int mapLayerType = data.getIntExtra("MAP_LAYER_TYPE", 0);
						// A changed map service restarts this screen with a fresh intent, which
						// opens in new-point mode. A changed layer is applied in place. Otherwise
						// only the point filters are reloaded and the markers redrawn.
						if (mCurrentMapService != mapService) {
							mCurrentMapService = mapService;
							startActivity(new Intent(this, FishPointAct.class));
							finish();
						} else if (mCurrentMapLayerType != mapLayerType) {
							mCurrentMapLayerType = mapLayerType;
							setMapLayerType(mCurrentMapLayerType);
						} else {
							refreshPointShowStatus();
							refreshMapData();
						}
					}
					break;
				case REQUEST_CODE_INPUT_LATLNG:
					// Uses the returned coordinates without checking resultCode, switches to input
					// mode and animates there. The camera callback then sets the pin again.
					pinPosition = data.getDoubleArrayExtra("POSITION");
					pinGeohash = Geohash.encode(pinPosition[0], pinPosition[1]);
					pageType = PAGE_TYPE_INPUT;
					refreshPageType();
					mapFragment.moveToPointCenterWithAnim(pinPosition[0], pinPosition[1]);
					break;
			}
	}

	/**
	 * 设置地图图层
	 *
	 * @param mapLayerType 图层类型，0或其他
	 */
	private void setMapLayerType(int mapLayerType) {
		// 0 passes through; every other value becomes layer 1.
		if (mapLayerType == 0) {
			mapFragment.setMapLayerType(0);
		} else {
			mapFragment.setMapLayerType(1);
		}
	}

	@Subscribe
	public void onEventMainThread(Object object) {
		if (object instanceof LocationStore.MainStoreEvent) {
			LocationStore.MainStoreEvent event = (LocationStore.MainStoreEvent) object;
			switch (LocationStore.Event.valueOf(event.getOperationType())) {
				case LOCATION_SUCCESS:
					myGeohash = (String) event.getObject();
					Loger.i(tag, "LOCATION_SUCCESS myGeohash:" + myGeohash);
					if (!StringUtils.isStringNull(myGeohash)) {
						pinPosition = Geohash.decode(myGeohash);
						if (StringUtils.isStringNull(mPointGeohash)) {
							addMyLocationMark(true);
						} else {
							// 带有指定坐标时，移到该坐标
							addMyLocationMark(false);
							mapFragment.moveToPointCenter(mPointGeohash);
						}
					}
					break;
				case LOCATION_FAIL:
					Loger.i(tag, "FishPointActivity LOCATION_FAIL");
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Draws each of the user's points as a type 0 marker with the collect icon, decoded from its
	 * geohash.
	 */
	private void handleMyPoint() {
		if (this.mScreenFishPointList != null && this.mScreenFishPointList.size() > 0) {
			MarkerInfoBean markerInfoBean;
			for (FishPointBean bean : this.mScreenFishPointList) {
				double[] doubles = Geohash.decode(bean.getGeohash());
				markerInfoBean = new MarkerInfoBean();
				markerInfoBean.setType(0);
				markerInfoBean.setData(bean);
				mapFragment.addMarker(doubles[0], doubles[1], R.drawable.map_point_collect, markerInfoBean);
			}
		}
	}

	/**
	 * Maps each offline type to its marker type and icon. Any other type gets the harbor icon and
	 * no setType call.
	 */
	private void handleOfflineDataPoint() {
		if (this.mScreenOfflineDataList != null && this.mScreenOfflineDataList.size() > 0) {
			MarkerInfoBean markerInfoBean;
			int resId = -1;
			for (OfflinePackage pkg : this.mScreenOfflineDataList) {
				double[] doubles = Geohash.decode(pkg.getGeohash());
				markerInfoBean = new MarkerInfoBean();
				markerInfoBean.setData(pkg);

				switch (pkg.getType()) {
					case 1:
						markerInfoBean.setType(1);
						resId = POINT_RES_ID_CITY;
						break;
					case 2:
						markerInfoBean.setType(2);
						resId = POINT_RES_ID_ISLAND;
						break;
					case 3:
						markerInfoBean.setType(3);
						resId = POINT_RES_ID_LAKE;
						break;
					case 4:
						markerInfoBean.setType(4);
						resId = POINT_RES_ID_HARBOR;
						break;
					case 5:
						markerInfoBean.setType(5);
						resId = POINT_RES_ID_POND;
						break;
					case 6:
						markerInfoBean.setType(6);
						resId = POINT_RES_ID_BROOK;
						break;
					case 7:
						markerInfoBean.setType(7);
						resId = POINT_RES_ID_RIVER;
						break;
					case 8:
						markerInfoBean.setType(8);
						resId = POINT_RES_ID_BEACH;
						break;
					case 9:
						markerInfoBean.setType(9);
						resId = POINT_RES_ID_WHARF;
						break;
					case 10:
						markerInfoBean.setType(10);
						resId = POINT_RES_ID_SEAWALL;
						break;
					case 11:
						markerInfoBean.setType(11);
						resId = POINT_RES_ID_STECK;
						break;
					case 12:
						markerInfoBean.setType(12);
						resId = POINT_RES_ID_REEF;
						break;
					case 13:
						markerInfoBean.setType(13);
						resId = POINT_RES_ID_WRECK;
						break;
					case 14:
						markerInfoBean.setType(14);
						resId = POINT_RES_ID_OIL_WELL;
						break;
					case 15:
						markerInfoBean.setType(15);
						resId = POINT_RES_ID_MONITOR;
						break;
					default:
						resId = POINT_RES_ID_HARBOR;
						break;
				}

				mapFragment.addMarker(doubles[0], doubles[1], resId, markerInfoBean);
			}
		}
	}

    /**
     * The guide dims the screen at alpha 150 around the given view. Showing it is posted so the
     * view has been laid out first.
     */
    public void showGuideView1(View view) {
        GuideBuilder builder = new GuideBuilder().setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        view.post(() -> builder.createGuide().show(FishPointAct.this));
    }
}
