package com.qq.e.comm.compliance;

/** Stand-in for the GDT ad SDK's DownloadConfirmCallBack: the user's answer to an app download. */
public interface DownloadConfirmCallBack {
  void onConfirm();

  void onCancel();
}
