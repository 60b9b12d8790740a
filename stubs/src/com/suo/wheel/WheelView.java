package com.suo.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the com.suo.wheel library's WheelView: a vertical wheel of items, the selected one
 * in the middle row. Dragging and flinging scroll it; it comes to rest on a whole item and then
 * reports that item to the OnSelectedListener (onLoadNext when it rests on the first or last one).
 * setSelectedIndex moves it without reporting.
 */
public class WheelView extends View {
  private static final int VISIBLE_ROWS = 5;

  private final List<IWheel> items = new ArrayList<>();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Scroller scroller;
  private final int itemHeight;
  private VelocityTracker velocityTracker;
  private OnSelectedListener listener;
  private float offset;
  private float lastY;
  private int selectedIndex;

  public interface OnSelectedListener {
    void onSelected(WheelView view, int selectedIndex, IWheel item);

    void onLoadNext(WheelView view, int selectedIndex, int orientation);
  }

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    scroller = new Scroller(context);
    itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
  }

  public void setOnSelectedListener(OnSelectedListener listener) {
    this.listener = listener;
  }

  public void setItems(List<? extends IWheel> newItems) {
    items.clear();
    items.addAll(newItems);
    setSelectedIndex(0);
    requestLayout();
  }

  public void setSelectedIndex(int index) {
    scroller.forceFinished(true);
    selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
    offset = selectedIndex * itemHeight;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = resolveSize(itemHeight * VISIBLE_ROWS, heightMeasureSpec);
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float centerY = getHeight() / 2f;
    float baseline = (paint.descent() + paint.ascent()) / 2;
    for (int i = 0; i < items.size(); i++) {
      float y = centerY + i * itemHeight - offset;
      if (y < -itemHeight || y > getHeight() + itemHeight) continue;
      boolean middle = Math.abs(y - centerY) < itemHeight / 2f;
      paint.setColor(middle ? Color.BLACK : Color.GRAY);
      canvas.drawText(items.get(i).getShowText(), getWidth() / 2f, y - baseline, paint);
    }
    paint.setColor(Color.LTGRAY);
    canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
    canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (items.isEmpty()) return false;
    if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
    velocityTracker.addMovement(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        scroller.forceFinished(true);
        lastY = event.getY();
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_MOVE:
        offset = clamp(offset + lastY - event.getY());
        lastY = event.getY();
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        velocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) -velocityTracker.getYVelocity();
        velocityTracker.recycle();
        velocityTracker = null;
        scroller.fling(0, (int) offset, 0, velocity, 0, 0, 0, (items.size() - 1) * itemHeight);
        scroller.setFinalY(Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight);
        postInvalidateOnAnimation();
        if (scroller.isFinished()) settle();
        break;
      default:
        break;
    }
    return true;
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      offset = scroller.getCurrY();
      if (scroller.isFinished()) settle(); else postInvalidateOnAnimation();
    }
  }

  /** Rests on the nearest item and reports it. */
  private void settle() {
    selectedIndex = Math.round(clamp(offset) / itemHeight);
    offset = selectedIndex * itemHeight;
    invalidate();
    if (listener == null) return;
    listener.onSelected(this, selectedIndex, items.get(selectedIndex));
    if (selectedIndex == items.size() - 1) listener.onLoadNext(this, selectedIndex, 1);
    else if (selectedIndex == 0) listener.onLoadNext(this, selectedIndex, -1);
  }

  private float clamp(float value) {
    return Math.max(0, Math.min(value, (items.size() - 1) * itemHeight));
  }
}
