/*
 * Presents a bottom-sheet VIP purchase offer built from local preferences and an optional
 * MemberInfo. show() refreshes the greeting, the trial entry and the trial duration each time, so
 * preference changes between shows are picked up. The buy button goes through a login check and an
 * agreement check (the checkbox, or VipToAgreeDialog when it is unticked) before closing this
 * dialog and handing mMemberInfo to CallBack.onBuyVip. The trial row asks the CallBack for a
 * rewarded ad instead. setData should be called before the buy path runs, or onBuyVip receives
 * null.
 */
package com.fenvirio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvoro.R;
import com.valvoro.abp.payment.model.GoodsInfo;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.abp.payment.util.PayUtils;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.network.Url;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.LanguageUtil;
import com.fenvirio.act.LoginNewAct;
import com.fenvirio.act.PublicWebViewAct;
import com.fenvirio.pref.MyPreferences;

import java.util.List;

public class VipToBuyDialog extends Dialog {

    private CallBack mCallBack;
    private TextView tvBuyVip;
    private ImageView ivClose;
    private TextView tvUserName;
    private View llExperienceVip;
    private TextView tvExperienceTime;
    private ImageView ivAgree;
    private TextView tvAgree;
    private final Activity mActivity;

    /**
     * All views are bound and listeners set in the constructor, so setData and setCallBack work
     * before show.
     */
    public VipToBuyDialog(Activity activity) {
        super(activity, R.style.DialogFullStyle);
        mActivity = activity;
        setContentView(R.layout.vip_dialog_to_buy_vip);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initWH();
        initView();
        initListener();
        initAgreement();
    }

    /**
     * Same linking scheme as VipToAgreeDialog, but over text_vip_agree_2. If text_vip_agree_1 does
     * not occur in it, no link is added.
     */
    private void initAgreement() {
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());

        String content = getContext().getString(R.string.text_vip_agree_2);
        SpannableString spannableString = new SpannableString(content);

        String agree = getContext().getString(R.string.text_vip_agree_1);
        int index = content.indexOf(agree);
        if (index >= 0) {
            ClickableSpan agreeClick = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String url = Url.URL_VIP_AGREE + LanguageUtil.getInstance().getWebLanguage();

                    Intent intent = new Intent(getContext(), PublicWebViewAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(getContext().getColor(R.color.color_349cf5));
                }
            };
            spannableString.setSpan(agreeClick, index, index + agree.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        tvAgree.setText(spannableString);
    }

    /**
     * Called from show() only. Every value is read from MyPreferences at that moment, so nothing
     * is cached between shows.
     */
    private void initData() {
        String token = MyPreferences.getAccessToken();
        // With no access token a fixed label replaces the nickname. In the English setting the
        // text_vip_2 suffix is left off in both branches.
        if (TextUtils.isEmpty(token)) {
            String userName = getContext().getString(R.string.Global_Tide_Label);
            if (LanguageUtil.getInstance().isEnSetting()) {
                String content = getContext().getString(R.string.text_vip_1) + userName;
                tvUserName.setText(content);
            } else {
                String content = getContext().getString(R.string.text_vip_1) + userName + getContext().getString(R.string.text_vip_2);
                tvUserName.setText(content);
            }
        } else {
            MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
            // If the token exists but no stored profile data is found, tvUserName keeps whatever
            // text it had.
            if (dataBean != null) {
                String userName = dataBean.getNickname();
                if (LanguageUtil.getInstance().isEnSetting()) {
                    String content = getContext().getString(R.string.text_vip_1) + userName;
                    tvUserName.setText(content);
                } else {
                    String content = getContext().getString(R.string.text_vip_1) + userName + getContext().getString(R.string.text_vip_2);
                    tvUserName.setText(content);
                }
            }
        }

        // The trial row is hidden for a logged-in VIP or an existing trial VIP, and shown
        // otherwise. A VIP flag with no token still falls through to the trial checks.
        if (MyPreferences.isVip() && !TextUtils.isEmpty(token)) {
            llExperienceVip.setVisibility(View.GONE);
        } else if (MyPreferences.isExperienceVip()) {
            llExperienceVip.setVisibility(View.GONE);
        } else {
            llExperienceVip.setVisibility(View.VISIBLE);
        }

        // The value is treated as seconds. Below 3600 it is shown in whole minutes with
        // text_vip_to_buy_dialog_8 (1800 becomes 30). Otherwise it is shown in whole hours with
        // _7, where integer division truncates (5400 becomes 1, 7200 becomes 2).
        if (MyPreferences.getExperienceLimitVipTime() < (60 * 60)) {
            long times = MyPreferences.getExperienceLimitVipTime() / 60;
            // The English form puts spaces around the number and unit. The other form joins the
            // pieces directly.
            if (LanguageUtil.getInstance().isEnSetting()) {
                String content = getContext().getString(R.string.text_vip_to_buy_dialog_4) +
                        " " + times + " " + getContext().getString(R.string.text_vip_to_buy_dialog_8) + " " +
                        getContext().getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(content);
            } else {
                String content = getContext().getString(R.string.text_vip_to_buy_dialog_4) + times +
                        getContext().getString(R.string.text_vip_to_buy_dialog_8) +
                        getContext().getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(content);
            }
        } else {
            long times = MyPreferences.getExperienceLimitVipTime() / (60 * 60);

            if (LanguageUtil.getInstance().isEnSetting()) {
                String content = getContext().getString(R.string.text_vip_to_buy_dialog_4) +
                        " " + times + " " + getContext().getString(R.string.text_vip_to_buy_dialog_7) + " " +
                        getContext().getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(content);
            } else {
                String content = getContext().getString(R.string.text_vip_to_buy_dialog_4) + times +
                        getContext().getString(R.string.text_vip_to_buy_dialog_7) +
                        getContext().getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(content);
            }
        }

    }

    private void initListener() {
        ivClose.setOnClickListener(view -> dismiss());

        // Without a token the login screen opens and this dialog stays up. The agreement checks
        // run only for logged-in users.
        tvBuyVip.setOnClickListener(view -> {
            String token = MyPreferences.getAccessToken();
            if (TextUtils.isEmpty(token)) {
                LoginNewAct.start(mActivity);
                return;
            }
            if (ivAgree.isSelected()) {
                showPayDialog();
            } else {
                // When the box is unticked, accepting in VipToAgreeDialog ticks it here too and
                // continues to payment. Closing that dialog leaves the box unticked and this
                // dialog open.
                VipToAgreeDialog vipToAgree = new VipToAgreeDialog(getContext());
                vipToAgree.setCallBack(() -> {
                    ivAgree.setSelected(true);
                    ivAgree.setImageResource(R.drawable.ic_vip_agree_seleted);
                    showPayDialog();
                });
                vipToAgree.show();
            }
        });

        // The selected flag is the state read by the buy handler. The image is swapped alongside
        // it so the two stay in step.
        ivAgree.setOnClickListener(view -> {
            if (ivAgree.isSelected()) {
                ivAgree.setSelected(false);
                ivAgree.setImageResource(R.drawable.ic_vip_agree_normal);
            } else {
                ivAgree.setSelected(true);
                ivAgree.setImageResource(R.drawable.ic_vip_agree_seleted);
            }
        });

        // This dialog is not dismissed here. The callback decides what happens next.
        llExperienceVip.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.toWatchRewardAd();
            }
        });
    }

    private void initView() {
        ivClose = findViewById(R.id.ivClose);
        tvUserName = findViewById(R.id.tvUserName);
        llExperienceVip = findViewById(R.id.llExperienceVip);
        tvExperienceTime = findViewById(R.id.tvExperienceTime);
        tvBuyVip = findViewById(R.id.tvBuyVip);
        ivAgree = findViewById(R.id.ivAgree);
        tvAgree = findViewById(R.id.tvAgree);
    }

    /**
     * Set by setData and passed as is to onBuyVip. It is null until setData receives a non-null
     * value.
     */
    private MemberInfo mMemberInfo;

    private void initWH() {
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Uses the full screen width with wrapped height and bottom gravity, so the dialog
            // sits as a bottom panel.
            layoutParams.width = DensityUtil.getScreenW(getContext());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layoutParams);
        }

    }

    @Override
    public void show() {
        // super.show() runs first so the content is displayed before initData fills it. On the
        // first show this also triggers onCreate.
        super.show();
        initData();
    }

    private void showPayDialog() {
        // Dismisses before notifying, so the next payment UI opened by the callback is not covered
        // by this one.
        dismiss();
        if (mCallBack != null) {
            mCallBack.onBuyVip(mMemberInfo);
        }
    }

    public interface CallBack {
        void onBuyVip(MemberInfo memberInfo);

        void toWatchRewardAd();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * A null argument is ignored and keeps the previous member info.
     */
    public void setData(MemberInfo memberInfo) {
        if (memberInfo == null) {
            return;
        }
        mMemberInfo = memberInfo;

        List<GoodsInfo> datas = memberInfo.getData();
        // The info is stored even when it lacks exactly one product. In that case the button keeps
        // its previous label.
        if (datas == null || datas.size() != 1) {
            return;
        }
        GoodsInfo goodsInfo = datas.get(0);
        String priceUnit = PayUtils.getPriceUnit(goodsInfo.getCny(), goodsInfo.getUsd());
        double price = PayUtils.getPrice(goodsInfo.getCny(), goodsInfo.getUsd());

        // The price is appended as a double, so a value of 12 appears as "12.0" after the unit.
        String content = getContext().getString(R.string.Home_Advance_BuyNow) + " " + priceUnit + price;
        tvBuyVip.setText(content);
    }
}
