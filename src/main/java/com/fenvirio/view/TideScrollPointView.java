/*
 * Draws a draggable crosshair over a tide chart whose geometry and data come from startDrawView,
 * which must run before anything is drawn because onDraw skips drawing while the view height is 0.
 * The crosshair sits at a selected minute, timeX, which starts at the current time and moves in
 * whole minutes as the user drags. Each draw looks up the tide point for that minute, labels the
 * time above the marker and the height and flow speed below it, and reports the point through
 * CallBack. Depending on the type, a "going to sea" badge or a fish-level badge may be drawn under
 * the labels; tapping the first opens GoSeaDialog.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.util.UtilityImage;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.PaintUtils;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.bitmap.BitmapUtils;
import com.valvoro.util.system.DensityUtils;
import com.fenvirio.dialog.GoSeaDialog;
import com.fenvirio.model.TidePoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TideScrollPointView extends View {
    public TideScrollPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLengthKey = UnitsUtil.getInstance().getUnits().getLength();
    }

    /**
     * Minutes since local midnight, so 14:30 gives 14 * 60 + 30 = 870.
     */
    private int nowTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        return hour * 60 + minute;
    }

    /**
     * Length unit key, read once in the constructor and used only to convert the displayed height.
     */
    private final String mLengthKey;
    /**
     * Selected minute: 0 to 1440, or to 2880 in 48-hour mode, where values above 1440 fall in
     * tomorrow.
     */
    private int timeX;
    private int mType;
    private boolean mIs48h;
    private float mGHHeight;
    private float mBenchmark;
    private List<TidePoint> mTodayTidePointList;
    private List<TidePoint> mTomorrowTidePointList;
    private int[] mFishLevel;
    private Bitmap mGHBitmap;
    private int mLeftViewWidth;
    private int mViewHeight;
    private int mYEnd;
    private int mYEndPadding;
    private float mMin;
    private float mEveryTidePx;
    private int mXStart;
    private int mXEnd;
    private float mEveryMinutePx;
    private CallBack mCallBack;
    /**
     * Finger x at which the last drag step was consumed; ACTION_MOVE measures from it.
     */
    private float beforeX;

    /**
     * Changes only the number shown in the height label; the marker's y position uses the raw tide
     * height.
     */
    public void changeBenchmark(float benchmark) {
        mBenchmark = benchmark;
        invalidate();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Stores the chart geometry and data, resets the crosshair to the current time and redraws, so
     * every call puts the marker back at now.
     */
    public void startDrawView(float benchmark,//基准
                              boolean is48h,//是否48小时
                              int type,//类型
                              float GHHeight,//适合赶海的标高
                              int leftViewWidth,
                              int viewHeight,//高度
                              int yEnd,//Y主轴完
                              int yEndPadding,
                              float min,//Y主首点
                              float everyTidePx,//每分米长度
                              int xStart,//x主轴起点坐标
                              int xEnd,//x主轴终点坐标
                              float everyMinutePx,//每分钟长度
                              List<TidePoint> todayTidePointList,
                              List<TidePoint> tomorrowTidePointList,
                              int[] fishLevel) {
        this.mBenchmark = benchmark;
        this.mIs48h = is48h;
        this.mType = type;
        this.mGHHeight = GHHeight;
        this.mLeftViewWidth = leftViewWidth;
        this.mViewHeight = viewHeight;
        this.mYEnd = yEnd;
        this.mYEndPadding = yEndPadding;
        this.mMin = min;
        this.mEveryTidePx = everyTidePx;
        this.mXStart = xStart;
        this.mXEnd = xEnd;
        this.mEveryMinutePx = everyMinutePx;
        this.mTodayTidePointList = todayTidePointList;
        this.mTomorrowTidePointList = tomorrowTidePointList;
        this.mFishLevel = fishLevel;
        this.timeX = nowTime();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewHeight > 0) {
            drawCrossLine(canvas);
        }
    }

    private void drawCrossLine(Canvas canvas) {
        // Copies today's list so that appending tomorrow's points never changes the caller's list;
        // in 48-hour mode tomorrow's points follow today's in one index range.
        List<TidePoint> n = new ArrayList<>(mTodayTidePointList);
        if (mIs48h) n.addAll(mTomorrowTidePointList);
        // Treats the points as spaced five minutes apart, so minute 870 maps to index 174. Indexes
        // past the end are clamped to the last point.
        int timeInt = timeX / 5; //时间的下标

        if (timeInt >= n.size()) {
            timeInt = n.size() - 1;
        }
        // Minute to pixel: with 0.5 px per minute and an axis start of 40, minute 870 lands at x =
        // 475.
        float x = timeX * mEveryMinutePx + mXStart;
        TidePoint tidePoint = n.get(timeInt);
        // Rounds to two decimals: 1.2345 becomes 123.45, rounds to 123, then 1.23.
        float height = Math.round(tidePoint.getHeight() * 100.0) / 100.0F;

        // Measures up from the bottom of the axis: yEnd 600, padding 20, min 0, height 1.23 and
        // 100 px per unit give y = 600 - 20 - 123 = 457.
        float y = mYEnd - mYEndPadding - (height - mMin) * mEveryTidePx;

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.size_16));//文字大小
        int strokeWidth = DensityUtils.dip2px(getContext(), 0.8f);// 虚线宽

        Paint lineCrossLinePaint = PaintUtils.makelinePaint(getContext().getColor(R.color.newtides_crossline), strokeWidth);
        Paint kuangPaint = new Paint();
        kuangPaint.setStyle(Paint.Style.FILL);
        canvas.drawLine(x, 0, x, mYEnd, lineCrossLinePaint);
        canvas.drawLine(0, y, mXEnd, y, lineCrossLinePaint);
        kuangPaint.setColor(getContext().getColor(R.color.newtides_circle));
        textPaint.setColor(getContext().getColor(R.color.newtides_circle2));
        textPaint.setStyle(Paint.Style.FILL);
        // Outer disc of radius 22 and inner disc of radius 14; the two short lines below draw a
        // cross inside the inner disc.
        canvas.drawCircle(x, y, 22, kuangPaint);
        canvas.drawCircle(x, y, 14, textPaint);
        canvas.drawLine(x - 14, y, x + 14, y, lineCrossLinePaint);
        canvas.drawLine(x, y - 14, x, y + 14, lineCrossLinePaint);
        String time = UtilityDateTime.minuteToHour(tidePoint.getMinuts());
        // Runs on every redraw, so the listener hears each minute step of a drag. Minute 1440
        // itself still counts as today.
        if (mCallBack != null) {
            boolean isTomorrow = timeX > 1440;
            mCallBack.scrollTideData(isTomorrow, tidePoint);
        }
        Rect rect = UtilityImage.getRect(textPaint, time);
        // The shown height is the benchmark plus the tide height, converted to the user's length
        // unit and rounded to one decimal.
        double highRespond = Math.round(UnitsUtil.getInstance().getLengthFromUnit((float) (mBenchmark + tidePoint.getHeight()), mLengthKey) * 10.0) / 10.0;
        String heightValue = highRespond + UnitsUtil.getInstance().getHeightUnits() + "  ";
        heightValue += UnitsUtil.getInstance().getWaterFlowRateStr(String.valueOf(tidePoint.getSpeed()));
        heightValue += UnitsUtil.getInstance().getWaterFlowRateUnits();
        Rect heightTextRect = UtilityImage.getRect(textPaint, heightValue);
        // The lower box is three times the time text's width and centred on the marker; the height
        // text is centred within it.
        RectF rectF = new RectF();
        rectF.top = y + 25;
        rectF.bottom = rectF.top + rect.height() + 20;
        rectF.left = x - 1.5f * rect.width();
        rectF.right = x + 1.5f * rect.width();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getContext().getColor(R.color.newtides_toprect_bg));
        canvas.drawRoundRect(rectF, 10, 10, textPaint);
        textPaint.setColor(getContext().getColor(R.color.black));
        textPaint.setFakeBoldText(true);//加粗

        float mx = (rectF.right - rectF.left - heightTextRect.width()) / 2;
        canvas.drawText(heightValue, rectF.left + mx, rectF.top + rect.height() + 10, textPaint);

        // The upper box is twice the time text's width, 25 px above the marker, and holds the time
        // string.
        RectF rectF1 = new RectF();
        rectF1.top = y - 25 - rect.height() - 20;
        rectF1.bottom = y - 25;
        rectF1.left = x - 1f * rect.width();
        rectF1.right = x + 1f * rect.width();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getContext().getColor(R.color.newtides_toprect_bg));
        canvas.drawRoundRect(rectF1, 10, 10, textPaint);
        mx = (rectF1.right - rectF1.left - rect.width()) / 2;
        textPaint.setColor(getContext().getColor(R.color.black));
        textPaint.setFakeBoldText(true);
        canvas.drawText(time, rectF1.left + mx, rectF1.top + rect.height() + 10, textPaint);
        // Clears the tap target so a badge from an earlier frame can't be hit; only drawGHText
        // sets it again, so in the fish-level branch a tap opens nothing.
        mClickGHRect = null;
        // Both badges hang from the lower-left corner of the lower box.
        if (mType == 1) drawGHText(canvas, tidePoint, rectF.left, rectF.bottom);
        else drawDYText(canvas, tidePoint, rectF.left, rectF.bottom);
    }

    /**
     * Shows the high fish-level badge when the level for the selected hour is 7 or more; an absent
     * array or an hour beyond its end draws nothing.
     */
    private void drawDYText(Canvas canvas, TidePoint tidePoint, float left, float bottom) {
        if (tidePoint == null) return;
        // Hour index of the point: minute 870 gives floor(14.5) = 14, and in the second half of a
        // 48-hour view it becomes 38.
        int minuts = (int) Math.floor(tidePoint.getMinuts() / 60.0);
        // In 48-hour mode tomorrow's hours follow today's 24.
        if (mIs48h && timeX > 1440) minuts += 24;
        if (mFishLevel == null || minuts >= mFishLevel.length) return;

        if (mFishLevel[minuts] < 7) return;

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_12));//文字大小
        String text = getContext().getString(R.string.text_fish_level_high);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.height();
        int textWidth = bounds.width();
        // Badge size is the text bounds plus 20 px: 10 px above the text, with the right edge 10
        // px past its end.
        float top = bottom + 10;
        float bottom1 = top + textHeight + 20;
        float right = left + textWidth + 20;

        Paint paintSs = new Paint();
        // Both gradient stops share one color, so the badge fill is solid.
        int[] colors = {getContext().getColor(R.color.color_00B2FF), getContext().getColor(R.color.color_00B2FF)};
        LinearGradient linearGradient = new LinearGradient(left, top, right, bottom1, colors, null, Shader.TileMode.CLAMP);
        paintSs.setShader(linearGradient);
        RectF rectF = new RectF();
        rectF.top = top;
        rectF.bottom = bottom1;
        rectF.left = left;
        rectF.right = right;
        canvas.drawRoundRect(rectF, 10, 10, paintSs);

        int strokeWidth = DensityUtils.dip2px(getContext(), 1);// 虚线宽
        Paint paintLine = new Paint();
        paintLine.setColor(getContext().getColor(R.color.color_80FFFFFF));
        paintLine.setStrokeWidth(strokeWidth);
        paintLine.setStyle(Paint.Style.STROKE);
        RectF rectLine = new RectF();
        rectLine.top = top;
        rectLine.bottom = bottom1;
        rectLine.left = left;
        rectLine.right = right;
        canvas.drawRoundRect(rectLine, 10, 10, paintLine);

        canvas.drawText(text, left + 10, top + textHeight + 5, paint);
    }

    /**
     * Draws the "suitable for going to sea" badge only for a point whose type is -1 and whose
     * height is at most mGHHeight, and records its bounds as the tap target.
     */
    private void drawGHText(Canvas canvas, TidePoint tidePoint, float left, float bottom) {
        mClickGHRect = null;
        if (tidePoint == null || tidePoint.type != -1 || tidePoint.getHeight() > mGHHeight) return;
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_12));//文字大小
        String text = getContext().getString(R.string.text_suitable_going_sea);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.height();
        int textWidth = bounds.width();

        int iconW = DensityUtil.dip2px(getContext(), 14);

        // The icon is decoded on first use and reused on later draws.
        if (mGHBitmap == null)
            mGHBitmap = BitmapUtils.getBitmapFromWidth(R.drawable.ic_gan_hai_dec, iconW, getContext());

        float top = bottom + 10;
        float bottom1 = top + textHeight + 20;
        // Width covers 10 px padding, the text, a 12 px gap, the icon and 10 px after it.
        float right = left + textWidth + iconW + 20 + 12;

        mClickGHRect = new Rect();
        mClickGHRect.left = (int) left;
        mClickGHRect.right = (int) right;
        mClickGHRect.top = (int) top;
        mClickGHRect.bottom = (int) bottom1;

        Paint paintSs = new Paint();
        int[] colors = {getContext().getColor(R.color.color_1CDCE2), getContext().getColor(R.color.color_1CDDB2)};
        LinearGradient linearGradient = new LinearGradient(left, top, right, bottom1, colors, null, Shader.TileMode.CLAMP);
        paintSs.setShader(linearGradient);
        RectF rectF = new RectF();
        rectF.top = top;
        rectF.bottom = bottom1;
        rectF.left = left;
        rectF.right = right;
        canvas.drawRoundRect(rectF, 10, 10, paintSs);

        int strokeWidth = DensityUtils.dip2px(getContext(), 1);// 虚线宽
        Paint paintLine = new Paint();
        paintLine.setColor(getContext().getColor(R.color.color_80FFFFFF));
        paintLine.setStrokeWidth(strokeWidth);
        paintLine.setStyle(Paint.Style.STROKE);
        RectF rectLine = new RectF();
        rectLine.top = top;
        rectLine.bottom = bottom1;
        rectLine.left = left;
        rectLine.right = right;

        canvas.drawRoundRect(rectLine, 10, 10, paintLine);

        canvas.drawText(text, left + 10, top + textHeight + 5, paint);

        // Places the icon after the text and centres it vertically in the badge.
        canvas.drawBitmap(mGHBitmap, left + 10 + textWidth + 12, top + (bottom1 - top - iconW) / 2f, null);
    }

    /**
     * Bounds of the going-sea badge from the last draw, or null when no badge was drawn;
     * onTouchEvent tests taps against it.
     */
    private Rect mClickGHRect;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Events right of mLeftViewWidth or outside the view's height are left unhandled.
        if (x > mLeftViewWidth) return false;
        if (y < 0 || y > mViewHeight) return false;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from intercepting, so a scrolling container does not take over
                // the drag; ACTION_UP hands control back.
                getParent().requestDisallowInterceptTouchEvent(true);
                beforeX = event.getX();

                float y1 = event.getY();
                if (mClickGHRect != null && mClickGHRect.contains((int) beforeX, (int) y1)) {
                    showGHDialog();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float afterX = event.getX();
                float movingSpace = afterX - beforeX;
                // New minute = timeX plus the drag distance in minutes, truncated toward zero: at
                // 0.5 px per minute, minute 870 and a 3.3 px move give (435 + 3.3) / 0.5 = 876.6,
                // then 876, so 0.3 px carries over.
                int minuts = (int) ((timeX * mEveryMinutePx + movingSpace) / mEveryMinutePx);
                minuts = Math.max(minuts, 0);
                // Upper bound is 1440 minutes, or 2880 in 48-hour mode; negative results are
                // raised to 0 above.
                int maxMinuts = 24 * 60;
                if (mIs48h) maxMinuts *= 2;
                if (minuts > maxMinuts) minuts = maxMinuts;
                // The baseline advances only by the whole minutes taken, so leftover pixels carry
                // into the next event.
                beforeX += (minuts - timeX) * mEveryMinutePx;
                timeX = minuts;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Handling the event keeps later move and up events of the same gesture coming here.
        return true;
    }

    private void showGHDialog() {
        new GoSeaDialog(getContext()).show();
    }


    /**
     * Receives the tide point under the crosshair and whether the selected minute is past 1440,
     * once for each redraw.
     */
    public interface CallBack {
        void scrollTideData(boolean isTomorrow, TidePoint tidePoint);
    }

}
