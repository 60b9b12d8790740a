/*
 * Shows a fixed explanation dialog that is 31 dp narrower than the screen on each side, with tip
 * text that starts with an inline icon. Back and outside touches cannot cancel it, so only the
 * tvDismiss view closes it.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvoro.R;
import com.valvoro.util.DensityUtil;

public class YQExplainDialog extends Dialog {
    public YQExplainDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_yq_explain);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtil.getScreenW(getContext()) - DensityUtil.dip2px(getContext(), 31) * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        ImageSpan imageSpan = new ImageSpan(getContext(), R.drawable.ic_sun_moon_theory_tip);
        String text = "  " + getContext().getString(R.string.text_sun_moon_theory_dec_6);
        SpannableString spannableString = new SpannableString(text);
        // The text starts with two spaces: the span draws the drawable over the first character,
        // and the second space keeps a gap before the string.
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(R.id.tvTip)).setText(spannableString);

        findViewById(R.id.tvDismiss).setOnClickListener(v -> dismiss());

    }
}
