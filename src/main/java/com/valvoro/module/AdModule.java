/*
 * Fetches ad lists for a screen position from the ad API, keeps the results where screens can read
 * them, and reports ad clicks. getAdData builds request parameters from the position name and
 * enqueues the call. On a code-0 reply with a non-empty data array, it stores the raw JSON in
 * preferences for start_page or keeps the parsed list in memory for home_page, then tells the
 * listener the position succeeded. clickAd posts a click record and reports plain success or
 * failure. One lazily made instance holds the in-memory ad state for all callers.
 */
package com.valvoro.module;

import com.valvoro.module.bean.AdBean;
import com.valvoro.network.HttpUtil;
import com.valvoro.network.api.ParamAdApi;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Loger;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdModule {

    private String tag = "AdModule";

    //广告位置
    public enum AdType {
        /**
         * Each constant's name() is the position string getAdData sends, so renaming a constant
         * changes the request.
         */
        home_page,//首页广告
        start_page,//闪屏
        list_top,//列表上方单个图片
        list_bottom,//列表下方
        list_brand,//底部图片角标
        weather//天气页广告
    }

    /**
     * Told once per getAdData call, with the position that was asked for; an empty data array
     * still counts as success.
     */
    public interface AdEventListener {
        /**
         * 请求广告成功
         */
        void onAdSuccess(AdType positionType);

        /**
         * 请求广告失败
         */
        void onAdFailed(AdType positionType);
    }

    /**
     * Used by clickAd, where it may be null, in which case the outcome is simply dropped.
     */
    public interface ClickAdCallback {
        /**
         * 计数成功
         */
        void onSuccess();

        /**
         * 计数失败
         */
        void onFail();
    }

    private AdModule() {
    }

    private static AdModule instance;

    /**
     * Creates the instance on first call; the ad fields below live as long as it does.
     */
    public static AdModule getInstance() {
        if (instance == null) {
            instance = new AdModule();
        }
        return instance;
    }

    /**
     * getAdData never writes this field: start-page ads are stored as raw JSON through
     * MyPreferences instead, so this holds only what setStartPageAd put in.
     */
    private AdBean startPageAd;//闪屏
    /**
     * Replaced by getAdData on each non-empty home_page reply and null until then; an empty reply
     * leaves the previous list in place.
     */
    private List<AdBean> homePageAd;//首页广告

    public AdBean getStartPageAd() {
        return startPageAd;
    }

    public void setStartPageAd(AdBean startPageAd) {
        this.startPageAd = startPageAd;
    }

    public List<AdBean> getHomePageAd() {
        return homePageAd;
    }

    public void setHomePageAd(List<AdBean> homePageAd) {
        this.homePageAd = homePageAd;
    }


    /**
     * Both listener calls happen later in Retrofit callbacks, so this returns before the ad is
     * known; mAdListener must not be null, as no path checks it.
     */
    public void getAdData(final AdType type, final AdEventListener mAdListener) {

        Map<String, String> map = ParamAdApi.getInstance().getAdData(type.name());

        HttpUtil.getInstance().apiAd().getAdData(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    ResponseBody result = response.body();

                    // Retrofit leaves body() null for non-2xx replies, so server errors end here
                    // as a failure.
                    if (result == null) {
                        Loger.i(tag, "responseBody == null");
                        mAdListener.onAdFailed(type);
                        return;
                    }

                    // string() reads and closes the body, so it can be read only once; the same
                    // text is logged and parsed.
                    String strResult = result.string();
                    Loger.i(tag, strResult);
                    JSONObject jsonObject = new JSONObject(strResult);

                    // getInt throws JSONException when "code" is missing or not numeric; that
                    // lands in the catch below, which reports failure.
                    int code = jsonObject.getInt("code");
                    // success
                    if (response.code() == 200 && code == 0) {

                        // get success
                        if (strResult.contains("data")) {
                            // The contains test above looks at the raw text, so "data" anywhere
                            // gets here; if no data key holds an array, getJSONArray throws and
                            // the catch reports failure.
                            JSONArray adArray = jsonObject.getJSONArray("data");
                            // An empty array is reported as success with nothing stored, so
                            // earlier ads for this position are kept.
                            if (adArray == null || adArray.length() <= 0) {
                                mAdListener.onAdSuccess(type);

                                return;
                            }

                            // The array is re-serialised once and used both for Gson parsing and,
                            // for start_page, as the stored form.
                            String adOfSmallWeather = adArray.toString();
                            List<AdBean> adBeans = JsonParserHelper.getInstance().gsonList(adOfSmallWeather, new TypeToken<ArrayList<AdBean>>() {
                            }.getType());

                            // Only start_page and home_page keep anything; other positions are
                            // parsed and dropped, yet still reported as success.
                            switch (type) {
                                case start_page:
                                    MyPreferences.setStartPageAd(adOfSmallWeather);
                                    break;
                                case home_page:
                                    setHomePageAd(adBeans);
                                    break;
                                default:
                                    break;
                            }

                            mAdListener.onAdSuccess(type);
                            return;
                        }

                    }
                    // get failed
                    mAdListener.onAdFailed(type);

                } catch (IOException e) {
                    e.printStackTrace();
                    mAdListener.onAdFailed(type);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdListener.onAdFailed(type);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure or an error building the call is reported the same way as a bad
                // reply.
                mAdListener.onAdFailed(type);
            }
        });
    }

    /**
     * Saves the raw data through SharedPreferenceUtil under the given position, then reports
     * success when a listener is given.
     */
    private void handleWeatherAd(AdType adType, String data, AdEventListener mAdListener) {

        SharedPreferenceUtil.getInstance().setAd(data, adType);

        if (mAdListener != null) {
            mAdListener.onAdSuccess(adType);
        }
    }

    public void handleStartPageAd(List<AdBean> adBeen) {
    }


    /**
     * 广告点击区域统计
     *
     * @param map
     * @param callback
     */
    public void clickAd(Map<String, Object> map, ClickAdCallback callback) {

        // The map is sent as is; success needs HTTP 200 and code 0 in the JSON, and any other
        // outcome, including unreadable JSON or a missing code, goes to onFail.
        HttpUtil.getInstance().apiAd().clickAd(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    // body() is null for non-2xx replies, so this test covers both cases before
                    // string() is read.
                    if (response.code() != 200 || response.body() == null) {
                        Loger.i(tag, "response.code() != 200");
                        if (callback != null)
                            callback.onFail();

                        return;
                    }

                    String result = response.body().string();
                    Loger.i(tag, result);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        if (callback != null)
                            callback.onSuccess();

                    } else {
                        Loger.i(tag, "code : " + code);
                        if (callback != null)
                            callback.onFail();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.onFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (callback != null)
                    callback.onFail();
            }
        });
    }
}
