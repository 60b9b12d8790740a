package com.valvoro.abp.tideweather.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog in the given theme; callers set its content view.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int theme) {
        super(context, theme);
    }
}
