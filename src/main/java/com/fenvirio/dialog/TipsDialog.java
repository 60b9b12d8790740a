/*
 * Generic two-button message dialog whose title, body and button labels the caller fills in
 * through setters. The setters work straight after construction because the constructor inflates
 * and finds the views. Neither button dismisses the dialog; both only forward to the CallBack, so
 * the caller decides when it closes. With no callback set, the buttons do nothing. hideCancel
 * turns it into a single-button dialog.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvoro.R;
import com.valvoro.util.DensityUtil;

public class TipsDialog extends Dialog {
    private TextView tvTitle ;
    private TextView tvContent;
    private TextView tvCancel ;
    private View viewLine ;
    private TextView tvConfirm;

    private CallBack mCallBack ;

    public interface CallBack {
        void clickCancel();
        void clickConfirm();
    }


    public TipsDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_tips);
        initWH();
        initView();
        initListener();
    }

    private void initListener() {
        tvCancel.setOnClickListener(v -> {
            if (mCallBack == null) return;
            mCallBack.clickCancel();
        });

        tvConfirm.setOnClickListener(v -> {
            if (mCallBack == null) return;
            mCallBack.clickConfirm();
        });
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        viewLine = findViewById(R.id.viewLine);
        tvConfirm = findViewById(R.id.tvConfirm);
    }

    private void initWH() {
        if(getWindow() == null) return;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 85% of the screen width, for example 918 px on a 1080 px screen, centered.
        params.width = (int)(DensityUtil.getScreenW(getContext())* 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    /**
     * GONE rather than INVISIBLE, so neither the cancel button nor its divider keeps its space in
     * the layout.
     */
    public void hideCancel() {
        viewLine.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack=callBack;
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    public void setContentText(String text) {
        tvContent.setText(text);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }
}
