/*
 * Shows one hour of a wave forecast as three values (height, period, direction) plus a trend
 * chart, with three tabs that each pick a different set of model fields. setData stores today's
 * list, rebuilds the three chart series from today's entries and the early hours of the next day,
 * then fills the text values. Those text values come from the entry whose hour matches the
 * device's current hour. The selected state of the tab containers is the shared switch:
 * bindDataToView and bindDataToChartView both branch on it. Tab clicks set it first, then refresh
 * the texts and hand the matching series to the chart.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.util.DateUtils;
import com.valvoro.util.StringUtils;
import com.fenvirio.model.WindWavesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * slt 海浪气象预报
 */

public class CurrentTideView extends LinearLayout {

    /**
     * Each tab is a container, a label and an indicator; the container's selected flag records
     * which tab is active.
     */
    private View llTab1, llTab2, llTab3;
    private TextView tvTab1, tvTab2, tvTab3;
    private View ivTab1, ivTab2, ivTab3;
    /**
     * Value texts shared by all three tabs; only the fields they read from the model change with
     * the tab.
     */
    private TextView tvHeight, tvCycle, tvDir;
    private TrendChartView tideTrendChartView;

    /**
     * The layout is inflated into this view. initView must run before initListener because the
     * listeners dereference the fields that initView assigns.
     */
    public CurrentTideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_current_tide, this ,true);
        initView(view);
        initListener();
    }

    private void initView(View view) {

        llTab1 = view.findViewById(R.id.llTab1);
        tvTab1 = view.findViewById(R.id.tvTab1);
        ivTab1 = view.findViewById(R.id.ivTab1);

        llTab2 = view.findViewById(R.id.llTab2);
        tvTab2 = view.findViewById(R.id.tvTab2);
        ivTab2 = view.findViewById(R.id.ivTab2);

        llTab3 = view.findViewById(R.id.llTab3);
        tvTab3 = view.findViewById(R.id.tvTab3);
        ivTab3 = view.findViewById(R.id.ivTab3);

        tvHeight = view.findViewById(R.id.tvHeight);
        tvCycle = view.findViewById(R.id.tvCycle);
        tvDir = view.findViewById(R.id.tvDir);

        tideTrendChartView = view.findViewById(R.id.tideTrendChartView);

    }

    private void initListener() {
        // Selection flags are changed before bindDataToView, because it reads llTabN.isSelected()
        // to choose which model fields to show.
        llTab1.setOnClickListener(v -> {

            setViewSelected(llTab1, tvTab1, ivTab1);
            setViewNormal(llTab2, tvTab2, ivTab2);
            setViewNormal(llTab3, tvTab3, ivTab3);

            bindDataToView();
            tideTrendChartView.setData(mShowCurNum,1 , "m", mHtsgwList, ftTimeList, mHtsgwLow, mHtsgwHigh);
        });

        llTab2.setOnClickListener(v -> {

            setViewSelected(llTab2, tvTab2, ivTab2);
            setViewNormal(llTab1, tvTab1, ivTab1);
            setViewNormal(llTab3, tvTab3, ivTab3);

            bindDataToView();
            tideTrendChartView.setData(mShowCurNum,1 , "m", mWvhgtList, ftTimeList, mWvhgtLow, mWvhgtHigh);
        });

        llTab3.setOnClickListener(v -> {
            setViewSelected(llTab3, tvTab3, ivTab3);
            setViewNormal(llTab1, tvTab1, ivTab1);
            setViewNormal(llTab2, tvTab2, ivTab2);

            bindDataToView();
            tideTrendChartView.setData(mShowCurNum, 1, "m", mSwper1List, ftTimeList, mSwper1Low, mSwper1High);
        });

        // Starts with tab 1 selected. If no tab were selected, bindDataToView and
        // bindDataToChartView would both fall through every branch and show nothing.
        setViewSelected(llTab1, tvTab1, ivTab1);
        setViewNormal(llTab2, tvTab2, ivTab2);
        setViewNormal(llTab3, tvTab3, ivTab3);
    }

    //用于显示数据
    private ArrayList<WindWavesModel> mTodayList;

    //用于存储chart数据
    private final List<Integer> ftTimeList = new ArrayList<>();

    //波高数据
    private final List<Float> mHtsgwList = new ArrayList<>();
    /**
     * Extremes of the first series. They are reset to 100 and 0 before each rebuild, so the first
     * value normally replaces both. If the list is empty, 100 and 0 are passed to the chart
     * unchanged.
     */
    private float mHtsgwHigh, mHtsgwLow;

    //平均浪高
    private final List<Float> mWvhgtList = new ArrayList<>();
    /**
     * Same reset-and-track rule as the first series, for values from getWvhgt.
     */
    private float mWvhgtLow, mWvhgtHigh;

    //涌浪浪高
    private final List<Float> mSwper1List = new ArrayList<>();
    /**
     * Despite the name, this series and its extremes hold getSwell1 values, which are shown on tab
     * 3.
     */
    private float mSwper1Low, mSwper1High;

    /**
     * Index into mTodayList of the entry whose hour equals the current hour. If no hour matches,
     * it keeps its previous value (initially 0).
     */
    private int mSelectedPosition;
    /**
     * Passed unchanged as the first argument of every chart setData call.
     */
    private boolean mShowCurNum = true;

    /**
     * 绑定数据到view上
     */
    private void bindDataToView() {
        // A null or empty list, or an index beyond the list, leaves the three texts as they were.
        if (null != mTodayList && !mTodayList.isEmpty() && mSelectedPosition < mTodayList.size()) {

            WindWavesModel tide = mTodayList.get(mSelectedPosition);

            if (llTab1.isSelected()) {

                //浪周期
                if (tide.getPerpw() == 0) {
                    // A value of exactly 0 is treated as missing and shown as "-".
                    tvCycle.setText("-");
                } else {
                    // Rounds to one decimal as a double, e.g. 7.46 -> round(74.6)=75 -> 7.5 ->
                    // "7.5s".
                    String str = Math.round(tide.getPerpw() * 10.0) / 10.0 + "s";
                    tvCycle.setText(str);
                }

                //浪高
                if (tide.getHtsgw() == 0) {
                    tvHeight.setText("-");
                } else {
                    // Dividing by 10f gives a float, e.g. 1.25 -> round(12.5)=13 -> 1.3 -> "1.3
                    // m".
                    String str = Math.round(tide.getHtsgw() * 10.0) / 10f + " m";
                    tvHeight.setText(str);
                }

                //浪向
                if (tide.getDirpw() == 0) {
                    tvDir.setText("-");
                } else {
                    // Compass text from the helper, then the rounded degrees, e.g. 225.4 gives
                    // "<name> 225°".
                    String str = TideWeatherUtil.getWindDirectionStr(getContext(), tide.getDirpw());
                    str = str + " " + Math.round(tide.getDirpw()) + "°";
                    tvDir.setText(str);
                }
            } else if (llTab2.isSelected()) {
                //平均浪周期
                if (tide.getWvper() == 0) {
                    tvCycle.setText("-");
                } else {
                    String str = Math.round(tide.getWvper() * 10.0) / 10.0 + "s";
                    tvCycle.setText(str);
                }

                //平均浪高
                if (tide.getWvhgt() == 0) {
                    tvHeight.setText("-");
                } else {
                    String str = Math.round(tide.getWvhgt() * 10.0) / 10.0f + " m";
                    tvHeight.setText(str);
                }

                //平均浪向
                if (tide.getWvDir() == null) {
                    tvDir.setText("-");
                } else {
                    // This direction is nullable and is only checked for null, so 0° is shown
                    // here, whereas on tab 1 a 0 direction shows "-".
                    String str = TideWeatherUtil.getWindDirectionStr(getContext(), tide.getWvDir());
                    str = str + " " + Math.round(tide.getWvDir()) + "°";
                    tvDir.setText(str);
                }
            } else if (llTab3.isSelected()) {

                //浪周期
                if (tide.getSwper1() == 0) {
                    tvCycle.setText("-");
                } else {
                    String str = Math.round(tide.getSwper1() * 10.0) / 10.0 + "s";
                    tvCycle.setText(str);
                }

                //浪高
                if (tide.getSwell1() == 0) {
                    tvHeight.setText("-");
                } else {
                    String str = Math.round(tide.getSwell1() * 10.0) / 10.0f + " m";
                    tvHeight.setText(str);
                }

                //浪向
                if (tide.getSwdir1() == null) {
                    tvDir.setText("-");
                } else {
                    // Same null-only check as the tab 2 direction, so a 0° swell direction is
                    // still displayed.
                    String str = TideWeatherUtil.getWindDirectionStr(getContext(), tide.getSwdir1());
                    str = str + " " + Math.round(tide.getSwdir1()) + "°";
                    tvDir.setText(str);
                }
            }
        }
    }

    /**
     * The selected flag set here is the one the binding methods read. Selected labels are 14sp
     * bold; normal ones are 13sp plain. The indicator becomes INVISIBLE rather than GONE, so the
     * tab keeps its layout size.
     */
    private void setViewSelected(View linearLayout, TextView textView, View indicatView){
        linearLayout.setSelected(true);
        indicatView.setVisibility(View.VISIBLE);
        textView.setTextSize(14);
        textView.setTypeface(null, Typeface.BOLD);
    }
    private void setViewNormal(View linearLayout, TextView textView, View indicatView){
        linearLayout.setSelected(false);
        indicatView.setVisibility(View.INVISIBLE);
        textView.setTextSize(13);
        textView.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * 绑定数据到chart上
     * 设置波高浪高的数据
     */
    public void bindDataToChartView(ArrayList<WindWavesModel> list, ArrayList<WindWavesModel> nextDayList) {

        // Every series and extreme is reset, so each call rebuilds the chart data from scratch
        // instead of appending to the last call.
        ftTimeList.clear();

        mHtsgwList.clear();
        mHtsgwLow = 100;
        mHtsgwHigh = 0;

        mWvhgtList.clear();
        mWvhgtLow = 100;
        mWvhgtHigh = 0;

        mSwper1List.clear();
        mSwper1Low = 100;
        mSwper1High = 0;

        // 当前小时
        String currentTimeStr = DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "HH");
        // The device's current hour, 0-23, used to find the entry that the texts should show.
        int currentTimeHour = StringUtils.toInt(currentTimeStr);

        if (null != list && !list.isEmpty()) {

            for (int i = 0; i < list.size(); i++) {
                WindWavesModel model = list.get(i);

                // Each entry's forecast time is converted to millis and reduced to its hour, which
                // becomes the chart's x value.
                String hTime = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(model.getFtime()), "HH");
                int hourFromDate = StringUtils.toInt(hTime);

                // If several entries share the current hour, the last one wins.
                if (currentTimeHour == hourFromDate) {
                    mSelectedPosition = i;
                }
                ftTimeList.add(hourFromDate);

                //波高
                dealHtsgwList(model);
                //平均浪高
                dealWvhgtList(model);
                //浪高
                dealSwell1List(model);
            }

           if (! ftTimeList.isEmpty()) {

               // Takes the first hour of today's list, not the largest. Next-day entries at or
               // before that hour are appended with 24 added. For example, if today starts at 8,
               // next-day hours 0..8 become 24..32. All three series get the same entries, so they
               // stay aligned with ftTimeList.
               int maxListHour = (int) ftTimeList.get(0);

               //下一天的数据
               if (null != nextDayList && !nextDayList.isEmpty()) {
                   for (int i = 0; i < nextDayList.size(); i++) {
                       WindWavesModel model = nextDayList.get(i);
                       String hTime = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(model.getFtime()), "HH");
                       int hourFromDate = StringUtils.toInt(hTime);
                       //只取到今天第一个小时为止的数据
                       if (hourFromDate <= maxListHour) {
                           int hour = 24 + hourFromDate;
                           ftTimeList.add(hour);

                           //波高
                           dealHtsgwList(model);
                           //平均浪高
                           dealWvhgtList(model);
                           //浪高
                           dealSwell1List(model);
                       }

                   }
               }
           }

        }
        // The chart receives the series of whichever tab is selected; with no tab selected the
        // chart is not updated.
        if (llTab1.isSelected()) {
            tideTrendChartView.setData(mShowCurNum,1, "m", mHtsgwList, ftTimeList, mHtsgwLow, mHtsgwHigh);
        } else if (llTab2.isSelected()) {
            tideTrendChartView.setData(mShowCurNum,1, "m", mWvhgtList, ftTimeList, mWvhgtLow, mWvhgtHigh);
        } else if (llTab3.isSelected()) {
            tideTrendChartView.setData(mShowCurNum, 1, "m", mSwper1List, ftTimeList, mSwper1Low, mSwper1High);
        }

    }

    /**
     * 统计海浪数据
     */
    private void dealHtsgwList(WindWavesModel model) {
        // Rounds to one decimal (2.34 -> 2.3), widens the running low/high, and appends, keeping
        // this series in step with ftTimeList.
        float round = Math.round(model.getHtsgw() * 10.0)/10f;

        if (round > mHtsgwHigh) {
            mHtsgwHigh = round;
        }
        if (round < mHtsgwLow) {
            mHtsgwLow = round;
        }
        mHtsgwList.add(round);
    }

    private void dealWvhgtList(WindWavesModel model) {
        float round = Math.round(model.getWvhgt() * 10.0) / 10f;

        if (round > mWvhgtHigh) {
            mWvhgtHigh = round;
        }
        if (round < mWvhgtLow) {
            mWvhgtLow = round;
        }
        mWvhgtList.add(round);
    }

    private void dealSwell1List(WindWavesModel model) {
        float round = Math.round(model.getSwell1() * 10.0) / 10f;

        if (round > mSwper1High) {
            mSwper1High = round;
        }
        if (round < mSwper1Low) {
            mSwper1Low = round;
        }
        mSwper1List.add(round);
    }


    /**
     * The chart is rebuilt before bindDataToView because bindDataToChartView updates
     * mSelectedPosition, which bindDataToView then reads.
     */
    public void setData(ArrayList<WindWavesModel> todayList, ArrayList<WindWavesModel> tomorrowList) {
        this.mTodayList = todayList;

        bindDataToChartView(mTodayList, tomorrowList);
        bindDataToView();
    }
}
