package com.fenvirio.gromore;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.valvoro.R;

/**
 * Holds the GroMore ad SDK: init sets it up once (after the privacy agreement) and reports the
 * outcome; get hands out its manager for loading ads.
 */
public class TTAdManagerHolder {

    private static final String APP_ID = "YOUR_GROMORE_APP_ID";

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, CallBack callBack) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(context.getString(R.string.app_name))
                .useMediation(true)
                .build();
        TTAdSdk.init(context.getApplicationContext(), config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                if (callBack != null) callBack.success();
            }

            @Override
            public void fail(int code, String msg) {
                if (callBack != null) callBack.fail();
            }
        });
    }

    public interface CallBack {
        void success();

        void fail();
    }
}
