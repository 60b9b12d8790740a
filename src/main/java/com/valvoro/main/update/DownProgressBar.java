/*
 * Custom view that draws a rounded progress bar. setProgress clamps its value and asks for a
 * redraw, and onDraw paints three layers in order: the whole track, then the filled part over the
 * same left edge, then the whole-number percent centred on top.
 */
package com.valvoro.main.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download's progress bar: a rounded bar filled to the progress (0 to 100) with the percent
 * written on it; finishLoad fills it.
 */
public class DownProgressBar extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public DownProgressBar(Context context) {
        this(context, null);
    }

    public DownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(Color.parseColor("#E5E5E5"));
        fillPaint.setColor(Color.parseColor("#349CF5"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the text follows the user's font scale; a scaledDensity of 3 gives
        // 36 px.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(float progress) {
        // Clamps into 0..100, so 130 becomes 100 and -5 becomes 0, and the fill never passes the
        // right edge; invalidate schedules onDraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void finishLoad() {
        setProgress(100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backPaint);
        // Reuses the same rect and moves only its right edge: at width 400 and progress 25 the
        // fill ends at 100.
        rect.right = getWidth() * progress / 100f;
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        // Centres the text vertically; ascent is negative, so subtracting the mean of descent and
        // ascent moves the baseline below the middle by half the glyph height.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // The cast truncates, so 99.9 shows as 99%.
        canvas.drawText((int) progress + "%", getWidth() / 2f, baseline, textPaint);
    }
}
