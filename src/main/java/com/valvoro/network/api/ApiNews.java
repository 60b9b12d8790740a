/*
 * Fetches the harbour list as HarbourBean; the method name is fixed in the path, and map entries
 * join it as query parameters.
 */
package com.valvoro.network.api;

import com.valvoro.abp.home.bean.HarbourBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiNews {
    //      查询港口列表
    @GET("/angler/v2/place?method=getHarbourListV2")
    Call<HarbourBean> getHarbourListV2(
            @QueryMap Map<String, Object> map);
}
