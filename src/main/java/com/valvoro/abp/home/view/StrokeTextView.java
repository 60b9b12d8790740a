/*
 * Draws text with a white outline. It keeps a second TextView built from the same attributes,
 * gives that view's paint a 5-pixel stroke and draws it underneath the normal text. Layout params,
 * text, measuring and layout are copied to that second view so the two glyph runs line up.
 */
package com.valvoro.abp.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/*
 * 文字的边框
 */
@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {
    /**
     * Never added to a view hierarchy; it is measured, laid out and drawn only through this view's
     * overrides.
     */
    private TextView outlineTextView = null;

    public StrokeTextView(Context context) {
        super(context);
        this.outlineTextView = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.outlineTextView = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.outlineTextView = new TextView(context, attrs, defStyle);
        init();
    }

    public void init() {
        TextPaint tp1 = outlineTextView.getPaint();
        tp1.setStrokeWidth(5);
        tp1.setStyle(Paint.Style.STROKE);
        // Outline color
        outlineTextView.setTextColor(Color.parseColor("#ffffff"));
        // Gravity is copied only once here, so a later setGravity on this view does not reach the
        // outline.
        outlineTextView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence tt = outlineTextView.getText();
        // The outline text is synced during measuring. When it differs, a redraw is posted so the
        // new outline gets painted.
        if (tt == null || !tt.equals(this.getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is drawn first and the fill on top of it. The fill covers the inner half of
        // the stroke, so only the outer edge shows as a border.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }
}
