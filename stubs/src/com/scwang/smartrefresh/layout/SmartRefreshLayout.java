package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x: wraps one scrolling child. Dragging up while the child is
 * at its end asks the OnLoadmoreListener for the next page, once until finishLoadmore, and no
 * more after setLoadmoreFinished(true).
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
  private final int touchSlop;
  private boolean loading;
  private boolean loadmoreFinished;
  private float downY;
  private OnLoadmoreListener onLoadmoreListener;

  public SmartRefreshLayout(Context context) {
    this(context, null);
  }

  public SmartRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public void setOnLoadmoreListener(OnLoadmoreListener listener) {
    onLoadmoreListener = listener;
  }

  /** There is no refresh listener to call, so pulling down does nothing either way. */
  @Override
  public RefreshLayout setEnableRefresh(boolean enable) {
    return this;
  }

  @Override
  public RefreshLayout finishRefresh() {
    return this;
  }

  @Override
  public RefreshLayout finishLoadmore() {
    loading = false;
    return this;
  }

  @Override
  public RefreshLayout setLoadmoreFinished(boolean finished) {
    loadmoreFinished = finished;
    return this;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
      case MotionEvent.ACTION_UP:
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (downY - ev.getY() > touchSlop && content != null && !content.canScrollVertically(1)) {
          requestLoadmore();
        }
        break;
      default:
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  private void requestLoadmore() {
    if (loading || loadmoreFinished || onLoadmoreListener == null) return;
    loading = true;
    onLoadmoreListener.onLoadmore(this);
  }
}
