/*
 * Place search: string map entries become query parameters of a GET, and the raw body is returned.
 */
package com.valvoro.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiSearch {
//    返回查询结果
    @GET("v1/appPlace")
    Call<ResponseBody> getSearchResult (
            @QueryMap Map<String, String> map);
}
