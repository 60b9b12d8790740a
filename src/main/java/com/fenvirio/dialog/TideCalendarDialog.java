/*
 * Dialog that inflates its layout in onCreate, on first show, sets its width and wires a close
 * area that dismisses it. It has no callback, so a caller learns of closing only through Dialog's
 * own listeners.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.valvoro.R;
import com.valvoro.util.system.DensityUtils;

/**
 * 潮汐表
 */
public class TideCalendarDialog extends Dialog {
    private final static String TAG = "TideCalendarDialog" ;
    private FrameLayout flClose ;

    public TideCalendarDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tide_calendar);
        initViewWH();
        initView();
        initListener();
    }

    private void initListener() {
        flClose.setOnClickListener(v -> this.dismiss());
    }

    private void initView() {
        flClose = findViewById(R.id.flClose);
    }

    private void initViewWH() {
        int screenWidth = DensityUtils.getScreenW(getContext());
        int screenHeight = DensityUtils.getScreenH(getContext());
        Log.e(TAG,"screenWidth: "+screenWidth+" screenHeight: "+screenHeight);
        // The screen width less the dp_20 dimension in pixels. For example, 1080 - 60 = 1020 px if
        // that dimension is 20 dp at density 3. The attributes object is changed in place.
        int viewWidth = screenWidth - getContext().getResources().getDimensionPixelSize(R.dimen.dp_20);
        getWindow().getAttributes().width = viewWidth;
        getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
