/*
 * Lets the user pick one of up to three payment methods for a GoodsInfo passed in the launching
 * intent, creates an order, starts the payment and, on success, opens PaymentSuccessAct. The
 * chosen method lives in selPayType: 0 for the Applepay row, which pays through Paypal, 1 for
 * Alipay and 2 for WeChat. onCreate presets it from the prices available, row clicks change it,
 * and UpdatePaymentUi, the order request and paly all read it. An order goes through createOrder,
 * then preWepay for WeChat only, then paly. Success can arrive through the PayUtilsEvent callback,
 * a PAY_SUCCESS broadcast or a Paypal activity result, and each ends in paySuccess.
 */
package com.valvoro.abp.payment.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.abp.payment.model.BillInfo;
import com.valvoro.abp.payment.model.GoodsInfo;
import com.valvoro.abp.payment.util.PayHttpUtils;
import com.valvoro.abp.payment.util.PayUtils;
import com.valvoro.payModule.pay.PayAmountUtils;
import com.valvoro.payModule.pay.model.PreWepayInfo;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.fenvirio.act.PaymentSuccessAct;

import java.util.HashMap;
import java.util.Map;

public class PaymentMethodAct extends AppCompatActivity {


    @Bind(R.id.ivLeftImgae)
    ImageView ivLeftImgae;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.lineView)
    View lineView;
    @Bind(R.id.ivCheckApplepay)
    ImageView ivCheckApplepay;
    @Bind(R.id.layApplepay)
    LinearLayout layApplepay;
    @Bind(R.id.vApplepay)
    View vApplepay;
    @Bind(R.id.ivCheckAilpay)
    ImageView ivCheckAilpay;
    @Bind(R.id.tvAilpay)
    TextView tvAilpay;
    @Bind(R.id.layAilpay)
    LinearLayout layAilpay;
    @Bind(R.id.vAilpay)
    View vAilpay;
    @Bind(R.id.ivCheckWechat)
    ImageView ivCheckWechat;
    @Bind(R.id.tvWechat)
    TextView tvWechat;
    @Bind(R.id.laywechat)
    LinearLayout laywechat;
    PayHttpUtils payHttpUtils;
    /**
     * Created only when the intent has extras; the pay button and both request callbacks use it.
     */
    LoadingDialog loadingDialog;
    @Bind(R.id.tv_immediatepromotion)
    TextView tvImmediatepromotion;

    String tag = "PaymentMethodAct";
    /**
     * Comes from the intent. The bill number, the payment amount and the WeChat pre-pay info are
     * written into it as the order proceeds.
     */
    GoodsInfo mDataBean;
    /**
     * Set only when both prices exist; paySuccess compares it with PayUtils.USD.
     */
    String unit;

    /**
     * -1 means nothing is chosen yet, which makes paly do nothing. onCreate replaces it whenever
     * the intent carries data.
     */
    private int selPayType = -1;
    /**
     * Overwritten in paly before each payment, and read by paySuccess for the method name handed
     * to the success screen.
     */
    PayAmountUtils.PayType payType = PayAmountUtils.PayType.Alipay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method);
        ButterKnife.bind(this);
        // Registered before the early return below, so the receiver is registered even when there
        // is no data, and onDestroy's unregister always has something to remove.
        registerBoradcastReceiver();

        payHttpUtils = new PayHttpUtils();
        // Without extras the screen keeps no goods and no selection.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        loadingDialog = new LoadingDialog(this);
        mDataBean = (GoodsInfo) getIntent().getExtras().getSerializable("data");

        // Which rows show depends on which prices exist. With both prices all three rows show and
        // getPriceUnit picks the default. With only a CNY price the Applepay row is hidden and
        // Alipay is preselected. Otherwise only the Applepay row stays, and it is selected.
        if (mDataBean.getUsd() != null && mDataBean.getCny() != null) {
            layApplepay.setVisibility(View.VISIBLE);
            layAilpay.setVisibility(View.VISIBLE);
            laywechat.setVisibility(View.VISIBLE);
            unit = PayUtils.getPriceUnit(mDataBean.getCny(), mDataBean.getUsd());
            // A CNY unit preselects Alipay (1); any other unit preselects the Applepay row (0).
            if (unit.equals(PayUtils.CNY)) {
                selPayType = 1;
            } else {
                selPayType = 0;
            }
        } else if (mDataBean.getCny() != null) {
            layApplepay.setVisibility(View.GONE);
            layAilpay.setVisibility(View.VISIBLE);
            laywechat.setVisibility(View.VISIBLE);
            selPayType = 1;
        } else {
            layApplepay.setVisibility(View.VISIBLE);
            layAilpay.setVisibility(View.GONE);
            laywechat.setVisibility(View.GONE);
            selPayType = 0;
        }
        UpdatePaymentUi();
    }


    @OnClick({R.id.ivLeftImgae, R.id.layApplepay, R.id.layAilpay, R.id.laywechat, R.id.tv_immediatepromotion})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeftImgae:
                finish();
                break;
            case R.id.layApplepay:
                selPayType = 0;
                UpdatePaymentUi();
                break;
            case R.id.layAilpay:
                selPayType = 1;
                UpdatePaymentUi();
                break;
            case R.id.laywechat:
                selPayType = 2;
                UpdatePaymentUi();
                break;
            case R.id.tv_immediatepromotion:
                loadingDialog.show();
                // The order currency follows the selection: 0 sends USD, while 1 or 2 send CNY.
                String cu="USD";
                if (selPayType >= 1){
                    cu = "CNY";
                }
                payHttpUtils.createOrder(mDataBean,cu, new PayHttpUtils.CreateOrderBack() {
                    @Override
                    public void onSuss(Object data) {
                        BillInfo billInfo = (BillInfo) data;
                        mDataBean.setBillno(billInfo.getData().getBillno());
                        // The same rule picks the amount. For example, selPayType 2 stores the CNY
                        // price as payamount, which preWepay then turns into hundredths.
                        mDataBean.setPayamount(selPayType >= 1 ? mDataBean.getCny() : mDataBean.getUsd());

                        // For WeChat the loading dialog stays up through the second request, and
                        // preWepay's callbacks dismiss it.
                        if(selPayType==2){
                            Loger.i(tag, "调用微信前");
                            preWepay();
                        }else {
                            Loger.i(tag, "调用支付前");
                            paly();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(Object data) {
                        loadingDialog.dismiss();
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_PaymentDeclined));
                    }

                });
                break;
        }
    }

    /**
     * Sends the WeChat pre-pay request built from the bill number and amount set in the
     * createOrder callback, so it only makes sense after that callback. On success the result is
     * stored on mDataBean before paly hands mDataBean to the payment code.
     */
    private void preWepay() {
        Map<String, Object> wechatParamter = new HashMap<>();
        wechatParamter.put("product_name", mDataBean.getProname());
        wechatParamter.put("billno", mDataBean.getBillno());
        // The amount goes in hundredths, rounded to the nearest whole. A payamount of 19.99 gives
        // 1999, where truncating the floating product could give 1998.
        wechatParamter.put("total_fee", (int) Math.round(mDataBean.getPayamount() * 100));
        payHttpUtils.preWepay(wechatParamter, new PayHttpUtils.CreateOrderBack() {
            @Override
            public void onSuss(Object data) {
                PreWepayInfo preWepayInfo = (PreWepayInfo) data;
                mDataBean.setPreWepayInfo(preWepayInfo);
                paly();
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(Object data) {
                loadingDialog.dismiss();
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_PaymentDeclined));
            }
        });


    }

    /**
     * Maps selPayType to a PayAmountUtils.PayType and starts the payment, with event receiving the
     * outcome. While selPayType is still -1 nothing happens.
     */
    private void paly() {
        if (selPayType >= 0) {
            Loger.i(tag, "调用支付0");
            PayAmountUtils payAmountServer = new PayAmountUtils(event);
            switch (selPayType) {
                case 0:
                    payType = PayAmountUtils.PayType.Paypal;
                    break;
                case 1:
                    payType = PayAmountUtils.PayType.Alipay;
                    break;
                case 2:
                    payType = PayAmountUtils.PayType.WeChat;
                    break;
            }
            Loger.i(tag, "调用支付");
            payAmountServer.pay(this, mDataBean, payType);
        }
    }

    /**
     * Receives the PayAmountUtils outcome. Success goes to paySuccess; failure and cancel only
     * show a toast and leave the screen open for another try.
     */
    PayAmountUtils.PayUtilsEvent event = new PayAmountUtils.PayUtilsEvent() {
        @Override
        public void paySuccessful(GoodsInfo mGoodsInfo, PayAmountUtils.PayType type) {
            paySuccess();
        }

        @Override
        public void payFail(String msg) {
            ToastHelper.getInstance().showToast(R.string.Home_Settings_PaymentDeclined);
        }

        @Override
        public void cancelPay() {
            ToastHelper.getInstance().showToast(R.string.Home_Settings_Cancellation);
        }
    };


    /**
     * Shared end of every success path. It passes the method name, currency flag and amount to
     * PaymentSuccessAct, broadcasts PAY_SUCCESS_UPDATA and closes this screen.
     */
    private void paySuccess() {
        ToastHelper.getInstance().showToast(R.string.Home_Settings_PaymentSuccess);
        Intent intent = new Intent(PaymentMethodAct.this, PaymentSuccessAct.class);
        Bundle bundle = new Bundle();
        // payType.name() gives the enum constant name, which PaymentSuccessAct compares with
        // "Alipay" and "WeChat".
        bundle.putString("paytype", payType.name());
        bundle.putBoolean("isusd", PayUtils.USD.equals(unit));
        // This put replaces the isusd value stored just above. The success screen therefore shows
        // the amount in dollars only when payType is Paypal.
        bundle.putBoolean("isusd", payType == PayAmountUtils.PayType.Paypal);
        bundle.putDouble("Amountofmoney", mDataBean.getPayamount());
        intent.putExtras(bundle);
        startActivity(intent);
        // The action differs from PAY_SUCCESS, so this broadcast does not reach mBroadcastReceiver
        // and call paySuccess again.
        sendBroadcast(new Intent("PAY_SUCCESS_UPDATA"));
        finish();
    }

    /**
     * Lets another component report a finished payment by broadcasting PAY_SUCCESS. The receiver
     * runs the same paySuccess as the direct callback.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("PAY_SUCCESS")){
                paySuccess();
            }
        }
    };
    /**
     * 注册支付成功广播
     */
    public void registerBoradcastReceiver() {
        // Registered from onCreate and unregistered in onDestroy, so the receiver listens only
        // while this activity exists.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("PAY_SUCCESS");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }


    /**
     * Hides all three check marks, shows the one for selPayType, then rewrites the pay button
     * label with the matching price. With selPayType 2 the label is the localized pay text, a
     * space, then PayUtils.CNY directly followed by the CNY price.
     */
    private void UpdatePaymentUi() {
        ivCheckApplepay.setVisibility(View.INVISIBLE);
        ivCheckAilpay.setVisibility(View.INVISIBLE);
        ivCheckWechat.setVisibility(View.INVISIBLE);
        switch (selPayType) {
            case 0:
                ivCheckApplepay.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivCheckAilpay.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivCheckWechat.setVisibility(View.VISIBLE);
                break;
        }
        String monUnit = selPayType >= 1 ? PayUtils.CNY + mDataBean.getCny() : PayUtils.USD + mDataBean.getUsd();

        tvImmediatepromotion.setText(StringUtils.getString(R.string.Home_Settings_ImmediatePayment) + " " + monUnit);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Loger.i(tag, "onActivityResult:" + System.currentTimeMillis());
        // Every activity result is passed on; only request code 1 is acted upon.
        paypalConfirmResult(requestCode, resultCode);
    }

    /**
     * Paypal付款
     *
     * @param code:     当前请求码
     * @param resultCode：返回码
     */
    public void paypalConfirmResult(int code, int resultCode) {
        Loger.i(tag, "---------p------------resultCode：" + code + "=====" + resultCode);
        // RESULT_OK leads to paySuccess, RESULT_CANCELED shows the cancel toast, and result code 1
        // shows the declined toast. Any other result code is ignored without a message.
        if (code == 1) {
            Loger.i(tag, "---------p------------resultCode：" + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                Loger.i(tag, "---------p------------付款成功");
                paySuccess();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                ToastHelper.getInstance().showToast(R.string.Home_Settings_Cancellation);
            } else if (resultCode == 1) {
                ToastHelper.getInstance().showToast(R.string.Home_Settings_PaymentDeclined);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Matches the registration made at the start of onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }
}
