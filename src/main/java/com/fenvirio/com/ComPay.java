package com.fenvirio.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvirio.act.PaymentSuccessAct;

/**
 * What follows a payment: the WeChat amount is kept until WeChat reports back, and a payment
 * that went through opens the success page and tells the screens to reload the user.
 */
public class ComPay {

    private static double sWxSaveCny;

    public static void setWxSaveCny(double cny) {
        sWxSaveCny = cny;
    }

    public static double getWxSaveCny() {
        return sWxSaveCny;
    }

    /**
     * payType is "Alipay" or "WeChat"; the amount is in CNY.
     */
    public static void paySuccess(Activity activity, String payType, double cny) {
        Intent intent = new Intent(activity, PaymentSuccessAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("paytype", payType);
        bundle.putBoolean("isusd", false);
        bundle.putDouble("Amountofmoney", cny);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // The user info holds the new VIP expiry; HomeActivity reloads it on this.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("PAY_SUCCESS_UPDATA"));
    }
}
