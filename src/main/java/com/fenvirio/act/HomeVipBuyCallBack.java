/*
 * Routes the buy dialog's two choices. Buying a product opens the pay dialog with that member
 * info, and the reward-ad choice starts the video that grants a trial VIP.
 */
package com.fenvirio.act;

import com.valvoro.abp.payment.model.MemberInfo;
import com.fenvirio.dialog.VipToBuyDialog;

class HomeVipBuyCallBack implements VipToBuyDialog.CallBack {

    final HomeActivity homeActivity;

    HomeVipBuyCallBack(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onBuyVip(MemberInfo memberInfo) {
        HomeActivity._$$Nest$mshowVipSelectPayDialog(homeActivity, memberInfo);
    }

    @Override
    public void toWatchRewardAd() {
        HomeActivity._$$Nest$mgoToWatchAd(homeActivity);
    }
}
