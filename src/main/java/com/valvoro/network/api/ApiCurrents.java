package com.valvoro.network.api;

import com.fenvirio.model.GoBafResponse;
import com.fenvirio.model.GoPafResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Place data beside the forecasts: weather warnings, sea depth and the air-quality series, each
 * for the geohash in the path.
 */
public interface ApiCurrents {
    //  气象预警 (a JSON array of warnings)
    @GET("v1/currents/alarm/{geohash}")
    Call<ResponseBody> alarm(@Path("geohash") String geohash);

    //  水深 GEBCO
    @GET("v1/currents/gebco/{geohash}")
    Call<ResponseBody> geBco(@Path("geohash") String geohash);

    //  空气质量
    @GET("v1/currents/aqi/{geohash}")
    Call<ResponseBody> aqi(@Path("geohash") String geohash);

    //  Currents and sea temperature (ocean physics forecast)
    @GET("v1/currents/gopaf/{geohash}")
    Call<GoPafResponse> goPaf(@Path("geohash") String geohash);

    //  Microbe (ocean biogeochemistry forecast)
    @GET("v1/currents/gobaf/{geohash}")
    Call<GoBafResponse> goBaf(@Path("geohash") String geohash);
}
