/*
 * Shows a privacy consent dialog that neither back nor an outside tap can close. The constructor
 * inflates the layout, places the window, finds the views, wires the two buttons and then fills
 * the body text. It keeps that order because the listeners and the text need the views already
 * looked up. The body text comes from privacyText, which makes two terms in a localized string
 * clickable. Each term opens its page in PublicWebViewAct.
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
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvoro.R;
import com.valvoro.network.Url;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.system.DensityUtils;
import com.fenvirio.act.PublicWebViewAct;

/**
 * 首页隐私协议
 */
public class HomePrivacyDialog extends Dialog {

    private CallBack mCallBack ;
    private TextView tvContent ;
    private TextView tvCancel ;
    private TextView tvConfirm ;

    public HomePrivacyDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_home_privacy);
        // The buttons do not dismiss the dialog either, so closing it is left to whatever the
        // CallBack does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initWH();
        initView();
        initListener();
        initSpanText();
    }

    private void initListener() {
        tvCancel.setOnClickListener(v -> {
            // With no callback set, tapping Cancel or Confirm does nothing at all.
            if (mCallBack == null) return;
            mCallBack.clickCancel();
        });
        tvConfirm.setOnClickListener(v -> {
            if (mCallBack == null) return;
            mCallBack.clickConfirm();
        });
    }

    private void initSpanText() {
        // The ClickableSpans only get clicks with LinkMovementMethod set.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(privacyText(getContext()));
    }

    /**
     * The privacy notice with its two terms (privacy policy, service agreement) as links to their
     * web pages. Also shown by the launcher's privacy panel.
     */
    public static SpannableString privacyText(Context context) {
        String text = context.getString(R.string.text_privacy_center_2);
        SpannableString spannableString = new SpannableString(text);
        //隐私政策处理
        linkTerm(context, spannableString, context.getString(R.string.other_text_58), Url.URL_PRIVACY);
        //服务协议处理
        linkTerm(context, spannableString, context.getString(R.string.other_text_59), Url.URL_SER);
        return spannableString;
    }

    /**
     * Links only the first occurrence of term. If the localized string lacks the term, indexOf
     * returns -1 and the text stays plain. For text "Read Privacy Policy" and the term "Privacy
     * Policy", index is 5 and the span covers 5 to 19.
     */
    private static void linkTerm(Context context, SpannableString text, String term, String baseUrl) {
        int index = text.toString().indexOf(term);
        if (index < 0) return;
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The URL is built at click time, so the current web language suffix is appended
                // to the base URL. The context passed to privacyText is the one that starts the
                // activity.
                String linkUrl = baseUrl + LanguageUtil.getInstance().getWebLanguage();
                Intent intent = new Intent(context, PublicWebViewAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", linkUrl);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // There is no underline, so the link stands out by its color only.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#82b0dd"));
            }
        }, index, index + term.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void initView() {
        tvContent = findViewById(R.id.tvContent);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
    }

    private void initWH() {
        if(getWindow() == null) return;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 88% of the screen width, for example 950 px on a 1080 px screen, since the cast
        // truncates 950.4.
        params.width = (int)(DensityUtil.getScreenW(getContext())* 0.88);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Top gravity with a y offset places the dialog 190 dp below the top of its window area
        // rather than centering it.
        params.gravity = Gravity.TOP;
        params.y = DensityUtils.dip2px(getContext(),190);
        getWindow().setAttributes(params);
    }

    /**
     * Can be set any time after construction, because the listeners read mCallBack on each click.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void clickCancel();
        void clickConfirm();
    }
}
