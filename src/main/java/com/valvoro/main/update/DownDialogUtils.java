/*
 * Wraps a platform ProgressDialog in a WeakReference and offers show, timed-show and dismiss calls
 * on it, plus two static toast helpers. A constructor builds the dialog either as cancelable with
 * the caller's message, or as non-cancelable with a fixed loading message and a dismiss callback.
 * Every instance method first reads the reference, and once the dialog has been collected it does
 * nothing or reports not running.
 */
package com.valvoro.main.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * description：下载弹窗控制工具类
 */

public class DownDialogUtils {

    private WeakReference<ProgressDialog> mProgress;

    private final static String TAG = "DownDialogUtils";

    public DownDialogUtils(Context context, String msg) {

        // mProgress is still unset inside a constructor, so a new dialog is always created here.
        if (mProgress == null) {
            ProgressDialog mP = new ProgressDialog(context);
            mP.setCancelable(true);
            mP.setIndeterminate(false);
            mP.setMessage(msg);
            mProgress = new WeakReference<ProgressDialog>(mP);
        }
    }

    public DownDialogUtils(Context context, final UpdateManager.CallBack mCallBack) {

        if (mProgress == null) {
            ProgressDialog mP = new ProgressDialog(context);
            mP.setCancelable(false);
            mP.setIndeterminate(false);
            mP.setMessage("loading...");
            // mCallBack is called without a null check, so this constructor needs a non-null
            // callback. It runs on every dismissal, including those from cancel and from the timed
            // show.
            mP.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mCallBack.onCallback();
                }
            });
            mProgress = new WeakReference<ProgressDialog>(mP);
        }
    }

    public boolean isRunning() {
        ProgressDialog mP = mProgress.get();
        if (mP == null) {
            return false;
        }
        return mP.isShowing();
    }

    /**
     * dismiss the progress dialog
     */
    public void cancel() {
        ProgressDialog mP = mProgress.get();
        if (mP == null) {
            return;
        }

        // Any exception thrown while dismissing is logged as a warning and dropped, so cancel
        // never passes on an exception from dismiss.
        try {
            if (mP.isShowing()) {
                mP.dismiss();
            }
        } catch (Exception e) {
            Log.w(TAG,
                    "Ignoring exception while dismissing dialog: " + e.toString());
        }

    }

    /**
     * show the progress dialog
     */
    public void showToastAlong() {
        ProgressDialog mP = mProgress.get();
        if (mP == null) {
            return;
        }

        // Only this overload lets outside taps close the dialog; the other overloads leave that
        // setting unchanged.
        mP.setCanceledOnTouchOutside(true);
        mP.show();
    }

    public void showToastAlong(String msg, boolean flag) {
        ProgressDialog mP = mProgress.get();
        if (mP == null) {
            return;
        }
        // flag overrides the cancelability chosen in the constructor.
        mP.setCancelable(flag);
        mP.setMessage(msg);
        mP.show();
    }


    public void showToastAlong(String msg) {
        ProgressDialog mP = mProgress.get();
        if (mP == null) {
            return;
        }
        mP.setMessage(msg);
        mP.show();
    }

    public void showToastAlong(long millIn) {
        showToastAlong();
        // Each call creates a new Timer that runs cancel after millIn milliseconds on the timer's
        // thread and then stops the timer. For example, 3000 shows the dialog for about three
        // seconds.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                DownDialogUtils.this.cancel();
                timer.cancel();
            }
        }, millIn);
    }

    /**
     * show a short toast with the given gravity
     */
    public static void showToast(Context context, String message, int gravity) {

        Toast toast = Toast.makeText(context, message,
                Toast.LENGTH_SHORT);

        // Both offsets are zero, so the toast sits exactly where the given gravity places it.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showLongToast(Context context, String message,
                                     int gravity) {
        Toast toast = Toast.makeText(context, message,
                Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }


}
