package cn.sharesdk.onekeyshare;

/** Stand-in for ShareSDK OneKeyShare's theme choice. */
public enum OnekeyShareTheme {
  CLASSIC
}
