/*
 * Turns coordinates into a short place name through a reverse-geocoding endpoint. regeocode sends
 * the caller's map and expects a JSON reply with status "OK" and a results array. It takes the
 * first result's formatted_address and passes on the part before the first space, or the whole
 * address when that part is rejected. Every other outcome ends in onFail.
 */
package com.valvoro.module;

import com.valvoro.network.HttpUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeocodeModule {

    private GeocodeModule() {
    }

    private static GeocodeModule instance;

    public static GeocodeModule getInstance() {
        if (instance == null) {
            instance = new GeocodeModule();
        }
        return instance;
    }

    private static final String TAG = "GeocodeModule";

    /**
     * geocode 请求结果
     */
    public interface RegeocodeCallback {
        /**
         * 返回结果
         *
         * @param address 地址, 取格式化地址中第一个空格之前的部分
         */
        void onSuccess(String address);

        /**
         * 逆地址编码错误
         */
        void onFail();
    }

    /**
     * 逆地址编码, 手动填钓点经纬度使用.
     *
     * @param map
     * @param callback
     */
    public void regeocode(final Map<String, Object> map, final RegeocodeCallback callback) {

        // callback must not be null; every path, including thrown exceptions, ends in one of its
        // methods.
        HttpUtil.getInstance().apiGeocode().regeocode(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // body() is null for non-2xx replies, so both checks fail before the body is
                    // read.
                    if (response.code() != 200 || response.body() == null) {
                        Loger.i(TAG, "response.code() != 200");
                        callback.onFail();
                        return;
                    }

                    String result = response.body().string();

                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when status is missing, and the broad catch below turns
                    // that into onFail.
                    String s = jsonObject.getString("status");
                    if ("OK".equals(s)) {
                        JSONArray results = jsonObject.getJSONArray("results");
                        if (results == null || results.length() == 0) {
                            Loger.i(TAG, "results == null || results.length() == 0");
                            callback.onFail();
                            return;
                        }

                        // Only the first result is used; later ones are ignored.
                        JSONObject result1 = results.getJSONObject(0);
                        if (result1 == null) {
                            Loger.i(TAG, "result == null");
                            callback.onFail();
                            return;
                        }

                        // getString throws if formatted_address is missing, which also ends in
                        // onFail.
                        String address = result1.getString("formatted_address");
                        if (StringUtils.isStringNull(address)) {
                            Loger.i(TAG, "address == null");
                            callback.onFail();
                            return;
                        }

                        // Splits on single spaces: "Harbour Road 12" gives "Harbour", and an
                        // address with no space comes back whole.
                        String[] split = address.split(" ");
                        // When StringUtils.isStringNull rejects the first piece, the full address
                        // is passed instead.
                        if (StringUtils.isStringNull(split[0])) {
                            callback.onSuccess(address);
                        } else {
                            callback.onSuccess(split[0]);
                        }

                    } else {
                        Loger.i(TAG, "status not OK");
                        callback.onFail();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                Loger.i(TAG, "storiesZanList onFailure");
                e.printStackTrace();
                callback.onFail();
            }
        });
    }

}
