/*
 * Asks the user to confirm, with a notice line in which one phrase links to a fixed web page shown
 * in PublicWebViewAct. Layout, views and listeners are set up in onCreate, which runs when the
 * dialog is first created or shown, so the views do not exist before then. Confirm dismisses the
 * dialog and then calls onConfirm. Cancel only dismisses.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvoro.R;
import com.valvoro.util.system.DensityUtils;
import com.fenvirio.act.PublicWebViewAct;

public class LocationConfirmDialog extends Dialog {

    private TextView tvConfirm ;
    private TextView tvCancel;
    private TextView tvAgreement;
    private CallBack mCallBack;

    public interface CallBack {
        void onConfirm();

        void clickUrl();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public LocationConfirmDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location_confirm);
        // Sizing runs first. initView must come before initListener and initAgree, which both use
        // the looked-up views.
        initWH();
        initView();
        initListener();
        initAgree();
    }

    private void initAgree() {
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Only the first occurrence of the text_6 phrase inside text_5 becomes a link. If the
        // phrase is missing, the text is set without a link.
        String text = getContext().getString(R.string.dialog_location_confirm_text_5);
        SpannableString spannableString = new SpannableString(text);
        String serviceStr = getContext().getString(R.string.dialog_location_confirm_text_6);
        int index1 = text.indexOf(serviceStr);
        if (index1 >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String linkUrl = "https://s0.vendor.example/help/global/tide_privacy_sdk.html";
                    // getContext() is the dialog's context and launches the page. Its URL is
                    // fixed, unlike HomePrivacyDialog's language-suffixed links.
                    Intent intent = new Intent(getContext(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", linkUrl);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#349CF5"));
                }
            }, index1, index1 + serviceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvAgreement.setText(spannableString);
    }

    private void initListener() {
        tvConfirm.setOnClickListener(v->{
            // Dismiss runs before the null check, so Confirm closes the dialog even when no
            // callback is set.
            dismiss();
            if(mCallBack == null) return;
            mCallBack.onConfirm();
        });
        tvCancel.setOnClickListener(v->{
            dismiss();
        });
    }

    private void initView() {
        tvConfirm = findViewById(R.id.tvConfirm);
        tvCancel = findViewById(R.id.tvCancel);
        tvAgreement = findViewById(R.id.tvAgreement);
    }

    private void initWH() {
        int width = DensityUtils.getScreenW(getContext());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 87% of the screen width, for example 939 px on a 1080 px screen (939.6 truncated).
        // Height and gravity are left as the MyDialog style gives them.
        params.width = (int)(width * 0.87);
        getWindow().setAttributes(params);
    }
}
