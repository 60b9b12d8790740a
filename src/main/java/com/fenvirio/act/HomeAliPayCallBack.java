/*
 * Reports how the Alipay step of a VIP purchase ended: success shows a toast and records the
 * payment with its yuan amount through ComPay, and failure only shows the cancellation toast.
 */
package com.fenvirio.act;

import android.widget.Toast;

import com.valvoro.R;
import com.fenvirio.com.ComPay;
import com.fenvirio.pay.AliPay;

class HomeAliPayCallBack implements AliPay.CallBack {

    final HomeCreateOrderCallBack outer;

    HomeAliPayCallBack(HomeCreateOrderCallBack outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(outer.homeActivity, R.string.Home_Settings_PaymentSuccess, Toast.LENGTH_SHORT).show();
        ComPay.paySuccess(outer.homeActivity, "Alipay", outer.cny);
    }

    @Override
    public void onFailure() {
        Toast.makeText(outer.homeActivity, R.string.Home_Settings_Cancellation, Toast.LENGTH_SHORT).show();
    }

}
