/*
 * Shows a hot-patch update prompt and then downloads and installs the patch through Tinker,
 * reporting failures to a registered callback. A single shared instance holds the current
 * activity, the callback, the patch description, the progress dialog and a failure broadcast
 * receiver across calls. Callers set the activity and callback before calling showUpdateDialog.
 * That method picks localized release notes and shows a forced or optional dialog. Accepting
 * either one downloads the patch file, listens for an "UPDATE_PATCH_FAIL" broadcast and hands the
 * file to TinkerInstaller.
 */
package com.valvoro.abp.home.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.Gravity;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.valvoro.R;
import com.valvoro.module.bean.PatchInfoBean;
import com.valvoro.util.Global;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Logger;
import com.valvoro.util.StringUtils;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

public class UpdatePatchManager {
    private String tag = "UpdatePatchManager";
    private Activity activity;
    private UpdatePatchCallback updatePatchCallback;
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static UpdatePatchManager instance;
    private PatchInfoBean patchInfoBean;
    private ProgressDialogManager progressDialogManager;
    /**
     * Non-null only while a failure broadcast is being listened for after a successful download.
     */
    private BroadcastReceiver patchFailReceiver;


    private UpdatePatchManager() {
    }

    public static UpdatePatchManager getInstance() {
        if (instance == null) {
            instance = new UpdatePatchManager();
        }
        return instance;
    }


    public PatchInfoBean getPatchInfoBean() {
        return patchInfoBean;
    }

    public void setActivity(Activity activity) {
        // The old receiver is unregistered before the activity is replaced, because unregistering
        // goes through the stored activity's application context and is skipped when no activity
        // is set.
        unregisterPatchFailReceiver();
        this.activity = activity;
    }

    public void setUpdatePatchCallback(UpdatePatchCallback updatePatchCallback) {
        this.updatePatchCallback = updatePatchCallback;
    }

    /**
     * Stores the bean for updatePatch, which later reads its URL. Notes are chosen by the
     * configured language: "zh_Hans", "zh_Hant" and "ja" pick their own text, and any other value,
     * for example "fr", falls back to English.
     */
    public void showUpdateDialog(PatchInfoBean bean) {
        this.patchInfoBean = bean;
        String language = LanguageUtil.getInstance().getConfigLanguage();
        String remark = "";
        switch (language) {
            case "zh_Hans":
                remark = bean.getRemark().getZh_Hans();
                break;
            case "zh_Hant":
                remark = bean.getRemark().getZh_Hant();
                break;
            case "ja":
                remark = bean.getRemark().getJa();
                break;
            default:
                remark = bean.getRemark().getEn();
                break;
        }

        int coerceUpdate = bean.getCoerceUpdate();
        // Only a value of exactly 1 forces the update; any other value, such as 0, shows the
        // optional dialog.
        if (coerceUpdate == 1) {
            showForceUpdateDialog(remark);
        } else {
            showNormalUpdateDialog(remark);
        }
    }


    //强制升级
    private void showForceUpdateDialog(String changeLog) {
        final NormalDialog dialog = new NormalDialog(activity);
        dialog.isTitleShow(true)
                .title(StringUtils.getString(R.string.Home_General_TipTitle))
                .content(changeLog)
                .cornerRadius(5)
                .btnNum(1)
                .style(NormalDialog.STYLE_TWO)
                .btnText(StringUtils.getString(R.string.Home_General_Update))
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#333333"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#007AFF"))
                .widthScale(0.85f)
                .show();

        // With both back press and outside touch disabled, the single update button is the only
        // way to close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                updatePatch();
            }
        });

    }

    //普通升级
    private void showNormalUpdateDialog(String changeLog) {
        final NormalDialog dialog = new NormalDialog(activity);
        dialog.isTitleShow(true)
                .title(StringUtils.getString(R.string.Home_General_TipTitle))
                .content(changeLog)
                .cornerRadius(5)
                .style(NormalDialog.STYLE_TWO)
                .btnText(StringUtils.getString(R.string.Home_General_Cancel), StringUtils.getString(R.string.Home_General_VersionUpdate))
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#333333"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                .widthScale(0.85f)
                .show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The listeners follow the btnText order, so the first (Cancel) reports failure and the
        // second (Update) starts the download.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        updatePatchCallback.onFail();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        updatePatch();
                    }
                }
        );
    }

    //更新补丁
    private void updatePatch() {
        Logger.e(tag, "updatePatch");
        // The progress dialog is created here, so dismissProgressDialog can only be called after
        // updatePatch has run.
        progressDialogManager = new ProgressDialogManager(activity, StringUtils.getString(R.string.Home_General_Loading));
        progressDialogManager.showProgressDialog();
        // The download target has the fixed name "patch" in the patch directory, so each update
        // uses the same path.
        File file = new File(Global.APP_PATCH_PATH, "patch");
        DownloadManager.download(patchInfoBean.getUrl(), file, new DownloadManager.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                Logger.e(tag, "download  onSuccess : " + file.getAbsolutePath());
                // TideTinkerResultService sends this when Tinker could not apply the patch.
                unregisterPatchFailReceiver();
                patchFailReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The receiver removes itself before reporting, so a single failure
                        // broadcast produces only one onFail call.
                        unregisterPatchFailReceiver();
                        dismissProgressDialog();
                        updatePatchCallback.onFail();
                    }
                };
                // Registered on the application context rather than the activity.
                activity.getApplicationContext().registerReceiver(patchFailReceiver, new IntentFilter("UPDATE_PATCH_FAIL"));
                // On success the progress dialog is not dismissed here; it stays open until a
                // failure broadcast or a call to dismissProgressDialog.
                TinkerInstaller.onReceiveUpgradePatch(activity, file.getAbsolutePath());
            }

            @Override
            public void onFail() {
                // A failed download closes the progress dialog and reports failure without
                // registering any receiver.
                dismissProgressDialog();
                updatePatchCallback.onFail();
            }
        });
    }


    /**
     * ProgressDialog 消失
     */
    public void dismissProgressDialog() {
        progressDialogManager.dismissProgressDialog();
    }

    private void unregisterPatchFailReceiver() {
        if (patchFailReceiver != null && activity != null) {
            activity.getApplicationContext().unregisterReceiver(patchFailReceiver);
        }
        // The field is cleared even when no activity was available to unregister through.
        patchFailReceiver = null;
    }

    public interface UpdatePatchCallback {
        void onSuccess();

        void onFail();
    }


}
