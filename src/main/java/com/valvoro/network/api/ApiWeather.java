/*
 * Forecast GETs keyed by geohash: getweatherall, atmos, tidal, uv, aq, weatherconvert, sst and two
 * wave paths, plus a typhoon track with no parameters. The geohash goes into the path, map entries
 * become query parameters, and every call returns the raw body.
 */
package com.valvoro.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiWeather {

    /**
     * This path is relative and resolves under the base URL's path. The paths that begin with a
     * slash, such as tidal, aq and the wave calls, resolve from the host root instead.
     */
    @GET("v1/forecast/getweatherall/{geohash}?")
    Call<ResponseBody> getWeatherAll(
            @Path("geohash") String geohash,
            @QueryMap Map<String, Object> map);

    @GET("v1/forecast/atmos/{geohash}?")
    Call<ResponseBody> valvoroWeatherNewV1(
            @Path("geohash") String geohash,
            @QueryMap Map<String, Object> map);

    //潮汐预测
    @GET("/v1/forecast/tidal/{geohash}?")
    Call<ResponseBody> valvoroHcNew(
            @Path("geohash") String geohash,
            @QueryMap Map<String, Object> map);


    @GET(" /v1/forecast/uv/{geohash}?")
    Call<ResponseBody> getUvinfo(
            @Path("geohash") String geohash,
            @QueryMap Map<String, Object> map
    );

        @GET("/v1/forecast/aq/{geohash}?")
    Call<ResponseBody> getaqinfo(
            @Path("geohash") String geohash,
            @QueryMap Map<String, Object> map
    );

    /**
     * getWeather is overloaded: this form puts the geohash in the path and takes Object values,
     * while the next form has no path value and takes only String query values for a list of
     * places.
     */
    @GET("v1/forecast/weatherconvert/{geohash}?")
    Call<ResponseBody> getWeather(
            @Path("geohash") String geohash,
            @QueryMap Map<String, Object> map
    );

    /**
     * Table weather for the place lists in map (current location, favourite points).
     */
    @GET("v1/forecast/weatherconvert")
    Call<ResponseBody> getWeather(
            @QueryMap Map<String, String> map
    );

    //  台风路径
    @GET("v1/forecast/typhoon")
    Call<ResponseBody> typhoon();

    @GET(" /v1/forecast/sst/{geohash}?")
    Call<ResponseBody> getSst(
            @Path("geohash") String geohash,
            @QueryMap Map<String, Object> map
    );

    //  波浪预测
    @GET("/v1/forecast/wave/{geohash}?")
    Call<ResponseBody> getwaveinfo(
            @Path("geohash") String geohash,
            @QueryMap Map<String, Object> map);

    //      波浪预测
    @GET("/v1/forecast/wave16/{geohash}?")
    Call<ResponseBody> getwaveinfo2(
            @Path("geohash") String geohash,
            @QueryMap Map<String, Object> map);
}
