package com.valvoro.util.system;

import android.content.Context;
import android.content.Intent;

/**
 * Restarts the app, e.g. after a patch is installed.
 */
public class RestartAPPTool {

    /**
     * Starts the launcher screen in a new task and ends this process.
     */
    public static void restartAPP(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
