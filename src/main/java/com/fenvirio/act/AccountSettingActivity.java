/*
 * Shows the account settings screen with a back button and a logout row. Tapping the row opens a
 * confirmation dialog; confirming sends a user-delete request keyed by the saved user number.
 * Success posts a LogOutEvent on the default EventBus and starts HomeActivity, while failure is
 * only logged.
 */
package com.fenvirio.act;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvoro.R;
import com.valvoro.event.LogOutEvent;
import com.valvoro.module.UserModule;
import com.valvoro.util.Loger;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.dialog.TipsDialog;
import com.fenvirio.pref.MyPreferences;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AccountSettingActivity extends BaseActivity {

    private static final String TAG = "AccountSettingActivity";
    private RelativeLayout rlBack;
    private LinearLayout llLogout;



    /**
     * Must run after setContentView, as onCreate does, or the lookups return null.
     */
    private void initView() {
        rlBack = findViewById(R.id.rlBack);
        llLogout = findViewById(R.id.llLogout);

        rlBack.setOnClickListener(v -> finish());
        llLogout.setOnClickListener(v -> showDialog());
    }
    
    private void showDialog(){

        // Both dialog buttons dismiss it themselves, since the callback does not do so.
        TipsDialog dialog = new TipsDialog(this);
        dialog.setTitleText(getString(R.string.Home_General_TipTitle));
        dialog.setContentText(getString(R.string.Home_Settings_RecoveredAfter));
        dialog.setConfirmText(getString(R.string.Home_Settings_Confirm));
        dialog.setCancelText(getString(R.string.Home_Settings_Cancel));
        dialog.setCallBack(new TipsDialog.CallBack() {
            @Override
            public void clickCancel() {
                dialog.dismiss();
            }

            @Override
            public void clickConfirm() {
                dialog.dismiss();

                Map<String, Object> Param = new HashMap<>();
                // The request carries only the saved user number under the key "userno".
                Param.put("userno", MyPreferences.getUserNo());
                UserModule.getInstance().userDelete(Param, new UserModule.UserDeleteCallback() {
                    @Override
                    public void onFail() {
                        // Nothing is shown to the user; the screen stays as it was.
                        Loger.e(TAG,"user delete fail");

                    }

                    @Override
                    public void onSuccess() {
                        Loger.e(TAG,"user delete success");

                        LogOutEvent logOutEvent = new LogOutEvent();
                        // Subscribers to LogOutEvent clear login state before HomeActivity opens.
                        EventBus.getDefault().post(logOutEvent);
                        Intent intent = new Intent(AccountSettingActivity.this, HomeActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_account_setting);
        initView();
    }
}
