/*
 * Draws a one- or two-day tide chart on a canvas, in layers: a full background, sunrise and sunset
 * icons with their times, a bottom time axis, the tide curve with highlighted segments, and high
 * and low markers. All geometry and data arrive together through startDrawView, which stores them
 * and invalidates the view; onDraw paints nothing until a positive height has been supplied. Every
 * layer maps a sample to x = mXStart + minutes * mEveryMinutePx and y = mYEnd - mYEndPadding -
 * (height - mMin) * mEveryTidePx. In 48-hour mode the second day's samples are shifted right by
 * 1440 minutes. The later layers paint over the earlier ones.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.util.UtilityImage;
import com.valvoro.util.PaintUtils;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.bitmap.BitmapUtils;
import com.valvoro.util.system.DensityUtils;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePeakType;
import com.fenvirio.model.TidePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A passive view with no data source of its own: every field it draws from is set by
 * startDrawView, apart from the width, which onMeasure also writes.
 */
public class TideLineLeftView extends View {
    private static final String TAG = TideLineLeftView.class.getSimpleName();

    /**
     * When true, tomorrow's points, peaks and sun times are drawn after today's, offset by 1440
     * minutes, and the 17-label axis is used.
     */
    private boolean mIs48h;//是否是48小时的
    private List<TidePoint> mTodayTidePointList, mTomorrowTidePointList;//今天的潮点集合,明天的潮点集合
    private List<TidePeakPoint> mTodayPeakPoints, mTomorrowPeakPoints;//今天的潮峰集合,明天的潮峰集合
    private SunMoonTime mTodaySunMoonTime, mTomorrowSunMoonTime;
    /**
     * mXStart is the pixel x of minute 0, and mXEnd is the x of the last axis mark, so the axis
     * spans mXEnd - mXStart pixels.
     */
    private int mViewWidth, mViewHeight, mXStart, mXEnd;
    /**
     * Scale factors: mEveryMinutePx turns minutes into x pixels, and mEveryTidePx turns tide
     * height units into y pixels.
     */
    private float mEveryMinutePx, mEveryTidePx;
    /**
     * mMin is the height drawn at the chart floor, mYEnd - mYEndPadding; mGHHeight is the upper
     * height limit for the low-water highlight.
     */
    private float mMin, mGHHeight;
    private int mLineWidth;
    private int mType;//0是垂钓，1是耙滩
    /**
     * The y of the boundary between the chart area above and the time-axis band below.
     */
    private int mYEnd;
    private int mYEndPadding;
    /**
     * Per-hour ratings indexed by hour of the shown span, 0 to 23 for today and 24 to 47 for
     * tomorrow; if null or too short, those hours are never highlighted.
     */
    private int[] mFishLevel;

    /**
     * Nine labels mark eight 3-hour intervals across one day; the last "0" is midnight at the
     * right edge.
     */
    private static final String[] TIME_MARK24 = {"0", "3", "6", "9", "12", "15", "18", "21", "0"};
    /**
     * Seventeen labels mark sixteen 3-hour intervals across two days.
     */
    private static final String[] TIME_MARK48 = {"0", "3", "6", "9", "12", "15", "18", "21", "0", "3", "6", "9", "12", "15", "18", "21", "0"};

    public TideLineLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 画时间轴背景和分隔线
     * @param canvas
     */
    private void drawBotTimeMarkRect(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getContext().getColor(R.color.newtides_click_bg));
        Paint linePaint = PaintUtils.makelinePaint(getContext().getColor(R.color.black), mLineWidth);
        // The divider is drawn at mYEnd, then the band from mYEnd to the bottom is filled,
        // painting over the background laid down by drawTopBgRect.
        canvas.drawLine(0, mYEnd, mViewWidth, mYEnd, linePaint);
        RectF left_rect = new RectF();
        left_rect.top = mYEnd;
        left_rect.bottom = mViewHeight;
        left_rect.left = 0;
        left_rect.right = mViewWidth;
        canvas.drawRect(left_rect, paint);
    }


    /**
     * 画底部时间轴
     * @param canvas
     */
    private void drawBotTimeMark(Canvas canvas) {
        String[] timeMarks = mIs48h ? TIME_MARK48 : TIME_MARK24;

        // Spaces the marks evenly, for example with xStart 40 and xEnd 840 that is 800 / 8 = 100
        // px per 3 hours in 24h mode and 800 / 16 = 50 px in 48h mode.
        float step = (float) (mXEnd - mXStart) / (float) (timeMarks.length - 1);
        int setY = DensityUtils.dip2px(getContext(), 5);
        float text_size = getContext().getResources().getDimension(R.dimen.size_14);

        String marckStr = null;
        Paint text_paint = new Paint();
        text_paint.setTextSize(text_size);
        text_paint.setColor(getContext().getColor(R.color.newtides_text_mark));
        Paint paint = PaintUtils.makelinePaint(getContext().getColor(R.color.black), mLineWidth);

        for (int i = 0; i < timeMarks.length; i++) {
            marckStr = timeMarks[i];

            // Even indices get a full 5 dp tick plus a label and odd ones a half-length tick, so
            // in 24h mode only 0, 6, 12, 18 and 0 are labelled.
            if (i % 2 == 0) {
                Rect rect = UtilityImage.getRect(text_paint, marckStr);
                // 仅2的倍数是标数字
                canvas.drawLine(mXStart + step * i, mYEnd, mXStart + step * i, mYEnd + setY, paint);
                // The label is centred on its tick; with its baseline at mYEnd + 1.5 tick lengths
                // + text height, the top of the text sits half a tick length below the tick's end.
                canvas.drawText(marckStr, mXStart + (step * i) - rect.width() / 2.0f, mYEnd + setY * 1.5f + rect.height(), text_paint);
            } else {
                // 不做数字标记
                canvas.drawLine(mXStart + step * i, mYEnd, mXStart + step * i, mYEnd + setY / 2.0f, paint);
            }
        }
    }

    /**
     * 低高潮的点
     *
     * @param canvas
     */
    private void drawHighLowPoint(Canvas canvas) {
        Paint paint = new Paint();
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_12));
        paint.setColor(getContext().getColor(R.color.white));
        Paint p = new Paint();

        // 根据累加计算像素位置判断：今天
        for (TidePeakPoint point : mTodayPeakPoints) {
            // For example, minute 390 at 1.25 px per minute from xStart 40 gives x = 527.5, and a
            // height equal to mMin lands exactly on mYEnd - mYEndPadding.
            float x = mXStart + point.getMinuts() * mEveryMinutePx;
            float y = (float) (mYEnd - mYEndPadding - (point.getHeight() - mMin) * mEveryTidePx);
            String minuteToHour = UtilityDateTime.minuteToHour(point.getMinuts());
            Rect rect = UtilityImage.getRect(paint, minuteToHour);
            // Today's peaks are tested by the enum constant's name, tomorrow's by comparing the
            // constant; any type other than LOW is drawn as a high.
            if (point.getType().toString().equals("LOW")) {
                p.setColor(getContext().getColor(R.color.newtides_low));
                canvas.drawCircle(x, y, 8, p);
                // Low labels go below the 8 px dot (baseline 1.5 text heights down) and high
                // labels above it (baseline half a text height up), keeping each label off the
                // curve's turn.
                canvas.drawText(minuteToHour, x - rect.width() / 2.0f, (float) (y + rect.height() * 1.5), paint);
            } else {
                p.setColor(getContext().getColor(R.color.newtides_high));
                canvas.drawCircle(x, y, 8, p);
                canvas.drawText(minuteToHour, x - rect.width() / 2.0f, (float) (y - rect.height() * 0.5), paint);
            }
        }

        // 根据累加计算像素位置判断：明天
        if (mIs48h) {
            // In 48h mode mTomorrowPeakPoints must also be non-null.
            for (TidePeakPoint point : mTomorrowPeakPoints) {
                // The x is shifted one day, but the label below still formats the point's own
                // minutes, so it shows tomorrow's clock time.
                float x = mXStart + (1440 + point.getMinuts()) * mEveryMinutePx;
                float y = (float) (mYEnd - mYEndPadding - (point.getHeight() - mMin) * mEveryTidePx);
                String minuteToHour = UtilityDateTime.minuteToHour(point.getMinuts());
                Rect rect = UtilityImage.getRect(paint, minuteToHour);
                if (point.getType() == TidePeakType.LOW) {
                    p.setColor(getContext().getColor(R.color.newtides_low));
                    canvas.drawCircle(x, y, 8, p);
                    canvas.drawText(minuteToHour, x - rect.width() / 2.0f, (float) (y + rect.height() * 1.5), paint);
                } else {
                    p.setColor(getContext().getColor(R.color.newtides_high));
                    canvas.drawCircle(x, y, 8, p);
                    canvas.drawText(minuteToHour, x - rect.width() / 2.0f, (float) (y - rect.height() * 0.5), paint);
                }
            }
        }
    }


    /**
     * Fills the whole view; onDraw calls it first so every other layer sits on top.
     */
    private void drawTopBgRect(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getContext().getColor(R.color.newtides_fish_bg2));
        RectF top_rect = new RectF();
        top_rect.top = 0;
        top_rect.bottom = mViewHeight;
        top_rect.left = 0;
        top_rect.right = mViewWidth;
        canvas.drawRect(top_rect, paint);
    }

    /**
     * 画日出和日落的数据
     * @param canvas
     */
    private void drawSun(Canvas canvas) {
        // Without today's sun data nothing is drawn, tomorrow's included.
        if (mTodaySunMoonTime == null) return;

        double[] sunSet = mTodaySunMoonTime.getSunSet();
        double[] sunRise = mTodaySunMoonTime.getSunRise();
        // Only index 0 of each array is read: a non-positive sunset is placed at hour 24 (right
        // end of the day) and a non-positive sunrise at hour 0, while the text labels still format
        // the raw values.
        double sunSetHour = sunSet[0] > 0 ? sunSet[0] : 24;
        double sunRiseHour = sunRise[0] > 0 ? sunRise[0] : 0;
        float sunRiseTime = UtilityDateTime.doubleToMinute(sunRiseHour);
        float sunSetTime = UtilityDateTime.doubleToMinute(sunSetHour);
        float each = mEveryMinutePx;
        float dimension = getContext().getResources().getDimension(R.dimen.size_12);
        Paint paint = PaintUtils.getInstance().makeTextPaint(getContext().getColor(R.color.newtides_low_rect), dimension);
        Bitmap ratioBitmap_sunset = BitmapUtils.getRatioBitmap(R.drawable.tide_runset, 1.0f, getContext());
        Bitmap ratioBitmap_sunrise = BitmapUtils.getRatioBitmap(R.drawable.tide_sunrise, 1.0f, getContext());
        // Each icon is centred on its time by subtracting half the sunset bitmap's width, and its
        // bottom rests on mYEnd, above the axis band.
        float drawX_sunrise = mXStart + sunRiseTime * each - ratioBitmap_sunset.getWidth() / 2.0f;
        float drawX_sunset = mXStart + sunSetTime * each - ratioBitmap_sunset.getWidth() / 2.0f;
        canvas.drawBitmap(ratioBitmap_sunrise, drawX_sunrise, mYEnd - ratioBitmap_sunrise.getHeight(), paint);
        canvas.drawBitmap(ratioBitmap_sunset, drawX_sunset, mYEnd - ratioBitmap_sunset.getHeight(), paint);
        String sunsetString = UtilityDateTime.doubleToHourNoNegative(sunSet[0]);
        String sunriseString = UtilityDateTime.doubleToHourNoNegative(sunRise[0]);
        // Only the sunset string is measured; its height is used to align both labels.
        Rect rect = UtilityImage.getRect(paint, sunsetString);
        // 文字与图标垂直居中对齐
        float y = mYEnd;
        // For example, a 40 px icon and 20 px text raise the baseline by 10 px to mYEnd - 10, so
        // the text spans mYEnd - 30 to mYEnd - 10 and shares the icon's centre.
        if (rect.height() < ratioBitmap_sunset.getHeight()) {
            y -= ((float) ratioBitmap_sunset.getHeight() - rect.height()) / 2;
        }
        // Each time label starts at the right edge of its icon.
        canvas.drawText(sunsetString, drawX_sunset + ratioBitmap_sunset.getWidth(), y, paint);
        canvas.drawText(sunriseString, drawX_sunrise + ratioBitmap_sunrise.getWidth(), y, paint);

        // Tomorrow's markers are drawn only in 48h mode, and only when its sun data exists.
        if (!mIs48h) return;
        if (mTomorrowSunMoonTime == null) return;
        // 明天的
        double[] sunSet2 = mTomorrowSunMoonTime.getSunSet();
        double[] sunRise2 = mTomorrowSunMoonTime.getSunRise();
        double sunSetHour2 = sunSet2[0] > 0 ? sunSet2[0] : 24;
        double sunRiseHour2 = sunRise2[0] > 0 ? sunRise2[0] : 0;
        float sunRiseTime2 = UtilityDateTime.doubleToMinute(sunRiseHour2);
        float sunSetTime2 = UtilityDateTime.doubleToMinute(sunSetHour2);
        float each2 = mEveryMinutePx;
        // Same mapping as today plus one day of minutes, reusing today's bitmaps.
        float drawX_sunrise2 = mXStart + (1440 + sunRiseTime2) * each2 - ratioBitmap_sunset.getWidth() / 2.0f;
        float drawX_sunset2 = mXStart + (1440 + sunSetTime2) * each2 - ratioBitmap_sunset.getWidth() / 2.0f;
        canvas.drawBitmap(ratioBitmap_sunrise, drawX_sunrise2, mYEnd - ratioBitmap_sunrise.getHeight(), paint);
        canvas.drawBitmap(ratioBitmap_sunset, drawX_sunset2, mYEnd - ratioBitmap_sunset.getHeight(), paint);
        String sunsetString2 = UtilityDateTime.doubleToHourNoNegative(sunSet2[0]);
        String sunriseString2 = UtilityDateTime.doubleToHourNoNegative(sunRise2[0]);
        float y2 = mYEnd;
        // Reuses the measurement of today's sunset text for the vertical alignment.
        if (rect.height() < ratioBitmap_sunset.getHeight()) {
            y2 -= ((float) ratioBitmap_sunset.getHeight() - rect.height()) / 2;
        }
        canvas.drawText(sunsetString2, drawX_sunset2 + ratioBitmap_sunset.getWidth(), y2, paint);
        canvas.drawText(sunriseString2, drawX_sunrise2 + ratioBitmap_sunrise.getWidth(), y2, paint);
    }


    /**
     * 画前两天潮汐的曲线
     *
     * @param canvas
     */
    private void drawTidesLine(Canvas canvas) {
        // The curve is a 1.5 dp white stroke with a small drop shadow.
        int dip2px = DensityUtils.dip2px(getContext(), 1.5f);
        Paint paint = PaintUtils.makelinePaint(getContext().getColor(R.color.white), dip2px);
        paint.setShadowLayer(2, 0, 2, getContext().getColor(R.color.paint_yinying));
        Path path = new Path();
        // 合并今天和明天的潮点，size记录今天的点数
        List<TidePoint> fact = new ArrayList<>(mTodayTidePointList);
        int size = fact.size();
        if (mIs48h) {
            //加明天
            fact.addAll(mTomorrowTidePointList);
        }

        List<Path> fish_paths = new ArrayList<>();
        Path fish_path = new Path();
        // hasNextPath and hasPathGH say whether fish_path or gh_Path holds a started segment; when
        // a run ends, that Path is saved to its list and replaced with a new one.
        Boolean hasNextPath = false;
        List<Path> ghPaths = new ArrayList<>();
        Path gh_Path = new Path();
        Boolean hasPathGH = false;
        // The first point starts the curve with moveTo, and every later point extends it.
        Boolean canStart = true;
        float x1, y1; // 当前的点

        for (int i = 0; i < fact.size(); i++) {
            TidePoint pointF = fact.get(i);

            // 明天的点向右偏移一天
            if (mIs48h && i >= size) {
                x1 = mXStart + (pointF.getMinuts() + 1440) * mEveryMinutePx;
            } else {
                x1 = mXStart + pointF.getMinuts() * mEveryMinutePx;
            }
            y1 = (float) (mYEnd - mYEndPadding - (pointF.getHeight() - mMin) * mEveryTidePx);
            if (canStart) {
                path.moveTo(x1, y1);// 第一个点
                canStart = false;
            } else {
                path.lineTo(x1, y1);
            }
            // 获取鱼等级数组对应的值
            int hour = (int) Math.floor(pointF.getMinuts() / 60.0); // 整点得到的值向下取整
            if (mIs48h && i >= size) {
                hour += 24;
            }
            // A null array or an hour past its end closes any open fish segment, just as a rating
            // below 7 does.
            if (mFishLevel != null && hour < mFishLevel.length) {
                // A rating of 7 or more extends the segment; a single qualifying point leaves a
                // Path with only a moveTo, which draws nothing visible.
                if (mFishLevel[hour] >= 7) {
                    // 达到7星级,绘制
                    if (hasNextPath) {
                        fish_path.lineTo(x1, y1);
                    } else {
                        fish_path.moveTo(x1, y1);
                        hasNextPath = true;
                    }

                } else {
                    if (hasNextPath) {
                        fish_paths.add(fish_path);
                        fish_path = new Path();
                        hasNextPath = false;
                    }
                }
            } else {
                if (hasNextPath) {
                    fish_paths.add(fish_path);
                    fish_path = new Path();
                    hasNextPath = false;
                }
            }
            //判断高度不大于干潮高度
            if (pointF.getHeight() <= mGHHeight) {
                // type为-1表示干潮点
                if (pointF.type == -1) {
                    if (hasPathGH) {
                        gh_Path.lineTo(x1, y1);
                    } else {
                        gh_Path.moveTo(x1, y1);
                        hasPathGH = true;
                    }
                } else {
                    if (hasPathGH) {
                        ghPaths.add(gh_Path);
                        gh_Path = new Path();
                        hasPathGH = false;
                    }
                }
            } else if (hasPathGH) {
                ghPaths.add(gh_Path);
                gh_Path = new Path();
                hasPathGH = false;
            }
        }
        // Segments still open at the last point are saved here, or they would be lost.
        if (hasNextPath) {
            fish_paths.add(fish_path);
        }
        if (hasPathGH) {
            ghPaths.add(gh_Path);
        }
        // 先画出潮汐曲线
        canvas.drawPath(path, paint);
        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(DensityUtils.dip2px(getContext(), 1.5f));
        // Both highlight sets are always built, but only one is drawn: low-water runs when mType
        // is 1, fishing runs otherwise.
        if (mType == 1) {
            //绘制干潮
            paint2.setColor(getContext().getColor(R.color.color_00FFA3));
            paint2.setShadowLayer(2, 0, 2, getContext().getColor(R.color.color_00FFA3));
            for (Path dQ : ghPaths) {
                canvas.drawPath(dQ, paint2);
            }
        } else {
            //绘制最佳垂钓时刻
            paint2.setColor(getContext().getColor(R.color.color_16FFFF));
            paint2.setShadowLayer(2, 0, 2, getContext().getColor(R.color.color_16FFFF));
            for (Path dQ : fish_paths) {
                canvas.drawPath(dQ, paint2);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mViewHeight stays 0 until startDrawView passes a positive height, so draws before then
        // leave the view blank.
        if (mViewHeight > 0) {
            // The order sets the stacking: full background, sun icons (which end at mYEnd, above
            // the band), band and ticks, the curve, then the peak dots over the curve.
            drawTopBgRect(canvas);
            drawSun(canvas);
            drawBotTimeMarkRect(canvas);
            drawBotTimeMark(canvas);
            drawTidesLine(canvas);
            drawHighLowPoint(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // startDrawView also writes mViewWidth, so whichever of the two runs last decides the
        // width.
        mViewWidth = getMeasuredWidth();
    }

    /**
     * 更新传过来的数据
     *
     * @param is48h
     * @param type
     * @param ghHeight
     * @param viewHeight
     * @param yEnd
     * @param yEndPadding
     * @param lineWidth
     * @param min
     * @param eachTidePx
     * @param viewWidth
     * @param xStart
     * @param xEnd
     * @param eachMinutePx
     * @param todayTidePointList
     * @param tomorrowTidePointList
     * @param todayPeakPoints
     * @param tomorrowPeakPoints
     * @param todaySunMoonTime
     * @param tomorrowSunMoonTime
     * @param fishLevel
     */
    public void startDrawView(boolean is48h, int type, float ghHeight, int viewHeight, int yEnd, int yEndPadding, int lineWidth, float min, float eachTidePx, int viewWidth, int xStart, int xEnd, float eachMinutePx, List<TidePoint> todayTidePointList, List<TidePoint> tomorrowTidePointList, List<TidePeakPoint> todayPeakPoints, List<TidePeakPoint> tomorrowPeakPoints, SunMoonTime todaySunMoonTime, SunMoonTime tomorrowSunMoonTime, int[] fishLevel) {
        // The lists, array and sun data are kept as references, so changes the caller makes to
        // them appear at the next redraw; nothing is validated.
        mIs48h = is48h;
        mType = type;
        mGHHeight = ghHeight;
        mViewHeight = viewHeight;
        mYEnd = yEnd;
        mYEndPadding = yEndPadding;
        mLineWidth = lineWidth;
        mMin = min;
        mEveryTidePx = eachTidePx;
        mViewWidth = viewWidth;
        mXStart = xStart;
        mXEnd = xEnd;
        mEveryMinutePx = eachMinutePx;
        mTodayTidePointList = todayTidePointList;
        mTomorrowTidePointList = tomorrowTidePointList;
        mTodayPeakPoints = todayPeakPoints;
        mTomorrowPeakPoints = tomorrowPeakPoints;
        mTodaySunMoonTime = todaySunMoonTime;
        mTomorrowSunMoonTime = tomorrowSunMoonTime;
        mFishLevel = fishLevel;
        invalidate();
    }

}
