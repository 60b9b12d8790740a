/*
 * Shows a detail screen for one location that arrives as a serialized TideBean, with a title,
 * formatted coordinates, a collect toggle and a swipeable set of data tabs. onCreate reads the
 * bean and calls initData, which asks ComDetailRequest for the location's data. The callback
 * reports which data kinds exist, builds mTabList, and then attaches both the tab strip adapter
 * and the ViewPager2 adapter to that same list, so positions in each match. VIP purchase, reward
 * ads and saving or removing the location as a stored fish point run through dialogs and helpers
 * that are created on demand. The fragments behind the tide, fishing, microbe and currents tabs
 * are cached so later broadcasts and reward callbacks reach the same instances.
 */
package com.fenvirio.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.sharesdk.onekeyshare.SelectSharePopupWindow;
import cn.sharesdk.onekeyshare.Share;

import com.valvoro.R;
import com.valvoro.abp.home.view.CreatePointDialog;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.adqq.InsertScreenAdTools;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.event.FishPointChangeEvent;
import com.valvoro.module.FishPointModule;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UtilityConversion;
import com.valvoro.util.bitmap.BitmapUtils;
import com.fenvirio.adapter.TideTabAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.com.ComDetailRequest;
import com.fenvirio.com.ComPay;
import com.fenvirio.com.ComPayRequest;
import com.fenvirio.dialog.ShareAndNavDialog;
import com.fenvirio.dialog.VipToBuyDialog;
import com.fenvirio.dialog.VipToPayDialog;
import com.fenvirio.dialog.YQJiLiDialog;
import com.fenvirio.fragment.CurrentsFragment;
import com.fenvirio.fragment.MicrobeFragment;
import com.fenvirio.fragment.TideDetailFragment;
import com.fenvirio.fragment.V2MonthsAgeNewFragment;
import com.fenvirio.fragment.WeatherTabFragment;
import com.fenvirio.fragment.WindWavesFragment;
import com.fenvirio.fragment.YQFragment;
import com.fenvirio.help.YQRewardVideoHelper;
import com.fenvirio.model.TideTabModel;
import com.fenvirio.pay.AliPay;
import com.fenvirio.pay.WxPay;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.utils.AnglerMapUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewTideActV2 extends BaseActivity {

    /**
     * Tag used for the Log.e calls that trace page selection and fragment creation.
     */
    private static final String TAG = "NewTideActV2";
    public static final String EXTRA_USER_FISHING_SPOTS = "extra_user_fishing_spots";
    public static final String EXTRA_GEO_HASH = "extra_geo_hash";
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * View references are bound once in initView and must be set before initListener or any later
     * method touches them.
     */
    private RelativeLayout rlMore;
    private TextView tvTitle;
    private TextView tvLatLng;
    private View rlBack;
    private View rlCollect;
    private View flParent;
    private ViewPager2 viewPagerTide;
    private ImageView ivCollect;
    private RecyclerView recyclerViewTabs;

    /**
     * Created on first use in showVipBuyDialog and then reused, so the reward callback can dismiss
     * it if it is still open.
     */
    private VipToBuyDialog mVipBuyDialog;
    private YQRewardVideoHelper mYQRewardVideoHelper;
    private VipToPayDialog mVipSelectPayDialog;

    /**
     * Lazily built fragments shared by the pager, the UPDATE_USER receiver and the reward
     * callback; each getter creates its fragment only on the first call.
     */
    private MicrobeFragment mMicrobeFragment;
    private YQFragment mYQFragment;
    private CurrentsFragment mCurrentsFragment;
    private TideDetailFragment mV2TideNewFragment;
    private InsertScreenAdTools mInsetScreenAdTools;
    private CreatePointDialog mCreatePointDialog;
    /**
     * Main-thread handler for the delayed tab build and keyboard display; its queue is cleared in
     * onDestroy.
     */
    private final Handler mHandler = new Handler();
    /**
     * Source bean from the intent; onCreate finishes the activity before any use if it is absent.
     */
    private TideBean mTideBean;

    private TideTabAdapter mTideTabAdapter;
    /**
     * Single tab list that feeds both the tab strip adapter and the pager adapter, so index i
     * means the same tab in both; it is only appended to, never cleared.
     */
    private final List<TideTabModel> mTabList = new ArrayList<>();
    /**
     * Starts as a placeholder built from the geohash in initData and is replaced by the fetched
     * spots when the request reports tide data.
     */
    private FishingSpots mFishingSpots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views, the receiver, listeners and the tab adapter are set up before the extras check,
        // so they exist even when the activity finishes at once; onDestroy still runs then and
        // unregisters the receiver.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_tide_act);

        initView();

        registerBroadcastReceiver();
        initListener();
        initTabAdapter();

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        // The bean is read from the "object" extra; a missing bundle or a missing bean both end
        // the screen without loading anything.
        TideBean tideBean = (TideBean)bundle.getSerializable("object");
        mTideBean = tideBean;
        if (mTideBean == null) {
            finish();
            return;
        }

        // Coordinates are shown before the data request, because they come from the geohash alone.
        setLatLngText(tideBean.getGeohash());

        initData();
        initAd();
    }

    private void initView() {
        flParent = findViewById(R.id.flParent);
        rlBack = findViewById(R.id.rlBack);
        rlCollect = findViewById(R.id.rlCollect);
        viewPagerTide = findViewById(R.id.viewPagerTide);
        tvTitle = findViewById(R.id.tvTitle);
        tvLatLng = findViewById(R.id.tvLatLng);
        ivCollect = findViewById(R.id.ivCollect);
        rlMore = findViewById(R.id.rlMore);
        recyclerViewTabs = findViewById(R.id.recyclerViewTabs);
    }

    /**
     * On an UPDATE_USER local broadcast, each of the four cached fragments is told to refresh its
     * VIP-gated content; a getter creates its fragment if it did not exist yet.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("UPDATE_USER".equals(intent.getAction())) {
                getV2TideNewFragment().showWrapVip();
                getYQFragment().showWrapVip();
                getMicrobeFragment().showWrapVip();
                getCurrentsFragment().showWrapVip();
            }
        }
    };

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app through the
     * same manager reach the receiver.
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_USER");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; the "extra_date" string is handed to the
        // tide fragment so it can switch day.
        if (RESULT_OK == resultCode && requestCode == 1) {
            String date = data.getStringExtra("extra_date");
            getV2TideNewFragment().changeDate(date);
        }
    }

    private void initListener() {
        rlBack.setOnClickListener(v -> finish());
        // Without an access token the user is sent to login first; with one, the free-limit check
        // can stop the action before either collect or delete runs.
        rlCollect.setOnClickListener(v -> {
            if (TextUtils.isEmpty(MyPreferences.getAccessToken())) {
                LoginNewAct.start(this);
            } else {
                if (isShowJiLiDialog()) return;

                // The image view's selected state serves as the collected flag, kept in step by
                // refreshCollectImage.
                if (!ivCollect.isSelected()) {
                    collect();
                } else {
                    deleteCollect();
                }
            }
        });

        // The more button opens a dialog that offers navigation or sharing; each choice dismisses
        // the dialog before acting.
        rlMore.setOnClickListener(v -> {
            ShareAndNavDialog dialog = new ShareAndNavDialog(this);
            dialog.setCallBack(new ShareAndNavDialog.CallBack() {
                @Override
                public void navBack() {
                    dialog.dismiss();
                    navigateClick();
                }

                @Override
                public void shareBack() {
                    dialog.dismiss();
                    share();
                }
            });
            dialog.show();
        });

        // Keeps the tab strip in step with swipes: the page index is looked up in mTabList, and
        // its tag sets the strip background and the highlighted tab.
        viewPagerTide.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e(TAG, "onPageSelected position: " + position);

                TideTabModel model = mTabList.get(position);
                setTabBg(model.getTag());
                mTideTabAdapter.setSelected(model);
                recyclerViewTabs.scrollToPosition(position);
            }
        });
    }

    /**
     * Returns without action when there is no bean, no saved location, or the geohash does not
     * decode to exactly two values; the decoded pair is used only for this check, and the
     * navigation helper receives the raw geohash.
     */
    private void navigateClick() {
        if (mTideBean == null) return;
        String myLocation = MyPreferences.getMyLocation();
        if (TextUtils.isEmpty(myLocation)) return;
        double [] latLng = Geohash.decode(mTideBean.getGeohash());
        if (latLng.length != 2) return;
        AnglerMapUtils.startNavigate(this, myLocation, mTideBean.getGeohash());
    }

    /**
     * A tap on a tab jumps the pager without animation; ViewPager2 then also calls onPageSelected,
     * which repeats the background and scroll updates.
     */
    private void initTabAdapter() {
        mTideTabAdapter = new TideTabAdapter();
        mTideTabAdapter.setCallBack((position, item) -> {
            setTabBg(item.getTag());
            viewPagerTide.setCurrentItem(position, false);
            recyclerViewTabs.scrollToPosition(position);
        });
        recyclerViewTabs.setAdapter(mTideTabAdapter);
    }

    /**
     * Blocks the action and shows the incentive dialog when the user is neither VIP nor experience
     * VIP and already has 10 or more stored fish points; for example 10 stored points return true,
     * 9 return false. The dialog offers buying VIP or watching a reward ad.
     */
    private boolean isShowJiLiDialog() {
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
            return true;
        }

        return false;
    }

    /**
     * Builds the placeholder FishingSpots whose latlng and geohash fields both hold the geohash,
     * sets the collect icon from the database, and starts the data request.
     */
    private void initData() {
        tvTitle.setText(mTideBean.getName());
        String geoHash = mTideBean.getGeohash();
        mFishingSpots = new FishingSpots();
        mFishingSpots.setHc("");
        mFishingSpots.setLatlng(geoHash);
        mFishingSpots.setGeohash(geoHash);

        boolean isCollected = false;
        // An empty geohash skips the database lookup and leaves the icon in the not-collected
        // state.
        if (!TextUtils.isEmpty(geoHash)) {
            isCollected = DBFishPointHelper.getInstance().isCollected(geoHash);
        }
        refreshCollectImage(isCollected);

        // The bean's own tidal id wins; the attached fish point's tide id is used only when that
        // id is empty.
        String tidalId = mTideBean.getTidalId();
        if (TextUtils.isEmpty(tidalId) && mTideBean.getFishPointBean() != null) {
            tidalId = mTideBean.getFishPointBean().getTideId();
        }
        requestAllData(geoHash, tidalId);
    }

    private void setLatLngText(String geohash) {
        // Geohash.decode yields latitude at index 0 and longitude at index 1, but the text lists
        // longitude first, then latitude. If the saved unit matches none of "DMS", "DM" or "DD",
        // the text is left unchanged.
        double [] latLng = Geohash.decode(geohash);
        if(MyPreferences.getCoordinateUnit().equals("DMS")){
            String lngDMS = UtilityConversion.getLngDMSString(latLng[1]);
            String latDMS = UtilityConversion.getLatDMSString(latLng[0]);
            String text = lngDMS + "," + latDMS;
            tvLatLng.setText(text);
        }else if(MyPreferences.getCoordinateUnit().equals("DM")){
            String lngDM = UtilityConversion.getLngDMString(latLng[1]);
            String latDM = UtilityConversion.getLatDMString(latLng[0]);
            String text = lngDM + "," + latDM;
            tvLatLng.setText(text);
        }else if(MyPreferences.getCoordinateUnit().equals("DD")){
            String lngDD = UtilityConversion.getLngDDString(latLng[1]);
            String latDD = UtilityConversion.getLatDDString(latLng[0]);
            String text = lngDD + "," + latDD;
            tvLatLng.setText(text);
        }
    }

    /**
     * The tide tab gets one strip background; every other tag, including an unknown one, gets the
     * other.
     */
    private void setTabBg(String tag) {
        if ("TAB_TIDE".equals(tag)) {

            recyclerViewTabs.setBackgroundResource(R.drawable.layer_38435d_r12);
        } else {

            recyclerViewTabs.setBackgroundResource(R.drawable.layer_cee9ff_r12);
        }
    }

    /**
     * A newly created point opens the naming dialog empty; otherwise the bean's name is prefilled.
     */
    private void collect() {
        if (mTideBean == null) return;
        if (mTideBean.isNewCreate()) {
            showCreatePointDialog("");
        } else {
            showCreatePointDialog(mTideBean.getName());
        }
    }

    /**
     * Removal is a soft update, not a delete: the record is kept with status 2, collected 0 and a
     * fresh update time, then synced and announced through EventBus as a FishPointChangeEvent with
     * code 12. Nothing happens if no record matches the geohash.
     */
    private void deleteCollect() {
        if (mTideBean == null) return;
        FishPointBean fishPointBean = DBFishPointHelper.getInstance().findByGeohash(mTideBean.getGeohash());
        if (fishPointBean == null) return;

        fishPointBean.setStatus(2);
        fishPointBean.setCollected(0);
        fishPointBean.setUpdateTime(System.currentTimeMillis());

        DBFishPointHelper.getInstance().update(fishPointBean);

        FishPointModule.syncFishPoint(null, false);

        FishPointChangeEvent fishPointChangeEvent = new FishPointChangeEvent(12);
        fishPointChangeEvent.setFishPointBean(fishPointBean);
        EventBus.getDefault().post(fishPointChangeEvent);

        // A newly created point loses its user-given name, so the title falls back to the generic
        // marked-location string.
        if (mTideBean.isNewCreate()) {
            tvTitle.setText(getString(R.string.New_Homepage_MarkedLocation));
        }
        refreshCollectImage(false);

        getV2TideNewFragment().cancelCollect();
    }

    private void refreshCollectImage(boolean isCollect) {
        ivCollect.setSelected(isCollect);
        ivCollect.setImageResource(isCollect ? R.drawable.tide_collect : R.drawable.tide_not_collect);
    }

    /**
     * Renders the current on-screen content of flParent into a bitmap, so the view must already be
     * laid out; Bitmap.createBitmap throws for a zero width or height. At 1080 by 1920 pixels
     * ARGB_8888 uses 4 bytes each, about 8.3 MB, before the share version is built and saved to a
     * file.
     */
    private void share() {
        Bitmap viewBitmap = Bitmap.createBitmap(flParent.getWidth(), flParent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        flParent.draw(canvas);

        Bitmap newBitmap = BitmapUtils.getShareBitmap(viewBitmap, this);

        String filePath = BitmapUtils.saveExifBitmap(newBitmap, NewTideActV2.this);

        Share shareModel = new Share();
        shareModel.setFilePath(filePath);
        SelectSharePopupWindow selectSharePopupWindow = new SelectSharePopupWindow(this, shareModel);
        selectSharePopupWindow.showAtLocation(rlMore, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Called once, after mTabList is filled. The offscreen limit equals the tab count, at least 4,
     * so every page is kept alive once created instead of being rebuilt on swipe.
     */
    private void addTideViewPage() {
        viewPagerTide.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return mTabList.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Log.e(TAG, "createFragment position: " + position);
                return getFragment(position);
            }
        });
        viewPagerTide.setOffscreenPageLimit(mTabList.size());
    }

    /**
     * Maps a position to a fragment by its tag. Tide, fishing, microbe and currents return the
     * cached instances; wave, weather and calendar get a new instance on each call. An unknown tag
     * also gets a calendar fragment.
     */
    private Fragment getFragment(int position) {
        TideTabModel item = mTabList.get(position);
        if ("TAB_TIDE".equals(item.getTag())) {

            return getV2TideNewFragment();
        } else if ("TAB_WAVE".equals(item.getTag())) {

            // Passes mFishingSpots as it is when the page is created, which after the request is
            // the fetched value if tide data exists.
            return WindWavesFragment.newInstance(mFishingSpots, mTideBean);
        } else if ("TAB_WEATHER".equals(item.getTag())) {

            return WeatherTabFragment.newInstance(mFishingSpots, mTideBean);
        } else if ("TAB_FISHING".equals(item.getTag())) {

            return getYQFragment();
        } else if ("TAB_MICROBE".equals(item.getTag())) {

            return getMicrobeFragment();
        } else if ("TAB_CURRENTS".equals(item.getTag())) {

            return getCurrentsFragment();
        } else if ("TAB_CALENDAR".equals(item.getTag())) {

            return V2MonthsAgeNewFragment.newInstance();
        } else {

            return V2MonthsAgeNewFragment.newInstance();
        }
    }

    /**
     * The title is read from tvTitle once, when the fragment is first created; later title changes
     * are not passed to it here.
     */
    private TideDetailFragment getV2TideNewFragment() {
        if (mV2TideNewFragment == null) {
            String title = tvTitle.getText().toString();
            mV2TideNewFragment = TideDetailFragment.newInstance(mTideBean.getGeohash(), mFishingSpots, title, new TideDetailFragment.CallBack() {
                @Override
                public void toBuyVip() {
                    requestBuyVip();
                }

                @Override
                public void toWatchRewardAd() {
                    showRewardAd();
                }
            });
        }
        return mV2TideNewFragment;
    }

    /**
     * Like the other cached fragment getters, its callback sends purchase and reward requests back
     * to this activity's shared flows.
     */
    private CurrentsFragment getCurrentsFragment() {
        if (mCurrentsFragment == null) {
            mCurrentsFragment = CurrentsFragment.newInstance(mTideBean, new CurrentsFragment.CallBack() {
                @Override
                public void toBuyVip() {
                    requestBuyVip();
                }

                @Override
                public void toWatchRewardAd() {
                    showRewardAd();
                }
            });
        }

        return mCurrentsFragment;
    }

    private MicrobeFragment getMicrobeFragment() {
        if (mMicrobeFragment == null) {
            mMicrobeFragment = MicrobeFragment.newInstance(mTideBean, new MicrobeFragment.CallBack() {
                @Override
                public void toBuyVip() {

                    requestBuyVip();
                }

                @Override
                public void toWatchRewardAd() {
                    showRewardAd();
                }
            });
        }
        return mMicrobeFragment;
    }

    private YQFragment getYQFragment() {
        if (mYQFragment == null) {
            mYQFragment = YQFragment.newInstance(mFishingSpots, new YQFragment.CallBack() {
                @Override
                public void toBuyVip() {

                    requestBuyVip();
                }

                @Override
                public void toWatchRewardAd() {
                    showRewardAd();
                }
            });
        }
        return mYQFragment;
    }

    /**
     * The loading dialog covers only the network call. The 200 ms delayed step picks the first
     * highlighted tab, builds mTabList, hands it to the strip adapter and then creates the pager
     * adapter; the pager must come after the list because its item count and pages are read from
     * mTabList.
     */
    private void requestAllData(String geoHash, String tidalId) {
        showLoadingDialog();

        ComDetailRequest comDetailRequest = new ComDetailRequest(new ComDetailRequest.CallBack() {
            @Override
            public void callBack(FishingSpots fishingSpots, boolean hasTide, boolean isMissionThreeDay, boolean hasMicrobe, boolean hasCurrents) {
                // Fetched spots replace the placeholder only when tide data exists; otherwise
                // fragments receive the geohash-only placeholder.
                if (hasTide) {
                    mFishingSpots = fishingSpots;
                }

                dismissLoadingDialog();

                mHandler.postDelayed(() -> {

                    if (hasTide) {
                        setTabBg("TAB_TIDE");
                        mTideTabAdapter.setSelectedTag("TAB_TIDE");
                    } else {
                        setTabBg("TAB_WEATHER");
                        mTideTabAdapter.setSelectedTag("TAB_WEATHER");
                    }
                    initTabModelList(hasTide, hasMicrobe, hasCurrents);

                    mTideTabAdapter.setData(mTabList);

                    addTideViewPage();
                }, 200);
            }
        });
        comDetailRequest.requestAllData(geoHash, tidalId);
    }

    /**
     * Appends tabs in a fixed order: tide if present, then wave, weather and fishing, microbe and
     * currents if present, and calendar last, giving 4 to 7 tabs. For example, tide and currents
     * without microbe give 6 tabs: tide, wave, weather, fishing, currents, calendar. Being
     * append-only, it must run once per list.
     */
    private void initTabModelList(boolean hasTide, boolean hasMicrobe, boolean hasCurrents) {
        if (hasTide) {
            TideTabModel tabModel0 = new TideTabModel();
            tabModel0.setTag("TAB_TIDE");
            tabModel0.setText(getString(R.string.Home_General_Tide));
            tabModel0.setTextColorNormal(getColor(R.color.color_8FB3D1));
            tabModel0.setNormalImage(R.drawable.ic_detail_tab_tide_normal);
            tabModel0.setTextColorSelected(getColor(android.R.color.white));
            tabModel0.setSelectedImage(R.drawable.ic_detail_tab_tide_selected);
            tabModel0.setSelected(true);
            mTabList.add(tabModel0);
        }

        // With no tide tab, the wave tab is the first page and is flagged selected in its model.
        TideTabModel tabModel1 = new TideTabModel();
        if (!hasTide) {
            tabModel1.setSelected(true);
        }
        tabModel1.setTag("TAB_WAVE");
        tabModel1.setText(getString(R.string.public_Tide_Wave));
        tabModel1.setTextColorNormal(getColor(R.color.color_8FB3D1));
        tabModel1.setTextColorNormal2(getColor(R.color.color_80FFFFFF));
        tabModel1.setNormalImage(R.drawable.ic_detail_tab_wave_normal);
        tabModel1.setNormalImage2(R.drawable.ic_detail_tab_wave_normal_2);
        tabModel1.setTextColorSelected(getColor(android.R.color.white));
        tabModel1.setSelectedImage(R.drawable.ic_detail_tab_wave_selected);
        mTabList.add(tabModel1);

        TideTabModel tabModel2 = new TideTabModel();
        tabModel2.setTag("TAB_WEATHER");
        tabModel2.setText(getString(R.string.Home_General_Weather));
        tabModel2.setTextColorNormal(getColor(R.color.color_8FB3D1));
        tabModel2.setTextColorNormal2(getColor(R.color.color_80FFFFFF));
        tabModel2.setNormalImage(R.drawable.ic_detail_tab_weather_normal);
        tabModel2.setNormalImage2(R.drawable.ic_detail_tab_weather_normal_2);
        tabModel2.setTextColorSelected(getColor(android.R.color.white));
        tabModel2.setSelectedImage(R.drawable.ic_detail_tab_weather_selected);
        mTabList.add(tabModel2);

        TideTabModel tabModel3 = new TideTabModel();
        tabModel3.setTag("TAB_FISHING");
        tabModel3.setText(getString(R.string.text_fishing));
        tabModel3.setTextColorNormal(getColor(R.color.color_8FB3D1));
        tabModel3.setTextColorNormal2(getColor(R.color.color_80FFFFFF));
        tabModel3.setNormalImage(R.drawable.ic_detail_tab_fishing_normal);
        tabModel3.setNormalImage2(R.drawable.ic_detail_tab_fishing_normal_2);
        tabModel3.setTextColorSelected(getColor(android.R.color.white));
        tabModel3.setSelectedImage(R.drawable.ic_detail_tab_fishing_selected);
        mTabList.add(tabModel3);

        if (hasMicrobe) {
            TideTabModel tabModel4 = new TideTabModel();
            tabModel4.setTag("TAB_MICROBE");
            tabModel4.setText(getString(R.string.text_microbe));
            tabModel4.setTextColorNormal(getColor(R.color.color_8FB3D1));
            tabModel4.setTextColorNormal2(getColor(R.color.color_80FFFFFF));
            tabModel4.setNormalImage(R.drawable.ic_detail_tab_microbe_normal);
            tabModel4.setNormalImage2(R.drawable.ic_detail_tab_microbe_normal_2);
            tabModel4.setTextColorSelected(getColor(android.R.color.white));
            tabModel4.setSelectedImage(R.drawable.ic_detail_tab_microbe_selected);
            mTabList.add(tabModel4);
        }

        if (hasCurrents) {
            TideTabModel tabModel5 = new TideTabModel();
            tabModel5.setTag("TAB_CURRENTS");
            tabModel5.setText(getString(R.string.text_currents));
            tabModel5.setTextColorNormal(getColor(R.color.color_8FB3D1));
            tabModel5.setTextColorNormal2(getColor(R.color.color_80FFFFFF));
            tabModel5.setNormalImage(R.drawable.ic_detail_tab_currents_normal);
            tabModel5.setNormalImage2(R.drawable.ic_detail_tab_currents_normal_2);
            tabModel5.setTextColorSelected(getColor(android.R.color.white));
            tabModel5.setSelectedImage(R.drawable.ic_detail_tab_currents_selected);
            mTabList.add(tabModel5);
        }

        TideTabModel tabModel6 = new TideTabModel();
        tabModel6.setTag("TAB_CALENDAR");
        tabModel6.setText(getString(R.string.text_calendar));
        tabModel6.setTextColorNormal(getColor(R.color.color_8FB3D1));
        tabModel6.setTextColorNormal2(getColor(R.color.color_80FFFFFF));
        tabModel6.setNormalImage(R.drawable.ic_detail_tab_calendar_normal);
        tabModel6.setNormalImage2(R.drawable.ic_detail_tab_calendar_normal_2);
        tabModel6.setTextColorSelected(getColor(android.R.color.white));
        tabModel6.setSelectedImage(R.drawable.ic_detail_tab_calendar_selected);
        mTabList.add(tabModel6);
    }

    /**
     * Fetches the product list behind a loading dialog; failure only hides the dialog, and success
     * opens the purchase dialog with the returned member info.
     */
    private void requestBuyVip() {
        showLoadingDialog();
        ComPayRequest.requestProducts(this, new ComPayRequest.ProductsCallBack() {
            @Override
            public void requestProductsOnFailure() {

                dismissLoadingDialog();
            }

            @Override
            public void requestProductsOnSuccess(MemberInfo memberInfo) {

                dismissLoadingDialog();

                showVipBuyDialog(memberInfo);
            }
        });
    }

    /**
     * The dialog is shown before setData fills it, and the same instance with its callback is
     * reused on later calls.
     */
    private void showVipBuyDialog(MemberInfo memberInfo) {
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
        if (mVipSelectPayDialog == null) {
            mVipSelectPayDialog = new VipToPayDialog(this);
            // Picking a product creates an order. The Alipay path receives order data and shows a
            // toast for success or failure, and on success it reports the amount through ComPay.
            // The WeChat path receives the prepay fields and launches WeChat. Create-order
            // failures on both paths are ignored here.
            mVipSelectPayDialog.setCallBack((productId, productName, payMethod, cny, email) -> ComPayRequest.requestCreateOrder(NewTideActV2.this, new ComPayRequest.CreateOrderCallBack() {
                @Override
                public void requestCreateOrderOnSuccess(String data) {

                    AliPay aliPay = new AliPay(new AliPay.CallBack() {
                        @Override
                        public void onFailure() {

                            Toast.makeText(NewTideActV2.this, R.string.Home_Settings_Cancellation, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess() {

                            Toast.makeText(NewTideActV2.this, R.string.Home_Settings_PaymentSuccess, Toast.LENGTH_SHORT).show();

                            ComPay.paySuccess(NewTideActV2.this, "Alipay", cny);
                        }
                    });
                    aliPay.toAliPay(NewTideActV2.this, data);
                }

                @Override
                public void requestCreateOrderOnFailure() {

                }

                @Override
                public void requestPreWechatPayOnSuccess(String appId, String partnerId, String prepayId,
                                                         String packageValue, String nonceStr, long timeStamp,
                                                         String sign) {

                    // This path has no success callback in this activity, so the amount is handed
                    // to ComPay before WeChat is launched.
                    ComPay.setWxSaveCny(cny);

                    WxPay.toWeChat(NewTideActV2.this, appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign);
                }

                @Override
                public void requestPreWechatPayOnFailure() {

                }


            }, productId, productName, payMethod));
        }

        mVipSelectPayDialog.show();
        mVipSelectPayDialog.setData(memberInfo);
    }

    /**
     * The interstitial helper is only created and preloaded here and released in onDestroy;
     * nothing else in this activity shows it.
     */
    private void initAd() {

        mInsetScreenAdTools = new InsertScreenAdTools(this);
        mInsetScreenAdTools.preLoadAD();
    }


    /**
     * The helper is created once and reused. A loading dialog covers the ad load and is hidden on
     * load or error. A reward closes an open purchase dialog and unlocks the tide, microbe and
     * currents fragments.
     */
    private void showRewardAd() {


        if (mYQRewardVideoHelper == null) {
            mYQRewardVideoHelper = new YQRewardVideoHelper(NewTideActV2.this, new YQRewardVideoHelper.CallBack() {
                @Override
                public void onError() {

                    dismissLoadingDialog();
                }

                @Override
                public void onADLoad() {

                    dismissLoadingDialog();
                }

                @Override
                public void onReward() {

                    if (mVipBuyDialog != null && mVipBuyDialog.isShowing()) {
                        mVipBuyDialog.dismiss();
                    }

                    getV2TideNewFragment().showTideView();
                    getMicrobeFragment().showWrapVip();
                    getCurrentsFragment().showWrapVip();
                }
            });
        }

        showLoadingDialog();
        mYQRewardVideoHelper.showLoadAd();
    }


    /**
     * A new dialog is built on each call. Latitude and longitude stay 0 when the bean has no
     * attached fish point. A non-null result from doAddPoint counts as saved, and only then are
     * the title, icon and tide fragment updated.
     */
    private void showCreatePointDialog(String name) {
        if (mTideBean == null) return;
        mCreatePointDialog = new CreatePointDialog(this);
        mCreatePointDialog.setConfirmListener(content -> {
            mCreatePointDialog.dismiss();
            double lat = 0;
            double lng = 0;
            FishPointBean fishPointBean = mTideBean.getFishPointBean();
            if (fishPointBean != null) {
                lat = fishPointBean.getLat();
                lng = fishPointBean.getLng();
            }

            FishPointBean b = DBFishPointHelper.getInstance().doAddPoint(this, content, mTideBean.getGeohash(), lat, lng, null);
            if (b != null) {
                tvTitle.setText(content);
                refreshCollectImage(true);

                getV2TideNewFragment().showCollect();
            }
        });
        mCreatePointDialog.show();
        if (!TextUtils.isEmpty(name)) {
            mCreatePointDialog.setContentText(name);
        }

        // The keyboard request waits 300 ms after show; onDestroy removes it if the screen closes
        // first.
        mHandler.postDelayed(() -> mCreatePointDialog.showKeyboard(), 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(mBroadcastReceiver);

        // Clears the pending 200 ms tab build and 300 ms keyboard tasks so they do not touch views
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);

        // Null when onCreate finished early, before initAd ran.
        if (mInsetScreenAdTools != null) {
            mInsetScreenAdTools.destroy();
        }
    }
}
