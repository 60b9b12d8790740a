/*
 * A ViewPager that lets touches inside a raw-screen band between startY and endY (both exclusive)
 * reach its children, uninterrupted, while its vertical scroll is below the band height. Both
 * touch callbacks catch IllegalArgumentException from the ViewPager base class and log it. The
 * event is then reported as not handled instead of the exception propagating.
 */
package com.valvoro.abp.tideweather.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class TideViewPage extends ViewPager {


    String tag = "TideViewPage";


    public TideViewPage(Context context) {
        super(context);
    }

    public TideViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int startY, endY;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        float lastY2 = ev.getY();
        int lastY= (int) ev.getRawY();

        Log.i(tag, "lastY:" + lastY + "  lastY2:" + lastY2 + " H:");
        Log.i(tag, "this.getScrollY():" + this.getScrollY());
        // With both bounds at their default 0 the range test can never pass, so every event goes
        // to the base class until the setters run.
        if (this.getScrollY() < endY - startY && lastY > startY && lastY < endY) {
            isIntercept = false;
            Log.i(tag, "________________________________");
        } else {
                try {
                    // super.onInterceptTouchEvent runs once per event here; the log message
                    // shows its result.
                    isIntercept = super.onInterceptTouchEvent(ev);
                    Log.e(tag, "IllegalArgumentException 错误被活捉了！:" + isIntercept);
                } catch (IllegalArgumentException e) {
                    Log.e(tag, "IllegalArgumentException 错误被活捉了！");
                    e.printStackTrace();
                }
        }

        return isIntercept;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isIntercept = false;
        try {
            // When the base class throws, isIntercept stays false and the event counts as not
            // consumed.
            isIntercept = super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Log.e(tag, "IllegalArgumentException 错误被活捉了！");
            e.printStackTrace();
        }

        return isIntercept;
    }



    public int getStartY() {
        return startY;
    }

    /**
     * Storing the bound and calling invalidate is all the setter does. The bound is read on the
     * next intercepted touch.
     */
    public void setStartY(int startY) {
        this.startY = startY;
        Log.i(tag, "startY:" + startY);
        invalidate();
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
        Log.i(tag, "endY:" + endY);

        invalidate();
    }
}
