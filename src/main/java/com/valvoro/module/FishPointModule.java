/*
 * Keeps the user's fishing spots in the local database in step with the server and wraps the
 * public spot APIs. A sync reads the last sync time from MyPreferences, uploads the local rows
 * querySyncList returns for it, then merges the spots in the reply by geohash and current userno.
 * Matched spots the server marks status 2 are deleted, and the request time is stored as the next
 * sync point. nearbySpots parses its reply on a worker thread and returns the list through
 * Global.runOnUiThread; addEditPublicSpots, collectSpots and sortList are standalone helpers on
 * one lazily made instance.
 */
package com.valvoro.module;

import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.network.HttpUtil;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.Global;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.map.LocationUtils;
import com.google.gson.reflect.TypeToken;
import com.fenvirio.com.ComCollectRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FishPointModule {

    private String tag = "FishPointModule";

    private FishPointModule() {
    }

    private static FishPointModule instance;

    public static FishPointModule getInstance() {
        if (instance == null) {
            instance = new FishPointModule();
        }
        return instance;
    }

    /**
     * Sorts list in place by distance from (myLat, myLon), nearest first, with null entries ahead
     * of all spots; spots 3 km and 1 km away end up ordered 1 km, 3 km.
     */
    public void sortList(final double myLat, final double myLon, List<FishPointBean> list) {
        Loger.i(tag, "sortList");
        Collections.sort(list, new Comparator<FishPointBean>() {
            @Override
            public int compare(FishPointBean p1, FishPointBean p2) {
                if (p1 == null && p2 == null) {
                    return 0;
                } else if (p1 == null) {
                    return -1;
                } else if (p2 == null) {
                    return 1;
                }

                // Both distances are recomputed on every comparison, so a sort of n spots makes on
                // the order of n log n GetDistance calls.
                double p1Distance = LocationUtils.GetDistance(myLat, myLon, p1.getLat(), p1.getLng());
                double p2Distance = LocationUtils.GetDistance(myLat, myLon, p2.getLat(), p2.getLng());
                if (p1Distance > p2Distance) {
                    return 1;
                } else if (p1Distance == p2Distance) {
                    return 0;
                } else if (p1Distance < p2Distance) {
                    return -1;
                } else {
                    // Reached only when a distance is NaN, since then every comparison above is
                    // false, so such a pair counts as equal.
                    return 0;
                }
            }
        });
    }


    /**
     * Posts the geohash and drops the outcome: both callbacks are empty, so callers get no result
     * or error.
     */
    public void collectSpots(String geohash) {
        Map<String, Object> map = new HashMap<>();
        map.put("geohash", geohash);

        HttpUtil.getInstance().apiPublic().collectSpots(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    /**
     * The onSuccess flag is true only when the reply held at least one spot; onFail covers
     * network, empty body, JSON and non-zero code cases.
     */
    public interface OnSyncFinishListener {
        void onSuccess(boolean hasData);

        void onFail();
    }

    /**
     * The screens' entry to the sync. fromStart (after a login) syncs from time 0, so every local
     * spot goes up and every spot of the account comes down.
     */
    public static void syncFishPoint(OnSyncFinishListener onSyncFinishListener, boolean fromStart) {
        if (fromStart) {
            MyPreferences.setFishPointLastSyncTime(0L);
        }
        getInstance().syncFishPoint(onSyncFinishListener);
    }

    /**
     * 同步数据库中的数据到服务器。
     * 本地所有修改到这里合并。
     *
     * 如果是想要删除的点,但是未同步到服务器,无需同步数据到服务器.
     * 其他情况都需要同步数据
     */
    public synchronized void syncFishPoint(final OnSyncFinishListener onSyncFinishListener) {

        // The lock covers only reading the stamp, building the body and enqueuing; the reply is
        // merged later in the Retrofit callback, outside it.
        Loger.i(tag, "syncFishPoint");

        // A logged-out call returns without telling the listener either way.
        if (!AppCache.getInstance().isLogin()) {
            Loger.i(tag, "syncFishPoint unlogin, so return");
            return;
        }

        // Read before the body is built, so the upload and the request carry the same stamp; a
        // fromStart call has already set it to 0.
        final Long lastSyncTime = MyPreferences.getFishPointLastSyncTime();
        Loger.i(tag, "getRequestBody  lastSyncTime:" + lastSyncTime);
        RequestBody body = getRequestBody(lastSyncTime);
        // Taken just after the upload list is read and saved as the next lastSyncTime only on
        // success, so a failed sync repeats from the old stamp.
        final long currentTimeMillis = System.currentTimeMillis();

        HttpUtil.getInstance().apiPublic().syncFishPoint(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody data = response.body();
                    if (data == null) {
                        if (onSyncFinishListener != null) {
                            onSyncFinishListener.onFail();
                        }
                        return;
                    }

                    String spots = data.string();
                    Loger.i(tag, spots);
                    JSONObject jsonObject = new JSONObject(spots);
                    int code = jsonObject.getInt("code");
                    // Any non-zero code leaves the database and the sync stamp untouched and
                    // reports onFail.
                    if (code == 0) {

                        // Runs on every code-0 reply, before any server spots are merged and
                        // whether or not any follow.
                        DBFishPointHelper.getInstance().setNullUsernoData();
                        // Local rows are matched on geohash together with this userno, so the same
                        // place under another account is a separate row.
                        final long userno = AppCache.getInstance().getUserno();

                        if (jsonObject.has("data")) {
                            JSONArray dataArray = jsonObject.getJSONArray("data");

                            List<FishPointBean> serverList = JsonParserHelper.getInstance().gsonList(dataArray.toString(), new TypeToken<ArrayList<FishPointBean>>() {
                            }.getType());

                            boolean hasData = false;

                            if (serverList != null && serverList.size() > 0) {
                                hasData = true;
                                long currentData = currentTimeMillis;
                                for (int i=0; i<serverList.size(); i++) {
                                    FishPointBean serverBean = serverList.get(i);
                                    Loger.i(tag, "serverBean : " + serverBean.toString());
                                    //服务器时间.
                                    final long updateTime = serverBean.getUpdateTime();
                                    currentData = Math.max(currentData, updateTime);

                                    final Long spotid = serverBean.getSpotid();
                                    final Integer statusServer = serverBean.getStatus();

                                    final String geohash = serverBean.getGeohash();
                                    // The decoded pair gives latitude at index 0 and longitude at
                                    // index 1; both replace the local coordinates below.
                                    final double[] decode = Geohash.decode(geohash);

                                    boolean isInsert = false;
                                    //查找本地数据.
                                    FishPointBean localItem = DBFishPointHelper.getInstance().findByGeohashAndUserno(geohash, userno);

                                    // 插入之前,判断是否是新增还是更新;
                                    if (localItem == null) {
                                        // A spot with no local match becomes a new row placed
                                        // after all others; with a highest position of 7, it gets
                                        // 8.
                                        localItem = new FishPointBean();
                                        localItem.setHasWeather(0);
                                        localItem.setPosition(DBFishPointHelper.getInstance().getMaxPosition() + 1);//位置设置成最大
                                        isInsert = true;
                                    } else {
                                        // A matched spot that the server marks 2 is deleted
                                        // locally, and none of its other fields are copied.
                                        if (statusServer == 2) {
                                            localItem.setStatus(statusServer);
                                            DBFishPointHelper.getInstance().delete(localItem);
                                            continue;
                                        }
                                    }
                                    // Each server field below overwrites the local copy, including
                                    // userno, which comes from the server bean.
                                    localItem.setSpotid(spotid);
                                    localItem.setGeohash(geohash);
                                    localItem.setLat(decode[0]);
                                    localItem.setLng(decode[1]);
                                    localItem.setUpdateTime(updateTime);//最后更新时间 ：服务器时间
                                    localItem.setHasc(serverBean.getHasc());
                                    localItem.setName(serverBean.getName());
                                    localItem.setStatus(statusServer);
                                    localItem.setUserno(serverBean.getUserno());

                                    // isLocal is 0 for rows first made by this sync and 1 for rows
                                    // that already existed.
                                    localItem.setIsLocal(isInsert ? 0 : 1);
                                    localItem.setType(serverBean.getType());

                                    final List<String> elevation = serverBean.getElevation();
                                    // Elevation is copied only when the server sends exactly two
                                    // values, read as [min, max]; otherwise an existing row keeps
                                    // its old bounds.
                                    if (elevation != null && elevation.size() == 2) {
                                        localItem.setElevationMin(StringUtils.toInt(elevation.get(0)));
                                        localItem.setElevationMax(StringUtils.toInt(elevation.get(1)));
                                    }

                                    localItem.setWaterQuality(serverBean.getWaterQuality());
                                    localItem.setGeology(serverBean.getGeology());
                                    localItem.setIsPublic(serverBean.getIsPublic());
                                    localItem.setRemark(serverBean.getRemark());

                                    if (isInsert) {//不存在
                                        Loger.i(tag, "insert fishPointBean : " + localItem.getName());
                                        DBFishPointHelper.getInstance().insert(localItem);
                                    } else {//存在
                                        Loger.i(tag, "update fishPointBean : " + localItem.getName());
                                        DBFishPointHelper.getInstance().update(localItem);
                                    }
                                }
                            }
                            //记录最后一次同步时间
                            MyPreferences.setFishPointLastSyncTime(currentTimeMillis);
                            // The newer screens keep their own copy of the user's places (the
                            // widget settings offer it); it is fetched whole once this sync is in.
                            ComCollectRequest.syncFishPoint(null);
                            Loger.i(tag, "setFishPointLastSyncTime:" + currentTimeMillis);
                            // hasData stays false when data is an empty array, yet the stamp above
                            // was still advanced.
                            if (onSyncFinishListener != null) {
                                onSyncFinishListener.onSuccess(hasData);
                            }
                            //不包含data,说明数据未有更新
                        } else {
                            // With no data key the sync counts as a success with no changes, and
                            // the stamp is not moved, so the next sync sends the same
                            // lastSyncTime.
                            if (onSyncFinishListener != null) {
                                onSyncFinishListener.onSuccess(false);
                            }
                        }
                        //失败
                    } else {
                        if (onSyncFinishListener != null) {
                            onSyncFinishListener.onFail();
                        }
                    }

                } catch (IOException e) {
                    // Read and parse failures end like a non-zero code: nothing is stamped and
                    // onFail is called.
                    e.printStackTrace();
                    if (onSyncFinishListener != null) {
                        onSyncFinishListener.onFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (onSyncFinishListener != null) {
                        onSyncFinishListener.onFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (onSyncFinishListener != null) {
                    onSyncFinishListener.onFail();
                }
            }
        });
    }

    /**
     * 同步数据时的 RequestBody
     * <p>
     * status : 1 更新 2 删除 0 正常（未修改）
     * <p>
     * 目前只考虑 :
     * 1. 新增的钓点 ; 2.更新服务器上单独钓点信息; 3.所有钓点为 正常状态 0; 4.删除服务器上的钓点
     *
     * @param lastSyncTime
     * @return RequestBody
     */
    private RequestBody getRequestBody(Long lastSyncTime) {

        // The body is {lastSyncTime, spots:[...]}; each spot carries name, geohash, remark and
        // isPublic, plus optional fields only when they are set.
        JSONObject obj = new JSONObject();
        try {
            obj.put("lastSyncTime", lastSyncTime);

            // querySyncList picks the rows to upload for this stamp; a stamp of 0 is what a
            // fromStart sync passes.
            List<FishPointBean> listSync = DBFishPointHelper.getInstance().querySyncList(lastSyncTime);

            JSONArray spots = new JSONArray();
            for (FishPointBean fishPointBean : listSync) {

                final long spotid = fishPointBean.getSpotid();
                final Integer status = fishPointBean.getStatus();

                if (spotid == 0 && status != null && status == 2) {//新增数据 : 又添加了, 却又想删掉.
                    // The row is deleted while the body is built, so it is gone even if the
                    // request later fails.
                    DBFishPointHelper.getInstance().delete(fishPointBean);
                    continue;
                }
                // status 有可能为null
                JSONObject spot = new JSONObject();
                // Rows with no server id are sent without spotid or status; only rows the server
                // already knows carry them.
                if (spotid != 0) {
                    spot.put("spotid", spotid);
                    spot.put("status", status);
                }
                spot.put("name", fishPointBean.getName());
                spot.put("geohash", fishPointBean.getGeohash());
                spot.put("remark", fishPointBean.getRemark());
                final Integer type = fishPointBean.getType();
                if (type != null) {
                    spot.put("type", type);
                }
                final Integer elevationMin = fishPointBean.getElevationMin();
                final Integer elevationMax = fishPointBean.getElevationMax();
                // Elevation goes as a two-item array [min, max], and only when both bounds are
                // set.
                if (elevationMin != null && elevationMax != null) {
                    JSONArray edges = new JSONArray();
                    edges.put(elevationMin);
                    edges.put(elevationMax);
                    spot.put("elevation", edges);
                }

                //水质
                final String waterQuality = fishPointBean.getWaterQuality();
                if (!StringUtils.isStringNull(waterQuality)) {
                    spot.put("waterQuality", waterQuality);
                }
                //底质
                final String geology = fishPointBean.getGeology();
                if (!StringUtils.isStringNull(geology)) {
                    spot.put("geology", geology);
                }

                // isPublic is written for every spot, unlike the optional fields above.
                spot.put("isPublic", fishPointBean.getIsPublic());

                spots.put(spot);
            }

            obj.put("spots", spots);

        } catch (JSONException e) {
            // On a JSONException the body is still built from whatever obj holds by then.
            e.printStackTrace();
        }
        String jsonString = obj.toString();
        Loger.i(tag, "sync request json : " + jsonString);

        // The JSON text is sent with the application/json media type.
        return RequestBody.create(MediaType.parse("application/json"), jsonString);
    }

    //附近钓点
    public interface NearbySpotsCallback {
        /**
         * Receives whatever Gson made of the reply's data array.
         */
        void onSuccess(List<FishPointBean> fishPointBeans);

        void onFail();
    }


    /**
     * callback must not be null; no path checks it.
     */
    public void nearbySpots(final NearbySpotsCallback callback) {
        HttpUtil.getInstance().apiFishPoint().nearbySpots().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                // Reading and parsing move to a new thread for each reply, and results hop back
                // through success or fail below.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // body() is null for any non-2xx reply, so this also covers server
                            // errors.
                            if (response.code() != 200 || response.body() == null) {
                                Loger.i(tag, "response.code() != 200");
                                fail();

                                return;
                            }

                            String result = response.body().string();
                            Loger.i(tag, result);

                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");

                            if (code == 0) {
                                // A code-0 reply without a data array throws here and is reported
                                // through fail.
                                JSONArray data = jsonObject.getJSONArray("data");
                                List<FishPointBean> fishPointBeans = JsonParserHelper.getInstance().gsonList(data.toString(), new TypeToken<ArrayList<FishPointBean>>() {
                                }.getType());
                                success(fishPointBeans);

                            } else {
                                Loger.i(tag, "code : " + code);
                                fail();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            fail();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            fail();
                        }
                    }
                }).start();
            }

            // Private to this anonymous callback, so only this request's results pass through it.
            private void success(final List<FishPointBean> fishPointBeans) {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(fishPointBeans);
                    }
                });
            }

            private void fail() {
                Global.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail();
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Unlike the parsed paths, this calls onFail directly on Retrofit's callback
                // thread, without the Global hop.
                t.printStackTrace();
                callback.onFail();
            }
        });
    }


    public interface AddEditPublicSpotsCallback {
        void onSuccess();
        void onFail();
    }

    /**
     * Sends map unchanged; success needs HTTP 200, a body and code 0, and callback must not be
     * null.
     */
    public void addEditPublicSpots(Map<String, Object> map, final AddEditPublicSpotsCallback callback) {
        HttpUtil.getInstance().apiFishPoint().addEditPublicSpots(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() != 200 || response.body() == null) {
                        Loger.i(tag, "response.code() != 200");
                        callback.onFail();

                        return;
                    }

                    String result = response.body().string();
                    Loger.i(tag, result);

                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");

                    if (code == 0) {
                        callback.onSuccess();
                    } else {
                        Loger.i(tag, "code : " + code);
                        callback.onFail();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onFail();
                } catch (JSONException e) {
                    e.printStackTrace();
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
