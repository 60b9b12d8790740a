/*
 * Lazily created singleton that builds request parameter maps for message lists, logged-in user
 * calls and feedback. Each builder returns a new HashMap and adds optional keys only when their
 * values are present. The user number and tokens are read from AppCache and SharedPreferenceUtil
 * at call time.
 */
package com.valvoro.network.api;

import com.valvoro.abp.setting.model.FeedBack;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamSettingApi {


    private MyInformation userInfo;
    private String tag = this.getClass().getName();
    public int limit = 20;

    private static ParamSettingApi instance;

    public static ParamSettingApi getInstance() {
        if (instance == null) {
            instance = new ParamSettingApi();
        }
        return instance;
    }

    /**
     * Re-reads the user from AppCache on each call and stores it in userInfo before returning it.
     */
    public MyInformation getUserInfo() {
        userInfo = AppCache.getInstance().getMyInformation();
        return userInfo;
    }

    private ParamSettingApi() {
    }

    public Map<String, Object> msgList(long offset, String appToken) {
        Map<String, Object> paramsMap = new HashMap<>();
        if (!StringUtils.isStringNull(appToken)) {
            Loger.i(tag, appToken);
            paramsMap.put("appToken", appToken);
        }
        // An offset of zero or below is left out; for example, msgList(0, "t") yields a map
        // holding only appToken.
        if (offset > 0) {
            paramsMap.put("offset", offset);
        }
        return paramsMap;
    }

    /**
     * 获取非空用户id 较少判空
     */
    public Map<String, Object> userLoginInfoParams() {
        Map<String, Object> map = new HashMap<>();
        // When no one is logged in, the map stays empty. When logged in, userno is turned into a
        // string by joining it to an empty string.
        if (AppCache.getInstance().isLogin()) {
            map.put("userno", "" + getUserInfo().getData().getUserno());
            map.put("appToken", SharedPreferenceUtil.getInstance().getPushToken());
        }
        return map;
    }


    public Map<String, Object> feedback(FeedBack info) {
        Map<String, Object> params = new HashMap<>();
        if (!StringUtils.isStringNull(info.getContent())) {
            params.put("content", info.getContent());
        }
        // Images become a JSON-style string array: for example, the images a.jpg and b.jpg give
        // ["a.jpg","b.jpg"], and the last element gets no trailing comma.
        if (!StringUtils.isArrayStringNull(info.getImages())) {
            // 拼成 JSON 字符串数组
            String ts = "";
            for (int i = 0; i < info.getImages().length; i++) {
                if (i == info.getImages().length - 1) {
                    ts = ts + "\"" + info.getImages()[i] + "\"";
                } else {
                    ts = ts + "\"" + info.getImages()[i] + "\",";
                }
            }
            params.put("images", "[" + ts + "]");
        }
        // type, appToken and tokenType are put into the map every time, even when content and
        // images are left out.
        params.put("type", info.getType());
        params.put("appToken", SharedPreferenceUtil.getInstance().getPushToken());
        params.put("tokenType", SharedPreferenceUtil.getInstance().getPushType());
        return params;
    }


}
