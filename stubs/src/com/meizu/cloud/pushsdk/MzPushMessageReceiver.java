package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Stand-in for Meizu push's MzPushMessageReceiver: the callbacks an app receiver implements. No
 * push service delivers here, so a broadcast reaching it is ignored.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
  /**
   * Meizu's receiver parses each push broadcast and calls the matching callback below; this empty
   * body calls none.
   */
  @Override
  public final void onReceive(Context context, Intent intent) {
  }

  public abstract void onRegister(Context context, String pushId);

  public abstract void onMessage(Context context, String message);

  public abstract void onUnRegister(Context context, boolean success);

  public abstract void onPushStatus(Context context, PushSwitchStatus status);

  public abstract void onRegisterStatus(Context context, RegisterStatus status);

  public abstract void onUnRegisterStatus(Context context, UnRegisterStatus status);

  public abstract void onSubTagsStatus(Context context, SubTagsStatus status);

  public abstract void onSubAliasStatus(Context context, SubAliasStatus status);
}
