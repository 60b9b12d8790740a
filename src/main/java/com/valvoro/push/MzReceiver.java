/*
 * Receives Meizu push callbacks for registration, messages, unregistration, push switch state and
 * tag and alias subscriptions. Each callback only writes its argument to the log under the tag
 * field; nothing is stored, forwarded or shown to the user. The status callbacks call toString on
 * their argument, so they depend on the SDK passing a non-null object.
 */
package com.valvoro.push;

import android.content.Context;

import com.valvoro.util.Loger;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 *  Push SDK的接收类，需要继承MzPushMessageReceiver
 */
public class MzReceiver extends MzPushMessageReceiver {

    /**
     * One log tag shared by every callback; unlike the other push classes, it is an instance
     * field.
     */
    String tag = "MzReceiver";
    @Override
    public void onRegister(Context context, String s) {
        Loger.i(tag,"----onRegister:"+s);
    }

    @Override
    public void onMessage(Context context, String s) {
        // Payloads arriving here are only logged; no notification is posted, unlike in the XG
        // receiver.
        Loger.i(tag,"----onMessage:"+s);
    }

    @Override
    public void onUnRegister(Context context, boolean b) {
        Loger.i(tag,"----onUnRegister:"+b);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        Loger.i(tag,"----onPushStatus:"+pushSwitchStatus.toString());
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Loger.i(tag,"----onRegisterStatus:"+registerStatus.toString());
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Loger.i(tag,"----onUnRegisterStatus:"+unRegisterStatus.toString());
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Loger.i(tag,"----onSubTagsStatus:"+subTagsStatus.toString());
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Loger.i(tag,"----onSubAliasStatus:"+subAliasStatus.toString());
    }
}
