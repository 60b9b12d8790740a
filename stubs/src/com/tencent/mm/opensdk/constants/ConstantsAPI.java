package com.tencent.mm.opensdk.constants;

/** Stand-in for the WeChat Open SDK's ConstantsAPI: the request types. */
public interface ConstantsAPI {
  int COMMAND_PAY_BY_WX = 5;
}
