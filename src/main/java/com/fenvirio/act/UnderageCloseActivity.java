/*
 * Lets the user turn underage mode off by entering a four-character code and comparing it with the
 * code kept in MyPreferences. The confirm button stays unclickable and dimmed until the input
 * holds exactly four characters. A match clears the stored code and closes the screen; a mismatch
 * shows a toast and leaves the screen open. A separate link opens the contact screen for users who
 * lost the code.
 */
package com.fenvirio.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvoro.R;
import com.fenvirio.base.SDBaseActivity;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.view.PasswordInputView;
import com.valvoro.abp.setting.act.ContactUsAct;

public class UnderageCloseActivity extends SDBaseActivity {
    private View flBack;
    private PasswordInputView piv_pwd;
    private TextView tvConfirm;
    private TextView tvKf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_underage_close);
        initView();
        initListener();
    }

    private void initView() {
        flBack = findViewById(R.id.flBack);
        piv_pwd = findViewById(R.id.piv_pwd);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvKf = findViewById(R.id.tvKf);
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
                // Only an exact length of four enables confirm. Three or five characters leave it
                // disabled, so requestConfirm normally receives a four-character string.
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
            String pwd = piv_pwd.getText().toString();
            requestConfirm(pwd);
        });
        // This must come after setOnClickListener, because Android's setOnClickListener makes a
        // view clickable again. In the other order, the button would start enabled with an empty
        // input.
        tvConfirm.setClickable(false);
        tvConfirm.setBackgroundResource(R.drawable.shape_503485ff_r999);

        tvKf.setOnClickListener(v -> {
            startKf();
        });
    }

    /**
     * A lost code: the app's contact screen.
     */
    protected void startKf() {
        startActivity(new Intent(this, ContactUsAct.class));
    }

    /**
     * The kept code turns the mode off; another is refused.
     */
    protected void requestConfirm(String code) {
        // The typed code is compared with the stored one as exact strings, case and all. Any
        // difference counts as wrong, and the toast is shown.
        if (code.equals(MyPreferences.getUnderageCode())) {
            // An empty stored code is what UnderageModeActivity reads as "mode off", so clearing
            // it here is what disables the mode.
            MyPreferences.setUnderageCode("");
            finish();
        } else {
            Toast.makeText(this, R.string.underage_wrong_code, Toast.LENGTH_SHORT).show();
        }
    }
}
