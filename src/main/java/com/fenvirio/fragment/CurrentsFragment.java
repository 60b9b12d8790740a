/*
 * Shows the ocean current and sea-surface temperature forecast for one geohash as a list grouped
 * by day with sticky day headers, together with a membership upsell panel. onViewCreated reads the
 * geohash argument, binds the views, builds the adapter and sticky-header helper, then fills the
 * trial-time text and sets the panel's visibility. baseInitData reads the cached JSON for whatever
 * mGeoHash holds when it runs and parses it with Gson on a new thread. dealGoPaf then turns the
 * parallel per-time arrays into header and hourly rows and hands them to the adapter on the UI
 * thread.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.util.DateUtils;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Utility;
import com.google.gson.Gson;
import com.fenvirio.adapter.CurrentsAdapter;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.model.CurrentsItemModel;
import com.fenvirio.model.GoPafDataSet;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.stick.StickyCurrentsHeaderHelper;
import com.fenvirio.utils.YQCalendarUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 洋流、海表温度
 */
public class CurrentsFragment extends BaseFragment {
    private static final String TAG = "CurrentsFragment";
    private CallBack mCallBack;
    /**
     * Starts at a fixed default, and onViewCreated replaces it with the "extra_geo_hash" argument.
     * That argument is null when newInstance received no model, because Bundle.getString returns
     * null for a missing key.
     */
    private String mGeoHash = "wsthe6";
    private CurrentsAdapter mAdapter;
    private RecyclerView recyclerView;
    private View wrapVip;
    private TextView tvExperienceTime;

    /**
     * Divides MyPreferences.getExperienceLimitVipTime() by 60 for minutes or by 3600 for hours, so
     * the value is counted in seconds. Integer division truncates: 3599 gives 59 minutes and 7199
     * gives 1 hour.
     */
    private void bindData() {
        // Values below one hour use the minute unit string (_8); values of one hour or more use
        // the hour unit string (_7).
        if (MyPreferences.getExperienceLimitVipTime() < 3600) {
            long minute = MyPreferences.getExperienceLimitVipTime() / 60;
            // With the English setting the number and the words are joined with spaces; other
            // languages concatenate them directly.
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
     * 处理GoPaf模型返回的批量数据洋流、海表温度，转化成重列表显示的数据
     */
    private void dealGoPaf(GoPafDataSet goPaf) {
        // Runs on the background thread started by baseInitData. A missing or empty ftime list
        // leaves the adapter untouched.
        List<String> ftimeStrList = goPaf.getFtime();
        if (ftimeStrList == null || ftimeStrList.size() == 0) {
            return;
        }
        // Formats now as "yyyy-MM-dd HH" and parses it back, which drops minutes and seconds. At
        // 14:37 this yields 14:00, so the 14:00 forecast entry still passes the filter below.
        long currentTimeStamp = System.currentTimeMillis();
        String strCurrentTime = DateUtils.formatTimeToDateStr(currentTimeStamp, "yyyy-MM-dd HH");
        long millis = DateUtils.toTimeStamp("yyyy-MM-dd HH", strCurrentTime);

        // Counts kept hourly rows only; header rows never get a position. Skipped past entries do
        // not advance it.
        int pos = 0;//number头部列表的索引计数器
        // Starts null, so the first kept entry always opens a new day group with a header.
        String groupYMD = null;//分组使用的年月日字符串
        List<CurrentsItemModel> dataList = new ArrayList<>();
        // Holds the header of the day being filled, so each hourly temperature can also be passed
        // to it.
        CurrentsItemModel tempHeaderNumber = null;
        // i indexes every parallel array of the dataset, such as sst and so, which is why
        // dealGoPafOtherData receives i rather than pos.
        for (int i = 0; i < ftimeStrList.size(); i++) {
            String ftimeStr = ftimeStrList.get(i);
            long timesByStr = TideUtil.getTimesByStrZone0(ftimeStr);
            if (timesByStr >= millis) {
                //只保留小时时间大于或等于当前小时的数据
                String formatTimeToDateStr = DateUtils.formatTimeToDateStr(timesByStr, "yyyy-MM-dd");
                // formatTimeStr becomes the display date, while formatTimeToDateStr stays in
                // "yyyy-MM-dd" form as the grouping key and the source for the calendar lookup.
                String formatTimeStr = formatTimeToDateStr;

                String weekDayStr;
                // For Chinese, the header date is reformatted with the default locale's date
                // format, becoming empty if parsing fails. The week text also gets the lunar month
                // and day appended.
                if (LanguageUtil.getInstance().isChina()) {
                    Date date = Utility.ymdParseDate(formatTimeStr, "yyyy-MM-dd");
                    String locDate = "";
                    if (date != null) {
                        locDate = DateFormat.getDateInstance().format(date);
                    }
                    formatTimeStr = locDate;

                    // Splits the "yyyy-MM-dd" key into year, month and day integers for
                    // YQCalendarUtils.getNLModel.
                    String[] spitDateStringArray = formatTimeToDateStr.split("-");
                    YQNLModel model
                            = YQCalendarUtils.getNLModel(Integer.parseInt(spitDateStringArray[0]),
                            Integer.parseInt(spitDateStringArray[1]),
                            Integer.parseInt(spitDateStringArray[2]));
                    weekDayStr = DateUtils.getWeeks2(formatTimeToDateStr) + "  "
                            + model.chineseMonthStr + model.chineseDayStr;
                } else {
                    weekDayStr = DateUtils.getWeeks2(formatTimeToDateStr);
                }

                // Only the previous kept entry's day is compared. A day that recurs after a
                // different day therefore opens a second header.
                if (formatTimeToDateStr.equals(groupYMD)) {
                    CurrentsItemModel tempNumber = new CurrentsItemModel();
                    tempNumber.setPosition(pos);
                    tempNumber.setFtime(ftimeStr);
                    dataList.add(tempNumber);
                    dealGoPafOtherData(i, tempNumber, tempHeaderNumber, goPaf);
                } else {
                    //非同日分组数据
                    tempHeaderNumber = new CurrentsItemModel();
                    // Type 1 marks a header row; hourly rows never call setType.
                    tempHeaderNumber.setType(1);
                    tempHeaderNumber.setFtime(ftimeStr);
                    tempHeaderNumber.setYmdFormatStr(formatTimeStr);
                    tempHeaderNumber.setWeekFormatStr(weekDayStr);
                    dataList.add(tempHeaderNumber);

                    CurrentsItemModel tempNumber = new CurrentsItemModel();
                    tempNumber.setPosition(pos);
                    tempNumber.setFtime(ftimeStr);
                    dataList.add(tempNumber);
                    dealGoPafOtherData(i, tempNumber, tempHeaderNumber, goPaf);
                    groupYMD = formatTimeToDateStr;
                }
                pos++;
            }
        }

        // The parse ran off the main thread, so the fragment may have been detached since. Without
        // this check, requireActivity would throw.
        if (!isAdded()) {
            return;
        }
        if (requireActivity().isFinishing()) {
            return;
        }
        // dataList is handed over whole on the UI thread, replacing whatever the adapter showed.
        requireActivity().runOnUiThread(() -> {
            mAdapter.setData(dataList);
        });
    }

    /**
     * 填充其他数据: 海表温度、洋流
     */
    private void dealGoPafOtherData(int i, CurrentsItemModel tempNumber, CurrentsItemModel tempHeaderNumber, GoPafDataSet goPaf) {
        //海表温度
        List<Float> sstList = goPaf.getSst();
        // Every array read is guarded by a null check and a bounds check, so an array shorter than
        // ftime leaves that field unset on later rows.
        if (sstList != null && i < sstList.size()) {
            Float temp = sstList.get(i);
            tempNumber.setSst(temp);

            // Each non-null temperature of the day is also passed to the day header's setMaxSst
            // and setMinSst, in time order.
            if (temp != null) {
                tempHeaderNumber.setMaxSst(temp);
                tempHeaderNumber.setMinSst(temp);
            }
        }

        //洋流盐度
        List<Double> soList = goPaf.getSo();
        if (soList != null && i < soList.size()) {
            Double temp = soList.get(i);
            tempNumber.setSo(temp);
        }

        List<Double> zosList = goPaf.getZos();
        if (zosList != null && i < zosList.size()) {
            Double temp = zosList.get(i);
            tempNumber.setZos(temp);
        }

        List<Double> oaList = goPaf.getOa();
        if (oaList != null && i < oaList.size()) {
            Double temp = oaList.get(i);
            tempNumber.setOa(temp);
        }

        List<Double> olList = goPaf.getOl();
        if (olList != null && i < olList.size()) {
            Double temp = olList.get(i);
            tempNumber.setOl(temp);
        }

        //洋流综合方向
        List<Double> totalaList = goPaf.getTotala();
        if (totalaList != null && i < totalaList.size()) {
            Double temp = totalaList.get(i);
            tempNumber.setTotala(temp);
        }

        //洋流综合流速
        List<Double> totallList = goPaf.getTotall();
        if (totallList != null && i < totallList.size()) {
            Double temp = totallList.get(i);
            tempNumber.setTotall(temp);
        }
    }

    /**
     * 初始化 Adapter
     */
    private void initAdapter() {
        // getLayoutManager() must return a LinearLayoutManager. None is set here, so it has to
        // come from the layout, and any other type throws ClassCastException at this cast.
        mAdapter = new CurrentsAdapter();
        recyclerView.setAdapter(mAdapter);

        StickyCurrentsHeaderHelper stickyCurrentsHeaderHelper
                = new StickyCurrentsHeaderHelper(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager(), mAdapter);
        stickyCurrentsHeaderHelper.initStickyHeadersHolder();
    }

    /**
     * The buy button and the watch-ad frame forward clicks to mCallBack. The null checks make
     * clicks do nothing when no callback has been set.
     */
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

        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    /**
     * The geohash goes into the arguments bundle, but the callback lives only in the field. With a
     * null model the bundle stays empty.
     */
    public static CurrentsFragment newInstance(TideBean model, CallBack callBack) {
        CurrentsFragment currentsFragment = new CurrentsFragment();
        currentsFragment.setCallBack(callBack);
        Bundle bundle = new Bundle();
        if (model != null) {
            bundle.putString("extra_geo_hash", model.getGeohash());
        }
        currentsFragment.setArguments(bundle);
        return currentsFragment;
    }

    /**
     * An empty cache returns without touching the list. Gson parsing and row building run on a new
     * thread, and a parse exception is thrown on that thread.
     */
    @Override
    protected void baseInitData() {
        super.baseInitData();
        String currentsData = MyPreferences.getGoPafData(mGeoHash);
        if (TextUtils.isEmpty(currentsData)) {
            return;
        }
        Thread thread = new Thread(() -> {
            Gson gson = new Gson();
            dealGoPaf(gson.fromJson(currentsData, GoPafDataSet.class));
        });
        thread.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_currents, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws if no bundle was set; newInstance always sets one.
        mGeoHash = requireArguments().getString("extra_geo_hash");

        // initView must come first, because initAdapter, bindData and showWrapVip use the views it
        // looks up.
        initView(view);
        initAdapter();
        bindData();
        showWrapVip();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Hides the panel for a VIP with a non-empty access token or for an experience VIP, and shows
     * it otherwise. It reads wrapVip, so it needs onViewCreated to have run, and it returns early
     * when the fragment is not added.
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
