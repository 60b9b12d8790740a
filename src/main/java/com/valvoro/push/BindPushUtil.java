/*
 * Sets up push delivery, registers the device for a push token and shows incoming push messages as
 * a system notification. One shared instance keeps the Context it was first created with. initPush
 * turns on the FCM and vendor channels using the keys from Config. register then uses either the
 * Firebase token or XG registration, and in both cases stores the token and asks SyncUtil to
 * upload it. The static showNotification is called by the push receivers: it refreshes system
 * messages and user info, then posts one notification that opens the message list.
 */
package com.valvoro.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import androidx.core.app.NotificationCompat;

import com.valvoro.R;
import com.fenvirio.act.MsgListAct;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.service.SyncUtil;
import com.valvoro.util.Global;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.cache.CacheManager;

public class BindPushUtil {

    /**
     * Created by the first getInstance call and returned unchanged by every later call.
     */
    private static BindPushUtil instance;
    /**
     * Comes from the first getInstance call; initPush and XG registration both use it.
     */
    private Context context;
    private static String tag = "BindPushUtil";

    /**
     * Fetched again on each showNotification call rather than once.
     */
    private static NotificationManager mNotificationManager;
    /**
     * Holds the token string from the latest successful XG registration.
     */
    private static String XGtoken;

    private BindPushUtil(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's Context is stored; a Context passed on any later call is ignored.
     */
    public static BindPushUtil getInstance(Context context) {
        if (instance == null) {
            instance = new BindPushUtil(context);
        }
        return instance;
    }

    /**
     * Enables FCM and the other vendor channels, then gives XG the Meizu and Xiaomi app ids and
     * keys from Config.
     */
    public void initPush() {
        XGPushConfig.enableFcmPush(context, true);
        XGPushConfig.enableOtherPush(context, true);
        XGPushConfig.setMzPushAppId(context, Config.Mz_APP_ID);
        XGPushConfig.setMzPushAppKey(context, Config.Mz_APP_KEY);
        XGPushConfig.setMiPushAppId(context, Config.Mi_APP_ID);
        XGPushConfig.setMiPushAppKey(context, Config.Mi_APP_KEY);
    }

    /**
     * Uses the Firebase token only when it is non-empty and the user is not in China. Example: a
     * null token, or a valid token with isInChina true, both go to XG. The Context argument is
     * used only for the region check; XG registration uses the stored Context.
     */
    public void register(Context context) {
        Loger.i(tag, "-------注册推送");
        String token = FirebaseInstanceId.getInstance().getToken();
        if (!StringUtils.isStringNull(token) && !AppCache.getInstance().isInChina(context)) {
            // The Firebase token is saved with type code 6; the XG branch uses 3.
            SharedPreferenceUtil.getInstance().setPushToken(token, 6);
            SyncUtil.getInstance().savePushToken();
        } else {
            registerXGPush();
        }
    }

    private void registerXGPush() {
        Loger.i(tag, "+++ register push XG");
        // Registration is asynchronous, so the token is saved and uploaded only inside onSuccess;
        // a failure is just logged and nothing is stored.
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                XGtoken = data.toString();
                Loger.i(tag, "+++ register push sucess. token:" + data);
                CacheManager.getRegisterInfo(context);
                SharedPreferenceUtil.getInstance().setPushToken(data.toString(), 3);
                SyncUtil.getInstance().savePushToken();
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Loger.i(tag, "+++ register push fail. token:" + data
                        + ", errCode:" + errCode + ",msg:"
                        + msg);
            }
        });
    }

    /**
     * Does nothing for a null message; a null Context falls back to Global.CONTEXT before any
     * system service is requested.
     */
    public static void showNotification(MessageInfo messageInfo, Context mContext) {
        if (messageInfo != null) {
            if (null == mContext) mContext = Global.CONTEXT;
            //เอาไป query 的api get notification情報
            SyncUtil.getInstance().getSystemMsg(null);
            //เอาไป query 用戶信息
            SyncUtil.getInstance().updateUserInfo();

            Loger.i(tag, "----------- 发送广播0------------" + messageInfo.toString());
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            PendingIntent pendingIntent = updateNotificationContent(mContext);
            Loger.i(tag, "----------- 发送广播1------------");
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(mContext)
                            .setSmallIcon(R.drawable.ic_stat_ic_notification)
                            .setContentTitle(messageInfo.getTitle())
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(messageInfo.getContent()))
                            .setContentText(messageInfo.getContent());
            mBuilder.setContentIntent(pendingIntent);

            Loger.i(tag, "----------- 发送广播2------------");

            Notification notification = mBuilder.build();

            // A fixed id makes each new push replace the notification already shown instead of
            // adding another one.
            mNotificationManager.notify(1008, notification);
            Loger.i(tag, "----------- 发送广播3------------");
        }
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every call and updates
     * it, rather than creating a new one each time.
     */
    public static PendingIntent updateNotificationContent(Context context){
        Intent intent = new Intent(context, MsgListAct.class);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pending;
    }

}
