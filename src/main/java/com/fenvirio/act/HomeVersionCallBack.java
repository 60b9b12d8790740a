/*
 * Passes the fetched version info to UpdateManager, along with checkPatchUpdate to run once this
 * version is kept. If the check fails, no patch is asked for.
 */
package com.fenvirio.act;

import com.valvoro.main.update.UpdateManager;
import com.valvoro.module.bean.VersionModel;

class HomeVersionCallBack implements VersionModel.CallBack {

    final HomeActivity homeActivity;

    HomeVersionCallBack(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onSuss(VersionModel res) {
        new UpdateManager(homeActivity, res, false, homeActivity::checkPatchUpdate).checkVerSion();
    }

    @Override
    public void onFail(String msg) {

    }
}
