package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat Open SDK's WXAPIFactory: WeChat is not available, so it takes no
 * request, and any answer it is asked to read is a payment that was not made.
 */
public final class WXAPIFactory {
  private WXAPIFactory() {
  }

  public static IWXAPI createWXAPI(Context context, String appId) {
    return new IWXAPI() {
      @Override
      public boolean registerApp(String id) {
        return false;
      }

      @Override
      public boolean sendReq(PayReq req) {
        return false;
      }

      @Override
      public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp = new BaseResp() {
          @Override
          public int getType() {
            return ConstantsAPI.COMMAND_PAY_BY_WX;
          }
        };
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        resp.errStr = "WeChat is not available";
        handler.onResp(resp);
        return true;
      }
    };
  }
}
