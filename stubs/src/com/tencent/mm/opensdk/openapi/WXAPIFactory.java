package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

/** Stand-in for the WeChat Open SDK's WXAPIFactory: WeChat is not available, so it takes nothing. */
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
    };
  }
}
