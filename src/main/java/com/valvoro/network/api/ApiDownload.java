/*
 * Streaming GET for a file at a full URL given per call, so the body is read as it arrives instead
 * of being buffered whole.
 */
package com.valvoro.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiDownload {
    /**
     * 动态url
     * @param fileUrl 文件
     * @return 返回
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrl(@Url String fileUrl);
}
