/*
 * Lays out a tide-height chart from three inflated child views: a curve on the left, a point layer
 * over it, and a y-axis scale on the right. setSelectedDate is the entry point: it picks a
 * reference height from the lunar day's tide type, then posts a main-thread task. That task reads
 * the measured height, computes the value range and y step (calStep), sets the pixel scales for
 * height and minutes (calYParams, calXParams) and passes these shared fields to the child views.
 * Benchmark changes reported by the scale are forwarded to the point view and to the registered
 * CallBack.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.util.UtilityImage;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.system.DensityUtils;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.YQCalendarUtils;

import java.util.List;

public class TideCurveLineView extends LinearLayout {
    /**
     * Minutes in one day; the x axis spans this many minutes, or twice as many in 48-hour mode.
     */
    public static final int DAY_MINUTE = 60 * 24;
    //默认基准面
    public float mBenchmark = 0;
    //是否是48小时
    private boolean mIs48h;
    //左边view的宽度
    private int mLeftViewWidth;
    //规格高度
    private float mGHHeight;
    //计算y轴最小值
    private float mMin;
    //计算y轴最大值
    private float mMax;
    //计算y轴间隔
    private float mStep;
    //画y轴间隔
    private float mDrawStep;
    //曲线view高度
    private int mViewHeight;
    //y轴结束位置
    private int mYEnd;
    //y轴粗略结束(减去一定的padding)位置
    private int mYEndPadding;
    //x轴开始位置
    private int mXStart;
    //x轴结束位置
    private int mXEnd;

    //线的宽度
    private int mLineWidth;
    //每高度(1)对应px
    private float mEveryTidePx;
    //每分钟对应px
    private float mEveryMinutePx;

    //左边潮汐时逐分钟View
    private TideLineLeftView viewLine;
    //滑动点View
    private TideScrollPointView viewScrollPoint;
    //右边Y轴刻度View
    private TideScaleRightView viewScale;
    private int mType;

    public TideCurveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot set to true adds the layout's children to this LinearLayout,
        // so initView can find them right away.
        View baseView = inflater.inflate(R.layout.view_tide_curve_line, this, true);
        initView(baseView);
    }

    private void initView(View baseView) {
        viewLine = baseView.findViewById(R.id.viewLine);
        viewScrollPoint = baseView.findViewById(R.id.viewScrollPoint);
        viewScale = baseView.findViewById(R.id.viewScale);
        // A new benchmark from the scale is stored here, pushed to the point view, and then passed
        // to the outside listener if one is set.
        viewScale.setCallBack((benchmark) -> {
            mBenchmark = benchmark;
            viewScrollPoint.changeBenchmark(mBenchmark);
            if (mCallBack != null) {
                mCallBack.scrollBenchmark(mBenchmark);
            }
        });
    }

    /**
     * 计算y轴范围和间隔
     */
    private void calStep(List<TidePoint> tidePoints) {
        // These starting values act as sentinels, so the loop finds the true extremes only when
        // heights lie between -100 and 100.
        float maxTide = -100, minTide = 100;
        for (TidePoint point : tidePoints) {
            if (point.getHeight() > maxTide) {
                maxTide = (float) point.getHeight();
            }

            if (point.getHeight() < minTide) {
                minTide = (float) point.getHeight();
            }
        }
        float stepY;
        //上下padding值
        float paddingValue = (maxTide - minTide) / 6;
        //高度最大值(一位小数)
        float max = (float) Math.round(10f * (maxTide + paddingValue)) / 10;
        //高度最小值(一位小数)
        float min = (float) Math.round(10f * (minTide - paddingValue)) / 10;
        // Worked example: heights from 0.6 to 3.0 give padding 0.4, max 3.4, min 0.2 and step 0.8,
        // which the rounding below turns into a drawn step of 1.0.
        float step = (max - min) / 4;
        // The step is rounded down to a multiple of 0.5 and then raised by 0.5, so 0.8 becomes 1.0
        // and an exact 1.0 becomes 1.5; the drawn step is always larger than the raw step.
        if (UnitsUtil.getInstance().getHeightUnits().equals("m")) {
            //y轴刻度值显示
            float drawStepY = ((int) (step / 0.5)) * 0.5f + 0.5f;
            stepY = drawStepY;
            //y轴刻度代表的值
            mMin = min;
            mMax = max;
            mStep = stepY;
            mDrawStep = drawStepY;
        } else {
            // In the other unit the rounding is applied to the converted step, so labels fall on
            // half units there; mStep is converted back with FTtoM, while mDrawStep keeps the
            // displayed value.
            float drawStepY = ((int) (StringUtils.toFloat(UnitsUtil.getInstance().getHeight(step + "")) / 0.5)) * 0.5f + 0.5f;
            //转化为m
            stepY = (float) UnitsUtil.getInstance().FTtoM(drawStepY);
            //y轴刻度代表的值
            mMin = min;
            mMax = max;
            mStep = stepY;
            mDrawStep = drawStepY;
        }
    }


    /**
     * 计算X轴参数
     */
    private void calXParams() {
        //设置线条左右边距为15dp;
        mXStart = DensityUtils.dip2px(getContext(), 15); //决定起始点
        // The line spans the left view's width minus 15 dp on each side.
        mXEnd = mLeftViewWidth - DensityUtils.dip2px(getContext(), 15); //决定结束点
        // For example, 910 px of usable width gives about 0.63 px per minute for one day, and half
        // that when 48 hours share the same width.
        if (mIs48h) {
            //每分钟占的像素
            mEveryMinutePx = ((mXEnd - mXStart) / ((float) DAY_MINUTE * 2));
        } else {
            //每分钟占的像素
            mEveryMinutePx = ((mXEnd - mXStart) / ((float) DAY_MINUTE));
        }
    }


    /**
     * 计算y轴参数
     */
    private void calYParams() {
        //基准面文字
        String strBaseData = String.valueOf(mBenchmark);
        // Measuring the benchmark label keeps its text height plus 10 dp free at the bottom of the
        // view.
        Paint paint = new Paint();
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_14));
        //测量文字显示范围
        Rect rect = UtilityImage.getRect(paint, strBaseData);
        //Y轴对应的像素
        mYEnd = (mViewHeight - rect.height() - DensityUtils.dip2px(getContext(), 10f));
        //数据下端对应坐标（粗略看）
        mYEndPadding = DensityUtils.dip2px(getContext(), 20f);
        //线的宽
        mLineWidth = DensityUtils.dip2px(getContext(), 1.2f);
        // Pixels per unit of height come from the span left after 20 dp at the bottom and 35 dp at
        // the top. With mYEnd at 600 px, 60 + 105 px of padding at 3x density and a range of 3.2,
        // each unit is about 136 px. calStep must already have set mMin and mMax.
        int yStartPadding = DensityUtils.dip2px(getContext(), 35f);
        //在高度(1) 里面占的像素
        mEveryTidePx = ((float)(mYEnd - mYEndPadding - yStartPadding) / (mMax - mMin));
    }


    private void startDrawLeftView(TideResult todayTide, TideResult prevNextDayTide,
                                   SunMoonTime ss, SunMoonTime nn, int[] fullMoonData) {
        // The second result's points and peaks become the following-day data for both child views;
        // setSelectedDate passes its twoDayTide here.
        List<TidePoint> todayTidePoints = todayTide.getTidePoints();
        List<TidePeakPoint> todayTidePeakPoints = todayTide.getPeakPoints();
        List<TidePoint> nextDayTidePoints = prevNextDayTide.getTidePoints();
        List<TidePeakPoint> nextDayTidePeakPoints = prevNextDayTide.getPeakPoints();
        // Both child views get the same scale fields, so calYParams and calXParams must run before
        // this call.
        viewLine.startDrawView(mIs48h, mType, mGHHeight, mViewHeight, mYEnd, mYEndPadding, mLineWidth, mMin, mEveryTidePx, mLeftViewWidth, mXStart, mXEnd, mEveryMinutePx,
                todayTidePoints, nextDayTidePoints, todayTidePeakPoints, nextDayTidePeakPoints, ss, nn, fullMoonData);
        viewScrollPoint.startDrawView(mBenchmark, mIs48h, mType, mGHHeight, mLeftViewWidth, mViewHeight, mYEnd, mYEndPadding, mMin, mEveryTidePx, mXStart, mXEnd, mEveryMinutePx, todayTidePoints, nextDayTidePoints,fullMoonData);
    }

    private void startDrawScaleView() {
        viewScale.startDrawView(mViewHeight, mYEnd, mYEndPadding, mLineWidth, mBenchmark, mStep, mDrawStep, mMin, mEveryTidePx);
    }

    public float getBenchmark() {
        return this.mBenchmark;
    }

    private CallBack mCallBack;

    public interface CallBack {

        void scrollBenchmark(float benchmark);
    }

    public void setScrollBenchmarkCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setScrollPointCallBack(TideScrollPointView.CallBack scrollPointCallBack) {
        viewScrollPoint.setCallBack(scrollPointCallBack);
    }

    public void setSelectedDate(String selectedDate, boolean is48h, int type, TideResult todayTide, TideResult prevNextDayTide, TideResult twoDayTide,
                                SunMoonTime sunTime, SunMoonTime moonTime, int[] fullMoonData) {
        // These two are stored before the null check, so they change even when the early return
        // skips the redraw.
        mIs48h = is48h;
        mType = type;

        // If any input is missing, the method returns without posting a redraw, and the child
        // views keep what they drew last.
        if (todayTide == null || prevNextDayTide == null || twoDayTide == null
                || sunTime == null || moonTime == null|| null == fullMoonData || fullMoonData.length <= 0) {
            return;
        }
        // selectedDate must be "year-month-day" with numeric parts, or the parsing below throws.
        String[] split = selectedDate.split("-");
        int dates[] = {Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2])};
        YQNLModel nlModel = YQCalendarUtils.getNLModel(dates[0], dates[1], dates[2]);

        //根据农历日得到潮汐类型
        String tideTypeName = TideTextImageUtils.getTideName(getContext(), nlModel.chineseDay);
        // The lunar day sets the reference height: 2.5 for the spring type, 2.0 for the middle
        // type and 1.5 otherwise; it reaches both child views as mGHHeight.
        float height;
        if (getContext().getString(R.string.Weather_MonthTide_Spring).equals(tideTypeName)) {
            height = 2.5f;
        } else if (getContext().getString(R.string.Weather_MonthTide_Middle).equals(tideTypeName)) {
            height = 2.0f;
        } else {
            height = 1.5f;
        }
        mGHHeight = height;
        //界面显示
        Handler handler = new Handler(Looper.getMainLooper());
        // Measuring and drawing run in a task posted to the main looper rather than at once.
        // Inside it, calStep must come before calYParams, which divides by mMax - mMin, and both
        // axis passes must finish before the child views draw.
        handler.post(()->{
            mViewHeight = this.getMeasuredHeight();
            // The curve's width is the screen width minus the scale column, not this view's own
            // measured width.
            mLeftViewWidth = (int) (DensityUtils.getScreenW(getContext()) - getContext().getResources().getDimension(R.dimen.com_tide_scale_width));
            //计算范围
            calStep(todayTide.getTidePoints());
            //y轴
            calYParams();
            //x轴
            calXParams();
            //RightScale
            startDrawScaleView();
            //LeftView
            startDrawLeftView(todayTide, twoDayTide, sunTime, moonTime, fullMoonData);
        });

    }
}
