package com.tencent.android.tpush;

/** Stand-in for XG push's XGIOperateCallback: the outcome of a push operation. */
public interface XGIOperateCallback {
  void onSuccess(Object data, int flag);

  void onFail(Object data, int errCode, String msg);
}
