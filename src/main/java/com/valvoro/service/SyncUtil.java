/*
 * Coordinates app-start and on-demand synchronisation with the backend through HttpUtil: server
 * config, the logged-in user's profile, offline region prices, offline region packages, push
 * tokens, system message counts, geo-IP and client resources. Most methods enqueue a Retrofit
 * request and write the result from its callback into SharedPreferenceUtil, AppCache,
 * MyPreferences or the database helpers. Offline package downloads run on their own threads and
 * use the blocking getOffLinePackages2. Their state lives in downloadMap (user downloads) and
 * updataMap (updates in progress), which several threads share and which listeners read after the
 * broadcasts sent here. A non-update download is cancelled by removing its hasc from downloadMap,
 * which getOffLinePackages2 checks between its stages.
 */
package com.valvoro.service;

import android.content.Intent;

import com.valvoro.abp.setting.model.MsgCount;
import com.valvoro.db.DBHelper.DBDownLoadRecordHelper;
import com.valvoro.db.DBHelper.DBOfflinePackageHelper;
import com.valvoro.db.DBHelper.DBRegionHelper;
import com.valvoro.db.DBHelper.DBRegionPriceDaoHelper;
import com.valvoro.db.publicDB.model.DownloadRecord;
import com.valvoro.db.publicDB.model.OfflinePackage;
import com.valvoro.db.publicDB.model.Region;
import com.valvoro.db.publicDB.model.RegionPrice;
import com.valvoro.module.GeoipModule;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.network.HttpUtil;
import com.valvoro.network.RegionPriceBean;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.ErrorUtil;
import com.valvoro.util.FileOperateUtil;
import com.valvoro.util.FileUtil;
import com.valvoro.util.Global;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.ResponseBody;

import org.apache.commons.collections.map.HashedMap;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Used as a single shared instance obtained through getInstance; its state is the two maps and the
 * two update counters below.
 */
public class SyncUtil {

    /**
     * Log tag passed to every Loger call in this class.
     */
    String tag = "SyncUtil";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SyncUtil instance;

    /**
     * Maps a hasc to the percent progress of a user-started download: 10 when queued, 20 to 90
     * through the stages, and -1 after a failure. The entry is removed at 100 or on cancel. The
     * key's presence is the "still wanted" flag that getOffLinePackages2 checks. The map is
     * synchronized because download threads write it while callers read it.
     */
    Map<String, Integer> downloadMap = Collections.synchronizedMap(new HashMap<String, Integer>());
    /**
     * Maps a hasc to 0 while an update of that package runs. Only the key's presence is used,
     * through isUpdate; the entry is removed by the success or fail callback.
     */
    Map<String, Integer> updataMap = Collections.synchronizedMap(new HashMap<String, Integer>());


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SyncUtil getInstance() {
        if (instance == null) {
            instance = new SyncUtil();
        }
        return instance;
    }

    /**
     * Starts three independent requests, and none of them waits for another's result. Each returns
     * as soon as its request is enqueued, or earlier when its own precondition fails (not logged
     * in, or no stored price time).
     */
    public void appStartSync() {
        getServerConfig();
        updateUserInfo();
        getSyncOffLinePackages();
    }

    /**
     * Returns the live map itself, so callers see progress as it changes. Removing a key here has
     * the same effect as a cancel.
     */
    public Map<String, Integer> getDownloadMap() {
        return downloadMap;
    }

    /**
     * Clearing downloadMap makes every running non-update download stop at its next containsKey
     * check. Update threads never check the map, so they run to the end.
     */
    public void clearDownloadMap() {
        downloadMap.clear();
        updataMap.clear();
    }

    /**
     * The removal is the whole cancel. getOffLinePackages2 returns at its next stage check without
     * calling its event, so listeners learn of it only through this "DOWNLOAD" broadcast. The
     * broadcast is sent even when the hasc was not in the map.
     */
    public void cancelDownloadMap(String hasc) {
        if (downloadMap.containsKey(hasc)) {
            downloadMap.remove(hasc);
        }
        Intent intent = new Intent("DOWNLOAD");
        Global.CONTEXT.sendBroadcast(intent);
    }

    /**
     * Records the progress, then notifies listeners with "DOWNLOAD". Progress 100 is put and at
     * once removed, so a finished download leaves no entry. Example: upDown("X", 30) leaves X→30,
     * and upDown("X", 100) leaves no X. Other values, including -1, stay in the map.
     */
    private void upDown(String hasc, int progress) {
        downloadMap.put(hasc, progress);

        if (100 == progress) {
            downloadMap.remove(hasc);

        }

        Intent intent = new Intent("DOWNLOAD");
        Global.CONTEXT.sendBroadcast(intent);
    }


    /**
     * Every shown call passes 0, so the value carries no progress.
     */
    private void addUpdateMap(String hasc, int progress) {
        updataMap.put(hasc, progress);
    }

    private void removeUpdateMap(String hasc) {
        if (updataMap.containsKey(hasc)) {
            updataMap.remove(hasc);
        }
    }

    /**
     * True from addUpdateMap until the package's success or fail callback removes the entry.
     */
    public boolean isUpdate(String hasc) {

        if (updataMap.containsKey(hasc)) {
            return true;
        }
        return false;
    }

    /**
     * Counters for one updateAllOfflinePackages run. They are instance fields so the anonymous
     * callbacks can increment them, and they are reset at the start of each run.
     */
    int success ;
    int fail ;

    /**
     * Runs on one new thread. getOffLinePackages2 blocks until its request is done, so packages
     * are fetched one after another and the counters are final when updateAll is called. success +
     * fail can be less than updateList.size(), because getOffLinePackages2 returns without a
     * callback on an unsuccessful response. Such hascs also stay in updataMap.
     */
    public void updateAllOfflinePackages(List<RegionPrice> updateList,UpdateAll updateAll) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                success = 0;
                fail = 0;
                for (int i = 0; i < updateList.size(); i++) {
                    // The hasc is marked before the request, so isUpdate(hasc) is already true
                    // while the request is pending.
                    addUpdateMap(updateList.get(i).getHasc(),0);
                    try {
                        // Pauses 50 ms before each package, so n packages add at least n × 50 ms;
                        // for example, 20 packages add one second. An interrupt is only printed,
                        // and the loop goes on.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The callbacks need an effectively final copy of i, because i keeps changing
                    // as the loop goes on.
                    final int finalI = i;
                    // isUpdate is true, so none of downloadMap's progress steps or cancel checks
                    // apply to these requests.
                    getOffLinePackages2(updateList.get(i).getHasc(), updateList.get(i), true, new OffLinePackagesEvent() {
                        @Override
                        public void successful() {
                            removeUpdateMap(updateList.get(finalI).getHasc());
                            success++;
                            Loger.i(tag,"----success:"+success);
                        }

                        @Override
                        public void fail(String message) {
                            fail++;
                            removeUpdateMap(updateList.get(finalI).getHasc());
                            Loger.i(tag,"----fail:"+fail);
                        }
                    });
                }
                // Sent once after the whole list, whether or not a listener was passed.
                Intent intent = new Intent("DOWNLOAD_UPDATA");
                Global.CONTEXT.sendBroadcast(intent);

                if (updateAll!=null){
                    // Called on the background thread, not the main thread.
                    // "DOWNLOAD_OFFLINE_DATA_FINISH" is broadcast only when a listener was given.
                    updateAll.updateAll(success,fail);
                    Intent intent1 = new Intent("DOWNLOAD_OFFLINE_DATA_FINISH");
                    Global.CONTEXT.sendBroadcast(intent1);
                }
            }
        }).start();
    }

    /**
     * Any progress below 100 counts, including -1. A failed download therefore still counts as
     * running, and a new getOffLinePackages call for that hasc returns at once until
     * cancelDownloadMap or clearDownloadMap removes the entry.
     */
    private boolean isDowning(String hasc) {
        Integer progress = downloadMap.get(hasc);
        return progress != null && progress < 100;
    }

    /**
     * Sets the map state on the caller's thread before the worker thread starts, so getDownloadMap
     * and isUpdate reflect it at once. event is called without a null check, so it must not be
     * null.
     */
    public void getOffLinePackages(final String hasc, final RegionPrice regionPrice, final boolean isUpdate, final OffLinePackagesEvent event) {

        // The update path does not check whether the same hasc is already being updated.
        if (isUpdate) {
            addUpdateMap(hasc,0);
        } else {
            if (isDowning(hasc)) {
                return;
            }
            // Progress 10 marks the download as queued. It also creates the entry that every
            // containsKey check in getOffLinePackages2 needs, so that the download can go on.
            upDown(hasc, 10);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getOffLinePackages2 blocks until the request finishes, so it runs on this new
                // thread. Both callbacks below run on this thread as well.
                getOffLinePackages2(hasc, regionPrice, isUpdate, new OffLinePackagesEvent() {
                    @Override
                    public void successful() {
                        // The caller's event runs first, and only then are the map state and the
                        // broadcasts updated.
                        event.successful();
                        if (isUpdate) {
                            removeUpdateMap(hasc);
                            Intent intent = new Intent("DOWNLOAD_UPDATA");
                            Global.CONTEXT.sendBroadcast(intent);
                        } else {
                            // Progress 100 removes the entry and sends "DOWNLOAD"; the finish
                            // broadcast follows.
                            upDown(hasc, 100);
                            Intent intent = new Intent("DOWNLOAD_OFFLINE_DATA_FINISH");
                            Global.CONTEXT.sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void fail(String message) {
                        event.fail(message);
                        if (isUpdate) {
                            removeUpdateMap(hasc);
                            Intent intent = new Intent("DOWNLOAD_UPDATA");
                            Global.CONTEXT.sendBroadcast(intent);
                        } else {
                        // The -1 entry stays in downloadMap, and upDown broadcasts "DOWNLOAD".
                        upDown(hasc, -1);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Blocking: call.execute() runs the request on the calling thread, so this must not run on the
     * main thread. regionPrice must not be null. The package is requested by hasc with the stored
     * md5. It is saved under the md5 as its name, unzipped to APP_FILES_PATH/<md5>.txt, parsed as
     * a JSON list of OfflinePackage and stored. For non-update downloads, progress goes 20, 30,
     * 40, 50, 60, 90. The method returns without calling event if the download was cancelled or the
     * response is unsuccessful.
     */
    public void getOffLinePackages2(final String hasc, RegionPrice regionPrice, final boolean isUpdate, final OffLinePackagesEvent event) {
        Loger.i(tag,"----离线包下载--regionPrice"+regionPrice.toString());
        Map<String, Object> map = new HashMap<>();
        map.put("md5", regionPrice.getMd5());
        Call<ResponseBody> call = HttpUtil.getInstance().apiSetting().offLinePackagesDown(hasc, map);
        try {
            // Runs the request synchronously on this thread. A network failure throws an
            // IOException, which is handled at the outer catch.
            Response<ResponseBody> r = call.execute();
            if (r.isSuccessful()) {
                // Any 2xx code other than 200, such as 204, is reported through fail.
                if (r.code() == 200) {

                    // A download that is not an update stops once it has been removed from downloadMap
                    if (!isUpdate){
                        if (!downloadMap.containsKey(hasc)) {
                            return;
                        }
                        upDown(hasc, 20);
                    }
                    // The raw body stream goes to saveFile, and the path it returns is what gets
                    // unzipped below.
                    InputStream is = r.body().byteStream();
                    Loger.i(tag,"----getClientResource--is"+is.toString());
                    String tempPath = FileOperateUtil.saveFile(is,regionPrice.getMd5());
                    if (!isUpdate){
                        if (!downloadMap.containsKey(hasc)) {
                            return;
                        }
                        upDown(hasc, 30);
                    }
                    // The unzipped content always goes to the same name for a given md5, so a
                    // repeated download of the same md5 writes over it.
                    File unZipFile = new File(Global.APP_FILES_PATH,regionPrice.getMd5()+".txt");
                    boolean isSuccess =  FileOperateUtil.unzip(new File(tempPath),unZipFile);
                    if (!isUpdate){
                        if (!downloadMap.containsKey(hasc)) {
                            return;
                        }
                        upDown(hasc, 40);
                    }
                    // A failed unzip is reported through fail.
                    if (isSuccess){
                        try {
                            String resultString =   FileOperateUtil.readFileSdcardFile(unZipFile.getAbsolutePath());
                            Loger.i(tag,"----离线包下载--resultString"+resultString);
                            if (!isUpdate){
                                if (!downloadMap.containsKey(hasc)) {
                                    return;
                                }
                                upDown(hasc, 50);
                            }
                            // A null or empty file content is reported through fail.
                            if (!StringUtils.isStringNull(resultString)){
                                Type type = new TypeToken<ArrayList<OfflinePackage>>() {
                                }.getType();
                                List<OfflinePackage> list = JsonParserHelper.getInstance().gsonList(resultString, type);
                                if (list != null && list.size() > 0) {
                                    Loger.i(tag,"----离线包下载--list"+list.size());

                                    // Reduces a dotted code to its first segment. For example,
                                    // "AB.CD" or "AB.CD.EF" becomes "AB". A code of two characters
                                    // or less, or a longer code with no dot, is kept as it is.
                                    String sourceHasc = regionPrice.getHasc();
                                    if (sourceHasc.length() > 2) {
                                        String[] hascs = sourceHasc.split("\\.");
                                        if (hascs.length > 1) {
                                            sourceHasc = hascs[0];
                                        }
                                    }

                                    if (!isUpdate){
                                        if (!downloadMap.containsKey(hasc)) {
                                            return;
                                        }
                                        upDown(hasc, 60);
                                    }

                                    // A hasc of at most two characters also gets a DownloadRecord
                                    // for each Region that DBRegionHelper.LoadProvince returns for
                                    // it.
                                    if (hasc.length() <= 2) {
                                        addAllRegionsDown(hasc, regionPrice, sourceHasc);
                                    }

                                    // The free flag comes from the RegionPrice stored for
                                    // sourceHasc, not from the regionPrice argument. The record is
                                    // stored under hasc and carries sourceHasc.
                                    RegionPrice upRegionPrice = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(sourceHasc);
                                    DownloadRecord downloadRecord = new DownloadRecord(hasc,
                                            System.currentTimeMillis(), FileUtil.whetherFree(upRegionPrice) ? 1 : 0, sourceHasc);
                                    DBDownLoadRecordHelper.getInstance().saveDownload(downloadRecord);

                                    // The package rows are saved after the download record.
                                    DBOfflinePackageHelper.getInstance().saveRegion(list);


                                    if (!isUpdate){
                                        if (!downloadMap.containsKey(hasc)) {
                                            return;
                                        }
                                        upDown(hasc, 90);
                                    }
                                    // The check just above has already returned if the entry was
                                    // gone, so this one only catches a cancel that arrives after
                                    // the 90% step. It then deletes by sourceHasc through del and
                                    // returns without calling event.
                                    if (!isUpdate && !downloadMap.containsKey(hasc)) {
                                        DBDownLoadRecordHelper.getInstance().del(sourceHasc);
                                        return;
                                    }

                                    // This is the only call to successful. For a
                                    // getOffLinePackages caller, the wrapper then sets progress
                                    // 100.
                                    if (event != null) {
                                        event.successful();
                                    }

                                } else {
                                    if (event != null) {
                                        event.fail("");
                                    }
                                }
                            }else{
                                if (event != null) {
                                    event.fail("");
                                }
                            }
                        } catch (IOException e) {
                            // A read error on the unzipped file is reported through fail.
                            e.printStackTrace();
                            if (event != null) {
                                event.fail("");
                            }
                        }
                    } else if (event != null) {
                        event.fail("");
                    }

                } else if (event != null) {
                    event.fail("");
                }
            }
        } catch (IOException e) {
            // Reached when execute or saving the stream throws an IOException; it is reported
            // through fail.
            e.printStackTrace();
            if (event != null) {
                event.fail("");
            }
        }
    }




    /**
     * Every record gets the same sourceHasc, and its free flag comes from the regionPrice passed
     * in. An empty region list saves nothing.
     */
    public void addAllRegionsDown(String hasc, RegionPrice regionPrice, String sourceHasc) {

        List<Region> list = DBRegionHelper.getInstance().LoadProvince(hasc);
        for (int i = 0; i < list.size(); i++) {
            DownloadRecord downloadRecord = new DownloadRecord(list.get(i).getHasc(),
                    System.currentTimeMillis(), FileUtil.whetherFree(regionPrice) ? 1 : 0, sourceHasc);
            DBDownLoadRecordHelper.getInstance().saveDownload(downloadRecord);
        }
    }


    /**
     * Both methods run on the download thread. Every fail call in this class passes an empty
     * message.
     */
    public interface OffLinePackagesEvent {

        void successful();

        void fail(String message);
    }

    public interface UpdateAll{
        /**
         * Receives the two counters of one updateAllOfflinePackages run.
         */
        public void updateAll(int success,int fall);
    }



    /**
     * Stores the server's config only when the root "code" is 0 and the raw text contains "data".
     * The data object goes to SharedPreferenceUtil and the full response to AppCache. Three
     * ad-related values are then copied into MyPreferences.
     */
    public void getServerConfig() {
        HttpUtil.getInstance().apiPublic().getServerConfig().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        return;
                    }
                    String rspStr = responseBody.string();
                    Loger.i(tag, "请求配置信息 getServerConfig:" + rspStr);
                    JSONObject jsonRoot = new JSONObject(rspStr);
                    // The contains check is on the raw text. If "data" is not an object key,
                    // getJSONObject throws a JSONException, which is caught below.
                    if (jsonRoot.getInt("code") == 0 && rspStr.contains("data")) {
                        JSONObject dataJSON = jsonRoot.getJSONObject("data");
                        if (!StringUtils.isStringNull(dataJSON.toString())) {
                            Loger.i(tag, "保存配置信息 getServerConfig:" + dataJSON.toString());
                            // Both stores are written before the sub-fields are read, so they keep
                            // the config even if a later field fails to parse.
                            SharedPreferenceUtil.getInstance().setServerConfig(dataJSON.toString());
                            AppCache.getInstance().updateServerConfig(rspStr);
                            {
                                // optJSONObject returns null when the key is missing, so this
                                // setting and the next one are optional. If the object exists but
                                // has no "value", getInt throws.
                                JSONObject jsonObject = dataJSON.optJSONObject("clickcount");
                                if (jsonObject != null) {
                                    int count = jsonObject.getInt("value");
                                    MyPreferences.setMaxSkipNum(count);
                                }
                            }
                            {
                                JSONObject jsonObject = dataJSON.optJSONObject("interstitialInterval");
                                if (jsonObject != null) {
                                    int count = jsonObject.getInt("value");
                                    MyPreferences.setAdInterstitialInterval(count);
                                }
                            }
                            {
                                // Unlike the two above, getJSONObject throws when "thirdAdOrder"
                                // is missing. The exception is caught below, and the settings
                                // already written stay in place.
                                JSONObject jsonObject = dataJSON.getJSONObject("thirdAdOrder");
                                if (jsonObject != null) {
                                    String value = jsonObject.getString("value");
                                    MyPreferences.setAdOrder(value);
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(tag, "请求配置信息 onFailure:");
                Loger.i(tag, "--getSystemMsg--fail:" + ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * Same as updateUserInfo(null): the profile is refreshed with no completion callback.
     */
    public void updateUserInfo() {
        updateUserInfo(null);
    }

    /**
     * Called only after a fetched profile has been saved.
     */
    public interface UpDateUserInfo {
        void upDateUserInfo();
    }

    /** The older name of updateUserInfo. */
    public void upDataUserInfo() {
        updateUserInfo(null);
    }

    public void upDataUserInfo(UpDateUserInfo upDateUserInfo) {
        updateUserInfo(upDateUserInfo);
    }

    /**
     * Does nothing unless the user is logged in and the user number is positive. The profile is
     * stored only on HTTP 200 with a parsed body whose code is 0. The callback runs only in that
     * case, so a caller waiting on it gets no signal on failure.
     */
    public void updateUserInfo(UpDateUserInfo upDateUserInfo) {

        if (!AppCache.getInstance().isLoginAccess()) {
            Loger.i(tag, "*更新用户信息 未登录:");
            return;
        }

        if (AppCache.getInstance().getUserno() <= 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The logged-in user's own number is sent as the target.
        map.put("targetUserNo", AppCache.getInstance().getUserno() );
        HttpUtil.getInstance().apiPublic().getUserInfo(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "*更新用户信息 response.code():" + response.code());
                if (response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    try {
                        String json = responseBody.string();
                        Loger.i(tag, "*更新用户信息 json:" + json);
                        MyInformation myInformation = JsonParserHelper.getInstance().gsonObj(json, MyInformation.class);
                        if (myInformation != null && myInformation.getCode() == 0) {
                            // The raw JSON is stored, not the parsed object, both in preferences
                            // and in AppCache.
                            SharedPreferenceUtil.setMyInformation(json);
                            AppCache.getInstance().updateUserInfo(json);
                            if (upDateUserInfo != null) {
                                upDateUserInfo.upDateUserInfo();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The response is only handed to ErrorUtil.getErrorStr.
                    ErrorUtil.getErrorStr(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(tag, "更新用户信息 onFailure:");
                Loger.i(tag, "--getSystemMsg--fail:" + ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * Sends the stored push token and its type, and returns if no token is stored. The endpoint is
     * the app-level one when not logged in and the user-level one when logged in. The result is
     * only logged.
     */
    public void savePushToken() {

        String pushToken = SharedPreferenceUtil.getInstance().getPushToken();
        if (StringUtils.isStringNull(pushToken)) {
            return;
        }
        Loger.i(tag, "pushToken：" + pushToken);
        int tokenType = SharedPreferenceUtil.getInstance().getPushType();
        Loger.i(tag, "tokenType：" + tokenType);
        Map<String, Object> map = new HashMap<>();
        map.put("tokenType", tokenType);
        map.put("appToken", pushToken);
        // Exactly one of the two branches below assigns call, so it is never null when enqueue
        // runs.
        Call<ResponseBody> call = null;
        if (!AppCache.getInstance().isLoginAccess()) {
            Loger.i(tag, "未登录更新推送token");
            call = HttpUtil.getInstance().apiPublic().saveAppPushToken(map);
        } else {
            Loger.i(tag, "已经登录更新推送token");
            call = HttpUtil.getInstance().apiPublic().saveUserPushToken(map);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "更新推送token:" + response.code());
                if (response.code() != 200) {
                    ErrorUtil.getErrorStr(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(tag, "更新推送token:失败");
                Loger.i(tag, "--getSystemMsg--fail:" + ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Asks only for prices changed since the newest time already stored. A time of zero or less,
     * as with an empty table, skips the request.
     */
    public void getSyncOffLinePackages() {

        Map<String, Object> map = new HashMap<>();
        long time = DBRegionPriceDaoHelper.getInstance().queryMaxTime();
        Loger.i(tag, "--0--同步离线价格time:" + time);
        if (time <= 0) {
            return;
        }
        map.put("lastSyncTime", time);
        HttpUtil.getInstance().apiSetting().offLinePackages(map).enqueue(new Callback<RegionPriceBean>() {
            @Override
            public void onResponse(Call<RegionPriceBean> call, Response<RegionPriceBean> response) {
                Loger.i(tag, "----同步离线价格.code():" + response.code());
                if (response.code() == 200) {
                    RegionPriceBean bean = response.body();
                    if (bean != null ) {
                        Loger.i(tag, "--同步离线价格--bean.getData()!=null:");
                        // A null or empty data list saves nothing.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            DBRegionPriceDaoHelper.getInstance().saveRegion(bean.getData());
                            Loger.i(tag, "--同步离线价格--bean.getData()size:" + bean.getData().size());
                        }
                    } else {
                        Loger.i(tag, "--同步离线价格--bean.getData()==null:");
                    }
                } else {
                    Loger.i(tag, "--同步离线价格--fail:");
                }
            }

            @Override
            public void onFailure(Call<RegionPriceBean> call, Throwable t) {
                Loger.i(tag, "--同步离线价格--fail:" + ErrorUtil.getErrorStr(t));
            }
        });
    }


    public interface SystemMsgRet {
        void retMsgCount(int count);
    }

    /**
     * Fetches the unread system message count. It needs a stored push token, and it adds the user
     * number when logged in. The count is saved to preferences, then given to the callback, or
     * broadcast as "UPDATE_NEW_MSG" when there is no callback.
     */
    public void getSystemMsg(final SystemMsgRet systemMsgRet) {
        Loger.i(tag, "----action systemMsg");
        String pushToken = SharedPreferenceUtil.getInstance().getPushToken();
        // HashedMap from Apache commons-collections, used here only as a plain Map.
        Map<String, Object> map = new HashedMap();
        String pushToken1 = SharedPreferenceUtil.getInstance().getPushToken();
        if (StringUtils.isStringNull(pushToken) ) {
            Loger.i(tag, "----token is null");
            return;
        }
        map.put("appToken", pushToken1);

        if (AppCache.getInstance().isLoginAccess()) {
            map.put("targetUserNo", SharedPreferenceUtil.getInstance().getUserNo());
        }

        HttpUtil.getInstance().apiSetting().sysMsgCounts(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "----systemMsg.code():" + response.code());
                if (response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    try {
                        String json = responseBody.string();
                        Loger.i(tag, "-----systemMsg:" + json);
                        if (!StringUtils.isStringNull(json)) {
                            MsgCount model = JsonParserHelper.getInstance().gsonObj(json, MsgCount.class);
                            Loger.i(tag, "----model.getData():" + model.getData());
                            // The count is saved before anyone is notified, so listeners that read
                            // preferences see the new value.
                            SharedPreferenceUtil.getInstance().setMsgNumber(model.getData());
                            // The callback takes priority. The broadcast is sent only when no
                            // callback is given and Global.CONTEXT is set.
                            if (systemMsgRet != null) {
                                systemMsgRet.retMsgCount(model.getData());
                            } else if (Global.CONTEXT != null) {
                                Intent intent = new Intent("UPDATE_NEW_MSG");
                                Global.CONTEXT.sendBroadcast(intent);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(tag, "--getSystemMsg--fail:" + ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Asks the geo-IP service for the device's country.
     */
    public void getGeoip() {
        HttpUtil.getInstance().apiHasc().getGeoip().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "----getGeoip.code():" + response.code());
                if (response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    try {
                        String json = responseBody.string();
                        Loger.i(tag, "-----getGeoip:" + json);
                        if (!StringUtils.isStringNull(json)) {
                            GeoipModule model = JsonParserHelper.getInstance().gsonObj(json, GeoipModule.class);
                            if (model != null && model.getCode() == 0 && !StringUtils.isStringNull(model.getCountry())) {
                                // The flag becomes true only for an exact "CN" match; for example,
                                // "US" sets false. A failed request, a non-zero code or an empty
                                // country leaves the previous value.
                                AppCache.getInstance().setLocCn(model.getCountry().equals("CN"));
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(tag, "--getGeoip--fail:" + ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * Requests the client resource with md5 "0" and lang "zh_Hans". It gunzips the body in memory
     * and only logs the result.
     */
    public void getClientResource() {
        Map<String, Object> map = new HashedMap();
        map.put("md5", "0");
        map.put("lang", "zh_Hans");
        HttpUtil.getInstance().apiRes().getClientResource(map).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "----getClientResource" + response.code());
                if (response.code() == 200) {
                    InputStream inputStream = response.body().byteStream();
                    GZIPInputStream zipIn = null;
                    try {
                        // The body must be gzip data; otherwise the constructor or read throws an
                        // IOException, which is printed below.
                        zipIn = new GZIPInputStream(inputStream);
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int offset = -1;
                        // read returns the number of bytes filled, or -1 at end of stream. Only
                        // that many bytes are copied, so a short last chunk is not padded.
                        while ((offset = zipIn.read(buffer)) != -1) {
                            out.write(buffer, 0, offset);
                        }
                        zipIn.close();
                        out.close();

                        // The bytes are decoded as UTF-8 only after the whole stream is read, so
                        // multi-byte characters split across buffer chunks stay intact.
                        String resultString = new String(out.toByteArray(), "utf-8");

                        Loger.i(tag, "----getClientResource--resultString" + resultString);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Closes the stream when an exception left it open. On the normal path it
                        // was already closed above.
                        if (zipIn != null) {
                            try {
                                zipIn.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only logs, and nothing is stored or retried.
                Loger.i(tag, "----getClientResource:onFailure");
            }
        });
    }
}
