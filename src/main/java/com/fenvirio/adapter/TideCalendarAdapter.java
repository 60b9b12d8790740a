/*
 * Builds one row per day of a tide calendar. Each row shows the solar date and weekday, a tide
 * name and moon image from the lunar day, a grid of high and low peaks, a grid of sun and moon
 * rise and set times, and a bar sized by either the day's tide range or the time between its
 * extreme peaks. The current date, units, language and three display flags are read once in the
 * constructor; updateConfigNotify rereads only the flags. Rows before today get grey bars, and row
 * taps go to the optional CallBack.
 */
package com.fenvirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.module.bean.other.Units;
import com.valvoro.util.DateUtils;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.system.DensityUtils;
import com.fenvirio.model.TideCalendarModel;
import com.fenvirio.model.TideCalendarSunModel;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePeakType;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 潮汐日历适配器
 */
public class TideCalendarAdapter extends RecyclerView.Adapter<TideCalendarAdapter.TideCalendarViewHolder> {
    /**
     * Owned by the adapter; setData replaces its contents and every bind reads from it by
     * position.
     */
    private final List<TideCalendarModel> mDataList = new ArrayList<>();
    /**
     * Added to every peak height before the heights are compared and shown.
     */
    private final float mBenchmark; // 基准面
    /**
     * Read once here, so a unit change made later is only seen by a new adapter.
     */
    private final Units mUnits;
    private CallBack mCallBack; // 点击回调
    /**
     * Decides between the Chinese date, weekday and tide-name formats and the plain formats. It is
     * also read only once.
     */
    private final boolean mIsChina;
    /**
     * Today's year, month and day are fixed at construction and used in onBindViewHolder to grey
     * out rows for earlier days.
     */
    private final int mCurYear;// 当前年
    private final int mCurMonth;// 当前月
    private final int mCurDay;// 当前日
    private final int mMinWidth; // 最小的宽度
    private final int mSeekWidth; // 最大的-最小的宽度
    /**
     * These three display switches are cached here; updateConfigNotify reloads them from
     * MyPreferences.
     */
    private boolean tideCalendarConfig1;
    private boolean tideCalendarConfig2;
    private boolean tideCalendarConfig3;

    public TideCalendarAdapter(Context context, float benchmark) {
        mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
        mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
        mCurDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");
        mBenchmark = benchmark;
        mUnits = UnitsUtil.getUnits();
        mIsChina = LanguageUtil.getInstance().isChina();
        mMinWidth = DensityUtils.dip2px(context, 110);
        // The space the bar may grow into: screen width minus 24dp on each side minus the minimum
        // width. For example, a 1080px screen at density 3 gives 1080 - 72 - 72 - 330 = 606px.
        mSeekWidth = DensityUtils.getScreenW(context) - DensityUtils.dip2px(context, 24) - DensityUtils.dip2px(context, 24) - mMinWidth;
        tideCalendarConfig1 = MyPreferences.getTideCalendarConfig1();
        tideCalendarConfig2 = MyPreferences.getTideCalendarConfig2();
        tideCalendarConfig3 = MyPreferences.getTideCalendarConfig3();
    }

    /**
     * 返回月亮图片
     */
    private int getMoonImg(Context context, int type) {
        // Picks the drawable by lunar day number. getIdentifier returns 0 when no drawable with
        // the built name exists.
        String uri = "ic_tide_calendar_moon_" + type;
        return context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
    }

    /**
     * 星期
     */
    private String getWeekStr(Context context, int weekId) {
        // Values 1 to 6 map to Monday through Saturday, and every other value maps to Sunday. The
        // caller passes DAY_OF_WEEK - 1, which turns Sunday (1) into 0.
        if (weekId == 1) return context.getString(R.string.Weather_Tide_Monday);
        else if (weekId == 2) return context.getString(R.string.Weather_Tide_Tuesday);
        else if (weekId == 3) return context.getString(R.string.Weather_Tide_Wednesday);
        else if (weekId == 4) return context.getString(R.string.Weather_Tide_Thursday);
        else if (weekId == 5) return context.getString(R.string.Weather_Tide_Friday);
        else if (weekId == 6) return context.getString(R.string.Weather_Tide_Saturday);
        else return context.getString(R.string.Weather_Tide_Sunday);
    }

    /**
     * seek潮高
     */
    private void setSeekTideHeight(ConstraintLayout clTimeSeekWidth, TextView tvTimeLeftNum,
                                   TextView tvTimeRightNum, TideResult tideResult) {
        // The first low peak always sets the lowest. For the highest, zero also means "no value
        // yet", so a high equal to 0 is replaced by the next high peak; with no peaks both stay 0.
        double minHeight = 0;
        double maxHeight = 0;
        boolean hasLow = false;
        if (tideResult != null) {
            List<TidePeakPoint> peakPoints = tideResult.getPeakPoints();
            if (peakPoints != null && !peakPoints.isEmpty()) {
                for (TidePeakPoint peakPoint : peakPoints) {
                    double height = mBenchmark + peakPoint.getHeight();
                    if (TidePeakType.HIGH == peakPoint.getType()) {
                        if (maxHeight == 0) maxHeight = height;
                        else if (height > maxHeight) maxHeight = height;
                        continue;
                    }
                    if (TidePeakType.LOW == peakPoint.getType()) {
                        if (!hasLow) {
                            hasLow = true;
                            minHeight = height;
                        } else if (height < minHeight) minHeight = height;
                    }
                }
            }
        }
        // Heights are converted to the chosen length unit and rounded to one decimal. For example,
        // 2.345 becomes 23.45, rounds to 23 and shows as 2.3.
        tvTimeLeftNum.setText(String.valueOf(Math.round(UnitsUtil.getLengthFromUnit(minHeight, mUnits.getLength()) * 10.0) / 10.0)); // 底
        tvTimeRightNum.setText(String.valueOf(Math.round(UnitsUtil.getLengthFromUnit(maxHeight, mUnits.getLength()) * 10.0) / 10.0)); // 高

        // The benchmark cancels out, so this is simply max minus min in unconverted units. A range
        // of 10 fills mSeekWidth: a range of 2.5 with mSeekWidth 606 gives 151px, plus mMinWidth.
        // A range above 10 makes the bar wider than mMinWidth + mSeekWidth.
        double chazhi = mBenchmark + maxHeight - (mBenchmark + minHeight); // 差值
        int dev = (int) ((float) Math.abs(chazhi) / 10 * mSeekWidth); // 百分比尺寸
        ViewGroup.LayoutParams layoutParams = clTimeSeekWidth.getLayoutParams();
        layoutParams.width = dev + mMinWidth;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        clTimeSeekWidth.setLayoutParams(layoutParams);
    }

    /**
     * seek时间
     */
    private void setSeekTideTime(ConstraintLayout clTimeSeekWidth, TextView tvTimeLeftNum,
                                 TextView tvTimeRightNum, TideResult tideResult) {
        // Both times stay 0 when there is no result or no peaks, so both labels show
        // minuteToHour(0) and the bar keeps its minimum width.
        int lowHeightMinute = 0;
        int highHeightMinute = 0;
        if (tideResult != null) {
            List<TidePeakPoint> peakPoints = tideResult.getPeakPoints();
            if (peakPoints != null && !peakPoints.isEmpty()) {
                double minHeight = 0;
                double maxHeight = 0;
                boolean hasLow = false;
                for (TidePeakPoint peakPoint : peakPoints) {
                    // Keeps the time of the highest HIGH and of the lowest LOW, using the same
                    // first-low and zero-as-unset rules as setSeekTideHeight.
                    double height = mBenchmark + peakPoint.getHeight();
                    if (TidePeakType.HIGH == peakPoint.getType()) {
                        if (maxHeight == 0) {
                            maxHeight = height;
                            highHeightMinute = peakPoint.getMinuts();
                        } else if (height > maxHeight) {
                            maxHeight = height;
                            highHeightMinute = peakPoint.getMinuts();
                        }
                        continue;
                    }
                    if (TidePeakType.LOW == peakPoint.getType()) {
                        if (!hasLow) {
                            hasLow = true;
                            minHeight = height;
                            lowHeightMinute = peakPoint.getMinuts();
                        } else if (height < minHeight) {
                            minHeight = height;
                            lowHeightMinute = peakPoint.getMinuts();
                        }
                    }
                }
            }
        }
        String lowHeightStr = UtilityDateTime.minuteToHour(lowHeightMinute);
        String highHeightStr = UtilityDateTime.minuteToHour(highHeightMinute);
        tvTimeLeftNum.setText(lowHeightStr); // 底
        tvTimeRightNum.setText(highHeightStr); // 高

        // The gap is scaled against a whole day of 1440 minutes. For example, the lowest low at
        // 120 and the highest high at 480 give 360 / 1440 = 0.25 of mSeekWidth.
        int chazhi = Math.abs(highHeightMinute - lowHeightMinute);
        float interval = 60 * 24;
        float number = chazhi / interval * mSeekWidth;
        int dev = (int) number; // 百分比尺寸
        ViewGroup.LayoutParams layoutParams = clTimeSeekWidth.getLayoutParams();
        layoutParams.width = dev + mMinWidth;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        clTimeSeekWidth.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TideCalendarViewHolder holder, int position) {
        TideCalendarModel model = mDataList.get(position);
        // The lunar model is derived from the solar date. Its lunar day drives the tide name, the
        // extra label in Chinese mode and the moon image.
        YQNLModel yqnlModel = YQCalendarUtils.getNLModel(model.getYear(), model.getMonth(), model.getDay());

        // 潮汐名称TideName+大/小/干
        String tideName = TideTextImageUtils.getTideName(holder.tvTideFloods.getContext(), yqnlModel.chineseDay);

        if (mIsChina) {
            // Only in Chinese mode, a label chosen by isAliveWater from two string resources is
            // appended in parentheses after the tide name.
            int res = TideTextImageUtils.isAliveWater(yqnlModel.chineseDay) ?
                    R.string.public_Tide_DeadTide : R.string.public_Weather_DeadTide;
            tideName = tideName + " (" + holder.tvTideFloods.getContext().getString(res) + ")";
            holder.tvTideFloods.setText(tideName);
        } else {
            holder.tvTideFloods.setText(tideName);
        }

        String nlDay = yqnlModel.chineseDayStr; // 农历日期

        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one. DAY_OF_WEEK then runs from 1 for
        // Sunday to 7 for Saturday.
        calendar.set(model.getYear(), model.getMonth() - 1, model.getDay());
        int weekId = calendar.get(Calendar.DAY_OF_WEEK);
        // 星期
        String week;
        if (mIsChina)
            week = getWeekStr(holder.tvWeek.getContext(), weekId - 1) + "·" + nlDay;
        else week = getWeekStr(holder.tvWeek.getContext(), weekId - 1);
        holder.tvWeek.setText(week);

        String date;
        if (mIsChina)
            date = model.getMonth() + "月" + model.getDay() + "日"; // 公历日期显示
        else date = model.getMonth() + "-" + model.getDay();
        holder.tvDate.setText(date);

        // 月亮图片
        int moonImg = getMoonImg(holder.ivMoon.getContext(), yqnlModel.chineseDay);
        holder.ivMoon.setImageResource(moonImg);

        // 界面高低潮数
        TideResult tideResult = model.getResult();
        // Adapters are cleared before binding so that a recycled row does not keep the previous
        // day's peaks or sun times when this day has none.
        holder.recyclerViewHeight.setAdapter(null);
        if (tideResult != null) {
            List<TidePeakPoint> peakPoints = tideResult.getPeakPoints();
            if (peakPoints != null && !peakPoints.isEmpty()) {
                // The span count equals the number of peaks, so all peaks fit side by side on a
                // single row. A new inner adapter is built on every bind.
                GridLayoutManager layoutManager = new GridLayoutManager(holder.recyclerViewHeight.getContext(), peakPoints.size());
                holder.recyclerViewHeight.setLayoutManager(layoutManager);
                TideCalendarHeightAdapter tideCalendarHeightAdapter = new TideCalendarHeightAdapter(mBenchmark);
                holder.recyclerViewHeight.setAdapter(tideCalendarHeightAdapter);
                tideCalendarHeightAdapter.setData(tideResult.getPeakPoints());
            }
        }

        // 设置seek时间
        setSeekTideTime(holder.clTimeSeekWidth, holder.tvTimeLeftNum, holder.tvTimeRightNum, tideResult);

        // 设置seek潮高
        setSeekTideHeight(holder.clHeightSeekWidth, holder.tvHeightLeftNum, holder.tvHeightRightNum, tideResult);

        // Filled only when sun and moon times exist, always with four entries in order: sunrise,
        // sunset, moonrise, moonset. isSet is 0 for rise and 1 for set, type is 0 for sun and 1
        // for moon, and time is -1 when missing.
        List<TideCalendarSunModel> tideCalendarSunModels = new ArrayList<>();
        // 日出日落-月出月落
        SunMoonTime sunMoonTime = model.getSunMoonTime();
        holder.recyclerViewSun.setAdapter(null);
        if (sunMoonTime != null) {
            // 日出
            TideCalendarSunModel sunModel_rise = new TideCalendarSunModel();
            sunModel_rise.setIsSet(0);
            sunModel_rise.setType(0);
            sunModel_rise.setTime(-1);
            double[] sunRise = sunMoonTime.getSunRise();
            // Only the first value of each sun array is used. An empty array or a negative first
            // value leaves the time at -1.
            if (sunRise.length > 0 && sunRise[0] >= 0) {
                sunModel_rise.setTime(sunRise[0]);
            }
            tideCalendarSunModels.add(sunModel_rise);

            // 日落
            TideCalendarSunModel sunModel_set = new TideCalendarSunModel();
            sunModel_set.setIsSet(1);
            sunModel_set.setType(0);
            sunModel_set.setTime(-1);
            double[] sunSet = sunMoonTime.getSunSet();
            if (sunSet.length > 0 && sunSet[0] >= 0) {
                sunModel_set.setTime(sunSet[0]);
            }
            tideCalendarSunModels.add(sunModel_set);

            // 月出
            TideCalendarSunModel moonModel_rise = new TideCalendarSunModel();
            moonModel_rise.setIsSet(0);
            moonModel_rise.setType(1);
            double moonRise = sunMoonTime.getMoonRise();
            // Any negative moon time is stored as -1, matching the sun entries' marker for a
            // missing time.
            if (moonRise >= 0)
                moonModel_rise.setTime(moonRise);
            else moonModel_rise.setTime(-1);
            tideCalendarSunModels.add(moonModel_rise);

            // 月落
            TideCalendarSunModel moonModel_set = new TideCalendarSunModel();
            moonModel_set.setIsSet(1);
            moonModel_set.setType(1);
            double monthSet = sunMoonTime.getMoonSet();
            if (monthSet >= 0)
                moonModel_set.setTime(monthSet);
            else moonModel_set.setTime(-1);
            tideCalendarSunModels.add(moonModel_set);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.recyclerViewSun.getContext(), tideCalendarSunModels.size());
            holder.recyclerViewSun.setLayoutManager(gridLayoutManager);
            TideCalendarSunAdapter tideCalendarSunAdapter = new TideCalendarSunAdapter();
            holder.recyclerViewSun.setAdapter(tideCalendarSunAdapter);
            tideCalendarSunAdapter.setData(tideCalendarSunModels);
        }

        // 设置seek0~10的默认颜色
        holder.clHeightSeekWidth.setBackgroundResource(R.drawable.shape_63d0ff_38a3ff_r999);
        holder.clTimeSeekWidth.setBackgroundResource(R.drawable.shape_63d0ff_38a3ff_r999);

        // A day counts as past when its year is earlier, or the year matches and its month is
        // earlier, or year and month match and its day is earlier. Today and later days keep the
        // default color.
        if (model.getYear() == mCurYear) { // 当前年

            if (model.getMonth() == mCurMonth) { // 当前月

                if (model.getDay() < mCurDay) { // 当前之前

                    // 设置seek0~10的颜色为灰色
                    holder.clHeightSeekWidth.setBackgroundResource(R.drawable.shape_a9bdcb_r999);
                    holder.clTimeSeekWidth.setBackgroundResource(R.drawable.shape_a9bdcb_r999);

                }

            } else if (model.getMonth() < mCurMonth) {

                // 设置seek0~10的颜色为灰色
                holder.clHeightSeekWidth.setBackgroundResource(R.drawable.shape_a9bdcb_r999);
                holder.clTimeSeekWidth.setBackgroundResource(R.drawable.shape_a9bdcb_r999);

            }

        } else if (model.getYear() < mCurYear) {
            // 设置seek0~10的颜色为灰色
            holder.clHeightSeekWidth.setBackgroundResource(R.drawable.shape_a9bdcb_r999);
            holder.clTimeSeekWidth.setBackgroundResource(R.drawable.shape_a9bdcb_r999);
        }

        // 显示太阳指数
        if (tideCalendarConfig1)
            holder.recyclerViewSun.setVisibility(View.VISIBLE);
        else holder.recyclerViewSun.setVisibility(View.GONE);

        // 显示高低潮指数
        if (tideCalendarConfig2)
            holder.recyclerViewHeight.setVisibility(View.VISIBLE);
        else holder.recyclerViewHeight.setVisibility(View.GONE);

        // 显示潮时指数
        if (tideCalendarConfig3) {
            // The third flag switches between the time bar and the height bar, so exactly one of
            // the two is visible.
            holder.flTimeTide.setVisibility(View.VISIBLE);
            holder.flTideHeight.setVisibility(View.GONE);
        } else {
            holder.flTimeTide.setVisibility(View.GONE);
            holder.flTideHeight.setVisibility(View.VISIBLE);
        }

        // The listener captures this row's model, so the callback receives the day that was bound,
        // not a position.
        holder.itemView.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onClickItem(model);
            }
        });

    }

    @NonNull
    @Override
    public TideCalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_tide_calendar, parent, false);
        return new TideCalendarViewHolder(view);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setData(List<TideCalendarModel> list) {
        // A null or empty list is ignored, so this method cannot clear rows that are already
        // shown.
        if (list == null || list.isEmpty()) return;
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only the three display flags are reread; units, language and today's date keep the values
     * from construction. Every row is then rebound.
     */
    public void updateConfigNotify() {
        tideCalendarConfig1 = MyPreferences.getTideCalendarConfig1();
        tideCalendarConfig2 = MyPreferences.getTideCalendarConfig2();
        tideCalendarConfig3 = MyPreferences.getTideCalendarConfig3();
        notifyDataSetChanged();
    }

    /**
     * Looks up every child view once per inflated row. onBindViewHolder and the two bar helpers
     * only change their text, size, background and visibility.
     */
    public static class TideCalendarViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvWeek;
        private final TextView tvDate;
        private final ImageView ivMoon;
        private final TextView tvTideFloods;

        private final View flTimeTide;
        private final ConstraintLayout clTimeSeekWidth;
        private final TextView tvTimeLeftNum;
        private final TextView tvTimeRightNum;

        private final View flTideHeight;
        private final ConstraintLayout clHeightSeekWidth;
        private final TextView tvHeightLeftNum;
        private final TextView tvHeightRightNum;

        private final RecyclerView recyclerViewHeight;
        private final RecyclerView recyclerViewSun;

        public TideCalendarViewHolder(View view) {
            super(view);
            tvWeek = view.findViewById(R.id.tvWeek);
            tvDate = view.findViewById(R.id.tvDate);
            ivMoon = view.findViewById(R.id.ivMoon);
            tvTideFloods = view.findViewById(R.id.tvTideFloods);

            // 潮时
            flTimeTide = view.findViewById(R.id.flTimeTide);
            clTimeSeekWidth = view.findViewById(R.id.clTimeSeekWidth);
            tvTimeLeftNum = view.findViewById(R.id.tvTimeLeftNum);
            tvTimeRightNum = view.findViewById(R.id.tvTimeRightNum);

            // 潮高
            flTideHeight = view.findViewById(R.id.flTideHeight);
            clHeightSeekWidth = view.findViewById(R.id.clHeightSeekWidth);
            tvHeightLeftNum = view.findViewById(R.id.tvHeightLeftNum);
            tvHeightRightNum = view.findViewById(R.id.tvHeightRightNum);

            recyclerViewHeight = view.findViewById(R.id.recyclerViewHeight);
            recyclerViewSun = view.findViewById(R.id.recyclerViewSun);
        }
    }


    /**
     * Called with the tapped day's model, and only when a callback has been set.
     */
    public interface CallBack {
        void onClickItem(TideCalendarModel model);
    }

}
