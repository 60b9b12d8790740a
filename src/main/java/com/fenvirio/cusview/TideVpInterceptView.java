/*
 * Wraps a ViewPager2 and, on each intercepted touch, turns the pager's swiping on or off depending
 * on the current page's tab tag and the touch's screen Y. Callers supply the pager, a tab list in
 * the same order as the pager's items, and a Y boundary. The view only changes the pager's state:
 * it returns the parent's intercept result, so its children still receive events.
 */
package com.fenvirio.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.valvoro.util.system.DensityUtils;
import com.fenvirio.model.TideTabModel;

import java.util.List;

/**
 * 潮汐，拦截ViewPager2事件的控件
 */
public class TideVpInterceptView extends FrameLayout {
    private static final String TAG = TideVpInterceptView.class.getSimpleName();
    private ViewPager2 viewPager2;
    //当前view在viewpager里面滑动的起始x坐标，100dp
    private final float currentInterceptStartX;
    //拦截当前view在viewpager里面滑动的最后一个位置的y坐标
    private float tideInterceptEndY;
    private List<TideTabModel> mTabList;


    public TideVpInterceptView(@NonNull Context context) {
        super(context);
        // The 100dp value is converted to pixels once, using the constructing context's density.
        currentInterceptStartX = DensityUtils.dip2px(context, 100f);
    }

    public TideVpInterceptView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        currentInterceptStartX = DensityUtils.dip2px(context, 100f);
    }

    public void setViewPager2(ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
    }

    public void setTabList(List<TideTabModel> tabList) {
        mTabList = tabList;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e(TAG, "action:" + ev.getAction() + " x:" + ev.getX() + " y:" + ev.getY() + " rawX:" + ev.getRawX() + " rawY:" + ev.getRawY());
        // The tab list must have at least currentItem + 1 entries, or the get below throws
        // IndexOutOfBoundsException.
        if (viewPager2 != null && mTabList != null && viewPager2.getAdapter() != null && viewPager2.getAdapter().getItemCount() > 0) {
            int currentItem = viewPager2.getCurrentItem();
            TideTabModel tabModel = mTabList.get(currentItem);
            if ("TAB_TIDE".equals(tabModel.getTag())) {
                // rawY is a screen coordinate, so the boundary must be in screen pixels too. For
                // example, with a boundary of 800, a touch at 500 disables swiping and a touch at
                // 900 enables it.
                int rawY = (int) ev.getRawY();
                if ((float) rawY < tideInterceptEndY) {
                    viewPager2.setUserInputEnabled(false);
                } else {
                    viewPager2.setUserInputEnabled(true);
                }
            } else {
                // Re-enabling swiping here keeps a lock set on the tide tab from persisting after
                // leaving it.
                viewPager2.setUserInputEnabled(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Until this is called the boundary is 0, so no on-screen touch lies above it and swiping
     * stays enabled.
     */
    public void setTideInterceptEndY(float tideInterceptEndY) {
        this.tideInterceptEndY = tideInterceptEndY;
    }
}
