/*
 * Shows a fixed-width, centered dialog whose only control is a close icon. The constructor
 * inflates the layout before it sizes the window and looks up the icon, so the icon exists when
 * its dismiss listener is attached. Back and outside taps also close it.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.valvoro.R;
import com.valvoro.util.DensityUtil;

public class GoSeaDialog extends Dialog {

    private ImageView ivClose ;

    public GoSeaDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_go_sea);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initLayoutParams();
        initView();
        initListener();
    }


    private void initLayoutParams() {
        if (getWindow() == null) return;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 330 dp is converted to pixels for the device, for example 990 px at density 3. The
        // height follows the content.
        params.width = DensityUtil.dip2px(getContext(),330);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }


    private void initListener() {
        ivClose.setOnClickListener(view -> dismiss());
    }

    private void initView() {
        ivClose = findViewById(R.id.ivClose);
    }
}
