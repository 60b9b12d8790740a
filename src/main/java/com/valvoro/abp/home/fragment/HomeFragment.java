/*
 * Drives the home screen list of fishing points: the user's own saved points from the local
 * database, matched where possible to a tide station whose tide, sun, moon and fish activity data
 * is computed into mTidesDataMap, followed by nearby ports read from offline packages around the
 * user's location. onActivityCreated builds this in a fixed order, and later rebuilds go through
 * refreshData, which refills the shared mTotalList that HomeAdapter was created with. Stations not
 * found locally are requested through TideUtil, whose replies arrive in MyEmitStoreChange and are
 * counted until the round is complete. Location, fish point change and login events arrive in
 * onEventMainThread, and a header view holds an ad pager that mHandler advances on a timer.
 */
package com.valvoro.abp.home.fragment;

import com.fenvirio.model.TideResult;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.fenvirio.act.FishPointAct;
import com.fenvirio.act.InputLocationAct;
import com.fenvirio.act.NewTideActV2;
import com.fenvirio.view.HomeHeaderView;
import com.valvoro.abp.home.adapter.AdTopAdapter;
import com.valvoro.abp.home.adapter.HomeAdapter;
import com.valvoro.abp.home.util.StickyHeaderHelper;
import com.valvoro.abp.tideweather.tidev2.arithmetic.FishActive;
import com.valvoro.abp.tideweather.tidev2.arithmetic.FishActiveness;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.LocationStore;
import com.valvoro.db.DBHelper.DBAddressHelper;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.DBHelper.DBOfflinePackageHelper;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.db.publicDB.model.OfflinePackage;
import com.valvoro.event.FishPointChangeEvent;
import com.valvoro.event.LoginEvent;
import com.fenvirio.act.FishPointAct;
import com.fenvirio.act.HomeActivity;
import com.fenvirio.act.InputLocationAct;
import com.valvoro.module.AdModule;
import com.valvoro.module.FishPointModule;
import com.valvoro.module.bean.AdBean;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.service.LocationService;
import com.valvoro.util.ClickUtil;
import com.valvoro.util.Global;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.valvoro.util.permission.PermissionUtil;
import com.valvoro.util.system.DensityUtils;
import com.valvoro.util.system.ToastHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class  HomeFragment extends Fragment implements TideUtil.TideFragmentUtilEvent{

    public final static String TAG = "HomeFragment";

    @Bind(R.id.ivUserIcon)
    SimpleDraweeView ivUserIcon;
    @Bind(R.id.flHome)
    FrameLayout flHome;
    @Bind(R.id.rvHome)
    SwipeMenuRecyclerView rvHome; // 首页鱼点列表
    @Bind(R.id.rvSearch)
    RecyclerView rvSearch;
    @Bind(R.id.ivNewMsg)
    ImageView ivNewMsg;
    @Bind(R.id.notice_lay)
    LinearLayout notice_lay;

    private HomeActivity mActivity;
    private Context mContext;
    private Dispatcher dispatcher;

    private TideUtil tideUtil;
    private HomeAdapter mHomeAdapter;
    /**
     * Keyed by station fid and filled by getAllTidesViewData; it stays null until init runs.
     */
    private HashMap<String,TidesViewData> mTidesDataMap;
    /**
     * The rows the adapter shows, in order. Rebuilds clear and refill this same list object
     * instead of replacing it.
     */
    private List<FishPointBean> mTotalList = new ArrayList<>(); // 最终的列表
    private List<FishPointBean> mMyCreateList; // 我创建的鱼点列表
    private List<FishingSpots> fishingSpotsList;
    /**
     * Counts failed server lookups in the current round. loadTideData resets it, and each failure
     * reply raises it by one.
     */
    private int mTideFailCount; // 本轮获取失败的数量
    /**
     * When loaded, the nearby header bean comes first, followed by at most 50 ports. It is null
     * until the first harbor load.
     */
    private List<FishPointBean> mNearbyList;
    private FishPointBean mMyCreateHeaderBean;
    private FishPointBean mNearbyHeaderBean;
    private FishPointBean mNullBean;
    private LocationStore locationStore;
    /**
     * Set on the first LOCATION_SUCCESS, so later location updates do not reload the nearby ports.
     */
    private boolean isInit; // 是否已经初始化过

    private Handler mHandler = new Handler();

    /**
     * Sent as the "ACTION" extra and used as request codes; only the edit code gets a result
     * handled in onActivityResult.
     */
    public final static int ACTION_FISH_POINT_ADD = 101;
    public final static int ACTION_FISH_POINT_EDIT = 102;

    /**
     * Returns null until init has run in onActivityCreated.
     */
    public HashMap<String, TidesViewData> getTidesDataMap() {
        return mTidesDataMap;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);

        // The cast requires the host activity to be HomeActivity; openDrawer and the finishing
        // checks depend on it.
        mActivity = (HomeActivity) getActivity();
        mContext = getActivity();
        // 注册监听
        initDependencies();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters. init creates tideUtil and the marker beans, and loadLocalData fills
        // mMyCreateList, which both initRecyclerView and loadTideData read. initRecyclerView
        // creates mHomeAdapter and vpAdTop; getAllTidesViewData later notifies mHomeAdapter, and
        // refreshAdTop uses vpAdTop.
        init();

        // 加载本地鱼点
        loadLocalData();
        initRecyclerView();


        // 加载涨落潮信息
        loadTideData();

        // 加载附近的鱼点
        loadNearbyData();

        requestAdData();

        updateUserIcon();
    }

    /**
     * The location is known (UPDATE_HOME_DATA from InputLocationAct): the locating notice goes.
     */
    public void hideLocationView() {
        // notice_lay becomes null once ButterKnife.unbind runs in onDestroyView, so a late call
        // does nothing.
        if (notice_lay != null) {
            notice_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the list: the saved places with their tides, and the nearby ports.
     */
    public void requestTideData() {
        // mHomeAdapter is null until initRecyclerView runs, so a call before onActivityCreated is
        // ignored.
        if (mHomeAdapter != null) {
            refreshData();
        }
    }

    /**
     * The VIP state changed (a reward video gave the trial): the ad banner follows it.
     */
    public void changeClRewardAdView() {
        // Both views are created in initRecyclerView; before that only the null checks run.
        if (mHeaderView != null) {
            mHeaderView.changeClRewardAdView();
        }
        if (vpAdTop != null) {
            refreshAdTop();
        }
    }

    public void updateUserIcon() {
        // Returns early if the host is gone or the views are already unbound. Otherwise a
        // logged-in user with a non-empty avatar gets that image, and everyone else gets the
        // default drawable.
        if (mActivity == null || mActivity.isFinishing()){
            return;
        }
        if (ivUserIcon == null) {
            return;
        }
        if (AppCache.getInstance().isLogin()) {
            if (StringUtils.isStringNull(AppCache.getInstance().getMyInformationData().getAvatar())) {
                DisplayImage.getInstance().displayResImage(ivUserIcon, R.drawable.ic_home_username);
            } else {
                DisplayImage.getInstance().dislayImg(ivUserIcon, AppCache.getInstance().getMyInformationData().getAvatar());
            }
        } else {
            DisplayImage.getInstance().displayResImage(ivUserIcon, R.drawable.ic_home_username);
        }
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        // The LocationStore is registered together with this fragment. Its results reach
        // onEventMainThread as MainStoreEvent messages.
        locationStore = new LocationStore();
        dispatcher.register(this, locationStore);
    }

    private void refreshData() {
        // loadLocalData clears mTotalList and adds the own-points section, and the nearby section
        // is appended after it. A typical result is own header, own points (or the placeholder),
        // nearby header, ports; without ports, one NEARBY_NULL row ends the list. setNewData needs
        // mHomeAdapter to exist.
        loadLocalData(); // 刷新本地鱼点
        loadTideData(); // 刷新潮汐信息
        if (mNearbyList != null && mNearbyList.size() > 0) { // 附近有鱼点，显示附近鱼点列表
            mTotalList.addAll(mNearbyList);
            mHomeAdapter.setNewData(mTotalList, mMyCreateList);
        } else { // 无附近鱼点
            List<FishPointBean> list = new ArrayList<>();
            FishPointBean bean = new FishPointBean();
            bean.setItemType(HomeAdapter.ITEM_TYPE_NEARBY_NULL);
            list.add(bean);
            mTotalList.addAll(list);
            mHomeAdapter.setNewData(mTotalList, mMyCreateList);
            Log.i(TAG, "refreshData");
        }

        // A rebuild also shows the banner again or hides it, following the current VIP state and
        // ad list.
        refreshAdTop();
    }

    private void init() {
        // The three marker beans are made once, and every rebuild adds these same instances to
        // mTotalList.
        mTidesDataMap = new HashMap<>();
        tideUtil = new TideUtil(this);

        mMyCreateHeaderBean = new FishPointBean();
        mMyCreateHeaderBean.setItemType(HomeAdapter.ITEM_TYPE_MY_CREATE_HEADER);
        mNearbyHeaderBean = new FishPointBean();
        mNearbyHeaderBean.setItemType(HomeAdapter.ITEM_TYPE_NEARBY_HEADER);
        mNullBean = new FishPointBean();
        mNullBean.setItemType(HomeAdapter.ITEM_TYPE_MY_CREATE_NULL);
    }

    private void loadLocalData() {
        // mTotalList is shared with the adapter, so it is cleared in place before the rows are
        // added again.
        mTotalList.clear(); // 先清空，再添加元素
        mMyCreateList = DBFishPointHelper.getInstance().loadDataFromDb();
        if (mMyCreateList != null && mMyCreateList.size() > 0) { // 有已收藏的鱼点
            // 根据是否公开，设置itemType
            for (FishPointBean bean : mMyCreateList) {
                // A null isPublic counts as public; only an explicit 0 marks a point private.
                Integer isPublic = bean.getIsPublic();
                if (isPublic != null && isPublic == 0) {
                    bean.setItemType(HomeAdapter.ITEM_TYPE_MY_CREATE_PRIVATE);
                } else {
                    bean.setItemType(HomeAdapter.ITEM_TYPE_MY_CREATE_PUBLIC);
                }
            }
        }
        // The own-points header is always the first row, whatever the expand state.
        mTotalList.add(mMyCreateHeaderBean);
        // 获取展开状态，如果折叠，则不显示已收藏的鱼点；否则显示
        if (mHomeAdapter == null) {
            if (mMyCreateList != null && mMyCreateList.size() > 0) {
                mTotalList.addAll(mMyCreateList);
            } else {
                mTotalList.add(mNullBean);
            }
        } else {
            if (mHomeAdapter.isMyCreateExpand()) {
                if (mMyCreateList != null && mMyCreateList.size() > 0) {
                    mTotalList.addAll(mMyCreateList);
                } else {
                    mTotalList.add(mNullBean);
                }
            }
        }
    }

    private void loadTideData() {
        Loger.i(TAG, "loadTideData");
        if (fishingSpotsList == null) {
            fishingSpotsList = new ArrayList<>();
        } else {
            fishingSpotsList.clear();
        }
        // Each round starts from zero, so failures from an earlier round are not counted against
        // this one.
        mTideFailCount = 0;

        // Each own point tries its stored tideId first, then its geohash in the local address
        // database, and only then a server request. The result of a server request arrives later
        // in MyEmitStoreChange rather than here.
        for (FishPointBean bean : mMyCreateList) {
            String tideId = bean.getTideId();
            String geohash = bean.getGeohash();
            Loger.i(TAG, "geohash : " + geohash);
            if (!StringUtils.isStringNull(tideId)) {
                FishingSpots fishingSpots = DBAddressHelper.getInstance()
                        .queryFishingSpotsByTidalId(tideId);
                if (fishingSpots != null) {
                    Loger.i(TAG, "find by tideId : " + geohash);
                    fishingSpotsList.add(fishingSpots);
                    continue;
                }
            }
            // 1.先从本地数据库获取，再从服务器获取
            if (!StringUtils.isStringNull(geohash)) {
                FishingSpots fishingSpots = DBAddressHelper.getInstance()
                        .queryFishingSpotsByGeohash(geohash);
                if (fishingSpots != null) { // 本地有
                    Loger.i(TAG, "find by geohash : " + geohash);
                    // The fid found by geohash is stored as the point's tideId, so the next round
                    // finds the station through the first, tideId lookup.
                    bean.setTideId(fishingSpots.getFid());
                    DBFishPointHelper.getInstance().update(bean);
                    fishingSpotsList.add(fishingSpots);
                    continue;
                }
            }

            // 2.从服务器获取
            tideUtil.getValvoRoData(bean.getGeohash(), null, true);
        }
        // Completion is judged only by count, failed lookups included. With 3 own points and 2
        // found locally, the refresh waits for one server reply. With no own points, 0 == 0 and
        // the refresh runs at once.
        if (fishingSpotsList.size() + mTideFailCount == mMyCreateList.size()) { // 全获取到了，直接刷新
            getAllTidesViewData();//获取到两天内全部潮汐数据
        }
    }

    private void getAllTidesViewData(){
        Loger.i(TAG, "getAllTidesViewData");
        // Stations whose fid already has an entry are skipped, so each station's data is computed
        // once for the life of mTidesDataMap. The final notify needs mHomeAdapter to exist.
        for (int i = 0; i < fishingSpotsList.size(); i++) {
            FishingSpots spots = fishingSpotsList.get(i);
            Loger.i(TAG, spots.toString());
            String fid = spots.getFid();
            if (mTidesDataMap.containsKey(fid)) {
                continue;
            }
            TidesViewData tidesViewData = getTideData(spots);
            mTidesDataMap.put(fid, tidesViewData);
        }
        mHomeAdapter.notifyDataSetChanged();
    }
    /**
     * TideUtil callback for server tide lookups. EVENT_TYPE is turned into a TideUtil.Event with
     * Enum.valueOf, which throws IllegalArgumentException for a name outside that enum.
     */
    @Override
    public void MyEmitStoreChange(String EVENT_TYPE, Object content) {
        Loger.i(TAG, "-------key:" + EVENT_TYPE);
        switch (TideUtil.Event.valueOf(EVENT_TYPE)) {
            case SEND_TIDEHC:
                // While the host is finishing, the reply is dropped and not counted, so the round
                // never completes.
                if (mActivity.isFinishing()){
                    return;
                }
                FishingSpots fishingSpots = (FishingSpots) content;
                String key = fishingSpots.getLatlng();
                String fid = fishingSpots.getFid();

                // The reply is matched to an own point by comparing its latlng with the point's
                // geohash. Only the first match gets the fid and is saved, which lets the next
                // round use the tideId lookup.
                for (FishPointBean bean : mMyCreateList) {
                    if (bean != null) {
                        if (bean.getGeohash().equals(key)){
                            bean.setTideId(fid);
                            DBFishPointHelper.getInstance().update(bean);
                            break;
                        }
                    }
                }

                Loger.i(TAG, "find by server : " + key);

                fishingSpotsList.add(fishingSpots);

                Loger.i(TAG, "fishingSpotsList.size() : " + fishingSpotsList.size());
                Loger.i(TAG, "mMyCreateList.size() : " + mMyCreateList.size());
                // Count check as in loadTideData, with failed replies counted too. The refresh
                // fires on the reply that brings the count up to the number of own points.
                if (fishingSpotsList.size() + mTideFailCount == mMyCreateList.size()) { // 全获取到了，直接刷新
                    getAllTidesViewData();
                }
                break;
            // A failed request adds nothing to fishingSpotsList; it is counted instead, so the
            // count check can still be met in that round.
            case SEND_TIDEHC_FAIL:
                if (mActivity.isFinishing()){
                    return;
                }
                // Example: with 3 own points, 1 found locally and 2 sent to the server, one
                // success and one failure give 2 + 1 == 3. The refresh then runs on whichever of
                // the two replies arrives last.
                mTideFailCount++;
                if (fishingSpotsList.size() + mTideFailCount == mMyCreateList.size()) {
                    getAllTidesViewData();
                }
                break;
        }
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvHome.setLayoutManager(linearLayoutManager);
        rvHome.setSwipeItemClickListener(mItemClickListener); // 添加点击监听事件
        rvHome.setSwipeMenuCreator(mSwipeMenuCreator); // 添加菜单创建器
        rvHome.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // The adapter gets mTotalList and mMyCreateList as filled by loadLocalData, so that call
        // must come first.
        mHomeAdapter = new HomeAdapter(mTotalList, mMyCreateList,this);
        // The header shows my location's tide and weather above the ad banner.
        mHeaderView = new HomeHeaderView(mActivity);
        // The banner pager lives inside the header view; refreshAdTop and the auto-play runnable
        // act on this reference.
        vpAdTop = (ViewPager)mHeaderView.findViewById(R.id.vpAdTop);
        // The header view comes before the adapter's rows; the list's listeners get positions
        // among those rows.
        rvHome.addHeaderView(mHeaderView);
        mHeaderView.requestData();
        rvHome.setAdapter(mHomeAdapter);

        // The sticky header helper gets the same layout manager and adapter that the list uses.
        StickyHeaderHelper stickyHeaderHelper = new StickyHeaderHelper();
        stickyHeaderHelper.attachToRecyclerView(rvHome, linearLayoutManager, mHomeAdapter);
    }

    /**
     * RecyclerView 的 item 点击事件
     */
    SwipeItemClickListener mItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // Row handling runs only when ClickUtil.isFastClick returns true for this view id.
            if (ClickUtil.isFastClick(itemView.getId())) { // 防抖动处理
                // position serves both for the adapter's view type and as an index into getData().
                int itemViewType = mHomeAdapter.getItemViewType(position);
                switch (itemViewType) {
                    case HomeAdapter.ITEM_TYPE_MY_CREATE_HEADER:
                        mHomeAdapter.expandOrClose();
                        break;
                    case HomeAdapter.ITEM_TYPE_MY_CREATE_PUBLIC:
                    case HomeAdapter.ITEM_TYPE_MY_CREATE_PRIVATE:
                    case HomeAdapter.ITEM_TYPE_NEARBY_TOP:
                    case HomeAdapter.ITEM_TYPE_NEARBY_MIDDLE:
                    case HomeAdapter.ITEM_TYPE_NEARBY_BOTTOM:
                        // 点击进入潮汐详情页
                        FishPointBean fishPointBean = mHomeAdapter.getData().get(position);
                        // The bean at that index must itself carry one of the five point row types
                        // as well; if it does not, nothing opens.
                        if (fishPointBean.getItemType() == HomeAdapter.ITEM_TYPE_MY_CREATE_PUBLIC
                                || fishPointBean.getItemType() == HomeAdapter.ITEM_TYPE_MY_CREATE_PRIVATE
                                || fishPointBean.getItemType() == HomeAdapter.ITEM_TYPE_NEARBY_TOP
                                || fishPointBean.getItemType() == HomeAdapter.ITEM_TYPE_NEARBY_MIDDLE
                                || fishPointBean.getItemType() == HomeAdapter.ITEM_TYPE_NEARBY_BOTTOM) {
                            goToTideAct(fishPointBean.getName(), fishPointBean.getGeohash(),fishPointBean);
                        }
                        break;
                    // The empty own-points placeholder leads to the add-location screen, the same
                    // target as the map button.
                    case HomeAdapter.ITEM_TYPE_MY_CREATE_NULL:
                        goToFishPointAct();
                        break;
                }
            }
        }
    };

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        // Only own-point rows get a menu. Private rows get public, edit and delete in that order,
        // public rows get edit and delete, and all other row types get no menu. Each item is 70 dp
        // wide, converted to pixels, and as tall as the row.
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Every row with a menu gets edit and delete; view type 5 also gets the public item.
            if (viewType == HomeAdapter.ITEM_TYPE_MY_CREATE_PUBLIC
                    || viewType == HomeAdapter.ITEM_TYPE_MY_CREATE_PRIVATE) {

                if (viewType == HomeAdapter.ITEM_TYPE_MY_CREATE_PRIVATE) {
                    // 添加右侧的，如果不添加，则右侧不会出现菜单
                    {
                        // MENU_PUBLIC, MENU_EDIT and MENU_DELETE set here are the values that
                        // mMenuItemClickListener switches on.
                        SwipeMenuItem publicItem = new SwipeMenuItem(Global.CONTEXT)
                                .setType(MENU_PUBLIC)
                                .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_green))
                                .setText(R.string.Home_Settings_Open)
                                .setTextColor(Color.WHITE)
                                .setTextSize(14)
                                .setWidth(DensityUtils.dip2px(Global.CONTEXT, 70))
                                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度是相对于Item而言

                        rightMenu.addMenuItem(publicItem); // 在Item右侧添加一个菜单。
                    }
                }

                {
                    SwipeMenuItem editItem = new SwipeMenuItem(Global.CONTEXT)
                            .setType(MENU_EDIT)
                            .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_gray))
                            .setText(R.string.Home_LocationList_Edit)
                            .setTextColor(Color.WHITE)
                            .setTextSize(14)
                            .setWidth(DensityUtils.dip2px(Global.CONTEXT, 70))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度是相对于Item而言

                    SwipeMenuItem deleteItem = new SwipeMenuItem(Global.CONTEXT)
                            .setType(MENU_DELETE)
                            .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_red))
                            .setText(R.string.Home_LocationList_Delete)
                            .setTextColor(Color.WHITE)
                            .setTextSize(14)
                            .setWidth(DensityUtils.dip2px(Global.CONTEXT, 70))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度是相对于Item而言

                    rightMenu.addMenuItem(editItem); // 在Item 右侧添加一个菜单。

                    rightMenu.addMenuItem(deleteItem); // 在Item 右侧添加一个菜单。
                }
            }
        }
    };

    /**
     * RecyclerView 的 item 侧滑菜单点击监听
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        // The chosen bean goes into the mMenuFishPointBean field because the public callback, the
        // delete dialog and onActivityResult all act on it after this method returns.
        @Override
        public void onItemClick(final SwipeMenuBridge menuBridge) {
            // Subtracts one for the own-points header row. The result is used directly as an index
            // into mMyCreateList.
            int adapterPosition = menuBridge.getAdapterPosition() - 1;

            mMenuFishPointBean = mMyCreateList.get(adapterPosition);
            int menuType = menuBridge.getType();

            switch (menuType) {
                case MENU_PUBLIC: // 公开
                    Map<String, Object> map = new HashMap<>();
                    map.put("geohash", mMenuFishPointBean.getGeohash());
                    map.put("isPublic", 1);
                    // On server success the local bean becomes public, is saved, and the menu
                    // closes. On failure only a toast is shown and the menu stays open.
                    FishPointModule.getInstance().addEditPublicSpots(map, new FishPointModule.AddEditPublicSpotsCallback() {
                        @Override
                        public void onSuccess() {
                            mMenuFishPointBean.setIsPublic(1);
                            mMenuFishPointBean.setItemType(HomeAdapter.ITEM_TYPE_MY_CREATE_PUBLIC);
                            DBFishPointHelper.getInstance().update(mMenuFishPointBean);
                            mHomeAdapter.notifyDataSetChanged();

                            menuBridge.closeMenu();
                        }

                        @Override
                        public void onFail() {
                            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_SetFail));
                        }
                    });
                    break;
                case MENU_EDIT: // 编辑
                    Intent intent = new Intent(mActivity, FishPointAct.class);
                    intent.putExtra("ACTION", ACTION_FISH_POINT_EDIT);
                    intent.putExtra("FISH_POINT_BEAN_USERNO", mMenuFishPointBean.getUserno());
                    intent.putExtra("FISH_POINT_BEAN_GEOHASH", mMenuFishPointBean.getGeohash());
                    // Started for a result so that onActivityResult can put the new name on
                    // mMenuFishPointBean.
                    startActivityForResult(intent, ACTION_FISH_POINT_EDIT);

                    menuBridge.closeMenu();
                    break;
                case MENU_DELETE: // 删除
                    // 弹出确认提示框
                    showDeleteConfirmDialog(menuBridge);
                    menuBridge.closeMenu();
                    break;
            }
        }
    };

    /**
     * The own point that a swipe menu last acted on.
     */
    private FishPointBean mMenuFishPointBean;
    public final static int MENU_PUBLIC = 0;
    public final static int MENU_EDIT = 1;
    public final static int MENU_DELETE = 2;
    /**
     * Assigned in initRecyclerView from the header view.
     */
    ViewPager vpAdTop;
    private HomeHeaderView mHeaderView;
    private List<AdBean> mListTopAd;
    /**
     * Rises by one on each auto-play step and is not wrapped here; postAdTopAutoPlayRunnable takes
     * it modulo the ad count.
     */
    private int adTopCurrentPage=0;
    /**
     * Moves to the next page and posts itself again, so a single post keeps auto-play going until
     * the callbacks are removed in onPageSelected or onDestroyView.
     */
    private Runnable adTopAutoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            adTopCurrentPage++;
            vpAdTop.setCurrentItem(adTopCurrentPage);
            postAdTopAutoPlayRunnable();
        }
    };

    private AdTopAdapter adTopAdapter;

    /**
     * 请求首页广告数据
     */
    private void requestAdData() {
        // On success the home ads are read from AdModule and shown. A failure changes nothing, so
        // the banner keeps whatever state it had.
        AdModule.getInstance().getAdData(AdModule.AdType.home_page, new AdModule.AdEventListener() {
            @Override
            public void onAdSuccess(AdModule.AdType adType) {
                mListTopAd = AdModule.getInstance().getHomePageAd();
                refreshAdTop();
            }

            @Override
            public void onAdFailed(AdModule.AdType adType) {

            }
        });
    }

    /**
     * The banner hides for VIP users or when there are no ads. The adapter and page listener are
     * created once, on the first call with ads, and later calls only notify it. A manual page
     * change resets the timer from the selected page.
     */
    private void refreshAdTop() {
        //如果是Vip，直接隐藏banner
        if (AppCache.getInstance().isVip() || mListTopAd == null || mListTopAd.size() <= 0) {
            vpAdTop.setVisibility(View.GONE);
            return;
        }
        vpAdTop.setVisibility(View.VISIBLE);
        if (adTopAdapter == null) {
            adTopAdapter = new AdTopAdapter(mListTopAd, getActivity());
            vpAdTop.setAdapter(adTopAdapter);
            vpAdTop.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    adTopCurrentPage = position;
                    mHandler.removeCallbacks(adTopAutoPlayRunnable);
                    postAdTopAutoPlayRunnable();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            adTopAdapter.notifyDataSetChanged();
        }
        // Auto-play starts only with two or more ads; a single ad stays still.
        if (mListTopAd.size() > 1) {
            postAdTopAutoPlayRunnable();
        }
    }

    public void updateNewMsg() {

        // The badge shows whenever the stored message count is above zero. Nothing changes while
        // the host is finishing.
        int newMsgNumber = SharedPreferenceUtil.getInstance().getMsgNumber();
        if(!mActivity.isFinishing()){
            if (newMsgNumber>0){
                ivNewMsg.setVisibility(View.VISIBLE);
            }else{
                ivNewMsg.setVisibility(View.GONE);
            }
        }
    }


    /**
     * @param fs 钓点对应的潮汐站点
     */
    private TidesViewData getTideData(FishingSpots fs){
        // Builds the view data for one station: today's date from UtilityDateTime, split on "-"
        // into year, month and day, plus the station's geohash decoded to coordinates. From these
        // it computes sun and moon times for yesterday, today, tomorrow and the day after.
        TidesViewData mTidesViewData = new TidesViewData();
        mTidesViewData.setFishingSpots(fs);
        //获取日期 得到年月日 得到latlng从而得到SunMoonTime
        String tideDate = UtilityDateTime.getInstance().getDate();
        mTidesViewData.setTideDate(tideDate);
        //调用sun 计算日出日落的算法
        String[] split = tideDate.split("-");
        int year = Integer.parseInt(split[0]);
        int month = Integer.parseInt(split[1]);
        int day = Integer.parseInt(split[2]);
        //获得经纬度
        double[] doubles = Geohash.decode(fs.getGeohash());
        SunMoonTime moonTime = SunMoonTime.getSunMoonTime(doubles[1], doubles[0], year, month, day, Utility.getTimeZoneD());

        Loger.i(TAG, "moonRiseTime0:" + moonTime.getMoonRise() + "moonSetTime0:" + moonTime.getMoonSet());
        Loger.i(TAG, "nextMoonRiseTime0:" + moonTime.getMoonRise() + "nextMoonSetTime0:" + moonTime.getMoonSet());

        // The neighbouring dates are derived from today's string by day offsets of -1, +1 and +2,
        // and each is split into its three numbers the same way.
        String yesterdayDate = UtilityDateTime.getInstance().nDaysAfterOneDateString(mTidesViewData.getTideDate(), -1);
        String tomorrowDate = UtilityDateTime.getInstance().nDaysAfterOneDateString(mTidesViewData.getTideDate(), +1);
        Loger.i(TAG, "-----------tomorrow:" + tomorrowDate);
        String theAfterTomorrowDate = UtilityDateTime.getInstance().nDaysAfterOneDateString(mTidesViewData.getTideDate(), +2);
        String[] yesSplit = yesterdayDate.split("-");
        String[] tomSplit = tomorrowDate.split("-");
        String[] theAfterTomorrowDateSplit = theAfterTomorrowDate.split("-");
        SunMoonTime yesterday = SunMoonTime.getSunMoonTime(doubles[1], doubles[0], Integer.parseInt(yesSplit[0]), Integer.parseInt(yesSplit[1]), Integer.parseInt(yesSplit[2]), Utility.getTimeZoneD());
        SunMoonTime tomorrow = SunMoonTime.getSunMoonTime(doubles[1], doubles[0], Integer.parseInt(tomSplit[0]), Integer.parseInt(tomSplit[1]), Integer.parseInt(tomSplit[2]), Utility.getTimeZoneD());
        SunMoonTime theAfterTomorrow = SunMoonTime.getSunMoonTime(doubles[1], doubles[0], Integer.parseInt(theAfterTomorrowDateSplit[0]), Integer.parseInt(theAfterTomorrowDateSplit[1]), Integer.parseInt(theAfterTomorrowDateSplit[2]), Utility.getTimeZoneD());

        mTidesViewData.setSunMoonTime(moonTime);
        mTidesViewData.setYesterdaySunMoonTime(yesterday);
        mTidesViewData.setTomorrowSunMoonTime(tomorrow);
        mTidesViewData.setAfterTomorrowSunMoonTime(theAfterTomorrow);
        mTidesViewData.setTomorrowDate(tomorrowDate);

        TideResult res = null;
        // Tide results are fetched only when fs.isTrue(); otherwise the view data carries only
        // dates and sun and moon times.
        if(fs.isTrue()){
            res = tideUtil.getResult(tideDate, fs);
            mTidesViewData.setTodayResult(tideUtil.getResult(tideDate, fs));//今天
            mTidesViewData.setYesterdayResult(tideUtil.getResult(yesterdayDate, fs));//昨天
            mTidesViewData.setTomorrowResult(tideUtil.getResult(tomorrowDate, fs));//明天
            mTidesViewData.setAfterTomorrowResult(tideUtil.getResult(theAfterTomorrowDate,fs));//后天
            // In 48-hour mode, tomorrow's tide points are appended to today's result, so res holds
            // both days. The merged res is then stored as both the result and the result for all.
            if (mTidesViewData.is48h()) {
                //获取整合的两天的查询结果
                List list = new ArrayList<>();
                list.addAll(res.getTidePoints());
                list.addAll(mTidesViewData.getTomorrowResult().getTidePoints());
                res.setTidePoints(list);
                Loger.i(TAG, "########--点数--listTid-:" + list.size());
            }
            mTidesViewData.setResult(res);
            mTidesViewData.setResultAll(res);

            Loger.i(TAG, "#######--点数---esult:" + mTidesViewData.getResult().getTidePoints().size());
        }
        // Fish activity uses today's, yesterday's and tomorrow's sun and moon times together with
        // res, and the activeness level is then derived from the finished view data.
        if (fs.isTrue() && res != null) {
            //获取当天鱼类活跃度
            mTidesViewData.setListFishActive(FishActive.getFishActive(
                    moonTime,
                    yesterday,
                    tomorrow,
                    res));
            FishActiveness mFishActiveness = new FishActiveness();
            mTidesViewData.setFishLevel(mFishActiveness.getFishActiveness(mTidesViewData, getActivity()));
        }

        return mTidesViewData;
    }

    private void postAdTopAutoPlayRunnable() {
        // Maps the growing page counter to an ad and waits that ad's remain value times 1000 ms.
        // For example, with 3 ads and counter 7 the index is 1, and a remain of 5 gives a delay of
        // 5000 ms. mListTopAd must be non-empty.
        int currentPage = adTopCurrentPage % mListTopAd.size();
        long remainTime = mListTopAd.get(currentPage).getRemain() * 1000;
        mHandler.postDelayed(adTopAutoPlayRunnable, remainTime);
    }

    /**
     * 点击底部菜单项中的“删除”，弹出提示框进行二次确认
     */
    private void showDeleteConfirmDialog(final SwipeMenuBridge menuBridge) {
        // Confirming closes the menu and marks the first nearby port row with the same geohash as
        // no longer collected. The own point is kept in the database with status 2, not collected
        // and a new update time, then removed from the adapter and synced to the server. Cancel
        // does nothing.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.Home_LocationList_DeleteConfirm))
                .setPositiveButton(getString(R.string.Home_General_Confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        menuBridge.closeMenu();

                        if (mNearbyList != null) {
                            for (FishPointBean bean : mNearbyList) {
                                if (bean.getItemType() == HomeAdapter.ITEM_TYPE_NEARBY_TOP
                                        || bean.getItemType() == HomeAdapter.ITEM_TYPE_NEARBY_MIDDLE
                                        || bean.getItemType() == HomeAdapter.ITEM_TYPE_NEARBY_BOTTOM) {
                                    if (bean.getGeohash().equals(mMenuFishPointBean.getGeohash())) {
                                        bean.setCollected(0);
                                        break;
                                    }
                                }
                            }
                        }

                        mMenuFishPointBean.setStatus(2);
                        mMenuFishPointBean.setCollected(0);
                        mMenuFishPointBean.setUpdateTime(System.currentTimeMillis());
                        DBFishPointHelper.getInstance().update(mMenuFishPointBean);
                        mHomeAdapter.removeData(mMenuFishPointBean);
                        // 需要同步到服务器
                        FishPointModule.getInstance().syncFishPoint(null);

                        refreshAdTop();
                    }
                })
                .setNegativeButton(getString(R.string.Home_General_Cancel), null)
                .show();
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView: the views are unbound, pending banner auto-play is removed, and the
        // registration from initDependencies is undone.
        super.onDestroyView();
        ButterKnife.unbind(this);
        mHandler.removeCallbacks(adTopAutoPlayRunnable);
        dispatcher.unregister(this, locationStore);
    }

    @OnClick({R.id.rlSetting, R.id.rlMap})
    public void onViewClicked(View view) {
        // Called from the listeners set in the ViewBinder. rlSetting opens the host's drawer and
        // rlMap opens the add-location screen.
        switch (view.getId()) {
            case R.id.rlSetting:
                mActivity.openDrawer();
                break;
            case R.id.rlMap:
                // 跳转到地图添加页面
                goToFishPointAct();
                break;
        }
    }

    private void goToTideAct(String name, String latlng,FishPointBean fishPointBean) {
        // The name, geohash and original bean travel to the tide screen in one TideBean,
        // serialized into the extras under "object".
        TideBean tideBean = new TideBean();
        tideBean.setName(name);
        tideBean.setGeohash(latlng);
        tideBean.setFishPointBean(fishPointBean);
        Intent intent = new Intent(mActivity, NewTideActV2.class);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("object", tideBean);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * 跳转到地址添加页面
     */
    public void goToFishPointAct() {

        Intent intent = new Intent(mActivity, InputLocationAct.class);
        startActivity(intent);
    }

    public FishPointBean getNullBean() {
        return mNullBean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without data nothing happens. Only the edit request is handled: the "POINT_NAME" extra
        // renames mMenuFishPointBean in memory, and the list is redrawn.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case ACTION_FISH_POINT_ADD:
                break;
            case ACTION_FISH_POINT_EDIT:
                // 更新数据
                String name = data.getStringExtra("POINT_NAME");
                mMenuFishPointBean.setName(name);
                mHomeAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(Object message) {
        // LOCATION_SUCCESS refreshes the header each time but loads nearby ports only on the first
        // success, from the location string in the event. LOCATION_FAIL rebuilds the list without
        // new ports.
        if (message instanceof LocationStore.MainStoreEvent) {
            LocationStore.MainStoreEvent mainStoreEvent = (LocationStore.MainStoreEvent) message;
            LocationStore.Event event = LocationStore.Event.valueOf(mainStoreEvent.getOperationType());
            switch (event){
                case LOCATION_SUCCESS:
                    Loger.i(TAG, "LOCATION_SUCCESS");
                    // My location moved: its tide and weather are asked again.
                    if (mHeaderView != null) {
                        mHeaderView.requestData();
                    }
                    if (!isInit) { // 定位成功之后，再加载
                        isInit = true;

                        String myLocation = (String) mainStoreEvent.getObject();
                        if (!StringUtils.isStringNull(myLocation)) {
                            getHarborData(myLocation);
                        }
                    }
                    break;
                case LOCATION_FAIL:
                    refreshData();
                    Loger.i(TAG, "LOCATION_FAIL");
                    break;
            }
        } else if (message instanceof FishPointChangeEvent) {
            FishPointChangeEvent event = (FishPointChangeEvent) message;
            int action = event.getAction();
            // Actions 10 to 13 rebuild the list; any other action is ignored.
            switch (action) {
                case 10:
                case 11:
                case 12:
                case 13:
                    refreshData();
                    break;
            }
        } else if (message instanceof LoginEvent) {
            updateUserIcon();
        }
    }

    /**
     * 请求定位权限，并加载附近的港口
     */
    private void loadNearbyData() {

        // The stored location, if any, loads nearby ports at once while location permission is
        // requested. The locating notice shows until the permission result arrives. On success the
        // location service starts and its fix arrives later as LOCATION_SUCCESS; on refusal the
        // list is rebuilt.
        String myLocation = MyPreferences.getMyLocation();
        Loger.i(TAG, "myLocation : " + myLocation);

        notice_lay.setVisibility(View.VISIBLE);
        PermissionUtil.getInstance().requestPermission(mActivity, PermissionUtil.PermissionEnum.ACCESS_COARSE_LOCATION, new PermissionUtil.Callback() {
            @Override
            public void onSuccess() {
                notice_lay.setVisibility(View.GONE);
                LocationService.getLocationService();
                LocationService.startLocationService();
                Log.i(TAG, "startLoc succ");
            }

            @Override
            public void onFail() {
                notice_lay.setVisibility(View.GONE);
                refreshData();
                Log.i(TAG, "startLoc fail");
            }
        });

        if (!StringUtils.isStringNull(myLocation)) {
            getHarborData(myLocation);
        }
    }
        
    private void getHarborData(String geoKey) {
        Loger.i(TAG, "geohash : " + geoKey);

        // The old nearby list is cleared first. If the new query finds nothing, it stays empty and
        // no rebuild runs here.
        if (mNearbyList != null) {
            mNearbyList.clear();
        }

        List dataList = DBOfflinePackageHelper.getInstance().getDataListByGeohash(geoKey);
        if (dataList != null && dataList.size() > 0) {
            List<FishPointBean> list = new ArrayList<>();
            Loger.i(TAG, "list.size : " + dataList.size());
            for (int i = 0; i < dataList.size(); i++) {
                OfflinePackage offlinePackage = (OfflinePackage) dataList.get(i);
                FishPointBean bean = new FishPointBean();
                // Row types follow the position in the query result. For 3 entries that gives TOP,
                // MIDDLE, BOTTOM, and for 2 it gives TOP, BOTTOM. A single entry is TOP only,
                // because i == 0 is tested first.
                if (i == 0) { // 第一个
                    bean.setItemType(HomeAdapter.ITEM_TYPE_NEARBY_TOP);
                } else if (i == dataList.size() - 1){ // 最后一个
                    bean.setItemType(HomeAdapter.ITEM_TYPE_NEARBY_BOTTOM);
                } else {
                    bean.setItemType(HomeAdapter.ITEM_TYPE_NEARBY_MIDDLE); // 附近的港口
                }
                bean.setName(offlinePackage.getName());
                bean.setGeohash(offlinePackage.getGeohash());
                bean.setHasc(offlinePackage.getHasc());
                bean.setLat(offlinePackage.getLatitude());
                bean.setLng(offlinePackage.getLongitude());
                bean.setType(offlinePackage.getType());
                list.add(bean);
            }
            // 给附近的位置排序
            double[] latlng = Geohash.decode(geoKey);
            // The list is ordered by FishPointModule.sortList around the decoded location, and
            // then only its first 50 entries are kept.
            FishPointModule.getInstance().sortList(latlng[0], latlng[1], list);
            // 这里做取前50条的处理
            if (list.size() > 50) {
                List<FishPointBean> subList = list.subList(0, 50);
                list = subList;
            }

            // With the header inserted at index 0, mNearbyList holds at most 51 entries; the
            // rebuild then appends them after the own points.
            list.add(0, mNearbyHeaderBean);
            mNearbyList = list;

            refreshData();
        } else {
            Loger.i(TAG, "list.size : 0");
        }
    }

    private void downloadOfflineData(String geoKey) {
    }
}
