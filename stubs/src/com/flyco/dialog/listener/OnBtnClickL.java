package com.flyco.dialog.listener;

/** Stand-in for FlycoDialog's OnBtnClickL: a dialog button was clicked. */
public interface OnBtnClickL {
  void onBtnClick();
}
