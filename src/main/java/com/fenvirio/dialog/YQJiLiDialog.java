/*
 * Forwards two action choices to a CallBack and describes the trial length stored in
 * MyPreferences. The constructor sizes the window 27 dp in from each screen edge, wires the close
 * view and the two action views, and writes the trial text. The action views only forward to
 * CallBack and do not dismiss, so the listener decides what follows; only ivClose or an outside
 * touch closes the dialog here.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvoro.R;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.DensityUtil;
import com.fenvirio.pref.MyPreferences;

public class YQJiLiDialog extends Dialog {
    /**
     * Null until setCallBack is called; taps on the action views before that do nothing.
     */
    private CallBack mCallBack;

    public YQJiLiDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_yq_ji_li);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtil.getScreenW(getContext()) - DensityUtil.dip2px(getContext(), 27) * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvLeft).setOnClickListener(v -> {
                    if (null != mCallBack) {
                        mCallBack.clickBuyVip();
                    }
                });
        findViewById(R.id.tvRight).setOnClickListener(v -> {
                    if (null != mCallBack) {
                        mCallBack.clickWatchVideo();
                    }
                });

        TextView tvTimeDec = findViewById(R.id.tvTimeDec);
        // A space separates the number from its unit only in English settings.
        String space = LanguageUtil.getInstance().isEnSetting() ? " " : "";
        // The stored value is treated as seconds: below 3600 it is shown in whole minutes,
        // otherwise in whole hours. Example: 1800 gives 30 minutes, and 5400 gives 1 hour because
        // integer division drops the remainder.
        if (MyPreferences.getExperienceLimitVipTime() < 60 * 60) {
            long min = MyPreferences.getExperienceLimitVipTime() / 60;
            tvTimeDec.setText(getContext().getString(R.string.text_collect_tip_1) + min + space +
                    getContext().getString(R.string.text_vip_to_buy_dialog_8) +
                    getContext().getString(R.string.text_collect_tip_2));
        } else {
            long hour = MyPreferences.getExperienceLimitVipTime() / 60 / 60;
            tvTimeDec.setText(getContext().getString(R.string.text_collect_tip_1) + hour + space +
                    getContext().getString(R.string.text_vip_to_buy_dialog_7) +
                    getContext().getString(R.string.text_collect_tip_2));
        }

    }

    /**
     * Replaces the trial-length line with the caller's own text.
     */
    public void setTimeDec(String text) {
        ((TextView) findViewById(R.id.tvTimeDec)).setText(text);
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void clickBuyVip();
        void clickWatchVideo();
    }
}
