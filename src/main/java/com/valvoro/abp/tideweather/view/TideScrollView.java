/*
 * A ScrollView that leaves vertical gestures starting inside a screen band, set by setStartY and
 * setEndY, to the child under the finger while it is scrolled less than the band's height. Outside
 * that band it acts as a plain ScrollView.
 */
package com.valvoro.abp.tideweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TideScrollView extends ScrollView {


    String tag = "TideScrollView";

    public TideScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TideScrollView(Context context) {
        this(context, null);
    }

    public TideScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    int startY, endY;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        float lastY2 = ev.getY();
        int lastY= (int) ev.getRawY();



        Log.i(tag, "lastY:" + lastY + "  lastY2:" + lastY2 + " H:");
        Log.i(tag, "this.getScrollY():" + this.getScrollY());
        // The band uses raw screen Y, not view-local Y, and both bounds are exclusive. With startY
        // 300 and endY 900, a touch at raw Y 500 passes to the child while getScrollY is below
        // 600. With both bounds at the default 0, no touch matches.
        if (this.getScrollY() < endY - startY && lastY > startY && lastY < endY) {
            isIntercept = false;
            Log.i(tag, "________________________________");
        } else {
            isIntercept = super.onInterceptTouchEvent(ev);
        }
        return isIntercept;
    }


    public int getStartY() {
        return startY;
    }

    /**
     * invalidate only requests a redraw. The new bound is used from the next intercepted touch.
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
