/*
 * Account screen whose only action besides back is deleting the user's account after a
 * confirmation dialog. A tap on the logout row opens a NormalDialog. Confirming sends the cached
 * user number to UserModule.userDelete; on success it posts a LogOutEvent on the default EventBus
 * and opens HomeActivity, and on failure it only logs. Cancelling just closes the dialog.
 */
package com.valvoro.abp.setting.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.valvoro.R;
import com.valvoro.event.LogOutEvent;
import com.valvoro.main.act.HomeActivity;
import com.valvoro.module.UserModule;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AccountSettingActivity extends AppCompatActivity {

    @Bind(R.id.rlBack)
    RelativeLayout rlBack;
    @Bind(R.id.llLogout)
    LinearLayout llLogout;
    private static final String TAG = "AccountSettingActivity";
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_account_setting);
        ButterKnife.bind(this);
        mContext = this;
    }

    /**
     * The switch tells the two bound views apart by id, and any other id falls through with no
     * action.
     */
    @OnClick({R.id.rlBack, R.id.llLogout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.llLogout:
                showDialog();
                break;
        }
    }

    /**
     * The button labels are confirm then cancel, and setOnBtnClickL takes its listeners in that
     * same order.
     */
    private void showDialog() {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.content(StringUtils.getString(R.string.Home_Settings_RecoveredAfter))
                .style(1)
                .isTitleShow(false)
                .btnText(StringUtils.getString(R.string.Home_Settings_Confirm), StringUtils.getString(R.string.Home_Settings_Cancel))
                .btnTextColor(mContext.getResources().getColor(R.color.weather_title_text),
                        mContext.getResources().getColor(R.color.public_text_blue))
                .titleTextSize(23)
                .titleTextColor(mContext.getResources().getColor(R.color.black))
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The request body is a one-entry map keyed "userno" that holds the user
                        // number from AppCache.
                        Map<String, Object> map = new HashMap<>();
                        map.put("userno", AppCache.getInstance().getUserno());
                        UserModule.getInstance().userDelete(map, new UserModule.UserDeleteCallback() {
                            @Override
                            public void onSuccess() {
                                Loger.e(TAG, "user delete success");
                                LogOutEvent logOutEvent = new LogOutEvent();
                                // The event goes to the default EventBus before HomeActivity is
                                // started, so LogOutEvent subscribers get it on that bus.
                                EventBus.getDefault().post(logOutEvent);
                                // This plain intent sets no flags, so HomeActivity is started on
                                // top of the current back stack.
                                Intent backToHome = new Intent(mContext, HomeActivity.class);
                                startActivity(backToHome);
                            }

                            @Override
                            public void onFail() {
                                Loger.e(TAG, "user delete fail");
                            }
                        });
                        // The dialog closes as soon as the delete request is sent, without waiting
                        // for its result. The callbacks above run later.
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }
        );
        // A tap outside the dialog no longer closes it, so the user must choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
    }
}
