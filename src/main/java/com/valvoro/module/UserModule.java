/*
 * Sends the account deletion request through HttpUtil's public API and reports the outcome to a
 * callback. The answer body is parsed into PublicRetCode. A missing or unreadable body, a nonzero
 * code or a network failure all lead to onFail, so each call gets exactly one callback, on the
 * main thread.
 */
package com.valvoro.module;

import com.valvoro.network.HttpUtil;
import com.valvoro.service.model.PublicRetCode;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Account calls that have no store of their own.
 */
public class UserModule {
    private static UserModule instance;

    private UserModule() {
    }

    public static UserModule getInstance() {
        if (instance == null) {
            instance = new UserModule();
        }
        return instance;
    }

    public interface UserDeleteCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * Deletes the signed-in account on the server; success needs an answer with code 0.
     */
    public void userDelete(Map<String, Object> params, final UserDeleteCallback callback) {
        // The params map is passed on unchanged; the access token header is added by HttpUtil's
        // interceptor when a token is stored.
        HttpUtil.getInstance().apiPublic().userdelete(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                PublicRetCode ret = null;
                try {
                    if (response.body() != null) {
                        // string() consumes the body, so it is read once and parsed at once.
                        ret = new Gson().fromJson(response.body().string(), PublicRetCode.class);
                    }
                } catch (Exception e) {
                    ret = null;
                }
                // Only the code inside the body decides the outcome; the HTTP status code is not
                // consulted.
                if (ret != null && ret.getCode() == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail();
            }
        });
    }
}
