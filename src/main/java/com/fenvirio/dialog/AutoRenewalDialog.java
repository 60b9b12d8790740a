/*
 * Shows a full-window notice that cannot be cancelled, with two agreement phrases colored in its
 * text, and reports which of its two buttons was pressed through an optional Callback. All view
 * work happens in onCreate after the layout is set, so the views exist by then: the window is
 * sized, the text is styled, and then the buttons are wired.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvoro.R;

public class AutoRenewalDialog extends Dialog {

    private Callback callback;

    public AutoRenewalDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auto_renewal);
        // The back key and outside taps are both disabled, so the two buttons are the only way to
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initWindow();
        bindContent();
        bindActions();
    }

    private void initWindow() {
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    private void bindContent() {
        TextView tvAutoRenewalContent = findViewById(R.id.tvAutoRenewalContent);
        String content = getContext().getString(R.string.auto_renewal_content);
        SpannableString spannableString = new SpannableString(content);
        highlightAgreement(spannableString, getContext().getString(R.string.auto_renewal_member_agreement));
        highlightAgreement(spannableString, getContext().getString(R.string.auto_renewal_agreement));
        tvAutoRenewalContent.setText(spannableString);
    }

    /**
     * Colors only the first occurrence of target, and adds no span if the text does not contain
     * it. For content "Read A and B" and target "A", start is 5 and the span covers [5, 6).
     */
    private void highlightAgreement(SpannableString spannableString, String target) {
        int start = spannableString.toString().indexOf(target);
        if (start >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.color_9A623A)),
                    start, start + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void bindActions() {
        // Each button dismisses first and only then notifies the callback. With no callback set, a
        // button just closes the dialog.
        findViewById(R.id.tvAutoRenewalCancel).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
        findViewById(R.id.tvAutoRenewalConfirm).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onCancel();

        void onConfirm();
    }
}
