package com.valvoro.util.system;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valvoro.util.Global;

/**
 * Shows toasts from any thread; a new toast replaces the one still on screen.
 */
public class ToastHelper {
    private static ToastHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    public static synchronized ToastHelper getInstance() {
        if (instance == null) instance = new ToastHelper();
        return instance;
    }

    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId) {
        showToast(Global.CONTEXT.getString(resId));
    }

    /**
     * duration is Toast.LENGTH_SHORT or LENGTH_LONG.
     */
    public void showToast(String text, int duration) {
        show(text, duration, -1);
    }

    /**
     * A short toast placed by gravity (Gravity.CENTER and so on).
     */
    public void ToastMessage(String text, int gravity) {
        show(text, Toast.LENGTH_SHORT, gravity);
    }

    private void show(String text, int duration, int gravity) {
        if (text == null || text.isEmpty()) return;
        handler.post(() -> {
            if (toast != null) toast.cancel();
            toast = Toast.makeText(Global.CONTEXT, text, duration);
            if (gravity != -1) toast.setGravity(gravity, 0, 0);
            toast.show();
        });
    }
}
