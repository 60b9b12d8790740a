package com.fenvirio.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvoro.R;
import com.fenvirio.base.SDBaseActivity;

/**
 * Entry screen of the underage mode; the toggle action is left to openClose.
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
     * Does nothing in this class; subclasses override it.
     */
    protected void openClose() {

    }
}
