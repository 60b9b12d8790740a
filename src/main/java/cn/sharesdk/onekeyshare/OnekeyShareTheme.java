package cn.sharesdk.onekeyshare;

/** Look of the one-key share page. */
public enum OnekeyShareTheme {
    CLASSIC
}
