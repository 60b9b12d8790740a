package com.fenvirio.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvoro.R;
import com.fenvirio.base.SDBaseActivity;
import com.fenvirio.pref.MyPreferences;

/**
 * Entry screen of the underage mode; its button opens the screen that turns the mode on or off.
 */
public class UnderageModeActivity extends SDBaseActivity {

    private View flBack;
    private TextView tvOpenClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_underage_mode);
        initView();
        initListener();
    }

    private void initView() {
        flBack = findViewById(R.id.flBack);
        tvOpenClose = findViewById(R.id.tvOpenClose);
    }

    private void initListener() {
        flBack.setOnClickListener(v -> {
            finish();
        });
        tvOpenClose.setOnClickListener(v -> {
            openClose();
        });
    }

    /**
     * Off (no code kept): the screen that turns it on; on: the screen that turns it off.
     */
    protected void openClose() {
        startActivity(new Intent(this, TextUtils.isEmpty(MyPreferences.getUnderageCode())
                ? UnderageOpenActivity.class : UnderageCloseActivity.class));
    }
}
