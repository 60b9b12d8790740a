package com.qq.e.comm.compliance;

import android.app.Activity;

/** Stand-in for the GDT ad SDK's DownloadConfirmListener: asks before an ad downloads an app. */
public interface DownloadConfirmListener {
  void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
