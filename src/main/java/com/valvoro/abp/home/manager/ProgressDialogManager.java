package com.valvoro.abp.home.manager;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A spinning progress dialog with a message, for a download the user waits for; it cannot be
 * cancelled by the user.
 */
public class ProgressDialogManager {
    private final Activity activity;
    private final String message;
    private ProgressDialog progressDialog;

    public ProgressDialogManager(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void showProgressDialog() {
        if (activity.isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
