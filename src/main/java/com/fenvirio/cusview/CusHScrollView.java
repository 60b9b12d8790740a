/*
 * Horizontal scroll view that gives horizontal drags to its parent once the content reaches an
 * edge, so an enclosing pager can take over. dispatchTouchEvent asks the parent not to intercept
 * unless the content sits at its right edge. onTouchEvent runs inside super.dispatchTouchEvent and
 * lifts that request again on a move at either edge, and on up or cancel.
 */
package com.fenvirio.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class CusHScrollView extends HorizontalScrollView {
    private static final String TAG = "CusHScrollView";


    public CusHScrollView(Context context) {
        super(context);
    }

    public CusHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CusHScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 是否滑动到控件左边界
     */
    private boolean isScrollToLeft() {
        return getScrollX() == 0;
    }

    /**
     * 是否滑动到控件右边界
     */
    private boolean isScrollToRight() {
        // The last child is taken as the content, and a HorizontalScrollView holds one child, so
        // it is that child. Example: content right 1000, width 400 and scrollX 600 give 1000 ==
        // 1000, which is the right edge; the test is exact equality.
        View contentView = getChildAt(getChildCount() - 1);

        return contentView.getRight() == getScrollX() + getWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //是否滑动到最右侧
        boolean requestDisallow = !isScrollToRight();
        //通知父控件（如viewPager）不拦截事件
        getParent().requestDisallowInterceptTouchEvent(requestDisallow);
        // The flag is set before super runs, so onTouchEvent can still override it for this same
        // event.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
      return   super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isScrollToLeft() || isScrollToRight()) {//当滑到边界时，ScrollView将事件交给viewPager处理，由viewPager处理（便于viewPager切换上一页或者下一页）
                    Log.e(TAG, "滑到" + (isScrollToLeft() ? "左边" : "右边"));
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL://事件取消，事件给其他控件消耗掉了，随之不再接收事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return super.onTouchEvent(ev);
    }

}
