/*
 * Shows per-day marine readings (depth, primary production, oxygen, pH, CO2 partial pressure,
 * nutrients, chlorophyll, phytoplankton carbon) with a horizontal date selector above two lists
 * that scroll together. baseInitData parses the cached JSON for mGeoHash on a new thread.
 * dealGoBaf then groups entries by day into mDateList and mLinkedHashMap, sorts each day by depth
 * and chooses the first selected date. On the UI thread it builds the date adapter and pushes the
 * chosen day's list into both content adapters. The two scroll listeners mirror each list's
 * scrolling onto the other.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.util.DateUtils;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.system.DensityUtils;
import com.google.gson.Gson;
import com.fenvirio.adapter.DateSelectAdapter;
import com.fenvirio.adapter.MicrobeLeftAdapter;
import com.fenvirio.adapter.MicrobeRightAdapter;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.cusview.RecyclerViewAtViewPager2;
import com.fenvirio.model.GoBafDataSet;
import com.fenvirio.model.MicrobeItemModel;
import com.fenvirio.pref.MyPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 微生物
 */
public class MicrobeFragment extends BaseFragment {
    private static final String TAG = "MicrobeFragment";
    private CallBack mCallBack;
    private String mGeoHash = "wsthe6";
    private RecyclerViewAtViewPager2 recyclerviewDate;
    private DateSelectAdapter dateAdapter;
    /**
     * Maps each "yyyy-MM-dd" key to that day's rows, in order of first appearance. The same list
     * object is given to both content adapters. Each run of dealGoBaf replaces entries key by key
     * through put.
     */
    private final LinkedHashMap<String, ArrayList<MicrobeItemModel>> mLinkedHashMap = new LinkedHashMap<>();
    /**
     * Date keys in display order, cleared and rebuilt on each run; the date adapter's items come
     * from here.
     */
    private final List<String> mDateList = new ArrayList<>();
    private RecyclerView recyclerViewLeft;
    private RecyclerView recyclerViewRight;//recyclerViewLeft,recyclerViewRight列表联动，左右不可单独滑动，防错位
    private MicrobeLeftAdapter mMicrobeLeftAdapter;
    private MicrobeRightAdapter mMicrobeRightAdapter;
    /**
     * Index in mDateList of the date selected at startup. It stays 0 unless today's date appears
     * in the data.
     */
    private int mDateSelectedPos = 0;
    /**
     * Empty means no date has been chosen yet. dealGoBaf fills it with the first date, or with
     * today when present, and otherwise keeps its earlier value.
     */
    private String dateSelectedYmd = "";
    private View wrapVip;
    private TextView tvExperienceTime;

    /**
     * While the user drags the left list, the right list's listener is removed. The right list's
     * scrollBy then does not echo back into the left list, and it is re-added once scrolling goes
     * idle.
     */
    private final RecyclerView.OnScrollListener onScrollListenerLeft = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.e(TAG, "recyclerViewLeft onScrollStateChanged newState: " + newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                recyclerViewRight.removeOnScrollListener(onScrollListenerRight);
            }else if (newState == RecyclerView.SCROLL_STATE_IDLE){
                recyclerViewRight.addOnScrollListener(onScrollListenerRight);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Copies the exact offset, so a left scroll of dy=40 scrolls the right list by 40 as
            // well and rows stay level.
            recyclerViewRight.scrollBy(dx, dy);
        }

    };

    /**
     * Mirror of the left listener: dragging the right list detaches the left list's listener until
     * idle and forwards each offset to it.
     */
    private final RecyclerView.OnScrollListener onScrollListenerRight = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.e(TAG, "recyclerViewRight onScrollStateChanged newState: " + newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                recyclerViewLeft.removeOnScrollListener(onScrollListenerLeft);
            }else if (newState == RecyclerView.SCROLL_STATE_IDLE){
                recyclerViewLeft.addOnScrollListener(onScrollListenerLeft);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            recyclerViewLeft.scrollBy(dx, dy);
        }

    };

    /**
     * Same text as in the other tab. The stored time is divided by 60 or 3600 with truncation, and
     * spaces are inserted only for the English setting.
     */
    private void bindData() {
        if (MyPreferences.getExperienceLimitVipTime() < 3600) {
            long minute = MyPreferences.getExperienceLimitVipTime() / 60;
            if (LanguageUtil.getInstance().isEnSetting()) {
                String textStr = getString(R.string.text_vip_to_buy_dialog_4) + " "
                        + minute +
                        " " + getString(R.string.text_vip_to_buy_dialog_8)
                        + " " + getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(textStr);
            } else {
                String textStr = getString(R.string.text_vip_to_buy_dialog_4) + minute +
                        getString(R.string.text_vip_to_buy_dialog_8)
                        + getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(textStr);
            }
        } else {
            long hour = MyPreferences.getExperienceLimitVipTime() / 3600;
            if (LanguageUtil.getInstance().isEnSetting()) {
                String textStr = getString(R.string.text_vip_to_buy_dialog_4) + " "
                        + hour +
                        " " + getString(R.string.text_vip_to_buy_dialog_7)
                        + " " + getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(textStr);
            } else {
                String textStr = getString(R.string.text_vip_to_buy_dialog_4) + hour +
                        getString(R.string.text_vip_to_buy_dialog_7)
                        + getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(textStr);
            }
        }
    }

    /**
     * 处理GoBaf模型返回的批量数据微生物，转化成重列表显示的数据
     */
    private void dealGoBaf(GoBafDataSet goBaf) {
        // Runs on the background thread from baseInitData. Unlike an hourly list, no entry is
        // dropped for lying in the past.
        List<String> ftimeStrList = goBaf.getFtime();
        if (ftimeStrList == null || ftimeStrList.isEmpty()) {
            return;
        }
        // Today is matched only when UtilityDateTime.getDate() returns the same text form as the
        // "yyyy-MM-dd" keys.
        String dateStrToday = UtilityDateTime.getDate();

        // Rebuilt on every run, so a recreated view does not append the dates a second time.
        mDateList.clear();
        String groupYMD = null;//分组使用的年月日字符串
        // Null until the first group. The first entry always takes the new-group branch because
        // groupYMD starts null, so add is never reached on null.
        ArrayList<MicrobeItemModel> dataList = null;
        // Counts the dates seen before today, giving today's index. For dates A, B, today, D: A
        // raises it to 1, B to 2, today records mDateSelectedPos = 2, and later increments are
        // never read.
        int dateIdx = 0;
        for (int i = 0; i < ftimeStrList.size(); i++) {
            String ftimeStr = ftimeStrList.get(i);
            String formatTimeToDateStr = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(ftimeStr), "yyyy-MM-dd");
            if (formatTimeToDateStr.equals(groupYMD)) {
                //加入同日组数据
                MicrobeItemModel tempNumber = new MicrobeItemModel();
                tempNumber.setFtime(ftimeStr);
                dealRightData(i, tempNumber, goBaf);
                dataList.add(tempNumber);
            } else {
                //生成新日期分组数据
                mDateList.add(formatTimeToDateStr);
                // Only the first date of the data becomes the fallback selection, and only when
                // nothing was chosen before.
                if (TextUtils.isEmpty(dateSelectedYmd)) {
                    dateSelectedYmd = formatTimeToDateStr;
                }
                if (dateStrToday.equals(formatTimeToDateStr)) {
                    dateSelectedYmd = dateStrToday;
                    mDateSelectedPos = dateIdx;
                } else {
                    dateIdx++;
                }

                MicrobeItemModel tempNumber = new MicrobeItemModel();
                tempNumber.setFtime(ftimeStr);
                dealRightData(i, tempNumber, goBaf);
                dataList = new ArrayList<>();
                dataList.add(tempNumber);
                // A day that reappears after another day gets a fresh list that replaces the
                // earlier one under the same key. It also adds a second entry to mDateList.
                mLinkedHashMap.put(formatTimeToDateStr, dataList);
                groupYMD = formatTimeToDateStr;
            }
        }
        // Sorts each day ascending by depth with Double.compare. Collections.sort is stable, so
        // equal depths keep their ftime order.
        for (Map.Entry<String, ArrayList<MicrobeItemModel>> entry : mLinkedHashMap.entrySet()) {
            Collections.sort(entry.getValue(), (o1, o2) -> Double.compare(o1.getDepth(), o2.getDepth()));
        }

        // The fragment may have been detached during parsing; requireActivity would throw without
        // this check.
        if (!isAdded()) {
            return;
        }
        if (requireActivity().isFinishing()) {
            return;
        }
        // Creates a new date adapter on every run and then shows the selected day in both lists.
        requireActivity().runOnUiThread(() -> {
            initDateAdapter(mDateList, mDateSelectedPos);
            refreshData(dateSelectedYmd);
        });
    }

    /**
     * MicrobeRightAdapter使用的数据填充
     */
    private void dealRightData(int i, MicrobeItemModel tempNumber, GoBafDataSet goBaf) {
        //模型垂直深度
        List<Double> depthList = goBaf.getDepth();
        // Depth is set only when non-null, unlike the other fields, which pass null values
        // straight to their setters. Rows without a depth sort by whatever default the model
        // holds.
        if (depthList != null && i < depthList.size()) {
            Double temp = depthList.get(i);
            if (temp != null) {
                tempNumber.setDepth(temp);
            }
        }

        //初级生产总量
        List<Double> nppv = goBaf.getNppv();
        // The remaining fields follow one pattern: read index i only if the array exists and is
        // long enough, otherwise leave the field unset.
        if (nppv != null && i < nppv.size()) {
            Double temp = nppv.get(i);
            tempNumber.setNppv(temp);
        }

        //氧气 溶解氧
        List<Double> o2 = goBaf.getO2();
        if (o2 != null && i < o2.size()) {
            Double temp = o2.get(i);
            tempNumber.setO2(temp);
        }

        //海水pH值
        List<Double> ph = goBaf.getPh();
        if (ph != null && i < ph.size()) {
            Double temp = ph.get(i);
            tempNumber.setPh(temp);
        }

        //二氧化碳分压
        List<Double> spco2 = goBaf.getSpco2();
        if (spco2 != null && i < spco2.size()) {
            Double temp = spco2.get(i);
            tempNumber.setSpco2(temp);
        }

        //铁浓度
        List<Double> fe = goBaf.getFe();
        if (fe != null && i < fe.size()) {
            Double temp = fe.get(i);
            tempNumber.setFe(temp);
        }

        //硝酸盐浓度
        List<Double> no3 = goBaf.getNo3();
        if (no3 != null && i < no3.size()) {
            Double temp = no3.get(i);
            tempNumber.setNo3(temp);
        }

        //磷酸盐浓度
        List<Double> po4 = goBaf.getPo4();
        if (po4 != null && i < po4.size()) {
            Double temp = po4.get(i);
            tempNumber.setPo4(temp);
        }

        //硅酸盐
        List<Double> si = goBaf.getSi();
        if (si != null && i < si.size()) {
            Double temp = si.get(i);
            tempNumber.setSi(temp);
        }

        //叶绿素浓度
        List<Double> chl = goBaf.getChl();
        if (chl != null && i < chl.size()) {
            Double temp = chl.get(i);
            tempNumber.setChl(temp);
        }

        //浮游植物碳
        List<Double> phyc = goBaf.getPhyc();
        if (phyc != null && i < phyc.size()) {
            Double temp = phyc.get(i);
            tempNumber.setPhyc(temp);
        }
    }

    /**
     * 初始化 Adapter
     */
    private void initContentAdapter() {
        // Both adapters later receive the same list in refreshData, so row i on the left matches
        // row i on the right as long as the scroll listeners keep the lists aligned.
        mMicrobeLeftAdapter = new MicrobeLeftAdapter();
        recyclerViewLeft.setAdapter(mMicrobeLeftAdapter);
        mMicrobeRightAdapter = new MicrobeRightAdapter();
        recyclerViewRight.setAdapter(mMicrobeRightAdapter);
    }

    /**
     * 初始化日期 Adapter
     */
    private void initDateAdapter(List<String> dateList, int dateSelectedPos) {
        // Screen width goes to DateSelectAdapter, and dateSelectedPos is passed for both of its
        // last two arguments. scrollToPosition brings the selected date into view.
        int screenW = DensityUtils.getScreenW(recyclerviewDate.getContext());
        dateAdapter = new DateSelectAdapter(dateList, screenW, dateSelectedPos, dateSelectedPos);
        recyclerviewDate.setAdapter(dateAdapter);
        recyclerviewDate.scrollToPosition(dateSelectedPos);
        // A click moves the selection and looks up the tapped date string by position. refreshData
        // then shows that day's rows.
        dateAdapter.setOnItemClickListener((adapter, view, position) -> {
            dateAdapter.setSelectPos(position);
            String ymdSelected = dateAdapter.getData().get(position);
            refreshData(ymdSelected);
        });
    }

    private void initView(View rootView) {
        wrapVip = rootView.findViewById(R.id.wrapVip);
        View llBuyVip = wrapVip.findViewById(R.id.llBuyVip);
        tvExperienceTime = wrapVip.findViewById(R.id.tvExperienceTime);
        llBuyVip.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.toBuyVip();
            }
        });
        FrameLayout flWatchAd = wrapVip.findViewById(R.id.flWatchAd);
        flWatchAd.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.toWatchRewardAd();
            }
        });
        recyclerviewDate = rootView.findViewById(R.id.recyclerviewDate);
        recyclerViewLeft = rootView.findViewById(R.id.recyclerViewLeft);
        recyclerViewRight = rootView.findViewById(R.id.recyclerViewRight);
        // Both listeners start attached; each is detached only while the other list is being
        // dragged.
        recyclerViewLeft.addOnScrollListener(onScrollListenerLeft);
        recyclerViewRight.addOnScrollListener(onScrollListenerRight);
    }

    /**
     * Stores the geohash in the arguments and the callback only in the field. A null model leaves
     * the bundle empty, so onViewCreated reads null.
     */
    public static MicrobeFragment newInstance(TideBean model, CallBack callBack) {
        MicrobeFragment microbeFragment = new MicrobeFragment();
        microbeFragment.setCallBack(callBack);
        Bundle bundle = new Bundle();
        if (model != null) {
            bundle.putString("extra_geo_hash", model.getGeohash());
        }
        microbeFragment.setArguments(bundle);
        return microbeFragment;
    }

    /**
     * A date missing from the map yields null, which is passed to both adapters.
     */
    private void refreshData(String ymdSelected) {
        ArrayList<MicrobeItemModel> microbeItemModels = mLinkedHashMap.get(ymdSelected);
        mMicrobeLeftAdapter.setData(microbeItemModels);
        mMicrobeRightAdapter.setData(microbeItemModels);
    }

    /**
     * An empty cache returns without building anything. Otherwise Gson parsing and grouping run on
     * a new thread, which posts its results back to the UI thread.
     */
    @Override
    protected void baseInitData() {
        super.baseInitData();
        String waterData = MyPreferences.getGoBafData(mGeoHash);
        if (TextUtils.isEmpty(waterData)) {
            return;
        }
        Thread thread = new Thread(() -> {
            Gson gson = new Gson();
            dealGoBaf(gson.fromJson(waterData, GoBafDataSet.class));
        });
        thread.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_microbe, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if no bundle was set; newInstance always sets one.
        mGeoHash = requireArguments().getString("extra_geo_hash");

        // initView must run first, because the adapters, bindData and showWrapVip use the views it
        // finds.
        initView(view);
        initContentAdapter();
        bindData();
        showWrapVip();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Hides the panel for a VIP with a non-empty access token or for an experience VIP, and shows
     * it otherwise. It returns early when the fragment is not added and needs wrapVip from
     * initView.
     */
    public void showWrapVip() {
        if (!isAdded()) {
            return;
        }
        String userToken = MyPreferences.getAccessToken();
        if (MyPreferences.isVip() && !TextUtils.isEmpty(userToken)) {
            wrapVip.setVisibility(View.GONE);
        } else {
            if (MyPreferences.isExperienceVip()) {
                wrapVip.setVisibility(View.GONE);
            } else {
                wrapVip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lets the host handle the panel's buy and reward-ad actions.
     */
    public interface CallBack {
        void toBuyVip();
        void toWatchRewardAd();
    }
}
