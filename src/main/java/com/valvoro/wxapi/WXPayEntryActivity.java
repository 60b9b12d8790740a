package com.valvoro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvoro.R;

/**
 * WeChat's pay-result screen: WeChat opens it with the outcome of a payment that WxPay started.
 * A payment that went through is announced as "PAY_SUCCESS" (HomeActivity listens locally, the
 * older PaymentMethodAct app-wide); any other outcome only says so. The screen then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("PAY_SUCCESS"));
                sendBroadcast(new Intent("PAY_SUCCESS").setPackage(getPackageName()));
            } else {
                Toast.makeText(this, R.string.Home_Settings_Cancellation, Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
