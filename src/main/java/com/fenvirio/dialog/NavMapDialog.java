/*
 * Bottom dialog offering two navigation choices and Cancel. It is built entirely in the
 * constructor, so setCallBack can follow construction directly. The first choice closes the dialog
 * before calling gdBack. The second calls bdBack without closing, so the dialog stays open unless
 * the callback dismisses it. Cancel only closes.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvoro.R;

public class NavMapDialog extends Dialog {

    private TextView tvGd ;
    private TextView tvBd ;
    private TextView tvCancel ;

    private CallBack mCallBack ;

    public interface CallBack {
        void gdBack();
        void bdBack();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public NavMapDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_nav_map);
        initWH();
        initView();
        initListener();
    }

    private void initListener() {
        tvGd.setOnClickListener(v -> {
            dismiss();
            // The dialog is already dismissed even when no callback is set.
            if (mCallBack == null) return;
            mCallBack.gdBack();
        });
        tvBd.setOnClickListener(v -> {
            if (mCallBack == null) return;
            mCallBack.bdBack();
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void initView() {
        tvGd = findViewById(R.id.tvGd);
        tvBd = findViewById(R.id.tvBd);
        tvCancel = findViewById(R.id.tvCancel);
    }

    private void initWH() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Full width and content height, pinned to the bottom of the screen.
            params.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(params);
        }
    }
}
