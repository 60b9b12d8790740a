/*
 * Posts user feedback as a form-encoded body, one field per map entry; ParamSettingApi.feedback
 * builds a matching map, and ApiSetting declares the same endpoint.
 */
package com.valvoro.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiFeedBack {

    /**
     * 意见反馈
     * @param params 参数
     * @return 返回
     */
    @FormUrlEncoded
    @POST("globalTide/v1/feedback")
    Call<ResponseBody> feedback(
            @FieldMap Map<String, Object> params);
}
