package com.fenvirio.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvirio.dialog.LoadingDialog;

/**
 * Base of the app's screens: an optional see-through status bar (isImmerse) and one loading
 * dialog per screen, created on first need and closed with the screen.
 */
public class BaseActivity extends AppCompatActivity {
    private LoadingDialog mLoading;

    /**
     * Screens that draw under the status bar return true.
     */
    protected boolean isImmerse() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmerse()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected void showLoadingDialog() {
        if (isFinishing()) return;
        if (mLoading == null) mLoading = new LoadingDialog(this);
        if (!mLoading.isShowing()) mLoading.show();
    }

    protected void dismissLoadingDialog() {
        if (mLoading != null && mLoading.isShowing()) mLoading.dismiss();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
