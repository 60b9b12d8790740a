/*
 * Shows a non-cancelable privacy consent dialog with agree and decline buttons, each forwarded to
 * a listener, plus a sentence whose policy phrases open a web view screen. onCreateView binds the
 * three text views, and setUiBeforShow runs afterwards to wire the buttons and build the clickable
 * text in initPrivacyText. Neither button dismisses the dialog here; the listener decides what
 * happens next.
 */
package com.valvoro.main.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.valvoro.R;
import com.fenvirio.act.PublicWebViewAct;
import com.valvoro.network.Url;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.StringUtil;
import com.valvoro.util.StringUtils;

public class PrivacyDialog extends BaseDialog {

    private OnClickListener onClickListener;
    TextView tvConfirm, tvdis, tvPrivacyText;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        View inflate = View.inflate(mContext, R.layout.dialog_privacy_confirm, null);
        tvConfirm = (TextView) inflate.findViewById(R.id.tvConfirm);
        tvdis = (TextView) inflate.findViewById(R.id.tvDis);
        tvPrivacyText = (TextView) inflate.findViewById(R.id.tvPrivacyText);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onConfirm();
                }
            }
        });
        tvdis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onDis();
                }
            }
        });
        initPrivacyText();
    }

    private void initPrivacyText() {
        // LinkMovementMethod is what delivers taps to a ClickableSpan; without it the spans are
        // drawn but do not respond.
        tvPrivacyText.setMovementMethod(LinkMovementMethod.getInstance());
        String privacy = StringUtils.getString(R.string.Home_Settings_PrivacyPolicy);
        String showString = StringUtils.getString(R.string.Home_Settings_ValvoRoPrivacy);
        // Finds the policy name inside the full sentence. For the sentence 'Read our Privacy
        // Policy' and the name 'Privacy Policy', the index is 9 and the span covers 9 to 23. If
        // the name is absent, no span is set and the text view keeps its layout text.
        int clickDivingCODEPosition = showString.indexOf(privacy);
        if (clickDivingCODEPosition != -1) {
            SpannableString sp = new SpannableString(showString);
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String urlPrivacy = Url.URL_PRIVACY + LanguageUtil.getInstance().getWebLanguage();
                    Intent intent = new Intent(mContext, PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", StringUtil.getString(R.string.Home_Settings_PRIVACY));
                    // The screen opened is the bundled privacy.html asset, passed as the url extra
                    // together with a localized title.
                    bundle.putString("url", "file:///android_asset/privacy.html");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }, clickDivingCODEPosition, clickDivingCODEPosition + privacy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //添加用户服务协议点击事件//
            String user = "《全球潮汐APP用户服务协议》";
            // The agreement span is added only when the literal title held in user appears in the
            // sentence, and only inside the policy branch. A sentence that lacks the policy name
            // therefore gets no agreement link either.
            int agreementPrivacy = showString.indexOf(user);
            if (agreementPrivacy != -1) {
                sp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Unlike the policy link, the agreement link opens the remote address in
                        // Url.URL_SER.
                        String urlAgreement = Url.URL_SER;
                        Intent intent = new Intent(mContext, PublicWebViewAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", StringUtil.getString(R.string.Home_Settings_agreement));
                        bundle.putString("url", urlAgreement);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }, agreementPrivacy, agreementPrivacy + user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The spanned text replaces the layout text only here, after both spans are attached.
            tvPrivacyText.setText(sp);
        }
    }

    public interface OnClickListener {
        void onConfirm();

        void onDis();
    }
}
