/*
 * Draws an interactive tide chart for one day, or two days when the data is 48-hour, with time in
 * 5-minute slots along x and tide height along y. Each onDraw paints four layers in order: the
 * background with sunrise and sunset marks, the axes with a height scale, the tide curve with its
 * high and low points, and a crosshair at the selected time. Horizontal drags move that time, and
 * each redraw sends the point under the crosshair to the supplied Handler. Long-press vertical
 * drags in the right-hand strip shift a height offset that moves the scale, and tapping the box
 * below that strip resets it. Layout bounds are set once in init and scale factors on each onDraw,
 * and the private draw helpers read both, plus the canvas field, so they only work when called
 * from onDraw.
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
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ChineseCalendarGB;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.abp.tideweather.tidev2.util.UtilityImage;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.PaintUtils;
import com.valvoro.util.SendMessageUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.bitmap.BitmapUtils;
import com.valvoro.util.system.DensityUtils;
import com.fenvirio.dialog.GoSeaDialog;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.pref.MyPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * All drawing shares one mapping: a slot index s maps to x = xstart + s * everyMinutePx, and a
 * height h maps to y = yend - yendP - (h - waveMark[0]) * 100 * everyTidePx, so y grows downward
 * as h falls.
 */
public class YQTidesView extends View {
    /**
     * Message codes passed to SendMessageUtil: CHANGE_TIME when a real tide point is sent,
     * CHANGE_TIME2 when only a minute count is sent because there is no fishing-spot data.
     */
    public static final int CHANGE_TIME = 99;
    public static final int CHANGE_TIME2 = 100;
    String tag = "YQTidesView";
    Context context;
    TidesViewData tidesData;
    /**
     * Set by the long-press runnable only while the finger is still down; ACTION_UP always clears
     * it.
     */
    public boolean DottedlineFlag;
    Paint rpaint, paint2, markpaint, crossLinePaint, linePaint, crossLinePaint2, strockpaint,
            tideLinepaint;
    Paint tidepaint;
    boolean isTideClick;
    RectF benchmarkRec, benchmarkRec2;
    Handler handler;
    /**
     * Crosshair time in minutes from the start of today. It starts at the current time of day, and
     * drags clamp it to 0..1440, or to 0..2880 for 48-hour data.
     */
    private int timeX;// 时间点
    /**
     * Pixel bounds set in init: the chart spans xstart..xend, xendP is the gap before the right
     * scale strip, yend is the baseline above the time labels, yendP is a band kept free above the
     * baseline, and ystart is the top margin.
     */
    int xstart, xend, ystart, yend, xendP, yendP;
    /**
     * Despite its name, onDraw sets this to pixels per 5-minute slot: the chart width divided by
     * 288 slots, or by 576 for two days.
     */
    private float everyMinutePx;// 每分钟多少象素
    /**
     * Pixels per 0.01 of height, so everyTidePx * 100 is the pixel size of one whole height unit.
     */
    private float everyTidePx;// 高度数据
    /**
     * Returned from onTouchEvent. It is false only when an ACTION_DOWN lands below the chart area,
     * so the view does not take the rest of that gesture.
     */
    public boolean flag = true;
    //基准
    public float benchmark = 0;
    /**
     * View-local touch positions. The "before" values are moved up to the "after" values after
     * each applied step, so every move applies only its own delta.
     */
    private float beforeX;
    private float afterX;
    private float beforeY;
    private float afterY;
    // 1=赶海，其他=渔潮
    private int mType;
    /**
     * Set at the start of onDraw and used by every draw helper, so it only refers to a usable
     * canvas during a draw pass.
     */
    Canvas canvas;
    /**
     * Stays 0 until the first ACTION_MOVE and is then 1 for the life of the view; it is forwarded
     * with every crosshair message.
     */
    private int touchInt;
    /**
     * Sum of vertical long-press drags, each counted twice, from which benchmark is derived.
     * ACTION_UP does not reset it, so a new drag continues from the earlier sum.
     */
    float moveY;
    /**
     * Scale of the map height against a 550-pixel reference; the peak dots have radius 4 * ratioH,
     * so a 550-pixel map gives 4 px.
     */
    float ratioH;
    // 是否已初始化钓鱼点数据
    private boolean isInit;
    // 钓鱼点的时间值
    private int mEditTime;
    // 前置预留分钟
    private final int yuShu;
    /**
     * Height threshold for the mType 1 highlight and badge: 2.5, 2.0 or 1.5 depending on the tide
     * name of the date.
     */
    private final float mGHHeight;
    private Bitmap mGHBitmap;//赶海图标
    /**
     * Hit area of the badge drawn by drawGHText, read in ACTION_DOWN. It is null whenever the
     * badge was not drawn on the last pass.
     */
    private Rect mClickGHRect;//赶海图标Rect

    /**
     * Assigns context and tidesData before calling init, because init reads both to build paints
     * and layout bounds.
     */
    public YQTidesView(Context context, TidesViewData tidesData, Handler handler, int type) {
        super(context);
        touchInt = 0;
        moveY = 0;
        timeX = nowTime();
        flag = true;
        // The tide name is compared with localized strings, so any name that matches neither the
        // spring nor the middle string falls through to the 1.5 threshold.
        String tideName = new ChineseCalendarGB().getTideName(context, tidesData.getTideDate());
        // 大潮
        if (context.getString(R.string.Weather_MonthTide_Spring).equals(tideName)) {
            mGHHeight = 2.5f;
            // 中潮
        } else if (context.getString(R.string.Weather_MonthTide_Middle).equals(tideName)) {
            mGHHeight = 2.0f;
            // 小潮
        } else {
            mGHHeight = 1.5f;
        }
        // 钓鱼安排
        String fID = tidesData.getFishingSpots().getLatlng();
        if (TextUtils.isEmpty(fID)) {
            fID = tidesData.getFishingSpots().getGeohash();
        }
        if (DBFishPointHelper.getInstance().isCollected(fID)) {
            // 钓鱼点安排时间
            mEditTime = MyPreferences.getTideEditTime(fID);
        }

        // Computed after mEditTime is final for this view, so a spot that is not collected gives
        // yuShu 0 and no shift.
        yuShu = mEditTime % 5;


        this.context = context;
        this.tidesData = tidesData;
        this.handler = handler;
        this.mType = type;
        // Float division keeps the fraction: a 660-pixel map gives 1.2, so dots have radius 4.8.
        ratioH = (float) tidesData.getTidesMapHeight() / 550;
        String nowData = tidesData.getTideDate();
        Log.i(tag, "----nowData:" + nowData);
        init();
    }

    public void setType(int type) {
        this.mType = type;
    }

    private boolean isLongClick;
    private boolean isMoved;
    private int mCounter;
    private boolean isReleased;
    /**
     * Each ACTION_DOWN in the scale strip increments mCounter and posts this runnable. Only the
     * run that brings mCounter to 0 or below with no movement counts as a long press. If two downs
     * are posted close together, the first run sees the counter still above 0 and clears the
     * long-press state.
     */
    private final Runnable mLongPressRunnable = () -> {
        if (--mCounter <= 0 && !isMoved) {
            performLongClick();
            Log.i(tag, "长按拉--->>>");
            isLongClick = true;
            // isReleased is set on ACTION_DOWN and cleared on ACTION_UP, so true here means the
            // finger is still down.
            if (isReleased) {
                DottedlineFlag = true;// 为true时可以移动
                invalidate();
            }
        } else {
            isLongClick = false;
            DottedlineFlag = false;
            invalidate();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        flag = true;
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // Screen y below which a touch counts as outside the chart: the baseline plus the top
        // offset from getTopanddateH().
        float flagY = (float) (yend + tidesData.getTopanddateH());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //拦截父视图手势
                getParent().requestDisallowInterceptTouchEvent(true);
                beforeX = event.getX();
                beforeY = event.getY();
                //点击事件
                if (mClickGHRect != null) {
                    // A tap on the badge opens the dialog and breaks early, so it neither resets
                    // the offset nor starts a drag, and flag stays true.
                    if (mClickGHRect.contains((int) beforeX, (int) beforeY)) {
                        showGHDialog();
                        break;
                    }
                }

                flag = rawY < flagY;
                // benchmarkRec2 is the bottom-right box from the last drawXYAxis. rawY is shifted
                // back by the same top offset so it is compared in the box's own coordinates.
                if (benchmarkRec2 != null && benchmarkRec2.contains(rawX,
                        rawY - tidesData.getTopanddateH())) {
                    benchmark = 0;
                    flag = true;
                    invalidate();
                }
                // Right-hand scale strip above the baseline band. The axis comparison uses afterX
                // and afterY left from the previous event, since they are not yet updated for this
                // down.
                if (rawY < (yend + yendP) && rawX > (xend + xendP)) {
                    if (Math.abs(afterY - beforeY) > Math.abs(afterX - beforeX)) {
                        mCounter++;
                        isReleased = true;
                        Log.i(tag, "mLongPressRunnable=====");
                        // The 50 ms delay gives the runnable a short window. A second down posted
                        // within it raises mCounter again, so the earlier run does not count as a
                        // long press.
                        postDelayed(mLongPressRunnable, 50);
                    }
                }

                // Marks a possible tap on the chart; a horizontal move over 20 px cancels it, and
                // ACTION_UP clears it.
                if (rawY < flagY && rawX < xend) {
                    isTideClick = true;

                }
                // Resets afterX to the down position so the first move's delta is measured from
                // here.
                afterX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                touchInt = 1;
                if (rawY < flagY && rawX < xend) {

                    // Horizontal drag inside the chart: the pixel delta since the last step moves
                    // the crosshair time.
                    afterX = event.getX();
                    float moveX = afterX - beforeX;
                    if (Math.abs(moveX) > 20) {
                        // 移动了不触发点击
                        isTideClick = false;
                    }
                    // Converts the time to slots, adds the drag in slot units and converts back to
                    // minutes, snapping to a 5-minute boundary. Example: timeX 602 gives slot 120;
                    // with 2 px per slot and a 10 px drag, (240 + 10) / 2 = 125 slots, so 625
                    // minutes.
                    int tempNum = (int) (((getTimeX() / 5) * everyMinutePx + moveX) / everyMinutePx * 5);
                    if (tempNum < 0)
                        tempNum = 0;
                    // The upper clamp is one day of minutes, or two days for 48-hour data,
                    // matching the slot count used in onDraw.
                    if (tidesData.is48h()) {
                        setTimeX(tempNum > 1440 * 2 ? 1440 * 2 : tempNum);
                    } else {
                        setTimeX(tempNum > 1440 ? 1440 : tempNum);
                    }
                    beforeX = afterX;
                    invalidate();
                }
                // Vertical drag in the scale strip, applied only after a long press and only while
                // vertical motion exceeds horizontal motion.
                if (isLongClick && rawY < (yend + yendP) && rawX > (xend + xendP)) {
                    if (Math.abs(afterY - beforeY) > Math.abs(afterX - beforeX)) {
                        float ySub = (afterY - beforeY);
                        // The drag is doubled so the scale moves twice as fast as the finger.
                        moveY = moveY + ySub * 2;
                        Log.i(tag, "--------移动y轴------------move:" + ySub);
                        // Converts pixels to height units. Example: everyTidePx 1.5 gives 150 px
                        // per unit, so a moveY of 45 gives 0.3.
                        benchmark = (moveY / (everyTidePx * 100));
                        BigDecimal b = new BigDecimal(benchmark);
                        // HALF_UP at scale 1 keeps the offset in tenths. BigDecimal is built from
                        // the exact binary value of the float, so results near a .x5 boundary
                        // follow that value.
                        benchmark = b.setScale(1, RoundingMode.HALF_UP).floatValue();
                        beforeY = afterY;
                        Log.i(tag, "--------移动y轴------------");
                        invalidate();
                    }
                }
                // Stores this event's y so the next move, or the next down's axis test, measures
                // from it.
                afterY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Ends every gesture state, redraws without the long-press state and releases the
                // parent.
                isTideClick = false;
                DottedlineFlag = false;
                isReleased = false;
                isLongClick = false;
                isMoved = false;
                invalidate();
                //释放拦截父视图手势
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return flag;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        if (tidesData.is48h()) {
            // 288 five-minute slots make one day, so two days use 576.
            everyMinutePx = (float) (xend - xstart) / (288 * 2);
        } else {
            everyMinutePx = (float) (xend - xstart) / 288;
        }

        // Uses waveMark[0] as the bottom of the height scale and waveMark[4] as its top. Example:
        // a 300 px band over a range of 3 gives 300 / 300 = 1 px per 0.01.
        everyTidePx = ((float) (yend - yendP - ystart))
                / ((tidesData.getWaveMark()[4] - tidesData.getWaveMark()[0]) * 100);
        drawBg();
        drawXYAxis();// x,y 轴线
        // The curve and peaks are drawn only when the fishing-spot data is present and valid.
        if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue())
            addTides();// tide curve waves
        drawCrosswire();// 十字准心
    }

    private void drawBg() {
        // The background fill covers the chart and the gap before the scale strip at full map
        // height; drawXYAxis paints over parts of it.
        markpaint.setColor(getResources().getColor(R.color.newtides_fish_bg2));
        benchmarkRec = new RectF();
        benchmarkRec.top = 0;
        benchmarkRec.bottom = tidesData.getTidesMapHeight();
        benchmarkRec.left = 0;
        benchmarkRec.right = xend + xendP;
        canvas.drawRect(benchmarkRec, markpaint);

        // If the sun data is missing or not positive, sunset defaults to hour 24 and sunrise to
        // hour 0, placing the icons at the chart's right and left ends.
        double sunSet = 24;
        if (tidesData.getSunMoonTime().getSunSet()[0] > 0) {
            sunSet = tidesData.getSunMoonTime().getSunSet()[0];
        }

        double sumRise = 0;
        if (tidesData.getSunMoonTime().getSunRise()[0] > 0) {
            sumRise = tidesData.getSunMoonTime().getSunRise()[0];
        }

        int iSumRise = UtilityDateTime.doubleToMinute(sumRise);
        int iSunSet = UtilityDateTime.doubleToMinute(sunSet);
        //当天日落
        float sunSetX = (int) (iSunSet / 5 * everyMinutePx) + xstart;
        //当天日出
        float sumRiseX = (int) (iSumRise / 5 * everyMinutePx) + xstart;
        Paint p = PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.newtides_low_rect), context.getResources().getDimension(R.dimen.size_12));
        Bitmap bit = BitmapUtils.getRatioBitmap(R.drawable.tide_runset, 1f, context);
        Bitmap bit2 = BitmapUtils.getRatioBitmap(R.drawable.tide_sunrise, 1f, context);
        // Both icons are centred on their x using the sunset bitmap's width, and they sit on the
        // baseline.
        float rsk = sumRiseX - bit.getWidth() / 2.0f;
        float ssk = sunSetX - bit.getWidth() / 2.0f;

        canvas.drawBitmap(bit2, rsk, yend - bit2.getHeight(), p);
        canvas.drawBitmap(bit, ssk, yend - bit.getHeight(), p);

        String dTimeSunSet = UtilityDateTime.doubleToHourNoNegative(tidesData.getSunMoonTime().getSunSet()[0]);
        String dTimeSumRist = UtilityDateTime.doubleToHourNoNegative(tidesData.getSunMoonTime().getSunRise()[0]);

        Rect rect = UtilityImage.getRect(p, dTimeSunSet);
        // If the text is shorter than the icon, the baseline is raised by half the height
        // difference so the label is centred beside the icon.
        float ty = yend;
        if (rect.height() < bit.getHeight()) {
            ty = yend - (float) (bit.getHeight() - rect.height()) / 2;
        }
        canvas.drawText(dTimeSunSet, ssk + bit.getWidth(), ty, p);
        canvas.drawText(dTimeSumRist, rsk + bit2.getWidth(), ty, p);

        // The second day's sun marks use tomorrow's times, offset by 288 slots.
        if (tidesData.is48h()) {
            double sunSet2 = 24;
            if (tidesData.getTomorrowSunMoonTime().getSunSet()[0] > 0) {
                sunSet2 = tidesData.getTomorrowSunMoonTime().getSunSet()[0];
            }

            double sumRise2 = 0;
            if (tidesData.getTomorrowSunMoonTime().getSunRise()[0] > 0) {
                sumRise2 = tidesData.getTomorrowSunMoonTime().getSunRise()[0];
            }
            //第二天日升
            int iSumRise2 = UtilityDateTime.doubleToMinute(sumRise2);
            //第二天日落
            int iSunSet2 = UtilityDateTime.doubleToMinute(sunSet2);
            // Example: a tomorrow sunset at 1080 minutes is slot 216 + 288 = 504 from xstart.
            float sunSetX2 = (int) ((iSunSet2 / 5 + 288) * everyMinutePx) + xstart;
            float sumRiseX2 = (int) ((iSumRise2 / 5 + 288) * everyMinutePx) + xstart;
            float rs2 = sumRiseX2 - bit.getWidth() / 2.0f;
            float rs3 = sunSetX2 - bit.getWidth() / 2.0f;
            // Unlike today's marks, tomorrow's icons and times are drawn only when the
            // fishing-spot data is valid.
            if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
                canvas.drawBitmap(bit2, rs2, yend - bit2.getHeight(), p);
                canvas.drawBitmap(bit, rs3, yend - bit.getHeight(), p);
            }

            String dTimeSunSet2 = UtilityDateTime.doubleToHourNoNegative(tidesData.getTomorrowSunMoonTime().getSunSet()[0]);

            String dTimeSumRise2 = UtilityDateTime.doubleToHourNoNegative(tidesData.getTomorrowSunMoonTime().getSunRise()[0]);
            float ty2 = yend;
            if (rect.height() < bit.getHeight()) {
                ty2 = yend - (float) (bit.getHeight() - rect.height()) / 2;
            }
            if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
                canvas.drawText(dTimeSunSet2, rs3 + bit.getWidth(), ty2, p);
                canvas.drawText(dTimeSumRise2, rs2 + bit2.getWidth(), ty2, p);
            }
        }
    }

    private void drawXYAxis() {
        if (canvas != null) {
            // Label spacing divides the chart width evenly among the time marks, so n marks give n
            // - 1 gaps.
            float xStep = (float) (xend - xstart) / (tidesData.getTimeMark().length - 1);
            markpaint.setColor(getResources().getColor(R.color.newtides_click_bg));
            benchmarkRec = new RectF();
            benchmarkRec.top = 0;
            benchmarkRec.bottom = yend;
            // Right scale strip, from the gap after xend to the map's right edge and down to the
            // baseline.
            benchmarkRec.left = xend + xendP;
            benchmarkRec.right = tidesData.getTidesMapWidth();
            canvas.drawRect(benchmarkRec, markpaint);
            int tagLen = DensityUtils.dip2px(context, 5);// 标记线的长度5dp

            markpaint.setColor(getResources().getColor(R.color.newtides_click_bg));
            linePaint.setColor(getResources().getColor(R.color.black));
            canvas.drawLine(0, yend, xend + xendP, yend, linePaint);

            // Bottom band under the baseline that holds the time labels.
            benchmarkRec = new RectF();
            benchmarkRec.top = yend;
            benchmarkRec.bottom = tidesData.getTidesMapHeight();
            benchmarkRec.left = 0;
            benchmarkRec.right = xend + xendP;
            canvas.drawRect(benchmarkRec, markpaint);

            markpaint.setAlpha(0);
            markpaint.setColor(getResources().getColor(R.color.newtides_text_mark));
            // X轴
            for (int i = 0; i < tidesData.getTimeMark().length; i++) {// 时间数量
                // Even marks get a full-length tick and a label centred under it; odd marks get a
                // half-length tick and no label.
                if (i % 2 == 0) {
                    Rect rect = UtilityImage.getRect(markpaint, tidesData.getTimeMark()[i]);
                    canvas.drawLine(xstart + xStep * i, yend, xstart + xStep * i, yend + tagLen, linePaint);
                    float markx = xstart + xStep * i - rect.width() / 2.0f;
                    canvas.drawText(tidesData.getTimeMark()[i], markx, yend + tagLen * 1.5f + rect.height(), markpaint);
                } else {
                    canvas.drawLine(xstart + xStep * i, yend, xstart + xStep * i, yend + tagLen / 2.0f, linePaint);
                }
            }

            //每格刻度值
            float maxY = (float) (tidesData.getWaveMark()[4] - tidesData.getWaveMark()[0]) / 4;
            float mHigh;
            float mH;
            // In metres the step is rounded up to a multiple of 0.5: 0.8 gives (int)(1.6) * 0.5 +
            // 0.5 = 1.0, while 1.5 stays as it is.
            if (UnitsUtil.getInstance().getHeightUnits().equals("m")) {
                mHigh = maxY;
                if (maxY % 0.5f != 0)
                    mHigh = (int) (maxY / 0.5f) * 0.5f + 0.5f;

                mH = mHigh;
            } else {
                // In other units the step is converted and rounded up to 0.5 in that unit. FTtoM
                // turns it back, so mHigh is the label step and mH is the same step in the chart's
                // height unit used for placing marks.
                mHigh = StringUtils.toFloat(UnitsUtil.getInstance().getHeight(maxY + ""));
                float i = mHigh;
                if (i % 0.5f != 0)
                    mHigh =   (int) (i / 0.5f) * 0.5f + 0.5f;

                mH = (float) UnitsUtil.getInstance().FTtoM(mHigh);
            }

            markpaint.setColor(getResources().getColor(R.color.black));

            // A sample label measured once to get a text height for vertically centring every
            // scale label.
            Rect rect = UtilityImage.getRect(markpaint, "8.0");
            // Y轴
            for (int i = -100; i < 100; i++) {
                // The offset moves every mark down by its pixel size. Example: benchmark 0.3 at
                // 150 px per unit moves the labels 45 px.
                float mMovermarky = benchmark * everyTidePx * 100;

                float markeY = ((float) (yend - yendP) - (mH * i - tidesData.getWaveMark()[0]) * everyTidePx * 100) + mMovermarky;
                // A second, unlabelled tick half a step below each labelled mark.
                float markeY2 = (float) ((yend - yendP) - (mH * (i - 0.5) - tidesData.getWaveMark()[0]) * everyTidePx * 100.0 + mMovermarky);

                float marky = mHigh * i;
                // The zero mark gets a filled triangle pointing left at the chart instead of a
                // plain tick; linePaint is returned to stroke afterwards.
                if (marky == 0) {
                    Path path = new Path();
                    path.moveTo(xend + xendP, markeY);// 此点为多边形的起点
                    path.lineTo(xend + xendP + 14, markeY - 12);
                    path.lineTo(xend + xendP + 14, markeY + 12);
                    path.close(); // 使这些点构成封闭的多边形
                    // Marks within 20 px of the baseline are skipped so they do not collide with
                    // the bottom box.
                    if (markeY < yend - 20) {// 避免显示重叠
                        // 指针
                        linePaint.setStyle(Paint.Style.FILL);
                        canvas.drawPath(path, linePaint);
                        linePaint.setStyle(Paint.Style.STROKE);
                        canvas.drawText(String.valueOf(marky), xend + xendP + 20, markeY + rect.height() / 2.0f, markpaint);
                    }
                    if (markeY2 < yend - 20) {// 避免显示重叠
                        // 指针二
                        canvas.drawLine(xend + xendP, markeY2, xend + xendP + 5, markeY2, linePaint);
                    }
                } else {
                    if (markeY < yend - 20) {// 防止文字重叠
                        // 指针
                        canvas.drawLine(xend + xendP, markeY, xend + xendP + 5, markeY, linePaint);
                        canvas.drawText(String.valueOf(marky), xend + xendP + 20, markeY + rect.height() / 2.0f, markpaint);
                    }
                    if (markeY2 < yend - 20) {// 防止文字重叠
                        // 指针二
                        canvas.drawLine(xend + xendP, markeY2, xend + xendP + 5, markeY2, linePaint);
                    }
                }
            }

            //底部高度
            Paint p = PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.newtides_fish_bg2), markpaint.getTextSize());
            // benchmarkRec2 is the tap target that onTouchEvent uses to reset the offset.
            benchmarkRec2 = new RectF();
            benchmarkRec2.top = yend;
            benchmarkRec2.bottom = tidesData.getTidesMapHeight();
            benchmarkRec2.left = xend + xendP;
            benchmarkRec2.right = tidesData.getTidesMapWidth();
            canvas.drawRect(benchmarkRec2, p);

            markpaint.setColor(getResources().getColor(R.color.white));
            // Shows the current offset through UnitsUtil, centred in the box horizontally and
            // vertically.
            String length = UnitsUtil.getInstance().getLength(benchmark);
            Rect rect2 = UtilityImage.getRect(p, length);
            float f = benchmarkRec2.left + (benchmarkRec2.right - benchmarkRec2.left - rect2.width()) / 2;
            float f2 = benchmarkRec2.top + (benchmarkRec2.bottom - benchmarkRec2.top - rect2.height()) / 2 + rect2.height();
            canvas.drawText(length, f, f2, markpaint);
        }
    }

    /**
     * Builds one polyline through all tide points, plus lists of highlight segments. A segment
     * closes when its condition stops holding, so one day can yield several separate runs.
     */
    private void addTides() {
        Path path = new Path();
        //钓鱼点的数据
        TideResult result = tidesData.getResultAll();
        //是否初始化钓鱼点数据
        if (!isInit) {
            // Applies the spot's edit time to the data once, before the first point is read.
            isInit = true;
            tidesData.resetMinute(mEditTime, tidesData.is48h());
        }
        boolean isStartPath = false;
        //渔潮线合集
        List<Path> fishPaths = new ArrayList<>();
        Path fishPath = new Path();
        boolean isStartFishPath = false;
        boolean isIngFishPath = false;
        boolean isIngGHPath = false;
        boolean isStartGHPath = false;
        //赶海线合集
        List<Path> ghPaths = new ArrayList<>();
        Path ghPath = new Path();
        //潮线折线
        if (result != null) {
            int i = 0;
            for (TidePoint point : result.getTidePoints()) {
                //因为防止预留第一个或者最后一个点可能没有
                double x;
                // With a negative edit time that is not a multiple of 5, the first point is
                // skipped but i still advances, so the remaining points keep their slot positions.
                if (mEditTime < 0 && yuShu != 0 && i == 0) {
                    //跳过第一个点
                    i++;
                    continue;
                } else if (mEditTime > 0 && yuShu != 0
                        && i == result.getTidePoints().size() - 1) {
                    //去除最后一个点
                    continue;
                } else if (i >= 289) {
                    x = xstart + (everyMinutePx * (i - 1)) + (yuShu * everyMinutePx) / 5;
                } else {
                    // Example: with yuShu 3 and 2 px per slot, every point moves 3 * 2 / 5 = 1.2
                    // px right.
                    x = xstart + (everyMinutePx * i) + (yuShu * everyMinutePx) / 5;
                }
                float tempY = (float) (yend - yendP - (point.getHeight() - tidesData.getWaveMark()[0]) * 100 * everyTidePx);
                // 潮线
                if (!isStartPath) {
                    isStartPath = true;
                    path.moveTo((float) x, tempY);
                } else {
                    path.lineTo((float) x, tempY);
                }

                //渔潮切割
                int curHour = (int) Math.floor(point.getMinuts() / 60.0);
                if (tidesData.is48h() && i >= 289) {
                    // Tomorrow's hours follow today's 24.
                    curHour += 24;
                }
                // Hours at level 7 or above extend the current highlight run. A lower level, or an
                // hour past the end of the array, closes it.
                if (tidesData != null && tidesData.getFishLevel() != null && curHour < tidesData.getFishLevel().length) {
                    //渔潮等级最低为7
                    if (tidesData.getFishLevel()[curHour] >= 7) {
                        if (!isStartFishPath) {
                            isStartFishPath = true;
                            fishPath.moveTo((float) x, tempY);
                        } else {
                            fishPath.lineTo((float) x, tempY);
                        }
                        isIngFishPath = true;
                    } else {
                        if (isIngFishPath) {
                            //集合存储
                            fishPaths.add(fishPath);
                            //渔潮path重新创建
                            fishPath = new Path();
                            isIngFishPath = false;
                            isStartFishPath = false;
                        }
                    }
                } else {
                    if (isIngFishPath) {
                        //集合存储
                        fishPaths.add(fishPath);
                        //渔潮path重新创建
                        fishPath = new Path();
                        isIngFishPath = false;
                        isStartFishPath = false;
                    }

                }

                //赶海切割
                if (point.getHeight() <= mGHHeight) {
                    if (point.type == -1) {
                        if (isStartGHPath) {
                            ghPath.lineTo((float) x, tempY);
                        } else {
                            ghPath.moveTo((float) x, tempY);
                            isStartGHPath = true;
                        }
                        isIngGHPath = true;
                    } else {
                        if (isIngGHPath) {
                            //集合存储
                            ghPaths.add(ghPath);
                            //赶海path重新初始化
                            ghPath = new Path();
                            isStartGHPath = false;
                            isIngGHPath = false;
                        }

                    }
                } else if (isIngGHPath) {
                    ghPaths.add(ghPath);
                    ghPath = new Path();
                    isStartGHPath = false;
                    isIngGHPath = false;
                }

                i++;
            }
            // Runs still open at the last point are added here, since no later point closes them.
            if (isIngFishPath) {
                fishPaths.add(fishPath);
            }
            if (isIngGHPath) {
                ghPaths.add(ghPath);
            }

            // The full curve is drawn first so the highlight runs sit on top of it.
            canvas.drawPath(path, tideLinepaint);
            //渔潮高亮线
            Paint tidePaint = new Paint();
            tidePaint.setStyle(Paint.Style.STROKE);
            tidePaint.setStrokeWidth(DensityUtils.dip2px(getContext(), 1.5f));
            // Only one set of runs is shown: the mType 1 runs, or the fish-level runs for any
            // other type.
            if (mType == 1) {
                tidePaint.setColor(getContext().getColor(R.color.color_00FFA3));
                tidePaint.setShadowLayer(2f, 0, 2f, getContext().getColor(R.color.color_00FFA3));
                for (Path p : ghPaths) {
                    canvas.drawPath(p, tidePaint);
                }
            } else {
                tidePaint.setColor(getContext().getColor(R.color.color_16FFFF));
                tidePaint.setShadowLayer(2f, 0, 2f, getContext().getColor(R.color.color_16FFFF));
                for (Path p : fishPaths) {
                    canvas.drawPath(p, tidePaint);
                }
            }
        }

        // 高低点
        if (result != null) {
            for (TidePeakPoint pt : result.getPeakPoints()) {
                // Uses float division, so peak dots are not snapped to a slot like the curve
                // points; they get the same yuShu shift.
                float x = ((float) (pt.getMinuts()) / 5) * everyMinutePx + xstart + (yuShu * everyMinutePx) / 5;
                float y = (float) (yend - yendP - ((pt.getHeight() - tidesData.getWaveMark()[0])) * 100 * everyTidePx);

                // The label shows the peak time plus yuShu, matching the shifted position.
                String date = UtilityDateTime.minuteToHour(pt.getMinuts() + yuShu);
                Rect rect = UtilityImage.getRect(tidepaint, date);
                tidepaint.setColor(getResources().getColor(R.color.white));
                linePaint.setColor(getResources().getColor(R.color.newtides_fish_bg2));
                // Low labels sit 1.5 text heights below the dot, high labels half a text height
                // above it.
                if (pt.getType().toString().equals("LOW")) {
                    rpaint.setColor(getResources().getColor(R.color.newtides_low));
                    canvas.drawCircle(x, y, 4 * ratioH, rpaint);
                    float hx = x - rect.width() / 2.0f;
                    float hy = (float) (y + rect.height() * 1.5);
                    canvas.drawText(date, hx, hy, tidepaint);
                } else {
                    rpaint.setColor(getResources().getColor(R.color.newtides_high));
                    canvas.drawCircle(x, y, 4 * ratioH, rpaint);
                    float hx = x - rect.width() / 2.0f;
                    float hy = (float) (y - rect.height() * 0.5);
                    canvas.drawText(date, hx, hy, tidepaint);
                }
            }
        }

        // Tomorrow's peaks are drawn only for 48-hour data.
        if (!tidesData.is48h()) {
            return;
        }

        //第二天数据
        for (TidePeakPoint pt : tidesData.getTomorrowResult().getPeakPoints()) {
            // Tomorrow's peaks start 288 slots in. Example: a peak at 300 minutes sits at slot 60
            // + 288 = 348.
            float x = (288 + ((float) (pt.getMinuts()) / 5)) * everyMinutePx + xstart + (yuShu * everyMinutePx) / 5;
            float y = (float) (yend - yendP - ((pt.getHeight() - tidesData.getWaveMark()[0])) * 100 * everyTidePx);

            String date = UtilityDateTime.minuteToHour(pt.getMinuts() + yuShu);
            Rect rect = UtilityImage.getRect(tidepaint, date);
            tidepaint.setColor(getResources().getColor(R.color.white));
            linePaint.setColor(getResources().getColor(R.color.newtides_fish_bg2));
            if (pt.getType().toString().equals("LOW")) {
                rpaint.setColor(getResources().getColor(R.color.newtides_low));
                canvas.drawCircle(x, y, 4 * ratioH, rpaint);
                float hx = x - rect.width() / 2.0f;
                float hy = (float) (y + rect.height() * 1.5);
                canvas.drawText(date, hx, hy, tidepaint);
            } else {
                rpaint.setColor(getResources().getColor(R.color.newtides_high));
                canvas.drawCircle(x, y, 4 * ratioH, rpaint);
                float hx = x - rect.width() / 2.0f;
                float hy = (float) (y - rect.height() * 0.5);
                canvas.drawText(date, hx, hy, tidepaint);
            }
        }
    }

    private void drawCrosswire() {
        if (canvas != null) {
            // Slot under the crosshair from timeX. It is adjusted below so it points at the same
            // data point the curve drew at that slot.
            int index = getTidePoint(getTimeX());
            //钓鱼点显示时间点小于0,点时间误差到下一个时间点
            if (mEditTime < 0 && Math.abs(yuShu) > 0) {
                if (index == 0 || tidesData.is48h()) {
                    index = index + 1;
                } else if (index >= 289) {
                    index = 288;
                }

                // 钓鱼点显示时间点大于0的时候. 点到步长
            } else if (mEditTime > 0 && Math.abs(yuShu) > 0) {
                // The curve skips the last point when the edit time is positive, so for one day
                // slot 288 steps back to 287.
                if (index == 288 && !tidesData.is48h()) {
                    index = index - 1;
                }
            }

            TidePoint currentPoint = null;
            // Same x rule as the curve, including the yuShu shift.
            float x = index * everyMinutePx + xstart + (yuShu * everyMinutePx) / 5;
            // With no data the crosshair sits at the middle of the chart height.
            float y = (yend - yendP) / 2.0f;

            if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
                // Mirrors the curve's one-slot left shift from index 289, but only when yuShu is
                // 0.
                if (yuShu == 0 && tidesData.is48h() && index >= 289) {
                    // From slot 289 on, the curve draws point index + 1 at this slot.
                    index = index + 1;
                }
                currentPoint = tidesData.getResultAll().getTidePoints().get(index);
                // Rounds the height to two decimals before placing it. Example: 1.236 gives
                // round(123.6) = 124, then 1.24.
                float f = (float) Math.round((currentPoint.getHeight() * 100)) / 100;
                y = (yend - yendP - (f - tidesData.getWaveMark()[0]) * 100 * everyTidePx);
            }
            canvas.drawLine(x, 0, x, yend, crossLinePaint);// 竖线x坐标，开始，竖线x坐标,结束
            canvas.drawLine(0, y, xend + xendP, y, crossLinePaint);// 横线
            rpaint.setColor(context.getResources().getColor(R.color.newtides_circle));
            paint2.setColor(context.getResources().getColor(R.color.newtides_circle2));
            paint2.setStyle(Paint.Style.FILL);

            // Without data, a plain white line is drawn across the chart at the crosshair height
            // in place of a curve.
            if (tidesData.getFishingSpots() == null || !tidesData.getFishingSpots().isTrue()) {
                canvas.drawLine(xstart, y, xend, y, tideLinepaint);// 横线，此处画出白线条，取消虚线
            }
            // Two filled circles, radius 22 and 14, with a 28 px cross inside.
            canvas.drawCircle(x, y, 22f, rpaint);
            canvas.drawCircle(x, y, 14, paint2);// 画个圆点+xx=横坐标，yy=纵坐标
            canvas.drawLine(x - 14, y, x + 14, y, crossLinePaint2);
            canvas.drawLine(x, y - 14, x, y + 14, crossLinePaint2);

            String dis;
            if (currentPoint != null
                    && tidesData.getFishingSpots() != null
                    && tidesData.getFishingSpots().isTrue()) {
                // The shown time includes yuShu, like the peak labels.
                dis = UtilityDateTime.minuteToHour(currentPoint.getMinuts() + yuShu);
                String date = tidesData.getTideDate();
                // Indices past 288 belong to the second day, so its date is sent instead.
                if (index > 288) {
                    date = tidesData.getTomorrowDate();
                }
                Loger.i(tag, "---------location:" + index);
                // Sent on every redraw, including those caused by drags, so the receiver follows
                // the crosshair.
                SendMessageUtil.sendMessage(currentPoint, date, handler, CHANGE_TIME, touchInt);
            } else {
                // Without data only the slot's minute count is shown and sent, for example slot
                // 125 gives 625.
                int i = index * 5;
                dis = UtilityDateTime.minuteToHour(i);// 19:00
                SendMessageUtil.sendMessageInt(i, handler, CHANGE_TIME2, touchInt);
            }
            Rect rect = UtilityImage.getRect(paint2, dis);
            String date;
            if (currentPoint != null
                    && tidesData.getFishingSpots() != null
                    && tidesData.getFishingSpots().isTrue()) {
                // Height plus offset in the current unit, followed by the flow speed and its unit.
                date = getWaveH(currentPoint.getHeight()) + UnitsUtil.getInstance().getHeightUnits() + "  ";// 改单位

                date += UnitsUtil.getInstance().getWaterFlowRateStr(String.valueOf(currentPoint.getSpeed()));
                date += UnitsUtil.getInstance().getWaterFlowRateUnits();
            } else {
                date = getContext().getString(R.string.noData);
            }

            Rect rect2 = UtilityImage.getRect(paint2, date);
            //十字准心下方潮高流速显示区域
            RectF rectF = new RectF();
            rectF.top = y + 25;
            rectF.bottom = rectF.top + rect.height() + 20;
            rectF.left = x - rect.width() * 1.5f;
            rectF.right = x + rect.width() * 1.5f;

            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(getContext().getColor(R.color.newtides_toprect_bg));
            canvas.drawRoundRect(rectF, 10, 10, paint2);
            paint2.setColor(getContext().getColor(R.color.black));

            paint2.setFakeBoldText(true);
            canvas.drawText(date,
                    (rectF.right - rectF.left - rect2.width()) / 2 + rectF.left,
                    rectF.top + rect.height() + 10,
                    paint2);

            //十字准心上方时间显示区域
            RectF rectF1 = new RectF();
            // The upper box, for the time, is twice the time text width and sits 25 px above the
            // crosshair.
            rectF1.top = y - 25 - rect.height() - 20;
            rectF1.bottom = y - 25;
            rectF1.left = x - rect.width() * 1f;
            rectF1.right = x + rect.width() * 1f;
            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(getContext().getColor(R.color.newtides_toprect_bg));
            canvas.drawRoundRect(rectF1, 10, 10, paint2);
            float f3 = rectF1.left + (rectF1.right - rectF1.left - rect.width()) / 2;
            paint2.setColor(getContext().getColor(R.color.black));
            paint2.setFakeBoldText(true);
            canvas.drawText(dis, f3, rectF1.top + rect.height() + 10, paint2);


            //赶海或渔潮等级提示
            if (mType == 1) {
                drawGHText(currentPoint, rectF.left, rectF.bottom);
            } else {
                drawDYText(currentPoint, index > 288, rectF.left, rectF.bottom);
            }
        }

    }

    // 时间
    public int getTidePoint(int dis) {
        return dis / 5;
    }

    /**
     * Current local time of day in minutes, for example 14:35 gives 875.
     */
    public int nowTime() {
        Time mytime = new Time();
        mytime.setToNow();
        return mytime.hour * 60 + mytime.minute;
    }

    private void init() {
        rpaint = new Paint();
        rpaint.setStyle(Paint.Style.FILL); // 设置实心
        rpaint.setAntiAlias(true); // 设置画笔抗锯齿
        rpaint.setColor(Color.RED);
        markpaint = PaintUtils.getInstance().makeTextPaint(Color.WHITE, context.getResources().getDimension(R.dimen.size_14));

        tidepaint = PaintUtils.getInstance().makeTextPaint(Color.WHITE, context.getResources().getDimension(R.dimen.size_12));

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setTextSize(context.getResources().getDimension(R.dimen.size_16));
        int lineWidthRes1 = DensityUtils.dip2px(context, 0.8f);
        crossLinePaint = PaintUtils.makelinePaint(getResources().getColor(R.color.newtides_crossline), lineWidthRes1);
        crossLinePaint2 = PaintUtils.makelinePaint(getResources().getColor(R.color.newtides_crossline), lineWidthRes1);
        int lineWidthRes2 = DensityUtils.dip2px(context, 1.2f);
        linePaint = PaintUtils.makelinePaint(getResources().getColor(R.color.black), lineWidthRes2);

        int lineWidthRes3 = DensityUtils.dip2px(context, 1.5f);
        tideLinepaint = PaintUtils.makelinePaint(getResources().getColor(R.color.white), lineWidthRes3);
        tideLinepaint.setShadowLayer(2f, 0, 2f, getContext().getResources().getColor(R.color.paint_yinying));//阴影
        // Layout bounds in pixels: a 15 dp left margin, 45 dp kept on the right for the scale
        // strip, a 10 dp gap before it, a 20 dp band above the baseline and a 35 dp top margin.
        xstart = DensityUtils.dip2px(context, 15);
        xend = tidesData.getTidesMapWidth() - DensityUtils.dip2px(context, 45);
        xendP = DensityUtils.dip2px(context, 10);
        yendP = DensityUtils.dip2px(context, 20);
        ystart = DensityUtils.dip2px(context, 35);
        // The baseline leaves room for one time label plus 10 dp. Measuring timeMark[8] needs at
        // least nine time marks.
        Rect rect = UtilityImage.getRect(markpaint, tidesData.getTimeMark()[8]);
        yend = tidesData.getTidesMapHeight() - rect.height() - DensityUtils.dip2px(context, 10);
        strockpaint = new Paint();
        strockpaint.setAntiAlias(true);
        strockpaint.setStyle(Paint.Style.STROKE);
        strockpaint.setColor(Color.WHITE);
        // 创建画笔，实现虚线
        DashPathEffect dash = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        strockpaint.setPathEffect(dash);// 设置
    }

    /**
     * Adds the offset to a raw height and formats it through UnitsUtil; benchmark 0 leaves the
     * height as it is.
     */
    public String getWaveH(double d) {
        return UnitsUtil.getInstance().getHeight(String.valueOf((benchmark + d)));
    }

    public int getTimeX() {
        return timeX;
    }

    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }

    /**
     * DrawDY Text
     */
    private void drawDYText(TidePoint currentPoint, boolean isTomorrow, float x1, float y) {
        if (currentPoint == null)
            return;
        int curHour = (int) Math.floor(currentPoint.getMinuts() / 60.0);
        // Second-day points continue the hour count past 24, as in addTides.
        if (isTomorrow) {
            curHour += 24;
        }
        if (tidesData != null && tidesData.getFishLevel() != null && curHour < tidesData.getFishLevel().length) {
            if (tidesData.getFishLevel()[curHour] < 7) {
                return;
            }
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setFakeBoldText(true);
            paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_12));
            String str = getContext().getString(R.string.text_fish_level_high);
            Rect rect = new Rect();
            paint.getTextBounds(str, 0, str.length(), rect);
            //文字高度
            final int height = rect.height();
            final int width = rect.width();
            final float top = y + 10;
            final float bottom = top + height + 20;
            // The box is the text width plus 20 px and the text height plus 20 px, starting 10 px
            // below y.
            final float right = width + x1 + 20;

            Paint nowPaint = new Paint();
            final int[] colors = new int[2];
            colors[0] = getContext().getColor(R.color.color_00B2FF);
            colors[1] = getContext().getColor(R.color.color_00B2FF);
            // Both gradient stops use the same colour, so the fill is uniform.
            nowPaint.setShader(new LinearGradient(x1, top, right, bottom, colors, null, Shader.TileMode.CLAMP));
            RectF r = new RectF();
            r.top = top;//上面
            r.bottom = bottom;//下面
            r.left = x1;//左边
            r.right = right;//右面
            canvas.drawRoundRect(r, 10, 10, nowPaint);
            // 1dp描边
            final int borderWidth = DensityUtils.dip2px(getContext(), 1);
            // 边框的颜色
            final int borderColor = getContext().getColor(R.color.color_80FFFFFF);
            Paint paint2 = new Paint();
            paint2.setColor(borderColor);
            paint2.setStrokeWidth(borderWidth);
            paint2.setStyle(Paint.Style.STROKE);
            RectF r2 = new RectF();
            r2.top = top;
            r2.bottom = bottom;
            r2.left = x1;
            r2.right = right;
            canvas.drawRoundRect(r2, 10, 10, paint2);
            // The text starts 10 px in, with its baseline 15 px above the box bottom.
            canvas.drawText(str, x1 + 10, bottom - 15, paint);
        }
    }


    /**
     * DrawGH Text
     */
    private void drawGHText(TidePoint currentPoint, float x1, float y) {
        // Cleared first so a tap only opens the dialog while the badge is shown on the current
        // pass.
        mClickGHRect = null;
        // Uses the same test as the mType 1 curve runs: type -1 and a height at or below
        // mGHHeight.
        if (currentPoint == null || currentPoint.type != -1) {
            return;
        }
        if (currentPoint.getHeight() > mGHHeight) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_12));
        String str = getContext().getString(R.string.text_suitable_going_sea);
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        //文字高度
        final int height = rect.height();
        final int width = rect.width();
        //图标大小
        final int wh = DensityUtil.dip2px(getContext(), 14);
        //图标
        if (mGHBitmap == null) {
            mGHBitmap = BitmapUtils.getBitmapFromWidth(R.drawable.ic_gan_hai_dec, wh, getContext());
        }
        final float top = y + 10;//上
        final float bottom = top + height + 20;//下
        // Right edge: 10 px padding, text, a 12 px gap, the icon and 10 px padding.
        final float right = width + x1 + wh + 20 + 12;//右
        //点击区域
        mClickGHRect = new Rect();
        mClickGHRect.left = (int) x1;
        mClickGHRect.right = (int) right;
        mClickGHRect.top = (int) top;
        mClickGHRect.bottom = (int) bottom;

        Paint nowPaint = new Paint();
        final int[] colors = new int[2];
        colors[0] = getContext().getColor(R.color.color_1CDCE2);
        colors[1] = getContext().getColor(R.color.color_1CDDB2);
        nowPaint.setShader(new LinearGradient(x1, top, right, bottom, colors, null, Shader.TileMode.CLAMP));
        RectF r = new RectF();
        r.top = top;//上面
        r.bottom = bottom;//下面
        r.left = x1;//左边
        r.right = right;//右面
        canvas.drawRoundRect(r, 10, 10, nowPaint);
        // 1dp描边
        final int borderWidth = DensityUtils.dip2px(getContext(), 1);
        // 边框的颜色
        final int borderColor = getContext().getColor(R.color.color_80FFFFFF);
        Paint paint2 = new Paint();
        paint2.setColor(borderColor);
        paint2.setStrokeWidth(borderWidth);
        paint2.setStyle(Paint.Style.STROKE);
        RectF r2 = new RectF();
        r2.top = top;
        r2.bottom = bottom;
        r2.left = x1;
        r2.right = right;
        canvas.drawRoundRect(r2, 10, 10, paint2);
        canvas.drawText(str, x1 + 10, bottom - 15, paint);
        //图标
        canvas.drawBitmap(mGHBitmap, 10 + x1 + width + 12, top + (bottom - top - wh) / 2, null);
    }


    /**
     * Opens a new GoSeaDialog on each tap of the badge.
     */
    public void showGHDialog() {
        GoSeaDialog goSeaDialog = new GoSeaDialog(getContext());
        goSeaDialog.show();
    }
}
