/*
 * Shows a fixed permission-explanation layout in a dialog that ignores back presses and outside
 * taps, and reports confirm-button taps to a listener.
 */
package com.valvoro.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.valvoro.R;

/**
 * description：权限说明
 */

public class PermissionDialog extends BaseDialog {

    private OnClickListener onClickListener;
    private TextView tvConfirm;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView() {
        // The width is scaled to 0.8 of the screen. Both cancel flags are off, so the dialog stays
        // up until code dismisses it.
        widthScale(0.8f);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        View inflate = View.inflate(mContext, R.layout.layout_dialog_permission, null);
        tvConfirm = (TextView) inflate.findViewById(R.id.tvConfirm);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // This runs after onCreateView has assigned tvConfirm. The click only notifies the
        // listener and does not dismiss the dialog; with no listener set it does nothing.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onConfirm();
                }
            }
        });
    }

    public interface OnClickListener {
        void onConfirm();
    }
}
