/*
 * Reverse-geocodes one coordinate pair through HttpUtil's geocode API and hands the list to the
 * NearAddressRet given at construction. getAddress builds the query and parses the raw body with
 * Gson into the private Geocode, Result and Geometry shapes. It then turns each result into a
 * NearAddressBean. The listener is called once for each getAddress call, on the main thread.
 */
package com.valvoro.module.bean.map;

import com.valvoro.network.HttpUtil;
import com.valvoro.network.Url;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Looks up the addresses near a point (reverse geocoding) and hands them to its listener; a
 * failed lookup hands an empty list.
 */
public class NearAddress {
    private final NearAddressRet ret;

    public NearAddress(NearAddressRet ret) {
        this.ret = ret;
    }

    public interface NearAddressRet {
        void nearAddressRet(List<NearAddressBean> list);
    }

    /** The geocoder's answer: status "OK" and its results. */
    private static class Geocode {
        String status;
        List<Result> results;
    }

    private static class Result {
        String formatted_address;
        Geometry geometry;
    }

    private static class Geometry {
        /**
         * Reuses NearAddressBean.LocationBean, so a parsed location goes into the bean without
         * conversion.
         */
        NearAddressBean.LocationBean location;
    }

    public void getAddress(double lat, double lng) {
        Map<String, Object> params = new HashMap<>();
        // Joined with Java's default double formatting, so 35.5 and 139.7 give "35.5,139.7".
        params.put("latlng", lat + "," + lng);
        params.put("key", Url.REGEOCODE_KEY);
        HttpUtil.getInstance().apiGeocode().regeocode(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                List<NearAddressBean> list = new ArrayList<>();
                try {
                    // A null body throws here and lands in the catch, so it is reported as an
                    // empty list.
                    Geocode geocode = new Gson().fromJson(response.body().string(), Geocode.class);
                    // The match is case-sensitive; any other status, or none, leaves the list
                    // empty.
                    if ("OK".equals(geocode.status)) {
                        for (Result r : geocode.results) {
                            // A result without geometry throws here, and the catch then drops
                            // every entry added so far.
                            list.add(new NearAddressBean(r.formatted_address, r.geometry.location));
                        }
                    }
                } catch (Exception e) {
                    // Clearing keeps the all-or-nothing rule, so entries added before the error
                    // are never passed on.
                    list.clear();
                }
                ret.nearAddressRet(list);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ret.nearAddressRet(new ArrayList<>());
            }
        });
    }
}
