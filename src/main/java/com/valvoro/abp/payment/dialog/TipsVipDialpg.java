/*
 * Shows a two-button prompt offering a membership upgrade and, when the user agrees, loads the
 * membership products and opens the payment dialog. The upgrade button shows loadingDialog and
 * requests the products through PayHttpUtils with mOnCallBack. Both callback methods first close
 * the loading dialog, then either show an error toast or hand the products to NewPayMentDialog.
 * The activity given to the constructor is used for every dialog, toast and UI-thread call.
 */
package com.valvoro.abp.payment.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.valvoro.R;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.abp.payment.util.PayHttpUtils;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

public class TipsVipDialpg {
    LoadingDialog loadingDialog;
    Activity mActivity;

    public TipsVipDialpg(Activity activity) {
        mActivity = activity;
        // loadingDialog is created once here and reused for each product request.
        loadingDialog = new LoadingDialog(activity);
    }

    public void showBuyVipDialog() {
        final BounceTopEnter bas_in = new BounceTopEnter();
        final SlideBottomExit bas_out = new SlideBottomExit();

        final NormalDialog dialog = new NormalDialog(mActivity);
        dialog.content(StringUtils.getString(R.string.Home_Settings_FishingSpotReachItsMaximum))//
                .style(1)//
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .isTitleShow(false)
                .titleLineHeight(5f)
                .title(" \n" +
                        "\n" +
                        "\n" + StringUtils.getString(R.string.Home_General_TipTitle) + "\n")//
                .titleTextSize(17)
                .btnText(StringUtils.getString(R.string.Weather_Tide_Cancel), StringUtils.getString(R.string.Home_Settings_Upgrad))//
                .btnTextColor(Color.parseColor("#000000"), Color.parseColor("#5d98ee"))//
                .btnPressColor(Color.parseColor("#BABABA"))
                .show();

        // The first button only closes the prompt. The second closes it, shows the loading dialog
        // and starts the product request, whose result comes back through mOnCallBack.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        loadingDialog.show();
                        new PayHttpUtils(mOnCallBack).products();
                    }
                });
    }

    /**
     * Toasts are posted with runOnUiThread, so they reach the main thread whatever thread the
     * callback runs on.
     */
    PayHttpUtils.OnCallBack mOnCallBack = new PayHttpUtils.OnCallBack() {
        @Override
        public void onFail(String str) {
            loadingDialog.dismiss();

            // An empty or null message falls back to the generic load-failure text.
            if (TextUtils.isEmpty(str)) {
                str = StringUtils.getString(R.string.Home_Settings_LoadFailure);
            }
            final String _str = str;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showToast(_str);
                }
            });
        }

        @Override
        public void onSuss(Object data) {
            loadingDialog.dismiss();
            MemberInfo memberInfo = (MemberInfo) data;
            // A null response or an empty product list is treated as a failure and shows the same
            // load-failure text.
            if (memberInfo == null || memberInfo.getData() == null || memberInfo.getData().size() == 0) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_LoadFailure));
                    }
                });
                return;
            }

            // Users that AppCache marks as VIP get no payment dialog. Otherwise setMemberInfo
            // fills the shared instance that newInstance returns, and showDialog then shows it.
            if (!AppCache.getInstance().isVip()) {
                NewPayMentDialog.newInstance(mActivity).setMemberInfo(memberInfo).showDialog();
            }
        }
    };
}
