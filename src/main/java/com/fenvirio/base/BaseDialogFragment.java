/*
 * Gives dialog fragments one loading spinner, created on first use and then reused, and closes it
 * when the fragment's view is torn down so it does not outlive the dialog.
 */
package com.fenvirio.base;

import androidx.fragment.app.DialogFragment;

import com.fenvirio.dialog.LoadingDialog;

/**
 * Base of dialogs built as fragments: one loading spinner, closed with the dialog.
 */
public class BaseDialogFragment extends DialogFragment {
    private LoadingDialog mLoading;

    protected void showLoadingDialog() {
        // There is no context before attach or after detach, so the spinner is skipped then.
        if (getContext() == null) return;
        if (mLoading == null) mLoading = new LoadingDialog(requireContext());
        if (!mLoading.isShowing()) mLoading.show();
    }

    protected void dismissLoadingDialog() {
        if (mLoading != null && mLoading.isShowing()) mLoading.dismiss();
    }

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
