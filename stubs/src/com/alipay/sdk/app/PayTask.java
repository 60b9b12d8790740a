package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Alipay SDK's PayTask: Alipay is not available, so no payment is ever made. */
public class PayTask {
  public PayTask(Activity activity) {
  }

  /** Answers as Alipay does for a payment that failed ("4000"). */
  public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
    Map<String, String> result = new HashMap<>();
    result.put("resultStatus", "4000");
    result.put("memo", "Alipay is not available");
    result.put("result", "");
    return result;
  }
}
