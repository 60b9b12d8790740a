/*
 * Draws an interactive tide chart on a canvas, and reports the reading under a draggable cursor to
 * a Handler. The constructor scales the layout from the map height and calls init(), which sets up
 * paints and the plot bounds; onDraw() then recomputes the pixel scales and paints the background
 * with sun icons, the axes and height scale, the tide curve and peaks, and the cursor with its
 * readout boxes, in that order. Touches move the cursor along the time axis, and a long press
 * followed by a vertical drag on the right strip shifts the height scale (benchmark). State such
 * as timeX, benchmark and isSpeed is shared between onTouchEvent and the draw methods, and each
 * redraw posts the cursor's tide point or minute to the Handler.
 */
package com.valvoro.abp.tideweather.view;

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
     * Message codes given to SendMessageUtil from drawCrosswire: CHANGE_TIME goes with a tide
     * point when data exists, CHANGE_TIME2 goes with a plain minute value when it doesn't.
     */
    public static final int CHANGE_TIME = 99;
    public static final int CHANGE_TIME2 = 100;
    String tag = "NewTidesView";
    Canvas canvas;
    Paint linePaint, tidepaint, markpaint, paint2;
    Paint tideLinepaint;
    /**
     * Layout was designed for a 460 px tall map; for example a 920 px map gives 2, which scales
     * the peak-marker radius and the text sizes.
     */
    float ratioH = 1;
    private int timeStrWidth, timeStrHeight, tideStrWidth, tideStrHeight;

    RectF benchmarkRec, benchmarkRec2;

    /**
     * Cursor position in minutes since local midnight, starting at the current time; drags clamp
     * it to 0..1440, or 0..2880 in 48 h mode.
     */
    private int timeX = nowTime();
    public boolean timeflag = true;

    public boolean onClickFlag = false;
    public boolean flag = true;
    /**
     * Height offset added to every reading and to the scale labels, set by a vertical drag on the
     * right strip and reset to 0 by tapping the box under it.
     */
    public float benchmark = 0;

    /**
     * mCounter is raised on each qualifying ACTION_DOWN and lowered by mLongPressRunnable; the
     * long press fires only once it drops to 0 or below.
     */
    private int mCounter, mLastMotionX, mLastMotionY;

    private boolean isMoved, isReleased, isLongClick;

    /**
     * Pixels per hundredth of a height unit, so everyTidePx * 100 is pixels per whole unit;
     * recomputed in every onDraw.
     */
    private float everyTidePx;

    BitmapUtils bitmapUtils = new BitmapUtils();

    public boolean DottedlineFlag;
    private float Dottedline;

    private static final int TOUCH_SLOP = 50;

    /**
     * Plot bounds set in init(): the curve spans xstart..xend horizontally, the right scale strip
     * starts at xend + xendP, yend is the time-axis line and yendP the gap kept above it for the
     * lowest height.
     */
    int xstart, xend, xendP, yend, yendP, ystart;

    private Runnable mLongPressRunnable;
    Paint strockpaint;
    Paint rpaint;
    private int lineTop;
    /**
     * Pixels per 5-minute step rather than per minute: the plot width is split into 288 steps for
     * 24 h or 576 for 48 h.
     */
    private float everyMinutePx;
    Paint crossLinePaint, crossLinePaint2;

    private int getPoint(float nowX) {
        return 0;

    }

    /**
     * Construction order matters: ratioH must be set before init(), since init() uses it for text
     * sizes and needs tidesData for the time and wave marks.
     */
    public NewTidesView(Context context, TidesViewData tidesData, Handler handler) {
        super(context);
        this.context = context;
        this.tidesData = tidesData;
        this.handler = handler;

        ratioH = (float) tidesData.getTidesMapHeight() / 460;
        nowData = tidesData.getTideDate();
        Log.i(tag, "----nowData:" + nowData);
        init();
        this.onClickFlag = true;

        // Posted 50 ms after an ACTION_DOWN on the right strip; with one pending press the counter
        // goes 1 to 0, so the long press fires and, if the finger is still down, enables the
        // dotted-line state; otherwise the long-press state is cleared.
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                // 计数器减1
                mCounter--;
                if ((mCounter <= 0) && !isMoved) {
                    performLongClick();
                    Log.i(tag, "长按拉--->>>");
                    isLongClick = true;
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

    float moveY = 0;

    Context context;
    TidesViewData tidesData;
    private String nowData;
    Handler handler;

    /***
     * touchInt =1为拖动
     */
    private int touchInt = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Raw screen coordinates are compared with view bounds shifted down by
            // getTopanddateH(), the space above this view on screen.
            if (onClickFlag) {
                flag = true;
                int lastX = (int) event.getRawX();
                int lastY = (int) event.getRawY();
                float yEnd = yend + tidesData.getTopanddateH();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        beforeX = event.getX();
                        beforeY = event.getY();
                        // Returning false for a press below the time axis stops further events of
                        // that gesture from reaching this view.
                        if (lastY < yEnd) {
                            flag = true;
                        } else {
                            flag = false;
                        }

                        // Tapping the benchmark box under the scale strip resets the height offset
                        // and the accumulated drag.
                        if (benchmarkRec2 != null && benchmarkRec2.contains(lastX, lastY - tidesData.getTopanddateH())) {
                            benchmark = 0;
                            moveY = 0;
                            flag = true;
                            invalidate();
                        }
                        // A press on the right scale strip starts the long-press timer; the
                        // vertical drag that changes benchmark is accepted only after the timer
                        // has set isLongClick.
                        if (lastY < yEnd + yendP && lastX > xend + xendP) {
                            Dottedline = beforeY;
                            mCounter++;
                            mLastMotionX = lastX;
                            mLastMotionY = lastY;
                            isReleased = true;
                            Log.i(tag, "mLongPressRunnable=====");
                            postDelayed(mLongPressRunnable, 50);
                        }
                        // A press inside the plot is treated as a tap candidate until a move of
                        // more than 20 px cancels it.
                        if (lastY < yEnd && lastX < xend) {
                            isTideClick = true;
                        }

                        afterX = event.getX();
                        afterY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        touchInt = 1;
                        if (lastY < yEnd && lastX < xend) {
                            afterX = event.getX();
                            float move = afterX - beforeX;
                            if (Math.abs(move) > 20) {
                                isTideClick = false;
                            }
                            // Converts the cursor to pixels, adds this event's drag and converts
                            // back to minutes; e.g. with everyMinutePx 2 and timeX 600: 120 steps
                            // give 240 px, a +20 px drag gives 260 px, 130 steps, so 650 minutes.
                            int time = (int) ((getTimeX() / 5 * everyMinutePx + move) / everyMinutePx * 5);
                            if (time < 0) {

                                time = 0;
                            }
                            int i = 0;
                            if (tidesData.is48h()) {
                                i = 1440 * 2;
                            } else {
                                i = 1440;
                            }
                            if (time > i) {
                                time = i;
                            }
                            setTimeX(time);
                            // beforeX is advanced so that each move event applies only its own
                            // delta.
                            beforeX = afterX;
                            invalidate();
                        }
                        // Only a mostly vertical drag on the scale strip after a long press shifts
                        // the scale.
                        if (isLongClick && lastY < yEnd + yendP && lastX > xend + xendP && Math.abs(afterY - beforeY) > Math.abs(afterX - beforeX)) {
                            float f = afterY - beforeY;
                            moveY += 2 * f;
                            Log.i(tag, "--------移动y轴------------move:" + f);
                            // Doubled drag pixels divided by pixels per unit give the offset,
                            // rounded half-up to one decimal; e.g. a 15 px drag at 40 px per unit
                            // gives 30 / 40 = 0.75, stored as 0.8.
                            float temp = moveY / (everyTidePx * 100);
                            benchmark = temp;
                            BigDecimal bg = new BigDecimal(benchmark);
                            benchmark = bg.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            beforeY = afterY;
                            Log.i(tag, "--------移动y轴------------");
                            invalidate();
                        }
                        // afterY is refreshed last, so the next move event compares against this
                        // event's position.
                        afterY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap inside the plot that never moved more than 20 px toggles the
                        // readout between tide height and tide speed.
                        if (isTideClick) {
                            isSpeed = isSpeed ? false : true;
                        }
                        isTideClick = false;
                        DottedlineFlag = false;
                        isReleased = false;
                        isLongClick = false;
                        isMoved = false;
                        invalidate();
                        break;
                    default:
                        break;
                }
                return flag;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Reached when touch handling is disabled or an IllegalArgumentException was caught, so
        // the gesture is not consumed.
        return false;
    }

    boolean isSpeed = false;

    public void myinvalidate() {
        invalidate();
    }

    boolean isTideClick;
    private float beforeX;
    private float afterX;
    private float beforeY;
    private float afterY;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        canvas.drawColor(context.getResources().getColor(R.color.newtides_item_bg));
        if (tidesData.is48h()) {
            // Scales are recomputed on each draw, so drawBg, drawXYAxis, addTides and
            // drawCrosswire must run after these lines; e.g. 576 px of plot width in 24 h mode
            // gives 2 px per 5-minute step.
            everyMinutePx = (xend - xstart) / 576F;
        } else {
            everyMinutePx = (xend - xstart) / 288F;
        }
        // Height range waveMark[0]..waveMark[4] is fitted between ystart and yend - yendP; e.g.
        // 200 px for a 0 to 2 m range gives 200 / 200 = 1 px per hundredth.
        everyTidePx = (yend - yendP - ystart) / (100 * (tidesData.getWaveMark()[4] - tidesData.getWaveMark()[0]));
        drawBg();
        drawXYAxis();
        // The curve is drawn only for valid data; the crosswire is drawn last so it sits above the
        // curve.
        if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
            addTides();
        }
        drawCrosswire();

    }

    /**
     * Fills the plot area left of the scale strip, then places sunrise and sunset icons with their
     * time labels on the time axis for today and, in 48 h mode, for tomorrow.
     */
    private void drawBg() {
        markpaint.setColor(getResources().getColor(R.color.newtides_fish_bg2));
        benchmarkRec = new RectF();
        benchmarkRec.top = 0;
        benchmarkRec.bottom = tidesData.getTidesMapHeight();
        benchmarkRec.left = 0;
        benchmarkRec.right = xend + xendP;
        canvas.drawRect(benchmarkRec, markpaint);
        // Non-positive sun times fall back to 24 for sunset and 0 for sunrise, so the icons sit at
        // the chart edges.
        double sunSetT = 24;
        if (tidesData.getSunMoonTime().getSunSet()[0] > 0) {
            sunSetT = tidesData.getSunMoonTime().getSunSet()[0];
        }
        double sunRiseT = 0;
        if (tidesData.getSunMoonTime().getSunRise()[0] > 0) {
            sunRiseT = tidesData.getSunMoonTime().getSunRise()[0];
        }
        int sunRiseTime = UtilityDateTime.getInstance().doubleToMinute(sunRiseT);
        int sunSetTime = UtilityDateTime.getInstance().doubleToMinute(sunSetT);

        // The values from doubleToMinute are used as minutes and divided by 5 to get a step index;
        // e.g. 390 gives step 78, which at 2 px per step lies 156 px right of xstart.
        float sunRisePx = (int) (sunRiseTime / 5 * everyMinutePx) + xstart;
        float sunSetPx = (int) (sunSetTime / 5 * everyMinutePx) + xstart;
        Paint bpaint = PaintUtils.getInstance().makeTextPaint(getResources().getColor(
                R.color.newtides_low_rect),
                tidepaint.getTextSize());
        Bitmap runSetBitmap = bitmapUtils.getRatioBitmap(R.drawable.tide_runset, 1f, context);
        Bitmap runRiseBitmap = bitmapUtils.getRatioBitmap(R.drawable.tide_sunrise, 1f, context);

        // Shifts each icon left by half a bitmap width so it is centred on its time.
        sunRisePx = sunRisePx - runSetBitmap.getWidth() / 2;
        sunSetPx = sunSetPx - runSetBitmap.getWidth() / 2;

        if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
            canvas.drawBitmap(runRiseBitmap, sunRisePx, yend - runRiseBitmap.getHeight(), bpaint);
            canvas.drawBitmap(runSetBitmap, sunSetPx, yend - runSetBitmap.getHeight(), bpaint);
        }

        String sunSetStr = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getSunSet()[0]);
        String sunRiseStr = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getSunRise()[0]);
        Rect timeRect = UtilityImage.getRect(bpaint, sunSetStr);

        // Lowers the label baseline's offset so a label shorter than the icon sits vertically
        // centred against it.
        float y = yend;
        if (timeRect.height() < runSetBitmap.getHeight()) {
            y -= (runSetBitmap.getHeight() - timeRect.height()) / 2;
        }
        if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
            canvas.drawText(sunSetStr, runSetBitmap.getWidth() + sunSetPx, y, bpaint);
            canvas.drawText(sunRiseStr, runRiseBitmap.getWidth() + sunRisePx, y, bpaint);
        }

        if (tidesData.is48h()) {

            double sunSetT2 = 24;
            if (tidesData.getTomorrowSunMoonTime().getSunSet()[0] > 0) {
                sunSetT2 = tidesData.getTomorrowSunMoonTime().getSunSet()[0];
            }
            double sunRiseT2 = 0;
            if (tidesData.getTomorrowSunMoonTime().getSunRise()[0] > 0) {
                sunRiseT2 = tidesData.getTomorrowSunMoonTime().getSunRise()[0];
            }
            int sunRiseTime2 = UtilityDateTime.getInstance().doubleToMinute(sunRiseT2);
            int sunSetTime2 = UtilityDateTime.getInstance().doubleToMinute(sunSetT2);
            // 24 * 12 is one day of 5-minute steps (288), placing tomorrow's sun times in the
            // right half of the 48 h chart.
            float sunRisePx2 = (int) ((sunRiseTime2 / 5 + 24 * 12) * everyMinutePx) + xstart;
            float sunSetPx2 = (int) ((sunSetTime2 / 5 + 24 * 12) * everyMinutePx) + xstart;

            sunRisePx2 = sunRisePx2 - runSetBitmap.getWidth() / 2;
            sunSetPx2 = sunSetPx2 - runSetBitmap.getWidth() / 2;

            if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
                canvas.drawBitmap(runRiseBitmap, sunRisePx2, yend - runRiseBitmap.getHeight(), bpaint);
                canvas.drawBitmap(runSetBitmap, sunSetPx2, yend - runSetBitmap.getHeight(), bpaint);
            }

            String sunSetStr2 = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getTomorrowSunMoonTime().getSunSet()[0]);
            String sunRiseStr2 = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getTomorrowSunMoonTime().getSunRise()[0]);
            UtilityImage.getRect(bpaint, sunSetStr2);

            float y2 = yend;
            if (timeRect.height() < runSetBitmap.getHeight()) {
                y2 -= (runSetBitmap.getHeight() - timeRect.height()) / 2;
            }
            if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
                canvas.drawText(sunSetStr2, runSetBitmap.getWidth() + sunSetPx2, y2, bpaint);
                canvas.drawText(sunRiseStr2, runRiseBitmap.getWidth() + sunRisePx2, y2, bpaint);
            }
        }

    }

    /**
     * Draws the right-hand scale strip, the time axis with its ticks and labels, the height scale
     * shifted by benchmark and the benchmark value box.
     */
    private void drawXYAxis() {
        if (canvas == null) {
            return;
        }

        // E.g. 500 px across 25 marks gives about 20.8 px per gap.
        float xPxStep = (xend - xstart) / (float) (tidesData.getTimeMark().length - 1);
        markpaint.setColor(getResources().getColor(R.color.newtides_click_bg));

        benchmarkRec = new RectF();
        benchmarkRec.top = 0;
        benchmarkRec.bottom = yend;
        benchmarkRec.left = xend + xendP;
        benchmarkRec.right = tidesData.getTidesMapWidth();
        canvas.drawRect(benchmarkRec, markpaint);

        int lineH = DensityUtils.dip2px(context, 5);
        markpaint.setColor(getResources().getColor(R.color.newtides_click_bg));
        canvas.drawLine(0, yend, xend + xendP, yend, linePaint);
        // 时间轴
        benchmarkRec = new RectF();
        benchmarkRec.top = yend;
        benchmarkRec.bottom = tidesData.getTidesMapHeight();
        benchmarkRec.left = 0;
        benchmarkRec.right = xend + xendP;
        canvas.drawRect(benchmarkRec, markpaint);
        markpaint.setAlpha(0);

        linePaint.setColor(getResources().getColor(R.color.newtides_text_mark));
        markpaint.setColor(getResources().getColor(R.color.newtides_text_mark));
        canvas.drawLine(0, yend, xend + xendP, yend, linePaint);

        // Even marks get a full tick and a centred label; odd marks only get a half-height tick.
        for (int i = 0; i < tidesData.getTimeMark().length; i++) {
            if (i % 2 == 0) {
                Rect timeMarkRect = UtilityImage.getRect(markpaint, tidesData.getTimeMark()[i]);
                canvas.drawLine(xstart + i * xPxStep, yend, xstart + i * xPxStep, yend + lineH, linePaint);

                float drawx = xstart + i * xPxStep - timeMarkRect.width() / 2;
                canvas.drawText(tidesData.getTimeMark()[i], drawx, yend + lineH * 1.5f + timeMarkRect.height(), markpaint);

            } else {
                canvas.drawLine(xstart + i * xPxStep, yend, xstart + i * xPxStep, yend + lineH / 2, linePaint);
            }

        }

        // Scale step is a quarter of the wave range, rounded up to a multiple of 0.5; e.g. a 0 to
        // 2.2 m range gives 0.55, which becomes 1.0.
        float step = (tidesData.getWaveMark()[4] - tidesData.getWaveMark()[0]) / 4;
        float drawStep = step;
        if (UnitsUtil.getInstance().getHeightUnits().equals("m")) {
            if (step % 0.5 != 0) {
                step = (int) (step / 0.5) * 0.5f + 0.5f;
                drawStep = step;
            }
        } else {

            // For non-metre units the step is converted to the displayed unit and rounded there,
            // drawStep keeps that label value and step is converted back to metres for
            // positioning.
            float steptemp = StringUtils.toFloat(UnitsUtil.getInstance().getHeight(step + ""));
            if (steptemp % 0.5 != 0) {
                steptemp = (int) (steptemp / 0.5) * 0.5f + 0.5f;
            }
            drawStep = steptemp;
            step = (float) UnitsUtil.getInstance().FTtoM(steptemp);
        }

        markpaint.setColor(getResources().getColor(R.color.black));
        Rect timeRect = UtilityImage.getRect(markpaint, "8.0");
        // Labels run from -100 to 99 steps so the scale still covers the visible range after
        // benchmark shifts it; labels outside the view are simply clipped.
        for (int i = -100; i < 100; i++) {
            float benchmarkH = benchmark * everyTidePx * 100;
            // Adding benchmarkH moves the scale down by benchmark units, so labels read relative
            // to the shifted datum; yD2 marks the half-step tick between labels.
            float yD = yend - yendP - (i * step - tidesData.getWaveMark()[0]) * everyTidePx * 100 + benchmarkH;
            float yD2 = (float) (yend - yendP - (step * (i - 0.5) - tidesData.getWaveMark()[0]) * everyTidePx * 100 + benchmarkH);
            canvas.drawLine(xend + xendP, yD, xend + xendP + 5, yD, linePaint);
            canvas.drawText("" + i * drawStep, xend + xendP + 20, timeRect.height() / 2 + yD, markpaint);
            canvas.drawLine(xend + xendP, yD2, xend + xendP + 5, yD2, linePaint);
        }

        Paint painttemp = PaintUtils.getInstance().makeTextPaint(getResources().getColor(
                R.color.newtides_fish_bg2),
                markpaint.getTextSize());

        // Stored as a field because onTouchEvent tests presses against it to reset benchmark.
        benchmarkRec2 = new RectF();
        benchmarkRec2.top = yend;
        benchmarkRec2.bottom = tidesData.getTidesMapHeight();
        benchmarkRec2.left = xend + xendP;
        benchmarkRec2.right = tidesData.getTidesMapWidth();
        canvas.drawRect(benchmarkRec2, painttemp);

        markpaint.setColor(getResources().getColor(R.color.white));
        String drawBenchmark = UnitsUtil.getInstance().getLength(benchmark);
        Rect rect = UtilityImage.getRect(painttemp, "" + drawBenchmark);

        // Centres the benchmark text in the box; the height is added because drawText takes the
        // baseline.
        float x = (benchmarkRec2.right - benchmarkRec2.left - rect.width()) / 2 + benchmarkRec2.left;
        float y = (benchmarkRec2.bottom - benchmarkRec2.top - rect.height()) / 2 + benchmarkRec2.top + rect.height();

        canvas.drawText("" + drawBenchmark, x, y, markpaint);

    }

    /**
     * Draws the tide curve as a polyline, then a coloured dot and time label at each high and low
     * point.
     */
    private void addTides() {
        Path path = new Path();
        boolean first = true;
        TideResult result = tidesData.getResultAll();
        int i = 0;
        for (TidePoint tidePoint : result.tidePoints) {
            // Each tide point is placed at its list index times the 5-minute step width, so the
            // list is expected to hold one point per 5 minutes.
            float px = i * everyMinutePx + xstart;
            // Height waveMark[0] maps to yend - yendP and higher values go up; the curve itself is
            // not shifted by benchmark.
            float py = (float) (yend - yendP - (tidePoint.getHeight() - tidesData.getWaveMark()[0]) * 100 * everyTidePx);
            if (first) {
                first = false;
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
            i++;
        }
        canvas.drawPath(path, tideLinepaint);

        for (TidePeakPoint peakPoint : result.peakPoints) {
            float px = peakPoint.getMinuts() / 5 * everyMinutePx + xstart;
            float py = (float) (yend - yendP - (peakPoint.getHeight() - tidesData.getWaveMark()[0]) * 100 * everyTidePx);

            String time = UtilityDateTime.getInstance().minuteToHour(peakPoint.getMinuts());
            Rect timeRect = UtilityImage.getRect(tidepaint, time);
            UtilityImage.getRect(tidepaint, time);
            tidepaint.setColor(getResources().getColor(R.color.newtides_text_mini));
            linePaint.setColor(getResources().getColor(R.color.newtides_fish_bg2));
            // Low points get their label below the dot (1.5 text heights), other points above it
            // (half a text height).
            if (peakPoint.getType().toString().equals("LOW")) {

                rpaint.setColor(getResources().getColor(R.color.newtides_low));
                canvas.drawCircle(px, py, 4 * ratioH, rpaint);
                canvas.drawText(time, px - timeRect.width() / 2, (float) (py + timeRect.height() * 1.5), tidepaint);
            } else {
                rpaint.setColor(getResources().getColor(R.color.newtides_high));
                canvas.drawCircle(px, py, 4 * ratioH, rpaint);
                canvas.drawText(time, px - timeRect.width() / 2, (float) (py - timeRect.height() * 0.5), tidepaint);
            }
        }

        if (tidesData.is48h()) {
            for (TidePeakPoint peakPoint : tidesData.getTomorrowResult().peakPoints) {
                // Tomorrow's peaks are offset by one day of 288 steps, like the sun icons in
                // drawBg.
                float px = (peakPoint.getMinuts() / 5 + 24 * 12) * everyMinutePx + xstart;
                float py = (float) (yend - yendP - (peakPoint.getHeight() - tidesData.getWaveMark()[0]) * 100 * everyTidePx);

                String time = UtilityDateTime.getInstance().minuteToHour(peakPoint.getMinuts());
                Rect timeRect = UtilityImage.getRect(tidepaint, time);
                UtilityImage.getRect(tidepaint, time);
                tidepaint.setColor(getResources().getColor(R.color.newtides_text_mini));
                linePaint.setColor(getResources().getColor(R.color.newtides_fish_bg2));
                if (peakPoint.getType().toString().equals("LOW")) {

                    rpaint.setColor(getResources().getColor(R.color.newtides_low));
                    canvas.drawCircle(px, py, 4 * ratioH, rpaint);
                    canvas.drawText(time, px - timeRect.width() / 2, (float) (py + timeRect.height() * 1.5), tidepaint);
                } else {
                    rpaint.setColor(getResources().getColor(R.color.newtides_high));
                    canvas.drawCircle(px, py, 4 * ratioH, rpaint);
                    canvas.drawText(time, px - timeRect.width() / 2, (float) (py - timeRect.height() * 0.5), tidepaint);
                }
            }
        }

    }

    /**
     * Draws the cursor for timeX, reports the tide point under it to the Handler and shows its
     * time above and its height or speed below in rounded boxes.
     */
    private void drawCrosswire() {

        if (canvas == null) {
            return;
        }
        int times = getTimeX();
        // Index into the 5-minute tide points, e.g. 650 minutes gives index 130.
        int location = getTidePoint(times);

        float px = location * everyMinutePx + xstart;
        // Without data the cursor sits at half the curve height.
        float py = (yend - yendP) / 2;

        TidePoint tide = null;
        if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
            tide = tidesData.getResultAll().tidePoints.get(location);
            // Height is rounded to two decimals before placing the horizontal line, e.g. 1.234
            // gives 1.23.
            float temp = Math.round(tide.getHeight() * 100) / 100f;
            py = yend - yendP - (temp - tidesData.getWaveMark()[0]) * 100 * everyTidePx;
        }

        canvas.drawLine(px, 0, px, yend, crossLinePaint);
        canvas.drawLine(0, py, xend + xendP, py, crossLinePaint);

        rpaint.setColor(context.getResources().getColor(R.color.newtides_circle));
        paint2.setColor(context.getResources().getColor(R.color.newtides_circle2));
        paint2.setStyle(Paint.Style.FILL);

        // Without data a flat line in the curve style stands in for the tide across the plot.
        if (tidesData.getFishingSpots() == null || !tidesData.getFishingSpots().isTrue()) {
            canvas.drawLine(xstart, py, xend, py, tideLinepaint);
        }

		/* 画圈圈的 */
        canvas.drawCircle(px, py, 22, rpaint);
        canvas.drawCircle(px, py, 14, paint2);
        canvas.drawLine(px - 14, py, px + 14, py, crossLinePaint2);
        canvas.drawLine(px, py - 14, px, py + 14, crossLinePaint2);

        String time = "";

        if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
            time = UtilityDateTime.getInstance().minuteToHour(tide.getMinuts());
            // Sent on every redraw, so the Handler is told of each cursor change; touchInt is 1
            // once any drag has happened.
            SendMessageUtil.sendMessage(tide, nowData, handler, CHANGE_TIME, touchInt);
        } else {
            time = UtilityDateTime.getInstance().minuteToHour(location * 5);
            int time2 = location * 5;
            SendMessageUtil.sendMessageInt(time2, handler, CHANGE_TIME2, touchInt);
        }

        Rect timeRect = UtilityImage.getRect(paint2, time);

        String height = "";
        Rect heightRect;
        if (tidesData.getFishingSpots() != null && tidesData.getFishingSpots().isTrue()) {
            // isSpeed is toggled by a tap in onTouchEvent; speed is rounded to two decimals,
            // height goes through getWaveH so it includes benchmark.
            if (isSpeed) {
                String temp = Math.round(tide.getSpeed() * 100) / 100f + "";
                height = temp + "m/h";
            } else {
                String temp = getWaveH(tide.getHeight());
                height = temp + UnitsUtil.getInstance().getHeightUnits();
            }
            heightRect = UtilityImage.getRect(paint2, height);
        } else {
            height = StringUtils.getString(R.string.noData);
            heightRect = UtilityImage.getRect(paint2, height);
        }

        // Gap in pixels between the cursor centre and each box.
        float f = 25;

        float lineW = 2;
        float tempLineW = paint2.getStrokeWidth();

        // Box is twice the time text wide and twice its height, centred on px, 25 px below the
        // cursor.
        RectF bottomRec = new RectF();
        bottomRec.top = f + py;
        bottomRec.bottom = f + py + timeRect.height() * 2;
        bottomRec.left = px - timeRect.width() * 1f;
        bottomRec.right = timeRect.width() * 1f + px;

        paint2.setStyle(Paint.Style.FILL);
        // bottom rectangle
        paint2.setColor(getResources().getColor(
                isSpeed ? R.color.newtides_toprect_bg2 : R.color.newtides_toprect_bg));
        canvas.drawRoundRect(bottomRec, 10, 10, paint2);
        paint2.setStrokeWidth(lineW);
        paint2.setColor(getResources().getColor(R.color.white));
        paint2.setStyle(Paint.Style.STROKE);

        // Outline is inset by the stroke width on the left and top only, then the saved stroke
        // width is restored.
        bottomRec.left = bottomRec.left + lineW;
        bottomRec.top = bottomRec.top + lineW;
        canvas.drawRoundRect(bottomRec, 10, 10, paint2);
        paint2.setStrokeWidth(tempLineW);

        float x = heightRect.width() / 2 + bottomRec.left;

        paint2.setColor(getResources().getColor(R.color.black));
        // Horizontal centring of the text inside the box; the baseline sits 1.5 text heights below
        // the box top.
        x = (bottomRec.right - bottomRec.left - heightRect.width()) / 2;
        canvas.drawText(height, bottomRec.left + x, bottomRec.top + timeRect.height() * 1.5f,
                paint2);
        // 画上矩形
        RectF topRec = new RectF();

        // Mirrors the bottom box above the cursor to show the time.
        topRec.top = py - f - timeRect.height() * 2;
        topRec.bottom = py - f;
        topRec.left = px - timeRect.width() * 1f;
        topRec.right = timeRect.width() * 1f + px;

        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(getResources().getColor(
                isSpeed ? R.color.newtides_toprect_bg2 : R.color.newtides_toprect_bg));
        canvas.drawRoundRect(topRec, 10, 10, paint2);

        paint2.setStrokeWidth(lineW);
        paint2.setColor(getResources().getColor(R.color.white));
        paint2.setStyle(Paint.Style.STROKE);
        topRec.left = topRec.left + lineW;
        topRec.top = topRec.top + lineW;
        canvas.drawRoundRect(topRec, 10, 10, paint2);

        paint2.setStyle(Paint.Style.FILL);
        paint2.setStrokeWidth(tempLineW);

        x = (topRec.right - topRec.left - timeRect.width()) / 2;
        paint2.setColor(getResources().getColor(R.color.black));
        canvas.drawText(time, topRec.left + x, topRec.top + timeRect.height() * 1.5f, paint2);

    }

    /**
     * Converts minutes to a 5-minute step index by integer division, so 654 and 650 both give 130.
     */
    private int getTidePoint(int time) {
        return time / 5;
    }

    /**
     * Minutes since local midnight, e.g. 14:35 gives 875.
     */
    public int nowTime() {
        Time t = new Time();
        t.setToNow();
        return t.hour * 60 + t.minute;
    }

    /**
     * Moves the cursor back to the current time and redraws.
     */
    public void nowTimeSync() {
        timeX = nowTime();
        invalidate();
    }

    /**
     * Builds the paints and the layout bounds; the time marks must hold at least nine entries and
     * the wave marks at least five, as indexes 8 and 4 are read.
     */
    private void init() {

        DashPathEffect effects;

        rpaint = new Paint();
        rpaint.setStyle(Paint.Style.FILL);
        rpaint.setAntiAlias(true);
        rpaint.setColor(0xffff0000);

        markpaint = PaintUtils.getInstance().makeTextPaint(Color.WHITE, 20f);

        tidepaint = PaintUtils.getInstance().makeTextPaint(Color.WHITE, 18f);
        // Text sizes come from PaintUtils scaled with ratioH, so ratioH must be set before this
        // runs.
        markpaint
                .setTextSize(PaintUtils.getInstance()
                        .textSize(markpaint, "2.5", ratioH, true));
        tidepaint
                .setTextSize(PaintUtils.getInstance()
                        .textSize(tidepaint, "2.5", ratioH, true));

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setTextSize(22f);
        paint2.setTextSize(PaintUtils.getInstance()
                .textSize(paint2, "2.5", ratioH, true));

        int line_width = DensityUtils.dip2px(context, 1);
        crossLinePaint =
                PaintUtils.getInstance()
                        .makelinePaint(getResources().getColor(R.color.newtides_crossLine),
                                line_width);
        crossLinePaint2 =
                PaintUtils.getInstance()
                        .makelinePaint(getResources().getColor(R.color.newtides_crossLine),
                                line_width);
        crossLinePaint2.setStrokeWidth(0.8f);

        int line_width2 = DensityUtils.dip2px(context, 1.2f);
        linePaint =
                PaintUtils.getInstance().makelinePaint(getResources().getColor(R.color.white),
                        line_width2);
        int line_width3 = DensityUtils.dip2px(context, 1.5f);
        tideLinepaint =
                PaintUtils.getInstance().makelinePaint(getResources().getColor(R.color.white),
                        line_width3);
        tideLinepaint.setShadowLayer(2, 0, 2, getResources().getColor(R.color.paint_yinying));

        Rect rect = UtilityImage.getRect(markpaint, tidesData.getTimeMark()[0]);
        timeStrWidth = rect.width();
        timeStrHeight = rect.height();
        Rect rect0 = UtilityImage.getRect(markpaint, tidesData.getWaveMark()[4] + "-");
        tideStrWidth = rect0.width();
        tideStrHeight = rect0.height();

        // Horizontal layout: a 15 dp left margin, 45 dp kept on the right for the scale strip and
        // a 10 dp gap before it.
        xstart = DensityUtils.dip2px(context, 15);
        xend = tidesData.getTidesMapWidth() - DensityUtils.dip2px(context, 45);
        xendP = DensityUtils.dip2px(context, 10);
        yendP = DensityUtils.dip2px(context, 20);
        ystart = DensityUtils.dip2px(context, 35);
        Rect timeMarkRect = UtilityImage.getRect(markpaint, tidesData.getTimeMark()[8]);
        DensityUtils.dip2px(context, 5);
        // Time axis sits above the bottom by one label height plus 10 dp, leaving room for the
        // time labels.
        yend = tidesData.getTidesMapHeight() - timeMarkRect.height() - DensityUtils.dip2px(context, 10);
        lineTop = DensityUtils.dip2px(context, 7);
        strockpaint = new Paint();
        strockpaint.setAntiAlias(true);
        strockpaint.setStyle(Paint.Style.STROKE);
        strockpaint.setColor(Color.WHITE);
        effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        strockpaint.setPathEffect(effects);

    }

    /**
     * Adds the benchmark offset before formatting in the chosen height unit, e.g. 1.23 with
     * benchmark 0.5 gives 1.73 in metres.
     */
    public String getWaveH(double num) {
        double d = num + benchmark;
        return UnitsUtil.getInstance().getHeight(d + "");
    }

    public int getTimeX() {
        return timeX;
    }

    /**
     * Does not redraw; callers call invalidate() themselves, as onTouchEvent does.
     */
    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }

}
