/*
 * A privacy hub screen. Two rows open the privacy policy and the user agreement in
 * PublicWebViewAct, and one opens PermissionCollectionActivity. The last lets the user withdraw
 * privacy consent, which wipes the app's data after a confirmation.
 */
package com.fenvirio.act;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.valvoro.R;
import com.valvoro.network.Url;
import com.valvoro.util.LanguageUtil;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.WithdrawPrivacyTipDialog;

public class PrivacyCenterActivity extends BaseActivity {

    private static final String TAG = "PrivacyCenterActivity";
    private View   rlBack;
    private View   llPrivacyPolicy;
    private View   llUserAgreement;
    private View   llWithdrawPrivacy;
    private View   llSystemPermissions;

    private void initView() {
        rlBack = findViewById(R.id.rlBack);
        llPrivacyPolicy = findViewById(R.id.llPrivacyPolicy);
        llUserAgreement = findViewById(R.id.llUserAgreement);
        llWithdrawPrivacy = findViewById(R.id.llWithdrawPrivacy);
        llSystemPermissions = findViewById(R.id.llSystemPermissions);
        rlBack.setOnClickListener(v -> finish());

        llPrivacyPolicy.setOnClickListener(v -> {

            // The page address is the fixed base URL constant with the web language code from
            // LanguageUtil appended, so each language gets its own page. The "title" and "url"
            // keys are the ones PublicWebViewAct reads.
            String urlType = LanguageUtil.getInstance().getWebLanguage();
            String url = Url.URL_PRIVACY + urlType;
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.Home_Settings_PRIVACY));
            bundle.putString("url", url);
            Intent intent = new Intent(v.getContext(), PublicWebViewAct.class);
            intent.putExtras(bundle);
            startActivity(intent);

        });
        // Same as the privacy row, but with the user agreement base URL and title.
        llUserAgreement.setOnClickListener(v -> {
            String urlType = LanguageUtil.getInstance().getWebLanguage();
            String url = Url.URL_SER + urlType;
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.Home_Settings_agreement));
            bundle.putString("url", url);
            Intent intent = new Intent(v.getContext(), PublicWebViewAct.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        llWithdrawPrivacy.setOnClickListener(v -> {
            showTipsDialog();
        });

        llSystemPermissions.setOnClickListener(v -> {
            PermissionCollectionActivity.start(v.getContext());
        });

    }

    /**
     * Cancel only closes the dialog. Confirm asks ActivityManager.clearApplicationUserData to
     * erase this app's stored data, and finishAffinity then closes this task's activities.
     * Clearing the data also stops the app's process.
     */
    private void showTipsDialog(){
        WithdrawPrivacyTipDialog dialog = new WithdrawPrivacyTipDialog(this);
        dialog.setCallBack(new WithdrawPrivacyTipDialog.CallBack() {
            @Override
            public void clickCancel() {
                dialog.dismiss();
            }

            @Override
            public void clickConfirm() {
                dialog.dismiss();
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.clearApplicationUserData();
                finishAffinity();
            }
        });
        dialog.show();
    }


    /**
     * Launcher that starts this screen with no extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,PrivacyCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_privacy_center);
        initView();
    }

    /**
     * Only logs the teardown at error level under TAG.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"onDestroy");
    }
}
