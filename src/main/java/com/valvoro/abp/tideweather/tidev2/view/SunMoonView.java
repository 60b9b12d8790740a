/*
 * Draws a day's sun and moon paths as arcs over a horizontal 00:00–24:00 axis, with rise and set
 * markers and labels. setData stores a yyyy-MM-dd-style date and a geohash, and a background
 * thread turns them into coordinates. It computes rise and set hours for the previous day, the
 * given day and the next day, cleans up negative values and then requests a redraw. onDraw draws
 * nothing until both strings are set. It then draws the axis, one three-segment quadratic curve
 * each for sun and moon, and the time labels. The worker, setData and onDraw all synchronize on
 * the view, so a draw never sees a half-finished set of fields.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.util.UtilityImage;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.bitmap.BitmapUtils;
import com.fenvirio.model.BesselCurveBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 日月View
 */
public class SunMoonView extends View {

    /**
     * One Paint is shared by every drawing step; each step sets its own color, style and stroke
     * width before drawing, so drawing order does not leak settings.
     */
    private Paint paint;
    /**
     * Horizontal inset of the 00:00 and 24:00 ends, also reused to push curve control points 2*mar
     * past the top or bottom edge.
     */
    private float mar;
    private String mCurDate;
    /**
     * Day to display and its location; both must be non-null before onDraw paints anything.
     */
    private String date;
    private String geohash;
    /**
     * Label text keyed by event hour; drawText looks labels up with the same Double values. Moon
     * entries are put after sun entries, so an equal hour shows the moon label.
     */
    private HashMap<Double, String> textmap = new HashMap<>();
    private int th;
    private int linew;
    private int smw;
    private int linecolor;
    /**
     * Event times in fractional hours of the day (for example 6.5 = 06:30), converted to pixels as
     * hours*60*drawratio + mar.
     */
    private double leftSunrise, leftSunSet, sunRise, sunSet, rightSunRise, rightSunSet;
    /**
     * True when rise <= set, meaning the body is above the axis between its two events today;
     * false means it is below between them.
     */
    private boolean sunup = true, moonup = true;
    private double moonRise;
    private double moonSet;
    private double leftMoonRise;
    private double leftMoonSet;
    private double rightMoonRise;
    private double rightMoonSet;

    public SunMoonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.dp_12));
        paint.setFakeBoldText(true);
        mar = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        th = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        linecolor = Color.parseColor("#26ffffff");
        linew = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        smw = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        // Today's date at construction; only when date equals this is the sun or moon icon placed
        // at the current time.
        mCurDate = UtilityDateTime.getDate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // Forces a 2:1 aspect ratio, for example width 1080 gives height 540, with the axis at y =
        // 270.
        setMeasuredDimension(measuredWidth, measuredWidth / 2);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (date == null || geohash == null) {
            return;
        }
        paint.setColor(linecolor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(linew);
        float height = getMeasuredHeight();
        float width = getMeasuredWidth();
        float ltstartx = mar, ltstarty = height / 2, ltendx = width - mar, ltendy = ltstarty;
        canvas.drawLine(ltstartx, ltstarty, ltendx, ltendy, paint);
        // End ticks rise th/2 above the axis (integer division, so th = 27 gives 13 px).
        canvas.drawLine(ltstartx, ltstarty, ltstartx, ltstarty - th / 2, paint);
        canvas.drawLine(ltendx, ltstarty, ltendx, ltstarty - th / 2, paint);
        Bitmap sunnew = BitmapUtils.getRatioBitmap(R.drawable.sunnew, 1, getContext());
        drawSunMoonView(canvas, Color.YELLOW, sunnew, sunup, sunRise, sunSet, leftSunrise, leftSunSet, rightSunRise, rightSunSet);

        Bitmap moonnew = BitmapUtils.getRatioBitmap(R.drawable.moonnew, 1, getContext());
        drawSunMoonView(canvas, Color.parseColor("#7dbcd0"), moonnew, moonup, moonRise, moonSet, leftMoonRise, leftMoonSet, rightMoonRise, rightMoonSet);
        // Pixels per minute across the axis span; for width 1080 and mar 60 this is 960/1440 ≈
        // 0.667, so 06:30 maps to 390*0.667+60 = 320 px.
        float drawratio = (width - mar * 2) / (24.0f * 60);
        drawText(canvas, drawratio, height);
    }

    private void drawSunMoonView(Canvas canvas, int color, Bitmap bitmap, boolean sunup, double sunrise, double sunset, double leftsunrise, double leftsunset, double rightsunrise, double rightsunset) {
        float height = getMeasuredHeight();
        float width = getMeasuredWidth();
        float drawratio = (width - mar * 2) / (24.0f * 60);
        double minTime, maxTime;
        // Orders the two events so x is always left of x1, whichever event comes first in the day.
        if (sunrise > sunset) {
            maxTime = sunrise;
            minTime = sunset;
        } else {
            maxTime = sunset;
            minTime = sunrise;
        }
        float x = mar + (float) (minTime * 60 * drawratio);
        float y = height / 2.0f;
        float x1 = mar + (float) (maxTime * 60 * drawratio);
        float controlx = (x1 - x) / 2 + x;
        // Quadratic apex sits halfway between the axis and the control point: with height 540 and
        // mar 60, a control at -120 puts the apex at y = 75 when the body is up; when it is down,
        // the control at height+120 bends the arc below.
        float controly = !sunup ? height + 2 * mar : -2 * mar;

        // Curve segment from the previous day's event up to the first event of this day
        float startx;
        float starty;
        // The left segment begins at the previous day's other event, shifted one day left so it
        // lands before 00:00. For example, a left set at 18.0 gives -(6*60*0.667)+60 = -180 px.
        // Its control lies on the opposite side of the middle arc, so the body is below the axis
        // until rise.
        if (sunup) {
            startx = -(float) ((24.0 - leftsunset) * 60 * drawratio) + mar;
            starty = height + 2 * mar;
        } else {
            startx = -(float) ((24.0 - leftsunrise) * 60 * drawratio) + mar;
            starty = -2 * mar;
        }
        float controlx1 = (startx + x) / 2;
        float controly1 = starty;

        // Curve segment from the last event of this day to the next day's event
        float endx;
        float endy;
        if (sunup) {
            // The next day's event is shifted by 24 h, landing past the 24:00 mark; the segment
            // bends the same way as the left one, opposite the middle arc.
            endx = (float) ((rightsunrise + 24) * 60 * drawratio) + mar;
            endy = height + 2 * mar;
        } else {
            endx = (float) ((rightsunset + 24) * 60 * drawratio) + mar;
            endy = -2 * mar;
        }
        float controlx2 = (endx - x1) / 2 + x1;
        float controly2 = endy;

        // Three separate subpaths meet on the axis at x and x1, so the stroke reads as one
        // continuous wave across three days.
        Path path = new Path();
        path.moveTo(startx, y);
        path.quadTo(controlx1, controly1, x, y);

        path.moveTo(x, y);
        path.quadTo(controlx, controly, x1, y);

        path.moveTo(x1, y);
        path.quadTo(controlx2, controly2, endx, y);

        paint.setStrokeWidth(smw);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        canvas.save();
        canvas.restore();

        // The same three segments are kept as beans so getY can give the icon's height on
        // whichever segment holds the current time.
        BesselCurveBean besselCurveBean1 = new BesselCurveBean();
        besselCurveBean1.setStatrt(new float[]{startx, y});
        besselCurveBean1.setControl(new float[]{controlx1, controly1});
        besselCurveBean1.setEnd(new float[]{x, y});

        BesselCurveBean besselCurveBean2 = new BesselCurveBean();
        besselCurveBean2.setStatrt(new float[]{x, y});
        besselCurveBean2.setControl(new float[]{controlx, controly});
        besselCurveBean2.setEnd(new float[]{x1, y});

        BesselCurveBean besselCurveBean3 = new BesselCurveBean();
        besselCurveBean3.setStatrt(new float[]{x1, y});
        besselCurveBean3.setControl(new float[]{controlx2, controly2});
        besselCurveBean3.setEnd(new float[]{endx, y});
        // Current local time in minutes since midnight, 0 to 1439, placed on the same scale as the
        // events.
        float curTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
        if (curTime > 24 * 60) {
            curTime = curTime - 24 * 60;
        }
        if (curTime < 0) {
            curTime = 24 * 60 + curTime;
        }

        float curX = curTime * drawratio + mar;

        if (date.equals(mCurDate)) {
            float curY;
            // Picks the segment by comparing curX with the two event x positions: before the first
            // event, after the last, or between them.
            if (curX < x) {
                curY = besselCurveBean1.getY(curX);
                // Centers the bitmap on the curve point by offsetting half its width and height.
                canvas.drawBitmap(bitmap, curX - bitmap.getWidth() / 2, curY - bitmap.getHeight() / 2, paint);
            } else if (curX > x1) {
                curY = besselCurveBean3.getY(curX);
                canvas.drawBitmap(bitmap, curX - bitmap.getWidth() / 2, curY - bitmap.getHeight() / 2, paint);
            } else {
                curY = besselCurveBean2.getY(curX);
                canvas.drawBitmap(bitmap, curX - bitmap.getWidth() / 2, curY - bitmap.getHeight() / 2, paint);
            }
        }
    }

    /**
     * Draws the fixed axis end labels, then a dot, a leader line, the time and the event name for
     * each sun and moon event.
     */
    private void drawText(Canvas canvas, float ratio, float height) {
        int textColor = Color.parseColor("#bebebe");
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(linew);

        String zero = "00:00";
        Rect rect = UtilityImage.getRect(paint, zero);
        // Centers each end label horizontally on its tick and raises it th above the axis.
        float x00 = mar - rect.width() / 2;
        float y00 = height / 2 - th;
        canvas.drawText(zero, x00, y00, paint);

        String twentyfour = "24:00";
        Rect rect1 = UtilityImage.getRect(paint, twentyfour);
        float x2400 = getMeasuredWidth() - mar - rect1.width() / 2;
        float y2400 = height / 2 - th;
        canvas.drawText(twentyfour, x2400, y2400, paint);

        paint.setColor(Color.WHITE);
        // Fixed order: sun rise, sun set, moon rise, moon set; indexes 0–1 (sun) are drawn above
        // the axis and 2–3 (moon) below.
        List<Double> curTime = sortTime();
        for (int i = 0; i < curTime.size(); i++) {
            float cx, endy;
            boolean up;
            if (i <= 1) {
                up = true;
            } else {
                up = false;
            }
            float value = curTime.get(i).floatValue();
            String time = UtilityDateTime.doubleToHourNoNegative(value);
            // Events the formatter renders as "----" get no marker at all.
            if ("----".equals(time)) {
                continue;
            }
            cx = (int) (value * 60 * ratio + mar);
            canvas.drawCircle(cx, height / 2, 6, paint);

            // The leader line is 2*th long, up for sun events and down for moon events; the time
            // text sits at its far end, with the name beyond it.
            endy = (int) (up ? height / 2 - 2 * th : 2 * th + height / 2);
            canvas.drawLine(cx, height / 2, cx, endy, paint);
            Rect timeRec = UtilityImage.getRect(paint, time);
            if (up) {
                canvas.drawText(time, cx - timeRec.width() / 2, endy - th / 2, paint);
                String c = textmap.get(curTime.get(i));
                if (c != null) {
                    Rect textRec = UtilityImage.getRect(paint, c);
                    canvas.drawText(c, cx - textRec.width() / 2, endy - th - textRec.height(), paint);
                }
            } else {
                canvas.drawText(time, cx - timeRec.width() / 2, endy + 3 * th / 2, paint);
                String c = textmap.get(curTime.get(i));
                if (c != null) {
                    Rect textRec = UtilityImage.getRect(paint, c);
                    canvas.drawText(c, cx - textRec.width() / 2, endy + 2 * th + textRec.height(), paint);
                }
            }
        }
    }

    /**
     * Computes the previous day's events for the left curve segments, using the date one day
     * before date.
     */
    private void dealLeftTime(double[] arr) {
        String yesterday = UtilityDateTime.nDaysAfterOneDateString(date, -1);
        String[] split = yesterday.split("-");
        // The geohash result is passed in swapped order (arr[1], arr[0]), with year, month and day
        // parsed from the dash-split date and the device time-zone offset.
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(arr[1], arr[0], Integer.parseInt(split[0]),
                Integer.parseInt(split[1]), Integer.parseInt(split[2]), Utility.getTimeZoneD());

        // Only the first entry of each sun array is used.
        dealLeftSunParams(sunMoonTime.getSunRise()[0], sunMoonTime.getSunSet()[0]);
        dealLeftMoonParams(sunMoonTime.getMoonRise(), sunMoonTime.getMoonSet());
    }

    /**
     * Computes the displayed day's events; only this step fills textmap and the up flags.
     */
    private void dealCenterTime(double[] arr) {
        String[] split = date.split("-");
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(arr[1], arr[0], Integer.parseInt(split[0]),
                Integer.parseInt(split[1]), Integer.parseInt(split[2]), Utility.getTimeZoneD());
        dealCenterSunParams(sunMoonTime.getSunRise()[0], sunMoonTime.getSunSet()[0]);
        dealCenterMoonParams(sunMoonTime.getMoonRise(), sunMoonTime.getMoonSet());
    }

    private void dealRightTime(double[] arr) {
        String tomorrow = UtilityDateTime.nDaysAfterOneDateString(date, 1);
        String[] split = tomorrow.split("-");
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(arr[1], arr[0], Integer.parseInt(split[0]),
                Integer.parseInt(split[1]), Integer.parseInt(split[2]), Utility.getTimeZoneD());
        dealRightSunParams(sunMoonTime.getSunRise()[0], sunMoonTime.getSunSet()[0]);
        dealRightMoonParams(sunMoonTime.getMoonRise(), sunMoonTime.getMoonSet());
    }

    /**
     * A negative rise becomes 0, and if set is also negative it becomes 12, giving a 00:00–12:00
     * arc. A negative set alone becomes 0. For example, rise 7.0 and set -1 give set 0, so rise >
     * set and the middle arc is drawn below the axis.
     */
    private void dealCenterSunParams(double sunRise2, double sunSet) {
        sunRise = sunRise2;
        this.sunSet = sunSet;
        if (sunRise2 < 0) {
            sunRise = 0;
            if (sunSet < 0) {
                this.sunSet = 12;
            }
        } else if (sunSet < 0) {
            this.sunSet = 0;
            if (sunRise2 < 0) {
                sunRise = 12;
            }
        }
        // Decides the curve direction that drawSunMoonView uses for the middle segment.
        if (sunRise > this.sunSet) {
            sunup = false;
        } else {
            sunup = true;
        }
        // Keys use the cleaned values, so a replaced event is labelled at 00:00 or 12:00.
        textmap.put(sunRise, getContext().getString(R.string.Weather_Details_Sunrise));
        textmap.put(this.sunSet, getContext().getString(R.string.Weather_Details_Sunset));
    }

    /**
     * Same negative-value handling as the sun, applied to the moon's fields and labels.
     */
    private void dealCenterMoonParams(double moonRise, double moonSet) {
        this.moonRise = moonRise;
        this.moonSet = moonSet;
        if (moonRise < 0) {
            this.moonRise = 0;
            if (moonSet < 0) {
                this.moonSet = 12;
            }
        } else if (moonSet < 0) {
            this.moonSet = 0;
            if (moonRise < 0) {
                this.moonRise = 12;
            }
        }
        if (this.moonRise > this.moonSet) {
            moonup = false;
        } else {
            moonup = true;
        }
        textmap.put(this.moonRise, getContext().getString(R.string.public_Tide_Moonrise));
        textmap.put(this.moonSet, getContext().getString(R.string.public_Tide_Moonset));
    }

    /**
     * Next-day events get the same negative-value replacement, but feed only the right segment's
     * end point and no labels.
     */
    private void dealRightSunParams(double rightSunRise, double rightSunSet) {
        this.rightSunRise = rightSunRise;
        this.rightSunSet = rightSunSet;
        if (rightSunRise < 0) {
            this.rightSunRise = 0;
            if (rightSunSet < 0) {
                this.rightSunSet = 12;
            }
        } else if (rightSunSet < 0) {
            this.rightSunSet = 0;
            if (rightSunRise < 0) {
                this.rightSunRise = 12;
            }
        }
    }

    private void dealRightMoonParams(double rightMoonRise, double rightMoonSet) {
        this.rightMoonRise = rightMoonRise;
        this.rightMoonSet = rightMoonSet;
        if (rightMoonRise < 0) {
            this.rightMoonRise = 0;
            if (rightMoonSet < 0) {
                this.rightMoonSet = 12;
            }
        } else if (rightMoonSet < 0) {
            this.rightMoonSet = 0;
            if (rightMoonRise < 0) {
                this.rightMoonRise = 12;
            }
        }
    }

    /**
     * Previous-day events get the same replacement and feed only the left segment's start point.
     */
    private void dealLeftSunParams(double sunRise, double sunSet) {
        leftSunrise = sunRise;
        leftSunSet = sunSet;
        if (sunRise < 0) {
            leftSunrise = 0;
            if (sunSet < 0) {
                leftSunSet = 12;
            }
        } else if (sunSet < 0) {
            leftSunSet = 0;
            if (sunRise < 0) {
                leftSunrise = 12;
            }
        }
    }

    private void dealLeftMoonParams(double leftMoonRise, double leftMoonSet) {
        this.leftMoonRise = leftMoonRise;
        this.leftMoonSet = leftMoonSet;
        if (leftMoonRise < 0) {
            this.leftMoonRise = 0;
            if (leftMoonSet < 0) {
                this.leftMoonSet = 12;
            }
        } else if (leftMoonSet < 0) {
            this.leftMoonSet = 0;
            if (leftMoonRise < 0) {
                this.leftMoonRise = 12;
            }
        }
    }

    /**
     * Synchronized with onDraw, so date and geohash change between draws, not during one; drawing
     * then waits for the worker to repaint.
     */
    public synchronized void setData(String date, String geohash) {
        this.date = date;
        this.geohash = geohash;
        initData();
    }

    /**
     * The three-day computation runs off the UI thread. postInvalidate is used because it may be
     * called from a non-UI thread. onDraw and each worker hold the view's lock, so a draw sees
     * either none or all of a run's results.
     */
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (SunMoonView.this) {
                    // Left, center and right write separate fields, and postInvalidate runs only
                    // after all three, while the lock is still held.
                    double[] arr = Geohash.decode(geohash);
                    dealLeftTime(arr);
                    dealCenterTime(arr);
                    dealRightTime(arr);
                    postInvalidate();
                }
            }
        }).start();
    }

    /**
     * Returns the four displayed-day events in fixed order, with no sorting; drawText relies on
     * that order for above and below placement.
     */
    private List<Double> sortTime() {
        List<Double> time = new ArrayList<>();
        time.add(sunRise);
        time.add(sunSet);
        time.add(moonRise);
        time.add(moonSet);
        return time;
    }
}
