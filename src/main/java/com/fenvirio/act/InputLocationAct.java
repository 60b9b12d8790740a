/*
 * Lets the user pick and inspect a map location in one of two modes: a fixed centre pin whose
 * coordinates follow the camera, or a tapped marker for a saved point (FishPointBean) or a stored
 * OfflinePackage. For either, it shows distance, coordinates, altitude and tide readings. Startup
 * runs onCreate, initLocationAfter and initFragment; once the map fragment reports it has loaded,
 * a permission check and a location fix lead to onMapLoadFinish, which draws the avatar and both
 * marker sets. The state shared between methods is pinPosition/pinGeohash, mCurrentPoint,
 * isCollected and the visibility of ivPinMark, which decides whether actions apply to the pin or
 * to the selected marker. Saving a point can be held back by a member-purchase or reward-video
 * dialog, and deletions are announced through EventBus.
 */
package com.fenvirio.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valvoro.R;
import com.valvoro.abp.home.adapter.SearchAdapter;
import com.valvoro.abp.home.bean.MarkerInfoBean;
import com.valvoro.abp.home.bean.SearchBeanNew;
import com.valvoro.abp.home.fragment.CombinationMapFragment;
import com.valvoro.abp.home.view.CreatePointDialog;
import com.valvoro.abp.home.view.MapSettingDialog;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ConstituentTides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.abp.tideweather.tidev2.util.UtilityImage;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.FishPointStore;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.DBHelper.DBOfflinePackageHelper;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.db.publicDB.model.OfflinePackage;
import com.valvoro.event.FishPointChangeEvent;
import com.valvoro.event.MapSettingChangeEvent;
import com.valvoro.module.FishPointModule;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.ClickUtil;
import com.valvoro.util.DateUtils;
import com.valvoro.util.Global;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.algorithm.UtilityConversion;
import com.valvoro.util.map.LocationUtils;
import com.valvoro.util.system.SystemTool;
import com.google.gson.Gson;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.com.ComPay;
import com.fenvirio.com.ComPayRequest;
import com.fenvirio.dialog.VipToBuyDialog;
import com.fenvirio.dialog.VipToPayDialog;
import com.fenvirio.dialog.YQJiLiDialog;
import com.fenvirio.dialog.YQMapMoveDialog;
import com.fenvirio.help.YQRewardVideoHelper;
import com.fenvirio.loc.LocationManage;
import com.fenvirio.model.GebCoData;
import com.fenvirio.model.GebCoResponse;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.pay.AliPay;
import com.fenvirio.pay.WxPay;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.utils.AnglerMapUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputLocationAct extends BaseActivity implements TideUtil.TideFragmentUtilEvent {

    private static final String TAG = "InputLocationAct";

    /*点15分才更新*/
    private static final long LOCATION_LIMIT_TIME = 1000 * 60 * 15;

    /**
     * Panel under the pin with distance, coordinates and collect/navigate actions;
     * setPinMarkAndInfoWindowVisible always shows and hides it together with ivPinMark.
     */
    private View llLocationInfo;
    private ImageView ivEditLatLng;
    private TextView tvLatLng;
    private View llDistance;
    private View llCollect;
    private ImageView ivNavigate;
    private TextView tvDistance;
    private TextView tvAltitude;
    private TextView tvDetail;

    /**
     * Created in initFragment; setGDMapContentApprovalNumber and the location callbacks check it
     * for null before use.
     */
    private CombinationMapFragment mapFragment;

    private EditText etSearch;
    private SearchAdapter mSearchAdapter;
    private RecyclerView rvSearch;
    private View flSearchRoot;
    private ImageView ivPinMark;

    private View llMapNum;
    private TextView tvMapNum;
    private ImageView ivTaiF;


    /**
     * Latitude at index 0 and longitude at index 1 of the pin or of the last selected marker;
     * allocated once in init and rewritten in place only by updatePinPosition, which keeps
     * pinGeohash in step.
     */
    private double[] pinPosition;
    /**
     * Geohash of pinPosition; distance text, the navigation target, tide lookups and newly created
     * points all read it, so it must be updated before those run.
     */
    private String pinGeohash;
    /**
     * Geohash from the "GEOHASH" intent extra; when present the screen starts in marker mode and
     * onMapLoadFinish centres on and selects this point.
     */
    private String mPointGeohash;

    /**
     * Query text captured when a search is submitted; requestSearchData compares each answer's key
     * against it.
     */
    private String mSearchText;

    private MapSettingDialog mMapSettingDialog;
    private YQMapMoveDialog mMapMoveDialog;

    private VipToBuyDialog mVipBuyDialog;
    private VipToPayDialog mVipSelectPayDialog;

    /**
     * Holds a FishPointBean or an OfflinePackage, or null before any selection; doAddPoint,
     * doDeletePoint and goToTideAct branch on its runtime type and treat anything that is not a
     * FishPointBean as an OfflinePackage.
     */
    private Object mCurrentPoint;

    /**
     * Saved points read by loadMyPointData, or null when that point type is hidden, in which case
     * handleMyPoint draws none.
     */
    private List<FishPointBean> mScreenFishPointList;

    /**
     * Built on the thread that creates the activity, so the delayed keyboard and search-page tasks
     * posted to it run on the main thread.
     */
    private final Handler mHandler = new Handler();

    private CreatePointDialog mCreatePointDialog;

    /**
     * Created lazily by showRewardAd and released in onDestroy.
     */
    private YQRewardVideoHelper mYQRewardVideoHelper;


    /**
     * Notice shown while the location permission prompt is up; hidden 1.5 s after the result
     * arrives.
     */
    private LinearLayout notice_lay;

    /*最上级的dispatcher*/
    private Dispatcher dispatcher;
    /*FishPointStore*/
    private FishPointStore fishPointStore;

    protected int getStatusBarColor() {
        return com.valvoro.R.color.transparent;
    }


    /**
     * Shows the map approval text in llMapNum and passes a bottom offset to setGaoDeLogoPosition
     * equal to the panel's current height plus the com_map_num_bot_margin_1 dimension, so a 40 px
     * panel with a 12 px margin gives 52. Called from onMapLoaded.
     */
    private void setGDMapContentApprovalNumber() {
        if (mapFragment != null) {
            llMapNum.setVisibility(View.VISIBLE);
            String content = mapFragment.getMapContentApprovalNumber();
            tvMapNum.setText(content);

            int margin = (int) getResources().getDimension(R.dimen.com_map_num_bot_margin_1);
            int top = llMapNum.getHeight();
            int mapLogoBot = top + margin;
            mapFragment.setGaoDeLogoPosition(mapLogoBot);


        }
    }

    @Override
    public void onBackPressed() {
        // An open search overlay is closed first; only the next back press leaves the activity.
        if (flSearchRoot.getVisibility() == View.VISIBLE) {
            flSearchRoot.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_input_location);
        // Views must be looked up before initLocationAfter wires listeners, the info window and
        // the search list to them.
        initView();
        initLocationAfter();
    }

    @Override
    protected void onDestroy() {
        // Undoes the dispatcher registration made in initDependencies and releases the
        // reward-video helper and the location manager; both are nulled, so their lazy creators
        // would build new ones instead of reusing released objects.
        super.onDestroy();
        /*取消订阅*/
        dispatcher.unregister(this, fishPointStore);
        /*销毁视频广告对象*/
        if (mYQRewardVideoHelper != null) {
            mYQRewardVideoHelper.destroy();
            mYQRewardVideoHelper = null;
        }
        /*销毁定位*/
        if (mLocationManage != null) {
            mLocationManage.stopLocation();
            mLocationManage = null;
        }
    }

    private void initLocationAfter() {
        // Read before init, which uses it to choose marker mode. The order of the calls below
        // matters: init allocates pinPosition and tideUtil and writes Global.MAP_SERVICE before
        // initFragment creates the map fragment, and initMarkerWindowView builds the window views
        // before any marker can be tapped.
        mPointGeohash = getIntent().getStringExtra("GEOHASH");
        initDependencies();
        init();
        initMarkerWindowView();
        initListener();
        initFragment();
        initSearch();

    }

    /**
     * Saves a point through DBFishPointHelper and returns what the helper returns; callers treat
     * null as not saved. In create mode the name comes from the dialog and the position from the
     * pin; otherwise everything is copied from mCurrentPoint, and only an OfflinePackage supplies
     * the hasc value passed as ado (null for a FishPointBean or a new pin).
     */
    private FishPointBean doAddPoint(boolean createMode, String pointName) {
        String name = null;
        String geoHash = null;
        String ado = null;
        double lat = 0, lng = 0;

        if (createMode) {
            name = pointName;
            geoHash = pinGeohash;
            lat = pinPosition[0];
            lng = pinPosition[1];
        } else {
            if (mCurrentPoint instanceof FishPointBean) {
                FishPointBean bean = (FishPointBean) mCurrentPoint;
                name = bean.getName();
                geoHash = bean.getGeohash();
                lat = bean.getLat();
                lng = bean.getLng();
            } else {
                OfflinePackage bean = (OfflinePackage) mCurrentPoint;
                name = bean.getName();
                geoHash = bean.getGeohash();
                lat = bean.getLatitude();
                lng = bean.getLongitude();
                ado = bean.getHasc();
            }
        }

        return DBFishPointHelper.getInstance().doAddPoint(this, name, geoHash, lat, lng, ado);
    }

    /**
     * 判断是否需要评估会员了
     */
    private boolean isShowJiLiDialog() {
        // Returns true only after showing the dialog, so the caller abandons its save. It returns
        // false for a member, an experience member, or anyone with fewer than 10 stored points:
        // with 9 stored a non-member saves straight away, while with 10 stored the dialog opens
        // instead.
        List<FishPointBean> fishPointBeanList = DBFishPointHelper.getInstance().loadDataFromDb();
        if (MyPreferences.isVip() || MyPreferences.isExperienceVip()
                || fishPointBeanList.size() < 10) {
            return false;
        }
        YQJiLiDialog dialog = new YQJiLiDialog(this);
        dialog.setCallBack(new YQJiLiDialog.CallBack() {
            @Override
            public void clickBuyVip() {
                dialog.dismiss();

                // The product request is made only when ClickUtil.isFastClick() returns true; the
                // prompt has already been dismissed either way.
                if (!ClickUtil.isFastClick()) return;
                ComPayRequest.requestProducts(InputLocationAct.this, new ComPayRequest.ProductsCallBack() {
                    @Override
                    public void requestProductsOnSuccess(MemberInfo response) {
                        // Products arrive asynchronously and fill the purchase dialog; on failure
                        // nothing is shown, since the prompt is already closed.
                        showVipBuyDialog(response);
                    }

                    @Override
                    public void requestProductsOnFailure() {

                    }
                });
            }

            @Override
            public void clickWatchVideo() {
                dialog.dismiss();
                showRewardAd();
            }
        });
        dialog.show();
        return true;
    }

    private void showRewardAd() {
        // The helper and its callback are built once and reused for later ad requests. A loading
        // dialog stays up until onADLoad or onError dismisses it; onReward closes the member
        // purchase dialog if still open, because watching the ad is the alternative that dialog
        // offers through toWatchRewardAd.
        if (mYQRewardVideoHelper == null) {
            mYQRewardVideoHelper = new YQRewardVideoHelper(this, new YQRewardVideoHelper.CallBack() {
                @Override
                public void onADLoad() {
                    dismissLoadingDialog();
                }

                @Override
                public void onError() {
                    dismissLoadingDialog();
                }

                @Override
                public void onReward() {
                    /*看完广告后关闭会员购买弹窗*/
                    if (mVipBuyDialog != null && mVipBuyDialog.isShowing()) {
                        mVipBuyDialog.dismiss();
                    }
                }
            });
        }
        showLoadingDialog();
        mYQRewardVideoHelper.showLoadAd();
    }

    private void showVipBuyDialog(MemberInfo memberInfo) {
        // The dialog and its callbacks are created once; each call shows it and then passes the
        // latest product data, so setData always runs on a dialog that is already showing.
        if (mVipBuyDialog == null) {
            mVipBuyDialog = new VipToBuyDialog(this);
            mVipBuyDialog.setCallBack(new VipToBuyDialog.CallBack() {
                @Override
                public void onBuyVip(MemberInfo memberInfo) {
                    showVipSelectPayDialog(memberInfo);
                }

                @Override
                public void toWatchRewardAd() {
                    showRewardAd();
                }
            });
        }
        mVipBuyDialog.show();
        mVipBuyDialog.setData(memberInfo);
    }

    private void showVipSelectPayDialog(MemberInfo memberInfo) {


        // Built once; its callback receives the chosen product, payment method, channel and amount
        // (cny) and asks ComPayRequest to create an order. Which callback fires depends on the
        // method: requestCreateOrderOnSuccess hands the order string to AliPay, while
        // requestPreWechatPayOnSuccess receives the signed prepay fields for WxPay. Failures of
        // either request are ignored here.
        if (mVipSelectPayDialog == null) {
            mVipSelectPayDialog = new VipToPayDialog(this);
            mVipSelectPayDialog.setCallBack((productId, payMethod, channel, cny, chName) ->
                    ComPayRequest.requestCreateOrder(InputLocationAct.this, new ComPayRequest.CreateOrderCallBack() {
                                @Override
                                public void requestCreateOrderOnSuccess(String response) {
                                    AliPay aliPay = new AliPay(new AliPay.CallBack() {
                                        @Override
                                        public void onSuccess() {
                                            Toast.makeText(InputLocationAct.this, R.string.Home_Settings_PaymentSuccess, Toast.LENGTH_SHORT).show();

                                            // The paid amount reaches ComPay from AliPay's success
                                            // callback; a cancellation only shows a toast.
                                            ComPay.paySuccess(InputLocationAct.this, "Alipay", cny);
                                        }

                                        @Override
                                        public void onFailure() {
                                            Toast.makeText(InputLocationAct.this, R.string.Home_Settings_Cancellation, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    aliPay.toAliPay(InputLocationAct.this, response);
                                }

                                @Override
                                public void requestCreateOrderOnFailure() {

                                }

                                @Override
                                public void requestPreWechatPayOnSuccess(String appId, String partnerId, String prepayId,
                                                                         String packageValue, String nonceStr, long timeStamp, String sign) {
                                    /*微信预下单回调，存储实际支付价钱*/
                                    ComPay.setWxSaveCny(cny);
                                    // No result callback is passed to WxPay here, unlike AliPay
                                    // above; in this code the amount reaches ComPay through
                                    // setWxSaveCny just before the hand-off.
                                    WxPay.toWeChat(InputLocationAct.this, appId, partnerId, prepayId,
                                            packageValue, nonceStr, timeStamp, sign);
                                }

                                @Override
                                public void requestPreWechatPayOnFailure() {

                                }
                            }, productId, payMethod, channel));
        }
        mVipSelectPayDialog.show();
        mVipSelectPayDialog.setData(memberInfo);
    }

    /**
     * Fills tidesViewData with tide results for yesterday, today and tomorrow at the given spot,
     * then picks the reading for the current minute of the day. The sampled list is indexed at
     * minute/5: 14:37 is minute 877 and index 175, used only if the list has more than 175
     * entries, otherwise nowTidePeakPoint keeps its previous value. A peak whose minute equals the
     * current minute exactly then replaces it, so a high or low tide wins over the sampled
     * reading.
     */
    public void getNowTime(FishingSpots output) {
        String dateString = DateUtils.getDate();
        Time t = new Time();
        t.setToNow(); // set time to now
        int minute = 60 * t.hour + t.minute;

        String yesterdayDate = UtilityDateTime.nDaysAfterOneDateString(dateString, -1);
        String tomorrowDate = UtilityDateTime.nDaysAfterOneDateString(dateString, 1);

        TideResult resultToday = getTide(dateString, output);
        tidesViewData.setResult(resultToday);
        tidesViewData.setTodayResult(resultToday);
        TideResult yesterdayResult = getTide(yesterdayDate, output);
        tidesViewData.setYesterdayResult(yesterdayResult);
        tidesViewData.setTomorrowResult(getTide(tomorrowDate, output));

        int z = minute / 5;
        if (resultToday.getTidePoints().size() > z) {
            nowTidePeakPoint = resultToday.getTidePoints().get(z);
        }

        for (TidePeakPoint p : resultToday.getPeakPoints()) {
            if (p.getMinuts() == minute)
                nowTidePeakPoint = p;
        }
    }


    /**
     * Holds a TidePoint or a TidePeakPoint; setUI renders it by runtime type, and any other value,
     * including null, leaves the tide views untouched.
     */
    private Object nowTidePeakPoint;

    /**
     * Reused for every spot; getNowTime overwrites all four results each time tide data arrives.
     */
    private final TidesViewData tidesViewData = new TidesViewData();

    public TideResult getTide(String date, FishingSpots output) {

        String[] array = date.split("-");

        int year = Integer.parseInt(array[0]);

        int month = Integer.parseInt(array[1]);

        int day = Integer.parseInt(array[2]);

        double timezone = Utility.getTimeZoneD();

        double anjustDatum = StringUtils.toDouble(output.getDatum());

        TideResult result = Tides.tideResultFor(year, month, day,
                timezone, anjustDatum, output.getHc());

        return result;
    }

    @Override
    public void MyEmitStoreChange(String eventName, Object storeChange) {
        // valueOf needs an exact constant name and throws IllegalArgumentException otherwise. The
        // isFinishing checks skip view updates while the activity is closing; success shows the
        // tide row and fills it, failure hides it.
        switch (TideUtil.Event.valueOf(eventName)) {
            case SEND_TIDEHC:
                if (isFinishing()) return;
                //设置潮汐信息是否可见
                rlTideInfo.setVisibility(View.VISIBLE);
                // getNowTime must run before setUI, which only reads the nowTidePeakPoint that
                // getNowTime sets.
                getNowTime((FishingSpots) storeChange);
                setUI();
                break;
            case SEND_TIDEHC_FAIL:
                if (isFinishing()) return;
                rlTideInfo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A TidePoint shows an up arrow when its speed is positive and a down arrow for zero or
     * negative, with the text from ConstituentTides and the height in the user's length unit. A
     * TidePeakPoint shows the low-tide icon and label only when its type's text is exactly "LOW";
     * every other type is shown as high tide.
     */
    private void setUI() {
        if (nowTidePeakPoint instanceof TidePoint) {
            TidePoint p = (TidePoint) nowTidePeakPoint;
            UtilityDateTime.minuteToHour(p.getMinuts());
            String constituentStr = ConstituentTides.somewhatTides(tvTideTime.getContext(), tidesViewData, p, 0)
                    .getConstituent();
            String heightStr = UnitsUtil.getInstance().getHeight(String.valueOf(p.getHeight()))
                    + UnitsUtil.getInstance().getLengthResStr(this);

            if (p.getSpeed() > 0) {
                ivTideImage.setImageResource(R.drawable.obvation_tide_arrow_up);
            } else {
                ivTideImage.setImageResource(R.drawable.obvation_tide_arrow_down);
            }

            tvTideTime.setText(constituentStr);
            tvTideHigh.setText(heightStr);
        } else if (nowTidePeakPoint instanceof TidePeakPoint) {
            TidePeakPoint p = (TidePeakPoint) nowTidePeakPoint;
            //高潮或者低潮
            if (p.getType().toString().equals("LOW")) {
                ivTideImage.setImageResource(R.drawable.tide_v2_low_tide);
                tvTideTime.setText(getString(R.string.Weather_Tide_DeadTide));
            } else {
                ivTideImage.setImageResource(R.drawable.tide_v2_high_tide);
                tvTideTime.setText(getString(R.string.Weather_MonthTide_HighTide));
            }
            String heightStr = UnitsUtil.getInstance().getHeight(String.valueOf(p.getHeight()))
                    + UnitsUtil.getInstance().getLengthResStr(this);
            tvTideHigh.setText(heightStr);
        }
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        // This activity and a new FishPointStore are registered as a pair with the shared
        // Dispatcher; onDestroy unregisters the same pair, so both fields must stay set for the
        // activity's lifetime.
        fishPointStore = new FishPointStore();
        /*注册*/
        dispatcher.register(this, fishPointStore);
    }

    private void init() {
        // pinPosition is allocated here, before any map callback can reach updatePinPosition;
        // TideUtil is constructed with this activity, which implements its event interface.
        this.pinPosition = new double[2];
        tideUtil = new TideUtil(this);

        // With a target geohash the pin and location panel start hidden, so the screen opens in
        // marker mode until the user long-presses, taps my-location or picks a search result.
        if (!StringUtils.isStringNull(mPointGeohash)) {
            setPinMarkAndInfoWindowVisible(false);
        }
        /*设置地图服务*/
        Global.MAP_SERVICE = MyPreferences.getMapServer();
    }

    private final CombinationMapFragment.MapCombinationEvent mMapEvent = new CombinationMapFragment.MapCombinationEvent() {

        @Override
        public void onMapLoaded() {
            // With both location permissions, the camera jumps to the stored location (if any) at
            // zoom 13 while a fresh fix is requested with mMoveType 0, which makes the first fix
            // run onMapLoadFinish. Without them, the permission prompt runs, and its result either
            // starts location the same way or loads the map data directly.
            setGDMapContentApprovalNumber();
            if (hasLocationPermission()) {
                if (!TextUtils.isEmpty(MyPreferences.getMyLocation())) {
                    mapFragment.moveToPointCenter(MyPreferences.getMyLocation(), 13f);
                }
                mMoveType = 0;
                startToLocation();
            } else {
                requestLocation();
            }
        }

        @Override
        public void onCameraChangeFinish(double[] latlng, float zoom) {
            // Only in pin mode does the camera centre become the pin: isCollected is cleared for
            // the new spot without checking the store, then coordinates and distance are
            // refreshed. The altitude request below runs in both modes, for the camera centre.
            if (ivPinMark.getVisibility() == View.VISIBLE) {
                isCollected = false;
                updatePinPosition(latlng[0], latlng[1]);
                setCenterInfoWindowData();
            }

            String geohash = Geohash.encode(latlng[0], latlng[1]);
            requestGeBco(geohash, tvAltitude);
        }

        @Override
        public void onCameraMoveStart() {

        }
    };

    private final CombinationMapFragment.OnMapClickListener mMapClickListener = new CombinationMapFragment.OnMapClickListener() {

        @Override
        public void onMapClick(double lat, double lng) {
            // A plain tap closes the selected marker's window and hides the pin, leaving neither
            // mode active until the next long press or selection.
            mapFragment.removeInfoMarker();
            setPinMarkAndInfoWindowVisible(false);
        }
    };

    private final CombinationMapFragment.OnMapLongClickListener mMapLongClickListener = new CombinationMapFragment.OnMapLongClickListener() {

        @Override
        public void onMapLongClick(double lat, double lng) {
            // A long press recentres on the pressed spot and shows the pin; the pin's coordinates
            // are filled in by onCameraChangeFinish when the camera stops.
            mapFragment.removeInfoMarker();
            mapFragment.moveToPointCenterWithAnim(lat, lng, null, null);
            setPinMarkAndInfoWindowVisible(true);
        }
    };

    private final CombinationMapFragment.OnMarkerClickListener mMarkerClickListener = new CombinationMapFragment.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Object extra) {
            // Every marker's extra is cast to MarkerInfoBean; returning true tells the fragment
            // the click was handled here.
            markerClick((MarkerInfoBean) extra);
            return true;
        }
    };

    private final CombinationMapFragment.InfoWindowGenerator infoWindowGenerator = new CombinationMapFragment.InfoWindowGenerator() {
        @Override
        public View generateInfoWindow(Object extra) {
            // Always the same inflated view, so the window shows whatever setMarkerWindowData last
            // wrote into it.
            return mInfoWindow;
        }
    };

    private final CombinationMapFragment.OnInfoWindowClickListener infoWindowClickListener = new CombinationMapFragment.OnInfoWindowClickListener() {

        @Override
        public void onInfoWindowClick(Object extra) {
            goToTideAct();
        }

    };

    private View mInfoWindow;
    private View rlTideInfo;
    private TextView tvWindowName;
    private ImageView ivMarkerWindowButton;
    private ImageView ivTideImage;
    private TextView tvTideTime;
    private TextView tvDistanceMarker;
    private TextView tvAltitudeMarker;
    private TideUtil tideUtil;


    private void initMarkerWindowView() {
        // Inflates the info window once and keeps references to its children for
        // setMarkerWindowData and setUI. The star button toggles: a saved point is deleted and
        // greyed, while an unsaved one goes through collectExistPoint, which turns it yellow only
        // if the save succeeds.
        mInfoWindow = View.inflate(this, R.layout.info_window_tide, null);

        rlTideInfo = mInfoWindow.findViewById(R.id.rlTideInfo);
        tvWindowName = mInfoWindow.findViewById(R.id.tvWindowName);
        ivMarkerWindowButton = mInfoWindow.findViewById(R.id.ivMarkerWindowButton);
        ivTideImage = mInfoWindow.findViewById(R.id.ivTideImage);
        tvTideTime = mInfoWindow.findViewById(R.id.tvTideTime);
        tvTideHigh = mInfoWindow.findViewById(R.id.tvTideHigh);
        tvDistanceMarker = mInfoWindow.findViewById(R.id.tvDistanceMarker);
        tvAltitudeMarker = mInfoWindow.findViewById(R.id.tvAltitudeMarker);


        ivMarkerWindowButton.setOnClickListener(v -> {
            if (isCollected) {
                doDeletePoint();
                // The star turns grey even when doDeletePoint returns early because no stored row
                // matched.
                ivMarkerWindowButton.setImageResource(R.drawable.star_gray);
            } else {
                collectExistPoint();
            }
        });

        RelativeLayout rlMarkerWindow = mInfoWindow.findViewById(R.id.rlMarkerWindow);
        rlMarkerWindow.setOnClickListener(v -> {
            goToTideAct();
        });
    }


    private void collectExistPoint() {
        // Stops when the member dialog is shown; otherwise saves mCurrentPoint and, on success,
        // replaces it with the returned FishPointBean, so a later delete acts on the saved row.
        if (isShowJiLiDialog()) return;

        FishPointBean fishPointBean = doAddPoint(false, null);
        if (fishPointBean != null) {
            mCurrentPoint = fishPointBean;
            isCollected = true;
            ivMarkerWindowButton.setImageResource(R.drawable.star_yellow);
        }
    }

    private void doDeletePoint() {
        // For an OfflinePackage the stored row is found by geohash, and if none exists nothing
        // changes. The row is updated rather than removed (status 2, collected 0, new update
        // time). Then the marker and pin panel are refreshed, FishPointModule.syncFishPoint is
        // called, and action 12 is posted, the same action onEventMainThread handles.
        FishPointBean fishPointBean;
        if (mCurrentPoint instanceof FishPointBean) {
            fishPointBean = (FishPointBean) mCurrentPoint;
        } else {
            OfflinePackage bean = (OfflinePackage) mCurrentPoint;
            fishPointBean = DBFishPointHelper.getInstance().findByGeohash(bean.getGeohash());
        }

        if (fishPointBean == null) return;
        fishPointBean.setStatus(2);
        fishPointBean.setCollected(0);
        fishPointBean.setUpdateTime(System.currentTimeMillis());
        DBFishPointHelper.getInstance().update(fishPointBean);
        /*地图上移除钓点标记*/
        mapFragment.removeMarker(fishPointBean.getGeohash());
        isCollected = false;
        // Refreshes the pin panel from pinGeohash, which markerClick set to this point's position.
        setCenterInfoWindowData();
        FishPointModule.syncFishPoint(null, false);
        /*抛出删除事件*/
        FishPointChangeEvent mEvent = new FishPointChangeEvent(12);
        mEvent.setFishPointBean(fishPointBean);
        EventBus.getDefault().post(mEvent);
    }

    private void goToTideAct() {
        // Builds a TideBean for the tide screen from the active location. Pin mode sends the
        // marked-location label, pinGeohash and isNewCreate true with no saved bean; a selected
        // FishPointBean is sent as is. A selected OfflinePackage becomes an unsaved FishPointBean
        // with coordinates decoded from its geohash. With no selection mCurrentPoint is null, the
        // cast yields null and nothing opens.
        FishPointBean fishPointBean = null;
        String pointName;
        long tidalId = -1;
        String pointGeoHash;
        boolean  isNewCreate = false;
        if (ivPinMark.getVisibility() == View.VISIBLE) {
            pointName = getString(R.string.New_Homepage_MarkedLocation);
            pointGeoHash = pinGeohash;
            isNewCreate = true;
        } else {
            if (mCurrentPoint instanceof FishPointBean) {
                FishPointBean bean = (FishPointBean) mCurrentPoint;
                isNewCreate = false;
                pointName = bean.getName();
                pointGeoHash = bean.getGeohash();
                fishPointBean = (FishPointBean) mCurrentPoint;
            } else {
                OfflinePackage bean = (OfflinePackage) mCurrentPoint;
                if (bean == null) return;
                pointName = bean.getName();
                pointGeoHash = bean.getGeohash();
                tidalId = bean.getTidalId();
                double[] latLng = Geohash.decode(pointGeoHash);
                isNewCreate = false;
                fishPointBean = DBFishPointHelper.getInstance().newFishPointBean();
                fishPointBean.setName(pointName);
                fishPointBean.setGeohash(pointGeoHash);
                fishPointBean.setLat(latLng[0]);
                fishPointBean.setLng(latLng[1]);
                fishPointBean.setHasc(bean.getHasc());
            }
        }

        TideBean tideBean = new TideBean();
        tideBean.setName(pointName);
        tideBean.setGeohash(pointGeoHash);
        tideBean.setNewCreate(isNewCreate);
        if (fishPointBean != null) {
            tideBean.setFishPointBean(fishPointBean);
        }

        // -1 means no tidal id: it is the default here and the value requestSearchData gives to
        // search results.
        if (tidalId != -1) {
            tideBean.setTidalId(String.valueOf(tidalId));
        }
        //传给潮汐界面
        Intent intent = new Intent(this, NewTideActV2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", tideBean);

        intent.putExtras(bundle);
        startActivity(intent);
    }


    private LocationManage mLocationManage;
    private int mMoveType;
    private TextView tvDirText;
    private TextView tvDirAngle;
    private View llCompass;
    private TextView tvTideHigh;

    /**
     * 地图初始化完成，加载钓点数据
     */
    private void onMapLoadFinish() {
        // Runs after a location fix with mMoveType 0, a failed first fix, or a refused permission.
        // The avatar goes at the stored location; the camera goes to the intent's geohash and
        // selects it, otherwise to the stored location, at zoom 13. Saved points are then drawn on
        // this thread and stored packages on a worker thread.
        String myLocation = MyPreferences.getMyLocation();
        if (!TextUtils.isEmpty(myLocation)) {
            loadAvatar(myLocation);
        }

        if (!TextUtils.isEmpty(mPointGeohash)) {
            double[] latLng = Geohash.decode(mPointGeohash);
            mapFragment.moveToPointCenterWithAnim(latLng[0], latLng[1], 13f, null);

            moveToSelectOfflinePoint();
        } else if (!TextUtils.isEmpty(myLocation)) {
            double[] latLng = Geohash.decode(myLocation);
            mapFragment.moveToPointCenterWithAnim(latLng[0], latLng[1], 13f, null);
        }
        loadMyPointData();
        handleMyPoint();
        addMapMarkerData();
    }

    /**
     * 获取本地钓点数据
     */
    private void loadMyPointData() {
        // Filter 0 is the type checked for saved points; when Global reports it hidden, the list
        // is set to null rather than keeping an earlier load.
        int pointFilter = 0;
        if (Global.getPointTypeIsShow(pointFilter)) {
            mScreenFishPointList = DBFishPointHelper.getInstance().loadDataFromDb();
        } else {
            mScreenFishPointList = null;
        }
    }

    private void handleMyPoint() {
        if (mScreenFishPointList == null || mScreenFishPointList.isEmpty()) {
            return;
        }

        for (FishPointBean item : mScreenFishPointList) {
            addMyPointMarker(item);
        }
    }


    private void addMapMarkerData() {
        // Reads every OfflinePackage on a new thread so the database read is off the main thread.
        // Each package is wrapped as a MarkerInfoBean that carries its own type and the package as
        // data, and the list goes to the fragment in one call; a null or empty result adds
        // nothing.
        new Thread() {

            @Override
            public void run() {
                List<OfflinePackage> result = DBOfflinePackageHelper.getInstance().loadAll();
                if (result == null || result.isEmpty()) return ;

                List<MarkerInfoBean> list = new ArrayList<>();
                for (OfflinePackage item : result) {
                    MarkerInfoBean markerInfoBean = new MarkerInfoBean();
                    markerInfoBean.setType(item.getType());
                    markerInfoBean.setLat(item.getLatitude());
                    markerInfoBean.setLng(item.getLongitude());
                    markerInfoBean.setGeohash(item.getGeohash());
                    markerInfoBean.setData(item);
                    list.add(markerInfoBean);
                }
                mapFragment.addMultiPointMarker(list);
            }
        }.start();

    }


    /**
     * Icon used for every saved-point marker that addMyPointMarker adds.
     */
    private static final int POINT_RES_ID_MY = R.drawable.map_point_collect;

    private void addMyPointMarker(FishPointBean fishPointBean) {
        double[] latLng = new double[2];
        // The stored coordinates are used only when both are non-zero; a point with latitude 0 or
        // longitude 0 is placed by decoding its geohash instead, so lat 0, lng 120 takes the
        // geohash path.
        if (fishPointBean.getLng() != 0 && fishPointBean.getLat() != 0) {
            latLng[0] = fishPointBean.getLat();
            latLng[1] = fishPointBean.getLng();
        } else {
            latLng = Geohash.decode(fishPointBean.getGeohash());
        }
        /*
         * 设置类型 ：fishing point创建钓点和地图上搜索并收藏的钓点
         * */
        MarkerInfoBean markerInfoBean = new MarkerInfoBean();
        // Type 0 marks saved points; markerClick casts the data of type 0 back to FishPointBean
        // and of every other type to OfflinePackage.
        markerInfoBean.setType(0);
        markerInfoBean.setLat(fishPointBean.getLat());
        markerInfoBean.setLng(fishPointBean.getLng());
        markerInfoBean.setGeohash(fishPointBean.getGeohash());
        markerInfoBean.setData(fishPointBean);

        mapFragment.addMarker(latLng[0], latLng[1], POINT_RES_ID_MY, markerInfoBean);
    }


    /**
     * 是否是已收藏的点
     */
    private boolean isCollected;

    /**
     * Selects a marker. It sets mCurrentPoint and moves the pin coordinates to the point while the
     * pin stays hidden. Then it fills the shared info window and animates to the point, opening
     * the window whether the animation finishes or is cancelled. An OfflinePackage passes its
     * tidalId as text; a saved point passes null.
     */
    private void markerClick(MarkerInfoBean markerInfoBean) {
        if (markerInfoBean == null) return;

        String name;
        String geoHash;
        String iso3;
        double lat;
        double lng;

        if (markerInfoBean.getType() == 0) {
            FishPointBean fishPointBean = (FishPointBean) markerInfoBean.getData();
            mCurrentPoint = fishPointBean;
            name = fishPointBean.getName();
            geoHash = fishPointBean.getGeohash();
            iso3 = null;
            lat = fishPointBean.getLat();
            lng = fishPointBean.getLng();
        } else {
            OfflinePackage op = (OfflinePackage) markerInfoBean.getData();
            mCurrentPoint = op;
            name = op.getName();
            geoHash = op.getGeohash();
            iso3 = String.valueOf(op.getTidalId());
            lat = op.getLatitude();
            lng = op.getLongitude();
        }

        // updatePinPosition must precede setMarkerWindowData, which reads pinGeohash for distance
        // and tides.
        updatePinPosition(lat, lng);
        setPinMarkAndInfoWindowVisible(false);
        mapFragment.addInfoMarker(lat, lng, markerInfoBean);
        setMarkerWindowData(name, geoHash, iso3);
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
     * All listeners and arguments are set on the fragment before the transaction is committed;
     * MAP_TYPE comes from the stored layer preference and all gestures are enabled.
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mapFragment = new CombinationMapFragment();
        mapFragment.setEvent(mMapEvent);
        mapFragment.setMapClickListener(mMapClickListener);
        mapFragment.setMapLongClickListener(mMapLongClickListener);
        mapFragment.setMarkerClickListener(mMarkerClickListener);
        mapFragment.setInfoWindowGenerator(infoWindowGenerator);
        mapFragment.setOnInfoWindowClickListener(infoWindowClickListener);

        Bundle bundle = new Bundle();
        bundle.putInt("MAP_TYPE", MyPreferences.getMapLayerType());
        bundle.putBoolean("ALL_GESTURES_ENABLE", true);
        mapFragment.setArguments(bundle);


        fragmentTransaction.replace(R.id.flMap, mapFragment);
        fragmentTransaction.commit();

    }

    private void initListener() {
        ivEditLatLng.setOnClickListener(view -> moveClick());

        tvLatLng.setOnClickListener(view -> moveClick());

        llDistance.setOnClickListener(view -> moveClick());

        llCollect.setOnClickListener(view -> {

            // A missing access token sends the user to login instead of saving; an already saved
            // spot only shows a toast, and the member dialog can still stop the save.
            if (TextUtils.isEmpty(MyPreferences.getAccessToken())) {
                //跳转去登录页面
                LoginNewAct.start(view.getContext());
                return;
            }

            if (isCollected) {
                Toast.makeText(this, getString(R.string.text_have_bookmarked_point), Toast.LENGTH_SHORT).show();
                return;
            }
            if (isShowJiLiDialog()) return;
            showCreatePointDialog();
        });

        tvDetail.setOnClickListener(view -> {
            goToTideAct();
        });

        ivNavigate.setOnClickListener(view -> {

            // The target is the geohash tagged on tvDistance by setCenterInfoWindowData, which is
            // the last pin position. Navigation needs both that target and a stored own location,
            // and does nothing if either is missing.
            Object object = tvDistance.getTag();
            if (object == null) return;
            String start = MyPreferences.getMyLocation();
            if (TextUtils.isEmpty(start)) return;

            String end = (String) object;
            if (TextUtils.isEmpty(end)) return;

            AnglerMapUtils.startNavigate(this, start, end);
        });
        ivTaiF.setOnClickListener(v -> TFTyphoonActivity.start(v.getContext()));
    }

    private void moveClick() {
        // The move dialog is built once; each show passes the current pinPosition array, and its
        // callback recentres the map at zoom 13 on the entered coordinates via their geohash.
        if (mMapMoveDialog == null) {
            mMapMoveDialog = new YQMapMoveDialog(this);
            mMapMoveDialog.setCallBack(latLng ->
                    mapFragment.moveToPointCenter(Geohash.encode(latLng[0], latLng[1]), 13f));
        }
        mMapMoveDialog.show();
        mMapMoveDialog.setData(pinPosition);
    }


    private void showCreatePointDialog() {
        // A new dialog is built each time. On confirm the point is saved at the pin with the
        // entered name, its marker is added, and markerClick selects it, which hides the pin and
        // opens its window.
        mCreatePointDialog = new CreatePointDialog(this);
        mCreatePointDialog.setConfirmListener(name -> {

            mCreatePointDialog.dismiss();

            FishPointBean fishPointBean = doAddPoint(true, name);
            // mCurrentPoint is replaced even when the save returns null.
            mCurrentPoint = fishPointBean;

            if (fishPointBean != null) {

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

        });

        mCreatePointDialog.show();

        // The keyboard is requested 300 ms after show() rather than immediately.
        mHandler.postDelayed(() -> mCreatePointDialog.showKeyboard(), 300);
    }


    private void initView() {
        // Looks up the views and wires the search bar, back, map-settings and my-location buttons.
        // Submitting an empty query clears the result list instead of searching, and the keyboard
        // is hidden in both cases.
        notice_lay = findViewById(R.id.notice_lay);
        llLocationInfo = findViewById(R.id.llLocationInfo);
        ivEditLatLng = findViewById(R.id.ivEditLatLng);
        tvLatLng = findViewById(R.id.tvLatLng);
        llDistance = findViewById(R.id.llDistance);
        llCollect = findViewById(R.id.llCollect);
        ivNavigate = findViewById(R.id.ivNavigate);
        tvDistance = findViewById(R.id.tvDistance);
        tvAltitude = findViewById(R.id.tvAltitude);
        tvDetail = findViewById(R.id.tvDetail);
        ivTaiF = findViewById(R.id.ivTaiF);

        flSearchRoot = findViewById(R.id.flSearchRoot);
        etSearch = findViewById(R.id.etSearch);
        rvSearch = findViewById(R.id.rvSearch);
        ivPinMark = findViewById(R.id.ivPinMark);
        tvDirText = findViewById(R.id.tvDirText);
        tvDirAngle = findViewById(R.id.tvDirAngle);
        llCompass = findViewById(R.id.llCompass);

        llMapNum = findViewById(R.id.llMapNum);
        tvMapNum = findViewById(R.id.tvMapNum);

        findViewById(R.id.tvToSearch).setOnClickListener(view -> {
            mSearchText = etSearch.getText().toString();
            if (TextUtils.isEmpty(mSearchText)) {
                mSearchAdapter.setNewData(null);
            } else {
                requestSearchData(mSearchText);
            }

            hideKeyboard(etSearch);
        });

        findViewById(R.id.rlBack).setOnClickListener(v -> finish());

        findViewById(R.id.tvSearch).setOnClickListener(view -> {
            showSearchPage();
        });

        findViewById(R.id.ivMapSetting).setOnClickListener(view -> {
            mapSettingClick();
        });

        findViewById(R.id.ivMyLocation).setOnClickListener(v -> locationClick());

        findViewById(R.id.rlSearchBack).setOnClickListener(v -> {
            mSearchAdapter.setNewData(null);
            hideSearchPage();
        });

        findViewById(R.id.rlClear).setOnClickListener(view -> {
            etSearch.setText("");
        });


    }

    private void initSearch() {
        // The list holds OfflinePackages built by requestSearchData. Choosing one switches to pin
        // mode and animates there, so the pin panel is filled by onCameraChangeFinish; the list is
        // then cleared and the overlay hidden. The keyboard's search action repeats the search
        // button's logic and consumes only IME_ACTION_SEARCH.
        mSearchAdapter = new SearchAdapter(null);
        mSearchAdapter.setOnItemClickListener((adapter, view, position) -> {

            setPinMarkAndInfoWindowVisible(true);

            OfflinePackage bean = mSearchAdapter.getData().get(position);

            double latitude = bean.getLatitude();
            double longitude = bean.getLongitude();
            mapFragment.moveToPointCenterWithAnim(latitude, longitude, null, null);

            mSearchAdapter.setNewData(null);
            hideSearchPage();
        });
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(mSearchAdapter);

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mSearchText = etSearch.getText().toString();
                if (TextUtils.isEmpty(mSearchText)) {
                    mSearchAdapter.setNewData(null);
                } else {
                    requestSearchData(mSearchText);
                }
                hideKeyboard(etSearch);
                return true;
            }
            return false;
        });
    }


    /**
     * Time of the last pause, or 0 before the first resume; onResume measures the time since the
     * last pause against it.
     */
    private long mCurTime = 0;

    /**
     * Handles two EventBus event types. A layer change reapplies the stored layer, and a
     * point-visibility change redraws the multi-point markers. Action 11 adds and selects the new
     * saved point. Action 12, the value doDeletePoint posts, removes its marker and clears
     * isCollected, refreshing the pin panel in pin mode or greying the star otherwise.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof MapSettingChangeEvent) {
            MapSettingChangeEvent settingEvent = (MapSettingChangeEvent) event;
            if (settingEvent.isMapLayerChange()) {
                setMapLayerType(MyPreferences.getMapLayerType());
            }
            if (settingEvent.isPointCheckChange()) {
                mapFragment.refreshMultiPointMarker();
            }
        } else if (event instanceof FishPointChangeEvent) {
            FishPointChangeEvent pointEvent = (FishPointChangeEvent) event;
            int action = pointEvent.getAction();
            if (action == 11) {
                /*新增钓点后显示标记并选中*/
                FishPointBean fishPointBean = pointEvent.getFishPointBean();
                mCurrentPoint = fishPointBean;
                MarkerInfoBean markerInfoBean = new MarkerInfoBean();
                markerInfoBean.setType(0);
                markerInfoBean.setLat(fishPointBean.getLat());
                markerInfoBean.setLng(fishPointBean.getLng());
                markerInfoBean.setGeohash(fishPointBean.getGeohash());
                markerInfoBean.setData(fishPointBean);
                addMyPointMarker(fishPointBean);
                markerClick(markerInfoBean);
            } else if (action == 12) {
                /*删除钓点*/
                FishPointBean fishPointBean = pointEvent.getFishPointBean();
                mapFragment.removeMarker(fishPointBean.getGeohash());
                isCollected = false;
                if (ivPinMark.getVisibility() == View.VISIBLE) {
                    setCenterInfoWindowData();
                } else {
                    ivMarkerWindowButton.setImageResource(R.drawable.star_gray);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCurTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*定位*/
        if (mCurTime == 0) {
            mCurTime = System.currentTimeMillis();
        }
        long differTime = System.currentTimeMillis() - mCurTime;
        if (differTime >= LOCATION_LIMIT_TIME) {
            mMoveType = 1;
            startToLocation();
        }
    }

    private void requestLocation() {
        // The notice stays visible while the system prompt is up; the result callback hides it 1.5
        // s later in both outcomes.
        notice_lay.setVisibility(View.VISIBLE);
        mLauncher.launch(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * Both coarse and fine location must be granted; coarse is checked first, and a refusal there
     * returns false without checking fine.
     */
    private boolean hasLocationPermission() {
        boolean hasCoarseLocationPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!hasCoarseLocationPermission) {
            return false;
        }

        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Registered in a field initialiser, so it exists before the activity starts, as
     * registerForActivityResult requires. A permission missing from the result map counts as
     * refused. On refusal the map data is still loaded through onMapLoadFinish, without a fix. On
     * success a fix starts with mMoveType 0, so the first result does that loading.
     */
    private final ActivityResultLauncher<String[]> mLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                Boolean locationCoarseGranted = result.get(Manifest.permission.ACCESS_COARSE_LOCATION);
                Boolean locationFineGranted = result.get(Manifest.permission.ACCESS_FINE_LOCATION);
                if (locationCoarseGranted == null
                        || locationFineGranted == null
                        || !locationCoarseGranted.equals(true)
                        || !locationFineGranted.equals(true)) {
                    Toast.makeText(this, getString(R.string.text_location_permission_failed), Toast.LENGTH_SHORT).show();
                    notice_lay.postDelayed(() -> {
                        notice_lay.setVisibility(View.GONE);
                    }, 1500);
                    onMapLoadFinish();
                    return;
                }

                mMoveType = 0;
                startToLocation();
                notice_lay.postDelayed(() -> {
                    notice_lay.setVisibility(View.GONE);
                }, 1500);
            });

    /**
     * The LocationManage and its callback are created once. The callback reads mMoveType when it
     * fires, so the value set before the latest startLocation decides the behaviour. With 1, a fix
     * only moves the avatar; otherwise it runs onMapLoadFinish and broadcasts "UPDATE_HOME_DATA"
     * locally.
     */
    private void startToLocation() {
        if (mLocationManage == null) {
            mLocationManage = new LocationManage(this, new LocationManage.CallBack() {
                @Override
                public void onLocationSuccess(double latitude, double longitude, String detailAddress) {
                    if (mMoveType == 1) {
                        //需要更新位置
                        if (mapFragment != null) {
                            mapFragment.moveAvatarMarker(latitude, longitude);
                        }
                    } else {
                        onMapLoadFinish();
                        /*更新定位后通知主界面更新数据*/
                        Intent intent = new Intent("UPDATE_HOME_DATA");
                        LocalBroadcastManager.getInstance(InputLocationAct.this).sendBroadcast(intent);
                    }
                }

                @Override
                public void onLocationFail() {
                    // A failed first fix still loads the points, centred on the stored location if
                    // there is one.
                    if (mMoveType != 1) {
                        onMapLoadFinish();
                    }
                }


                @Override
                public void onLocationChange(double latitude, double longitude, String detailAddress) {
                    // Continuous updates move the avatar and recentre the camera at zoom 13
                    // whatever mMoveType is.
                    if (mapFragment != null) {
                        mapFragment.moveAvatarMarker(latitude, longitude);
                        mapFragment.moveToPointCenterWithAnim(latitude, longitude, 13f, null);
                    }
                }
            });
        }
        mLocationManage.startLocation();
    }


    /**
     * Without profile data or an avatar URL, the bundled ic_home_username drawable is cast to
     * BitmapDrawable for its bitmap. Otherwise Glide loads the URL as a bitmap, and the same
     * default is used on failure; isLoaded lets only the first of the two callbacks create the
     * marker.
     */
    private void loadAvatar(String geohash) {
        MyInformation.DataBean mData = MyPreferences.getMyInformationData();
        if (mData == null || TextUtils.isEmpty(mData.getAvatar())) {
            Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_home_username);
            if (drawable != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                createAvatarView(bitmap, geohash);
            }
        } else {


            String avatarUrl = mData.getAvatar();

            Glide.with(InputLocationAct.this)
                    .asBitmap()
                    .load(avatarUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        private boolean isLoaded;

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (isLoaded) return;
                            isLoaded = true;
                            Drawable drawable = AppCompatResources.getDrawable(InputLocationAct.this, R.drawable.ic_home_username);
                            if (drawable != null) {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                createAvatarView(bitmap, geohash);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (isLoaded) return;
                            isLoaded = true;
                            createAvatarView(resource, geohash);
                        }
                    });

        }
    }

    /**
     * Inflates view_my_location twice: the first copy as is, the second with its background hidden
     * and the avatar rounded by UtilityImage. Both go to addAvatarMarker at the decoded geohash.
     */
    private void createAvatarView(Bitmap avatarBitmap, String geohash) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_my_location, null, true);
        View view2 = LayoutInflater.from(this).inflate(R.layout.view_my_location, null, true);
        ImageView ivBgMyLocation = view2.findViewById(R.id.ivBgMyLocation);
        ivBgMyLocation.setVisibility(View.INVISIBLE);
        ImageView ivIcon = view2.findViewById(R.id.ivIcon);
        Bitmap bitmap = UtilityImage.toRoundBitmap(avatarBitmap);
        ivIcon.setImageBitmap(bitmap);

        double[] latLng = Geohash.decode(geohash);
        mapFragment.addAvatarMarker(latLng[0], latLng[1], view, view2, v -> {
            Log.e(TAG, "addAvatarMarker v: " + v);

            // The heading is reduced modulo 360, truncated and subtracted from 360: v = 90.6 gives
            // 90 and an angle of 270, while v = 0 gives 360. The compass row is rotated by that
            // angle, and the text shows TideWeatherUtil's direction name for it.
            int angle = 360 - (int) (v % 360);
            String num = angle + "°";
            tvDirAngle.setText(num);
            String dir = TideWeatherUtil.getWindDirectionStr(InputLocationAct.this, angle);
            tvDirText.setText(dir);
            llCompass.setRotation(angle);
        });
    }

    /**
     * The settings dialog is created once and reused.
     */
    private void mapSettingClick() {
        if (mMapSettingDialog == null) {
            mMapSettingDialog = new MapSettingDialog(this);
        }
        mMapSettingDialog.show();
    }

    /**
     * Switches to pin mode before moving to the own position at zoom 13, so onCameraChangeFinish
     * fills the pin panel there.
     */
    private void locationClick() {
        setPinMarkAndInfoWindowVisible(true);
        mapFragment.moveToMyPosition(13f);
    }


    /**
     * Keeps pinPosition and pinGeohash in step; in this class the pin coordinates are written only
     * here.
     */
    private void updatePinPosition(double latitude, double longitude) {
        pinPosition[0] = latitude;
        pinPosition[1] = longitude;
        pinGeohash = Geohash.encode(latitude, longitude);
    }

    /**
     * ivPinMark's visibility is the mode flag read elsewhere: visible means actions apply to the
     * pin, gone means they apply to mCurrentPoint.
     */
    private void setPinMarkAndInfoWindowVisible(boolean pinVisible) {
        if (pinVisible) {
            ivPinMark.setVisibility(View.VISIBLE);
            llLocationInfo.setVisibility(View.VISIBLE);
        } else {
            ivPinMark.setVisibility(View.GONE);
            llLocationInfo.setVisibility(View.GONE);
        }
    }

    private void setMapLayerType(int type) {
        // Any type other than 0 is passed on as 1.
        if (type == 0) {
            mapFragment.setMapLayerType(0);
        } else {
            mapFragment.setMapLayerType(1);
        }
    }


    private void hideSearchPage() {
        // Hides the keyboard first and removes the overlay 300 ms later.
        hideKeyboard(etSearch);
        mHandler.postDelayed(() -> {
            flSearchRoot.setVisibility(View.GONE);
        }, 300);
    }

    private void hideKeyboard(EditText editText) {
        editText.requestFocus();
        SystemTool.hideKeyboard(this, editText);
    }


    private void showSearchPage() {
        // The field is cleared each time the search page opens.
        etSearch.setText("");
        flSearchRoot.setVisibility(View.VISIBLE);
        showKeyboard(etSearch);
    }

    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        SystemTool.showKeyboard(this, editText);
    }

    /**
     * Fetches a value for the geohash and writes getGebco() plus the metre label into ui, so a
     * value of -35 is shown as -35 followed by that label. A non-200 code, an empty body, a null
     * parse result or missing data leaves ui unchanged, as does a network failure.
     */
    private void requestGeBco(String geohash, TextView ui) {
        HttpUtil.getInstance().apiCurrents().geBco(geohash)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() != 200) return;
                        ResponseBody body = response.body();
                        if (body == null) return;
                        try {
                            String jsonStr = body.string();
                            GebCoResponse coResponse = new Gson().fromJson(jsonStr, GebCoResponse.class);
                            if (coResponse == null) return;
                            GebCoData data = coResponse.getData();
                            if (data == null) return;
                            String value = data.getGebco() + ui.getContext().getString(R.string.Home_Settings_Meter);
                            ui.setText(value);
                        } catch (Exception ignored) {
                            // 读取或解析失败时不更新海拔
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    /**
     * Searches through the map fragment in the stored current city and turns each hit into an
     * OfflinePackage for the adapter. Each package's geohash is encoded from the hit's
     * coordinates, the city name is stored as hasc, type is 1 and tidalId is -1. updateDistance
     * runs on every hit before its distance string is copied.
     */
    private void requestSearchData(String key) {
        String city = MyPreferences.getCurCity();
        mapFragment.requestSearchData(key, 0, city, result -> {
            // A late answer to an older query does not replace the newer query's list.
            if (!key.equals(mSearchText)) return;
            for (SearchBeanNew item : result) {
                item.updateDistance(this);
            }

            List<OfflinePackage> dataList = new ArrayList<>();
            for (SearchBeanNew item : result) {
                String geohash = Geohash.encode(item.getLatitude(), item.getLongitude());

                OfflinePackage bean = new OfflinePackage();
                bean.setName(item.getName());
                bean.setLatitude(item.getLatitude());
                bean.setLongitude(item.getLongitude());
                bean.setGeohash(geohash);
                bean.setHasc(item.getCityName());

                bean.setType(1);
                bean.setTidalId(-1);
                bean.setDetail(item.getDetail());
                bean.setDistanceStr(item.getDistanceStr());
                dataList.add(bean);
            }

            mSearchAdapter.setNewData(dataList);
        });
    }

    private void setCenterInfoWindowData() {
        // Shows the distance to pinGeohash and tags tvDistance with it for navigation, then writes
        // longitude before latitude in the stored coordinate unit (DMS, DM or DD); any other unit
        // leaves the previous text in place.
        String distanceContent = LocationUtils.getFormatDistance(this, pinGeohash);
        tvDistance.setText(distanceContent);
        //保存目标点geohash供导航使用
        tvDistance.setTag(pinGeohash);

        if (MyPreferences.getCoordinateUnit().equals("DMS")) {
            String position = UtilityConversion.getLngDMSString(pinPosition[1])
                    + "," + UtilityConversion.getLatDMSString(pinPosition[0]);
            tvLatLng.setText(position);
        } else if (MyPreferences.getCoordinateUnit().equals("DM")) {
            String position = UtilityConversion.getLngDMString(pinPosition[1])
                    + "," + UtilityConversion.getLatDMString(pinPosition[0]);
            tvLatLng.setText(position);
        } else if (MyPreferences.getCoordinateUnit().equals("DD")) {
            String position = UtilityConversion.getLngDDString(pinPosition[1])
                    + "," + UtilityConversion.getLatDDString(pinPosition[0]);
            tvLatLng.setText(position);
        }
    }

    /**
     * Selects the intent's geohash as a saved point if it is stored as collected, otherwise as an
     * OfflinePackage; if neither lookup finds it, nothing is selected.
     */
    private void moveToSelectOfflinePoint() {
        if (DBFishPointHelper.getInstance().isCollected(mPointGeohash)) {
            FishPointBean bean = DBFishPointHelper.getInstance().findByGeohash(mPointGeohash);
            if (bean != null) {
                MarkerInfoBean markerInfoBean = new MarkerInfoBean();
                markerInfoBean.setType(0);
                markerInfoBean.setLat(bean.getLat());
                markerInfoBean.setLng(bean.getLng());
                markerInfoBean.setGeohash(bean.getGeohash());
                markerInfoBean.setData(bean);

                markerClick(markerInfoBean);
            }

        } else {
            OfflinePackage mOfflinePackage = DBOfflinePackageHelper.getInstance().getOfflinePackage(mPointGeohash);
            if (mOfflinePackage != null) {
                MarkerInfoBean markerInfoBean = new MarkerInfoBean();
                markerInfoBean.setType(mOfflinePackage.getType());
                markerInfoBean.setLat(mOfflinePackage.getLatitude());
                markerInfoBean.setLng(mOfflinePackage.getLongitude());
                markerInfoBean.setGeohash(mOfflinePackage.getGeohash());
                markerInfoBean.setData(mOfflinePackage);

                markerClick(markerInfoBean);
            }
        }
    }



    /**
     * Fills the shared info window. Distance and the tide lookup use pinGeohash, which markerClick
     * has just set to the point; the saved-state check and altitude use the point's own geoHash.
     * isCollected is recomputed from the store here, so it reflects the selected point, and
     * tideUtil, built with this activity, starts the tide lookup.
     */
    private void setMarkerWindowData(String name, String geoHash, String tidalId) {
        String distanceContent = LocationUtils.getFormatDistance(this, pinGeohash);
        //该位置的钓点是否存在
        isCollected = DBFishPointHelper.getInstance().isCollected(geoHash);
        if (isCollected) {
            ivMarkerWindowButton.setImageResource(R.drawable.star_yellow);
        } else {
            ivMarkerWindowButton.setImageResource(R.drawable.star_gray);
        }
        tvWindowName.setText(name);
        tvDistanceMarker.setText(distanceContent);

        tideUtil.getValvoRoData(pinGeohash, tidalId);
        //下面获取标志点的海拔
        requestGeBco(geoHash, tvAltitudeMarker);
    }

}
