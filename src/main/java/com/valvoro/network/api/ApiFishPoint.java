/*
 * Retrofit calls for fish spots: two form-encoded POSTs, one to add or edit a public spot and one
 * to sync spot data, plus a GET of nearby spots, all returning raw bodies.
 */
package com.valvoro.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiFishPoint {
    /**
     * 新增或编辑公共钓点
     * @param params 参数
     * @return 返回
     */
    @FormUrlEncoded
    @POST("globalTide/v1/addEditPublicSpots")
    Call<ResponseBody> addEditPublicSpots( @FieldMap Map<String, Object> params);

    /**
     * 同步钓点信息
     * @param params 参数
     * @return 返回
     */
    @FormUrlEncoded
    @POST("v1/appPlace/sync")
    Call<ResponseBody> fishPointSync( @FieldMap Map<String, Object> params);

    /**
     * Sends no parameters of its own.
     */
    @GET("globalTide/v1/nearbySpots")
    Call<ResponseBody> nearbySpots();
}
