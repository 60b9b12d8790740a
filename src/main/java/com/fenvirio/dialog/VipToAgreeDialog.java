/*
 * Shows a full-screen, non-cancelable agreement prompt whose text contains a tappable link to the
 * VIP agreement web page. onCreate sizes the window, binds the close and confirm views, then
 * builds the linked text. The confirm button dismisses the dialog and then notifies the optional
 * CallBack. The caller registers the CallBack with setCallBack before or after show; it is read
 * only when the button is tapped.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvoro.R;
import com.valvoro.network.Url;
import com.valvoro.util.LanguageUtil;
import com.fenvirio.act.PublicWebViewAct;

public class VipToAgreeDialog extends Dialog {

    private TextView tvContent;
    private CallBack mCallBack;

    public VipToAgreeDialog(Context context) {
        super(context, R.style.DialogFullStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_to_agree);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Runs on the first show, not in the constructor. initListener must come before
        // initAgreement because it is what assigns tvContent; reversing them would hit a null
        // view.
        initParams();
        initListener();
        initAgreement();
    }

    private void initAgreement() {
        // Without LinkMovementMethod the ClickableSpan draws but never receives taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        String content = getContext().getString(R.string.text_vip_agree_3);
        SpannableString spannableString = new SpannableString(content);

        String agree = getContext().getString(R.string.text_vip_agree_1);
        // indexOf finds only the first occurrence of the link text. For example, if it starts at
        // index 12 with length 5, the span covers 12 to 17. If the text is absent (index -1), the
        // paragraph is shown with no link.
        int index = content.indexOf(agree);
        if (index >= 0) {
            ClickableSpan agreeClick = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The web language code is appended straight onto the agreement URL and passed
                    // to PublicWebViewAct under the "url" extra.
                    String url = Url.URL_VIP_AGREE + LanguageUtil.getInstance().getWebLanguage();
                    Intent intent = new Intent(getContext(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getContext().getColor(R.color.color_349cf5));
                }
            };
            spannableString.setSpan(agreeClick, index, index + agree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        tvContent.setText(spannableString);
    }

    /**
     * Also finds tvContent here, which initAgreement depends on.
     */
    private void initListener() {
        tvContent = findViewById(R.id.tvContent);
        ImageView ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> dismiss());

        TextView tvAgree = findViewById(R.id.tvConfirm);
        tvAgree.setOnClickListener(view -> {
            // Dismisses before notifying, so a callback that opens another dialog does not stack
            // on top of this one.
            dismiss();
            if (mCallBack != null) {
                mCallBack.onAgree();
            }
        });
    }

    private void initParams() {
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Both dimensions are MATCH_PARENT, so the dialog covers the whole window.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        }

    }


    public interface CallBack {
        void onAgree();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
