/*
 * Fetches client resources with caller query parameters, the newest app version, and patch
 * information for a numeric patch id, each as a raw body.
 */
package com.valvoro.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiRes {
    @GET("public/clientResource")
    Call<ResponseBody> getClientResource(@QueryMap Map<String, Object> paramsMap);

    @GET("/public/getNewVersion")
    Call<ResponseBody> getNewVersion();

    @GET("public/getAppPatch")
    Call<ResponseBody> getPatchInfo(
            @Query("patchId") long patchId
    );
}
