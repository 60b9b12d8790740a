/*
 * A FrameLayout base view that creates at most one LoadingDialog from its own context, on first
 * use, and lets subclasses show, fetch or hide it. The dialog is dismissed when the view is
 * detached from its window, so it does not stay on screen after the view is gone.
 */
package com.fenvirio.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenvirio.dialog.LoadingDialog;

/*
* @Type SDBaseAppView
* 自定义View基类
*/
public class SDBaseAppView extends FrameLayout {


    public SDBaseAppView(Context context) {
        super(context);
    }

    public SDBaseAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SDBaseAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SDBaseAppView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private LoadingDialog mLoading;

    protected LoadingDialog getLoading() {
        // getLoading and showLoadingDialog share this lazy creation, so both work with the same
        // instance.
        if (mLoading == null) mLoading = new LoadingDialog(getContext());
        return mLoading;
    }

    protected void showLoadingDialog() {
        if (mLoading == null) mLoading = new LoadingDialog(getContext());
        mLoading.show();
    }

    protected void dismissLoadingDialog() {
        if (mLoading != null && mLoading.isShowing()) mLoading.dismiss();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissLoadingDialog();
    }
}
