/*
 * Builds JSON sync requests for collected fishing spots and fetches the fishing configuration,
 * both sent asynchronously through the shared HttpUtil client's public API. Add, update and delete
 * each wrap a single spot in a "spots" array with lastSyncTime 0, while a plain sync sends only
 * lastSyncTime 0. A parsed sync response has its spot data stored in preferences. Config items are
 * passed to one of two ComYqHelper methods by type, and the list is then cached. In both flows the
 * optional event is posted on the default EventBus only after caching, and failures are logged
 * without posting.
 */
package com.fenvirio.com;

import android.util.Log;

import com.valvoro.network.HttpUtil;
import com.google.gson.Gson;
import com.fenvirio.model.FishPointResponse;
import com.fenvirio.model.FishingConfigData;
import com.fenvirio.model.FishingConfigResponse;
import com.fenvirio.pref.MyPreferences;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComCollectRequest {
    private static final String TAG = "ComCollectRequest";

    /**
     * The value argument is sent as the spot's geohash and no spotid is included. A JSONException
     * abandons the request silently, so no event is posted.
     */
    public static void addFishPoint(String value, String name, int type, Object event) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastSyncTime", 0);
            JSONObject object = new JSONObject();
            object.put("name", name);
            object.put("geohash", value);
            object.put("type", type);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(object);
            jsonObject.put("spots", jsonArray);
        } catch (JSONException e) {
            return;
        }
        requestSyncFishPoint(jsonObject.toString(), event);
    }

    public static void deleteFishPoint(long pointId, Object event) {
        // Ids of zero or less send nothing, so the caller's event is never posted for them.
        if (pointId <= 0) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastSyncTime", 0);
            JSONObject object = new JSONObject();
            object.put("spotid", pointId);
            // Only spotid and status go out, so the entry names an existing spot without its name,
            // geohash or type.
            object.put("status", 2);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(object);
            jsonObject.put("spots", jsonArray);
        } catch (JSONException e) {
            return;
        }
        requestSyncFishPoint(jsonObject.toString(), event);
    }

    /**
     * geohash, name and type are all sent with the spotid every time, even if only one of them
     * changed.
     */
    public static void updateFishPoint(long pointId, String value, String name, int type, Object event) {
        if (pointId <= 0) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastSyncTime", 0);
            JSONObject object = new JSONObject();
            object.put("spotid", pointId);
            object.put("geohash", value);
            object.put("name", name);
            object.put("type", type);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(object);
            jsonObject.put("spots", jsonArray);
        } catch (JSONException e) {
            return;
        }
        requestSyncFishPoint(jsonObject.toString(), event);
    }

    /**
     * Sends lastSyncTime alone with no spots array. Its response is handled exactly like an edit,
     * so the cached spots are refreshed.
     */
    public static void syncFishPoint(Object event) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastSyncTime", 0);
        } catch (JSONException e) {
            return;
        }
        requestSyncFishPoint(jsonObject.toString(), event);
    }

    /**
     * Used by all four spot methods; str is the finished JSON posted as an application/json body.
     * The callback runs later, so callers return before the cache changes.
     */
    private static void requestSyncFishPoint(String str, Object event) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), str);
        HttpUtil.getInstance().apiPublic().syncFishPoint(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // Retrofit gives a null body for non-success HTTP statuses, so those end here
                // without caching or posting.
                if (body == null) {
                    Log.e(TAG, "onResponse responseBody == null");
                    return;
                }
                String jsonStr;
                try {
                    jsonStr = body.string();
                } catch (IOException e) {
                    Log.e(TAG, "onResponse IOException e: " + e);
                    return;
                }
                FishPointResponse response1;
                try {
                    response1 = new Gson().fromJson(jsonStr, FishPointResponse.class);
                } catch (Exception e) {
                    Log.e(TAG, "onResponse Gson e: " + e);
                    return;
                }
                Log.e(TAG, "onResponse jsonStr:" + jsonStr);
                // Gson returns null rather than throwing for an empty body, which is why this
                // check follows the catch.
                if (response1 == null) {
                    Log.e(TAG, "onResponse response == null");
                    return;
                }
                // Storing before the post lets event subscribers read the new spots straight from
                // preferences.
                MyPreferences.putCollectSpots(response1.getData());
                if (event != null) {
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "onFailure t:" + t);
            }
        });
    }

    /*
     * 请求渔情配置
     */
    public static void requestFishingConfig(Object event) {
        // Unlike the spot sync, this call sends no request body.
        HttpUtil.getInstance().apiPublic().fishingConfig().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (body == null) {
                    Log.e(TAG, "onResponse responseBody == null");
                    return;
                }
                String jsonStr;
                try {
                    jsonStr = body.string();
                } catch (IOException e) {
                    Log.e(TAG, "onResponse e: " + e);
                    return;
                }
                Log.e(TAG, "onResponse jsonStr:" + jsonStr);
                FishingConfigResponse response1;
                try {
                    Gson gson = new Gson();
                    response1 = gson.fromJson(jsonStr, FishingConfigResponse.class);
                } catch (Exception e) {
                    Log.e(TAG, "onResponse Gson e: " + e);
                    return;
                }
                // A missing response or data list stops here, so the config cache is never written
                // with null.
                if (response1 == null || response1.getData() == null) {
                    Log.e(TAG, "onResponse data == null");
                    return;
                }
                List<FishingConfigData> list = response1.getData();
                for (FishingConfigData item : list) {
                    // Type 1 items go to dealNewYQSFConfigList and every other type, unknown ones
                    // included, to dealNewYQFWConfigList. Each item is handled before the whole
                    // list is cached.
                    if (item.getType() == 1) {
                        ComYqHelper.dealNewYQSFConfigList(item.getConfig());
                    } else {
                        ComYqHelper.dealNewYQFWConfigList(item.getConfig());
                    }
                }
                // 缓存数据
                MyPreferences.putFishingConfig(list);
                if (event != null) {
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "onFailure t:" + t);
            }
        });
    }
}
