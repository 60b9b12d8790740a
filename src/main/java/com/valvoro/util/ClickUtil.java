package com.valvoro.util;

/**
 * Drops repeated taps: a tap counts only when the last counted one is long enough ago.
 */
public class ClickUtil {
    private static final long MIN_DELAY_MS = 800;
    private static long lastClickTime;
    private static int lastClickId;

    /**
     * True when this tap should be handled.
     */
    public static synchronized boolean isFastClick() {
        return isFastClick(0);
    }

    /**
     * As isFastClick(), counted per view id: a tap on another view always goes through.
     */
    public static synchronized boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        if (viewId == lastClickId && now - lastClickTime < MIN_DELAY_MS) {
            return false;
        }
        lastClickId = viewId;
        lastClickTime = now;
        return true;
    }
}
