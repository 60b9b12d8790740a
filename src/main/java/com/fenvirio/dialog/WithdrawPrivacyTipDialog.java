/*
 * Shows a centred confirmation that keeps its confirm button disabled for a ten-second countdown
 * on each show. show() starts a fresh CountDownTimer whose ticks grey out the button and show the
 * remaining seconds, and onFinish re-enables it. dismiss() cancels the timer. The buttons only
 * forward taps to the CallBack and never dismiss the dialog themselves, so the caller must do so.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.util.DensityUtil;

public class WithdrawPrivacyTipDialog extends Dialog {

    private TextView tvCancel;
    private TextView tvConfirm;
    private CountDownTimer mCountDownTimer;

    public WithdrawPrivacyTipDialog(Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_withdraw_privacy_tip);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initWH();
        initView();
        initListener();
    }

    private void initListener() {
        tvCancel.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.clickCancel();
            }
        });
        tvConfirm.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.clickConfirm();
            }
        });
    }

    private void initView() {
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm = findViewById(R.id.tvConfirm);
    }

    private void initWH() {
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The width is 88% of the screen width, truncated to int. For example, 1080 becomes
            // 950.
            layoutParams.width = (int) (DensityUtil.getScreenW(getContext()) * 0.88);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * The countdown length in milliseconds, ten seconds with one-second ticks.
     */
    private static final long TIME_LIMIT = 10 * 1000;

    private void startTimer() {
        // stopTimer always nulls the field, so the null check below is always true and each show
        // builds a new timer starting from the full ten seconds.
        stopTimer();
        if (mCountDownTimer == null) {
            mCountDownTimer = new CountDownTimer(TIME_LIMIT, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates the remaining time, so a tick at 9990 ms shows 9.
                    int time = (int) (millisUntilFinished / 1000);
                    String content = getContext().getString(R.string.Home_General_Confirm) + "(" + time + ")";
                    tvConfirm.setTextColor(getContext().getColor(R.color.color_999999));
                    tvConfirm.setText(content);
                    // Disabling clicks only here leaves cancel unaffected; only confirm waits.
                    tvConfirm.setClickable(false);
                }

                @Override
                public void onFinish() {
                    String content = getContext().getString(R.string.Home_General_Confirm);
                    tvConfirm.setTextColor(getContext().getColor(R.color.color_3485FF));
                    tvConfirm.setText(content);
                    // Restores the normal colour and text and allows the confirm tap that reaches
                    // clickConfirm.
                    tvConfirm.setClickable(true);
                }
            };
        }
        mCountDownTimer.start();
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void show() {
        super.show();
        startTimer();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here keeps ticks from updating the view after the dialog closes. The next
        // show restarts the count from ten.
        stopTimer();
    }


    /**
     * Read only at tap time, so it may be set before or after show.
     */
    private CallBack mCallBack;

    public interface CallBack {
        void clickCancel();

        void clickConfirm();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }
}
