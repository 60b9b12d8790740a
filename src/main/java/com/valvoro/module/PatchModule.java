/*
 * Fetches patch information for the patch id stored in preferences through an asynchronous
 * Retrofit call and reports the outcome through PatchInfoCallBack. A lazily created singleton
 * holds no state besides the log tag. The body is read as text and parsed as JSON. The HTTP status
 * must be 200 and the body's "code" must be 0 before the "data" array is turned into PatchInfoBean
 * objects. Only the first of those objects is passed on. An empty array gives onSuccess(null), and
 * the handled failures (no body, bad status or code, no "data" text, I/O or JSON errors, network
 * failure) end in onFail.
 */
package com.valvoro.module;

import com.valvoro.module.bean.PatchInfoBean;
import com.valvoro.network.HttpUtil;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Logger;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatchModule {
    private static PatchModule instance;
    private String tag = "PatchModule";

    private PatchModule() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PatchModule getInstance() {
        if (instance == null) {
            instance = new PatchModule();

        }
        return instance;
    }

    public void requestPatchInfo(PatchInfoCallBack patchInfoCallBack) {
        long patchId = TidePreferences.getPatchId();//获取patchId
        Logger.e(tag, "requestPatchInfo : " + patchId);
        // The stored patch id is the only request parameter; enqueue returns at once and one of
        // the two callback methods runs later.
        Call<ResponseBody> call = HttpUtil.getInstance().apiRes().getPatchInfo(patchId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //获取服务器返回的数据，并解析
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        Logger.e(tag, "responseBody == null");
                        patchInfoCallBack.onFail();
                    } else {
                        // string() consumes the body, so it can be read only this once; a read
                        // error lands in the IOException branch.
                        String jsonStr = responseBody.string();
                        Logger.e(tag, jsonStr);
                        JSONObject rootJsonObj = new JSONObject(jsonStr);
                        // A reply without an integer "code" throws JSONException and ends in
                        // onFail.
                        int code = rootJsonObj.getInt("code");
                        // Both checks must pass, so a 2xx other than 200 still fails even when
                        // code is 0.
                        if (response.code() == 200 && code == 0) {
                            // This is a substring test on the raw text; if "data" appears but is
                            // not an array key, getJSONArray throws and the JSON branch reports
                            // onFail.
                            if (jsonStr.contains("data")) {
                                JSONArray dataJsonArr = rootJsonObj.getJSONArray("data");
                                if (dataJsonArr != null && dataJsonArr.length()>0) {
                                    // The anonymous TypeToken keeps the generic list type for
                                    // Gson; with two entries only the first reaches the callback.
                                    List<PatchInfoBean> patchInfoList = JsonParserHelper.getInstance().gsonList(dataJsonArr.toString(), new TypeToken<ArrayList<PatchInfoBean>>() {
                                    }.getType());
                                    patchInfoCallBack.onSuccess(patchInfoList.get(0));
                                } else {
                                    // An empty array counts as success with no patch, so onSuccess
                                    // must accept null.
                                    patchInfoCallBack.onSuccess(null);
                                }
                            } else {
                                patchInfoCallBack.onFail();
                            }
                        } else {
                            patchInfoCallBack.onFail();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    patchInfoCallBack.onFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    patchInfoCallBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors are not logged; the callback only learns that the request
                // failed.
                patchInfoCallBack.onFail();
            }
        });
    }

    public interface PatchInfoCallBack {
        void onSuccess(PatchInfoBean patchInfo);

        void onFail();
    }
}
