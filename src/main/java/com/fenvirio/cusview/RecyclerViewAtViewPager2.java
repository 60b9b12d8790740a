/*
 * RecyclerView that keeps its parent from intercepting touch events for the whole gesture, from
 * down until up or cancel. dispatchTouchEvent sets that request before passing each event on to
 * RecyclerView, and it writes startX and startY only on down.
 */
package com.fenvirio.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAtViewPager2 extends RecyclerView {
    private int startX;
    private int startY;
    public RecyclerViewAtViewPager2(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() is compared unmasked, so secondary-pointer down and up events carry index
        // bits, match no case and leave the request unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                // The request is set on down, so the parent cannot take even the first moves of
                // the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                //手指抬起的事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();

                int distanceX = Math.abs(endX - startX);
                int distanceY = Math.abs(endY - startY);

                //移动时始终不让父控件拦截
                getParent().requestDisallowInterceptTouchEvent(true);

                break;

            case MotionEvent.ACTION_CANCEL:
                //父控件view不拦截，事件给其他控件消耗掉了，随之不再接收事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
