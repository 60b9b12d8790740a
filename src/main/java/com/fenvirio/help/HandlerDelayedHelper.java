/*
 * Runs two overridable tasks on the main thread. startTask posts startNormalTask right away and
 * startDelayedTask after the given delay, and stopTask removes whichever of them is still pending.
 */
package com.fenvirio.help;

import android.os.Handler;
import android.os.Looper;

public class HandlerDelayedHelper {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNormalRunnable = this::startNormalTask;
    private final Runnable mDelayRunnable = this::startDelayedTask;

    /**
     * 开启任务
     *
     * @param delayedTime 延迟任务的延迟时间（毫秒）
     */
    public void startTask(long delayedTime) {
        // Earlier posts are not removed here, so two startTask calls without a stopTask between
        // them leave two runs of each task pending.
        mHandler.post(mNormalRunnable);
        mHandler.postDelayed(mDelayRunnable, delayedTime);
    }

    /**
     * 停止任务
     */
    public void stopTask() {
        mHandler.removeCallbacks(mDelayRunnable);
        mHandler.removeCallbacks(mNormalRunnable);
    }

    protected void startNormalTask() {
        // Extend here
    }

    /**
     * 防抖的任务，给外部逻辑扩展。
     */
    protected void startDelayedTask() {
        // 停止任务
        stopTask();

        // Extend here
    }
}
