/*
 * Lets the user turn underage mode on by choosing a four-character code. Confirm is gated exactly
 * as on the closing screen. Pressing it opens UnderagePasswordDialog instead of acting at once.
 * The dialog's reset callback empties the input so the user can retype. Its confirm callback
 * stores the current input as the code and closes the screen, after which UnderageModeActivity
 * routes to the closing screen.
 */
package com.fenvirio.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.valvoro.R;
import com.fenvirio.base.SDBaseActivity;
import com.fenvirio.dialog.UnderagePasswordDialog;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.view.PasswordInputView;

public class UnderageOpenActivity extends SDBaseActivity {
    private View flBack;
    private PasswordInputView piv_pwd;
    private TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_underage_open);
        initView();
        initListener();
    }

    private void initView() {
        flBack = findViewById(R.id.flBack);
        piv_pwd = findViewById(R.id.piv_pwd);
        tvConfirm = findViewById(R.id.tvConfirm);
    }

    private void initListener() {
        flBack.setOnClickListener(v -> {
            finish();
        });
        piv_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 4) {
                    tvConfirm.setClickable(true);
                    tvConfirm.setBackgroundResource(R.drawable.shape_3485ff_r999);
                } else {
                    tvConfirm.setClickable(false);
                    tvConfirm.setBackgroundResource(R.drawable.shape_503485ff_r999);
                }
            }
        });
        tvConfirm.setOnClickListener(v -> {
            // The input is read inside the dialog's confirm callback, not at button-press time, so
            // the stored value is whatever piv_pwd holds when the dialog confirms.
            new UnderagePasswordDialog(v.getContext(), new UnderagePasswordDialog.CallBack() {
                @Override
                public void reset() {
                    // Emptying the field runs afterTextChanged with length zero, which makes
                    // confirm unclickable and dimmed again.
                    piv_pwd.setText("");
                }

                @Override
                public void confirm() {
                    String pwd = piv_pwd.getText().toString();
                    requestConfirm(pwd);
                }
            }).show();
        });
        // This follows setOnClickListener, which would otherwise leave the button clickable with
        // an empty input.
        tvConfirm.setClickable(false);
        tvConfirm.setBackgroundResource(R.drawable.shape_503485ff_r999);
    }

    /**
     * Keeps the code, which turns the mode on.
     */
    protected void requestConfirm(String code) {
        // Nothing checks for an existing code, so any code already stored is overwritten.
        MyPreferences.setUnderageCode(code);
        finish();
    }
}
