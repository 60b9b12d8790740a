package com.valvoro.util;

import com.valvoro.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Display names of the share and sign-in platforms, in the orders the share grid lists them.
 */
public class ArrayUtil {
    /** Platform keys with their name strings. */
    private static final Object[][] PLATFORMS = {
            {"Wechat", R.string.public_General_WeChat},
            {"WechatMoments", R.string.share_wechat_moments},
            {"SinaWeibo", R.string.share_sina_weibo},
            {"QQ", R.string.share_qq},
            {"QZone", R.string.share_qzone},
            {"Facebook", R.string.Home_Settings_Facebook},
            {"Instagram", R.string.share_instagram},
            {"Twitter", R.string.share_twitter}};

    /**
     * Names in the Chinese order: the domestic platforms first.
     */
    public static String[] goShareCN() {
        String[] names = new String[PLATFORMS.length];
        for (int i = 0; i < names.length; i++) names[i] = name(i);
        return names;
    }

    /**
     * Names in the order used elsewhere: Facebook, Instagram, Twitter, then the rest.
     */
    public static String[] goShare() {
        String[] names = new String[PLATFORMS.length];
        for (int i = 0; i < names.length; i++) names[i] = name((i + 5) % PLATFORMS.length);
        return names;
    }

    /**
     * Lower-case platform key to its display name.
     */
    public static Map<String, String> getShareName() {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < PLATFORMS.length; i++) map.put(((String) PLATFORMS[i][0]).toLowerCase(), name(i));
        return map;
    }

    private static String name(int i) {
        return StringUtils.getString((Integer) PLATFORMS[i][1]);
    }
}
