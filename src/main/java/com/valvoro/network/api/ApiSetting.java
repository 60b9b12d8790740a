/*
 * Retrofit calls behind settings and purchases: offline packages, user settings, orders and bill
 * prepayment, store products, spot rewards, system messages, feedback and weather reminders. Calls
 * typed as beans rely on the Retrofit converter, and the rest return raw bodies.
 */
package com.valvoro.network.api;

import com.valvoro.abp.payment.model.BillInfo;
import com.valvoro.network.RegionPriceBean;
import com.valvoro.payModule.pay.model.PreWepayInfo;
import com.valvoro.service.model.PublicRetCode;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * createOrder and billCreate post the same form fields to the same endpoint. The only difference
 * is that createOrder converts the answer to BillInfo and billCreate leaves it raw.
 */
public interface ApiSetting {

    /**
     * The answer is parsed into RegionPriceBean, while offLinePackagesDown fetches one region's
     * package by hasc as a raw body.
     */
    @GET("globalTide/v1/offLinePackages")
    Call<RegionPriceBean> offLinePackages(
            @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("v1/user?method=updateSettings")
    Call<PublicRetCode> updateMySetting(
            @FieldMap Map<String, Object> params);

    //创建订单
    @FormUrlEncoded
    @POST("v1/bill?method=create")
    Call<BillInfo> createOrder(
            @FieldMap Map<String, Object> params);

    //创建订单 (the raw answer, for callers that read BillInfo themselves)
    @FormUrlEncoded
    @POST("v1/bill?method=create")
    Call<ResponseBody> billCreate(
            @FieldMap Map<String, Object> params);

    //预支付微信账单
    @FormUrlEncoded
    @POST("v1/bill?method=preWepay")
    Call<PreWepayInfo> preWepay(
            @FieldMap Map<String, Object> params);

    @GET("/v1/store?method=products")
    Call<ResponseBody> products();

    @GET("/globalTide/v1/getSpotsCollectedRewards")
    Call<ResponseBody> getRewards(
            @QueryMap Map<String, Object> params);

    @GET("valvoRo/offLinePackages/{hasc}")
    Call<ResponseBody> offLinePackagesDown(
            @Path("hasc") String hasc,
            @QueryMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("globalTide/v1/feedback")
    Call<ResponseBody> feedback(
            @FieldMap Map<String, Object> params);


    /**
     * The method name is fixed in the query string, and map entries are added beside it.
     */
    @GET("v1/sysMsg?method=sysMsgCounts")
    Call<ResponseBody> sysMsgCounts(
            @QueryMap Map<String, Object> params);

    @GET("v1/sysMsg?method=sysMsgList")
    Call<ResponseBody> sysMsgList(
            @QueryMap Map<String, Object> params);

    /**
     * Map values are Integer, so every field sent here must be numeric; a map with another value
     * type does not compile against this signature.
     */
    @FormUrlEncoded
    @POST("v1/user?method=setWeatherRemind")
    Call<ResponseBody> setWeatherRemind(
            @FieldMap Map<String, Integer> params);
}
