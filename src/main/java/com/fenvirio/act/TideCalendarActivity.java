/*
 * Shows one month of tide results for a station in a list, lets the user switch months within a
 * window around today, and returns the tapped day to the caller. `start` passes the title,
 * benchmark, geohash, datum and `hc` through the intent, and `onCreate` stores them in fields.
 * `V2TideNewAdapter` is bound to the RecyclerView, and the first `loadData` is posted until the
 * list has been laid out, after `calculateWidth`. Each later month change recomputes the whole
 * month synchronously on the UI thread. The share button renders the whole screen to an image file
 * and opens a share popup for it.
 */
package com.fenvirio.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.onekeyshare.SelectSharePopupWindow;
import cn.sharesdk.onekeyshare.Share;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.util.DateUtils;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UtilityConversion;
import com.valvoro.util.bitmap.BitmapUtils;
import com.fenvirio.adapter.V2TideNewAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.TideCalendarDialog;
import com.fenvirio.model.V2TideNewItemModel;
import com.fenvirio.pref.MyPreferences;

import java.util.ArrayList;
import java.util.List;

public class TideCalendarActivity extends BaseActivity {
    private static final String TAG = TideCalendarActivity.class.getSimpleName();

    /**
     * Passed to `startActivityForResult` in `start`; the result carries the selected day under
     * `EXTRA_DATE`.
     */
    public final static int REQUEST_CODE = 1;
    public final static String EXTRA_DATE = "extra_date";
    private final static String EXTRA_TITLE = "extra_title";
    private final static String EXTRA_BENCHMARK = "extra_benchmark";
    public final static String EXTRA_GEO_HASH = "extra_geo_hash";
    private final static String EXTRA_HC = "extra_hc";
    private final static String EXTRA_DATUM = "extra_datum";
    private final static String MONTH_STR = "月";

    private View clParent;
    private RecyclerView recyclerView;
    private View rlBack;
    private TextView tvTitle;
    private TextView tvLatLng;
    private FrameLayout flShare; // 分享
    private FrameLayout flIcon;
    private TextView tvYear, tvMonth;
    private FrameLayout flPlusTime, flMinusTime;

    /**
     * Today's year and month are fixed at creation and define the browsing window;
     * `mYear`/`mMonth`/`mDay` describe what is shown, and the month buttons change only `mYear`
     * and `mMonth`.
     */
    private final int mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private final int mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private int mYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private int mMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private int mDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");
    /**
     * Both limits are set by `initMaxYearMonth` in `onCreate`, before any button can be pressed.
     */
    private int mMinYear, mMinMonth; // 时间显示的底限
    private int mMaxYear, mMaxMonth; // 时间显示的上限
    private String mGeoHash;
    private String mDatum;
    private String mHc;
    private float mBenchmark;
    private V2TideNewAdapter mAdapter;

    public static void start(final Activity context, String title, float benchmark, String geoHash, String datum, String hc) {
        // A null or empty title means the screen is not launched at all.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Intent intent = new Intent(context, TideCalendarActivity.class);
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
        setContentView(R.layout.act_tide_calendar);
        mGeoHash = getIntent().getStringExtra(EXTRA_GEO_HASH);
        mHc = getIntent().getStringExtra(EXTRA_HC);
        mDatum = getIntent().getStringExtra(EXTRA_DATUM);
        mBenchmark = getIntent().getFloatExtra(EXTRA_BENCHMARK, 0f);
        // Limits, views, listeners and adapter must be set up in this order; the month data itself
        // is loaded later, from the post in `initAdapter`.
        initMaxYearMonth();
        initView();
        initListener();
        initAdapter();
        // 设置数据
        setTimeData(mYear, mMonth, mDay);
        // 设置站点标题
        setTitleText();
        // 设置经纬度
        setLatLngText();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // The layout manager is set in code before the adapter is bound in `initAdapter`.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        clParent = findViewById(R.id.clParent);
        rlBack = findViewById(R.id.rlBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvLatLng = findViewById(R.id.tvLatLng);
        flShare = findViewById(R.id.flShare);
        flIcon = findViewById(R.id.flIcon);
        tvYear = findViewById(R.id.tvYear);
        tvMonth = findViewById(R.id.tvMonth);
        flPlusTime = findViewById(R.id.flPlusTime);
        flMinusTime = findViewById(R.id.flMinusTime);
    }

    private void initListener() {
        rlBack.setOnClickListener(v -> finish());
        flShare.setOnClickListener(v -> share(v));
        flIcon.setOnClickListener(v -> new TideCalendarDialog(v.getContext()).show());
        // This button goes back one month through `plusMonth`, with no loading guard, since
        // `loadData` finishes before the click handler returns.
        flPlusTime.setOnClickListener(v -> {
            // Blocks only when the year and the month are both at or below the floor, for example
            // month 10 of year Y-1 when the current month is 4 of Y.
            if (mYear <= mMinYear && mMonth <= mMinMonth) {
                return;
            }
            plusMonth();
            setYearText();
            setMonthText();
            loadData();
        });
        // Goes forward one month through `minusTime` and blocks once both the year and the month
        // reach the ceiling.
        flMinusTime.setOnClickListener(v -> {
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
     * For current month 4 of year Y, `dMonth` is 2 and the floor is month 10 of Y-1; month 6 gives
     * month 12 of Y-1; month 9 gives month 3 of Y. The ceiling is always the current month of Y+1.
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
        mAdapter = new V2TideNewAdapter(mBenchmark);
        // Reads the tapped row from the adapter's current list and returns it unpadded as
        // year-month-day (for example "Y-3-7") with `RESULT_OK`, then closes.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            V2TideNewItemModel model = mAdapter.getData().get(position);
            String date = model.getYear() + "-" + model.getMonth() + "-" + model.getDay();
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DATE, date);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.proLoadData();
        // The post runs after the RecyclerView has been laid out, so `calculateWidth` can use real
        // sizes before the first month of data is shown.
        recyclerView.post(() -> {
            mAdapter.calculateWidth();
            loadData();
        });
    }

    private void loadData() {
        // Runs on the UI thread and builds one model per day of the displayed month, so its
        // duration grows with the day count and is logged.
        final int monthOfDay = DateUtils.getMonthOfDay(mYear, mMonth);
        long startTime = System.currentTimeMillis();
        List<V2TideNewItemModel> listData = new ArrayList<>();
        for (int d = 1; d <= monthOfDay; d++) {
            V2TideNewItemModel model = new V2TideNewItemModel();
            model.setYear(mYear);
            model.setMonth(mMonth);
            model.setDay(d);
            // Each day's tide result uses the device time zone and the datum string parsed to a
            // double.
            model.setResult(Tides.tideResultFor(mYear, mMonth, d, Utility.getTimeZoneD(), StringUtils.toDouble(mDatum), mHc));
            listData.add(model);
        }
        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        Log.e(TAG, "useTime: " + useTime);
        // Replaces the adapter's whole list with this month's days.
        mAdapter.setNewData(listData);
    }

    /**
     * Moves back one month, wrapping month 1 to month 12 of the previous year.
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
     * Moves forward one month, wrapping month 12 to month 1 of the next year.
     */
    private void minusTime() {
        if (mMonth == 12) {
            mMonth = 1;
            mYear++;
        } else {
            mMonth++;
        }
    }

    private void setTimeData(int year, int month, int day) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
        setYearText();
        setMonthText();
    }

    private void setYearText() {
        tvYear.setText(String.valueOf(mYear));
    }

    private void setMonthText() {
        String dateStr = String.valueOf(mMonth);
        // Zero-pads months below 10, so 3 becomes "03".
        if (mMonth < 10) {
            dateStr = "0" + mMonth;
        }
        // For Chinese locales the unpadded month plus `MONTH_STR` replaces the padded text.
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

        // Longitude comes first, then latitude; geohash index 1 feeds the longitude formatter and
        // index 0 the latitude one. An unknown preference value leaves the label as it is.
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

    /**
     * Copies the current on-screen contents of `clParent` into a bitmap of its laid-out size, so
     * it needs a non-zero width and height, as `createBitmap` rejects zero sizes.
     */
    private void share(View parent) {
        // 将控件的宽和高赋值给图片
        Bitmap bitmap = Bitmap.createBitmap(clParent.getWidth(), clParent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        clParent.draw(canvas);
        // The share helper post-processes the snapshot, the result is written to storage, and the
        // returned path is what the share popup sends.
        String path = BitmapUtils.saveExifBitmap(BitmapUtils.getShareBitmap(bitmap, this), this);
        Share share = new Share();
        share.setFilePath(path);
        SelectSharePopupWindow mItemsOnClick = new SelectSharePopupWindow(this, share);
        // The popup is anchored to the tapped share button's window and appears at the bottom
        // centre.
        mItemsOnClick.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
