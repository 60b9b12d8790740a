/*
 * Lazily created singleton that builds the query map for ApiAd.getAdData.
 */
package com.valvoro.network.api;

import java.util.HashMap;
import java.util.Map;

public class ParamAdApi {
    private static ParamAdApi instance;

    public static ParamAdApi getInstance() {
        if (instance == null) {
            instance = new ParamAdApi();
        }
        return instance;
    }

    private ParamAdApi() {
    }
    /**
     * Returns a new map on each call holding only adPositionType; a null argument is stored as a
     * null value.
     */
    public Map<String, String> getAdData(String adPositionType){
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("adPositionType", adPositionType);
        return paramsMap;
    }
}
