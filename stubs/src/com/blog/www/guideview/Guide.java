/*
 * The mask appears and goes at once, with none of the enter or exit animations that the library's
 * builder offers.
 */
package com.blog.www.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for GuideView's Guide: a mask over the whole window that leaves the target view clear
 * (a rounded hole, grown by the padding), with the components laid out beside the target. A tap
 * on the mask closes it unless outside touches are let through.
 */
public class Guide {
  private final GuideBuilder config;
  private MaskView mask;

  Guide(GuideBuilder config) {
    this.config = config;
  }

  /** The target is always located within the window here. */
  public void setShouldCheckLocInWindow(boolean check) {
  }

  public void show(Activity activity) {
    if (mask != null) return;
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    mask = new MaskView(activity);
    LayoutInflater inflater = LayoutInflater.from(activity);
    for (Component component : config.components) {
      View view = component.getView(inflater);
      view.setTag(component);
      mask.addView(view);
    }
    decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    if (config.listener != null) config.listener.onShown();
  }

  public void dismiss() {
    if (mask == null) return;
    if (mask.getParent() instanceof ViewGroup) ((ViewGroup) mask.getParent()).removeView(mask);
    mask = null;
    if (config.listener != null) config.listener.onDismiss();
  }

  @SuppressLint("ViewConstructor")
  private class MaskView extends ViewGroup {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private final Path path = new Path();

    MaskView(Context context) {
      super(context);
      setWillNotDraw(false);
      paint.setColor(Color.argb(config.alpha, 0, 0, 0));
    }

    private void locateTarget() {
      hole.setEmpty();
      View target = config.targetView;
      if (target == null) return;
      int[] t = new int[2];
      int[] m = new int[2];
      target.getLocationInWindow(t);
      getLocationInWindow(m);
      float pad = config.padding * getResources().getDisplayMetrics().density;
      hole.set(t[0] - m[0] - pad, t[1] - m[1] - pad,
          t[0] - m[0] + target.getWidth() + pad, t[1] - m[1] + target.getHeight() + pad);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
      int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
      for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(unspecified, unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
      locateTarget();
      float density = getResources().getDisplayMetrics().density;
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        Component c = (Component) child.getTag();
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        Rect at = new Rect();
        boolean vertical = c.getAnchor() == Component.ANCHOR_TOP || c.getAnchor() == Component.ANCHOR_BOTTOM;
        switch (c.getAnchor()) {
          case Component.ANCHOR_LEFT: at.left = (int) hole.left - w; break;
          case Component.ANCHOR_RIGHT: at.left = (int) hole.right; break;
          case Component.ANCHOR_TOP: at.top = (int) hole.top - h; break;
          case Component.ANCHOR_BOTTOM: at.top = (int) hole.bottom; break;
          default: at.left = (int) hole.left; at.top = (int) hole.top; break;
        }
        float start = vertical ? hole.left : hole.top;
        float end = vertical ? hole.right : hole.bottom;
        int size = vertical ? w : h;
        int along;
        if (c.getFitPosition() == Component.FIT_START) along = (int) start;
        else if (c.getFitPosition() == Component.FIT_END) along = (int) end - size;
        else along = (int) ((start + end - size) / 2);
        if (vertical) at.left = along; else if (c.getAnchor() != Component.ANCHOR_OVER) at.top = along;
        at.offset((int) (c.getXOffset() * density), (int) (c.getYOffset() * density));
        child.layout(at.left, at.top, at.left + w, at.top + h);
      }
    }

    @Override
    protected void onDraw(Canvas canvas) {
      path.reset();
      path.setFillType(Path.FillType.EVEN_ODD);
      path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
      if (!config.overlayTarget && !hole.isEmpty()) {
        float corner = config.corner * getResources().getDisplayMetrics().density;
        path.addRoundRect(hole, corner, corner, Path.Direction.CW);
      }
      canvas.drawPath(path, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
      if (config.outsideTouchable) return false;
      if (event.getActionMasked() == MotionEvent.ACTION_UP) dismiss();
      return true;
    }
  }
}
