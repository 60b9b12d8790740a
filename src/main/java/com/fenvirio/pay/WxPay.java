package com.fenvirio.pay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvoro.R;

/**
 * Hands the server's signed payment fields to the WeChat app. WeChat reports the outcome later
 * to the app's pay-result screen (which broadcasts "PAY_SUCCESS").
 */
public class WxPay {

    public static void toWeChat(Activity activity, String appId, String partnerId, String prepayId,
                                String packageValue, String nonceStr, long timeStamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = String.valueOf(timeStamp);
        req.sign = sign;
        if (!api.sendReq(req)) {
            Toast.makeText(activity, R.string.Home_Settings_Cancellation, Toast.LENGTH_SHORT).show();
        }
    }
}
