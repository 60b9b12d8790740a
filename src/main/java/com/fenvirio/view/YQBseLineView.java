/*
 * Draws a two-part day chart. The upper half plots sun and moon arcs over a 00:00–24:00 axis, with
 * rise and set markers. The lower half plots a wave whose peaks sit at moon rise, moon set and the
 * midpoints between them, with star icons, shaded time windows and time labels under each peak.
 * setData stores the date, location hash and star ratings for the day and its two neighbours;
 * initData then computes rise and set hours for yesterday, today and tomorrow on a worker thread
 * and requests a redraw. onMeasure must run before drawing, because it sets the pixels per hour
 * and the section heights that every drawing step builds on, and the time fields and textMap
 * shared by the worker and draw are guarded by locking on textMap.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.util.UtilityImage;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.bitmap.BitmapUtils;
import com.fenvirio.model.BesselCurveBean;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.model.YQPointModel;
import com.fenvirio.utils.CanvasUtils;
import com.fenvirio.utils.YQCalendarUtils;
import com.fenvirio.utils.YQUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Has only the two-argument constructor, so it is built from a layout; it draws nothing until
 * setData has supplied both a date and a geohash.
 */
public class YQBseLineView extends View {
    /**
     * Captured once when the view is built; the sun and moon icons are drawn only when mDate
     * equals this string exactly, so setData's date format must match it.
     */
    private final String mCurDate = UtilityDateTime.getDate();

    /**
     * Stroke width shared by the axis lines, the arcs, the wave and the dashed lines.
     */
    private int mLineWidth;
    /**
     * Pixel X of hour 0; hour 24 sits the same distance in from the right edge, and both short
     * axis ticks are drawn at these two positions.
     */
    private int mMarginLR;
    /**
     * Extra gap between the lower axis line and the first time label stacked under each peak.
     */
    private int mSegment;
    private int mMargin10;
    private int mMargin2;
    /**
     * Always 0 here, but every lower-half Y adds it, so it can open a gap between the two halves
     * without changing any other formula.
     */
    private int mViewSpace;
    private static final float YQ_DOTTED_SPACE_PERCENT = 0.5f;
    //日月曲线之间的間隔
    private int mYQTopSpace;
    //  虚线和宜忌横线之间的间距
    private int mYQBotLineSpace;
    //  宜忌
    private int mYQBotTextSpace;
    /**
     * Half the measured height, set in onMeasure; the upper section spans 0 to this value, its
     * horizon line sits at half of it, and every lower-half Y starts from it.
     */
    private int mSoonMoonViewH;
    /**
     * Height of the band from the top dashed line down to the wave's baseline; peaks rise by
     * fractions of it, e.g. with a band of 90 px a 3-star primary peak rises 90 px and a 1-star
     * one 30 px.
     */
    private int mYQXuXianSpace;

    /**
     * Fixed colours: the d7 value for the axis and dashed lines, the blue one for the moon arcs
     * and the lower wave, the yellow one for the sun arcs, and the gray values for labels.
     */
    private final int mD7LineColor = Color.parseColor("#d7d7d7");
    private final int mBlueLineColor = Color.parseColor("#7dbcd0");
    private final int mYellowLineColor = Color.parseColor("#F0CF28");
    private final int mTextGrayColor = Color.parseColor("#999999");
    private final int mTextBeColor = Color.parseColor("#bebebe");
    private final int mText33Color = Color.parseColor("#333333");

    /**
     * These four paints are shared by every drawing step and recoloured as they go, so each step
     * sets the colour it needs before drawing rather than relying on the previous step.
     */
    private final Paint mTextPaint = new Paint();
    private final Paint mBitmapPaint = new Paint();
    private final Paint mLinePaint = new Paint();
    private final Paint mCirclePaint = new Paint();
    private String mDate;
    /**
     * Maps an hour value to its rise or set label for today's markers. Because it is keyed by
     * value, equal hours share one entry and the later put wins: if sunset and moonrise both clamp
     * to 0, the moonrise label replaces the sunset label. It also serves as the lock between the
     * worker thread and draw.
     */
    private final HashMap<Double, String> textMap = new HashMap<>();
    /**
     * True when today's rise comes no later than its set after clamping; it flips the direction
     * each arc bulges in and, for the moon, chooses which wave layout is used.
     */
    private boolean sunup = true;
    private boolean moonUp = true;

    /**
     * Today's hours after clamping, measured from 0 at the left tick to 24 at the right tick.
     */
    private double sunRise;
    private double sunSet;
    private double moonRise;
    private double moonSet;
    /**
     * The neighbouring days' hours, each measured from that day's own midnight; drawing code
     * shifts yesterday's by -24 and tomorrow's by +24 to place them off either end of the axis.
     */
    private double leftSunrise;
    private double leftSunSet;
    private double rightSunRise;
    private double rightSunSet;
    private double leftMoonRise;
    private double leftMoonSet;
    private double rightMoonRise;
    private double rightMoonSet;

    /**
     * Star ratings for yesterday and tomorrow, filled by setData through getStar; they only set
     * peak heights for points that land outside the 0–24 hour range.
     */
    private int mLeftStar = 3, mRightStar = 3;
    /**
     * Star rating passed into setData for today; it sets peak heights inside the axis range and
     * the number of star icons drawn above every peak.
     */
    private int mCurStar = 3;
    /**
     * Pixels per hour, set in onMeasure; e.g. a 1080 px width with 90 px margins gives (1080 -
     * 180) / 24 = 37.5.
     */
    private float mPerHourSpace;
    /**
     * Smallest peak Y (highest point on screen) among the peaks drawn so far, used as the top of
     * the wave's gradient fill; 0 means unset, and since only setData resets it, it can only move
     * up across redraws.
     */
    private float mCurTopMaxY;

    private String mGeoHash;

    public YQBseLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // All sizes are read once from dimension resources, so they follow the device density but
        // not later configuration changes.
        mLineWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        // 左右边距
        mMarginLR = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
        mSegment = getContext().getResources().getDimensionPixelSize(R.dimen.dp_7);
        mMargin10 = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        mMargin2 = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        // Kept at zero; every lower-half Y still includes it.
        mViewSpace = 0;
        // YQ_曲线从曲线top到顶部日月曲线间的间隔
        mYQTopSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
        //  虚线和宜忌横线之间的间距
        mYQBotLineSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
        //  宜忌距离底下的间距
        mYQBotTextSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dp_80);

        // Stroke style makes drawPath trace the arcs as outlines instead of filling the area they
        // enclose.
        mLinePaint.setStrokeWidth(mLineWidth);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        // Bold 12dp text is used for every label; UtilityImage.getRect measures strings with this
        // same paint, so the centring offsets match what is drawn.
        mTextPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.dp_12));
        mTextPaint.setFakeBoldText(true);
    }

    /**
     * 计算中间的月亮升起月亮落下
     */
    private void dealCenterMoonParams(double moonRise, double moonSet) {
        // A negative hour from the calculator is treated as no event that day. No rise becomes 0,
        // and if the set is missing too it becomes 12; a real rise with no set puts the set at 0.
        // E.g. rise 5.5 with set -1 becomes rise 5.5 and set 0, so moonUp turns false.
        this.moonRise = moonRise;
        this.moonSet = moonSet;
        if (moonRise < 0) {
            this.moonRise = 0;
            if (moonSet < 0) {
                this.moonSet = 12;
            }
        } else {
            if (moonSet < 0) {
                this.moonSet = 0;
            }
        }
        // Compared after clamping, so the both-missing case (0 and 12) counts as up.
        moonUp = this.moonRise <= this.moonSet;
        // Only today's events are labelled; the left and right variants never write textMap, and
        // entries from earlier setData calls stay in the map but are only read back by exact
        // value.
        textMap.put(this.moonRise, getContext().getString(R.string.public_Tide_Moonrise));
        textMap.put(this.moonSet, getContext().getString(R.string.public_Tide_Moonset));
    }

    /**
     * 计算中间日升 日落
     */
    private void dealCenterSunParams(double sunrise, double sunSet) {
        // Applies the same clamping rule as the moon version: missing rise becomes 0, both missing
        // gives set 12, and a real rise with no set puts the set at 0; sunup then decides the
        // direction of the sun arcs.
        this.sunRise = sunrise;
        this.sunSet = sunSet;
        if (sunrise < 0) {
            this.sunRise = 0;
            if (sunSet < 0) {
                this.sunSet = 12;
            }
        } else {
            if (sunSet < 0) {
                this.sunSet = 0;
            }
        }
        sunup = this.sunRise <= this.sunSet;
        textMap.put(this.sunRise, getContext().getString(R.string.Weather_Details_Sunrise));
        textMap.put(this.sunSet, getContext().getString(R.string.Weather_Details_Sunset));
    }

    /**
     * 计算中间 日月升降
     */
    private void dealCenterTime(double[] jinwei) {
        // mDate must be three dash-separated numbers in year, month, day order; any other shape
        // throws while parsing on the worker thread and the hours stay as they were.
        String[] strings = mDate.split("-");
        int year = Integer.parseInt(strings[0]);
        int month = Integer.parseInt(strings[1]);
        int day = Integer.parseInt(strings[2]);
        // The decoded geohash supplies the position (element 1 passed first, element 0 second),
        // and Utility.getTimeZoneD supplies the offset the hours are expressed in.
        SunMoonTime smt = SunMoonTime.getSunMoonTime(
                jinwei[1], jinwei[0],
                year, month, day,
                Utility.getTimeZoneD());
        // On a null result none of today's fields change, so draw keeps whatever values an earlier
        // run left.
        if (smt != null) {
            // Only the first entry of the rise and set arrays is used.
            dealCenterSunParams(smt.getSunRise()[0], smt.getSunSet()[0]);
            dealCenterMoonParams(smt.getMoonRise(), smt.getMoonSet());
        }
    }

    /**
     * 计算左边的月亮升起月亮落下
     */
    private void dealLeftMoonParams(double leftMoonRise_12, double leftMoonset_12) {
        // Same clamping rule as today's moon, without labels or an up flag; the wave layouts read
        // these values to place yesterday's rise or set at negative hours.
        leftMoonRise = leftMoonRise_12;
        leftMoonSet = leftMoonset_12;
        if (leftMoonRise_12 < 0) {
            leftMoonRise = 0;
            if (leftMoonset_12 < 0) {
                leftMoonSet = 12;
            }
        } else {
            if (leftMoonset_12 < 0) {
                leftMoonSet = 0;
            }
        }
    }

    /**
     * 计算左边的日升日落
     */
    private void dealLeftSunParams(double leftsunRise_12, double leftsunset_12) {
        // Same clamping rule for yesterday's sun; these values only place the left sun arc in
        // drawSunMoonBitmap.
        leftSunrise = leftsunRise_12;
        leftSunSet = leftsunset_12;
        if (leftsunRise_12 < 0) {
            leftSunrise = 0;
            if (leftsunset_12 < 0) {
                leftSunSet = 12;
            }
        } else {
            if (leftsunset_12 < 0) {
                leftSunSet = 0;
            }
        }
    }

    /**
     * 计算左边的日月升降
     */
    private void dealLeftTime(double[] jinwei) {
        // Steps one day back from mDate with the date helper, then parses the result in the same
        // year-month-day order as today.
        String leftDate = UtilityDateTime.nDaysAfterOneDateString(mDate, -1);
        String[] strings = leftDate.split("-");
        int year1 = Integer.parseInt(strings[0]);
        int month1 = Integer.parseInt(strings[1]);
        int day1 = Integer.parseInt(strings[2]);
        SunMoonTime leftST = SunMoonTime.getSunMoonTime(
                jinwei[1], jinwei[0],
                year1, month1, day1,
                Utility.getTimeZoneD());
        // A null result leaves yesterday's fields at their previous values.
        if (leftST != null) {
            dealLeftSunParams(leftST.getSunRise()[0], leftST.getSunSet()[0]);
            dealLeftMoonParams(leftST.getMoonRise(), leftST.getMoonSet());
        }
    }

    /**
     * 计算右边的月亮升起月亮落下
     */
    private void dealRightMoonParams(double rightMoonRise_12, double rightMoonset_12) {
        // Same clamping rule for tomorrow's moon; its hours are shifted by +24 when placed to the
        // right of the axis.
        rightMoonRise = rightMoonRise_12;
        rightMoonSet = rightMoonset_12;
        if (rightMoonRise_12 < 0) {
            rightMoonRise = 0;
            if (rightMoonset_12 < 0) {
                rightMoonSet = 12;
            }
        } else {
            if (rightMoonset_12 < 0) {
                rightMoonSet = 0;
            }
        }
    }

    /**
     * 计算右边的日升日落
     */
    private void dealRightSunParams(double rightsunRise_12, double rightsunSet_12) {
        // Same clamping rule for tomorrow's sun, used only for the right sun arc.
        rightSunRise = rightsunRise_12;
        rightSunSet = rightsunSet_12;
        if (rightsunRise_12 < 0) {
            rightSunRise = 0;
            if (rightsunSet_12 < 0) {
                rightSunSet = 12;
            }
        } else {
            if (rightsunSet_12 < 0) {
                rightSunSet = 0;
            }
        }
    }

    /**
     * 计算右边的日月升降
     */
    private void dealRightTime(double[] jinwei) {
        // Steps one day forward from mDate and parses it like the other two dates.
        String rightDate = UtilityDateTime.nDaysAfterOneDateString(mDate, 1);
        String[] strings = rightDate.split("-");
        int year2 = Integer.parseInt(strings[0]);
        int month2 = Integer.parseInt(strings[1]);
        int day2 = Integer.parseInt(strings[2]);
        SunMoonTime rightST = SunMoonTime.getSunMoonTime(
                jinwei[1], jinwei[0],
                year2, month2, day2,
                Utility.getTimeZoneD());
        if (rightST != null) {
            dealRightSunParams(rightST.getSunRise()[0], rightST.getSunSet()[0]);
            dealRightMoonParams(rightST.getMoonRise(), rightST.getMoonSet());
        }
    }

    /**
     * Draws one body's path as three quadratic arcs on the horizon line of the upper section:
     * yesterday's arc ending at today's first event, today's arc between its two events, and
     * tomorrow's arc starting at today's second event. When the date is today it also draws the
     * icon at the current time. The up flag makes today's arc bulge upward and its neighbours
     * downward, or the reverse.
     */
    private void drawSunMoonBitmap(Canvas canvas,
                                   int color,
                                   Bitmap bitmap,
                                   boolean sunUp, double sunRise, double sunSet,
                                   double leftSunrise, double leftSunSet,
                                   double rightSunRise, double rightSunSet) {
        //当天较早和较晚的时间
        double beforeHour;
        double lastHour;
        // Orders today's two hours so the middle arc always runs left to right; e.g. moon set 3
        // and rise 15 give beforeHour 3 and lastHour 15.
        if (sunRise > sunSet) {
            beforeHour = sunSet;
            lastHour = sunRise;
        } else {
            beforeHour = sunRise;
            lastHour = sunSet;
        }
        //日月曲线中线的Y坐标
        float centerY = mSoonMoonViewH / 2;

        //中间曲线的开始和结束X坐标
        float curPercentBefore = (float) (beforeHour * mPerHourSpace) + mMarginLR;
        float curPercentLast = (float) (lastHour * mPerHourSpace) + mMarginLR;
        //中间曲线的控制点
        float curControlX = (curPercentLast - curPercentBefore) / 2 + curPercentBefore;
        // A quadratic arc's midpoint Y is the average of the end Y and control Y; with a 600 px
        // section and 90 px margin, the upward arc peaks at (300 - 180) / 2 = 60 and the downward
        // one at (300 + 780) / 2 = 540.
        float curControlY = sunUp ? -mMarginLR * 2 : mMarginLR * 2 + mSoonMoonViewH;

        //左侧前一天曲线的开始X坐标和控制点Y坐标
        float leftPercentAfter;
        float leftControlY;
        // When up, the left arc runs from yesterday's set to today's rise and bulges downward;
        // when not up, it runs from yesterday's rise to today's set and bulges upward.
        if (sunUp) {
            // Shifts yesterday's hour left by a whole day: a set at 18 h becomes -6 h, so X = 90 -
            // 6 × 37.5 = -135, off the left edge.
            leftPercentAfter = -(float) (mPerHourSpace * (24 - leftSunSet)) + mMarginLR;
            leftControlY = mMarginLR * 2 + mSoonMoonViewH;
        } else {
            leftPercentAfter = -(float) ((24 - leftSunrise) * mPerHourSpace) + mMarginLR;
            leftControlY = -mMarginLR * 2;
        }
        float leftControlX = (curPercentBefore + leftPercentAfter) / 2;

        //右侧后一天曲线的结束X坐标和控制点Y坐标
        float rightPercentAfter;
        float rightControlY;
        if (sunUp) {
            // Shifts tomorrow's hour right by a whole day: a rise at 5 h becomes 29 h, so X = 90 +
            // 29 × 37.5 = 1177.5, past the right edge.
            rightPercentAfter = (float) (mPerHourSpace * (rightSunRise + 24)) + mMarginLR;
            rightControlY = mSoonMoonViewH + mMarginLR * 2;
        } else {
            rightPercentAfter = (float) (mPerHourSpace * (rightSunSet + 24)) + mMarginLR;
            rightControlY = -mMarginLR * 2;
        }
        float rightControlX = (rightPercentAfter - curPercentLast) / 2 + curPercentLast;

        // moveTo before each arc starts a separate contour, so the three arcs are stroked as
        // independent pieces that meet at the shared points.
        Path path = new Path();
        path.moveTo(leftPercentAfter, centerY);
        path.quadTo(leftControlX, leftControlY, curPercentBefore, centerY);
        path.moveTo(curPercentBefore, centerY);
        path.quadTo(curControlX, curControlY, curPercentLast, centerY);
        path.moveTo(curPercentLast, centerY);
        path.quadTo(rightControlX, rightControlY, rightPercentAfter, centerY);

        mLinePaint.setColor(color);
        canvas.drawPath(path, mLinePaint);

        //二阶贝塞尔（二次贝塞尔），用于计算日月图标的Y坐标
        BesselCurveBean bs1 = new BesselCurveBean();
        bs1.setStatrt(new float[]{leftPercentAfter, centerY});
        bs1.setControl(new float[]{leftControlX, leftControlY});
        bs1.setEnd(new float[]{curPercentBefore, centerY});

        BesselCurveBean bs2 = new BesselCurveBean();
        bs2.setStatrt(new float[]{curPercentBefore, centerY});
        bs2.setControl(new float[]{curControlX, curControlY});
        bs2.setEnd(new float[]{curPercentLast, centerY});

        BesselCurveBean bs3 = new BesselCurveBean();
        bs3.setStatrt(new float[]{curPercentLast, centerY});
        bs3.setControl(new float[]{rightControlX, rightControlY});
        bs3.setEnd(new float[]{rightPercentAfter, centerY});

        float one = 60f, currentPercent;

        // Minutes since local midnight from the device clock, independent of the time zone used
        // for the rise and set hours.
        float totalMinuteOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * one + Calendar.getInstance()
                .get(Calendar.MINUTE);
        if (totalMinuteOfDay > 24 * one) {
            totalMinuteOfDay = totalMinuteOfDay - 24 * 60;
        }
        if (totalMinuteOfDay < 0) {
            totalMinuteOfDay += 24 * 60;
        }
        // Converts minutes to X: 14:30 is 870 minutes, so X = 870 × 37.5 / 60 + 90 = 633.75.
        currentPercent = totalMinuteOfDay * mPerHourSpace / one + mMarginLR;
        Log.e("YQBseLineView", "mDate: " + mDate + " mCurDate:" + mCurDate);
        // The icon is shown only on today's chart; other dates get arcs alone.
        if (mDate.equals(mCurDate)) {
            // Picks the arc that covers the current X: before today's first event it is the left
            // arc, after the second the right arc, otherwise the middle one.
            if (currentPercent < curPercentBefore) {
                float bitY = bs1.getY(currentPercent);
                // Offsets by half the bitmap's size so the icon is centred on the curve point.
                canvas.drawBitmap(bitmap, currentPercent - bitmap.getWidth() / 2f, bitY - bitmap.getHeight() / 2f, mBitmapPaint);
            } else if (currentPercent > curPercentLast) {
                float bitY = bs3.getY(currentPercent);
                canvas.drawBitmap(bitmap, currentPercent - bitmap.getWidth() / 2f, bitY - bitmap.getHeight() / 2f, mBitmapPaint);
            } else {
                float bitY = bs2.getY(currentPercent);
                canvas.drawBitmap(bitmap, currentPercent - bitmap.getWidth() / 2f, bitY - bitmap.getHeight() / 2f, mBitmapPaint);
            }
        }
    }

    /**
     * 绘制上半部日月部分的横线
     */
    private void drawSunMoonLine(Canvas canvas) {
        // Draws the horizon across the full width plus short upward ticks at the 00:00 and 24:00 X
        // positions.
        int widthCur = getMeasuredWidth();
        mLinePaint.setColor(mD7LineColor);
        canvas.drawLine(0, (float) mSoonMoonViewH / 2, widthCur, (float) mSoonMoonViewH / 2, mLinePaint);
        int heightText = getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);
        canvas.drawLine(mMarginLR, (float) mSoonMoonViewH / 2, mMarginLR, (float) mSoonMoonViewH / 2 - heightText, mLinePaint);
        canvas.drawLine(widthCur - mMarginLR, (float) mSoonMoonViewH / 2, widthCur - mMarginLR, (float) mSoonMoonViewH / 2 - heightText, mLinePaint);
    }

    private void drawSunMoonText(Canvas canvas) {
        mTextPaint.setColor(mTextBeColor);
        // The end labels are centred over the two ticks and sit mMargin10 above the horizon.
        Rect botStartRect = UtilityImage.getRect(mTextPaint, "00:00");
        canvas.drawText("00:00", mMarginLR - botStartRect.width() / 2f, (float) mSoonMoonViewH / 2 - mMargin10, mTextPaint);
        Rect textRect2 = UtilityImage.getRect(mTextPaint, "24:00");
        canvas.drawText("24:00", getMeasuredWidth() - mMarginLR - textRect2.width() / 2f, (float) mSoonMoonViewH / 2 - mMargin10, mTextPaint);


        mTextPaint.setColor(mTextGrayColor);
        mLinePaint.setColor(mTextGrayColor);
        mCirclePaint.setColor(mTextGrayColor);
        // The order here matters: indices 0 and 1 are the sun's, which the loop uses to choose the
        // above-the-line layout.
        List<Double> keyList = new ArrayList<>();
        keyList.add(sunRise);
        keyList.add(sunSet);
        keyList.add(moonRise);
        keyList.add(moonSet);
        for (int i = 0; i < keyList.size(); i++) {
            boolean sunText = i <= 1;
            float value = (float) ((double) keyList.get(i));
            String time = UtilityDateTime.doubleToHourNoNegative(value);
            // Hours the formatter renders as "----" get no dot, leader line or label.
            if ("----".equals(time)) {
                continue;
            }
            // Truncated to whole pixels, so the dot and leader line can sit up to a pixel left of
            // the arc's exact end point.
            int x = (int) (value * mPerHourSpace + mMarginLR);
            // The dot radius is a fixed 6 pixels, not scaled by density.
            canvas.drawCircle(x, (float) mSoonMoonViewH / 2, 6, mCirclePaint);
            //日的标注在横线上方，月的标注在横线下方
            int lineEndY = sunText ? mSoonMoonViewH / 2 - mMargin10 * 2 : mSoonMoonViewH / 2 + mMargin10 * 2;
            canvas.drawLine(x, (float) mSoonMoonViewH / 2, x, lineEndY, mLinePaint);

            Rect timeRect = UtilityImage.getRect(mTextPaint, time);
            if (sunText) {
                // For the sun the time sits just above the leader line's end and the name above
                // that, so both grow upward from the horizon.
                canvas.drawText(time, x - timeRect.width() / 2f, lineEndY - mMargin10 / 2f, mTextPaint);
                // Looked up by exact value, so if a moon event shares this hour the moon's name
                // appears here.
                String text = textMap.get(keyList.get(i));
                if (text != null) {
                    Rect textRect = UtilityImage.getRect(mTextPaint, text);
                    canvas.drawText(text, x - textRect.width() / 2f, lineEndY - mMargin10 - textRect.height(), mTextPaint);
                }
            } else {
                // For the moon the time and name stack downward below the leader line's end.
                canvas.drawText(time, x - timeRect.width() / 2f, lineEndY + mMargin10 * 3f / 2, mTextPaint);
                String text1 = textMap.get(keyList.get(i));
                if (text1 != null) {
                    Rect textRect1 = UtilityImage.getRect(mTextPaint, text1);
                    canvas.drawText(text1, x - textRect1.width() / 2f, lineEndY + mMargin10 * 2 + textRect1.height(), mTextPaint);
                }
            }
        }
    }

    /**
     * Draws the horizon first so the arcs and icons cover it, then the sun, then the moon, and the
     * labels last so they stay on top.
     */
    private void drawSunMoonView(Canvas canvas) {
        drawSunMoonLine(canvas);
        // The icons are rebuilt from resources at 30dp and 20dp wide on every draw.
        int sunLength = DensityUtil.dip2px(getContext(), 30);
        Bitmap sunOriginalBitmap = BitmapUtils.getBitmapFromWidth(R.drawable.sunnew, sunLength, getContext());
        drawSunMoonBitmap(canvas, mYellowLineColor, sunOriginalBitmap,
                sunup, sunRise, sunSet,
                leftSunrise, leftSunSet, rightSunRise, rightSunSet
        );

        int moonLength = DensityUtil.dip2px(getContext(), 20);
        Bitmap moonOriginalBitmap = BitmapUtils.getBitmapFromWidth(R.drawable.moonnew, moonLength, getContext());
        drawSunMoonBitmap(canvas, mBlueLineColor, moonOriginalBitmap,
                moonUp, moonRise, moonSet,
                leftMoonRise, leftMoonSet, rightMoonRise, rightMoonSet
        );
        drawSunMoonText(canvas);
    }

    /**
     * 绘制活跃时段的星星、渐变背景和时间文字
     */
    private void drawYQActiveView(Canvas canvas, float nowPer, boolean primaryActive, float nowPercentDutY) {
        // Y of the wave's baseline, the bottom of the dashed-line band.
        float startDutY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace;

        float startNowX = 0;
        float endNowX = 0;
        // A primary peak gets a window of one hour on each side, a secondary peak half an hour on
        // each side, centred on the peak's X.
        if (primaryActive) {
            startNowX = nowPer - mPerHourSpace;
            endNowX = nowPer + mPerHourSpace;
        } else {
            startNowX = (float) (nowPer - mPerHourSpace * 0.5);
            endNowX = (float) (nowPer + mPerHourSpace * 0.5);
        }
        // Converts the window ends back to hours on the axis; values below 0 belong to yesterday
        // and above 24 to tomorrow.
        float startNowPercent = (startNowX - mMarginLR) / mPerHourSpace;
        float endNowPercent = (endNowX - mMarginLR) / mPerHourSpace;

        // A window lying entirely before 0 or after 24 is skipped, and returning here also keeps
        // its peak out of mCurTopMaxY.
        if (startNowPercent < 0 && endNowPercent < 0) {
            return;
        }
        if (startNowPercent > 24 && endNowPercent > 24) {
            return;
        }

        // Keeps the highest peak seen (smallest Y), treating 0 as not yet set; this must run
        // before drawYQBseLine, which uses the value as the top of its fill.
        if (mCurTopMaxY == 0) {
            mCurTopMaxY = nowPercentDutY;
        }
        if (mCurTopMaxY > nowPercentDutY) {
            mCurTopMaxY = nowPercentDutY;
        }
        float bitWidth = 1.5f;
        // Star icon loaded from resources with a 1.5 ratio on every call.
        Bitmap curBitMapSunRise = BitmapUtils.getRatioBitmap(R.drawable.ic_yq_yu, bitWidth, getContext());
        // Stars sit above the peak by their own height plus mMargin10.
        float startDragBitMapY = nowPercentDutY - curBitMapSunRise.getHeight() - mMargin10;
        // The icon count follows mCurStar: for a primary peak 3 or 2 gives three icons, 1 gives
        // two and 0 gives one; for a secondary peak 3 gives three, 2 gives two, 1 gives one and 0
        // gives none.
        if (primaryActive) {
            //星星动态调整
            if (mCurStar == 3) {
                //画3颗星
                float bitMapX1 = nowPer - curBitMapSunRise.getWidth() / 2f;
                //  前一个星星X点位置
                float left1 = bitMapX1 - curBitMapSunRise.getWidth() - mMargin2;
                //  后一个星星X点位置
                float left2 = bitMapX1 + curBitMapSunRise.getWidth() + mMargin2;
                canvas.drawBitmap(curBitMapSunRise, bitMapX1, startDragBitMapY, mBitmapPaint);
                canvas.drawBitmap(curBitMapSunRise, left1, startDragBitMapY, mBitmapPaint);
                canvas.drawBitmap(curBitMapSunRise, left2, startDragBitMapY, mBitmapPaint);
            } else if (mCurStar == 2) {
                //画3颗星
                float bitMapX1 = nowPer - curBitMapSunRise.getWidth() / 2f;
                //  前一个星星X点位置
                float left1 = bitMapX1 - curBitMapSunRise.getWidth() - mMargin2;
                //  后一个星星X点位置
                float left2 = bitMapX1 + curBitMapSunRise.getWidth() + mMargin2;

                canvas.drawBitmap(curBitMapSunRise, bitMapX1, startDragBitMapY, mBitmapPaint);
                canvas.drawBitmap(curBitMapSunRise, left1, startDragBitMapY, mBitmapPaint);
                canvas.drawBitmap(curBitMapSunRise, left2, startDragBitMapY, mBitmapPaint);
            } else if (mCurStar == 1) {
                //画2颗星
                //  前一个星星X点位置
                float left1 = nowPer - curBitMapSunRise.getWidth() - mMargin2;
                //  后一个星星X点位置
                float left2 = nowPer + mMargin2;
                canvas.drawBitmap(curBitMapSunRise, left1, startDragBitMapY, mBitmapPaint);
                canvas.drawBitmap(curBitMapSunRise, left2, startDragBitMapY, mBitmapPaint);
            } else if (mCurStar == 0) {
                //画一颗星
                float bitMapX1 = nowPer - curBitMapSunRise.getWidth() / 2f;
                canvas.drawBitmap(curBitMapSunRise, bitMapX1, startDragBitMapY, mBitmapPaint);
            }
        } else {
            if (mCurStar == 3) {
                //画3颗星
                //  星星X点位置
                float bitMapX1 = nowPer - curBitMapSunRise.getWidth() / 2f;
                //  前一个星星X点位置
                float left1 = bitMapX1 - curBitMapSunRise.getWidth() - mMargin2;
                //  后一个星星X点位置
                float left2 = bitMapX1 + curBitMapSunRise.getWidth() + mMargin2;

                canvas.drawBitmap(curBitMapSunRise, bitMapX1, startDragBitMapY, mBitmapPaint);
                canvas.drawBitmap(curBitMapSunRise, left1, startDragBitMapY, mBitmapPaint);
                canvas.drawBitmap(curBitMapSunRise, left2, startDragBitMapY, mBitmapPaint);
            } else if (mCurStar == 2) {
                //画2颗星
                //  前一个星星X点位置
                float left1 = nowPer - curBitMapSunRise.getWidth() - mMargin2;
                //  后一个星星X点位置
                float left2 = nowPer + mMargin2;
                canvas.drawBitmap(curBitMapSunRise, left1, startDragBitMapY, mBitmapPaint);
                canvas.drawBitmap(curBitMapSunRise, left2, startDragBitMapY, mBitmapPaint);
            } else if (mCurStar == 1) {
                //画一颗星
                float bitMapX1 = nowPer - curBitMapSunRise.getWidth() / 2f;
                canvas.drawBitmap(curBitMapSunRise, bitMapX1, startDragBitMapY, mBitmapPaint);
            }
        }


        //起始颜色
        int linearStartColor = Color.parseColor("#0026539b");
        //终点颜色
        int linearEndColor = Color.parseColor("#4026539b");
        //渐变色
        LinearGradient mGradientPaint = new LinearGradient(startNowX, 0, startNowX, startDutY + mYQBotLineSpace, linearStartColor, linearEndColor, Shader.TileMode.CLAMP);
        // The gradient runs vertically from the top of the view down to the lower axis line, so
        // each window is shaded across both halves and deepens toward the axis.
        Paint bottomPaint = new Paint();
        bottomPaint.setAntiAlias(true);
        bottomPaint.setStyle(Paint.Style.FILL);
        bottomPaint.setShader(mGradientPaint);
        canvas.drawRect(startNowX, 0, endNowX, startDutY + mYQBotLineSpace, bottomPaint);

        // The start time, a dash, the end time and the activity label are stacked below the axis
        // line, each centred on nowPer, each baseline placed after the previous text's height plus
        // a gap.
        mTextPaint.setColor(mText33Color);
        //宜忌  起始时间
        float startNoYorPercent = startNowPercent;
        // Wraps window ends onto a 0–24 clock, e.g. a start of -0.8 h is shown as 23.2 and an end
        // of 24.5 as 0.5.
        if (startNowPercent < 0) {
            startNoYorPercent += 24;
        } else if (startNowPercent > 24) {
            startNoYorPercent -= 24;
        }
        String leftString = UtilityDateTime.doubleToHourNoNegative(startNoYorPercent);
        Rect leftHourRect = UtilityImage.getRect(mTextPaint, leftString);
        canvas.drawText(leftString,
                (nowPer - leftHourRect.width() / 2f),
                +startDutY + mYQBotLineSpace + mSegment + mMargin2 + leftHourRect.height(),
                mTextPaint);
        //   中间 -
        String middleText = "-";
        Rect dataRectMiddle = UtilityImage.getRect(mTextPaint, middleText);
        canvas.drawText(middleText,
                nowPer - dataRectMiddle.width() / 2f,
                +startDutY + mYQBotLineSpace + mSegment + mMargin2 + leftHourRect.height() + mMargin2 * 4 + dataRectMiddle.height(),
                mTextPaint);
        //   结束时间
        float endNoYqrPercent = endNowPercent;
        if (endNowPercent > 24) {
            endNoYqrPercent -= 24;
        } else if (endNowPercent < 0) {
            endNoYqrPercent += 24;
        }
        String endHour = UtilityDateTime.doubleToHourNoNegative(endNoYqrPercent);
        Rect endHourRect = UtilityImage.getRect(mTextPaint, endHour);
        canvas.drawText(endHour,
                (nowPer - endHourRect.width() / 2f),
                +startDutY + mYQBotLineSpace + mSegment + mMargin2 + leftHourRect.height() + mMargin2 * 4 + dataRectMiddle.height() + mMargin2 + endHourRect.height(),
                mTextPaint);

        // The activity label text is chosen by the same primary flag that set the window width.
        String activeState = primaryActive ? getContext().getString(R.string.text_primary_active) : getContext().getString(R.string.text_sub_active);
        Rect activeStateRect = UtilityImage.getRect(mTextPaint, activeState);
        canvas.drawText(activeState,
                nowPer - activeStateRect.width() / 2f,
                +startDutY + mYQBotLineSpace + mSegment + mMargin2
                        + leftHourRect.height() + mMargin2 * 4 + dataRectMiddle.height()
                        + mMargin2 + endHourRect.height() + mMargin2 + activeStateRect.height(),
                mTextPaint);
    }

    /**
     * Joins the wave's segments into one path, strokes it, then fills beneath it with a gradient.
     */
    private void drawYQBseLine(Canvas canvas, ArrayList<YQPointModel> pointModels) {
        //1.曲线
        Paint bsePaint = new Paint();
        bsePaint.setStyle(Paint.Style.STROKE);
        bsePaint.setColor(mBlueLineColor);
        bsePaint.setStrokeWidth(mLineWidth);
        //存放最终的曲线数据
        Path bsePath = new Path();
        // The list must hold at least one segment; every caller passes ten or fourteen, each
        // starting where the previous one ended.
        YQPointModel pointModel = pointModels.get(0);
        bsePath.moveTo(pointModel.startX, pointModel.startY);
        for (int i = 0; i < pointModels.size(); i++) {
            YQPointModel yqPointModel = pointModels.get(i);
            // Each segment becomes a cubic using the control points YQPointModel holds, which
            // shape how the wave swings between baseline and peak.
            bsePath.cubicTo(
                    yqPointModel.controlStartX, yqPointModel.controlStartY,
                    yqPointModel.controlEndX, yqPointModel.controlEndY,
                    yqPointModel.endX, yqPointModel.endY);
        }
        canvas.drawPath(bsePath, bsePaint);
        //2.曲线的渐变背景
        int measuredWidth = getMeasuredWidth();
        // The fill spans from the highest peak recorded in mCurTopMaxY down to the baseline, so
        // every drawYQActiveView call has to come before this method.
        int endY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace;
        CanvasUtils.drawGradientPaintTopToBot(canvas,
                bsePaint,
                bsePath,
                0, mCurTopMaxY,
                measuredWidth, endY);
    }

    /**
     * Handles a day with a moonrise but no moonset: yesterday's set, today's rise and tomorrow's
     * set are the events, with a midpoint peak in each of the two gaps and baseline touches at the
     * quarter points.
     */
    private void drawYQCurOnlyMoonRise(Canvas canvas) {
        ArrayList<YQPointModel> pointModels = new ArrayList<>();
        float lineDutY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace;
        //  0. 前一天月落之前的起点
        float leftStartX = (float) (-(24 - leftMoonSet + (leftMoonSet - leftMoonRise) / 4 * 1) * mPerHourSpace + mMarginLR);
        //  0. 前一天月落
        float leftMoonSetX = (float) (-(24 - leftMoonSet) * mPerHourSpace + mMarginLR);
        //  1. 前一天月落到当天月升之间的等分点
        float leftQuarter1X = (float) (-(24 - leftMoonSet) + (24 - leftMoonSet + moonRise) / 4 * 1) * mPerHourSpace + mMarginLR;
        // The gap from yesterday's set to today's rise is split into quarters: set 20 and rise 6
        // give a 10 h span, so the quarter points land at -1.5, 1 and 3.5 h.
        float leftHalfX = (float) (-(24 - leftMoonSet) + (24 - leftMoonSet + moonRise) / 4 * 2) * mPerHourSpace + mMarginLR;
        float leftQuarter3X = (float) (-(24 - leftMoonSet) + (24 - leftMoonSet + moonRise) / 4 * 3) * mPerHourSpace + mMarginLR;
        //  2. 当天月升
        float moonRiseX = (float) mMarginLR + (float) (mPerHourSpace * moonRise);
        //  2. 当天月升到后一天月落之间的等分点
        float rightQuarter1X = mMarginLR + (float) (moonRise + (24 - moonRise + rightMoonSet) / 4 * 1) * mPerHourSpace;
        float rightHalfX = mMarginLR + (float) (moonRise + (24 - moonRise + rightMoonSet) / 4 * 2) * mPerHourSpace;
        float rightQuarter3X = mMarginLR + (float) (moonRise + (24 - moonRise + rightMoonSet) / 4 * 3) * mPerHourSpace;
        //  3. 后一天月落
        float rightMoonSetX = (float) mMarginLR + (float) ((rightMoonSet + 24) * mPerHourSpace);
        //  3. 后一天月落之后的终点
        float rightEndX = mMarginLR + (float) (rightMoonSet + 24 + (rightMoonRise - rightMoonSet) / 4 * 1) * mPerHourSpace;

        // Event points use the primary height table and midpoints the other one, each chosen by
        // which day's X range the point falls in.
        float leftMoonSetY = getDayTopHeight(leftMoonSetX, true);
        float leftHalfY = getDayTopHeight(leftHalfX, false);
        float moonRiseY = getDayTopHeight(moonRiseX, true);
        float rightHalfY = getDayTopHeight(rightHalfX, false);
        float rightMoonSetY = getDayTopHeight(rightMoonSetX, true);

        // Segments alternate baseline to peak and peak to baseline, so the wave touches the
        // baseline at every quarter point and peaks at each event and midpoint.
        pointModels.add(new YQPointModel(leftStartX, lineDutY, leftMoonSetX, leftMoonSetY));
        pointModels.add(new YQPointModel(leftMoonSetX, leftMoonSetY, leftQuarter1X, lineDutY));
        pointModels.add(new YQPointModel(leftQuarter1X, lineDutY, leftHalfX, leftHalfY));
        pointModels.add(new YQPointModel(leftHalfX, leftHalfY, leftQuarter3X, lineDutY));
        pointModels.add(new YQPointModel(leftQuarter3X, lineDutY, moonRiseX, moonRiseY));
        pointModels.add(new YQPointModel(moonRiseX, moonRiseY, rightQuarter1X, lineDutY));
        pointModels.add(new YQPointModel(rightQuarter1X, lineDutY, rightHalfX, rightHalfY));
        pointModels.add(new YQPointModel(rightHalfX, rightHalfY, rightQuarter3X, lineDutY));
        pointModels.add(new YQPointModel(rightQuarter3X, lineDutY, rightMoonSetX, rightMoonSetY));
        pointModels.add(new YQPointModel(rightMoonSetX, rightMoonSetY, rightEndX, lineDutY));
        // Midpoints are drawn as primary windows and today's event as a secondary window, before
        // the line so mCurTopMaxY already holds the highest peak.
        drawYQActiveView(canvas, leftHalfX, true, leftHalfY);
        drawYQActiveView(canvas, moonRiseX, false, moonRiseY);
        drawYQActiveView(canvas, rightHalfX, true, rightHalfY);
        drawYQBseLine(canvas, pointModels);
    }

    /**
     * Mirror of the moonrise-only case for a day with a moonset but no moonrise: yesterday's rise,
     * today's set and tomorrow's rise are the events.
     */
    private void drawYQCurOnlyMoonSet(Canvas canvas) {
        ArrayList<YQPointModel> pointModels = new ArrayList<>();
        float lineDutY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace;
        //  0. 前一天月升之前的起点
        float leftStartX = (float) (-(24 - leftMoonRise + (leftMoonRise - leftMoonSet) / 4 * 1) * mPerHourSpace + mMarginLR);
        //  0. 前一天月升
        float leftMoonRiseX = (float) (-(24 - leftMoonRise) * mPerHourSpace + mMarginLR);
        //  1. 前一天月升到当天月落之间的等分点
        float leftQuarter1X = (float) (-(24 - leftMoonRise) + (24 - leftMoonRise + moonSet) / 4 * 1) * mPerHourSpace + mMarginLR;
        float leftHalfX = (float) (-(24 - leftMoonRise) + (24 - leftMoonRise + moonSet) / 4 * 2) * mPerHourSpace + mMarginLR;
        float leftQuarter3X = (float) (-(24 - leftMoonRise) + (24 - leftMoonRise + moonSet) / 4 * 3) * mPerHourSpace + mMarginLR;
        //  2. 当天月落
        float moonSetX = (float) mMarginLR + (float) (mPerHourSpace * moonSet);
        //  2. 当天月落到后一天月升之间的等分点
        float rightQuarter1X = mMarginLR + (float) (moonSet + (24 - moonSet + rightMoonRise) / 4 * 1) * mPerHourSpace;
        float rightHalfX = mMarginLR + (float) (moonSet + (24 - moonSet + rightMoonRise) / 4 * 2) * mPerHourSpace;
        float rightQuarter3X = mMarginLR + (float) (moonSet + (24 - moonSet + rightMoonRise) / 4 * 3) * mPerHourSpace;
        //  3. 后一天月升
        float rightMoonRiseX = (float) mMarginLR + (float) ((rightMoonRise + 24) * mPerHourSpace);
        //  3. 后一天月升之后的终点
        float rightEndX = mMarginLR + (float) (rightMoonRise + 24 + (rightMoonSet - rightMoonRise) / 4 * 1) * mPerHourSpace;

        float leftMoonRiseY = getDayTopHeight(leftMoonRiseX, true);
        float leftHalfY = getDayTopHeight(leftHalfX, false);
        float moonSetY = getDayTopHeight(moonSetX, true);
        float rightHalfY = getDayTopHeight(rightHalfX, false);
        float rightMoonRiseY = getDayTopHeight(rightMoonRiseX, true);

        pointModels.add(new YQPointModel(leftStartX, lineDutY, leftMoonRiseX, leftMoonRiseY));
        pointModels.add(new YQPointModel(leftMoonRiseX, leftMoonRiseY, leftQuarter1X, lineDutY));
        pointModels.add(new YQPointModel(leftQuarter1X, lineDutY, leftHalfX, leftHalfY));
        pointModels.add(new YQPointModel(leftHalfX, leftHalfY, leftQuarter3X, lineDutY));
        pointModels.add(new YQPointModel(leftQuarter3X, lineDutY, moonSetX, moonSetY));
        pointModels.add(new YQPointModel(moonSetX, moonSetY, rightQuarter1X, lineDutY));
        pointModels.add(new YQPointModel(rightQuarter1X, lineDutY, rightHalfX, rightHalfY));
        pointModels.add(new YQPointModel(rightHalfX, rightHalfY, rightQuarter3X, lineDutY));
        pointModels.add(new YQPointModel(rightQuarter3X, lineDutY, rightMoonRiseX, rightMoonRiseY));
        pointModels.add(new YQPointModel(rightMoonRiseX, rightMoonRiseY, rightEndX, lineDutY));
        // Same call order as the moonrise-only case: the three windows first, then the line that
        // reads mCurTopMaxY.
        drawYQActiveView(canvas, leftHalfX, true, leftHalfY);
        drawYQActiveView(canvas, moonSetX, false, moonSetY);
        drawYQActiveView(canvas, rightHalfX, true, rightHalfY);
        drawYQBseLine(canvas, pointModels);
    }


    private void drawYQLine(Canvas canvas) {
        mLinePaint.setColor(mD7LineColor);
        // The lower axis sits mYQBotLineSpace below the wave's baseline, with the same tick layout
        // as the upper horizon.
        float lineYQStartY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace + mYQBotLineSpace;
        canvas.drawLine(0, lineYQStartY, getMeasuredWidth(), lineYQStartY, mLinePaint);
        int heightText = getContext().getResources().getDimensionPixelSize(R.dimen.dp_5);
        canvas.drawLine(mMarginLR, lineYQStartY, mMarginLR, lineYQStartY - heightText, mLinePaint);
        canvas.drawLine(getMeasuredWidth() - mMarginLR, lineYQStartY, getMeasuredWidth() - mMarginLR, lineYQStartY - heightText, mLinePaint);
    }

    /**
     * Handles a day with both a moonrise and a moonset: four events (yesterday's, today's two,
     * tomorrow's) give three gaps, each with a midpoint peak, for fourteen segments and five
     * active windows.
     */
    private void drawYQNormalMoonRiseSet(Canvas canvas) {

        ArrayList<YQPointModel> pointModels = new ArrayList<>();
        float lineYQStartY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace;
        // When up, the order is yesterday's set, today's rise, today's set, tomorrow's rise;
        // otherwise it is yesterday's rise, today's set, today's rise, tomorrow's set.
        if (moonUp) {
            //  0. 前一天月落之前的起点
            float leftStartX = (float) (-(24 - leftMoonSet + (leftMoonSet - leftMoonRise) / 4 * 1) * mPerHourSpace + mMarginLR);
            //  0. 前一天月落
            float leftMoonSetX = (float) (-(24 - leftMoonSet) * mPerHourSpace + mMarginLR);
            //  1. 前一天月落到当天月升之间的等分点
            float leftQuarter1X = mMarginLR + (float) (-(24 - leftMoonSet) + (24 - leftMoonSet + moonRise) / 4) * mPerHourSpace;
            float leftHalfX = mMarginLR + (float) (-(24 - leftMoonSet) + (24 - leftMoonSet + moonRise) / 4 * 2) * mPerHourSpace;
            float leftQuarter3X = (float) (-(24 - leftMoonSet) + (24 - leftMoonSet + moonRise) / 4 * 3) * mPerHourSpace + mMarginLR;
            //  2. 当天月升
            float moonRiseX = (float) (mPerHourSpace * moonRise) + mMarginLR;
            //  2. 当天月升到月落之间的等分点
            float curQuarter1X = (float) (moonRise + (moonSet - moonRise) / 4 * 1) * mPerHourSpace + mMarginLR;
            float curHalfX = (float) (moonRise + (moonSet - moonRise) / 4 * 2) * mPerHourSpace + mMarginLR;
            float curQuarter3X = (float) (moonRise + (moonSet - moonRise) / 4 * 3) * mPerHourSpace + mMarginLR;
            //  3. 当天月落
            float moonSetX = (float) mMarginLR + (float) (mPerHourSpace * moonSet);
            //  3. 当天月落到后一天月升之间的等分点
            float rightQuarter1X = mMarginLR + (float) (moonSet + (24 - moonSet + rightMoonRise) / 4 * 1) * mPerHourSpace;
            float rightHalfX = mMarginLR + (float) (moonSet + (24 - moonSet + rightMoonRise) / 4 * 2) * mPerHourSpace;
            float rightQuarter3X = mMarginLR + (float) (moonSet + (24 - moonSet + rightMoonRise) / 4 * 3) * mPerHourSpace;
            //  4. 后一天月升
            float rightMoonRiseX = mMarginLR + (float) (rightMoonRise + 24) * mPerHourSpace;
            //  4. 后一天月升之后的终点
            float rightEndX = mMarginLR + (float) (24 + rightMoonRise + (rightMoonSet - rightMoonRise) / 4 * 1) * mPerHourSpace;

            float leftMoonSetY = getDayTopHeight(leftMoonSetX, true);
            float leftHalfY = getDayTopHeight(leftHalfX, false);
            float moonRiseY = getDayTopHeight(moonRiseX, true);
            float curHalfY = getDayTopHeight(curHalfX, false);
            float moonSetY = getDayTopHeight(moonSetX, true);
            float rightHalfY = getDayTopHeight(rightHalfX, false);
            float rightMoonRiseY = getDayTopHeight(rightMoonRiseX, true);

            pointModels.add(new YQPointModel(leftStartX, lineYQStartY, leftMoonSetX, leftMoonSetY));
            pointModels.add(new YQPointModel(leftMoonSetX, leftMoonSetY, leftQuarter1X, lineYQStartY));
            pointModels.add(new YQPointModel(leftQuarter1X, lineYQStartY, leftHalfX, leftHalfY));
            pointModels.add(new YQPointModel(leftHalfX, leftHalfY, leftQuarter3X, lineYQStartY));
            pointModels.add(new YQPointModel(leftQuarter3X, lineYQStartY, moonRiseX, moonRiseY));
            pointModels.add(new YQPointModel(moonRiseX, moonRiseY, curQuarter1X, lineYQStartY));
            pointModels.add(new YQPointModel(curQuarter1X, lineYQStartY, curHalfX, curHalfY));
            pointModels.add(new YQPointModel(curHalfX, curHalfY, curQuarter3X, lineYQStartY));
            pointModels.add(new YQPointModel(curQuarter3X, lineYQStartY, moonSetX, moonSetY));
            pointModels.add(new YQPointModel(moonSetX, moonSetY, rightQuarter1X, lineYQStartY));
            pointModels.add(new YQPointModel(rightQuarter1X, lineYQStartY, rightHalfX, rightHalfY));
            pointModels.add(new YQPointModel(rightHalfX, rightHalfY, rightQuarter3X, lineYQStartY));
            pointModels.add(new YQPointModel(rightQuarter3X, lineYQStartY, rightMoonRiseX, rightMoonRiseY));
            pointModels.add(new YQPointModel(rightMoonRiseX, rightMoonRiseY, rightEndX, lineYQStartY));
            // Windows must be drawn before drawYQBseLine so the fill top includes all five peaks.
            drawYQActiveView(canvas, leftHalfX, true, leftHalfY);
            drawYQActiveView(canvas, moonRiseX, false, moonRiseY);
            drawYQActiveView(canvas, curHalfX, true, curHalfY);
            drawYQActiveView(canvas, moonSetX, false, moonSetY);
            drawYQActiveView(canvas, rightHalfX, true, rightHalfY);
        } else {
            //  0. 前一天月升之前的起点
            float leftStartX = (float) (-(24 - leftMoonRise + (leftMoonRise - leftMoonSet) / 4 * 1) * mPerHourSpace + mMarginLR);
            //  0. 前一天月升
            float leftMoonRiseX = (float) (-(24 - leftMoonRise) * mPerHourSpace + mMarginLR);
            //  1. 前一天月升到当天月落之间的等分点
            float leftQuarter1X = (float) (-(24 - leftMoonRise) + (24 - leftMoonRise + moonSet) / 4) * mPerHourSpace + mMarginLR;
            float leftHalfX = (float) (-(24 - leftMoonRise) + (24 - leftMoonRise + moonSet) / 4 * 2) * mPerHourSpace + mMarginLR;
            float leftQuarter3X = (float) (-(24 - leftMoonRise) + (24 - leftMoonRise + moonSet) / 4 * 3) * mPerHourSpace + mMarginLR;
            //  2. 当天月落
            float moonSetX = (float) mMarginLR + (float) (mPerHourSpace * moonSet);
            //  2. 当天月落到月升之间的等分点
            float curQuarter1X = mMarginLR + (float) (moonSet + (moonRise - moonSet) / 4 * 1) * mPerHourSpace;
            float curHalfX = mMarginLR + (float) (moonSet + (moonRise - moonSet) / 4 * 2) * mPerHourSpace;
            float curQuarter3X = mMarginLR + (float) (moonSet + (moonRise - moonSet) / 4 * 3) * mPerHourSpace;
            //  3. 当天月升
            float moonRiseX = (float) (mPerHourSpace * moonRise) + mMarginLR;
            //  3. 当天月升到后一天月落之间的等分点
            float rightQuarter1X = (float) (moonRise + (24 - moonRise + rightMoonSet) / 4 * 1) * mPerHourSpace + mMarginLR;
            float rightHalfX = (float) (moonRise + (24 - moonRise + rightMoonSet) / 4 * 2) * mPerHourSpace + mMarginLR;
            float rightQuarter3X = (float) (moonRise + (24 - moonRise + rightMoonSet) / 4 * 3) * mPerHourSpace + mMarginLR;
            //  4. 后一天月落
            float rightMoonSetX = (float) (rightMoonSet + 24) * mPerHourSpace + mMarginLR;
            //  4. 后一天月落之后的终点
            float rightEndX = mMarginLR + (float) (24 + rightMoonSet + (rightMoonRise - rightMoonSet) / 4 * 1) * mPerHourSpace;

            float leftMoonRiseY = getDayTopHeight(leftMoonRiseX, true);
            float leftHalfY = getDayTopHeight(leftHalfX, false);
            float moonSetY = getDayTopHeight(moonSetX, true);
            float curHalfY = getDayTopHeight(curHalfX, false);
            float moonRiseY = getDayTopHeight(moonRiseX, true);
            float rightHalfY = getDayTopHeight(rightHalfX, false);
            float rightMoonSetY = getDayTopHeight(rightMoonSetX, true);

            pointModels.add(new YQPointModel(leftStartX, lineYQStartY, leftMoonRiseX, leftMoonRiseY));
            pointModels.add(new YQPointModel(leftMoonRiseX, leftMoonRiseY, leftQuarter1X, lineYQStartY));

            pointModels.add(new YQPointModel(leftQuarter1X, lineYQStartY, leftHalfX, leftHalfY));
            pointModels.add(new YQPointModel(leftHalfX, leftHalfY, leftQuarter3X, lineYQStartY));

            pointModels.add(new YQPointModel(leftQuarter3X, lineYQStartY, moonSetX, moonSetY));
            pointModels.add(new YQPointModel(moonSetX, moonSetY, curQuarter1X, lineYQStartY));

            pointModels.add(new YQPointModel(curQuarter1X, lineYQStartY, curHalfX, curHalfY));
            pointModels.add(new YQPointModel(curHalfX, curHalfY, curQuarter3X, lineYQStartY));

            pointModels.add(new YQPointModel(curQuarter3X, lineYQStartY, moonRiseX, moonRiseY));
            pointModels.add(new YQPointModel(moonRiseX, moonRiseY, rightQuarter1X, lineYQStartY));

            pointModels.add(new YQPointModel(rightQuarter1X, lineYQStartY, rightHalfX, rightHalfY));
            pointModels.add(new YQPointModel(rightHalfX, rightHalfY, rightQuarter3X, lineYQStartY));

            pointModels.add(new YQPointModel(rightQuarter3X, lineYQStartY, rightMoonSetX, rightMoonSetY));
            pointModels.add(new YQPointModel(rightMoonSetX, rightMoonSetY, rightEndX, lineYQStartY));

            drawYQActiveView(canvas, leftHalfX, true, leftHalfY);
            drawYQActiveView(canvas, moonSetX, false, moonSetY);
            drawYQActiveView(canvas, curHalfX, true, curHalfY);
            drawYQActiveView(canvas, moonRiseX, false, moonRiseY);
            drawYQActiveView(canvas, rightHalfX, true, rightHalfY);

        }
        drawYQBseLine(canvas, pointModels);
    }

    private void drawYQText(Canvas canvas) {
        // Labels the 00:00 and 24:00 ticks on the lower axis, then writes the high, centre and low
        // names to the left of the three dashed lines.
        float lineYQStartY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace + mYQBotLineSpace;
        mTextPaint.setColor(mTextBeColor);
        Rect botStartRect = UtilityImage.getRect(mTextPaint, "00:00");
        canvas.drawText("00:00", mMarginLR - botStartRect.width() / 2f, lineYQStartY - mMargin10, mTextPaint);

        Rect textRect2 = UtilityImage.getRect(mTextPaint, "24:00");
        canvas.drawText("24:00", getMeasuredWidth() - mMarginLR - textRect2.width() / 2f, lineYQStartY - mMargin10, mTextPaint);

        // The three label rows are at 0, 1/3 and 2/3 of the band, the same positions drawYQXuXian
        // uses.
        float lineYQMinMaxStartYCen = mSoonMoonViewH + mViewSpace + mYQTopSpace;
        float segmentY1 = (float) mYQXuXianSpace / 3;
        float lineYQMinMaxStartY = lineYQMinMaxStartYCen + segmentY1;
        //  0.高
        String high = getContext().getString(R.string.text_high);
        Rect highRect = UtilityImage.getRect(mTextPaint, high);
        // Right-aligned so each name ends mMargin10 left of the hour-0 tick; all three rows use
        // the high label's height to centre on their line.
        canvas.drawText(high, (float) mMarginLR - highRect.width() - mMargin10, lineYQMinMaxStartYCen + highRect.height() / 2f, mTextPaint);

        //  0.中
        String centre = getContext().getString(R.string.text_centre);
        Rect centreRect = UtilityImage.getRect(mTextPaint, centre);
        canvas.drawText(centre, (float) mMarginLR - centreRect.width() - mMargin10, lineYQMinMaxStartY + highRect.height() / 2f, mTextPaint);

        float segmentY2 = (float) mYQXuXianSpace / 3;
        //  0. 低
        String low = getContext().getString(R.string.text_low);
        Rect lowRect = UtilityImage.getRect(mTextPaint, low);
        canvas.drawText(low, (float) mMarginLR - lowRect.width() - mMargin10, lineYQMinMaxStartY + segmentY2 + highRect.height() / 2f, mTextPaint);

    }

    /**
     * Dashed lines go first so the wave and windows cover them, and the labels come last.
     */
    private void drawYQView(Canvas canvas) {
        drawYQLine(canvas);
        drawYQXuXian(canvas);
        // Moonrise only: after clamping, a missing set with a real rise leaves moonSet 0, and
        // yesterday's set must come after its rise.
        if (moonSet == 0 && moonRise > 0 && leftMoonSet > leftMoonRise) {
            //当天只有月升
            drawYQCurOnlyMoonRise(canvas);
        } else if (leftMoonRise > leftMoonSet && moonRise == 0 && moonSet > 0) {
            //当天只有月落
            drawYQCurOnlyMoonSet(canvas);
        } else {
            //月升月落的正常分布计算
            drawYQNormalMoonRiseSet(canvas);
        }
        drawYQText(canvas);
    }

    /**
     * 绘制高、中、低三条虚线
     */
    private void drawYQXuXian(Canvas canvas) {
        // Top line at the band's top, the others 1/3 and 2/3 down; the band's bottom is the wave's
        // baseline and has no dashed line.
        float yqMinMaxStartY = mSoonMoonViewH + mViewSpace + mYQTopSpace;
        float segmentY1 = (float) mYQXuXianSpace / 3;
        // E.g. with the band starting at Y 680 and 90 px tall, the lines sit at 680, 710 and 740,
        // and the baseline is 770.
        float lineYQMinMaxStartY = yqMinMaxStartY + segmentY1;
        float segmentY2 = (float) mYQXuXianSpace / 3;
        float lineYQMinStartY = lineYQMinMaxStartY + segmentY2;
        //  0.上面
        drawYQXuXian(canvas,
                mMarginLR, yqMinMaxStartY,
                getMeasuredWidth() - mMarginLR, yqMinMaxStartY);
        //  0.中间
        drawYQXuXian(canvas,
                mMarginLR, lineYQMinMaxStartY,
                getMeasuredWidth() - mMarginLR, lineYQMinMaxStartY);
        //  0.下面
        drawYQXuXian(canvas,
                mMarginLR, lineYQMinStartY,
                getMeasuredWidth() - mMarginLR, lineYQMinStartY);
    }

    /**
     * 绘制一条虚线
     */
    private void drawYQXuXian(Canvas canvas, float startDutX, float startDutY, float endDutX, float endDutY) {
        // A new paint and path are built for each line; the dash pattern is 5 px drawn then 10 px
        // skipped, starting with a dash.
        Paint xuePaint = new Paint();
        xuePaint.setStyle(Paint.Style.STROKE);
        xuePaint.setColor(mD7LineColor);

        xuePaint.setStrokeWidth(mLineWidth);
        DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 10}, 0);
        xuePaint.setPathEffect(pathEffect);

        Path xuePath = new Path();
        xuePath.moveTo(startDutX, startDutY);
        xuePath.lineTo(endDutX, endDutY);
        xuePath.close();
        canvas.drawPath(xuePath, xuePaint);
    }

    /**
     * 获得前一天曲线的顶点高度
     */
    private float getLeftDayTopHeight(boolean primary) {
        //宜忌曲线的基础高度
        float startControlDutY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace;
        float one3 = mYQXuXianSpace * 1f / 3;
        float two3 = mYQXuXianSpace * 2f / 3;
        float one = mYQXuXianSpace * 1f;
        float one12 = mYQXuXianSpace * 1f / 6;
        // Primary peaks: 3 stars rise the full band (top line), 2 rise 2/3 (middle line), 1 rises
        // 1/3 (lower line), 0 rises 1/6. With a 90 px band these lifts are 90, 60, 30 and 15.
        if (primary) {
            if (mLeftStar == 3) {
                return startControlDutY - one;
            } else if (mLeftStar == 2) {
                return startControlDutY - two3;
            } else if (mLeftStar == 1) {
                return startControlDutY - one3;
            } else if (mLeftStar == 0) {
                return startControlDutY - one12;
            }
        } else {
            // Secondary peaks: 3 or 2 stars rise the full band, 1 rises 2/3 and 0 rises 1/3.
            if (mLeftStar == 3 || mLeftStar == 2) {
                return startControlDutY - one;
            } else if (mLeftStar == 1) {
                return startControlDutY - two3;
            } else if (mLeftStar == 0) {
                return startControlDutY - one3;
            }
        }
        // A rating outside 0–3 returns 0, the top edge of the view.
        return 0;
    }

    private float getCurDayTopHeight(boolean primary) {
        //宜忌曲线的基础高度
        float startControlDutY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace;
        float one3 = mYQXuXianSpace * 1f / 3;
        float two3 = mYQXuXianSpace * 2f / 3;
        float one = mYQXuXianSpace * 1f;
        float one12 = mYQXuXianSpace * 1f / 6;
        if (primary) {
            if (mCurStar == 3) {
                return startControlDutY - one;
            } else if (mCurStar == 2) {
                return startControlDutY - two3;
            } else if (mCurStar == 1) {
                return startControlDutY - one3;
            } else if (mCurStar == 0) {
                return startControlDutY - one12;
            }
        } else {
            if (mCurStar == 3 || mCurStar == 2) {
                return startControlDutY - one;
            } else if (mCurStar == 1) {
                return startControlDutY - two3;
            } else if (mCurStar == 0) {
                return startControlDutY - one3;
            }
        }
        return 0;
    }

    private float getRightDayTopHeight(boolean primary) {
        //宜忌曲线的基础高度
        float startControlDutY = mSoonMoonViewH + mViewSpace + mYQTopSpace + mYQXuXianSpace;
        float one3 = mYQXuXianSpace * 1f / 3;
        float two3 = mYQXuXianSpace * 2f / 3;
        float one = mYQXuXianSpace * 1f;
        float one12 = mYQXuXianSpace * 1f / 6;
        if (primary) {
            if (mRightStar == 3) {
                return startControlDutY - one;
            } else if (mRightStar == 2) {
                return startControlDutY - two3;
            } else if (mRightStar == 1) {
                return startControlDutY - one3;
            } else if (mRightStar == 0) {
                return startControlDutY - one12;
            }
        } else {
            if (mRightStar == 3 || mRightStar == 2) {
                return startControlDutY - one;
            } else if (mRightStar == 1) {
                return startControlDutY - two3;
            } else if (mRightStar == 0) {
                return startControlDutY - one3;
            }
        }
        return 0;
    }


    /**
     * 获取Y值
     */
    private float getDayTopHeight(float x, boolean primary) {
        // Picks the day by pixel X; with a 1080 px width and 90 px margin, X below 90 is
        // yesterday, above 990 tomorrow, and anything in between today.
        if (x < mMarginLR) {
            return getLeftDayTopHeight(primary);
        } else if (x > getMeasuredWidth() - mMarginLR) {
            return getRightDayTopHeight(primary);
        } else {
            return getCurDayTopHeight(primary);
        }
    }

    private int getStar(int year, int month, int day) {
        // Converts the date to the model's chineseMonth and chineseDay and returns the star field
        // of the day model found for them.
        YQNLModel yqnlModel = YQCalendarUtils.getNLModel(year, month, day);
        return YQUtils.getYQDayModel(yqnlModel.chineseMonth, yqnlModel.chineseDay).star;
    }

    /**
     * 先计算日出日落
     * 先计算前一天的，然后计算中间的，然后再计算后一天的，再绘制曲线
     */
    private void initData() {
        // Sun and moon times are computed off the UI thread; postInvalidate is the redraw request
        // that may be called from a worker thread. Draw waits while this thread writes the times
        // and otherwise uses whatever times the fields already hold.
        new Thread(() -> {
            // Every geohash decode and the three date lookups run on this new thread, one per
            // setData call.
            double[] decode = Geohash.decode(mGeoHash);
            // Yesterday runs first, then today, then tomorrow, all under the lock that draw takes,
            // so a draw never sees the sides from different runs.
            synchronized (textMap) {
                dealLeftTime(decode);
                dealCenterTime(decode);
                dealRightTime(decode);
            }
            // Requests a redraw once all three days are filled in, so the chart picks up the new
            // hours.
            postInvalidate();
        }).start();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Until setData has run there is nothing to plot; before the worker finishes, the hour
        // fields hold 0 or values from an earlier date.
        if (mDate == null || mGeoHash == null) {
            return;
        }
        // Holds the same lock as the worker so a half-updated set of hours is never drawn.
        synchronized (textMap) {
            drawSunMoonView(canvas);
            drawYQView(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the size the parent gives and derives the layout from it; drawing before this call
        // would use a zero scale.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        Log.e("onMeasure", "viewHeight: " + viewHeight);
        // Spreads 24 hours across the width between the two margins.
        mPerHourSpace = (viewWidth - 2 * (float) mMarginLR) / 24;

        // The upper half is the sun and moon section; the lower half holds the band, the axis gap
        // and the label area.
        mSoonMoonViewH = viewHeight / 2;
        // Whatever height remains after the fixed gaps becomes the band: a 1200 px view with 60,
        // 30 and 240 px gaps gives 600 - 330 = 270; a view shorter than twice the gaps makes it
        // negative and turns the peaks downward.
        mYQXuXianSpace = mSoonMoonViewH - mYQTopSpace - mYQBotLineSpace - mYQBotTextSpace;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setData(int year, int month, int day, String geohash, int curStar) {
        // Zero-pads month and day, so year Y, month 3, day 7 gives "Y-03-07"; this has to match
        // the format of mCurDate and of the date helper's output.
        mDate = year + "-" + (month < 10 ? "0" + month : String.valueOf(month)) + "-" + (day < 10 ? "0" + day : String.valueOf(day));
        mGeoHash = geohash;
        mCurStar = curStar;
        // Yesterday's and tomorrow's ratings are computed here on the caller's thread, unlike the
        // rise and set hours.
        String leftDate = UtilityDateTime.nDaysAfterOneDateString(mDate, -1);
        String[] strings = leftDate.split("-");
        mLeftStar = getStar(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]));

        String rightDate = UtilityDateTime.nDaysAfterOneDateString(mDate, 1);
        strings = rightDate.split("-");
        mRightStar = getStar(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]));
        // Clears the highest-peak record so the new date's fill top is measured afresh.
        mCurTopMaxY = 0;
        // Starts the background computation; the view redraws when it finishes.
        initData();
    }
}
