/*
 * Shows the result of a finished payment: the method, and the amount with its currency sign, read
 * from the launching intent's extras. A button closes the screen. The extras use the keys paytype,
 * isusd and Amountofmoney, which PaymentMethodAct.paySuccess writes.
 */
package com.valvoro.abp.payment.act;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class PaymentSuccessAct extends AppCompatActivity {
    @Bind(R.id.ivLeftImgae)
    ImageView ivLeftImgae;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.lineView)
    View lineView;
    @Bind(R.id.tvpaymethod)
    TextView tvpaymethod;
    @Bind(R.id.tvtype)
    TextView tvtype;
    @Bind(R.id.tvpaymoney)
    TextView tvpaymoney;
    @Bind(R.id.tvmoney)
    TextView tvmoney;
    @Bind(R.id.tvsuccess)
    TextView tvsuccess;
    /**
     * Holds the PayType constant name from the intent, such as Alipay, WeChat or Paypal.
     */
    private String paytype;
    private boolean isusd;
    private double amountofmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_paymentsuccess);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {



        // The two caption views get their localized labels with a colon appended, before the
        // extras are read.
        tvpaymethod.setText(StringUtils.getString(R.string.Home_Settings_Payment)+":");
        tvpaymoney.setText(StringUtils.getString(R.string.Home_Settings_Amount)+":");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            paytype = extras.getString("paytype");//支付方式
            isusd = extras.getBoolean("isusd");//美元或人民票
            amountofmoney = extras.getDouble("Amountofmoney");//金额
        }
        // Only the names Alipay and WeChat are matched. Any other name, Paypal included, shows the
        // PayPal label.
        if (paytype.equals("Alipay")) {
            tvtype.setText(R.string.Home_Settings_Alipay);
        }else if(paytype.equals("WeChat")){
            tvtype.setText(R.string.public_General_WeChat);
        } else {
            tvtype.setText(R.string.Home_Settings_PayPal);
        }
        // The amount is the double appended to the sign, so 10 shows as $10.0, or 9.9 shows as
        // ¥9.9 when isusd is false.
        if (isusd) {
            tvmoney.setText("$"+amountofmoney);
        } else {
            tvmoney.setText("¥"+amountofmoney);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.tvsuccess)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeftImgae:
            // Both ids share one branch. It closes the screen and posts the string DissDialog on
            // the default EventBus for any subscriber waiting for it.
            case R.id.tvsuccess:
                finish();
                EventBus.getDefault().post("DissDialog");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
