/*
 * Loads weather for a geohash from two network endpoints, falling back to a local file cache.
 * requestWeatherData1ToCacheAndLoad asks the weather API; a failure at any step hands off to
 * requestWeatherData3ToCacheAndLoad, which asks the public API. When that also fails,
 * requestFailure serves the cached list if it has entries, or else calls onFailure. A parsed
 * response goes through TideUtil.composeWeatherData, is written by setCacheWeatherData to a file
 * named by the shortened geohash, and is then reported through onSuccess.
 */
package com.fenvirio.com;

import android.text.TextUtils;

import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesWeather;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherDataAll;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.util.FileUtil;
import com.valvoro.network.HttpUtil;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComWeatherDataRequest {
    public static void requestWeatherData1ToCacheAndLoad(final String geoHash, final CallBack callBack) {
        // The cached update value is sent here as "u" and handed on, so the fallback request sends
        // the same value as "update".
        final long update = TideUtil.getCacheUpdate(geoHash);
        Map<String, Object> map = new HashMap<>();
        map.put("u", update);
        map.put("t", "geohash");
        HttpUtil.getInstance().apiWeather().getWeatherAll(geoHash, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                        if (response.code() != 200) {
                            // Failures in this first stage never reach the callback directly; each
                            // one chains to the second endpoint with the same geohash, update
                            // value and callback.
                            requestWeatherData3ToCacheAndLoad(geoHash, update, callBack);
                            return;
                        }
                        ResponseBody responseBody = response.body();
                        if (responseBody == null) {
                            requestWeatherData3ToCacheAndLoad(geoHash, update, callBack);
                            return;
                        }
                        String responseStr;
                        try {
                            responseStr = responseBody.string();
                        } catch (IOException e) {
                            requestWeatherData3ToCacheAndLoad(geoHash, update, callBack);
                            return;
                        }
                        // An empty or unparseable body moves on to the fallback request.
                        WeatherDataAll weatherDataAll;
                        try {
                            weatherDataAll = new Gson().fromJson(responseStr, WeatherDataAll.class);
                        } catch (JsonParseException e) {
                            requestWeatherData3ToCacheAndLoad(geoHash, update, callBack);
                            return;
                        }
                        if (weatherDataAll == null) {
                            requestWeatherData3ToCacheAndLoad(geoHash, update, callBack);
                            return;
                        }
                        // A null result from composeWeatherData is treated like a failed request
                        // and also moves to the fallback.
                        List<WeatherInfo> weatherData = TideUtil.composeWeatherData(weatherDataAll, geoHash);

                        if (weatherData != null) {
                            // The file is written before onSuccess, so a later requestFailure for
                            // the same geohash can serve this data.
                            setCacheWeatherData(weatherData, geoHash);
                            callBack.onSuccess(weatherData);
                        } else {
                            requestWeatherData3ToCacheAndLoad(geoHash, update, callBack);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        requestWeatherData3ToCacheAndLoad(geoHash, update, callBack);
                    }
                });
    }

    /**
     * Second stage, reached only from the first stage; isvip is 1 when the user is logged in and 0
     * otherwise.
     */
    private static void requestWeatherData3ToCacheAndLoad(final String geoHash, long update, final CallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("isvip", AppCache.getInstance().isLogin() ? 1 : 0);
        map.put("update", update);
        HttpUtil.getInstance().apiPublic().valvoroWeatherAll(geoHash, map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        if (response.code() != 200) {
                            requestFailure(callBack, geoHash);
                            return;
                        }
                        ResponseBody responseBody = response.body();
                        if (responseBody == null) {
                            requestFailure(callBack, geoHash);
                            return;
                        }
                        String responseStr;
                        try {
                            responseStr = responseBody.string();
                        } catch (IOException e) {
                            requestFailure(callBack, geoHash);
                            return;
                        }
                        // This stage rejects an empty body explicitly and goes straight to the
                        // cache fallback.
                        if (TextUtils.isEmpty(responseStr)) {
                            requestFailure(callBack, geoHash);
                            return;
                        }
                        WeatherDataAll weatherDataAll;
                        try {
                            weatherDataAll = new Gson().fromJson(responseStr, WeatherDataAll.class);
                        } catch (JsonParseException e) {
                            requestFailure(callBack, geoHash);
                            return;
                        }
                        List<WeatherInfo> weatherInfoList = TideUtil.composeWeatherData(weatherDataAll, geoHash);

                        if (weatherInfoList != null) {
                            setCacheWeatherData(weatherInfoList, geoHash);
                            callBack.onSuccess(weatherInfoList);
                        }else {
                            requestFailure(callBack, geoHash);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        requestFailure(callBack, geoHash);
                    }
                });
    }

    /**
     * The last resort for both stages: a non-empty cached list is reported through onSuccess, so
     * the caller cannot tell stale cached data from fresh data. For example, if both requests fail
     * and the file holds three entries, onSuccess receives those three.
     */
    public static void requestFailure(CallBack callBack, String geoHash) {
            List<WeatherInfo> weatherInfoList = getCacheWeatherData(geoHash);
            // getCacheWeatherData returns an empty list rather than null on each miss, so the size
            // alone decides between success and failure.
            if (weatherInfoList.size() > 0) {
                callBack.onSuccess(weatherInfoList);
            }else {
                callBack.onFailure();
            }
    }

    /**
     * The list must hold at least one entry, because its update value comes from get(0). The full
     * geohash is stored inside the JSON, but the file is named by getGeohashCut, so geohashes with
     * the same cut value overwrite one shared file.
     */
    public static void setCacheWeatherData(List<WeatherInfo> weatherInfos, String geoHash) {
        String geoHashCut = StringUtils.getGeohashCut(geoHash);
        TidesWeather tidesWeather = new TidesWeather();
        // ret 0 is the value getCacheWeatherData requires when it reads the file back.
        tidesWeather.setRet(0);
        tidesWeather.setUpdate(weatherInfos.get(0).getUpdate());
        tidesWeather.setGeohash(geoHash);
        tidesWeather.setData(weatherInfos);
        FileUtil.addFile(new Gson().toJson(tidesWeather),geoHashCut);
    }

    /**
     * Returns a new empty list when the file is missing or empty, cannot be parsed, has a non-zero
     * ret, or holds no data entries.
     */
    public static List<WeatherInfo> getCacheWeatherData(String geoHash) {
        String json = FileUtil.readSDFile(StringUtils.getGeohashCut(geoHash));
        if (!TextUtils.isEmpty(json)) {
            TidesWeather tidesHCAndWeather = TideUtil.getTidesHCAndWeather(json);
            if (tidesHCAndWeather != null) {
                if (tidesHCAndWeather.getRet() == 0 && tidesHCAndWeather.getData().size() > 0 &&
                        tidesHCAndWeather.getData().size() > 0) {
                    return TideUtil.getWeatherInfos(tidesHCAndWeather);
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * onSuccess may carry either fresh data or cached file data from requestFailure; onFailure
     * means both endpoints and the cache came up empty.
     */
    public interface CallBack {
        void onSuccess(List<WeatherInfo> weatherData);

        void onFailure();
    }
}
