/*
 * Bottom menu with five actions. Two of them open screens directly: a reminder web page and the
 * unit settings activity. Two hand off to the caller's CallBack, and the fifth is Cancel. Views
 * and listeners are set up in the constructor, so setCallBack may be called right after it. Each
 * action reads mCallBack when tapped.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvoro.R;
import com.fenvirio.act.PublicWebViewAct;
import com.fenvirio.act.UnUnitSetActivity;

/**
 * 分享和导航弹框
 */
public class ShareAndNavDialog extends Dialog {

    private TextView tvDataDes;
    private TextView tvUnitSet;
    private TextView tvShare ;
    private TextView tvNav;
    private TextView tvCancel;

    private CallBack mCallBack;

    public interface CallBack {
        void shareBack();
        void navBack();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public ShareAndNavDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_share_and_nav);
        initWH();
        initView();
        initListener();
    }

    private void initListener() {
        tvDataDes.setOnClickListener(v -> {
            // The dialog closes before the activity starts. v.getContext() launches
            // PublicWebViewAct with the page URL and a localized title in its extras.
            dismiss();
            Intent intent = new Intent(v.getContext(), PublicWebViewAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://s0.vendor.example/help/global/tips.html");
            bundle.putString("title", v.getContext().getString(R.string.Home_Settings_Reminder));
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        });

        tvUnitSet.setOnClickListener(v -> {
            dismiss();
            UnUnitSetActivity.start(v.getContext());
        });

        tvShare.setOnClickListener(v -> {
            dismiss();
            if (mCallBack == null) return;
            mCallBack.shareBack();
        });

        // Nav does not dismiss, so the dialog stays up while the callback runs unless the callback
        // closes it.
        tvNav.setOnClickListener(v -> {
            if (mCallBack == null) return;
            mCallBack.navBack();
        });

        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void initView() {
        tvDataDes = findViewById(R.id.tvDataDes);
        tvUnitSet = findViewById(R.id.tvUnitSet);
        tvShare = findViewById(R.id.tvShare);
        tvNav = findViewById(R.id.tvNav);
        tvCancel = findViewById(R.id.tvCancel);
    }

    private void initWH() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(params);
        }
    }
}
