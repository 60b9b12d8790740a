/*
 * Shows one month of tide and sun/moon data, one row per day, for the location held as a geohash.
 * Back and forward buttons step the displayed month inside a window fixed when the fragment is
 * created. onViewCreated registers with EventBus, binds views, computes the allowed range and the
 * icon range, and sets the header; baseInitData triggers the first loadData. loadData builds the
 * day list on a worker thread and posts it to the adapter on the UI thread. The shared mLoading
 * flag stops the click handlers and further loads while a load is running, and unit and tide
 * refresh events reload the same month.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.algorithm.Geohash;
import com.fenvirio.act.MemberCenter2Activity;
import com.fenvirio.adapter.TideCalendarAdapter;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.fenvirio.algorithm.TideApp;
import com.fenvirio.base.SDBaseFragment;
import com.fenvirio.com.ComDetailRequest;
import com.fenvirio.dialog.CalendarRightConfigDialog;
import com.fenvirio.event.TideRefreshEvent;
import com.fenvirio.event.UnitRefreshEvent;
import com.fenvirio.model.TideCalendarModel;
import com.fenvirio.model.TideWrapParamsModel;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CalendarRightFragment extends SDBaseFragment {

    private static final String TAG = "CalendarRightFragment";

    /**
     * Today's date, captured once when the fragment is constructed; every range and scroll
     * calculation below is relative to these three values.
     */
    private final int mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private final int mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private final int mCurDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");
    /**
     * The month being shown; it starts at today's month and afterwards changes only through the
     * two navigation buttons.
     */
    private int mYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private int mMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");

    private int mScrollPosition = 0;

    private boolean mLoading;

    private RecyclerView recyclerView;
    private View ivMoreConfig;
    private TextView tvYear;
    private TextView tvMonth;
    private ImageView flPlusTime;
    private ImageView flMinusTime;

    private static final String MONTH_STR = "月";

    private TideCalendarAdapter mAdapter;

    /**
     * Used only to pick arrow icons; the formulas match the VIP click range, six months back and
     * eleven months ahead.
     */
    private int mShowMinYear;
    private int mShowMinMonth;
    private int mShowMaxYear;
    private int mShowMaxMonth;

    /**
     * Bounds the buttons may actually reach; for non-VIP users they run from the current month to
     * two months ahead.
     */
    private int mLimitClickedMinYear;
    private int mLimitClickedMinMonth;
    private int mLimitClickedMaxYear;
    private int mLimitClickedMaxMonth;

    private String mGeoHash;

    /**
     * loadData decodes this value, so it must be set before the first load runs.
     */
    public void setGeoHash(String geoHash) {
        mGeoHash = geoHash;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_calendar_right, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because onViewCreated can run again for the same instance when the view is
        // recreated, while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        initMaxYearMonth();
        initListener();
        initAdapter();
        // Only sets the header labels; day data is first loaded from baseInitData.
        setTimeData(mYear, mMonth);
    }

    private void initMaxYearMonth() {
        // 可点击切换的月份范围
        if (MyPreferences.getVipType() != 0) {
            // VIP 用户
            mLimitClickedMaxMonth = mCurMonth + 11;
            // Worked example: current month 3 gives 14, so the limit becomes month 2 of next year,
            // while month 1 gives 12 and stays in the current year.
            if (mLimitClickedMaxMonth > 12) {
                mLimitClickedMaxYear = mCurYear + 1;
                mLimitClickedMaxMonth = mCurMonth - 1;
            } else {
                mLimitClickedMaxYear = mCurYear;
            }

            mLimitClickedMinMonth = mCurMonth - 6;
            if (mLimitClickedMinMonth < 1) {
                // Wraps into last year: with current month 3 this gives 12 - (6 - 3) = 9, i.e.
                // month 9 of last year.
                mLimitClickedMinMonth = 12 - (6 - mCurMonth);
                mLimitClickedMinYear = mCurYear - 1;
            } else {
                mLimitClickedMinYear = mCurYear;
            }
        } else {
            // 非 VIP 用户
            mLimitClickedMaxMonth = mCurMonth + 2;
            // Example: current month 11 gives 13, so the limit becomes month 1 of next year.
            if (mLimitClickedMaxMonth > 12) {
                mLimitClickedMaxYear = mCurYear + 1;
                mLimitClickedMaxMonth = mCurMonth - 10;
            } else {
                mLimitClickedMaxYear = mCurYear;
            }
            mLimitClickedMinYear = mCurYear;
            mLimitClickedMinMonth = mCurMonth;
        }

        // 获取当前日期选中月份的前后月份和年份
        mShowMaxMonth = mCurMonth + 11;
        // Same arithmetic as the VIP limits, but these bounds only choose the arrow drawables in
        // plusMonth and minusTime.
        if (mShowMaxMonth > 12) {
            mShowMaxYear = mCurYear + 1;
            mShowMaxMonth = mCurMonth - 1;
        } else {
            mShowMaxYear = mCurYear;
        }

        mShowMinMonth = mCurMonth - 6;
        if (mShowMinMonth < 1) {
            mShowMinMonth = 12 - (6 - mCurMonth);
            mShowMinYear = mCurYear - 1;
        } else {
            mShowMinYear = mCurYear;
        }
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        ivMoreConfig = view.findViewById(R.id.ivMoreConfig);
        tvYear = view.findViewById(R.id.tvYear);
        tvMonth = view.findViewById(R.id.tvMonth);
        flPlusTime = view.findViewById(R.id.flPlusTime);
        flMinusTime = view.findViewById(R.id.flMinusTime);
    }

    private void initListener() {
        // The dialog's callback only asks the adapter to redraw with the new settings; no data is
        // reloaded.
        ivMoreConfig.setOnClickListener(v -> {
            CalendarRightConfigDialog dialog = new CalendarRightConfigDialog(v.getContext());
            dialog.setCallBack(() -> {
                mAdapter.updateConfigNotify();
            });
            dialog.showAtAnchor(v);
        });

        // Steps back one month; the !mLoading check matters because the worker thread in loadData
        // reads mYear and mMonth while it runs.
        flPlusTime.setOnClickListener(v -> {
            if (!mLoading) {
                // At the earliest allowed month, non-VIP users are sent to the member center and
                // VIP users get no action. With a minimum of month 9 last year, month 9 last year
                // is blocked, while month 1 this year passes because its year is above the minimum
                // year.
                if (mYear <= mLimitClickedMinYear && mMonth <= mLimitClickedMinMonth) {
                    if (MyPreferences.getVipType() == 0) {
                        MemberCenter2Activity.start(v.getContext());
                    }
                } else {
                    plusMonth();
                    setYearText();
                    setMonthText();
                    loadData();
                }
            }
        });

        // Steps forward one month, mirroring the back button.
        flMinusTime.setOnClickListener(v -> {
            if (!mLoading) {
                // With a limit of month 2 next year, month 12 this year passes on the year test,
                // while month 2 next year is blocked.
                if (mYear >= mLimitClickedMaxYear && mMonth >= mLimitClickedMaxMonth) {
                    if (MyPreferences.getVipType() == 0) {
                        MemberCenter2Activity.start(v.getContext());
                    }
                } else {
                    minusTime();
                    setYearText();
                    setMonthText();
                    loadData();
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new TideCalendarAdapter(requireActivity(), 0.0F);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Moves the displayed month back, wrapping January to December of the previous year, then
     * shows the back arrow's _normal drawable once the icon minimum is reached.
     */
    private void plusMonth() {
        if (mMonth == 1) {
            mMonth = 12;
            mYear--;
        } else {
            mMonth--;
        }

        if (mYear <= mShowMinYear && mMonth <= mShowMinMonth) {
            flPlusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_left_normal);
            flMinusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_right);
        } else {
            flPlusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_left);
            flMinusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_right);
        }
    }

    /**
     * Moves forward, wrapping December to January of the next year; the forward arrow switches to
     * its _normal drawable at the icon maximum.
     */
    private void minusTime() {
        if (mMonth == 12) {
            mMonth = 1;
            mYear++;
        } else {
            mMonth++;
        }

        if (mYear >= mShowMaxYear && mMonth >= mShowMaxMonth) {
            flPlusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_left);
            flMinusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_right_normal);
        } else {
            flPlusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_left);
            flMinusTime.setImageResource(R.drawable.ic_tide_calendar_arrow_right);
        }
    }

    private void setTimeData(int year, int month) {
        mYear = year;
        mMonth = month;
        setYearText();
        setMonthText();
    }

    private void setYearText() {
        String year = String.valueOf(mYear);
        tvYear.setText(year);
    }

    private void setMonthText() {
        String month;
        if (LanguageUtil.getInstance().isChina()) {
            // Zero-pads single digits, so 3 becomes "03", and appends the month character only
            // when the language is Chinese.
            month = (mMonth < 10 ? "0" + mMonth : String.valueOf(mMonth)) + MONTH_STR;
            tvMonth.setText(month);
        } else {
            month = (mMonth < 10 ? "0" + mMonth : String.valueOf(mMonth));
            tvMonth.setText(month);
        }
    }

    private void loadData() {
        // Drops overlapping calls, such as a refresh event arriving while a load is still running.
        if (mLoading) return;

        // Reset so that any month other than today's opens at its first day.
        mScrollPosition = 0;
        mLoading = true;
        long startTime = System.currentTimeMillis();

        double[] latLon = Geohash.decode(mGeoHash);
        // The decoded array is read with longitude at index 0 and latitude at index 1.
        double lat = latLon[1];
        double lon = latLon[0];

        // Computed before the thread starts; mYear and mMonth are still read inside the thread,
        // and the mLoading checks on the buttons keep them unchanged until the load finishes.
        int dayCount = DateUtils.getMonthOfDay(mYear, mMonth);

        new Thread(() -> {
            // Runs off the UI thread; if it returns null, the days get no tide result but still
            // get sun and moon times.
            TideWrapParamsModel model = ComDetailRequest.getTideWrapParamsModel(mGeoHash);
            List<TideCalendarModel> dataList = new ArrayList<>();
            for (int i = 1; i <= dayCount; i++) {
                TideCalendarModel bean = new TideCalendarModel();
                bean.setYear(mYear);
                bean.setMonth(mMonth);
                bean.setDay(i);
                if (model != null) {
                    // The datum preference picks one of three calculations: "OLAT" uses the datum
                    // and getHc, "LAT" uses getTide_hc with the datum, and any other value uses
                    // getTide_hc alone.
                    if ("OLAT".equals(MyPreferences.getBenType())) {
                        double datum = model.getDatum();
                        List<List<Double>> hc = model.getHc();
                        bean.setResult(Tides.tideResultFor(mYear, mMonth, i, DateUtils.getTimeZoneD(), datum, hc));
                    } else if (MyPreferences.getBenType().equals("LAT")) {
                        bean.setResult(TideApp.test2(mYear, mMonth, i, model.getTide_hc(),
                                model.getDatum()));
                    } else {
                        bean.setResult(TideApp.test(mYear, mMonth, i, model.getTide_hc()));
                    }
                }
                bean.setSunMoonTime(SunMoonTime.getSunMoonTime2(lat, lon, mYear, mMonth, i, DateUtils.getTimeZoneD()));
                dataList.add(bean);
                // For today's month, scroll so that the row before today is at the top: day 15
                // sits at index 14, and 15 - 2 = 13 is day 14, while day 1 gives -1 and is clamped
                // to 0.
                if (mYear == mCurYear && mMonth == mCurMonth && i == mCurDay) {
                    mScrollPosition = i - 2;
                    if (mScrollPosition < 0) {
                        mScrollPosition = 0;
                    }
                }
            }

            long useTime = System.currentTimeMillis() - startTime;
            Log.e(TAG, "useTime: " + useTime);

            // Results are delivered only while the fragment still has an activity.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    mAdapter.setData(dataList);

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(mScrollPosition, 0);
                    }

                    Log.e(TAG, "mScrollPosition: " + mScrollPosition);
                    // Cleared only after the adapter holds the new list, so the buttons stay
                    // inactive until then.
                    mLoading = false;
                });
            }
        }).start();
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();
        // First data load; later loads come from the buttons and from refresh events.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread; both event types reload
     * the month currently shown.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof UnitRefreshEvent) {
            Log.e(TAG, "UnitRefreshEvent");
            loadData();
        } else if (event instanceof TideRefreshEvent) {
            Log.e(TAG, "TideRefreshEvent");
            loadData();
        }
    }
}
