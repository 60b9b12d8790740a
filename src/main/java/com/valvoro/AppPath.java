/*
 * Holds one process-wide cache directory path. initRootPath picks the external cache directory
 * when it exists, otherwise the internal one, and getRootPath returns an empty string until then.
 */
package com.valvoro;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class AppPath {
    private static String SDCARD_ROOT_PATH = "";

    public static String getRootPath() {
        if (TextUtils.isEmpty(SDCARD_ROOT_PATH)) {
            return "";
        }
        return SDCARD_ROOT_PATH;
    }

    public static void initRootPath(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        // Falls back to internal cache when external storage gives no directory or it does not
        // exist.
        if (externalCacheDir == null || !externalCacheDir.exists()) {
            SDCARD_ROOT_PATH = context.getCacheDir().getAbsolutePath();
        } else {
            SDCARD_ROOT_PATH = context.getExternalCacheDir().getAbsolutePath();
        }
    }
}
