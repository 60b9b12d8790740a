package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

/** Stand-in for FlycoDialog's MaterialDialog: the alert dialog with its title at the left. */
public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {
  public MaterialDialog(Context context) {
    super(context);
    mTitleGravity = Gravity.CENTER_VERTICAL | Gravity.START;
  }
}
