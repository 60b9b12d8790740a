/*
 * Ends the product request from the home screen's VIP entry. The loading dialog closes either way,
 * and on success the buy dialog opens with the returned products.
 */
package com.fenvirio.act;

import com.valvoro.abp.payment.model.MemberInfo;
import com.fenvirio.com.ComPayRequest;

class HomeProductsCallBack implements ComPayRequest.ProductsCallBack {

    final HomeActivity homeActivity;

    HomeProductsCallBack(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void requestProductsOnFailure() {
        HomeActivity.access$300(homeActivity);
    }

    @Override
    public void requestProductsOnSuccess(MemberInfo memberInfo) {
        HomeActivity.access$200(homeActivity);
        HomeActivity._$$Nest$mshowVipBuyDialog(homeActivity, memberInfo);
    }
}
