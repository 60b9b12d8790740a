/*
 * Settings hub whose rows open the account, unit and language screens, with a back row that closes
 * it. The account row is hidden when no access token is stored.
 */
package com.fenvirio.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.valvoro.R;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.pref.MyPreferences;

public class SettingActivity extends BaseActivity {

    private LinearLayout llAccountSetting;

    private void initView() {
        llAccountSetting = findViewById(R.id.llAccountSetting);
        // This listener is attached even when onCreate hides the row afterwards.
        llAccountSetting.setOnClickListener(v -> startActivity(new Intent(this, AccountSettingActivity.class)));

        LinearLayout llUnitSetting = findViewById(R.id.llUnitSetting);
        llUnitSetting.setOnClickListener(v -> UnUnitSetActivity.start(this));

        LinearLayout llLan = findViewById(R.id.llLan);
        llLan.setOnClickListener(v -> startActivity(new Intent(this, SelectLanguageAct.class)));

        View rlBack = findViewById(R.id.rlBack);
        rlBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        initView();

        // TextUtils.isEmpty treats null and "" alike, so either value hides the account row.
        if (TextUtils.isEmpty(MyPreferences.getAccessToken())) {
            llAccountSetting.setVisibility(View.GONE);
        }
    }
}
