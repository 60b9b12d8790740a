/*
 * Takes the server's answer to an order made from the pay dialog and hands it to Alipay or WeChat
 * Pay. Each of the four outcomes first closes the loading dialog that the order request opened.
 */
package com.fenvirio.act;

import com.fenvirio.com.ComPay;
import com.fenvirio.com.ComPayRequest;
import com.fenvirio.pay.AliPay;
import com.fenvirio.pay.WxPay;

class HomeCreateOrderCallBack implements ComPayRequest.CreateOrderCallBack {

    final HomeActivity homeActivity;
    /**
     * This is the yuan price picked in the pay dialog, which the success paths record as the
     * amount paid.
     */
    final double cny;

    HomeCreateOrderCallBack(HomeActivity homeActivity, double cny) {
        this.homeActivity = homeActivity;
        this.cny = cny;
    }

    @Override
    public void requestCreateOrderOnFailure() {
        HomeActivity.access$500(homeActivity);
    }

    @Override
    public void requestCreateOrderOnSuccess(String orderInfo) {
        HomeActivity.access$400(homeActivity);
        new AliPay(new HomeAliPayCallBack(this)).toAliPay(homeActivity, orderInfo);
    }

    @Override
    public void requestPreWechatPayOnFailure() {
        HomeActivity.access$700(homeActivity);
    }

    @Override
    public void requestPreWechatPayOnSuccess(String appId, String partnerId, String prepayId, String packageValue, String nonceStr, long timeStamp, String sign) {
        HomeActivity.access$600(homeActivity);
        // WeChat reports success later as the PAY_SUCCESS broadcast, which reads this amount back
        // through ComPay.getWxSaveCny. That is why it must be saved before the switch to WeChat.
        ComPay.setWxSaveCny(cny);
        WxPay.toWeChat(homeActivity, appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign);
    }
}
