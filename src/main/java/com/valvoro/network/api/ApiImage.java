/*
 * Declares a Retrofit multipart POST to v1/storage/upload whose reply is parsed into
 * PublicRetCode.
 */
package com.valvoro.network.api;

import com.valvoro.service.model.PublicRetCode;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApiImage {
    @Multipart
    @POST("v1/storage/upload")
    Call<PublicRetCode> uploadImages(@PartMap Map<String, RequestBody> params);
}
