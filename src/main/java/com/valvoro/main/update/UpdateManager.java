/*
 * Decides, from the first entry of a server version list, whether the installed app must update,
 * may update, or is already current, and then runs the dialogs and download progress that follow.
 * checkVerSion stores that entry in mDataBean and picks one of three paths: a forced dialog, an
 * optional dialog, or the caller's CallBack. Either dialog's update button starts DownLoadUtils
 * with myHanlder and opens a DownDialogLoading kept in mDownDialogLoading. The handler then moves
 * that dialog's progress until it reaches 100. The CallBack is also handed to the loading dialog.
 */
package com.valvoro.main.update;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.valvoro.R;
import com.valvoro.module.bean.VersionModel;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.SystemTool;
import com.valvoro.util.system.ToastHelper;

public class UpdateManager {

    /**
     * Log tag used by the progress handler.
     */
    private static final String tag = "UpdateManager";

    /**
     * File name given to every DownLoadUtils started here.
     */
    private static final String apkName = "valvoro.apk";

    private Context mContext;

    private VersionModel mVersionModel;
    /**
     * When true, checkVerSion shows the latest-version toast on the paths that open no dialog.
     */
    boolean isShowMsg;
    /**
     * Called when no update is needed and when the optional dialog is cancelled, and also passed
     * to the loading dialog; every call site here checks it for null.
     */
    CallBack mCallBack;


    /**
     * Short form with isShowMsg false, so no toast is ever shown.
     */
    public UpdateManager(Context context, VersionModel versionModel, CallBack callBack) {
        this(context, versionModel, false, callBack);

    }

    public UpdateManager(Context context, VersionModel versionModel, boolean isShowMsg, CallBack callBack) {
        this.mContext = context;
        this.mVersionModel = versionModel;
        this.isShowMsg = isShowMsg;
        this.mCallBack = callBack;
    }

    /**
     * Compares the installed version, as the int SystemTool.getVersions returns, against getMinVer
     * and getVerNum of the first data entry only. Example: with installed 5, minVer 6 and verNum 8
     * the forced dialog opens; installed 6 or 7 gives the optional dialog; installed 8 or more
     * calls the callback.
     */
    public void checkVerSion() {

        if (mVersionModel != null && mVersionModel.getData() != null && mVersionModel.getData().size() > 0) {

            // Kept in a field because the dialog button listeners read getUrl from it later.
            mDataBean = mVersionModel.getData().get(0);
            int currentVersion = SystemTool.getVersions(SystemTool.getAppVersion(mContext.getPackageName(), mContext));
            Log.i("UpdateManager", "versions=" + currentVersion + " :" + mDataBean.getMinVer());

            if (currentVersion < mDataBean.getMinVer()) {
                // Without remarks the generic tip string is shown; otherwise the remark is looked
                // up by the configured language.
                if (mDataBean.getRemark() == null) {
                    NormalDialogCustomAttr(StringUtils.getString(R.string.Home_General_NewVersionTip));
                } else {
                    NormalDialogCustomAttr(mDataBean.getRemark().get(LanguageUtil.getInstance().getConfigLanguage()));
                }
                // Returning here skips the toast, and the callback is not called on the forced
                // path.
                return;


            } else if (currentVersion < mDataBean.getVerNum()) {
                if (mDataBean.getRemark() == null) {
                    updateDialogCustomAttr(StringUtils.getString(R.string.Home_General_NewVersionTip));
                } else {
                    updateDialogCustomAttr(mDataBean.getRemark().get(LanguageUtil.getInstance().getConfigLanguage()));
                }
                return;

            } else {
                if (mCallBack != null) {
                    mCallBack.onCallback();
                }

            }

        } else {
            // Missing or empty version data is treated as up to date, so the caller's flow
            // continues.
            if (mCallBack != null) {
                mCallBack.onCallback();
            }
        }

        // Reached only when neither dialog was opened.
        if (isShowMsg) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_LatestVersionTip));
        }
    }


    /**
     * Forced-update dialog: it has one button, and both back and outside taps are disabled, so the
     * only way out is to start the download.
     */
    @SuppressWarnings("deprecation")
    private void NormalDialogCustomAttr(String content) {

        final NormalDialog dialog = new NormalDialog(mContext);

        dialog.isTitleShow(false).cornerRadius(5).content(content).btnNum(1).style(1)
                .title(StringUtils.getString(R.string.Home_General_TipTitle)).isTitleShow(true).btnText(StringUtils.getString(R.string.Home_General_VersionUpdate))
                .contentGravity(Gravity.CENTER).contentTextColor(Color.parseColor("#333333")).dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f).btnTextColor(Color.parseColor("#007AFF")).widthScale(0.85f).show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      // Downloads mDataBean's url as apkName and reports progress
                                      // through myHanlder; this path passes false to
                                      // initFlikerProgressBar, while the optional path passes
                                      // true.
                                      new DownLoadUtils(mContext, myHanlder, mDataBean.getUrl(), apkName).start();
                                      dialog.dismiss();
                                      mDownDialogLoading = new DownDialogLoading(mContext);
                                      mDownDialogLoading.initFlikerProgressBar(StringUtils.getString(R.string.Android_New_UpdateNotice),mCallBack,false).show();

                                  }
                              }
        );
    }


    DownDialogLoading mDownDialogLoading;

    /**
     * 更新
     */
    @SuppressWarnings("deprecation")
    private void updateDialogCustomAttr(String content) {
        // Optional dialog with Cancel first and update second; outside taps are blocked, but back
        // is not disabled here as it is on the forced dialog.
        final NormalDialog dialog = new NormalDialog(mContext);

        dialog.isTitleShow(false).cornerRadius(5).content(content).style(1)
                .title(StringUtils.getString(R.string.Home_General_TipTitle)).isTitleShow(true)
                .btnText(StringUtils.getString(R.string.Home_General_Cancel), StringUtils.getString(R.string.Home_General_VersionUpdate)).contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#333333")).dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f).btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF")).widthScale(0.85f)
                .show();

        dialog.setCanceledOnTouchOutside(false);


        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Cancelling continues the caller's flow just as an up-to-date result
                        // does.
                        if (mCallBack != null) {
                            mCallBack.onCallback();
                        }
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {

                    @Override
                    public void onBtnClick() {
                        new DownLoadUtils(mContext, myHanlder, mDataBean.getUrl(), apkName).start();
                        dialog.dismiss();
                        mDownDialogLoading = new DownDialogLoading(mContext);
                        mDownDialogLoading.initFlikerProgressBar(StringUtils.getString(R.string.Android_New_UpdateNotice),mCallBack,true).show();
                    }
                }
        );
    }


    /**
     * The message what value that myHanlder acts on; other values are ignored.
     */
    public final static int DOWN_PROGRESS_MSG = 1;

    VersionModel.DataBean mDataBean;

    /**
     * 更新进度
     */
    Handler myHanlder = new Handler() {
        // The Handler is built with no Looper argument, so it runs on the Looper of the thread
        // that created this UpdateManager.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // arg1 carries the percent: at 100 or more the loading dialog is finished; below that,
            // its bar is set to arg1.
            if (msg.what == DOWN_PROGRESS_MSG) {
                Loger.e(tag, "===PROGRESS:" + msg.arg1);

                if (msg.arg1 >= 100) {
                    mDownDialogLoading.finishProgress();
                } else {

                    if (mDownDialogLoading != null) {
                        mDownDialogLoading.showProgress(msg.arg1);
                    }
                }

            }
        }
    };


    /**
     * Lets the caller continue once the update check does not stop the app.
     */
    public interface CallBack {
        public void onCallback();
    }


}
