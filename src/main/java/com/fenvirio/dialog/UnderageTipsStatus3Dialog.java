/*
 * Shows a centered dialog, as wide as the screen less 84 dp, that neither the back key nor a touch
 * outside can dismiss. Confirm and cancel only call the matching CallBack method and do not close
 * the dialog, so that callback has to dismiss it. With no callback set, taps do nothing and the
 * dialog stays up.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvoro.R;
import com.valvoro.util.system.DensityUtils;

public class UnderageTipsStatus3Dialog extends Dialog {
    private TextView tvConfirm;
    private TextView tvCancel;

    public interface CallBack {
        void confirm();

        void cancel();
    }

    private CallBack mCallBack;

    public UnderageTipsStatus3Dialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_underage_tips_status3);
        setCanceledOnTouchOutside(false);
        // With setCancelable(false) the back key no longer cancels, and
        // setCanceledOnTouchOutside(false) stops outside taps, so only code can close the dialog.
        setCancelable(false);
        initWH();
        initView();
        initListener();
    }

    private void initWH() {
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // The width is the screen width in pixels less 84 dp converted to pixels.
            attributes.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 84);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            getWindow().setAttributes(attributes);
        }
    }

    private void initView() {
        tvConfirm = findViewById(R.id.tvConfirm);
        tvCancel = findViewById(R.id.tvCancel);
    }

    private void initListener() {
        tvConfirm.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.confirm();
            }
        });
        tvCancel.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.cancel();
            }
        });
    }

    /**
     * The callback is read at tap time, so it can be set before or after show().
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
