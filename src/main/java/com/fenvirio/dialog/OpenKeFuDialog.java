/*
 * Confirmation dialog that neither back nor an outside tap can close, so only its two buttons end
 * it. Cancel dismisses. Confirm dismisses and then calls clickConfirm if a callback exists. Layout
 * and listeners are set up in onCreate on first show. The buttons are kept as locals because
 * nothing else touches them.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvoro.R;

public class OpenKeFuDialog extends Dialog {

    private CallBack mCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_ke_fu);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initParams();
        initView();

    }

    private void initView() {
        TextView tvCancel = findViewById(R.id.tvCancel);
        TextView tvConfirm = findViewById(R.id.tvConfirm);

        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (mCallBack != null) {
                mCallBack.clickConfirm();
            }
        });
    }

    private void initParams() {
        if (getWindow() == null) return;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full width and content height, centered on the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    public OpenKeFuDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void clickConfirm();
    }
}
