package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

/** Stand-in for the WeChat Open SDK's IWXAPI: the bridge to the WeChat app. */
public interface IWXAPI {
  boolean registerApp(String appId);

  /** Whether WeChat took the request. */
  boolean sendReq(PayReq req);

  /** Hands WeChat's answer in the intent to the handler; whether there was one. */
  boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
