/*
 * Shows a centered confirmation dialog with reset and confirm actions, sized to the screen width
 * less 84 dp. The callback is fixed at construction. Each button dismisses the dialog before
 * calling its method, so the dialog is already closed when reset or confirm runs.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.util.system.DensityUtils;

/**
 * 未成年人密码确认弹窗
 */
public class UnderagePasswordDialog extends Dialog {
    private TextView tvReset;
    private TextView tvConfirm;
    /**
     * The callback is passed in the constructor and never replaced; if it is null, both buttons
     * only close the dialog.
     */
    private final CallBack mCallBack;

    public UnderagePasswordDialog(Context context, CallBack callBack) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_underage_confirm);
        mCallBack = callBack;
        initWH();
        initView();
        initListener();
    }

    private void initWH() {
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // The width is the screen width minus 84 dp in pixels, which leaves a margin on both
            // sides of the centered dialog.
            attributes.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 84);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            getWindow().setAttributes(attributes);
        }
    }

    private void initView() {
        tvReset = findViewById(R.id.tvReset);
        tvConfirm = findViewById(R.id.tvConfirm);
    }

    private void initListener() {
        tvReset.setOnClickListener(view -> {
            dismiss();
            if (mCallBack != null) {
                mCallBack.reset();
            }
        });
        tvConfirm.setOnClickListener(view -> {
            dismiss();
            if (mCallBack != null) {
                mCallBack.confirm();
            }
        });
    }

    public interface CallBack {
        void reset();

        void confirm();
    }
}
