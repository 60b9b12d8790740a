/*
 * Main Retrofit interface for spot details, user account and push tokens, weather and tide
 * forecasts, fishing-index templates, fish models and member products. Paths with a leading slash
 * resolve from the host root, and the others resolve relative to the base URL's path, so adding or
 * removing that slash changes the address. Several paths already carry a method= query, and
 * entries from a @QueryMap or @FieldMap are added beside it. Calls typed as a bean are converted
 * by the Retrofit instance's converter, and the rest return ResponseBody for the caller to parse.
 */
package com.valvoro.network.api;

import com.valvoro.abp.tideweather.tidev2.model.CatchBean;
import com.valvoro.abp.tideweather.tidev2.model.SurroundBean;
import com.fenvirio.model.FishModelListRes;
import com.fenvirio.model.FishModelSaveRes;
import com.fenvirio.model.StoreProductsV3Response;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiPublic {

    /**
     * 获取附近钓点详情
     *
     * @param params
     * @return
     */
    @GET("/globalTide/v1/nearbySpotDetail")
    Call<CatchBean> CatchInfo(
            @QueryMap Map<String, Object> params);

    /**
     * 获取钓点周边环境图片
     *
     * @param params
     * @return
     */
    @GET("/globalTide/v1/spotsImages")
    Call<SurroundBean> surroundingEnvironment(
            @QueryMap Map<String, Object> params);


    /**
     * 用户自动登录注册
     *
     * @param params 参数
     * @return 返回
     */
    @FormUrlEncoded
    @POST("v1/user/registerOrLogin")
    Call<ResponseBody> registerOrLogin(
            @FieldMap Map<String, Object> params);


    /**
     * 保存App推送TOKEN
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v1/saveUserPushToken")
    Call<ResponseBody> saveAppPushToken(
            @FieldMap Map<String, Object> params);

    /**
     * 获取邮箱验证码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v1/vCode")
    Call<ResponseBody> getEmailCode(
            @FieldMap Map<String, Object> params);


    /**
     * 保存用户推送TOKEN
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v1/user?method=saveUserPushToken")
    Call<ResponseBody> saveUserPushToken(
            @FieldMap Map<String, Object> params);



    /**
     * 获取用户信息
     *
     * @param params
     * @return
     */
    @GET("v1/user?method=userInfo")
    Call<ResponseBody> getUserInfo(
            @QueryMap Map<String, Object> params);


    /**
     * Form-encoded POST for collecting a spot; every field comes from the caller's map, so whoever
     * builds that map decides which keys are sent.
     */
    @FormUrlEncoded
    @POST("globalTide/v1/collectSpots")
    Call<ResponseBody> collectSpots(
            @FieldMap Map<String, Object> params);


    /**
     * 注销用户
     *
     * @param params
     * @return
     */
    @GET("v1/user?method=userdelete")
    Call<ResponseBody> userdelete(
            @QueryMap Map<String, Object> params);

    /**
     * Sends a RequestBody built by the caller unchanged, so its content type and encoding are
     * whatever the caller chose, unlike the form-encoded calls.
     */
    @POST("globalTide/v1/syncSpots")
    Call<ResponseBody> syncFishPoint(
            @Body RequestBody requestBody);


    @POST("v1/collection")
    Call<ResponseBody> postCollection(
            @QueryMap() Map<String, String> options,
            @Body RequestBody body);

    //      气象数据预报接口(V2)
    @GET("v2/weather/{geohash}")
    Call<ResponseBody> valvoroWeatherNewV2(
            @Path("geohash") String geohash,
            @QueryMap Map<String, Object> map);


    /**
     * Takes no parameters; the method=find query is already part of the path.
     */
    @GET("v1/config?method=find")
    Call<ResponseBody> getServerConfig();


    /**
     * The geohash is substituted into the path segment, and params are added as query parameters.
     */
    @GET("v3/getweatherall/{geohash}?")
    Call<ResponseBody> valvoroWeatherAll(@Path("geohash") String geohash, @QueryMap Map<String, Object> params);

    //上传钓鱼现场图片
    @POST("/globalTide/v1/spotsImages")
    Call<ResponseBody> uploadFishingImg(
            @Body RequestBody body);

    //  获取潮位预测数据
    @GET("/v1/tidal/{geohash}?method=byGeohash")
    Call<ResponseBody> valvoroHc(
            @Path("geohash") String geohash);

    //  潮汐预测数据 V2: datum and hc rows at the top level
    @GET("/v2/tidal/{geohash}?method=byGeohash")
    Call<ResponseBody> valvoRoHcV2(
            @Path("geohash") String geohash);

    //  潮汐预测数据 V3: datum, hc rows and the flat tide_hc list under "data"
    @GET("/v3/tidal/{geohash}?method=byGeohash")
    Call<ResponseBody> valvoRoHcV3(
            @Path("geohash") String geohash);

    //  鱼情指数配置 (the user's templates)
    @GET("globalTide/v1/fishingConfig")
    Call<ResponseBody> fishingConfig();

    //  保存鱼情指数模板: id (0 = new), type, title, config (JSON list of factors)
    @FormUrlEncoded
    @POST("globalTide/v1/fishingConfig?method=save")
    Call<ResponseBody> fishingConfigSave(
            @FieldMap Map<String, Object> params);

    //  删除鱼情指数模板: id
    @FormUrlEncoded
    @POST("globalTide/v1/fishingConfig?method=delete")
    Call<ResponseBody> fishingConfigDelete(
            @FieldMap Map<String, Object> params);

    //  鱼种模板列表: type, limit, offset
    @GET("globalTide/v1/fishModelList")
    Call<FishModelListRes> fishModelList(
            @QueryMap Map<String, Object> params);

    //  保存鱼种模板: id
    @FormUrlEncoded
    @POST("globalTide/v1/fishModelSave")
    Call<FishModelSaveRes> fishModelSave(
            @FieldMap Map<String, Object> params);

    //  看完激励视频后领取体验会员
    @POST("globalTide/v1/globalExperienceVIP")
    Call<ResponseBody> globalExperienceVIP();

    //  会员商品 V3
    @GET("/v3/store?method=products")
    Call<StoreProductsV3Response> storeProductsV3();
}
