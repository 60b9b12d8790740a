/*
 * Handles callbacks from the XG push service. When XG reports that a notification was shown, its
 * title and content are copied into a MessageInfo and passed to BindPushUtil.showNotification.
 * That method refreshes data and posts the app's own notification. Pass-through messages have
 * their custom content parsed as JSON so a type field can be checked. The unregister, tag, account
 * and registration callbacks only log a success or failure text with the error code, and the
 * attribute callbacks are empty. Most callbacks return at once when the Context is null.
 */
package com.valvoro.push;

import android.content.Context;
import android.content.Intent;

import com.valvoro.util.Loger;
import com.valvoro.util.system.SystemTool;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class XGPushMessageReceiver extends XGPushBaseReceiver {
    public static final String tag = "XGPushMessageReceiver";

    private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    /**
     * Copies only the title and content; custom content and the message id are not carried over.
     */
    private MessageInfo getMessageInfo(XGPushShowedResult xgPushShowedResult){
        MessageInfo messageInfo = new MessageInfo();
        String title = xgPushShowedResult.getTitle();
        String content = xgPushShowedResult.getContent();
        messageInfo.setTitle(title);
        messageInfo.setContent(content);
        return messageInfo;
    }

    // 通知展示
    @Override
    public void onNotificationShowedResult(Context context,
                                           XGPushShowedResult notifiShowedRlt) {
        Loger.i(tag, "-----通知展示:" + notifiShowedRlt.getCustomContent()+ "  \tid:"+notifiShowedRlt.getMsgId());
        // This check comes after the first log line, so that line runs even when the Context is
        // null.
        if (context == null) {
            return;
        }
        Loger.i(tag, "-11111----通知展示:"+notifiShowedRlt.getTitle());
        // A non-null Context is passed here, so the Global.CONTEXT fallback in showNotification is
        // never used on this path.
        BindPushUtil.showNotification(getMessageInfo(notifiShowedRlt),context);
        Loger.i(tag, "-2222----通知展示:");
    }

    // 反注册的回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // Only the SDK's SUCCESS value counts as success; any other code is appended to the
        // failure text.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Loger.i(tag, text);
    }

    // 设置tag的回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Loger.i(tag, text);
    }

    // 删除tag的回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Loger.i(tag, text);
    }

    // 注册的回调
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        // Returns early if either argument is null, because the message object is concatenated
        // into the log text.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = message + "注册成功";
            message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Loger.i(tag, text);
    }

    // 设置属性的回调
    @Override
    public void onSetAttributeResult(Context context, int errorCode,String attributes) {
    }

    // 删除属性的回调
    @Override
    public void onDeleteAttributeResult(Context context, int errorCode,String attributes) {
    }

    // 账号设置的回调
    @Override
    public void onSetAccountResult(Context context, int errorCode, String account) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + account + "\"设置成功";
        } else {
            text = "\"" + account + "\"设置失败,错误码：" + errorCode;
        }
        Loger.i(tag, text);
    }

    // 账号删除的回调
    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String account) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + account + "\"删除成功";
        } else {
            text = "\"" + account + "\"删除失败,错误码：" + errorCode;
        }
        Loger.i(tag, text);
    }

    // 消息透传的回调
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // The custom content is expected to be a JSON object with an integer "type" field.
        String jsoString = message.getCustomContent();
        Loger.i(tag, "jsoString:" + jsoString);
        try {
            JSONObject jsonObject = new JSONObject(jsoString);

            // getInt throws JSONException if the key is missing or is not a number; the catch
            // below absorbs it.
            int type = jsonObject.getInt("type");
            if (type==40){
                SystemTool.isBackground(context);
            }
        } catch (JSONException e) {
            // Bad JSON or a missing type is only printed; the received-message text is still
            // logged after the catch.
            e.printStackTrace();
        }

        Loger.i(tag, text);
    }

    // 通知点击回调
    @Override
    public void onNotificationClickedResult(Context context,
                                            XGPushClickedResult message) {
        // Clicks are only logged here; the notification's own PendingIntent from BindPushUtil is
        // what opens the message list.
        Loger.i(tag,"--------------通知被打开");
    }
}
