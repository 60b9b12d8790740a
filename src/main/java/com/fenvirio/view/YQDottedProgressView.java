/*
 * Draws a ring-shaped progress indicator. The filled part is a round-capped gradient arc running
 * clockwise from the top, and the remaining angle is shown as a row of blue dots. setPercent
 * stores the progress as degrees without redrawing, so start (which calls invalidate) must follow
 * for the change to appear. onSizeChanged recentres the gradient on the view.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valvoro.R;

public class YQDottedProgressView extends View {
    private static final String TAG = "YQDottedProgressView";
    private final Paint mPaintRound = new Paint();
    private final Paint mPaintBack = new Paint();
    private final Paint mPaint = new Paint();

    private final int mBlueColor = Color.parseColor("#5798F6");
    private int mProcess;
    private float mStrokeWidth;

    public YQDottedProgressView(Context context) {
        super(context);
        init();
    }

    public YQDottedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YQDottedProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void drawProgress(Canvas canvas) {
        // The oval is inset by the stroke width on every side, so the centred stroke stays inside
        // the view bounds.
        RectF oval = new RectF(mStrokeWidth, mStrokeWidth,
                getWidth() - mStrokeWidth, getHeight() - mStrokeWidth);

        // Only a full 360° (percent 100) takes the else branch, which draws a closed gradient ring
        // with no caps and no dots.
        if (mProcess < 360) {
            canvas.drawArc(oval, -90, mProcess, false, mPaintRound);

            int startAngle = mProcess - 90;
            int sweepAngle = 360 - mProcess; // 剩余角

            Log.e(TAG, "startAngle: " + startAngle + " sweepAngle: " + sweepAngle);

            Path path = new Path();
            path.addArc(oval, startAngle, 9);   //一个点的路径
            // This is the arc length of one 9° step, which is used as the dash period so that each
            // step yields exactly one dot.
            float length = new PathMeasure(path, false).getLength();    //一个点的path的值
            Log.e(TAG, "length: " + length);

            // For example, mProcess 100 gives sweepAngle 260, so a = 28 dots and a remainder of 8,
            // which gives b = 4° and centres the dots in the leftover angle.
            int a = sweepAngle / 9;     // 一共有多少个点
            float b = ((sweepAngle % 9) / 2.0f);    //两端是否有剩余需要对齐
            Log.e(TAG, "a: " + a + " b: " + b);

            // The first dot is shifted b + 3 + 4.5 degrees past the end of the filled arc. For
            // example, startAngle 10 with b = 4 gives start 21.5.
            float start = startAngle + b + 9 / 3.0f + 9 / 2.0f;
            // The dotted arc is one 9° step shorter than a * 9. When a is 1 or less, sweep is not
            // positive, and the check below skips drawing.
            int sweep = a * 9 - 9;

            Log.e(TAG, "start: " + start + " sweep: " + sweep);

            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{
                    length / 3,     //点占1/3长度，其余2/3为空隙
                    length / 3 * 2
            }, 0);
            mPaintBack.setPathEffect(dashPathEffect);

            if (sweep > 0) {
                canvas.drawArc(oval, start, sweep, false, mPaintBack);
            }
        } else {
            canvas.drawArc(oval, -90, mProcess, false, mPaint);
        }
    }

    private void init() {
        mStrokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
        // In the constructor the view has no size yet, so this centre is provisional;
        // onSizeChanged replaces the shader once real dimensions exist.
        SweepGradient sweepGradient = new SweepGradient(
                getWidth() - mStrokeWidth, getHeight() - mStrokeWidth,
                Color.parseColor("#5798F6"), Color.parseColor("#80CCFC"));


        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setShader(sweepGradient);

        mPaintRound.setAntiAlias(true);
        mPaintRound.setStyle(Paint.Style.STROKE);
        mPaintRound.setStrokeWidth(mStrokeWidth);
        mPaintRound.setStrokeCap(Paint.Cap.ROUND);
        mPaintRound.setShader(sweepGradient);

        mPaintBack.setColor(mBlueColor);
        mPaintBack.setAntiAlias(true);
        mPaintBack.setStyle(Paint.Style.STROKE);
        mPaintBack.setStrokeWidth(mStrokeWidth);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        SweepGradient sweepGradient = new SweepGradient(w / 2.0f, h / 2.0f,
                Color.parseColor("#5798F6"), Color.parseColor("#80CCFC"));
        mPaint.setShader(sweepGradient);
        mPaintRound.setShader(sweepGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    public void setPercent(int percent) {
        if (percent < 0) {
            percent = 0;
        }

        if (percent > 100) {
            percent = 100;
        }

        // This uses integer maths. For example, 50 becomes 180 and 33 becomes 118, because 11880 /
        // 100 truncates.
        mProcess = percent * 360 / 100;

        Log.e(TAG, "percent: " + percent + " mProcess: " + mProcess);
    }

    public void setStrokeWidth(float strokeWidth) {
        // The new width is only stored here. The dot and round-cap paints pick it up in start, and
        // the oval inset uses it on the next draw.
        mStrokeWidth = strokeWidth;
    }

    public void start() {
        mPaintBack.setStrokeWidth(mStrokeWidth);
        mPaintRound.setStrokeWidth(mStrokeWidth);
        invalidate();
    }
}
