/*
 * Bottom dialog offering two options, which it reports as positions 0 and 1 through CallBack. The
 * two option views do not dismiss the dialog. Only the cancel view closes it, so the caller
 * decides whether to dismiss after a choice. If no callback is set, option clicks do nothing.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.util.system.DensityUtils;

public class YQSelectTypeDialog extends Dialog {

    private TextView tv0;
    private TextView tv1;
    private TextView tvCancel;

    private CallBack mCallBack;

    public YQSelectTypeDialog(Context context ) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_yq_select_type);
        initWH();
        initView();
        initListener();
    }

    private void initWH() {
        if (getWindow() != null) {
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            // The dialog is 16 dp narrower than the screen, in pixels for the current density.
            layout.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 16);
            layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layout.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layout);
        }
    }

    private void initView() {
        tv0 = (TextView) findViewById(R.id.tv0);
        tv1 = (TextView) findViewById(R.id.tv1);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
    }

    private void initListener() {
        // Reports the choice but leaves the dialog showing.
        tv0.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.clickPosition(0);
            }
        });
        tv1.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.clickPosition(1);
            }
        });
        tvCancel.setOnClickListener(v -> dismiss());
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void clickPosition(int position);
    }
}
