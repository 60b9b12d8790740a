/*
 * Lets the user pick a spot on a map and either create a new fishing point there or rename an
 * existing one, saving it through the DAO and then opening the home activity. pageAction is read
 * once from the intent's ACTION extra and decides add versus edit for the whole screen, while
 * pageType switches between view mode and edit mode and refreshPageType shows the matching panels.
 * Camera stops from the map fragment and location results from the dispatcher keep pinPosition
 * current, and in add mode a location result is what enables the create button. A save runs
 * savePointClick, then doAdd or doEdit, saveToDb and backToHome. A first-run popup and guide
 * highlight the create button.
 */
package com.valvoro.abp.home.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvirio.act.HomeActivity;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.valvoro.R;
import com.valvoro.abp.home.fragment.CombinationMapFragment;
import com.valvoro.abp.home.view.BottumComponent;
import com.valvoro.abp.tideweather.act.NewTideAct;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.FishPointStore;
import com.valvoro.androidFlux.stores.LocationStore;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.DBUtil;
import com.valvoro.db.db.dao.DaoSession;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.db.dao.FishPointBeanDao;
import com.valvoro.module.FishPointModule;
import com.valvoro.module.HascModule;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.service.LocationService;
import com.valvoro.util.Global;
import com.valvoro.util.Logger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UtilityConversion;
import com.valvoro.util.system.SystemTool;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

public class FishPointActivity extends AppCompatActivity {
    public final static String EXTRA_GEOHASH = "EXTRA_GEOHASH";
    /**
     * Values for pageType: view mode shows the search bar and sliding bottom sheet, edit mode
     * shows the location label and name input (see refreshPageType).
     */
    public final static int PAGE_TYPE_VIEW = 0;
    public final static int PAGE_TYPE_EDIT = 1;
    @Bind(R.id.btCreatePoint)
    TextView btCreatePoint;
    @Bind(R.id.btSavePoint)
    TextView btSavePoint;
    @Bind(R.id.tvSearchLocation)
    TextView tvSearchLocation;
    @Bind(R.id.etPointName)
    EditText etPointName;
    /*isBottomSheetShowing 根据地图页面的状态 确定和llBottomSheet的显示或者隐藏*/
    private boolean isBottomSheetShowing = true;
    /*设置切换 根据用户点击行为 选择查看 还是编辑*/
    private int pageType;
    /**
     * 根据pageAction 更新pageType 根据pageAction pageType 更新页面显示
     * 是获取操作类型(如查看、编辑或者添加)
     **/
    private int pageAction;
    /**
     * Guard set by the first save click and never cleared in this class. Both save paths end in
     * backToHome, which finishes the activity, so later clicks are ignored.
     */
    private boolean isSaving = false;
    /**
     * Mirrors the name field through the watcher added in initListener. Because initViews fills
     * the field before that watcher is attached, this stays null in edit mode until the user
     * changes the text.
     */
    private String currentPointName;
    /**
     * Name of the point being edited, read once in initIntent; the watcher compares against it to
     * decide whether saving is allowed.
     */
    private String editOldPointName;
    /**
     * Latitude at index 0 and longitude at index 1, the order every setter and Geohash.encode call
     * here uses. It is null until an edit intent, a camera stop or a location result fills it.
     */
    private double[] pinPosition;//marker的位置
    private double[] centerPosition;//中心点位置

    private CombinationMapFragment mapFragment;
    private Dispatcher dispatcher;
    private FishPointStore fishPointStore;
    private DaoSession daoSession;
    private FishPointBeanDao fishPointBeanDao;
    private FishPointBean fishPointBean;
    /**
     * Geohash of the point: taken from the bean in edit mode, or encoded from pinPosition when
     * create is clicked.
     */
    private String geohash;
    private String tag = FishPointActivity.class.getSimpleName();
    @Bind(R.id.rlRoot)
    RelativeLayout rlRoot;
    @Bind(R.id.llBottomSheet)
    LinearLayout llBottomSheet;
    @Bind(R.id.llSearch)
    LinearLayout llSearch;
    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.llSatelliteLocation)
    LinearLayout llSatelliteLocation;
    @Bind(R.id.llBottomInput)
    LinearLayout llBottomInput;
    @Bind(R.id.tvLatLon)
    TextView tvLatLon;
    /* 首次onResume时初始化定位*/
    private boolean isOne=true;

    private CombinationMapFragment.MapCombinationEvent event = new CombinationMapFragment.MapCombinationEvent() {
        @Override
        public void onMapLoaded() {
        }

        @Override
        public void onCameraMoveStart() {
        }

        // Both fields receive the same array reference. In view mode the bottom coordinates follow
        // the map centre, and a sheet closed with ivClose slides back up. In edit mode only the
        // location label over the map changes.
        @Override
        public void onCameraChangeFinish(double[] position, float zoom) {
            centerPosition = position;
            pinPosition = position;
            Logger.i(FishPointActivity.this.tag, FishPointActivity.this.pageType + "--  isBottomSheetShowing "+FishPointActivity.this.isBottomSheetShowing);
            switch (pageType) {
                case PAGE_TYPE_VIEW:
                    setBottomLocationText(pinPosition[0], pinPosition[1]);
                    openBottomSheet();
                    break;
                case PAGE_TYPE_EDIT:
                    setSearchLocationText(pinPosition[0], pinPosition[1]);
                    break;
            }
        }
    };
    /**
     * Set to this activity in onCreate and used by the delayed popup to inflate its layout.
     */
    Context mContext;
    PopupWindow mLoadingPop;
    /**
     * Created while the activity is constructed on the UI thread, so posted runnables run there.
     * onDestroy removes the pending popup from it.
     */
    Handler mHandler = new Handler();
    /**
     * Shows a full-screen overlay (-1 is MATCH_PARENT for both sizes) centred over rlRoot. Tapping
     * it dismisses it, stores the flag that stops onCreate from scheduling it again, and then
     * starts the guide on the create button. Any exception thrown while showing is only printed.
     */
    Runnable showPopupWindow = new Runnable() {
        @Override
        public void run() {
            try {
                View view1 = LayoutInflater.from(mContext).inflate(
                        R.layout.loading_three, null);
                LinearLayout loadingLin = (LinearLayout) view1.findViewById(R.id.loadingLin);
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mLoadingPop.dismiss();
                            SharedPreferenceUtil.getInstance().setFishLoading(true);
                            showGuideView();
                        }
                    });
                mLoadingPop = new PopupWindow(view1, -1, -1);
                mLoadingPop.showAtLocation(rlRoot,
                        Gravity.CENTER, 0, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Kept in a field so the bottom component's callback, which runs after createGuide has
     * assigned it, can dismiss it.
     */
    Guide guide;

    /**
     * Highlights btCreatePoint under a dimmed overlay (alpha 150, corner 20, padding 10) and adds
     * a bottom component whose callback closes the guide. Within this class it is called only from
     * the first-run popup tap.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(btCreatePoint)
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
        builder.addComponent(new BottumComponent(new BottumComponent.CallBack() {
            @Override
            public void callBack() {
                guide.dismiss();
            }
        }));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before any setter, and the DAO must exist before a
        // save. initIntent must run before initFragment, refreshPageType and initViews because all
        // three read pageAction or pageType. The first-run popup is posted 1500 ms later, and only
        // while the stored flag is still false.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_point);
        ButterKnife.bind(this);
        mContext = this;
        /*记得一定要初始化 不然会报错*/
        daoSession = DBUtil.getDaoSession();
        fishPointBeanDao = daoSession.getFishPointBeanDao();
        initDependencies();
        initIntent();
        initFragment();
        refreshPageType();
        initViews();
        initListener();

        if (!SharedPreferenceUtil.getInstance().getFishLoading()) {
            mHandler.postDelayed(showPopupWindow, 1500);

        }

    }

    private void initDependencies() {
        // Registers this activity together with a new store on the shared dispatcher. onDestroy
        // unregisters the same pair, so the store instance must not be replaced in between.
        dispatcher = Dispatcher.get();
        fishPointStore = new FishPointStore();
        dispatcher.register(this, fishPointStore);
    }

    /*第一次进来获得页面操作类型*/
    private void initIntent() {
        // ACTION defaults to 101. For 102 the intent must also carry a FishPointBean extra, whose
        // name and geohash seed the edit, and decoding that geohash places the pin before the map
        // reports anything. Every other value starts in view mode with pinPosition still null.
        Intent intent = getIntent();
        pageAction = intent.getIntExtra("ACTION", 101);
        if (pageAction == 102) {
            /*编辑状态 获得旧的钓点数据*/
            fishPointBean = (FishPointBean) intent.getSerializableExtra("FishPointBean");
            editOldPointName = fishPointBean.getName();
            geohash = fishPointBean.getGeohash();
            /*同时marker 将 marker 移动到原来的位置然后编辑改点*/
            pinPosition =  Geohash.decode(geohash);
            pageType = PAGE_TYPE_EDIT;
        } else {
            /*查看状态*/
            pageType = PAGE_TYPE_VIEW;
        }
    }

    private void initFragment() {
        // The map fragment gets the camera callback and pageAction in its arguments, and it
        // replaces whatever is in flMap. commit is asynchronous, so the fragment may not be
        // attached yet when onCreate continues.
        FragmentManager fragmentmanager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentmanager.beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(event);
        Bundle bundle = new Bundle();
        bundle.putInt("ACTION", pageAction);
        mapFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.flMap, mapFragment);
        fragmentTransaction.commit();
    }

    /**
     * 根据pageAction pageType 更新页面显示
     * 是获取操作类型(如查看、编辑或者添加)
     **/
    private void refreshPageType() {
        // A pure visibility switch that changes no data. The two branches mirror each other, so a
        // new page element must be set in both or it keeps the other mode's state.
        switch (pageType) {
            case PAGE_TYPE_VIEW:
                llSearch.setVisibility(View.VISIBLE);
                tvSearchLocation.setVisibility(View.GONE);
                llBottomSheet.setVisibility(View.VISIBLE);
                llBottomInput.setVisibility(View.GONE);
                ivLeft.setImageResource(R.drawable.list);
                break;
            case PAGE_TYPE_EDIT:
                llSearch.setVisibility(View.GONE);
                tvSearchLocation.setVisibility(View.VISIBLE);
                llBottomSheet.setVisibility(View.GONE);
                llBottomInput.setVisibility(View.VISIBLE);
                ivLeft.setImageResource(R.drawable.back_black);
                break;
        }
    }

    private void initViews() {
        // For an edit, the satellite and location controls are hidden, the old name is filled in
        // with the cursor at its end ("Pier" puts it at 4), and the saved coordinates are shown.
        // For other actions the create button stays off until a location result animates the map
        // and calls initLocation(String).
        if (pageAction == 102) {
            llSatelliteLocation.setVisibility(View.GONE);
            etPointName.setText(editOldPointName);
            etPointName.setSelection(editOldPointName.length());
            setSearchLocationText(pinPosition[0], pinPosition[1]);
        } else {
            /*定位完成后再启用此按钮*/
            btCreatePoint.setEnabled(false);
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
                currentPointName = s.toString();
                // Add mode needs only a non-empty name. Edit mode also requires it to differ from
                // the old name: with old name "Pier", typing "Pier" again keeps save disabled,
                // while "Pier 2" enables it.
                if (pageAction == 101) {
                    btSavePoint.setEnabled(currentPointName.length() != 0);
                } else {
                    btSavePoint.setEnabled(currentPointName.length() != 0 && (!currentPointName.equals(editOldPointName)));
                }
            }
        });
    }

    /**
     * 设置底部的经纬度
     * @param lat
     * @param lng
     */
    private void setBottomLocationText(double lat, double lng) {
        // Formats the coordinates with UtilityConversion.getLatLngString3 for the bottom sheet;
        // setSearchLocationText does the same for the edit-mode label.
        tvLatLon.setText(UtilityConversion.getLatLngString3(lat, lng));
    }

    private void setSearchLocationText(double lat, double lng) {
        tvSearchLocation.setText(UtilityConversion.getLatLngString3(lat, lng));
    }

    @Override
    protected void onDestroy() {
        // Cancels a popup that has not yet fired and dismisses one still showing, so neither
        // outlives the activity's window. It then undoes the registration from initDependencies.
        super.onDestroy();
        mHandler.removeCallbacks(showPopupWindow);
        if (mLoadingPop != null && mLoadingPop.isShowing()) {
            mLoadingPop.dismiss();
        }
        dispatcher.unregister(this, fishPointStore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the first resume: it re-attaches the camera callback and starts locating,
        // so returning from another screen does not move the map again.
        if(isOne){
            mapFragment.setEvent(event);
            /*初始化定位*/
            initLocation();
            isOne=false;
        }
        /**
         * 友盟统计
         */
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 友盟统计
         */
        MobclickAgent.onPause(this);
    }

    private void initLocation() {
        // Add mode starts a location request, whose result arrives later in onEventMainThread.
        // Meanwhile it shows the last cached location, if any, as coordinates and as a map mark.
        // Any other action centres the map on the geohash read from the edited point.
        if (pageAction == 101) {
            LocationService.getLocationService().startLocation(this);
            String s = TidePreferences.getMyLocation();
            if (!StringUtils.isStringNull(s)) {
                double[] latlng = Geohash.decode(s);
                setBottomLocationText(latlng[0], latlng[1]);
                mapFragment.addMyLocationMark(s, true);
            }
        } else {
            /*编辑状态，直接移动到点*/
            mapFragment.moveToPointCenter(geohash);
        }
    }

    /**
     * 按钮点击处理
     *
     * @param view
     */
    @OnClick({R.id.ivLeft, R.id.tvSearch, R.id.ivSatellite,
            R.id.ivLocation, R.id.ivClose, R.id.btCreatePoint, R.id.btWeather, R.id.tvCatches
            , R.id.btSavePoint})
    public void onViewClicked(View view) {
        // Each listed id maps to exactly one handler. These ids must match the @OnClick list,
        // since only those views get click listeners.
        switch (view.getId()) {
            case R.id.ivLeft:
                ivLeftClick();
                break;
            case R.id.tvSearch:
                searchClick();
                break;
            case R.id.ivSatellite:
                satelliteClick();
                break;
            case R.id.ivLocation:
                locationClick();
                break;
            case R.id.ivClose:
                closeBottomSheet();
                break;
            case R.id.btCreatePoint:
                createPointClick();
                break;
            case R.id.btWeather:
                loadToWeatherActivity();
                break;
            case R.id.tvCatches:
                openCatches();
                break;
            case R.id.btSavePoint:
                savePointClick();
                break;
        }
    }

    private void ivLeftClick() {
        // In view mode the left icon closes the screen. In edit mode the keyboard is hidden first.
        // Editing an existing point (102) closes the screen, while an edit begun from create
        // returns to view mode and redraws the bottom coordinates from pinPosition.
        switch (pageType) {
            case PAGE_TYPE_VIEW://切换到显示列表
                finish();
                break;
            case PAGE_TYPE_EDIT://切换到第一个页面  根据pageaction确定状态
                hideKeyboard();
                if (pageAction == 102) {
                    finish();
                } else {
                    pageType = PAGE_TYPE_VIEW;
                    /*重置编辑状态*/
                    refreshPageType();
                    setBottomLocationText(pinPosition[0], pinPosition[1]);
                }
                break;
        }
    }

    private void savePointClick() {
        // Runs at most one save: 101 adds a new point, and any other action edits the loaded one.
        if (!isSaving) {//防止重复点击
            isSaving = true;
            hideKeyboard();
            if (pageAction == 101) {//添加数据
                doAdd();
            } else {//编辑数据
                doEdit();
            }
        }
    }

    /**
     * 保存编辑后的钓点并返回首页，登录时同步
     */
    private void doEdit() {
        // Renames the loaded bean and sets status 1 and a createtime of Long.MAX_VALUE, the same
        // values doAdd uses, before updating the row. Home is opened before the sync call, which
        // runs only when the user is logged in and passes a null listener.
        fishPointBean.setName(currentPointName);
        fishPointBean.setStatus(1);
        fishPointBean.setCreatetime(Long.MAX_VALUE);
        saveToDb();
        backToHome();
        if (AppCache.getInstance().islogin()) {
            FishPointModule.getInstance().syncFishPoint(null);
        }

    }

    /**
     * 1.保存到本地
     * 2 刷新 首个界面
     */
    private void doAdd() {
        // Builds the new point from pinPosition: localId and clientTime share one millisecond
        // timestamp, and position is one past the current maximum (max 7 gives 8). The row is
        // inserted and home is opened before the region lookup. When getHasc succeeds, the row is
        // updated with the hasc and a REFRESH_HOME_FISH_POINT_LIST broadcast lets listeners
        // reload. On either outcome a logged-in user's points are synced.
        String geoHash = Geohash.encode(pinPosition[0], pinPosition[1]);
        long clientTime = System.currentTimeMillis();
        long maxPosition = DBFishPointHelper.getInstance().getMaxPosition();
        fishPointBean = new FishPointBean();
        fishPointBean.setSpotid(0L);
        fishPointBean.setLocalId(clientTime);
        fishPointBean.setName(currentPointName);
        fishPointBean.setGeohash(geoHash);
        fishPointBean.setType(0);
        fishPointBean.setStatus(1);
        fishPointBean.setClientTime(clientTime);
        fishPointBean.setIsLocal(1);
        fishPointBean.setPosition(maxPosition + 1);
        fishPointBean.setHasWeather(0);
        fishPointBean.setIsFavor(0);
        fishPointBean.setCreatetime(Long.MAX_VALUE);
        if (AppCache.getInstance().islogin()) {
            long userno = AppCache.getInstance().getUserno();
            fishPointBean.setUserno(userno);
        }
        saveToDb();
        backToHome();
        HascModule.getInstance().getHasc(geoHash, new HascModule.OnGetHascListener() {
            @Override
            public void onSuccess(String hasc) {
                fishPointBean.setHasc(hasc);
                fishPointBeanDao.update(fishPointBean);
                //可以更新数据
                Intent intent = new Intent("REFRESH_HOME_FISH_POINT_LIST");
                sendBroadcast(intent);
                if (AppCache.getInstance().islogin()) {
                    FishPointModule.getInstance().syncFishPoint(null);
                }
            }

            @Override
            public void onFail() {
                if (AppCache.getInstance().islogin()) {
                    FishPointModule.getInstance().syncFishPoint(null);
                }
            }
        });
    }

    private void saveToDb() {
        // 101 inserts the bean built in doAdd; every other action updates the row of the bean
        // loaded from the intent.
        if (pageAction == 101) {
            fishPointBeanDao.insert(fishPointBean);
        } else {
            fishPointBeanDao.update(fishPointBean);
        }
    }

    /**
     * 返回首页，添加时带上钓点数据，编辑时带上钓点名称
     */
    private void backToHome() {
        // Home receives the action code plus the whole bean after an add, or only the new name
        // after an edit. finish removes this screen, so back does not return to it.
        Intent intent = new Intent(FishPointActivity.this, HomeActivity.class);
        if (pageAction == 101) {
            intent.putExtra("ACTION", 101);
            intent.putExtra("FishPointBean", fishPointBean);
        } else {
            intent.putExtra("ACTION", 102);
            intent.putExtra("PointName", fishPointBean.getName());
        }
        startActivity(intent);
        finish();
    }

    /**
     * 点击打开searchActivity
     */
    private void searchClick() {
        Intent intent = new Intent(FishPointActivity.this, SearchActivity.class);
        startActivity(intent);
    }

    private void openCatches() {
        // Opens another installed app by its package name when it is present; otherwise a
        // browsable VIEW intent opens a download page in the browser.
        Intent appIntent = getPackageManager().getLaunchIntentForPackage("com.saltchucker");
        if (appIntent != null) {
            startActivity(appIntent);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("http://www.app-download.example/");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /**
     * 定位点击 回到定位点
     */

    private void locationClick() {
        mapFragment.moveToMyPosition();
    }

    /* 切换普通地图和卫星地图 */
    private void satelliteClick() {
        // Toggles between layer types 0 and 1 based on the fragment's current type, and swaps this
        // control's background to match the new layer.
        int mapType = mapFragment.getMapType();
        if (mapType == 0) {
            mapFragment.setMapLayerType(1);
            llSatelliteLocation.setBackgroundResource(R.drawable.d2_location);
        } else {
            mapFragment.setMapLayerType(0);
            llSatelliteLocation.setBackgroundResource(R.drawable.satellite_location);
        }
    }

    /**
     * 切换到编辑状态并弹起键盘
     */
    private void createPointClick() {
        // Switches to edit mode and records the current pin as the geohash. pinPosition must be
        // set here; in add mode the button is enabled only after a location result has decoded
        // one.
        pageType = PAGE_TYPE_EDIT;
        refreshPageType();
        geohash = Geohash.encode(pinPosition[0], pinPosition[1]);
        setSearchLocationText(pinPosition[0], pinPosition[1]);
        showKeyboard();
    }

    private void showKeyboard() {
        etPointName.requestFocus();
        SystemTool.showKeyboard(this, etPointName);
    }

    private void hideKeyboard() {
        etPointName.requestFocus();
        SystemTool.hideKeyboard(this, etPointName);
    }

    /**
     * 跳转至天气页面
     */
    private void loadToWeatherActivity() {
        // Returns without navigating while no camera stop or location has set a pin. The weather
        // screen gets a freshly encoded geohash of the pin and a fixed label instead of the
        // point's name.
        if (pinPosition == null) {
            return;
        }
        String geoHash = Geohash.encode(pinPosition[0], pinPosition[1]);
        Intent weaIntent = new Intent(FishPointActivity.this, NewTideAct.class);
        weaIntent.putExtra("PointName", getString(R.string.New_Homepage_MarkedLocation));
        weaIntent.putExtra("geohash", geoHash);
        startActivity(weaIntent);
    }

    private void openBottomSheet() {
        // The flag makes repeated calls do nothing. Opening animates translationY from the sheet's
        // height back to 0 over 500 ms, so a 300 px sheet rises from 300 to 0.
        if (!isBottomSheetShowing)
        {
            isBottomSheetShowing = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(llBottomSheet, "translationY", llBottomSheet.getHeight(), 0);
            animator.setDuration(500);
            animator.start();
        }
    }

    private void closeBottomSheet() {
        // Mirror of openBottomSheet: the sheet slides down by its own height but stays visible, so
        // a camera stop in view mode can bring it back.
        if (isBottomSheetShowing)
        {
            isBottomSheetShowing = false;
            ObjectAnimator animator = ObjectAnimator.ofFloat(llBottomSheet, "translationY", 0, llBottomSheet.getHeight());
            animator.setDuration(500);
            animator.start();
        }
    }

    /**
     * @param geohash 首次进来的选择点
     *
     */
    private void initLocation(String geohash){
        // Reached when the zoom animation started by a location result finishes. It enables
        // creation and shows the pinPosition that was set before the animation began.
        btCreatePoint.setEnabled(true);//定位完成立即解锁按钮
        setBottomLocationText(pinPosition[0], pinPosition[1]);
    }

    /* 订阅获得位置信息 初始化定位*/
    @Subscribe
    public void onEventMainThread(Object event) {
        // Only LocationStore.MainStoreEvent is handled, and its operation type must name a
        // LocationStore.Event constant, since Enum.valueOf throws for any other string. Each
        // success with a non-empty geohash moves the pin, marks the user's location and animates
        // to it, at zoom 13 when Global.MAP_SERVICE is MAP_GAODE and 14 otherwise. Only onFinish
        // unlocks the create button, so a cancelled animation or a LOCATION_FAIL, which is just
        // logged, leaves it disabled.
        LocationStore.MainStoreEvent mainStoreEvent;
        if (event instanceof LocationStore.MainStoreEvent) {
            mainStoreEvent = (LocationStore.MainStoreEvent) event;
            switch (LocationStore.Event.valueOf(mainStoreEvent.getOperationType())) {
                case LOCATION_SUCCESS:
                    final String geohash = (String) mainStoreEvent.getObject();
                    Logger.e(tag, "LOCATION_SUCCESS geohash:" + geohash);
                    /*第一次跳转到自己的当前点*/
                    if (!StringUtils.isStringNull(geohash))
                    {
                        pinPosition = Geohash.decode(geohash);
                        mapFragment.addMyLocationMark(geohash, false);
                        if (Global.MAP_SERVICE == Global.MAP_GAODE) {
                            mapFragment.moveToPointCenterWithAnim(pinPosition[0], pinPosition[1], 13f, new CombinationMapFragment.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    initLocation(geohash);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }else {
                            mapFragment.moveToPointCenterWithAnim(pinPosition[0], pinPosition[1], 14f, new CombinationMapFragment.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                    initLocation(geohash);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        }
                    }
                    break;
                case LOCATION_FAIL:
                    Logger.e(tag, "FishPointActivity LOCATION_FAIL");
                    break;
            }
        }
    }
}
