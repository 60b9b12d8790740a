/*
 * Keeps the home screen in step with the drawer. While the drawer slides, the content is shifted
 * to the drawer's right edge and isDrawer routes its touches to the drawer. Closing the drawer
 * clears isDrawer, and opening it reloads the user data shown in it.
 */
package com.fenvirio.act;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

class HomeDrawerListener implements DrawerLayout.DrawerListener {

    final HomeActivity homeActivity;

    HomeDrawerListener(HomeActivity homeActivity) {this.homeActivity = homeActivity;}

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        HomeActivity._$$Nest$fputisDrawer(homeActivity, true);
        HomeActivity._$$Nest$fgetrightView(homeActivity).setTranslationX(HomeActivity._$$Nest$fgetnavView(homeActivity).getRight());
        InputMethodManager imm = (InputMethodManager) homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden as soon as the drawer moves, so it cannot cover the drawer.
        imm.hideSoftInputFromWindow(HomeActivity._$$Nest$fgetnavView(homeActivity).getWindowToken(), 0);
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        Log.e(HomeActivity._$$Nest$sfgetTAG(), "onDrawerOpened");
        if (homeActivity.mLeftView != null) {homeActivity.mLeftView.bindUseData();}
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        HomeActivity._$$Nest$fputisDrawer(homeActivity, false);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

}
