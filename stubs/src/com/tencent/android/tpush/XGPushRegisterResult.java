package com.tencent.android.tpush;

/** Stand-in for XG push's XGPushRegisterResult: the token of a registration. */
public class XGPushRegisterResult {
  private String token;

  public String getToken() {
    return token;
  }
}
