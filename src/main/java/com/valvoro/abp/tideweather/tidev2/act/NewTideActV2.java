/*
 * Shows the tide and weather pages for one spot, passed in as a TideBean under the "object" extra,
 * and handles saving it as a favourite, sharing a screenshot and starting navigation. onCreate
 * reads the bean and creates a TideUtil with this activity as its listener. The first onResume
 * asks TideUtil for tide-station data. The reply arrives in MyEmitStoreChange, which builds the
 * pager only then and after that requests weather. The weather reply is sent to the weather and
 * today pages, and the loading dialog is closed. Page positions move by one depending on whether a
 * tide station was found (isShowTide), so every index lookup branches on that flag.
 */
package com.valvoro.abp.tideweather.tidev2.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.SelectSharePopupWindow;
import cn.sharesdk.onekeyshare.Share;

import com.amap.api.maps.CoordinateConverter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.valvoro.R;
import com.valvoro.abp.home.newMap.AmapMapUtil;
import com.valvoro.abp.home.view.CreatePointDialog;
import com.valvoro.abp.payment.dialog.TipsVipDialpg;
import com.valvoro.abp.tideweather.tidev2.adapter.TideFragmentFactory;
import com.valvoro.abp.tideweather.tidev2.adapter.TideFragmentV2PageAdapter;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.abp.tideweather.tidev2.dialog.CatchDetailsDialog;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.fragment.V2MapFragment;
import com.valvoro.abp.tideweather.tidev2.fragment.V2MonthsAgeFragment;
import com.valvoro.abp.tideweather.tidev2.fragment.V2TideFragment;
import com.valvoro.abp.tideweather.tidev2.fragment.V2TodayFragment;
import com.valvoro.abp.tideweather.tidev2.fragment.V2WeatherFragment;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.abp.tideweather.tidev2.view.TideViewPage;
import com.valvoro.adqq.InsertScreenAdTools;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.event.FishPointChangeEvent;
import com.valvoro.module.FishPointModule;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.Global;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.bitmap.BitmapUtils;
import com.valvoro.util.map.NaviUtil;
import com.valvoro.util.permission.PermissionUtil;
import com.valvoro.util.system.DensityUtils;
import com.valvoro.util.system.SystemTool;
import com.valvoro.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewTideActV2 extends FragmentActivity implements TideUtil.TideFragmentUtilEvent {

    String tag = NewTideActV2.class.getSimpleName();

    private Context mContext;
    private Activity mActivity;
    @Bind(R.id.viewPagerTide)
    public TideViewPage viewPagerTide;
    @Bind(R.id.circleLay)
    LinearLayout circleLay;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    private CreatePointDialog mCreatePointDialog;
    private Handler mHandler = new Handler();
    @Bind(R.id.rlCollect)
    RelativeLayout rlCollect;
    @Bind(R.id.ivCollect)
    ImageView ivCollect;
    @Bind(R.id.rlMore)
    RelativeLayout rlMore;

    /**
     * Mirrors whether the spot's geohash is saved in the local fish-point table. It picks the
     * collect icon and decides whether a tap adds or removes the spot.
     */
    boolean isCollect;//是 否收藏了

    private ActionSheetDialog mMoreDialog;
    /**
     * The strings are resolved once, when the class loads. Their order must match the position
     * cases in the more-dialog listener: 0 share, 1 navigate, 2 details.
     */
    private static final String[] MORE_STRING_ARRAY = new String[]{
            StringUtils.getString(R.string.Home_Settings_Share),
            StringUtils.getString(R.string.Home_Settings_Navigation),
            StringUtils.getString(R.string.Home_Settings_Details),
    };

    private CatchDetailsDialog mDetailsDialog;
    private ActionSheetDialog mNaviDialog;
    public TideBean tideBean;
    /**
     * Starts as an empty placeholder with hc "" and is replaced by the FishingSpots delivered with
     * SEND_TIDEHC. Its isTrue() result chooses the page layout throughout the class.
     */
    public FishingSpots userFishingSpots;
    /**
     * Stays null until addTideViewPage runs, so share returns early before the data has arrived.
     */
    TideFragmentV2PageAdapter adapter;
    /**
     * The dot that is currently highlighted, so the scroll listener can reset it before
     * highlighting the new one.
     */
    ImageView mPreSelectedBt;

    /**
     * Set in the tide callbacks. It shifts page indexes by one, so the weather page is 1 when true
     * and 0 when false.
     */
    boolean isShowTide;
    public TideUtil tideUtil;

    String myGeohash;
    double[] myPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops any saved fragment state so the fragment manager does not recreate pager
        // fragments. The pager is rebuilt from fresh data after the tide reply.
        if (savedInstanceState != null) {
            //移除保存的Fragment的状态
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_tide_act);
        ButterKnife.bind(this);
        mContext = NewTideActV2.this;
        mActivity = NewTideActV2.this;
        // The loading dialog stays up until a SEND_WEATHER or SEND_WEATHER_FAIL callback dismisses
        // it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        //请求写权限
        PermissionUtil.getInstance().requestPermission(this, PermissionUtil.PermissionEnum.WRITE_EXTERNAL_STORAGE, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_EnableStoragePermissions));
            }
        });

        userFishingSpots = new FishingSpots();
        tidesData = new TidesViewData();
        // An empty hc is set before any data arrives. The SEND_TIDEHC_FAIL path sets the same
        // value again.
        userFishingSpots.setHc("");
        // init runs before the first onResume, so tideBean and tideUtil are ready when onResume
        // starts the data request.
        init();
    }


    private void initAd() {
        long loadTime = MyPreferences.getInsertScreenAdloadTimes();
        int adInterstitialInterval = MyPreferences.getAdInterstitialInterval();
        // Shows an interstitial only for non-VIP users once the interval has passed. With an
        // interval of 30 the limit is 30000 ms, so an ad loaded 20000 ms ago blocks a new one.
        if ((System.currentTimeMillis() - loadTime >= (adInterstitialInterval * 1000)) && !AppCache.getInstance().isVip()) {
            new InsertScreenAdTools(this);
        }
    }

    /**
     * Guards onResume so the data request runs only on the first resume, not every time the
     * activity returns from the background.
     */
    boolean isOne = true;

    @Override
    protected void onResume() {
        super.onResume();

        //屏蔽页面切换后台再次切除前台后刷新问题
        if (isOne) {
            // isOne is cleared only when tideBean exists. The tide id comes from the bean itself,
            // or from its FishPointBean when the bean has none. The final true is passed through
            // to getValvoRoData.
            if (tideBean != null) {
                isOne = false;
                String tideId = tideBean.getTidalId();
                if (tideId == null && tideBean.getFishPointBean() != null) {
                    tideId = tideBean.getFishPointBean().getTideId();
                }
                tideUtil.getValvoRoData(tideBean.getGeohash(), tideId, true);
            }
        }

    }

    private void init() {
        initAd();

        // Expects the launching Intent to carry a Serializable TideBean under "object".
        // tideBean.toString() is called right away, so the bean must be present.
        Bundle bundle = getIntent().getExtras();
        tideBean = (TideBean) bundle.getSerializable("object");
        Loger.i(tag, "---init-tideBean:" + tideBean.toString());
        // TideUtil reports results back through MyEmitStoreChange, since this activity implements
        // TideFragmentUtilEvent.
        tideUtil = new TideUtil(this);

        String latlons = tideBean.getGeohash();
        userFishingSpots.setLatlng(latlons);
        userFishingSpots.setGeohash(latlons);
        setTitleName(tideBean.getName());
        // A spot with no geohash can never match a saved point, so it is treated as not collected
        // without a database lookup.
        if (!StringUtils.isStringNull(latlons)) {
            isCollect = DBFishPointHelper.getInstance().isCollected(latlons);
        } else {
            isCollect = false;
        }
        refreshCollectImage();
    }


    private void setTitleName(String name) {
        tvTitle.setText(name);
    }

    private void refreshCollectImage() {
        ivCollect.setImageResource(isCollect ? R.drawable.tide_collect : R.drawable.tide_not_collect);
    }


    @OnClick({R.id.rlBack, R.id.rlCollect, R.id.rlMore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlCollect:
                // Adding is allowed only while the saved-spot count is below the limit from
                // AppCache. For example, with a limit of 10 and 10 spots saved, the VIP purchase
                // dialog opens instead.
                if (!isCollect) {
                    int count = DBFishPointHelper.getInstance().spotCount();
                    int maxSpotCount = AppCache.getInstance().getMaxSpotCount();
                    if (count < maxSpotCount) {
                        collect();
                    } else {
                        new TipsVipDialpg(this).showBuyVipDialog();
                    }
                } else {
                    deleteCollect();
                }
                break;
            case R.id.rlMore:
                // A new sheet is built on every tap. Each item closes the sheet after its action
                // runs.
                mMoreDialog = new ActionSheetDialog(this, MORE_STRING_ARRAY, null);
                mMoreDialog.cancelText(StringUtils.getString(R.string.Home_General_Cancel));
                mMoreDialog.isTitleShow(false);
                mMoreDialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                share();
                                break;
                            case 1:
                                navigateClick();
                                break;
                            case 2:
                                mDetailsDialog = new CatchDetailsDialog(mContext, tideBean);
                                if (tideBean != null && mDetailsDialog != null) {
                                    mDetailsDialog.showDialog();
                                }
                                break;
                        }
                        mMoreDialog.dismiss();
                    }
                });
                mMoreDialog.show();
                break;
        }
    }

    /**
     * A newly created spot has no name yet, so it goes through the naming dialog. Any other spot
     * is saved at once under its current name, with its FishPointBean's hasc when there is one.
     * The icon changes only if doAddPoint returns a bean.
     */
    public void collect() {

        Loger.i(tag, "---------添加收藏");
        if (tideBean.isNewCreate()) {
            showCreatePointDialog();
        } else {
            String hasc = tideBean.getFishPointBean() != null ? tideBean.getFishPointBean().getHasc() : null;
            FishPointBean bean = DBFishPointHelper.getInstance().doAddPoint(mActivity, tideBean.getName(), tideBean.getGeohash(),
                    null, null, hasc);
            if (bean != null) {
                isCollect = true;
                refreshCollectImage();
            }
        }
    }

    private void showCreatePointDialog() {
        mCreatePointDialog = new CreatePointDialog(mContext);
        mCreatePointDialog.setConfirmListener(new CreatePointDialog.ConfirmListener() {
            @Override
            public void onConfirm(String pointName) {
                mCreatePointDialog.dismiss();
                FishPointBean bean = DBFishPointHelper.getInstance().doAddPoint(mActivity, pointName, tideBean.getGeohash(), null, null, null);
                if (bean != null) {
                    isCollect = true;
                    setTitleName(pointName);
                    refreshCollectImage();
                }
            }
        });
        mCreatePointDialog.show();
        // The keyboard is requested 300 ms after show so the dialog's input field exists on screen
        // first.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mCreatePointDialog.showKeyboard();
            }
        }, 300);
    }

    /**
     * The record is kept but updated in place, with status 2, collected 0 and a new update time,
     * then synced. The FishPointChangeEvent posted on the default EventBus carries the changed
     * bean to subscribers.
     */
    private void deleteCollect() {
        FishPointBean fishPointBean = DBFishPointHelper.getInstance().findByGeohash(tideBean.getGeohash());
        fishPointBean.setStatus(2);
        fishPointBean.setCollected(0);
        fishPointBean.setUpdateTime(System.currentTimeMillis());
        DBFishPointHelper.getInstance().update(fishPointBean);
        FishPointModule.getInstance().syncFishPoint(null);

        FishPointChangeEvent event = new FishPointChangeEvent(12);
        event.setFishPointBean(fishPointBean);
        EventBus.getDefault().post(event);

        isCollect = false;
        // A newly created spot took its title from the naming dialog, so the title goes back to
        // the generic marked-location text once it is no longer saved.
        if (tideBean.isNewCreate()) {
            setTitleName(StringUtils.getString(R.string.New_Homepage_MarkedLocation));
        }
        refreshCollectImage();
    }

    /**
     * Needs the user's saved location geohash and does nothing when it is empty. The destination
     * is decoded from the spot's geohash, and a result that is not a two-element lat/lng pair
     * stops here.
     */
    private void navigateClick() {
        Loger.i(tag, "--------navigateClick------");
        myGeohash = MyPreferences.getMyLocation();
        if (!StringUtils.isStringNull(myGeohash)) {
            myPosition = Geohash.decode(myGeohash);
            final double[] pinPosition = Geohash.decode(tideBean.getGeohash());
            if (pinPosition.length != 2) {
                return;
            }

            // The app list and the dialog are built once and then reused on later taps. The list
            // is filled only while building, in the order of GD, BD, GG, and a toast is shown when
            // none of those packages is installed.
            if (mNaviDialog == null) {
                mNaviPackages.clear();
                if (NaviUtil.isInstalled(GD)) {
                    mNaviPackages.add(NaviUtil.MAP_NAME_GAODE);
                }
                if (NaviUtil.isInstalled(BD)) {
                    mNaviPackages.add(NaviUtil.MAP_NAME_BAIDU);
                }
                if (NaviUtil.isInstalled(GG)) {
                    mNaviPackages.add(NaviUtil.MAP_NAME_GOOGLE);
                }
                if (mNaviPackages.size() == 0) {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_InstallMap));
                    return;
                }
                mNaviDialog = new ActionSheetDialog(mContext, mNaviPackages.toArray(new String[mNaviPackages.size()]), null);
                mNaviDialog.cancelText(StringUtils.getString(R.string.Home_General_Cancel));
                mNaviDialog.isTitleShow(false);
                mNaviDialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped position indexes mNaviPackages directly, because the dialog's
                        // items were made from that list in the same order.
                        String packageName = mNaviPackages.get(position);
                        if (NaviUtil.MAP_NAME_GAODE.equals(packageName)) {
                            double gdlat = pinPosition[0];
                            double gdlng = pinPosition[1];
                            // When the global map service is MAP_GAODE the decoded point is passed
                            // on as is. Otherwise AmapMapUtil.convertLatLng converts it from the
                            // GOOGLE coordinate type first.
                            if (Global.MAP_SERVICE == Global.MAP_GAODE) {
                                gdlat = pinPosition[0];
                                gdlng = pinPosition[1];
                            } else {
                                double[] gdLocation = AmapMapUtil.convertLatLng(mContext, CoordinateConverter.CoordType.GOOGLE, pinPosition);
                                gdlat = gdLocation[0];
                                gdlng = gdLocation[1];
                            }
                            NaviUtil.naviByGaode(mActivity, gdlat, gdlng, "0");
                        } else if (NaviUtil.MAP_NAME_BAIDU.equals(packageName)) {
                            double bdlat = pinPosition[0];
                            double bdlng = pinPosition[1];
                            // The destination goes through gcj02_To_Bd09 under either map service.
                            // This app is the only one that also receives the user's own position
                            // as a start point.
                            if (Global.MAP_SERVICE == Global.MAP_GAODE) {
                                double[] bdLatLon = NaviUtil.gcj02_To_Bd09(pinPosition[0], pinPosition[1]);
                                bdlat = bdLatLon[0];
                                bdlng = bdLatLon[1];
                            } else{
                                double[] bdLatLon = NaviUtil.gcj02_To_Bd09(pinPosition[0], pinPosition[1]);
                                bdlat = bdLatLon[0];
                                bdlng = bdLatLon[1];
                            }
                            NaviUtil.naviByBaidu(mActivity, myPosition[0], myPosition[1], bdlat, bdlng);
                        } else if (NaviUtil.MAP_NAME_GOOGLE.equals(packageName)) {

                            double lat = pinPosition[0];
                            double lng = pinPosition[1];
                            if (Global.MAP_SERVICE == Global.MAP_GAODE) {
                                lat = pinPosition[0];
                                lng = pinPosition[1];
                            }else{
                                lat = pinPosition[0];
                                lng = pinPosition[1];
                            }
                            NaviUtil.naviByGoogle(mActivity, lat, lng);
                        }
                        mNaviDialog.dismiss();
                    }
                });
            }
            mNaviDialog.show();
        }

    }


    /**
     * Filled only on the first navigateClick, with the display-name constants of the installed
     * apps among GD, BD and GG.
     */
    private List<String> mNaviPackages = new ArrayList<String>();//导航app
    private static final String GD = "com.autonavi.minimap";
    private static final String BD = "com.baidu.BaiduMap";
    private static final String GG = "com.google.android.apps.maps";

    /**
     * Picks the share image by the fragment on the current page. The map page shares its own map
     * screenshot combined with its button-layer bitmap. The today page shares a cached fragment
     * bitmap. The tide, weather and moon-age pages all share a cropped capture of the whole
     * window.
     */
    private void share() {

        if (adapter == null) {
            return;
        }
        Fragment fragment = adapter.getItem(viewPagerTide.getCurrentItem());

        if (fragment instanceof V2TideFragment) {//缩略图之详情分享
            shareMonthAge();
        } else if (fragment instanceof V2WeatherFragment) {//天气缩略图之详情分享
            shareMonthAge();
        } else if (fragment instanceof V2MonthsAgeFragment) {//月相缩略图
            shareMonthAge();
        } else if (fragment instanceof V2MapFragment) {//地图缩略图之详情分享
            V2MapFragment mapFragment = (V2MapFragment) fragment;
            Bitmap bitmap = mapFragment.getMapScreenShot();
            Bitmap bitmaps = mapFragment.getbtnLay();
            if (bitmap != null) {
                shareMap(bitmap, bitmaps);
            }

        } else if (fragment instanceof V2TodayFragment) {//今日缩略图详情分享
            shareToday();
        }

    }

    /**
     * The map screenshot is cropped with a top offset of 0 and the bottom margin from getBottomH.
     * It is then combined with the button-layer bitmap, saved to a file, and the file path is
     * handed to the share popup.
     */
    private void shareMap(Bitmap bitmap, Bitmap bitmaps) {
        if (bitmap != null) {

            //去掉虚拟按键
            int startH = DensityUtils.dip2px(this, 0);
            int bottm = getBottomH(bitmap);
            Bitmap bitmapView = BitmapUtils.getShareBitmap(bitmap, startH, bottm, this);

            Bitmap bitmapViews = BitmapUtils.getShareBitmap(bitmapView, bitmaps, 0);
            Loger.i(tag, "-----bitmap !=null-------");
            String filepath = BitmapUtils.saveExifBitmap(bitmapViews, NewTideActV2.this);
            Loger.i(tag, "-----bitmap path-------:" + filepath);
            getWindow().getDecorView().setDrawingCacheEnabled(false);
            if (!bitmapViews.isRecycled()) {
                bitmapViews.recycle();   //回收图片所占的内存
            }
            Share share = new Share();
            share.setFilePath(filepath);
            new SelectSharePopupWindow(this, share).showAtLocation(
                    rlMore, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    //分享当日数据
    private void shareToday() {

        // Drawing cache is switched on here and off again after the image is saved.
        Loger.i(tag, "-----shareToday-------");
        getWindow().getDecorView().setDrawingCacheEnabled(true);

        V2TodayFragment fragment;

        // Fetches the today fragment from the factory at index 2 when a tide station exists and
        // index 1 otherwise, the same positions updateWeatherInfo uses.
        if (userFishingSpots.isTrue()) {
            fragment = (V2TodayFragment) TideFragmentFactory.getInstance(this).getFragment(2, isShowTide, tideBean);
        } else {
            fragment = (V2TodayFragment) TideFragmentFactory.getInstance(this).getFragment(1, isShowTide, tideBean);
        }

        Bitmap bitmap = fragment.getBitmapCache();
        if (bitmap != null) {
            // The fragment's bitmap is drawn onto the tide_v2_bg_new background before it is saved
            // for sharing.
            Bitmap bitmaps = BitmapUtils.getShareBitmapBg(bitmap, R.drawable.tide_v2_bg_new, this);
            Loger.i(tag, "-----bitmap != null-------");
            String filepath = BitmapUtils.saveExifBitmap(bitmaps, NewTideActV2.this);
            Loger.i(tag, "-----bitmap path-------:" + filepath);
            getWindow().getDecorView().setDrawingCacheEnabled(false);
            if (!bitmaps.isRecycled()) {
                bitmaps.recycle();   //回收图片所占的内存
            }

            if (bitmap.isRecycled()) {//缓存在fragmet里的图片也要回收
                bitmap.recycle();   //回收图片所占的内存
            }

            Share share = new Share();
            share.setFilePath(filepath);

            new SelectSharePopupWindow(this, share).showAtLocation(
                    rlMore, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else {
            Loger.i(tag, "-----bitmap ==null-------");
        }
    }

    //分享月相卫星地图
    private void shareMonthAge() {
        // The capture comes from the decor view's drawing cache, which captureScreen switches on.
        // The crop removes the status-bar top plus 50 dp at the top and the getBottomH margin at
        // the bottom.
        Bitmap bitmap = captureScreen(this);
        if (bitmap != null) {
            int startH = getStartH() + DensityUtils.dip2px(this, 50);
            int bottm = getBottomH(bitmap);
            Bitmap bitmaps = BitmapUtils.getShareBitmap(bitmap, startH, bottm, this);
            Loger.i(tag, "-----bitmap != null-------");
            String filepath = BitmapUtils.saveExifBitmap(bitmaps, NewTideActV2.this);
            Loger.i(tag, "-----bitmap path-------:" + filepath);
            getWindow().getDecorView().setDrawingCacheEnabled(false);
            if (!bitmaps.isRecycled()) {
                bitmaps.recycle();   //回收图片所占的内存
            }
            Share share = new Share();
            share.setFilePath(filepath);
            new SelectSharePopupWindow(this, share).showAtLocation(
                    rlMore, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Returns the top edge of the window's visible display frame, which is the space taken above
     * the app content.
     */
    public int getStartH() {
        Rect rect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        return top;
    }

    /**
     * Returns how many pixels to cut from the bottom of a capture. It is always 20 dp, and the
     * navigation-bar height plus 2 is added when the bitmap is taller than the screen height and
     * that bar height is positive. For example, at density 3 with H 2340, H2 2200 and H3 130: 60 +
     * 130 + 2 = 192.
     */
    public int getBottomH(Bitmap bitmap) {

        int H = bitmap.getHeight();
        int H2 = DensityUtils.getScreenH(this);
        int H3 = SystemTool.getBottomStatusHeight(this);
        Loger.i(tag, "截图图片高度-----H" + (H));
        Loger.i(tag, "屏幕高度--------H:" + (H2));
        Loger.i(tag, "虚拟键盘高度-----H:" + (H3));
        int S = DensityUtils.dip2px(this.getApplication(), 20f);//加20偏移，去黑屏
        if (H > H2) {
            if (H3 > 0) {
                S = S + H3 + 2;
            }
        }
        Loger.i(tag, "---getBottmH()--:" + S);
        return S;
    }


    // 获取指定Activity的截屏
    public Bitmap captureScreen(Activity activity) {
        // Turns the drawing cache on and returns the cached bitmap. Callers turn the cache off
        // after use.
        View cv = activity.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        Bitmap bmp = cv.getDrawingCache();
        return bmp;
    }

    /********************
     * 加载新页面
     ****************/
    private void addTideViewPage() {

        // Builds the pager once the tide result is known, so the adapter's page set depends on
        // userFishingSpots.isTrue() at this moment. One indicator dot is added per page.
        adapter = new TideFragmentV2PageAdapter(getSupportFragmentManager(), userFishingSpots.isTrue(), this, tideBean);
        viewPagerTide.setAdapter(adapter);
        // The 8 dp gap is split into 4 dp of padding on each side of every dot.
        int margin = DensityUtils.dip2px(this.getApplication(), 8f);
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView iv_local_view = new ImageView(this);
            iv_local_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            iv_local_view.setPadding(margin / 2, 0, margin / 2, 0);
            if (i == 0) {
                mPreSelectedBt = iv_local_view;
                iv_local_view.setImageResource(R.drawable.icon_dot_select);
            } else {
                iv_local_view.setImageResource(R.drawable.icon_dot_normal);
            }
            circleLay.addView(iv_local_view);
        }

        // The casts show the layout: with a station, the map fragment is item 4. Without one, item
        // 4 is a V2TideFragment that is asked for tide data with an empty key, and the map is item
        // 3.
        if (userFishingSpots.isTrue()) {
            V2MapFragment mapfragment = (V2MapFragment) adapter.getItem(4);
            mapfragment.initGeoHash();
        } else {
            //没有 获取到潮汐站点的获取，去google获取潮汐点
            V2TideFragment fragment = (V2TideFragment) adapter.getItem(4);
            fragment.getTideData("", false);
            V2MapFragment mapfragment = (V2MapFragment) adapter.getItem(3);
            mapfragment.initGeoHash();
        }


        // The dots are updated on every scroll callback: the previous dot is reset and the dot at
        // the reported position is highlighted. This relies on circleLay holding exactly one child
        // per page.
        viewPagerTide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //设置点的变化
                if (mPreSelectedBt != null) {//上一个选中的按钮
                    mPreSelectedBt.setImageResource(R.drawable.icon_dot_normal);
                }
                View iv = circleLay.getChildAt(position);
                ImageView imageView = (ImageView) iv;
                imageView.setImageResource(R.drawable.icon_dot_select);
                mPreSelectedBt = imageView;//当前点变成上一个了
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Holds the current FishingSpots for the tide views. Both tide callbacks update it before the
     * pager is built.
     */
    public TidesViewData tidesData;
    LoadingDialog loadingDialog;
    /**
     * The last weather list applied, either live data or the cache fallback from tideUtil.addCach.
     */
    List<WeatherInfo> weatherInfoList;

    /**
     * 接收刷新通知
     *
     * @param eventName
     */
    @Override
    public void MyEmitStoreChange(String eventName, Object value) {

        // Event names must match a TideUtil.Event constant. Enum valueOf throws
        // IllegalArgumentException for any other string. Every case returns early when the
        // activity is finishing, so no views are touched after finish.
        Loger.i(tag, "-------key:" + eventName);
        TideUtil.Event event = TideUtil.Event.valueOf(eventName);
        switch (event) {
            // A successful tide reply carries the FishingSpots. isShowTide follows its isTrue(),
            // the pager is built, and only then is weather requested, because updateWeatherInfo
            // needs the adapter.
            case SEND_TIDEHC:
                if (isFinishing()) {
                    return;
                }
                userFishingSpots = (FishingSpots) value;
                Loger.i(tag, "-SEND_TIDEHC----userFishingSpots:" + userFishingSpots.toString());
                tidesData.setFishingSpots(userFishingSpots);
                if (userFishingSpots != null && userFishingSpots.isTrue()) {
                    isShowTide = true;
                } else {
                    isShowTide = false;
                }
                addTideViewPage();
                tideUtil.getWeather(tideBean.getGeohash(), false);//获取天气
                break;

            // Without a station the pager is built in its reduced layout, since hc is reset to "",
            // and weather is still fetched.
            case SEND_TIDEHC_FAIL:
                if (isFinishing()) {
                    return;
                }
                isShowTide = false;
                userFishingSpots.setHc("");
                tidesData.setFishingSpots(userFishingSpots);
                addTideViewPage();
                Loger.i(tag, userFishingSpots.isTrue() + "---SEND_TIDEHC_FAIL--userFishingSpots:" + userFishingSpots.toString());
                tideUtil.getWeather(tideBean.getGeohash(), false);//获取天气
                break;

            case SEND_WEATHER:
                if (isFinishing()) {
                    return;
                }
                List<WeatherInfo> infos = (List<WeatherInfo>) value;
                //判断天气是否回来
                if (infos != null && infos.size() > 0) {
                    // A null or empty weather list is treated as no reply, and the cached list for
                    // the geohash is used instead.
                    weatherInfoList = infos;
                    Loger.i(tag, "-------加载回来天气---------");
                } else {
                    weatherInfoList = tideUtil.addCach(tideBean.getGeohash());
                }

                updateWeatherInfo(weatherInfoList);
                Loger.i(tag, "--SEND_WEATHER：" + tideBean.getGeohash());
                // Either weather outcome closes the loading dialog opened in onCreate.
                loadingDialog.dismiss();
                break;

            case SEND_WEATHER_FAIL:
                if (isFinishing()) {
                    return;
                }
                // The cached weather is applied only when a geohash exists, but the dialog is
                // dismissed in both cases.
                if (tideBean != null && !TextUtils.isEmpty(tideBean.getGeohash())) {
                    Loger.i(tag, "--SEND_WEATHER_FAIL：" + tideBean.getGeohash());
                    weatherInfoList = tideUtil.addCach(tideBean.getGeohash());
                    updateWeatherInfo(weatherInfoList);
                }
                loadingDialog.dismiss();
                break;

        }

    }

    /**
     * The weather and today pages sit at 1 and 2 with a tide station and at 0 and 1 without one.
     * The adapter must already exist, which the callback order guarantees.
     */
    private void updateWeatherInfo(List<WeatherInfo> infos) {
        if (userFishingSpots.isTrue()) {
            V2WeatherFragment fragment = (V2WeatherFragment) adapter.getItem(1);
            fragment.updataWeatherInfoList(infos);//更新天气
            V2TodayFragment todayFragment = (V2TodayFragment) adapter.getItem(2);
            todayFragment.updataWeatherInfoList(infos);//更新天气
        } else {
            V2WeatherFragment fragment = (V2WeatherFragment) adapter.getItem(0);
            fragment.updataWeatherInfoList(infos);
            V2TodayFragment todayFragment = (V2TodayFragment) adapter.getItem(1);
            todayFragment.updataWeatherInfoList(infos);//更新天气
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both handled request codes read extras, so a result without data is ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // A change of map service fully reinitialises the static map fragment. A layer change
            // alone only switches its map type.
            case 0://地图
                Loger.i(tag, "-----REQUEST_CODE_MAP_SETTING:");
                if (resultCode == RESULT_OK) {//得到新的图层模式
                    int newMaps = data.getIntExtra("MAP_SERVICE", 0);
                    int newLayers = data.getIntExtra("MAP_LAYER_TYPE", 0);
                    if (V2MapFragment.fragment.mCurrentMapService != newMaps) {
                        V2MapFragment.fragment.flag = true;
                        V2MapFragment.fragment.init();
                    } else if (V2MapFragment.fragment.mCurrentMapLayerType != newLayers) {
                        Loger.i(tag, "-----setMapLayerType:" + newLayers);
                        V2MapFragment.fragment.setMapType(newLayers);
                    }
                }
                break;

            // A non-empty selection from the image picker, under "request_data", is passed to the
            // map fragment for upload and a toast is shown.
            case 1003://图片
                ArrayList selList = (ArrayList) data.getSerializableExtra("request_data");
                if (selList != null && selList.size() > 0) {
                    V2MapFragment.fragment.setImage(selList);
                    if (selList.size() > 0) {
                        ToastHelper.getInstance().showToast(StringUtil.getString(R.string.Home_Settings_UploadingPicture));
                    }
                    Loger.i(tag, "-----selList:" + selList.size());
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        weatherInfoList = null;
        tideBean = null;
        // The fragment factory and every static fragment reference are cleared, so the next
        // instance builds fresh fragments and none points at this destroyed activity.
        TideFragmentFactory.instance = null;
        V2TideFragment.fragment = null;
        V2WeatherFragment.fragment = null;
        V2TodayFragment.fragment = null;
        V2MonthsAgeFragment.fragment = null;
        V2MapFragment.fragment = null;
    }

    /**
     * Weather is page 1 with tide and page 0 without. Moon age is page 3 with tide and page 2 without.
     */
    public V2TodayFragment.V2TodayFragmentEvent v2TodayFragmentEvent = new V2TodayFragment.V2TodayFragmentEvent() {
        @Override
        public void gotoV2WeatherFragment() {
            if (isShowTide) {
                viewPagerTide.setCurrentItem(1);
            } else {
                viewPagerTide.setCurrentItem(0);
            }
        }

        @Override
        public void gotoV2MoonAgeFragment() {
            if (isShowTide) {
                viewPagerTide.setCurrentItem(3);
            } else {
                viewPagerTide.setCurrentItem(2);
            }
        }
    };

    /**
     * Tide-page callback. ToNextPage always moves to page 1 when the pager is still bound.
     */
    public V2TideFragment.V2TideFragmentEvent v2TideFragmentEvent = new V2TideFragment.V2TideFragmentEvent() {
        @Override
        public void ToNextPage() {
            if (viewPagerTide != null) {
                viewPagerTide.setCurrentItem(1);
            }
        }
    };

}
