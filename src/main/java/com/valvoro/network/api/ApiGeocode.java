/*
 * Geocode lookup in which map entries become query parameters and the raw JSON body comes back
 * unparsed.
 */
package com.valvoro.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiGeocode {
    @GET("maps/api/geocode/json")
    Call<ResponseBody> regeocode(
            @QueryMap Map<String, Object> params
    );
}
