package com.fenvirio.com;

import android.text.TextUtils;

import com.fenvirio.constant.SLTConstant;
import com.fenvirio.model.GoBafResponse;
import com.fenvirio.model.GoPafResponse;
import com.fenvirio.model.TideWrapParamsModel;
import com.fenvirio.pref.MyPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.network.HttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads what the detail screen of one place needs: its tide constants for the chosen datum (the
 * V2 answer for OLAT, V3 for LAT and MSL), its weather forecast, its currents and its microbe
 * series. Each answer is kept in MyPreferences by geohash, and a failed request leaves the earlier
 * answer there. The callback runs once, after all four requests have ended, with what the cache
 * then holds.
 */
public class ComDetailRequest {
    private static final Gson GSON = new Gson();

    private final CallBack mCallBack;
    private int mPending;

    public ComDetailRequest(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public void requestAllData(String geoHash, String tidalId) {
        mPending = 4;
        boolean v2 = SLTConstant.PRE_BEN_TYPE_OLAT.equals(MyPreferences.getBenType());
        Call<ResponseBody> tide = v2 ? HttpUtil.getInstance().apiPublic().valvoRoHcV2(geoHash)
                : HttpUtil.getInstance().apiPublic().valvoRoHcV3(geoHash);
        tide.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (response.code() == 200 && body != null) {
                    try {
                        String json = body.string();
                        if (v2) {
                            MyPreferences.setTideData(geoHash, json);
                        } else {
                            MyPreferences.putTideDataV3(geoHash, json);
                        }
                    } catch (IOException ignored) {
                    }
                }
                finish(geoHash, tidalId);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                finish(geoHash, tidalId);
            }
        });

        // The forecast the weather and wind/wave tabs read back (the JSON of a WeatherDataAll).
        Map<String, Object> params = new HashMap<>();
        params.put("t", "geohash");
        HttpUtil.getInstance().apiWeather().getWeatherAll(geoHash, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (response.code() == 200 && body != null) {
                    try {
                        MyPreferences.setWeatherData(geoHash, body.string());
                    } catch (IOException ignored) {
                    }
                }
                finish(geoHash, tidalId);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                finish(geoHash, tidalId);
            }
        });

        HttpUtil.getInstance().apiCurrents().goPaf(geoHash).enqueue(new Callback<GoPafResponse>() {
            @Override
            public void onResponse(Call<GoPafResponse> call, Response<GoPafResponse> response) {
                GoPafResponse body = response.body();
                if (body != null && body.getDataset() != null) {
                    MyPreferences.setGoPafData(geoHash, GSON.toJson(body.getDataset()));
                }
                finish(geoHash, tidalId);
            }

            @Override
            public void onFailure(Call<GoPafResponse> call, Throwable t) {
                finish(geoHash, tidalId);
            }
        });

        HttpUtil.getInstance().apiCurrents().goBaf(geoHash).enqueue(new Callback<GoBafResponse>() {
            @Override
            public void onResponse(Call<GoBafResponse> call, Response<GoBafResponse> response) {
                GoBafResponse body = response.body();
                if (body != null && body.getDataset() != null) {
                    MyPreferences.setGoBafData(geoHash, GSON.toJson(body.getDataset()));
                }
                finish(geoHash, tidalId);
            }

            @Override
            public void onFailure(Call<GoBafResponse> call, Throwable t) {
                finish(geoHash, tidalId);
            }
        });
    }

    private void finish(String geoHash, String tidalId) {
        if (--mPending > 0) return;
        // The spot the tide page computes with: hc as the JSON text of the rows, and the datum the
        // heights stand on (none for MSL, whose heights are relative to mean sea level).
        FishingSpots fishingSpots = new FishingSpots();
        fishingSpots.setGeohash(geoHash);
        fishingSpots.setLatlng(geoHash);
        fishingSpots.setFid(tidalId);
        TideWrapParamsModel model = getTideWrapParamsModel(geoHash);
        boolean hasTide = model != null && model.getHc() != null && !model.getHc().isEmpty();
        if (hasTide) {
            fishingSpots.setHc(GSON.toJson(model.getHc()));
            boolean msl = SLTConstant.PRE_BEN_TYPE_MSL.equals(MyPreferences.getBenType());
            fishingSpots.setDatum(String.valueOf(msl ? 0 : model.getDatum()));
        }
        mCallBack.callBack(fishingSpots, hasTide, false,
                !TextUtils.isEmpty(MyPreferences.getGoBafData(geoHash)),
                !TextUtils.isEmpty(MyPreferences.getGoPafData(geoHash)));
    }

    /**
     * The cached tide constants of a place for the chosen datum, or null when none are cached or
     * the cache cannot be read.
     */
    public static TideWrapParamsModel getTideWrapParamsModel(String geoHash) {
        try {
            if (SLTConstant.PRE_BEN_TYPE_OLAT.equals(MyPreferences.getBenType())) {
                return GSON.fromJson(MyPreferences.getTideData(geoHash), TideWrapParamsModel.class);
            }
            // The V3 answer holds its constants under "data".
            JsonElement data = JsonParser.parseString(MyPreferences.getTideDataV3(geoHash)).getAsJsonObject().get("data");
            return GSON.fromJson(data, TideWrapParamsModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public interface CallBack {
        void callBack(FishingSpots fishingSpots, boolean hasTide, boolean isMissionThreeDay, boolean hasMicrobe, boolean hasCurrents);
    }
}
