/*
 * Retrofit calls that fetch ads for a position and report ad clicks and ad statistics, each
 * returning the raw response body.
 */
package com.valvoro.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiAd {

    /** 获取广告数据
     * @param map 参数，含广告位 adPositionType
     * @return
     */
    @GET("globalTide/v1/getAd")
    Call<ResponseBody> getAdData(
            @QueryMap Map<String,String> map);

    /**
     * 上报广告点击
     * @param params
     * @return
     */
    @POST("globalTide/v1/clickAd")
    Call<ResponseBody> clickAd(
            @QueryMap Map<String, Object> params);

    //    上报广告数据信息
    @POST("/v3/appAd/statistics")
    Call<ResponseBody> thirdAdStatistics(
            @QueryMap Map<String, Object> params);
}
