/*
 * Lists one row per day of tide data. Each row shows the date, either the lunar day or a today
 * label, a tide name, and a centre bar whose width scales with the hours between the day's lowest
 * and highest tide. The times and heights of those two tides are shown at the sides or inside the
 * bar. Rows stay invisible until calculateWidth has read a width from the first child. proLoadData
 * therefore puts one empty item in the list so that a child exists to measure, and items must be
 * bound again after calculateWidth before rows appear. Today and past days are judged against the
 * date read in the constructor.
 */
package com.fenvirio.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvoro.R;
import com.valvoro.util.DateUtils;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.UnitsUtil;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePeakType;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.V2TideNewItemModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 潮汐列表适配器
 */
public class V2TideNewAdapter extends BaseQuickAdapter<V2TideNewItemModel, BaseViewHolder> {
    private static final String TAG = V2TideNewAdapter.class.getSimpleName();

    /**
     * Today's year, month and day, read once at construction and used to mark today and to grey
     * out past days; they don't change if the adapter outlives the day.
     */
    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;

    /**
     * Width in pixels of the measuring view; 0 until calculateWidth succeeds, and convert hides
     * every row while it is 0.
     */
    private int mViewWidth = 0;

    private final float mBenchmark;
    public V2TideNewAdapter(float benchmark) {
        super(R.layout.item_v2_tide_new);

        mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
        mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
        mCurDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");
        mBenchmark = benchmark;
    }

    /**
     * 修改 fl 中心区域的宽度
     * @param percent 比例
     */
    private void changeFlCenterWidth(View fl, double percent) {
        // Truncates the fraction of the measured width: a percent of 0.4 with mViewWidth 900 gives
        // 360 px; with mViewWidth still 0 the width would be 0.
        int width = (int) (percent * mViewWidth);

        android.view.ViewGroup.LayoutParams layoutParams = fl.getLayoutParams();
        layoutParams.width = width;
        // Height is forced to fill the parent whatever the layout gave, so only the width varies
        // between rows.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        fl.setLayoutParams(layoutParams);
    }

    /**
     * 设置最低潮、最高潮的时间和潮位
     */
    private void setLowHighEst(FrameLayout fl, TextView leftTime, TextView rightTime, TextView low, TextView high,
                               TextView lowEstTime, TextView highEstTime,
                               View leftTimeDec, View rightTimeLine, View centerLine, V2TideNewItemModel item) {
        // Both extremes start at 0. The first low peak always sets the lowest. For the highest, a
        // running value of exactly 0 counts as unset, so the next high peak replaces it whatever
        // its height. Heights include the benchmark. With no result or no peaks, both times and
        // both heights stay 0.
        double highValue = 0;
        double lowValue = 0;
        boolean hasLow = false;

        int lowTimeValue = 0;
        int highTimeValue = 0;

        TideResult result = item.getResult();
        if (result != null) {
            List<TidePeakPoint> peakPoints = result.getPeakPoints();
            if (peakPoints != null && peakPoints.size() > 0) {

                for (TidePeakPoint t : peakPoints) {
                    // The benchmark is added before comparing, so the extremes and the shown
                    // heights both include it.
                    double curValue = t.getHeight() + mBenchmark;
                    if (TidePeakType.LOW == t.getType()) {
                        // 算出最低潮 minute
                        if (!hasLow) {
                            hasLow = true;
                            lowValue = curValue;
                            lowTimeValue = t.getMinuts();
                        } else if (curValue < lowValue) {
                            lowValue = curValue;
                            lowTimeValue = t.getMinuts();
                        }
                    } else if (TidePeakType.HIGH == t.getType()) {
                        // 算出最高潮 minute
                        if (highValue == 0) {
                            highValue = curValue;
                            highTimeValue = t.getMinuts();
                        } else if (curValue > highValue) {
                            highValue = curValue;
                            highTimeValue = t.getMinuts();
                        }
                    }
                }
            }
        }

        // The same formatted times go to both the side labels and the in-bar labels, and the hour
        // span below decides which pair is visible.
        String lowTime = UtilityDateTime.minuteToHour(lowTimeValue);
        String highTime = UtilityDateTime.minuteToHour(highTimeValue);
        leftTime.setText(lowTime);
        rightTime.setText(highTime);
        lowEstTime.setText(lowTime);
        highEstTime.setText(highTime);

        // Heights go to UnitsUtil as strings for unit conversion and formatting; a day with no
        // peaks shows the value 0 for both.
        String lowText = UnitsUtil.getInstance().getHeight(String.valueOf(lowValue));
        String highText = UnitsUtil.getInstance().getHeight(String.valueOf(highValue));
        low.setText(lowText);
        high.setText(highText);

        // Span between the two tides in whole hours, rounded half up: a low at minute 150 and a
        // high at 545 differ by 395 minutes, which is 6 h with 35 left over, so the span becomes
        // 7.
        int hour = Math.abs(lowTimeValue - highTimeValue) / 60;
        int remainder = Math.abs(lowTimeValue - highTimeValue) % 60;
        Log.e(TAG, "remainder: " + remainder);
        if (remainder >= 30) {
            hour++;
        }

        // Clamping to 6–15 keeps the bar between 40% and 100% of the measured width.
        if (hour < 6) {
            hour = 6;
        } else if (hour > 15) {
            hour = 15;
        }

        // Spans under 10 hours show the times beside the bar; spans of 10 hours or more hide them
        // and show the times inside the bar with the centre line instead.
        if (hour < 10) {
            leftTimeDec.setVisibility(View.VISIBLE);
            leftTime.setVisibility(View.VISIBLE);
            rightTimeLine.setVisibility(View.VISIBLE);
            rightTime.setVisibility(View.VISIBLE);

            centerLine.setVisibility(View.GONE);
            lowEstTime.setVisibility(View.GONE);
            highEstTime.setVisibility(View.GONE);
        } else {
            leftTimeDec.setVisibility(View.GONE);
            leftTime.setVisibility(View.GONE);
            rightTimeLine.setVisibility(View.GONE);
            rightTime.setVisibility(View.GONE);

            centerLine.setVisibility(View.VISIBLE);
            lowEstTime.setVisibility(View.VISIBLE);
            highEstTime.setVisibility(View.VISIBLE);
        }



        Log.e(TAG,"hour: " + hour);

        // Fraction of the 15-hour maximum: 6 hours gives 0.4 and 15 hours gives 1.0 of mViewWidth.
        double percent = hour / 15d;
        Log.e(TAG,"percent: " + percent);
        changeFlCenterWidth(fl, percent);
    }
    /**
     * 设置日期、农历和潮名文本及背景
     */
    private void setTodayText(LinearLayout llDay, FrameLayout fl, TextView tvDay, TextView tvChinaDay, TextView tvTideName, V2TideNewItemModel item) {
        tvDay.setText(String.valueOf(item.getDay()));

        // Lunar date of the row, used for the lunar day text and the tide name.
        YQNLModel nlModel = YQCalendarUtils.getNLModel(item.getYear(), item.getMonth(), item.getDay());

        Resources resources = llDay.getContext().getResources();
        Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.shape_white_r4, null);


        // A row counts as today only when year, month and day all match the values read at
        // construction; it then shows the today string in white on a color_618aea tint instead of
        // the lunar day.
        if (mCurYear == item.getYear() && mCurMonth == item.getMonth() && mCurDay == item.getDay()) {
            tvChinaDay.setText(tvDay.getContext().getString(R.string.today));
            tvChinaDay.setTextColor(tvChinaDay.getResources().getColor(R.color.white));
            tvDay.setTextColor(tvDay.getResources().getColor(R.color.white));

            if (drawable != null) {
                drawable.setTint(llDay.getContext().getColor(R.color.color_618aea));
                llDay.setBackground(drawable);
            }
        } else {
            tvChinaDay.setText(nlModel.chineseDayStr);
            tvChinaDay.setTextColor(tvChinaDay.getResources().getColor(R.color.color_999999));
            tvDay.setTextColor(tvDay.getResources().getColor(R.color.color_999999));

            if (drawable != null) {
                drawable.setTint(llDay.getContext().getColor(R.color.color_F6F6F6));
                llDay.setBackground(drawable);
            }
        }

        // The gradient background is the default, and any date before today, compared by year,
        // then month, then day, is switched to the grey one.
        fl.setBackgroundResource(R.drawable.shape_63d0ff_38a3ff_r999);
        if (item.getYear() < mCurYear) {
            fl.setBackgroundResource(R.drawable.shape_a9bdcb_r999);
        } else if (item.getYear() == mCurYear) {
            if (item.getMonth() < mCurMonth) {
                fl.setBackgroundResource(R.drawable.shape_a9bdcb_r999);
            } else if (item.getMonth() == mCurMonth) {
                if (item.getDay() < mCurDay) {
                    fl.setBackgroundResource(R.drawable.shape_a9bdcb_r999);
                }
            }
        }

        // 是否活水由 TideTextImageUtils 判断
        String tideName = TideTextImageUtils.getTideName(tvChinaDay.getContext(), nlModel.chineseDay);

        boolean isChinese = LanguageUtil.getInstance().isChina();

        // Only in Chinese is the lunar day shown; the tide name then gets a suffix from
        // public_Tide_DeadTide when isAliveWater is true and from public_Weather_DeadTide
        // otherwise, while other languages show the bare tide name.
        if (isChinese) {
            tvChinaDay.setVisibility(View.VISIBLE);
            if (TideTextImageUtils.isAliveWater(nlModel.chineseDay)) {
                tvTideName.setText(tideName + " (" +  tvTideName.getContext().getString(R.string.public_Tide_DeadTide) + ")");
            } else {
                tvTideName.setText(tideName + " (" +  tvTideName.getContext().getString(R.string.public_Weather_DeadTide) + ")");
            }

        } else {
            tvChinaDay.setVisibility(View.GONE);
            tvTideName.setText(tideName);
        }
    }


    /**
     * 计算宽度
     */
    public void calculateWidth() {
        // Reads the width of the viewWidth view in the first attached child, so it must run after
        // layout; if there is no child, or no such view, mViewWidth keeps its old value.
        RecyclerView rv = getRecyclerView();
        View childAt = rv.getChildAt(0);
        if (childAt != null) {
            View viewWidth = childAt.findViewById(R.id.viewWidth);
            if (viewWidth != null) {
                mViewWidth = viewWidth.getWidth();
                Log.e(TAG, "mViewWidth: " +  mViewWidth);
            }
        }
    }

    /**
     * 预加载一个空 item
     */
    public void proLoadData() {
        // A single empty model gives the RecyclerView a child to measure; convert keeps it
        // invisible while mViewWidth is 0.
        ArrayList<V2TideNewItemModel> list = new ArrayList<>();
        list.add(new V2TideNewItemModel());
        setNewData(list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, V2TideNewItemModel item) {
        // INVISIBLE rather than GONE keeps the row laid out at full size, so calculateWidth can
        // measure it before any content is bound.
        if (mViewWidth > 0) {
            helper.itemView.setVisibility(View.VISIBLE);

            FrameLayout fl = helper.getView(R.id.flCenter);
            LinearLayout llDay = helper.getView(R.id.llDay);
            TextView tvDay = helper.getView(R.id.tvDay);
            TextView tvChinaDay = helper.getView(R.id.tvChinaDay);
            TextView tvTideName = helper.getView(R.id.tvTideNameAliveWater);

            // 设置今天的文本背景
            setTodayText(llDay, fl, tvDay, tvChinaDay, tvTideName, item);


            View tvLeftDec = helper.getView(R.id.tvLeftTime);
            View lineViewCenter = helper.getView(R.id.lineViewCenter);

            TextView leftTime = helper.getView(R.id.tvLeftTime);
            View rightTimeLine = helper.getView(R.id.lineRightTime);
            TextView rightTime = helper.getView(R.id.tvRightTime);
            TextView lowEstTime = helper.getView(R.id.tvLowEstTime);
            TextView highEstTime = helper.getView(R.id.tvHighEstTime);

            TextView lowTV = helper.getView(R.id.tvLowEst);
            TextView highTV = helper.getView(R.id.tvHighEst);


            // 按低潮到高潮的时长（最短 6 小时，最长 15 小时）设置中间区域宽度占比
            // 设置文本，其他文本的显示隐藏
            setLowHighEst(fl, leftTime, rightTime, lowTV, highTV, lowEstTime, highEstTime, tvLeftDec, rightTimeLine, lineViewCenter, item);
        } else {
            // Rows bound before a width is known stay hidden until they are bound again.
            helper.itemView.setVisibility(View.INVISIBLE);
        }
    }



}
