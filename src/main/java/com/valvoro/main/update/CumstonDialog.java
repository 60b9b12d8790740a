package com.valvoro.main.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the update dialogs: a dialog without title whose content view is set by the subclass;
 * one constructor also sets how much the screen behind dims and where the dialog sits.
 */
public class CumstonDialog extends Dialog {

    public CumstonDialog(Context context) {
        super(context);
        noTitle();
    }

    public CumstonDialog(Activity activity) {
        super(activity);
        noTitle();
    }

    public CumstonDialog(Context context, int themeResId) {
        super(context, themeResId);
        noTitle();
    }

    public CumstonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        noTitle();
    }

    public CumstonDialog(Context context, float dimAmount, int gravity) {
        super(context);
        noTitle();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            params.gravity = gravity;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private void noTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
