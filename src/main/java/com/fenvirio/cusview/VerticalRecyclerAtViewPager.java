package com.fenvirio.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list inside ViewPager2: a drag that is more vertical than horizontal stays in the
 * list, a sideways drag is left to the pager so the tabs still turn.
 */
public class VerticalRecyclerAtViewPager extends RecyclerView {
    private float startX;
    private float startY;

    public VerticalRecyclerAtViewPager(@NonNull Context context) {
        super(context);
    }

    public VerticalRecyclerAtViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                getParent().requestDisallowInterceptTouchEvent(dy >= dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
