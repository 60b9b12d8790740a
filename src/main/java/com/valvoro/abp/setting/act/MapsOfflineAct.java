/*
 * Runs an offline-maps screen with two pages in a pager: a city list and a download manager, under
 * two tabs, an update-all button and a badge icon. onCreate binds the views, builds the pages,
 * starts a background scan for downloaded regions whose price record has a newer updateTime than
 * their downloadTime, and registers a broadcast receiver. Each scan replaces updataList on the UI
 * thread and sets the badge. Tab clicks and page swipes both go through freshTopNavigation, which
 * keeps pos in step with the pager. The fragments refresh each other through UpDataEvent
 * callbacks, and update-all and broadcasts start new scans.
 */
package com.valvoro.abp.setting.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.abp.setting.adapter.ClubPagerAdapter;
import com.valvoro.abp.setting.fragment.CityListFragment;
import com.valvoro.abp.setting.fragment.DownloadManagerFragment;
import com.valvoro.abp.setting.view.NoScrollViewPager;
import com.valvoro.db.DBHelper.DBDownLoadRecordHelper;
import com.valvoro.db.DBHelper.DBRegionPriceDaoHelper;
import com.valvoro.db.publicDB.model.DownloadRecord;
import com.valvoro.db.publicDB.model.RegionPrice;
import com.valvoro.module.bean.other.BuyOffLinePackages;
import com.valvoro.preferences.AppCache;
import com.valvoro.service.SyncUtil;
import com.valvoro.util.Loger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapsOfflineAct extends FragmentActivity {

    /**
     * Log tag passed to every Loger call in this class.
     */
    String tag = "MapsOfflineAct";
    @Bind(R.id.titleCity)
    TextView titleCity;
    @Bind(R.id.titleDownload)
    TextView titleDownload;
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    @Bind(R.id.tvAllUpda)
    TextView tvAllUpda;
    @Bind(R.id.ivMsg)
    ImageView ivMsg;
    private CityListFragment cityListFragment;
    private DownloadManagerFragment downloadFragment;
    /**
     * Page order fixes the positions: index 0 is the city list and index 1 is the download
     * manager, which pos and freshTopNavigation rely on.
     */
    private List<Fragment> viewPages = new ArrayList<>();

    /**
     * Regions with newer data than their download. Only the UI thread reads it, and each scan
     * swaps in a new list.
     */
    List<RegionPrice> updataList = new ArrayList<>();
    /**
     * Selected tab, 0 for city and 1 for download. The scan result reads it to decide whether the
     * badge may show.
     */
    private int pos=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_maps_offline);
        // Binding must come before init, which uses the pager and the tab views.
        ButterKnife.bind(this);
        init();
        initUpdataAll();
        registerBoradcastReceiver();
    }

    private void init() {
        // Clearing first keeps the page list at exactly two entries if init runs again.
        viewPages.clear();
        cityListFragment = new CityListFragment();
        cityListFragment.setUpDataEvent(cityUpDataEvent);
        downloadFragment = new DownloadManagerFragment();
        downloadFragment.setUpDataEvent(downUpDataEvent);
        viewPages.add(cityListFragment);
        viewPages.add(downloadFragment);
        ClubPagerAdapter mViewPagerAdapter = new ClubPagerAdapter(getSupportFragmentManager(), viewPages);
        viewPager.setAdapter(mViewPagerAdapter);
        viewPager.setCurrentItem(0);
        // The page listener is added only after the first page is set, so this direct call applies
        // the initial tab colours and hides the update-all button and the badge.
        freshTopNavigation(0);
        viewPager.addOnPageChangeListener(new onPageChangeListener());
    }

    @OnClick({
            R.id.back
            , R.id.titleCity
            , R.id.titleDownload
            , R.id.tvAllUpda
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:  // 返回
                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                closeKeyboard();
                finish();
                break;
            case R.id.titleCity: // City
                pos = 0;
                freshTopNavigation(pos);
                break;
            case R.id.titleDownload:  // Download
                pos = 1;
                freshTopNavigation(pos);
                break;
            case R.id.tvAllUpda:
                // With nothing pending, tapping update-all does nothing.
                if (updataList.size() > 0) {
                    allUpdate();
                }
                break;
        }
    }

    /**
     * Stops a second update-all from starting while one is running. Only the SyncUtil callback
     * clears it.
     */
    boolean beingUpdated;

    public void allUpdate() {
        if (!beingUpdated && true) {
            beingUpdated = true;
            SyncUtil.getInstance().updateAllOfflinePackages(updataList, new SyncUtil.UpdateAll() {
                @Override
                public void updateAll(int success, int fail) {
                    // When the callback comes after the activity has begun finishing, nothing is
                    // refreshed. UI work goes through runOnUiThread, so the callback may arrive on
                    // any thread.
                    if (MapsOfflineAct.this != null && !MapsOfflineAct.this.isFinishing()) {
                        MapsOfflineAct.this.beingUpdated = false;
                        Loger.i(MapsOfflineAct.this.tag, "------success:" + success + "fail:" + fail);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadFragment != null) {
                                    downloadFragment.updata();
                                }
                                if (cityListFragment != null) {
                                    cityListFragment.updata();
                                }
                                // Rescans after the update so the badge reflects the new download
                                // times.
                                initUpdataAll();
                            }
                        });
                    }
                }
            });
        }
    }

    private void initUpdataAll() {

        // The list is replaced by an empty one on the calling thread, and the background query's
        // result replaces it on the UI thread, so the badge count starts from zero on every refresh.
        updataList = new ArrayList<>();

        new Thread(new Runnable() {

            @Override
            public void run() {

                // Collects records for both free downloads and downloaded cities of every
                // purchased package, then checks each against its region price.
                List<DownloadRecord> downloadRecordList = new ArrayList<DownloadRecord>();
                List<RegionPrice> found = new ArrayList<>();

                //m1 免费app
                List<DownloadRecord> downMList = DBDownLoadRecordHelper.getInstance().queryFreeDown();
                downloadRecordList.addAll(downMList);
                Loger.i(tag, "---已下载免费钓点:" + downMList.size());

                //m2 已经付费
                for (Map.Entry<String, BuyOffLinePackages> entry : AppCache.getInstance().getBuyMap().entrySet()) {
                    // Each purchase-map key is used as the hasc code for the download-record
                    // query.
                    String hascM = entry.getKey().toString();
                    //只要当前的downloadTime < updatTime,就要去更新
                    List<DownloadRecord> downMList2 = DBDownLoadRecordHelper.getInstance().queryDownloadCity(hascM);
                    Loger.i(tag, "---已购买，并且下载的:" + downMList2.size());
                    downloadRecordList.addAll(downMList2);
                }

                //从具体的详情里面区查询，最新数据的时间
                if (downloadRecordList.size() > 0) {

                    for (int i = 0; i < downloadRecordList.size(); i++) {
                        Loger.i(tag, i + "--downloadRecordList:" + downloadRecordList.get(i).toString());
                        // Example: downloadTime 100 and updateTime 150 puts the region in found.
                        // Equal or older times, or no price record, leave it out.
                        RegionPrice regionPrice = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(downloadRecordList.get(i).getHasc());
                        if (regionPrice != null) {
                            if (regionPrice.getUpdateTime() > downloadRecordList.get(i).getDownloadTime()) {
                                found.add(regionPrice);
                            }
                        }
                    }
                }
                Loger.i(tag, "--需要更新的--updataList:" + found.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ivMsg is null once onDestroy has unbound the views, so a scan that
                        // finishes after teardown is dropped.
                        if (ivMsg == null) {
                            return;
                        }
                        updataList = found;
                        Loger.i(tag, "-11-需要更新的--updataList:" + updataList.size());

                        if (updataList.size() > 0) {

                            // On the city tab the badge stays hidden even with pending updates. It
                            // shows only on the download tab.
                            if(pos ==0){
                                ivMsg.setVisibility(View.GONE);
                            } else {
                                ivMsg.setVisibility(View.VISIBLE);
                            }

                        } else {
                            ivMsg.setVisibility(View.GONE);
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Callback given to each fragment so a change on one page can refresh the other.
     */
    public interface UpDataEvent {
        void updata();
    }

    /**
     * 更新页卡及pos位置
     *
     * @param pos 所选中的pos
     */
    private void freshTopNavigation(int pos) {
        // Both tabs are cleared first so only the chosen one ends up selected. A pos other than 0
        // or 1 leaves both cleared.
        titleCity.setSelected(false);
        titleDownload.setSelected(false);
        // Stores pos here as well because onPageSelected reaches this method without going through
        // the click handler.
        this.pos = pos;
        switch (pos) {
            case 0:  // City
                viewPager.setCurrentItem(pos);
                titleCity.setSelected(true);
                titleCity.setTextColor(ContextCompat.getColor(this, R.color.white));
                titleDownload.setTextColor(ContextCompat.getColor(this, R.color.contact_navi_bg_selected));
                // The update-all button and the badge belong only to the download tab.
                tvAllUpda.setVisibility(View.GONE);
                ivMsg.setVisibility(View.GONE);
                break;
            case 1:  // Download
                viewPager.setCurrentItem(pos);
                titleDownload.setSelected(true);
                titleDownload.setTextColor(ContextCompat.getColor(this, R.color.white));
                titleCity.setTextColor(ContextCompat.getColor(this, R.color.contact_navi_bg_selected));
                tvAllUpda.setVisibility(View.VISIBLE);
                // Example: three pending regions make the badge visible, and none hides it.
                if (updataList.size() > 0) {
                    ivMsg.setVisibility(View.VISIBLE);
                } else {
                    ivMsg.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * 页卡切换监听
     */
    public class onPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Swipes land here. ViewPager fires this only when the item changes, so the setCurrentItem
         * inside freshTopNavigation targets the page already showing and does not loop back.
         */
        public void onPageSelected(int pos) {
            Loger.i(tag, "------onPageSelected-----" + pos);
            freshTopNavigation(pos);
        }
    }
    /**
     * city界面更新监听
     */
    UpDataEvent cityUpDataEvent = new UpDataEvent() {
        @Override
        public void updata() {
            Loger.i(tag, "---cityUpDataEvent");
            if (null != downloadFragment) {
                downloadFragment.updata();
            }
        }
    };
    /**
     * 更新Download界面更新监听
     */
    UpDataEvent downUpDataEvent = new UpDataEvent() {
        @Override
        public void updata() {
            Loger.i(tag, "---downUpDataEvent");
            if (null != cityListFragment) {
                cityListFragment.updata();
            }
        }
    };

    /**
     * PAY_SUCCESS_UPDATA only syncs user info and does not rescan. DOWNLOAD_UPDATA notifies the
     * download list's adapter and DOWNLOAD reloads it, and both rescan. UPDATE_USER syncs user
     * info and rescans.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents reach this receiver only through the filter built in
            // registerBoradcastReceiver, so the action is one of its four strings.
            String action = intent.getAction();
            //刷新city的数据
            if (action.equals("PAY_SUCCESS_UPDATA")) {

                upDataUserInfo(false);

            } else if (action.equals("DOWNLOAD_UPDATA")) {
                if (null != downloadFragment) {
                    downloadFragment.notifyDataSetChanged();
                }
                initUpdataAll();
            }
            //通知，缓存一直
            else if (action.equals("DOWNLOAD")) {
                if (null != downloadFragment) {
                    downloadFragment.updata();
                }
                initUpdataAll();
            }
            //更新用户信息
            else if (action.equals("UPDATE_USER")) {
                upDataUserInfo(true);
                initUpdataAll();
            }
        }
    };

    /**
     * Called from onCreate and paired with the unregister in onDestroy.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("PAY_SUCCESS_UPDATA");
        myIntentFilter.addAction("DOWNLOAD_UPDATA");
        myIntentFilter.addAction("DOWNLOAD");
        myIntentFilter.addAction("UPDATE_USER");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Either value of isInit leads to the same city list refresh once the user info sync calls
     * back.
     */
    public void upDataUserInfo(boolean isInit) {
        SyncUtil.getInstance().updateUserInfo(new SyncUtil.UpDateUserInfo() {
            @Override
            public void upDateUserInfo() {
                if (isInit) {
                    // cityListFragment is created in init, which runs before the receiver that
                    // triggers this call is registered.
                    cityListFragment.updata();
                } else {
                    cityListFragment.updata();
                }
            }
        });
    }

    /**
     * 关闭键盘
     */
    private void closeKeyboard() {

        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when a focused view with a window token exists to hide it from.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the views, including ivMsg, which a scan still running checks before
        // touching the UI.
        ButterKnife.unbind(this);
        // Pairs with the registration in onCreate, so the receiver stops getting broadcasts once
        // the activity is destroyed.
        unregisterReceiver(mBroadcastReceiver);
    }
}
