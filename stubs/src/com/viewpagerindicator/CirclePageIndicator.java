package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for ViewPagerIndicator's CirclePageIndicator, on the AndroidX ViewPager: one circle per
 * page in a centred row, the current page's filled. It follows the pager it is set on and passes
 * the page changes on to its own listener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
  private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float radius;
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener listener;
  private int currentPage;

  public CirclePageIndicator(Context context) {
    this(context, null);
  }

  public CirclePageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    radius = 3 * getResources().getDisplayMetrics().density;
    pagePaint.setStyle(Paint.Style.STROKE);
    pagePaint.setColor(Color.LTGRAY);
    fillPaint.setColor(Color.WHITE);
  }

  /**
   * No adapter check here, while the library throws IllegalStateException for a pager without an
   * adapter; count() then gives 0 and no circles draw.
   */
  public void setViewPager(ViewPager view) {
    if (viewPager != null) viewPager.removeOnPageChangeListener(this);
    viewPager = view;
    viewPager.addOnPageChangeListener(this);
    currentPage = viewPager.getCurrentItem();
    invalidate();
  }

  public void setCurrentItem(int item) {
    viewPager.setCurrentItem(item);
    currentPage = item;
    invalidate();
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.listener = listener;
  }

  private int count() {
    return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = (int) (count() * radius * 4 + getPaddingLeft() + getPaddingRight());
    int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 2);
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int count = count();
    float step = radius * 4;
    float left = (getWidth() - step * count) / 2f + step / 2f;
    float cy = getHeight() / 2f;
    for (int i = 0; i < count; i++) {
      float cx = left + i * step;
      canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
    }
  }

  /**
   * The fill does not slide with the scroll here, as the library's does unless snap is set; it
   * only jumps on onPageSelected.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  @Override
  public void onPageSelected(int position) {
    currentPage = position;
    invalidate();
    if (listener != null) listener.onPageSelected(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (listener != null) listener.onPageScrollStateChanged(state);
  }
}
