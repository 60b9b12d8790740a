package com.valvoro.payModule.pay;

import android.app.Activity;

import com.valvoro.abp.payment.model.GoodsInfo;

/**
 * Pays an order (GoodsInfo with its billno) through the payment service of the chosen type and
 * reports the outcome to the event. No payment service (PayPal, Alipay or WeChat SDK) is part of
 * this build, so every payment is reported as failed and nothing is ever paid.
 */
public class PayAmountUtils {

    public enum PayType {
        Paypal, Alipay, WeChat
    }

    public interface PayUtilsEvent {
        void paySuccessful(GoodsInfo goodsInfo, PayType type);

        void payFail(String msg);

        void cancelPay();
    }

    private final PayUtilsEvent event;

    public PayAmountUtils(PayUtilsEvent event) {
        this.event = event;
    }

    public void pay(Activity activity, GoodsInfo goodsInfo, PayType type) {
        event.payFail(type.name() + " payment not available");
    }
}
