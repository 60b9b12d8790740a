/*
 * A download progress dialog that inflates a layout holding a DownProgressBar and a label, and
 * installs it as its content. Each constructor forwards to CumstonDialog and then runs initView,
 * which also stores the dialog in mDownDialogLoading, so the chained methods return this same
 * instance. Callers set the label, cancelability and dismiss callback with initFlikerProgressBar,
 * push values with showProgress, and end with finishProgress.
 */
package com.valvoro.main.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvoro.R;

/**
 * description：下载弹窗
 */

public class DownDialogLoading extends CumstonDialog {
    private TextView mTextView;
    private DownProgressBar mLoadingView;
    private float lastProgress;
    private View mDialogContentView;
    private DownDialogLoading mDownDialogLoading;

    public DownDialogLoading(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public DownDialogLoading(Context context, boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public DownDialogLoading(Context context) {
        super(context);
        initView(context);
    }

    public DownDialogLoading(Activity ctx) {
        super(ctx);
        initView(ctx);
    }

    public DownDialogLoading(Context ctx, float dimAmount, int gravity) {
        super(ctx, dimAmount, gravity);
        initView(ctx);
    }

    /**
     * Progress is expected to rise. A value below the last one resets lastProgress to 0 and draws
     * 100 instead; for example, 40 followed by 30 shows 100, and the next call compares against 0.
     */
    public DownDialogLoading showProgress(float progress) {
        if (lastProgress <= progress) {
            lastProgress = progress;
        } else {
            lastProgress = 0;
            progress = 100;
        }
        mLoadingView.setProgress(progress);
        return this.mDownDialogLoading;
    }

    public DownDialogLoading initFlikerProgressBar(String text, final UpdateManager.CallBack mCallBack, boolean flag) {
        mTextView.setText(text);
        mDownDialogLoading.setCancelable(flag);
        // The callback fires on every dismissal: a cancel, a back press when flag is true, or a
        // dismiss from code. A null callback is skipped.
        mDownDialogLoading.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mCallBack != null) mCallBack.onCallback();
            }
        });
        return mDownDialogLoading;
    }

    /**
     * Resetting lastProgress makes a following download start comparing from 0.
     */
    public DownDialogLoading finishProgress() {
        lastProgress = 0;
        mLoadingView.finishLoad();
        return this.mDownDialogLoading;
    }

    private void initView(Context ctx) {
        this.mDownDialogLoading = this;
        mDialogContentView = LayoutInflater.from(ctx).inflate(
                R.layout.dialog_loading_spinkit, null);
        mLoadingView = (DownProgressBar) this.mDialogContentView
                .findViewById(R.id.round_flikerbar);
        mTextView = (TextView) this.mDialogContentView.findViewById(R.id.name);
        this.setContentView(mDialogContentView);
    }

    public void setLoadingText(CharSequence text) {
        mTextView.setText(text);
    }


    private enum cancelType {
        normal, error, success, info,
    }

    /**
     * Both overloads ignore the type and the message and just cancel the dialog.
     */
    public void cancel(cancelType type, String msg) {
        cancel();
    }

    public void cancel(String msg) {
        cancel();
    }


    public View getDialogContentView() {
        return mDialogContentView;
    }

    public TextView getTextView() {
        return mTextView;
    }

}
