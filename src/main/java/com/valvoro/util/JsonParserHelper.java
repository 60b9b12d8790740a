/*
 * Lazily created singleton that parses JSON strings with Gson. It builds a new Gson for each call
 * and, after printing the stack trace, turns any parse exception into a fallback value.
 */
package com.valvoro.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonParserHelper {

    private static String tag = "JsonParserHelper";
    private static JsonParserHelper instance;

    public static JsonParserHelper getInstance() {
        if (instance == null) {
            instance = new JsonParserHelper();
        }
        return instance;
    }


    /**
     * Gson解析
     *
     * @param str 需要解析的json串
     * @param <T> 泛型类型
     * @return 数组
     */
    public <T> List<T> gsonList(String str, Type type) {
        // On failure this returns an empty ArrayList. Gson itself returns null for null or empty
        // input, so callers can still receive null.
        List<T> datas;
        try {
            datas = new Gson().fromJson(str, type);
        } catch (Exception e) {
            e.printStackTrace();
            datas = new ArrayList<>();
        }
        return datas;
    }

    /**
     * Gson解析
     *
     * @param str  json串
     * @param type type
     * @param <T>  泛型类型
     * @return 对象
     */
    public <T> T gsonObj(String str, Type type) {
        // Returns null both after a parse exception and for null or empty input.
        T t;
        try {
            t = new Gson().fromJson(str, type);
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

}
