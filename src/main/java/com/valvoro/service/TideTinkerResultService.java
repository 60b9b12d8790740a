/*
 * Handles the outcome of a Tinker patch install once the patch process reports back. A null result
 * is only logged. Otherwise the patch process is killed first; on success the raw patch file is
 * removed, the patch id held by UpdatePatchManager is saved to TidePreferences and its progress
 * dialog closed, and the app restarts unless the loaded patch already has this result's version.
 * On failure, an UPDATE_PATCH_FAIL broadcast is sent and the stored patch id stays as it was.
 */
package com.valvoro.service;

import android.content.Intent;

import com.valvoro.abp.home.manager.UpdatePatchManager;
import com.valvoro.module.bean.PatchInfoBean;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.util.Logger;
import com.valvoro.util.system.RestartAPPTool;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class TideTinkerResultService extends AbstractResultService {
    private static final String TAG = "Tinker.TideTinkerResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // With no result there is nothing to act on, so the patch process is left running and no
        // broadcast is sent.
        if (result == null) {
            TinkerLog.e(TAG, "DefaultTinkerResultService received null result!!!!");
            return;
        }

        TinkerLog.i(TAG, "DefaultTinkerResultService received a result:%s ", result.toString());
        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // is success and newPatch, it is nice to delete the raw file, and restart at once
        if (result.isSuccess) {
            // Runs on every successful result, before the version is saved and before any restart.
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            //不管是否需要重启，都在这里保存 Version
            savePatchVersion();
            // Restarts only when checkIfNeedKill reports that the loaded patch differs from this
            // result's version.
            if (checkIfNeedKill(result)) {
                RestartAPPTool.restartAPP(this);
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        } else {
            // Listeners registered for the action UPDATE_PATCH_FAIL learn of the failure through
            // this broadcast.
            Intent failIntent = new Intent("UPDATE_PATCH_FAIL");
            sendBroadcast(failIntent);
        }
    }


    /**
     * 修改 patchId 所需要的逻辑
     */
    private void savePatchVersion() {
        // Reads the id of the patch currently held by UpdatePatchManager, so that
        // TidePreferences.getPatchId later returns the installed patch's id.
        UpdatePatchManager updatePatchManager = UpdatePatchManager.getInstance();
        PatchInfoBean patchInfoBean = updatePatchManager.getPatchInfoBean();
        long newId = patchInfoBean.getId();
        TidePreferences.setPatchId(newId);
        Logger.e(TAG, "savePatchVersion : " + newId);

        updatePatchManager.dismissProgressDialog();
    }


    /**
     * you can delete the raw file when the patch has successful installed
     */
    public void deleteRawPatchFile(File rawFile) {
        // Files that SharePatchFileUtil.isLegalFile rejects are left untouched.
        if (!SharePatchFileUtil.isLegalFile(rawFile)) {
            return;
        }
        TinkerLog.w(TAG, "deleteRawPatchFile rawFile path: %s", rawFile.getPath());

        // A file is kept only when its name is patch-*.apk, its parent folder starts with patch-
        // and that folder sits in a folder named tinker; e.g. tinker/patch-1/patch-1.apk is kept,
        // while downloads/patch-1.apk is deleted because its parent is downloads.
        String rawFileName = rawFile.getName();
        if (!rawFileName.startsWith("patch-") || !rawFileName.endsWith(".apk")) {
            SharePatchFileUtil.safeDeleteFile(rawFile);
            return;
        }
        File patchFile = rawFile.getParentFile();
        if (!patchFile.getName().startsWith("patch-")) {
            SharePatchFileUtil.safeDeleteFile(rawFile);
            return;
        }
        // keep the file when it lies inside tinker's own patch directory
        File patchDirectoryFile = patchFile.getParentFile();
        if (!patchDirectoryFile.getName().equals("tinker")) {
            SharePatchFileUtil.safeDeleteFile(rawFile);
        }
    }


    /**
     * returns false when the loaded patch already has this result's version
     *
     * @param result
     */
    public boolean checkIfNeedKill(PatchResult result) {
        Tinker tinker = Tinker.with(getApplicationContext());
        // Starts as true, so a restart is requested whenever Tinker is not loaded or has no load
        // result.
        boolean isNeedKill = true;
        if (tinker.isTinkerLoaded()) {
            TinkerLoadResult tinkerLoadResult = tinker.getTinkerLoadResultIfPresent();
            if (tinkerLoadResult != null) {
                String currentVersion = tinkerLoadResult.currentVersion;

                // Only a non-null patchVersion equal to the loaded currentVersion clears the flag;
                // e.g. result version "v2" with currentVersion "v2" returns false and the app is
                // not restarted.
                if (result.patchVersion != null && result.patchVersion.equals(currentVersion)) {
                    isNeedKill = false;
                }
            }

        }
        return isNeedKill;
    }
}
