package com.fenvirio.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays a signed Alipay order with the Alipay SDK. The SDK call blocks, so it runs off the main
 * thread; the outcome comes back on the main thread.
 */
public class AliPay {

    /** Alipay's result status of a payment that went through. */
    private static final String STATUS_SUCCESS = "9000";

    private final CallBack mCallBack;

    public AliPay(CallBack callBack) {
        mCallBack = callBack;
    }

    public void toAliPay(Activity activity, String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            boolean paid = STATUS_SUCCESS.equals(result.get("resultStatus"));
            activity.runOnUiThread(() -> {
                if (paid) {
                    mCallBack.onSuccess();
                } else {
                    mCallBack.onFailure();
                }
            });
        }).start();
    }

    public interface CallBack {
        void onSuccess();

        void onFailure();
    }
}
