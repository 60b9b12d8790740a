/*
 * Draws an interactive tide chart for one day, or for two days when is48h() is set: a background
 * with sunrise and sunset markers, a time axis, a height scale in a right-hand column, the tide
 * curve with high and low markers, and a crosshair at the selected time. The horizontal unit is a
 * 5-minute slot, so minute m sits at xstart + m/5 * everyMinutePx, and heights map through
 * everyTidePx upward from waveMark[0] at the baseline yend - yendP. init() fixes the layout bounds
 * once, from the constructor. onDraw() recomputes both scales every frame and then draws
 * background, axes, curve and crosshair in that order. Horizontal drags move timeX; a long press
 * in the scale column followed by a vertical drag changes benchmark, which shifts the scale labels
 * and the reported height but not the curve.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import com.fenvirio.model.TideResult;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TidePeakPoint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.abp.tideweather.tidev2.util.UtilityImage;
import com.valvoro.util.Loger;
import com.valvoro.util.PaintUtils;
import com.valvoro.util.SendMessageUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.bitmap.BitmapUtils;
import com.valvoro.util.system.DensityUtils;

import java.math.BigDecimal;

public class NewTidesView extends View {
    /**
     * Pixel distance from the last recorded press, on either axis, beyond which a gesture counts
     * as moved and can no longer become a long press.
     */
    private final static int TOUCH_SLOP = 50;
    String tag = "NewTidesView";
    private int mLastMotionX;
    private int mLastMotionY;
    /**
     * Raised by each qualifying press and lowered by each run of mLongPressRunnable, so a single
     * press reaches zero when its runnable fires.
     */
    private int mCounter;

    /**
     * Map height divided by 550; it scales the radius of the high and low dots drawn in
     * addTides().
     */
    float ratioH = 1;
    Context context;
    TidesViewData tidesData;
    private boolean isLongClick;
    private boolean isReleased;//手指是否离开屏幕

    private boolean isMoved;//是否有移动
    Canvas canvas;
    /**
     * Pixels per 5-minute slot: the plot width is split into 288 slots (1440 minutes) for one day
     * or 576 slots for two.
     */
    private float everyMinutePx;//每分钟像素点
    /**
     * Pixels per hundredth of a height unit. The scale code converts feet back to meters before
     * using it, so heights are in meters.
     */
    private float everyTidePx;//单位潮高多少像素
    /**
     * Selected time in minutes from the chart's left edge: 0..1440, or 0..2880 in 48-hour mode.
     */
    private int timeX;
    private int lineTop;
    private int timeStrWidth;
    private int timeStrHeight;
    private int tideStrWidth;
    private int tideStrHeight;
    public boolean timeflag = true;
    /**
     * Gates all touch handling; the constructor sets it to true.
     */
    public boolean onClickFlag = false;
    /**
     * Return value of onTouchEvent. A press below the time axis clears it, so the rest of that
     * gesture is not delivered to this view.
     */
    public boolean flag = true;
    /**
     * Datum offset in height units, rounded to one decimal. It is added to every displayed height
     * and shifts the scale labels.
     */
    public float benchmark = 0;

    /**
     * Message code sent with the tide point and its date when tide data is present.
     */
    public static final int CHANGE_TIME = 99;
    /**
     * Message code sent with only the minute value when there is no tide data.
     */
    public static final int CHANGE_TIME2 = 100;

    Paint rpaint;
    Paint markpaint;
    Paint linePaint;
    Paint tideLinepaint;
    Paint strockpaint;

    Paint paint2;
    Paint tidepaint;
    Paint crossLinePaint;
    Paint crossLinePaint2;
    BitmapUtils bitmapUtils = new BitmapUtils();
    boolean isSpeed = false;
    /**
     * Layout bounds set in init(): the plot runs from xstart to xend, and the scale column starts
     * at xend + xendP.
     */
    int xstart;
    int xend;
    int xendP;
    /**
     * Bottom of the plot, where the time axis line is drawn. The curve's zero level is yendP above
     * it.
     */
    int yend;
    int yendP;
    int ystart;
    private Runnable mLongPressRunnable;
    private float Dottedline;
    public boolean DottedlineFlag;
    RectF benchmarkRec;
    /**
     * Box at the bottom of the scale column that shows the benchmark value. Tapping it resets the
     * value; it stays null until the first draw.
     */
    RectF benchmarkRec2;
    Handler handler;
    /**
     * Sent with each time message. It becomes 1 on the first move and this class never resets it,
     * so every later message carries 1.
     */
    private int touchInt = 0;

    public NewTidesView(Context context, TidesViewData tidesData, Handler handler) {
        super(context);

        this.context = context;
        this.tidesData = tidesData;
        this.handler = handler;
        // Scale factor against a 550-pixel reference height; for example, a 1100-pixel map gives
        // 2, so dots get radius 8.
        ratioH = (float) tidesData.getTidesMapHeight() / 550.0F;
        nowData = tidesData.getTideDate();
        Log.i(tag, "----nowData:" + nowData);
        init();
        // The cursor starts at the current local time of day.
        timeX = nowTime();
        onClickFlag = true;
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                // 每次触发后将计数器减一
                mCounter--;
                // 计数器归零且未移动，视为长按
                if (mCounter <= 0 && !isMoved) {
                    performLongClick();
                    Log.i(tag, "长按拉--->>>");
                    isLongClick = true;
                    // isReleased is set true on ACTION_DOWN and false on ACTION_UP, so this only
                    // sets DottedlineFlag while the finger is still down.
                    if (isReleased) {
                        DottedlineFlag = true;
                        invalidate();
                    }
                } else {
                    isLongClick = false;
                    DottedlineFlag = false;
                    invalidate();
                }
            }
        };
    }

    boolean isTideClick;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {
            if (onClickFlag) {
                flag = true;
                // Raw screen coordinates are used for the region tests. Raw x is compared directly
                // to view x, and getTopanddateH() is subtracted from raw y to reach view y.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // Raw y of the time-axis line: presses above it belong to the chart, and presses
                // below it fall in the label band.
                float timeH = yend + tidesData.getTopanddateH();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //点击
                        //触发拖动事件
                        getParent().requestDisallowInterceptTouchEvent(true);

                        beforeX = event.getX();
                        beforeY = event.getY();
                        if (y < (timeH)) {
                            flag = true;
                        } else {
                            flag = false;
                        }

                        if (benchmarkRec2 != null) {
                            // A tap on the benchmark box zeroes both the rounded offset and the
                            // raw pixel accumulator; otherwise the next drag would resume from the
                            // old total.
                            if (benchmarkRec2.contains(x, y - tidesData.getTopanddateH())) {
                                benchmark = 0;
                                moveY = 0;
                                flag = true;
                                invalidate();
                            }
                        }

                        // A press in the right-hand scale column starts the long-press countdown.
                        if (y < (timeH + yendP) && x > (xend + xendP)) {
                            Dottedline = beforeY;
                            mCounter++;
                            //更新最后一次按下的坐标
                            mLastMotionX = x;
                            mLastMotionY = y;
                            isReleased = true;
                            Log.i(tag, "mLongPressRunnable=====");
                            // The long-press decision is made 50 ms later in mLongPressRunnable,
                            // using isMoved as set by any moves in between.
                            postDelayed(mLongPressRunnable, 50);

                        }

                        if (y < (timeH) && x < xend) {
                            isTideClick = true;
                        }
                        afterX = event.getX();
                        afterY = event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        //触发拖动事件
                        touchInt = 1;
                        // mLastMotionX/Y are only updated by presses in the scale column, so for
                        // other gestures this compares against the last such press.
                        if (Math.abs(mLastMotionX - x) > TOUCH_SLOP || Math.abs(mLastMotionY - y) > TOUCH_SLOP) {
                            isMoved = true;
                        }

                        if (y < (timeH) && x < xend) {
                            afterX = event.getX();
                            //手指轴的移动值
                            float cha = afterX - beforeX;
                            if (Math.abs(cha) > 20) {
                                isTideClick = false;
                            }
                            //按移动距离换算时间（分钟）
                            int time = (int) (((getTimeX() / 5 * everyMinutePx + cha) / everyMinutePx) * 5);

                            if (time < 0)
                                time = 0;
                            // The upper clamp matches the axis span: 1440 minutes for one day,
                            // 2880 for two. Without it, drawCrosswire would read past the tide
                            // points.
                            int maxTime = 1440;
                            if (tidesData.is48h()) {
                                maxTime = 1440 * 2;
                            }
                            setTimeX(time > maxTime ? maxTime : time);

                            // Resetting the anchor makes each move apply only its own increment.
                            // Without it, cha would grow with the total drag and speed up the
                            // cursor.
                            beforeX = afterX;
                            invalidate();
                        }

                        // Changes the datum only after a long press, inside the scale column, when
                        // vertical motion dominates. afterY is refreshed below this test, so each
                        // step uses the position from the previous MOVE event.
                        if (isLongClick && y < (timeH + yendP) && x > (xend + xendP) && Math.abs(afterY - beforeY) > Math.abs(afterX - beforeX)) {
                            float move = (afterY - beforeY);
                            // The drag is doubled. It is converted from pixels to height units by
                            // dividing by the pixels per whole unit (everyTidePx * 100).
                            moveY = moveY + move * 2;
                            Log.i(tag, "--------移动y轴------------move:" + move);
                            benchmark = moveY / (everyTidePx * 100);
                            // Rounds half-up to one decimal. Example: moveY 73 with everyTidePx
                            // 0.5 gives 73 / 50 = 1.46, which becomes 1.5.
                            benchmark = new BigDecimal(benchmark).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            beforeY = afterY;
                            Log.i(tag, "--------移动y轴------------");
                            invalidate();
                        }
                        afterY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Clears every gesture flag so the next press starts fresh, and
                        // invalidates to redraw without long-press state.
                        isTideClick = false;
                        DottedlineFlag = false;
                        isReleased = false;
                        isLongClick = false;
                        isMoved = false;
                        invalidate();
                        //不拦截
                        getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return flag;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Unrounded pixel total of datum drags. benchmark is derived from it each time, so rounding
     * does not accumulate.
     */
    float moveY = 0;

    public void myinvalidate() {
        invalidate();
    }

    private float beforeX, beforeY;
    private float afterX, afterY;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        if (tidesData.is48h()) {
            everyMinutePx = (float) (xend - xstart) / 576;
        } else {
            everyMinutePx = (float) (xend - xstart) / 288;
        }
        // Plot height divided by the wave-mark range in hundredths. Example: 400 px over a 0..4
        // range gives 400 / 400 = 1 px per hundredth.
        everyTidePx = (float) (yend - yendP - ystart) / (float) ((tidesData.getWaveMark()[4] - tidesData.getWaveMark()[0]) * 100);

        drawBg();
        drawXYAxis();                //坐标轴、高度数字、小线

        // The curve is drawn only for valid fishing-spot data. drawCrosswire checks the same
        // condition before reading tide points.
        if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
            addTides();
        }
        //引导线
        drawCrosswire();

    }

    private String nowData;

    private void drawBg() {
        // Fills the whole chart area left of the scale column, down to the map's full height.
        markpaint.setColor(getResources().getColor(R.color.newtides_fish_bg2));
        benchmarkRec = new RectF();
        benchmarkRec.top = 0;
        benchmarkRec.bottom = tidesData.getTidesMapHeight();
        benchmarkRec.left = 0;
        benchmarkRec.right = xend + xendP;
        canvas.drawRect(benchmarkRec, markpaint);
        // 日出、日落时间
        double sunsetTime = tidesData.getSunMoonTime().getSunSet()[0] > 0 ? tidesData.getSunMoonTime().getSunSet()[0] : 24;
        double sunriseTime = tidesData.getSunMoonTime().getSunRise()[0] > 0 ? tidesData.getSunMoonTime().getSunRise()[0] : 0;
        int sunriseTimeMinute = UtilityDateTime.getInstance().doubleToMinute(sunriseTime);
        int sunsetTimeMinute = UtilityDateTime.getInstance().doubleToMinute(sunsetTime);

        // minute / 5 is integer division, so the icon snaps to its 5-minute slot. For example, 392
        // minutes is slot 78.
        float sunsetX = (int) (sunsetTimeMinute / 5 * everyMinutePx) + xstart;
        float sunrwiseX = (int) (sunriseTimeMinute / 5 * everyMinutePx) + xstart;
        Paint paint3 = PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.newtides_low_rect), context.getResources().getDimension(R.dimen.size_12));
        Bitmap sunsetBitmap = bitmapUtils.getRatioBitmap(R.drawable.tide_runset, 1f, context);//日落
        Bitmap sunriseBitmap = bitmapUtils.getRatioBitmap(R.drawable.tide_sunrise, 1f, context);//日出
        // Icons are centred on their slot x and sit on the axis line, with their bottom edge at
        // yend.
        float sunriseSelfX = sunrwiseX - sunsetBitmap.getWidth() / 2;
        float sunsetSelfX = sunsetX - sunsetBitmap.getWidth() / 2;
        canvas.drawBitmap(sunriseBitmap, sunriseSelfX, yend - sunriseBitmap.getHeight(), paint3);
        canvas.drawBitmap(sunsetBitmap, sunsetSelfX, yend - sunsetBitmap.getHeight(), paint3);
        String sunsetStr = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getSunSet()[0]);
        float sunsetTimeY = yend;
        String sunriseStr = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getSunRise()[0]);
        Rect sunsetStrRect = UtilityImage.getRect(paint3, sunsetStr);
        // Raises the text baseline by half the height difference, which vertically centres a label
        // that is shorter than its icon.
        if (sunsetStrRect.height() < sunsetBitmap.getHeight()) {
            sunsetTimeY = sunsetTimeY - (sunsetBitmap.getHeight() - sunsetStrRect.height()) / 2;
        }

        canvas.drawText(sunsetStr, sunsetSelfX + sunsetBitmap.getWidth(), sunsetTimeY, paint3);
        canvas.drawText(sunriseStr, sunriseSelfX + sunriseBitmap.getWidth(), sunsetTimeY, paint3);
        if (tidesData.is48h()) {
            //明天日出、日落时间
            double sunsetTomorrowTime = tidesData.getTomorrowSunMoonTime().getSunSet()[0] > 0 ? tidesData.getTomorrowSunMoonTime().getSunSet()[0] : 24;
            double sunriseTomorrowTime = tidesData.getTomorrowSunMoonTime().getSunRise()[0] > 0 ? tidesData.getTomorrowSunMoonTime().getSunRise()[0] : 0;
            int sunriseTomorrowTimeMinute = UtilityDateTime.getInstance().doubleToMinute(sunriseTomorrowTime);
            int sunsetTomorrowTimeMinute = UtilityDateTime.getInstance().doubleToMinute(sunsetTomorrowTime);
            // Tomorrow's times are offset by 288 slots, one full day, into the right half of the
            // 48-hour axis.
            float sunsetTomorrowX = (int) (((sunsetTomorrowTimeMinute / 5) + 288) * everyMinutePx) + xstart;
            float sunrwisTomorrowX = (int) (((sunriseTomorrowTimeMinute / 5) + 288) * everyMinutePx) + xstart;

            float sunriseSelfTomorrowX = sunrwisTomorrowX - sunsetBitmap.getWidth() / 2;
            float sunsetSelfTomorrowX = sunsetTomorrowX - sunsetBitmap.getWidth() / 2;
            // Unlike today's markers, tomorrow's icons and labels appear only when fishing-spot
            // data is valid.
            if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
                canvas.drawBitmap(sunriseBitmap, sunriseSelfTomorrowX, yend - sunriseBitmap.getHeight(), paint3);
                canvas.drawBitmap(sunsetBitmap, sunsetSelfTomorrowX, yend - sunsetBitmap.getHeight(), paint3);
            }
            String sunsetTomorrowStr = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getTomorrowSunMoonTime().getSunSet()[0]);
            float sunsetTomorrowTimeY = yend;
            String sunriseTomorrowStr = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getTomorrowSunMoonTime().getSunRise()[0]);
            UtilityImage.getRect(paint3, sunsetTomorrowStr);
            if (sunsetStrRect.height() < sunsetBitmap.getHeight()) {
                sunsetTomorrowTimeY = sunsetTomorrowTimeY - (sunsetBitmap.getHeight() - sunsetStrRect.height()) / 2;
            }
            if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
                canvas.drawText(sunsetTomorrowStr, sunsetSelfTomorrowX + sunsetBitmap.getWidth(), sunsetTomorrowTimeY, paint3);
                canvas.drawText(sunriseTomorrowStr, sunriseSelfTomorrowX + sunriseBitmap.getWidth(), sunsetTomorrowTimeY, paint3);
            }
        }
    }

    private void drawXYAxis() {
        if (canvas != null) {

            //1、x轴
            float x = (float) (xend - xstart) / (tidesData.getTimeMark().length - 1);// x轴每个刻度的间隔
            int xzhekou = DensityUtils.dip2px(context, 5);


            //右侧刻度区域背景
            markpaint.setColor(getResources().getColor(R.color.newtides_click_bg));
            benchmarkRec = new RectF();
            benchmarkRec.top = 0;
            benchmarkRec.bottom = yend;
            benchmarkRec.left = xend + xendP;
            benchmarkRec.right = tidesData.getTidesMapWidth();
            canvas.drawRect(benchmarkRec, markpaint);


            markpaint.setColor(getResources().getColor(R.color.newtides_click_bg));
            linePaint.setColor(getResources().getColor(R.color.black));
            // Axis line across the plot and gap, then a shaded band below it for the time labels.
            canvas.drawLine(0, yend, xend + xendP, yend, linePaint);
            benchmarkRec = new RectF();
            benchmarkRec.top = yend;
            benchmarkRec.bottom = tidesData.getTidesMapHeight();
            benchmarkRec.left = 0;
            benchmarkRec.right = xend + xendP;
            canvas.drawRect(benchmarkRec, markpaint);

            markpaint.setAlpha(0);
            markpaint.setColor(getResources().getColor(R.color.newtides_text_mark));

            //底部时间点位置显示
            for (int i = 0; i < tidesData.getTimeMark().length; i++) {
                // Even marks get a full-length tick and a label centred on the tick; odd marks get
                // a half-length tick and no label.
                if (i % 2 == 0) {//偶数刻度画长刻度线和时间
                    //时间刻度下方的时间显示
                    Rect timeRect = UtilityImage.getRect(markpaint, tidesData.getTimeMark()[i]);
                    canvas.drawLine(xstart + x * i, yend, xstart + x * i, yend + xzhekou, linePaint);
                    float indexNaturalTime = xstart + x * i - timeRect.width() / 2;
                    canvas.drawText(tidesData.getTimeMark()[i], indexNaturalTime, yend + xzhekou * (float) 1.5 + timeRect.height(), markpaint);
                } else {

                    canvas.drawLine(xstart + x * i, yend, xstart + x * i, yend + xzhekou / 2, linePaint);

                }
            }

            //2、画y轴上的值：filesize为以米计的刻度间隔，y为按当前单位显示的刻度间隔
            float y = (tidesData.getWaveMark()[4] - tidesData.getWaveMark()[0]) / 4.0F;
            float filesize;

            if (UnitsUtil.getInstance().getHeightUnits().equals("m")) {
                double y2 = (y % 0.5 == 0) ? y : ((int) (y / 0.5)) * 0.5 + 0.5;
                y = (float) y2;
                filesize = y;
            } else {
                // For feet, the step is converted and rounded in feet for the labels, then
                // converted back to meters in filesize so positions stay on the metric pixel
                // scale.
                y = StringUtils.toFloat(UnitsUtil.getInstance().getHeight("" + y));
                double y2 = (y % 0.5 == 0) ? y : ((int) (y / 0.5)) * 0.5 + 0.5;
                y = (float) y2;
                filesize = (float) UnitsUtil.getInstance().FTtoM(y);
            }


            //画Y轴的数字

            markpaint.setColor(getResources().getColor(R.color.black));

            // Bounds of a sample numeric label, used to centre every scale label vertically on its
            // tick.
            Rect yRt = UtilityImage.getRect(markpaint, 8.0 + "");

            // 超出底部（yend - 20）的刻度不画
            for (int i = -100; i < 100; i++) {
                // The benchmark in pixels is added to every tick position. A positive datum
                // therefore moves the scale down against a curve that stays fixed.
                float jiawei = benchmark * everyTidePx * 100;
                // yy is the major tick for label y * i, placed at height filesize * i; yy2 is the
                // minor tick half a step below it.
                float yy = yend - yendP - (filesize * i - tidesData.getWaveMark()[0]) * everyTidePx * 100 + jiawei;
                float yy2 = (float) (yend - yendP - (filesize * (i - 0.5) - tidesData.getWaveMark()[0]) * everyTidePx * 100.0 + jiawei);
                float unit = y * i;
                // The zero level is marked with a filled triangle pointing left, toward the plot,
                // in place of a short tick.
                if (unit == 0) {
                    Path path = new Path();
                    path.moveTo(xend + xendP, yy); // 此点为多边形的起点
                    path.lineTo(xend + xendP + 14, yy - 12);
                    path.lineTo(xend + xendP + 14, yy + 12);
                    path.close(); // 使这些点构成封闭的多边形
                    if (yy < (yend - 20)) {
                        linePaint.setStyle(Paint.Style.FILL);// 设置填充样式
                        canvas.drawPath(path, linePaint);//三角形
                        // linePaint is shared with the axis and tick drawing, so its stroke style
                        // must be restored after the fill.
                        linePaint.setStyle(Paint.Style.STROKE);//恢复描边样式
                        canvas.drawText("" + unit, (float) (xend + xendP + 20), yy + yRt.height() / 2, markpaint);
                    }
                    if (yy2 < (yend - 20)) // 画小线
                        canvas.drawLine(xend + xendP, yy2, xend + xendP + 5, yy2, linePaint);
                } else {
                    //黑色标识小线条
                    if (yy < (yend - 20)) // 画小线
                        canvas.drawLine(xend + xendP, yy, xend + xendP + 5, yy, linePaint);
                    if (yy < (yend - 20)) //画数
                        canvas.drawText("" + unit, (float) (xend + xendP + 20), yy + yRt.height() / 2, markpaint);
                    if (yy2 < (yend - 20)) // 画小线
                        canvas.drawLine(xend + xendP, yy2, xend + xendP + 5, yy2, linePaint);
                }
            }

            //画基准面的高度
            Paint paint3 = PaintUtils.getInstance().makeTextPaint(getResources().getColor(R.color.newtides_fish_bg2), markpaint.getTextSize());

            // Rebuilt every frame. onTouchEvent uses it as the hit area for resetting benchmark.
            benchmarkRec2 = new RectF();
            benchmarkRec2.top = yend;
            benchmarkRec2.bottom = tidesData.getTidesMapHeight();
            benchmarkRec2.left = xend + xendP;
            benchmarkRec2.right = tidesData.getTidesMapWidth();
            canvas.drawRect(benchmarkRec2, paint3);
            markpaint.setColor(getResources().getColor(R.color.white));


            //拖动y改变后的单位
            String txt1 = UnitsUtil.getInstance().getLength(benchmark);

            Rect txt1Rect = UtilityImage.getRect(paint3, "" + txt1);

            // Centres the text in the box: horizontally by width, and vertically by adding the
            // text height to the centred top, because drawText positions by baseline.
            float indexTack = (benchmarkRec2.right - benchmarkRec2.left - txt1Rect.width()) / 2.0F + benchmarkRec2.left;
            float indexNaturalTack = (benchmarkRec2.bottom - benchmarkRec2.top - txt1Rect.height()) / 2.0F + benchmarkRec2.top + txt1Rect.height();

            canvas.drawText("" + txt1, indexTack, indexNaturalTack, markpaint);

        }
    }

    /**
     * Builds the tide curve from one point per 5-minute slot, then draws a dot and a time label at
     * each high and low point of today, plus tomorrow's when is48h() is set.
     */
    private void addTides() {

        Path path = new Path();
        TideResult tideResult = tidesData.getResultAll();
        if (tideResult != null) {
            boolean first = true;
            int index = 0;
            for (TidePoint point : tideResult.tidePoints) {
                double dx = xstart + index * everyMinutePx;
                // From index 289 on, x is shifted back one slot. Points 288 and 289 both land on
                // slot 288, the midnight boundary, and later points follow one slot to the left.
                if (index >= 289) {
                    dx = xstart + (index - 1) * everyMinutePx;
                }
                // Height above waveMark[0], in hundredths, scaled up from the baseline. Example:
                // height 1.25 with mark 0 and 1 px per hundredth sits 125 px above it. The curve
                // ignores benchmark.
                double dy = yend - yendP - ((point.getHeight() - tidesData.getWaveMark()[0]) * 100 * everyTidePx);
                if (first) {
                    path.moveTo((float) dx, (float) dy);
                    first = false;
                } else {

                    path.lineTo((float) dx, (float) dy);
                }
                index++;
            }
            //潮线
            canvas.drawPath(path, tideLinepaint);
        }
        if (tideResult == null) {
            return;
        }

        for (TidePeakPoint point : tideResult.peakPoints) {
            double dx = xstart + point.getMinuts() / 5 * everyMinutePx;
            double dy = yend - yendP - ((point.getHeight() - tidesData.getWaveMark()[0]) * 100) * everyTidePx;
            String newTime = UtilityDateTime.getInstance().minuteToHour(point.getMinuts());
            Rect tStrRect = UtilityImage.getRect(tidepaint, newTime);
            UtilityImage.getRect(tidepaint, newTime);
            tidepaint.setColor(getResources().getColor(R.color.white));
            linePaint.setColor(getResources().getColor(R.color.newtides_fish_bg2));
            // Low points get their time label 1.5 text heights below the dot; high points get it
            // half a text height above.
            if (point.getType().toString().equals("LOW")) {//海涨海落
                rpaint.setColor(getResources().getColor(R.color.newtides_low));
                canvas.drawCircle((float) dx, (float) dy, ratioH * 4, rpaint);
                canvas.drawText(newTime, (float) dx - tStrRect.width() / 2, (float) dy + tStrRect.height() * (float) 1.5, tidepaint);
            } else {
                rpaint.setColor(getResources().getColor(R.color.newtides_high));
                canvas.drawCircle((float) dx, (float) dy, ratioH * 4, rpaint);
                canvas.drawText(newTime, (float) dx - tStrRect.width() / 2, (float) dy - tStrRect.height() * (float) 0.5, tidepaint);
            }
        }
        if (tidesData.is48h()) {
            // In 48-hour mode tomorrow's result is read without a null check, so it must be
            // present whenever is48h() is true.
            for (TidePeakPoint point : tidesData.getTomorrowResult().peakPoints) {
                // Tomorrow's peaks reuse the same mapping, shifted by 288 slots.
                double dx = xstart + (point.getMinuts() / 5 + 288) * everyMinutePx;
                double dy = yend - yendP - ((point.getHeight() - tidesData.getWaveMark()[0]) * 100) * everyTidePx;

                String newTime = UtilityDateTime.getInstance().minuteToHour(point.getMinuts());
                Rect tStrRect = UtilityImage.getRect(tidepaint, newTime);
                UtilityImage.getRect(tidepaint, newTime);
                tidepaint.setColor(getResources().getColor(R.color.white));
                linePaint.setColor(getResources().getColor(R.color.newtides_fish_bg2));
                if (point.getType().toString().equals("LOW")) {//海涨海落
                    rpaint.setColor(getResources().getColor(R.color.newtides_low));
                    canvas.drawCircle((float) dx, (float) dy, ratioH * 4, rpaint);
                    canvas.drawText(newTime, (float) dx - tStrRect.width() / 2, (float) dy + tStrRect.height() * (float) 1.5, tidepaint);
                } else {
                    rpaint.setColor(getResources().getColor(R.color.newtides_high));
                    canvas.drawCircle((float) dx, (float) dy, ratioH * 4, rpaint);
                    canvas.drawText(newTime, (float) dx - tStrRect.width() / 2, (float) dy - tStrRect.height() * (float) 0.5, tidepaint);
                }
            }
        }
    }

    private int getPoint(float x) {
        return 0;
    }

    /**
     * Returns the displayed height: the raw height plus the datum offset, formatted by UnitsUtil.
     * Example: 1.2 with benchmark 0.5 formats 1.7.
     */
    public String getWaveH(double wave) {

        double w;
        w = wave + benchmark;
        return UnitsUtil.getInstance().getHeight(w + "");
    }

    private void drawCrosswire() {
        if (canvas != null) {
            // Converts the selected minute to a slot index; x then follows the same slot-to-pixel
            // mapping as the curve.
            int location = getTidePoint(getTimeX());//指定地点
            float x = location * everyMinutePx + xstart;// 垂直线
            // Without tide data, the horizontal line defaults to mid-height of the plot area.
            float y = (yend - yendP) / 2;//水平线
            TidePoint point = null;
            if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue() && tidesData.getResultAll() != null) {
                // From slot 289 on, the curve draws point location + 1 at this slot.
                point = tidesData.getResultAll().tidePoints.get(location >= 289 ? location + 1 : location);
                // Rounded to two decimals before positioning, so the marker sits at the same
                // height as the displayed value.
                float waterH = Math.round(point.getHeight() * 100) / 100F;//四舍五入，保留两位小数
                y = yend - yendP - (waterH - tidesData.getWaveMark()[0]) * 100 * everyTidePx;

            }
            //十字线
            canvas.drawLine(x, 0, x, yend, crossLinePaint);
            canvas.drawLine(0, y, xend + xendP, y, crossLinePaint);


            rpaint.setColor(context.getResources().getColor(R.color.newtides_circle));
            paint2.setColor(context.getResources().getColor(R.color.newtides_circle2));
            paint2.setStyle(Paint.Style.FILL);
            // Without data, a flat tide line is drawn across the plot at the crosshair height in
            // place of the curve.
            if (tidesData.getFishingSpots() == null || !tidesData.getFishingSpots().isTrue()) {
                canvas.drawLine(xstart, y, (float) xend, y, tideLinepaint);
            }
            canvas.drawCircle(x, y, 22, rpaint);
            canvas.drawCircle(x, y, 14, paint2);
            canvas.drawLine(x - 14, y, x + 14, y, crossLinePaint2);
            canvas.drawLine(x, y - 14, x, y + 14, crossLinePaint2);

            String naturalTime1;
            if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
                naturalTime1 = UtilityDateTime.getInstance().minuteToHour(point.getMinuts());
                // Slots 0..288 belong to the first day; later slots report tomorrow's date.
                String date = location <= 288 ? tidesData.getTideDate() : tidesData.getTomorrowDate();
                Loger.i(tag, "---------location:" + location);
                // Runs on every draw, so each invalidate, including drags, datum changes and
                // nowTimeSync(), sends a fresh message to the handler.
                SendMessageUtil.sendMessage(point, date, handler, CHANGE_TIME, touchInt);
            } else {
                // Without data, the reported value is the slot's start minute. Example: slot 127
                // reports 635.
                int minuteData = location * 5;
                naturalTime1 = UtilityDateTime.getInstance().minuteToHour(minuteData);
                SendMessageUtil.sendMessageInt(minuteData, handler, CHANGE_TIME2, touchInt);
            }
            Rect timeRect = UtilityImage.getRect(paint2, naturalTime1);
            String heightStr;
            Rect heightRect;
            if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
                heightStr = getWaveH(point.getHeight()) + UnitsUtil.getInstance().getHeightUnits() + "  ";
                heightStr += UnitsUtil.getInstance().getWaterFlowRateStr(point.getSpeed() + "");
                heightStr += UnitsUtil.getInstance().getWaterFlowRateUnits();
                heightRect = UtilityImage.getRect(paint2, heightStr);
            } else {
                heightStr = StringUtils.getString(R.string.noData);
                heightRect = UtilityImage.getRect(paint2, heightStr);
            }

            // The stroke width is saved so it can be restored after the 2-pixel borders; paint2
            // keeps its state into later draws and frames.
            float strokeW = paint2.getStrokeWidth();
            RectF rectf = new RectF();

            // The height and speed box hangs 25 px below the crosshair. It is two time-text
            // heights tall and three time-text widths wide, centred on x.
            rectf.top = y + 25;

            rectf.bottom = rectf.top + timeRect.height() * 2;
            rectf.left = x - timeRect.width() * (float) 1.5;
            rectf.right = x + timeRect.width() * (float) 1.5;

            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(getResources().getColor(isSpeed ? R.color.newtides_toprect_bg2 : R.color.newtides_toprect_bg));//newtides
            canvas.drawRoundRect(rectf, 10, 10, paint2);
            paint2.setStrokeWidth(2);
            paint2.setStyle(Paint.Style.STROKE);
            rectf.left += 2;
            rectf.top += 2;
            canvas.drawRoundRect(rectf, 10, 10, paint2);
            paint2.setStrokeWidth(strokeW);
            int subVal = heightRect.width() / 2;
            float xIndexTack2 = rectf.left;
            paint2.setStyle(Paint.Style.FILL);

            paint2.setColor(getResources().getColor(R.color.black));
            paint2.setFakeBoldText(true);
            // Centres the height string horizontally in the box, whose width comes from the time
            // text, not the height text.
            float xIndexTackAll = xIndexTack2 + (rectf.right - rectf.left - heightRect.width()) / 2.0F;
            canvas.drawText(heightStr, xIndexTackAll, rectf.top + timeRect.height() * (float) 1.5, paint2);


            //垂直的时间
            RectF rectf2 = new RectF();

            // The time box sits 25 px above the crosshair and is twice the time text's width,
            // centred on x.
            rectf2.top = y - 25 - timeRect.height() * 2;
            rectf2.bottom = y - 25;
            rectf2.left = x - timeRect.width() * (float) 1;
            rectf2.right = x + timeRect.width() * (float) 1;

            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(getResources().getColor(isSpeed ? R.color.newtides_toprect_bg2 : R.color.newtides_toprect_bg));//newtides
            canvas.drawRoundRect(rectf2, 10, 10, paint2);
            paint2.setStrokeWidth(2);
            paint2.setStyle(Paint.Style.STROKE);
            rectf2.left += 2;
            rectf2.top += 2;
            canvas.drawRoundRect(rectf2, 10, 10, paint2);
            paint2.setStyle(Paint.Style.FILL);

            paint2.setStrokeWidth(strokeW);

            float xIndexTack5 = rectf2.left + (rectf2.right - rectf2.left - timeRect.width()) / 2.0F;

            paint2.setColor(getResources().getColor(R.color.black));
            canvas.drawText(naturalTime1, xIndexTack5, rectf2.top + timeRect.height() * (float) 1.5, paint2);


        }
    }

    /**
     * Maps minutes to a 5-minute slot by integer division. Example: 637 gives slot 127.
     */
    public int getTidePoint(int timeX) {

        return timeX / 5;
    }

    /**
     * Minutes since local midnight. Example: 14:35 gives 14 * 60 + 35 = 875.
     */
    public int nowTime() {
        Time localTime = new Time();
        localTime.setToNow();
        int hour = localTime.hour;
        int minute = localTime.minute;
        int allMinute = hour * 60 + minute;
        return allMinute;


    }


    /**
     * Moves the cursor back to the current time of day and redraws. In 48-hour mode this is always
     * within the first day.
     */
    public void nowTimeSync() {
        timeX = nowTime();
        invalidate();
    }

    /**
     * Creates the paints and fixes the layout bounds. Reading getTimeMark()[8] and
     * getWaveMark()[4] requires at least nine time marks and five wave marks.
     */
    private void init() {
        rpaint = new Paint();
        rpaint.setStyle(Paint.Style.FILL);
        rpaint.setAntiAlias(true);
        rpaint.setColor(Color.RED);
        markpaint = PaintUtils.getInstance().makeTextPaint(Color.WHITE, context.getResources().getDimension(R.dimen.size_14));

        tidepaint = PaintUtils.getInstance().makeTextPaint(Color.WHITE, context.getResources().getDimension(R.dimen.size_12));


        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setTextSize(context.getResources().getDimension(R.dimen.size_16));

        crossLinePaint = PaintUtils.getInstance().makelinePaint(getResources().getColor(R.color.newtides_crossline), DensityUtils.dip2px(context, 0.8f));
        crossLinePaint2 = PaintUtils.getInstance().makelinePaint(getResources().getColor(R.color.newtides_crossline), DensityUtils.dip2px(context, 0.8f));

        linePaint = PaintUtils.getInstance().makelinePaint(getResources().getColor(R.color.black), DensityUtils.dip2px(context, 1.2f));

        tideLinepaint = PaintUtils.getInstance().makelinePaint(getResources().getColor(R.color.white), DensityUtils.dip2px(context, 1.5f));
        // Gives the tide line a soft drop shadow offset 2 px downward.
        tideLinepaint.setShadowLayer(2, 0, 2, getResources().getColor(R.color.paint_yinying));


        Rect timeStrRect = UtilityImage.getRect(markpaint, tidesData.getTimeMark()[0]);
        timeStrWidth = timeStrRect.width();
        timeStrHeight = timeStrRect.height();

        Rect strRect = UtilityImage.getRect(markpaint, tidesData.getWaveMark()[4] + "-");
        tideStrWidth = strRect.width();
        tideStrHeight = strRect.height();

        xstart = DensityUtils.dip2px(context, 15);
        // The right 45 dp of the map hold the gap (xendP, 10 dp) and the scale column.
        xend = tidesData.getTidesMapWidth() - DensityUtils.dip2px(context, 45);
        xendP = DensityUtils.dip2px(context, 10);
        yendP = DensityUtils.dip2px(context, 20);

        ystart = DensityUtils.dip2px(context, 35);


        Rect timeStrRectYd = UtilityImage.getRect(markpaint, tidesData.getTimeMark()[8]);
        int timeStart = DensityUtils.dip2px(context, 5);
        // Leaves room under the axis line for one time label plus 10 dp.
        yend = tidesData.getTidesMapHeight() - timeStrRectYd.height() - DensityUtils.dip2px(context, 10);

        lineTop = DensityUtils.dip2px(context, 7);

        strockpaint = new Paint();
        // 设置是否抗锯齿
        strockpaint.setAntiAlias(true);
        // 设置画笔样式
        strockpaint.setStyle(Paint.Style.STROKE);
        strockpaint.setColor(Color.WHITE);
        // A dash of 5 px followed by a gap of 5 px, repeated and started at phase 1.
        float[] intervals = new float[]{5.0f, 5.0f, 5.0f, 5.0f};
        DashPathEffect effect = new DashPathEffect(intervals, 1);
        strockpaint.setPathEffect(effect);
    }

    public int getTimeX() {
        return timeX;
    }

    /**
     * Only stores the value. Callers must invalidate for the crosshair to move; the touch handler
     * does this after each drag step.
     */
    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }

}
