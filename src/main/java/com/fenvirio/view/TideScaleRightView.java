/*
 * Draws a vertical ruler beside the tide chart that the user drags up or down to choose a
 * benchmark height. startDrawView sets the geometry and the benchmark and seeds the drag offset
 * from it. Predominantly vertical drags add to that offset and turn it back into a benchmark
 * rounded to one decimal, then redraw. Each redraw shifts every tick by benchmark * mEveryTidePx,
 * writes the benchmark in the user's length unit in the bottom band, and passes it to the
 * registered CallBack.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvoro.R;
import com.valvoro.util.PaintUtils;
import com.valvoro.util.algorithm.UnitsUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 潮汐右边的scale量尺
 */
public class TideScaleRightView extends View {

    private static final String TAG = TideScaleRightView.class.getSimpleName();

    private int mViewWidth, mViewHeight;
    /**
     * The height chosen by dragging, kept to one decimal by onTouchEvent; the ruler is drawn
     * relative to it.
     */
    private float mBenchmark; //基准的值
    private int mYEnd;
    private int mYEndPadding;
    private float mMin;//潮汐的最小数据
    private float mStep; // 线条之间的数值
    private float mDrawStep; // 绘制刻度序号时每格对应的数值
    private float mEveryTidePx;
    private CallBack mCallBack;
    /**
     * The last touch position, used as the origin of the next move; it is updated only when a
     * vertical move is applied.
     */
    private float beforeX;
    private float beforeY;
    /**
     * Right after startDrawView this equals mBenchmark * mEveryTidePx, so the benchmark can always
     * be recovered as moveY / mEveryTidePx.
     */
    private float moveY; //y轴位移的像素值
    private int mLineWidth;
    /**
     * The length unit key is read once in the constructor and used by drawBotText to convert the
     * benchmark for display.
     */
    private final String mLengthKey;

    public interface CallBack {
        /**
         * Receives the raw, unconverted benchmark on every redraw, not only after a drag.
         */
        void scrollBenchmark(float benchmark);
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public TideScaleRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        moveY = 0;
        UnitsUtil.getInstance();
        // Because the key is captured here, a unit change made after construction does not reach
        // this instance.
        mLengthKey = UnitsUtil.getUnits().getLength();
    }

    /**
     * 底部写出基准值的大小
     *
     * @param canvas
     */
    private void drawBotText(Canvas canvas) {
        // The converted value is rounded to one decimal by round(v * 10) / 10, for example 1.26
        // becomes 12.6, then 13, then 1.3.
        String bestValue = String.valueOf(Math.round(UnitsUtil.getLengthFromUnit(mBenchmark, mLengthKey) * 10.0) / 10.0d);
        Paint paint = new Paint();
        paint.setColor(getContext().getColor(R.color.white));
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_14));
        Rect rect = new Rect();
        paint.getTextBounds(bestValue, 0, bestValue.length(), rect);
        //文字放中间
        float x = (mViewWidth - rect.width()) / 2.0f;
        //文字放的y偏移
        float y = ((float) mViewHeight - mYEnd - rect.height()) / 2 + mYEnd + rect.height();
        canvas.drawText(bestValue, x, y, paint);
        //发送基准值
        if (mCallBack != null) {
            // Since this runs inside onDraw, the listener also fires for redraws caused by
            // startDrawView, not just by drags.
            mCallBack.scrollBenchmark(mBenchmark);
        }
    }


    /**
     * 画绿色背景区域
     * @param canvas
     */
    private void drawRect1(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getColor(R.color.newtides_fish_bg2));
        RectF left_rect = new RectF();
        left_rect.top = mYEnd;
        left_rect.bottom = mViewHeight;
        left_rect.left = 0;
        left_rect.right = mViewWidth;
        canvas.drawRect(left_rect, paint);
    }

    /**
     * 画白色区域
     * @param canvas
     */
    private void drawRect2(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getColor(R.color.newtides_click_bg));
        RectF right_rect = new RectF();
        right_rect.top = 0;
        right_rect.bottom = mYEnd;
        right_rect.left = 0;
        right_rect.right = mViewWidth;
        canvas.drawRect(right_rect, paint);
    }

    /**
     * 画右侧边的刻度
     * 比如当基准潮高值1.1时，基准线在所有绘制刻度中间，
     * 1.6= 1.1 + 5*0.1
     * 0.6 = 1.1 - 5*0.1
     * 1.1 = 1.1 + 0 *0.1
     *
     * @param canvas
     *
     * 基准线的条件 mYEnd-mYEndPadding-(时间-潮的最小值)*pxOfEveryTide+基准线的值*每cm的像素=基准线
     */
    private void drawScale(Canvas canvas) {
        Paint paint = new Paint();
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.size_14));
        paint.setColor(getContext().getColor(R.color.black));
        String flagString = String.valueOf(this.mDrawStep);
        Rect rect = new Rect();
        paint.getTextBounds(flagString, 0, flagString.length(), rect);
        Paint p = PaintUtils.makelinePaint(getContext().getColor(R.color.black), mLineWidth);
        // The window is 20 ticks around the benchmark, for example mBenchmark 1.0 and mStep 0.5
        // give baseScale 1.0, floodScale 2, and indices -8 through 11.
        float baseScale = (mBenchmark - mStep) / mStep;
        int floodScale = (int) (Math.floor(baseScale) + 1);
        int startScale = floodScale - 10;
        int endScale = floodScale + 10;
        for (int i = startScale; i < endScale; i++) {
            float benchmarkPx = mBenchmark * mEveryTidePx;
            // Tick i sits at the chart y of height mStep * i - mBenchmark, so raising the
            // benchmark by 1 moves every tick down by mEveryTidePx.
            float pixyScale = mYEnd - mYEndPadding - (mStep * i - mMin) * mEveryTidePx + benchmarkPx;
            float pixHalf = (float) (mYEnd - mYEndPadding - (mStep * (i - 0.5) - mMin) * mEveryTidePx + benchmarkPx);
            // Index 0 gets a filled left-pointing triangle 14 px wide and 24 px tall instead of a
            // tick, marking zero on the scale.
            if (i == 0) {
                Path path = new Path();
                path.moveTo(0, pixyScale);
                path.lineTo(14, pixyScale - 12);
                path.lineTo(14, 12 + pixyScale);
                path.close();
                // Ticks less than 20 px above mYEnd, or lower, are skipped so nothing intrudes
                // into the value band.
                if (pixyScale < mYEnd - 20) {
                    p.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path, p);
                    p.setStyle(Paint.Style.STROKE);
                    // Labels start 20 px from the left and are centred vertically using the
                    // measured height of the mDrawStep text.
                    canvas.drawText(String.valueOf(i * mDrawStep), (float) 20, pixyScale + rect.height() / 2.0f, paint);
                }
            } else {
                if (pixyScale < mYEnd - 20) {
                    canvas.drawLine(0, pixyScale, 5, pixyScale, p);
                    canvas.drawText(String.valueOf(i * mDrawStep), (float) 20, pixyScale + rect.height() / 2.0f, paint);
                }
            }
            if (pixHalf < mYEnd - 20) {
                // Unlabelled short ticks fall halfway between whole ticks, subject to the same
                // cutoff.
                canvas.drawLine(0, pixHalf, 5, pixHalf, p);
            }

        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewHeight > 0) {
            // The bottom band and top area are filled before the text and ticks so those stay
            // visible.
            drawRect1(canvas);
            drawRect2(canvas);
            drawBotText(canvas);
            drawScale(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = getMeasuredWidth();
    }

    /**
     * 手指操作x，y轴
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Touches left of or above the view, or below its height, are not consumed.
        if (x < 0) {
            return false;
        }
        if (y < 0) {
            return false;
        }
        if (y > mViewHeight) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from intercepting, so a scrolling container does not take over
                // the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                beforeX = event.getX();
                beforeY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = event.getY();
                float nowX = event.getX();
                // Only moves that are more vertical than horizontal change the benchmark;
                // otherwise the origin stays put and the offsets keep adding up.
                if (Math.abs(nowY - beforeY) > Math.abs(nowX - beforeX)) {
                    moveY += nowY - beforeY;
                    // The benchmark is the total drag distance divided by pixels per unit, so
                    // dragging down raises it. 45 px at 100 px per unit gives 0.45, which rounds
                    // to 0.5. Because moveY is seeded from the value given to startDrawView, the
                    // first move continues from that value.
                    mBenchmark = moveY / mEveryTidePx;
                    //保留一位小数
                    BigDecimal decimal = new BigDecimal(String.valueOf(mBenchmark));
                    // Building the BigDecimal from String.valueOf rounds the float's printed
                    // decimal digits rather than its exact binary value.
                    mBenchmark = decimal.setScale(1, RoundingMode.HALF_UP).floatValue();
                    beforeX = nowX;
                    beforeY = nowY;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                // Hands touch interception back to the parent once the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * 更新传过来的数据
     *
     * @param height
     * @param yEnd
     * @param yEndPadding
     * @param lineWidth
     * @param bestValue
     * @param stepScale
     * @param yScale
     * @param min
     * @param eachTidePx
     */
    public void startDrawView(int height, int yEnd, int yEndPadding, int lineWidth, float bestValue, float stepScale, float yScale, float min, float eachTidePx) {
        // The benchmark is reset here, and moveY is seeded from it.
        this.mViewHeight = height;
        this.mYEnd = yEnd;
        this.mYEndPadding = yEndPadding;
        this.mLineWidth = lineWidth;
        this.mBenchmark = bestValue;
        this.mStep = stepScale;
        this.mDrawStep = yScale;
        this.mMin = min;
        this.mEveryTidePx = eachTidePx;
        // For example, bestValue 1.2 at 50 px per unit gives moveY 60, and dragging 10 px down
        // then gives 70 / 50 = 1.4.
        this.moveY = bestValue * eachTidePx;
        invalidate();
    }

}
