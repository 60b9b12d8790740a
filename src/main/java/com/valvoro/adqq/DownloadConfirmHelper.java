package com.valvoro.adqq;

import android.text.TextUtils;

import com.qq.e.comm.compliance.DownloadConfirmListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks before an ad downloads an app: the listener shows DownloadApkConfirmDialog, which reads the
 * app's details from the ad's info url through getAppInfoFromJson.
 */
public class DownloadConfirmHelper {

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER =
            (activity, scenes, infoUrl, callBack) -> new DownloadApkConfirmDialog(activity, infoUrl, callBack).show();

    /** The details of the app an ad offers to download. */
    public static class ApkInfo {
        public String iconUrl;
        public String appName;
        public String versionName;
        public String authorName;
        public long fileSize;
        public long apkPublishTime;
        public String privacyAgreementUrl;
        public List<String> permissions = new ArrayList<>();
    }

    /**
     * Reads the details from the info answer (its "data" object, or the answer itself); null when
     * the text is empty, not JSON or names no app.
     */
    public static ApkInfo getAppInfoFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject data = root.optJSONObject("data") != null ? root.optJSONObject("data") : root;
            ApkInfo info = new ApkInfo();
            info.appName = data.optString("appName");
            if (TextUtils.isEmpty(info.appName)) {
                return null;
            }
            info.iconUrl = data.optString("iconUrl");
            info.versionName = data.optString("versionName");
            info.authorName = data.optString("authorName");
            info.fileSize = data.optLong("fileSize");
            info.apkPublishTime = data.optLong("apkPublishTime");
            info.privacyAgreementUrl = data.optString("privacyAgreementUrl");
            JSONArray permissions = data.optJSONArray("permissions");
            for (int i = 0; permissions != null && i < permissions.length(); i++) {
                info.permissions.add(permissions.optString(i));
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
