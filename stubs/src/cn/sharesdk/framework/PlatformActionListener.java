package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for ShareSDK's PlatformActionListener: the outcome of an authorize or share action. */
public interface PlatformActionListener {
  void onComplete(Platform platform, int action, HashMap<String, Object> res);

  void onError(Platform platform, int action, Throwable t);

  void onCancel(Platform platform, int action);
}
