/*
 * Shows one month of tide results for a station, one row per day, and hands the day the user taps
 * back to the caller. `start` packs the station title, benchmark, geohash, datum and `hc` into the
 * intent, and `onCreate` reads them back. The displayed year and month live in `mYear`/`mMonth`,
 * and the arrow buttons move them one month at a time inside a window computed once from today's
 * date. `loadData` computes every day of that month on a background thread, then posts the list to
 * `TideCalendarAdapter` and scrolls to today if today is in that month. The `mLoading` flag,
 * shared by the buttons and `loadData`, lets only one computation run at a time.
 */
package com.fenvirio.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.util.DateUtils;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UtilityConversion;
import com.fenvirio.adapter.TideCalendarAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.TideCalendarConfigPopDialog;
import com.fenvirio.model.TideCalendarModel;
import com.fenvirio.pref.MyPreferences;

import java.util.ArrayList;
import java.util.List;

public class TideCalendar2Activity extends BaseActivity {
    private static final String TAG = TideCalendar2Activity.class.getSimpleName();

    /**
     * Used with `startActivityForResult` in `start`, so the caller can match this request and read
     * the chosen day from `EXTRA_DATE` in its result.
     */
    public final static int REQUEST_CODE = 1;
    public final static String EXTRA_DATE = "extra_date";
    private final static String EXTRA_TITLE = "extra_title";
    private final static String EXTRA_BENCHMARK = "extra_benchmark";
    public final static String EXTRA_GEO_HASH = "extra_geo_hash";
    private final static String EXTRA_HC = "extra_hc";
    private final static String EXTRA_DATUM = "extra_datum";
    private final static String MONTH_STR = "月";

    private RecyclerView recyclerView;
    private View rlBack;
    private TextView tvTitle;
    private TextView tvLatLng;
    private View ivMoreConfig;
    private TextView tvYear, tvMonth;
    private FrameLayout flPlusTime, flMinusTime;

    /**
     * Today's year, month and day are fixed when the activity is created; they set the browsing
     * window and the scroll target, while `mYear`/`mMonth` track the month on screen.
     */
    private final int mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private final int mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private final int mCurDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");
    private int mYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private int mMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    /**
     * Both limits are filled in by `initMaxYearMonth` before any button can be pressed.
     */
    private int mMinYear, mMinMonth; // 时间显示的底限
    private int mMaxYear, mMaxMonth; // 时间显示的上限
    private String mGeoHash;
    private String mDatum;
    private String mHc;
    private float mBenchmark;
    private TideCalendarAdapter mAdapter;

    /**
     * True from the start of a background load until its list reaches the adapter; while set,
     * `loadData` and both arrow buttons do nothing, so `mYear`/`mMonth` cannot change under the
     * worker thread.
     */
    private boolean mLoading;

    /**
     * Row index to scroll to after a load; each load resets it to 0 and moves it only when the
     * loaded month contains today.
     */
    private int mScrollPosition = 0;

    public static void start(final Activity context, String title, float benchmark, String geoHash, String datum,
                             String hc) {
        // `TextUtils.isEmpty` is true for null or "", so without a title the screen is never
        // opened.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Intent intent = new Intent(context, TideCalendar2Activity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_BENCHMARK, benchmark);
        intent.putExtra(EXTRA_GEO_HASH, geoHash);
        intent.putExtra(EXTRA_HC, hc);
        intent.putExtra(EXTRA_DATUM, datum);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tide_calendar2);
        mGeoHash = getIntent().getStringExtra(EXTRA_GEO_HASH);
        mHc = getIntent().getStringExtra(EXTRA_HC);
        mDatum = getIntent().getStringExtra(EXTRA_DATUM);
        mBenchmark = getIntent().getFloatExtra(EXTRA_BENCHMARK, 0f);
        // Order matters here: the limits must exist before the listeners use them, and the views
        // and adapter must exist before the text setters and `loadData` touch them.
        initMaxYearMonth();
        initView();
        initListener();
        initAdapter();
        // 设置数据
        setTimeData(mYear, mMonth);
        // 设置站点标题
        setTitleText();
        // 设置经纬度
        setLatLngText();
        // 运算逻辑
        loadData();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        rlBack = findViewById(R.id.rlBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvLatLng = findViewById(R.id.tvLatLng);
        ivMoreConfig = findViewById(R.id.ivMoreConfig);
        tvYear = findViewById(R.id.tvYear);
        tvMonth = findViewById(R.id.tvMonth);
        flPlusTime = findViewById(R.id.flPlusTime);
        flMinusTime = findViewById(R.id.flMinusTime);
    }

    private void initListener() {
        rlBack.setOnClickListener(v -> finish());
        ivMoreConfig.setOnClickListener(v -> {
            TideCalendarConfigPopDialog dialog = new TideCalendarConfigPopDialog(v.getContext());
            // After the config popup reports a change, the adapter is told to redraw its rows with
            // the new settings; the data is not recomputed.
            dialog.setCallBack(() -> mAdapter.updateConfigNotify());
            dialog.showAtAnchor(v);
        });
        // Despite its name, this button goes back one month through `plusMonth`.
        flPlusTime.setOnClickListener(v -> {
            if (mLoading) {
                return;
            }
            // Stops at the floor only when the year and the month are both at or below the floor
            // values; for a floor of month 10 of year Y-1, month 10 of Y-1 is blocked.
            if (mYear <= mMinYear && mMonth <= mMinMonth) {
                return;
            }
            plusMonth();
            setYearText();
            setMonthText();
            loadData();
        });
        // Moves forward one month through `minusTime`, up to the ceiling set in
        // `initMaxYearMonth`.
        flMinusTime.setOnClickListener(v -> {
            if (mLoading) {
                return;
            }
            if (mYear >= mMaxYear && mMonth >= mMaxMonth) {
                return;
            }
            minusTime();
            setYearText();
            setMonthText();
            loadData();
        });
    }

    /**
     * The window runs from six months back to the same month next year. For current month 4 in
     * year Y: `dMonth` = 2, so the floor is month 10 of Y-1. For month 6: 6-6 = 0 < 1 gives month
     * 12 of Y-1. For month 8: month 2 of Y.
     */
    private void initMaxYearMonth() {
        // 显示时间的上限最大范围为下一年
        mMaxMonth = mCurMonth;
        mMaxYear = mCurYear + 1;
        // 显示时间的底限为六个月前
        // 如果当前月份小于等于6，底限落在上一年
        if (mCurMonth - 6 < 1) {
            mMinYear = mCurYear - 1;
            int dMonth = 6 - mCurMonth;
            mMinMonth = 12 - dMonth;
        } else {
            mMinYear = mCurYear;
            mMinMonth = mCurMonth - 6;
        }
    }

    private void initAdapter() {
        mAdapter = new TideCalendarAdapter(this, mBenchmark);
        recyclerView.setAdapter(mAdapter);
        // The chosen day comes back as year-month-day with no zero padding (for example "Y-3-7"),
        // stored under `EXTRA_DATE` with `RESULT_OK`, and the screen closes.
        mAdapter.setCallBack(model -> {
            String date = model.getYear() + "-" + model.getMonth() + "-" + model.getDay();
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DATE, date);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    private void loadData() {

        if (mLoading) {
            return;
        }

        // 由于左右滑动后，滑动到顶部，所以需要置为0
        mScrollPosition = 0;
        mLoading = true;

        // Number of days in the displayed month, read on the UI thread before the worker starts.
        final int monthOfDay = DateUtils.getMonthOfDay(mYear, mMonth);
        long startTime = System.currentTimeMillis();
        // The geohash is decoded once; index 1 goes to the longitude argument and index 0 to the
        // latitude argument of the sun and moon calculation.
        double[] ds = Geohash.decode(mGeoHash);
        new Thread(() -> {
            List<TideCalendarModel> listData = new ArrayList<>();
            for (int d = 1; d <= monthOfDay; d++) {
                TideCalendarModel model = new TideCalendarModel();
                model.setYear(mYear);
                model.setMonth(mMonth);
                model.setDay(d);
                // Each day gets its own tide result and sun and moon times, both in the device
                // time zone; the datum string is parsed to a double for each call.
                model.setResult(Tides.tideResultFor(mYear, mMonth, d, Utility.getTimeZoneD(), StringUtils.toDouble(mDatum), mHc));
                model.setSunMoonTime(SunMoonTime.getSunMoonTime(ds[1], ds[0], mYear, mMonth, d, Utility.getTimeZoneD()));
                listData.add(model);

                if (mYear == mCurYear && mMonth == mCurMonth && d == mCurDay) {
                    // 当前页对应的数据位置
                    mScrollPosition = d - 2;
                    if (mScrollPosition < 0) {
                        mScrollPosition = 0;
                    }
                }
            }

            long endTime = System.currentTimeMillis();
            long useTime = endTime - startTime;
            Log.e(TAG, "useTime: " + useTime);
            // Adapter and RecyclerView updates must run on the UI thread, so the finished list is
            // posted back.
            runOnUiThread(() -> {
                // If the activity is finishing, nothing is touched and `mLoading` stays true,
                // which no longer matters for a closing screen.
                if (!isFinishing()) {
                    mAdapter.setData(listData);
                    // The cast assumes a `LinearLayoutManager`; if no layout manager is set, the
                    // scroll is skipped and the list still updates.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // 滑动到滑动位置
                        layoutManager.scrollToPositionWithOffset(mScrollPosition, 0);
                    }
                    Log.e(TAG, "mScrollPosition: " + mScrollPosition);
                    mLoading = false;
                }
            });
        }).start();
    }

    /**
     * Steps back one month, wrapping month 1 to month 12 of the previous year.
     */
    private void plusMonth() {
        if (mMonth == 1) {
            mMonth = 12;
            mYear--;
        } else {
            mMonth--;
        }
    }

    /**
     * Steps forward one month, wrapping month 12 to month 1 of the next year.
     */
    private void minusTime() {
        if (mMonth == 12) {
            mMonth = 1;
            mYear++;
        } else {
            mMonth++;
        }
    }

    private void setTimeData(int year, int month) {
        this.mYear = year;
        this.mMonth = month;
        setYearText();
        setMonthText();
    }

    private void setYearText() {
        tvYear.setText(String.valueOf(mYear));
    }

    private void setMonthText() {
        String dateStr = String.valueOf(mMonth);
        // Pads single-digit months to two digits, so 3 shows as "03".
        if (mMonth < 10) {
            dateStr = "0" + mMonth;
        }
        // For Chinese locales the padded text is replaced by the unpadded month followed by
        // `MONTH_STR`, so 3 shows as "3" plus that suffix.
        if (LanguageUtil.getInstance().isChina()) {
            dateStr = mMonth + MONTH_STR;
        }
        tvMonth.setText(dateStr);
    }

    public void setTitleText() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        tvTitle.setText(title);
    }

    private void setLatLngText() {
        double[] ds = Geohash.decode(mGeoHash);

        // Shows longitude, then latitude, in the format from the coordinate preference; any value
        // other than DMS, DM or DD leaves the label unchanged.
        if (MyPreferences.getCoordinateUnit().equals("DMS")) {

            String lngText = UtilityConversion.getLngDMSString(ds[1]);  // 经度
            String latText = UtilityConversion.getLatDMSString(ds[0]);    // 纬度

            String latLngStr = lngText + "," + latText;
            tvLatLng.setText(latLngStr);

        } else if (MyPreferences.getCoordinateUnit().equals("DM")) {

            String lngText = UtilityConversion.getLngDMString(ds[1]);  // 经度
            String latText = UtilityConversion.getLatDMString(ds[0]);    // 纬度

            String latLngStr = lngText + "," + latText;
            tvLatLng.setText(latLngStr);

        } else if (MyPreferences.getCoordinateUnit().equals("DD")) {

            String lngText = UtilityConversion.getLngDDString(ds[1]);  // 经度
            String latText = UtilityConversion.getLatDDString(ds[0]);    // 纬度

            String latLngStr = lngText + "," + latText;
            tvLatLng.setText(latLngStr);
        }
    }
}
