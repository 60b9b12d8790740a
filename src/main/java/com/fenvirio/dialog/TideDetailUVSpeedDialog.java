/*
 * Shows a bottom-anchored two-choice sheet as wide as the screen less 16 dp. tv0 and tv1 report
 * positions 0 and 1 through CallBack and leave the sheet open, so the caller decides when to
 * dismiss it; only the cancel text closes it.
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

public class TideDetailUVSpeedDialog extends Dialog {
    private TextView tv0;
    private TextView tv1;
    private TextView tvCancel;

    private CallBack mCallBack;


    public TideDetailUVSpeedDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_tide_detail_uv_speed);
        initWH();
        initView();
        initListener();
    }

    private void initWH() {
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // The width is the screen width in pixels minus 16 dp converted to pixels, which
            // leaves a margin around the sheet.
            attributes.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 16);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(attributes);
        }
    }

    private void initView() {
        tv0 = findViewById(R.id.tv0);
        tv1 = findViewById(R.id.tv1);
        tvCancel = findViewById(R.id.tvCancel);
    }

    private void initListener() {
        tv0.setOnClickListener(view -> {
            // Taps are ignored while no callback is set.
            if (mCallBack != null) {
                mCallBack.clickPosition(0);
            }
        });
        tv1.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.clickPosition(1);
            }
        });
        tvCancel.setOnClickListener(view -> dismiss());
    }

    //position: 0 = tv0, 1 = tv1
    public interface CallBack {
        void clickPosition(int position);
    }

    /**
     * The callback can be set or replaced at any time, because the listeners read mCallBack on
     * each tap.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }


}
