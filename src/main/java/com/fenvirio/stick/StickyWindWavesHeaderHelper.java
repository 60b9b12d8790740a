/*
 * Keeps a pinned day header over a wind-and-waves list. Scroll and layout callbacks find the
 * nearest day row (type 1) at or above the first visible row and write its date, weekday and
 * air-temperature range into a header inflated into the list's parent. The header is then slid up
 * as the next day row arrives. The temperature unit and whether Chinese date formatting applies
 * are read once in the constructor, so a later change needs a new helper. initStickyHeadersHolder
 * must run before the first callback gets a day row, since the text and translation steps use its
 * views.
 */
package com.fenvirio.stick;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.util.DateUtils;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Utility;
import com.valvoro.util.algorithm.UnitsUtil;
import com.fenvirio.adapter.WindWavesAdapter;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.YQCalendarUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class StickyWindWavesHeaderHelper extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {
    private static final String TAG = "StickyWindWavesHeaderHelper";
    private int firstVisibleItemPosition;
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final WindWavesAdapter mAdapter;
    private View mStickyContainer;

    private int mHeaderPosition = -1;

    private TextView tvDate;
    private TextView tvWeek;
    private TextView tvTmp;
    /**
     * Temperature unit key captured at construction; used both to convert and to pick the suffix.
     */
    private final String mTemperatureKey;

    /**
     * Decides in initStickyHeadersHolder whether the header's weather and wave labels are shown.
     */
    private final boolean mHasTide;
    private final boolean isChina;

    public StickyWindWavesHeaderHelper(RecyclerView recyclerView, LinearLayoutManager layoutManager, WindWavesAdapter adapter, boolean mHasTide) {
        this.mRecyclerView = recyclerView;
        this.mLayoutManager = layoutManager;
        this.mAdapter = adapter;
        this.mHasTide = mHasTide;

        this.isChina = LanguageUtil.getInstance().isChina();

        UnitsUtil.getInstance();
        mTemperatureKey = UnitsUtil.getUnits().getTemperature();

        recyclerView.addOnScrollListener(this);
        recyclerView.addOnLayoutChangeListener(this);
    }

    /**
     * Walks back from the first visible row to the nearest day row; -1 when there is none at or
     * above, or when the list is empty and the first visible position is -1.
     */
    private int getStickyPosition() {
        List<WindWavesModel> data = mAdapter.getData();
        for (int i = firstVisibleItemPosition; i >= 0; --i) {
            if (data.get(i).getType() == 1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A day row already at or above the top ends the scan; one whose top lies inside the header's
     * height pushes the header up by the overlap. Example: a 60 px header and a day row top at 25
     * px give a translation of -35.
     */
    private void translateHeader() {
        int translateY = 0;
        int stickyHeight = mStickyContainer.getMeasuredHeight();
        for (int i = 0; i < mRecyclerView.getChildCount(); ++i) {
            View child = mRecyclerView.getChildAt(i);
            if (child != null) {
                int position = mRecyclerView.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION) {
                    continue;
                }
                List<WindWavesModel> data = mAdapter.getData();
                int type = data.get(position).getType();
                if (type == 1) {
                    int mHeaderOffset = child.getTop();
                    if (mHeaderOffset <= 0) {
                        break;
                    }
                    if (mHeaderOffset < stickyHeight) {
                        translateY = mHeaderOffset - stickyHeight;
                    }
                }
            }
        }

        mStickyContainer.setTranslationY(translateY);
    }

    private void updateHeader(int position) {
        // Formatting (date parsing, lunar lookup, unit conversion) runs only when the pinned day
        // changes, not on every scroll pixel.
        if (mHeaderPosition != position) {
            mHeaderPosition = position;
            List<WindWavesModel> data = mAdapter.getData();

            WindWavesModel dailyData = data.get(position);

            if (dailyData.getType() == 1) {
                //转换时间
                String dateStr = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(dailyData.getFtime()), "yyyy-MM-dd");
                // The "yyyy-MM-dd" string split on "-" gives year, month and day as ints for the
                // lunar lookup.
                String[] date = dateStr.split("-");
                int year = Integer.parseInt(date[0]);
                int month = Integer.parseInt(date[1]);
                int day = Integer.parseInt(date[2]);

                String ymdFormatStr, weekFormatStr;

                // With isChina the date uses the platform's default date format, and the weekday
                // line gets the lunar month and day appended; otherwise the raw "yyyy-MM-dd"
                // string and weekday are shown.
                if (isChina) {
                    Date date1 = Utility.ymdParseDate(dateStr, "yyyy-MM-dd");
                    if (date1 != null) {
                        DateFormat df = DateFormat.getDateInstance();
                        ymdFormatStr = df.format(date1);
                    } else {
                        // An unparsable date leaves the date label empty rather than showing the
                        // raw string.
                        ymdFormatStr = "";
                    }

                    YQNLModel yqnlModel = YQCalendarUtils.getNLModel(year, month, day);
                    String week = DateUtils.getWeeks2(dateStr);

                    weekFormatStr = week + "  " + yqnlModel.chineseMonthStr + yqnlModel.chineseDayStr;

                } else {
                    ymdFormatStr = dateStr;
                    weekFormatStr = DateUtils.getWeeks2(dateStr);
                }

                tvDate.setText(ymdFormatStr);
                tvWeek.setText(weekFormatStr);

                // Each bound is converted by TideUtil.getTmpByK1, then to the unit captured at
                // construction, then rounded to a whole number before display.
                long min = Math.round(UnitsUtil.getTemperatureFromUnit(TideUtil.getTmpByK1((float) dailyData.getMinTmp()), mTemperatureKey));
                long max = Math.round(UnitsUtil.getTemperatureFromUnit(TideUtil.getTmpByK1((float) dailyData.getMaxTmp()), mTemperatureKey));

                // The suffix follows the same unit key, so numbers and suffix always match.
                String key = UnitsUtil.getTemperatureStr(mTemperatureKey);
                String tmp = min + key + "-" + max + key;
                tvTmp.setText(tmp);
            }

        }
        // Runs on every call, even when the day is unchanged, so the header follows the incoming
        // day row while scrolling.
        translateHeader();
    }


    /**
     * On -1 the header keeps its last text and offset.
     */
    private void updateOrClearHeader() {
        int position = getStickyPosition();
        if (position != -1) {
            updateHeader(position);
        }
    }


    public void initStickyHeadersHolder() {
        ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        LayoutInflater mInflater = LayoutInflater.from(mRecyclerView.getContext());
        mStickyContainer = mInflater.inflate(R.layout.item_wind_waves_header, parent, false);
        tvDate = mStickyContainer.findViewById(R.id.tvDate);
        tvWeek = mStickyContainer.findViewById(R.id.tvWeek);
        tvTmp = mStickyContainer.findViewById(R.id.tvTmp);

        TextView tvWeather = mStickyContainer.findViewById(R.id.tvWeather);
        TextView tvWave = mStickyContainer.findViewById(R.id.tvWave);
        // Without tide data the weather and wave labels are GONE, so the header's layout collapses
        // around them.
        if (mHasTide) {
            tvWeather.setVisibility(View.VISIBLE);
            tvWave.setVisibility(View.VISIBLE);
        } else {
            tvWeather.setVisibility(View.GONE);
            tvWave.setVisibility(View.GONE);
        }


        parent.addView(mStickyContainer);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Both callbacks refresh the first visible position first, since getStickyPosition starts
        // its walk from it.
        firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        updateOrClearHeader();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        updateOrClearHeader();
    }

}
