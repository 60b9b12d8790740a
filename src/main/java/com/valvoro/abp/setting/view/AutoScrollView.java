package com.valvoro.abp.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that, once scrolling is switched on, rolls its content slowly upwards like credits
 * and starts again from the top when it reaches the end.
 */
public class AutoScrollView extends ScrollView {
    private static final long STEP_MS = 30;
    private boolean mScrolled;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (!mScrolled) {
                return;
            }
            if (canScrollVertically(1)) {
                scrollBy(0, 1);
            } else {
                scrollTo(0, 0);
            }
            postDelayed(this, STEP_MS);
        }
    };

    public AutoScrollView(Context context) {
        super(context);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrolled(boolean scrolled) {
        mScrolled = scrolled;
        removeCallbacks(mStep);
        if (scrolled) {
            postDelayed(mStep, STEP_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mStep);
        super.onDetachedFromWindow();
    }
}
