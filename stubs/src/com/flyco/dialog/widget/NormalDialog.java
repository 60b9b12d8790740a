package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

/** Stand-in for FlycoDialog's NormalDialog: STYLE_ONE puts the title at the left, STYLE_TWO centres it. */
public class NormalDialog extends BaseAlertDialog<NormalDialog> {
  public static final int STYLE_ONE = 0;
  public static final int STYLE_TWO = 1;

  public NormalDialog(Context context) {
    super(context);
    style(STYLE_ONE);
  }

  public NormalDialog style(int style) {
    mTitleGravity = style == STYLE_TWO ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START;
    return this;
  }
}
