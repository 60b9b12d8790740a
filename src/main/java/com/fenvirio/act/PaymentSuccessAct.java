/*
 * Shows a payment receipt with the payment method, the currency symbol and the amount taken from
 * the launching intent's extras, plus a button that closes the screen.
 */
package com.fenvirio.act;

import android.os.Bundle;
import android.widget.TextView;

import com.valvoro.R;
import com.fenvirio.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class PaymentSuccessAct extends BaseActivity {
    private TextView tvpaymethod;
    private TextView tvtype;
    private TextView tvpaymoney;
    private TextView tvmoney;
    //    收款成功界面，显示支付方式、支付币种和支付的金额
    private boolean isusd;
    private String paytype;//支付的类型
    private double amountofmoney;//支付的金额

//    支付成功后，需要关闭支付页面和类型选择Dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_paymentsuccess);
        initView();
        initData();
    }

    private void initView() {
        tvpaymethod = (TextView) findViewById(R.id.tvpaymethod);
        tvtype = (TextView) findViewById(R.id.tvtype);
        tvpaymoney = (TextView) findViewById(R.id.tvpaymoney);
        tvmoney = (TextView) findViewById(R.id.tvmoney);

        // Besides finishing, this posts the string "DissDialog" on the default EventBus for
        // subscribers elsewhere to react to.
        findViewById(R.id.tvsuccess).setOnClickListener(view -> {
            PaymentSuccessAct.this.finish();
            EventBus.getDefault().post("DissDialog");
        });
    }

    /**
     * Without extras the fields keep their defaults (null, false, 0.0), so the screen shows PayPal
     * and ¥0.0.
     */
    private void initData() {
        String str_pu = getString(R.string.Home_Settings_Amount);
        String str_pa = getString(R.string.Home_Settings_Payment);
        tvpaymethod.setText(str_pa + ":");
        tvpaymoney.setText(str_pu + ":");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            paytype = extras.getString("paytype");
            isusd = extras.getBoolean("isusd");
            amountofmoney = extras.getDouble("Amountofmoney");
        }
        // Any paytype other than Alipay or WeChat, null included, is shown as PayPal.
        if("Alipay".equals(paytype)){
            tvtype.setText(R.string.Home_Settings_Alipay);
        }else if("WeChat".equals(paytype)){
            tvtype.setText(R.string.public_General_WeChat);
        }else {
            tvtype.setText(R.string.Home_Settings_PayPal);
        }
        // The double is appended as it is, so 12.5 with isusd true reads $12.5, and 10 reads
        // $10.0.
        if (isusd) {
            tvmoney.setText("$" + amountofmoney + "");
        } else {
            tvmoney.setText("¥" + amountofmoney + "");
        }
    }
}
