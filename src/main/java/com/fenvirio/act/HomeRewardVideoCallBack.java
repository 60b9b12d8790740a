/*
 * Handles the reward video started from the buy dialog. A loaded ad or an error closes the loading
 * dialog. A granted reward reloads the drawer's user data, closes the buy dialog if it is showing,
 * and updates the home fragment's reward view.
 */
package com.fenvirio.act;

import com.fenvirio.help.YQRewardVideoHelper;

class HomeRewardVideoCallBack implements YQRewardVideoHelper.CallBack {


    final HomeActivity homeActivity;

    HomeRewardVideoCallBack(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onReward() {
        if (homeActivity.mLeftView != null) {homeActivity.mLeftView.bindUseData();}
        if (HomeActivity._$$Nest$fgetmVipBuyDialog(homeActivity) != null && HomeActivity._$$Nest$fgetmVipBuyDialog(homeActivity).isShowing()) {HomeActivity._$$Nest$fgetmVipBuyDialog(homeActivity).dismiss();}
        if (homeActivity.homeFragment != null) {homeActivity.homeFragment.changeClRewardAdView();}
    }

    @Override
    public void onADLoad() {
        HomeActivity.access$000(homeActivity);
    }

    @Override
    public void onError() {
        HomeActivity.access$100(homeActivity);
    }
}
