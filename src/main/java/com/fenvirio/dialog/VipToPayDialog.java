/*
 * Presents a bottom payment panel where the user picks one of two payment options and pays for a
 * single product. The two option rows act as a radio pair through the selected state of their
 * icons, and the first option is preselected. setData stores a MemberInfo (or wraps one GoodsInfo
 * into one) and labels the buy button with the price. Pressing buy dismisses the panel and passes
 * the product id, name, CNY price, detail and a payType string to the registered CallBack.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.abp.payment.model.GoodsInfo;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.abp.payment.util.PayUtils;
import com.valvoro.util.DensityUtil;

import java.util.Collections;
import java.util.List;

public class VipToPayDialog extends Dialog {

    private ImageView ivClose;
    private View llWxPay;
    private ImageView ivWxSelected;
    private ImageView ivZfbSelected;
    private View llZfbPay;
    private TextView tvBuyVip;
    private CallBack mCallBack;

    /**
     * The layout is inflated and listeners are wired here, so setData and setCallBack can be
     * called before show.
     */
    public VipToPayDialog(Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.vip_dialog_to_pay);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initWH();
        initView();
        initListener();
    }

    private void initListener() {
        ivClose.setOnClickListener(view -> dismiss());

        // Each row selects its own icon and clears the other's, so at most one is selected after
        // any tap.
        llWxPay.setOnClickListener(view -> {
            ivWxSelected.setSelected(true);
            ivWxSelected.setImageResource(R.drawable.vip_ic_pay_selected);
            ivZfbSelected.setSelected(false);
            ivZfbSelected.setImageResource(R.drawable.vip_ic_pay_normal);
        });

        llZfbPay.setOnClickListener(view -> {
            ivZfbSelected.setSelected(true);
            ivZfbSelected.setImageResource(R.drawable.vip_ic_pay_selected);
            ivWxSelected.setSelected(false);
            ivWxSelected.setImageResource(R.drawable.vip_ic_pay_normal);
        });

        tvBuyVip.setOnClickListener(view -> {
            // Dismissal happens first, so a missing MemberInfo or a product count other than one
            // closes the panel without any callback.
            dismiss();
            if (mMemberInfo == null) {
                return;
            }
            List<GoodsInfo> datas = mMemberInfo.getData();
            if (datas == null || datas.size() != 1) {
                return;
            }
            GoodsInfo goodsInfo = datas.get(0);

            String payType = null;
            // Only the first icon's flag is checked: any state where it is not selected sends
            // "alipay".
            if (ivWxSelected.isSelected()) {
                payType = "wechat";
            } else {
                payType = "alipay";
            }

            if (mCallBack != null) {
                // The CNY field is passed even when the button label was built from PayUtils' unit
                // and price choice.
                mCallBack.onToPay(goodsInfo.getProid(), payType, goodsInfo.getProname(), goodsInfo.getCny(),
                        goodsInfo.getProdetail());
            }
        });
    }

    private void initView() {
        ivClose = findViewById(R.id.ivClose);
        llWxPay = findViewById(R.id.llWxPay);
        ivWxSelected = findViewById(R.id.ivWxSelected);
        ivZfbSelected = findViewById(R.id.ivZfbSelected);
        llZfbPay = findViewById(R.id.llZfbPay);
        tvBuyVip = findViewById(R.id.tvBuyVip);

        // Preselecting the first option ensures a tap on buy without touching either row still
        // yields a defined payType.
        ivWxSelected.setSelected(true);
        ivWxSelected.setImageResource(R.drawable.vip_ic_pay_selected);
    }

    private void initWH() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DensityUtil.getScreenW(getContext());
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Holds the product set by setData and is read only when buy is tapped.
     */
    private MemberInfo mMemberInfo;

    public interface CallBack {
        void onToPay(long proid, String payType, String proname, double cny, String prodetail);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * The member centre's form: the product was picked on its screen, so the detail is not
     * passed back.
     */
    public interface GoodsCallBack {
        void onToPay(long proid, String payType, String proname, double cny);
    }

    /**
     * Both overloads write the same mCallBack field, so whichever was called last wins. This one
     * drops prodetail before forwarding.
     */
    public void setCallBack(GoodsCallBack callBack) {
        mCallBack = (proid, payType, proname, cny, prodetail) -> callBack.onToPay(proid, payType, proname, cny);
    }

    /**
     * One product chosen elsewhere; paid for as the only product of a MemberInfo.
     */
    public void setData(GoodsInfo goodsInfo) {
        // Wrapping the product as a one-item list makes it pass the exactly-one-product check in
        // setData and in the buy handler.
        setData(new MemberInfo(Collections.singletonList(goodsInfo)));
    }

    public void setData(MemberInfo memberInfo) {
        mMemberInfo = memberInfo;

        List<GoodsInfo> datas = memberInfo.getData();
        // The info is kept even when the check fails. The buy handler then repeats the check and
        // exits.
        if (datas == null || datas.size() != 1) {
            return;
        }
        GoodsInfo goodsInfo = datas.get(0);
        String priceUnit = PayUtils.getPriceUnit(goodsInfo.getCny(), goodsInfo.getUsd());
        double price = PayUtils.getPrice(goodsInfo.getCny(), goodsInfo.getUsd());

        // The double price is appended directly, so 12 renders as "12.0".
        String content = getContext().getString(R.string.Home_Advance_BuyNow) + " " + priceUnit + price;
        tvBuyVip.setText(content);
    }
}
