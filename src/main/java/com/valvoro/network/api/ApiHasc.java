/*
 * GETs geoip data, either with no input or with a geohash placed in the path of the hasc lookup.
 */
package com.valvoro.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiHasc {
    @GET("v1/geoip")
    Call<ResponseBody> getGeoip();

    @GET("v1/geoip/hasc/{geohash}")
    Call<ResponseBody> getHasc(
            @Path("geohash") String geohash
    );
}
