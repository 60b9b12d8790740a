/*
 * Draws a circular gauge for an air quality index: a faint full ring with a coloured arc on top.
 * setAqi picks the arc colour and converts the index to an arc angle, but only start() asks for a
 * redraw, so callers call setAqi and then start.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valvoro.R;

public class WeatherAirProgressView extends View {

    /**
     * 进度条的宽度
     */
    private float mStrokeWidth;

    /**
     * 进度条的画笔对象
     */
    private final Paint mProgressPaint = new Paint();
    /**
     * 进度条背景画笔
     */
    private final Paint mBgPaint = new Paint();

    /**
     * Arc sweep in degrees, from 0 to 360, set by setAqi.
     */
    private int mProcess = 0;
    private int mAqi = 0;

    public WeatherAirProgressView(Context context) {
        super(context);
        init();
    }

    public WeatherAirProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherAirProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void drawProgress(Canvas canvas) {
        // Insets the oval by the stroke width so that the stroke, centred on the path, stays
        // inside the view.
        RectF innerRectF = new RectF(mStrokeWidth,mStrokeWidth,
                getWidth() -mStrokeWidth,
                getHeight() -mStrokeWidth);
        canvas.drawArc(innerRectF, 0, 360, false, mBgPaint);
        // The arc always ends at 270 degrees, the top, and grows counterclockwise from there as
        // mProcess rises.
        canvas.drawArc(innerRectF, 270 - mProcess, mProcess, false, mProgressPaint);
    }

    private void init() {
        mStrokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_4);
        int progressColor = getContext().getColor(R.color.color_00F072);
        mProgressPaint.setColor(progressColor);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        int bgProgressColor = getContext().getColor(R.color.color_26FFFFFF);
        mBgPaint.setColor(bgProgressColor);
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    public void setAqi(int aqi) {
        this.mAqi = aqi;
        // The colour uses the unclamped value, so negative values take the first colour, and each
        // boundary, such as 50, belongs to the higher band.
        if(aqi < 50){
            int progressColor = getContext().getColor(R.color.color_00F072);
            mProgressPaint.setColor(progressColor);
        }else if(aqi < 100){
            int progressColor = getContext().getColor(R.color.color_F0E600);
            mProgressPaint.setColor(progressColor);
        }else if(aqi < 150){
            int progressColor = getContext().getColor(R.color.color_FF9D29);
            mProgressPaint.setColor(progressColor);
        }else if(aqi < 200){
            int progressColor = getContext().getColor(R.color.color_F96966);
            mProgressPaint.setColor(progressColor);
        }else if(aqi < 300){
            int progressColor = getContext().getColor(R.color.color_E33A7C);
            mProgressPaint.setColor(progressColor);
        }else {
            int progressColor = getContext().getColor(R.color.color_B52280);
            mProgressPaint.setColor(progressColor);
        }
        /*
        50以下 好  color:#00F072    蓝绿色
        50-100 中等 color #F0E600  黄色
        100-150 轻度污染 color #FF9D29 橘黄
        150- 200 中度污染 color #F96966 橘红
        200-300 重度污染 color #E33A7C 紫色
        ＞ 300 严重污染 color #B52280 紫色
         */
        if(aqi < 0 ){
            aqi = 0;
        }
        if (aqi > 350 ){
            aqi = 350;
        }
        // Maps 0 to 350 onto 0 to 360 degrees with integer division: 175 gives 180, 349 gives 358,
        // and anything from 350 up fills the ring.
        mProcess = 360  * aqi / 350;

        Log.e(TAG, "aqi: " + aqi + " mProcess: " + mProcess);
    }

    /**
     * Only invalidates, so it must run on the UI thread.
     */
    public void start() {
        invalidate();
    }

    private static final String TAG = WeatherAirProgressView.class.getSimpleName();
}
