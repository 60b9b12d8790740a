package com.fenvirio.gromore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valvoro.util.system.DensityUtils;

/**
 * Screen sizes for ad requests, and detaching an ad view before it is added elsewhere.
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return DensityUtils.getScreenW(context);
    }

    public static int getScreenHeightInPx(Context context) {
        return DensityUtils.getScreenH(context);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
