package com.valvoro.payModule.pay;

import android.app.Activity;

import com.fenvirio.pay.AliPay;
import com.fenvirio.pay.WxPay;
import com.valvoro.abp.payment.model.GoodsInfo;
import com.valvoro.payModule.pay.model.PreWepayInfo;

/**
 * Pays an order (GoodsInfo with its billno, amount and, for WeChat, its preWepay fields) through
 * the payment service of the chosen type and reports the outcome to the event. WeChat reports
 * later, through the "PAY_SUCCESS" broadcast of the pay-result screen.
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
        switch (type) {
            case Alipay:
                new AliPay(new AliPay.CallBack() {
                    @Override
                    public void onSuccess() {
                        event.paySuccessful(goodsInfo, type);
                    }

                    @Override
                    public void onFailure() {
                        event.payFail("Alipay payment not made");
                    }
                }).toAliPay(activity, "billno=" + goodsInfo.getBillno() + "&total_amount=" + goodsInfo.getPayamount());
                break;
            case WeChat:
                PreWepayInfo w = goodsInfo.getPreWepayInfo();
                WxPay.toWeChat(activity, w.getAppid(), w.getPartnerid(), w.getPrepayid(), w.getPackageX(),
                        w.getNoncestr(), w.getTimestamp(), w.getSign());
                break;
            default:
                // No PayPal SDK is part of this build.
                event.payFail("PayPal payment not available");
        }
    }
}
