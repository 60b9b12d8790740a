/*
 * Sends a place search through the shared HttpUtil client and reports the outcome to a listener.
 * getSearchResult enqueues the request, parses the raw body with Gson into the private Result
 * shape and calls exactly one of onSuccess or onFail for each call. The single instance is created
 * on the first getInstance and keeps no state between searches.
 */
package com.valvoro.module;

import com.valvoro.module.bean.SearchBean;
import com.valvoro.network.HttpUtil;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Place search on the server (v1/appPlace): map holds method, input, limit and offset.
 */
public class SearchModule {
    private static SearchModule instance;

    private SearchModule() {
    }

    public static SearchModule getInstance() {
        if (instance == null) {
            instance = new SearchModule();
        }
        return instance;
    }

    public interface OnGetSearchResultListener {
        void onSuccess(List<SearchBean> searchBeanList);

        void onFail();
    }

    /** The found places of one page; an answer without code 0 and a list is a failure. */
    private static class Result {
        int code;
        List<SearchBean> data;
    }

    public void getSearchResult(Map<String, String> map, final OnGetSearchResultListener listener) {
        // enqueue runs the request off the calling thread, and HttpUtil posts the callbacks to the
        // main looper, so the listener runs there.
        HttpUtil.getInstance().apiSearch().getSearchResult(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Result result = null;
                try {
                    if (response.body() != null) {
                        // string() consumes the response body, so the body is read once here and
                        // parsed straight away.
                        result = new Gson().fromJson(response.body().string(), Result.class);
                    }
                } catch (Exception e) {
                    // Any read or parse error, malformed JSON included, is handled like an empty
                    // answer and ends in onFail.
                    result = null;
                }
                // A code of 0 with an empty list still counts as success; only a nonzero code, a
                // missing list or no parse at all fails.
                if (result == null || result.code != 0 || result.data == null) {
                    listener.onFail();
                } else {
                    listener.onSuccess(result.data);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onFail();
            }
        });
    }
}
