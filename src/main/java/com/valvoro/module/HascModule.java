/*
 * Looks up the hasc code for a geohash through the hasc API and hands it to a listener. getHasc
 * enqueues the request. A reply with code 0 whose data object holds a hasc string goes to
 * onSuccess. A missing body, non-zero code, absent data, read failure or network failure goes to
 * onFail.
 */
package com.valvoro.module;

import com.valvoro.network.HttpUtil;
import com.valvoro.util.Loger;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HascModule {

    private String tag = "HascModule";

    private HascModule() {
    }

    private static HascModule instance;

    public static HascModule getInstance() {
        if (instance == null) {
            instance = new HascModule();
        }
        return instance;
    }

    /**
     * 获取 hasc 请求结果
     */
    public interface OnGetHascListener {
        /**
         * 返回结果  get hasc success
         *
         * @param hasc hasc 例如： "GBR.14.12.14.1_1"
         */
        void onSuccess(String hasc);

        /**
         * 获取 hasc 错误
         */
        void onFail();
    }

    /**
     * 获取 hasc
     *
     * @param geoHash
     * @param onGetHascListener
     */
    public void getHasc(final String geoHash, final OnGetHascListener onGetHascListener) {

        // The geohash is passed straight to the API; the listener must not be null, as no path
        // checks it.
        HttpUtil.getInstance().apiHasc().getHasc(geoHash)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            ResponseBody data = response.body();
                            // Retrofit gives a null body for non-2xx replies, so HTTP errors fail
                            // here.
                            if (data == null) {
                                onGetHascListener.onFail();

                                return;
                            }

                            String result = data.string();
                            Loger.i(tag, result);
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");

                            if (code == 0) {
                                // This tests the raw text, so "data" anywhere passes; if no data
                                // object follows, getJSONObject throws and the catch reports
                                // failure.
                                if (result.contains("data")) {

                                    JSONObject dataObj = jsonObject.getJSONObject("data");
                                    // getString also throws when hasc is missing, ending in onFail
                                    // the same way.
                                    String hasc = dataObj.getString("hasc");
                                    onGetHascListener.onSuccess(hasc);

                                    return;

                                }
                            }
                            // failed
                            onGetHascListener.onFail();

                        } catch (IOException e) {
                            e.printStackTrace();
                            onGetHascListener.onFail();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onGetHascListener.onFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // failed
                        onGetHascListener.onFail();
                    }
                });

    }





}
