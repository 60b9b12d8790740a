/*
 * Requests weather for the user's current location and for stored points, then hands the parsed
 * reply to DBWeatherHelper for storage. getMap builds the request parameters from preferences and
 * the point table. It splits geohashes into those that already have weather and those that do not.
 * getWeather sends the request, checks the body code, and rebuilds the table-shaped reply into one
 * map per row keyed by the "header" names. findSuitableWeatherBean reads stored weather back for
 * one geohash and picks the row nearest the present time. getWeatherBg picks a background drawable
 * from sun times and weather values. The singleton keeps no state besides the log tag.
 */
package com.valvoro.module;

import android.text.TextUtils;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.util.TideWeatherUtil;
import com.valvoro.db.DBHelper.DBWeatherHelper;
import com.valvoro.db.DBUtil;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.db.dao.FishPointBeanDao;
import com.valvoro.db.db.model.WeatherBean;
import com.valvoro.db.db.dao.WeatherBeanDao;
import com.valvoro.module.bean.WeatherListBean;
import com.valvoro.network.HttpUtil;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.util.Loger;
import com.valvoro.util.Logger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.algorithm.Geohash;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherModule {
    private static WeatherModule instance;
    private String tag = "WeatherModule";

    private WeatherModule() {
    }

    public static WeatherModule getInstance() {
        if (instance == null) {
            instance = new WeatherModule();

        }
        return instance;
    }

    public void getWeather(OnGetWeatherListener onGetWeatherListener) {
        Map<String, String> map = getMap();
        Call<ResponseBody> call = HttpUtil.getInstance().apiWeather().getWeather(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        onGetWeatherListener.onFail();
                    } else {
                        String jsonStr = responseBody.string();
                        Logger.e(tag, jsonStr);
                        JSONObject rootJsonObj = new JSONObject(jsonStr);
                        int code = rootJsonObj.getInt("code");
                        // Only the body's code is checked here; the HTTP status is not compared.
                        if (code == 0) {
                            if (jsonStr.contains("data")) {
                                WeatherListBean weatherListBean;
                                weatherListBean = new WeatherListBean();
                                List<Map<String, String>> weatherList = new ArrayList<Map<String, String>>();
                                // "update", "header" and "data" are all required once "data" text
                                // is present; a missing key throws JSONException and ends in
                                // onFail.
                                long update = rootJsonObj.getLong("update");
                                JSONArray headerJsonArr = rootJsonObj.getJSONArray("header");
                                JSONArray dataJsonArr = rootJsonObj.getJSONArray("data");
                                // Each data row is an array aligned with header by position. For
                                // example, header ["ts","mm"] and row ["a","b"] give {ts=a, mm=b}.
                                // A row shorter than header throws, extra row cells are ignored,
                                // and a repeated header name keeps the later cell.
                                for (int i = 0; i < dataJsonArr.length(); i++) {
                                    Map<String, String> dataMap = new HashMap<String, String>();
                                    JSONArray dataObj = dataJsonArr.getJSONArray(i);
                                    for (int j = 0; j < headerJsonArr.length(); j++) {
                                        String header = headerJsonArr.getString(j);
                                        String data = dataObj.getString(j);
                                        dataMap.put(header, data);
                                    }
                                    weatherList.add(dataMap);
                                }
                                weatherListBean.setUpdate(update);
                                weatherListBean.setWeatherList(weatherList);
                                // The listener is handed over with the parsed data, so any success
                                // report comes from the database helper rather than from this
                                // method.
                                DBWeatherHelper.getInstance().writeWeatherToDb(onGetWeatherListener, weatherListBean);
                            } else {
                                // A reply with code 0 but no "data" text is treated as success
                                // with nothing to store.
                                onGetWeatherListener.onSuccess(null);
                            }
                        } else {
                            onGetWeatherListener.onFail();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    onGetWeatherListener.onFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    onGetWeatherListener.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onGetWeatherListener.onFail();
            }
        });
    }


    /**
     * Returns null when there is no current location and no stored point, so callers must allow a
     * null map.
     */
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        FishPointBeanDao fishPointBeanDao = DBUtil.getDaoSession().getFishPointBeanDao();
        StringBuilder geohashsBuilder = new StringBuilder();
        StringBuilder emptyGeohashsBuilder = new StringBuilder();

        //当前位置
        String myLocation = TidePreferences.getMyLocation();
        Logger.e(tag, "map  myLocation:" + myLocation);
        if (myLocation != null) {
            // Geohashes with stored weather go into geohashs and the rest into emptyGeohashs, so
            // the server receives both groups separately.
            if (DBWeatherHelper.getInstance().hasMyWeather(myLocation)) {
                geohashsBuilder.append(myLocation + ",");
            } else {
                emptyGeohashsBuilder.append(myLocation + ",");
            }
        }
        // Points with status 2 are left out, and the rest keep their position order in the joined
        // strings.
        List<FishPointBean> fishPointBeanList = fishPointBeanDao.queryBuilder().where(FishPointBeanDao.Properties.Status.notEq(2)).orderAsc(FishPointBeanDao.Properties.Position).list();
        //获取收藏点天气
        if (fishPointBeanList != null && fishPointBeanList.size() > 0) {
            Loger.i(tag, "-请求天气条数---fishPointBeanList----" + fishPointBeanList.size());
            for (int i = 0; i < fishPointBeanList.size(); i++) {
                FishPointBean fishPointBean = fishPointBeanList.get(i);

                // A null hasWeather counts the same as 0.
                if (fishPointBean.getHasWeather() == null || fishPointBean.getHasWeather() == 0) {
                    emptyGeohashsBuilder.append(fishPointBean.getGeohash() + ",");
                } else {
                    geohashsBuilder.append(fishPointBean.getGeohash() + ",");
                }
            }
        }
        String geohashs = geohashsBuilder.toString();
        String emptyGeohashs = emptyGeohashsBuilder.toString();
        if (TextUtils.isEmpty(geohashs) && TextUtils.isEmpty(emptyGeohashs)) {
            map = null;
        } else {
            // Every entry was appended with a trailing comma. For example, "aa,bb," becomes
            // "aa,bb".
            if (geohashs.endsWith(",")) {
                geohashs = geohashs.substring(0, geohashs.length() - 1);
            }
            if (emptyGeohashs.endsWith(",")) {
                emptyGeohashs = emptyGeohashs.substring(0, emptyGeohashs.length() - 1);
            }
            map.put("geohashs", geohashs);
            map.put("isvip", AppCache.getInstance().isVip() ? "1" : "0");
            // The stored last update time is sent with the geohash lists.
            map.put("update", String.valueOf(TidePreferences.getWeatherUpdateTime()));
            map.put("emptyGeohashs", emptyGeohashs);
        }
        return map;
    }

    public static int getWeatherBg(String geohash, WeatherBean weatherBean) {
        // The two decoded values are passed to SunMoonTime in reverse index order, element 1
        // first.
        double[] lat = Geohash.decode(geohash);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; the day's sun times are computed for the
        // decoded point in the device time zone.
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(lat[1], lat[0], now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), Utility.getTimeZoneD());
        int weatherBg;
        int time = now.get(Calendar.HOUR_OF_DAY);
        if (weatherBean != null) {
            float precipitation = weatherBean.getMm();
            // intValue truncates these readings before they widen to float; mm is passed without
            // truncation.
            float tcloudcover = weatherBean.getTcdc().intValue();
            float hcloudcover = weatherBean.getHcdc().intValue();
            float snow = weatherBean.getSnow().intValue();
            weatherBg = TideWeatherUtil.getWeatherBg(sunMoonTime, time, precipitation, tcloudcover, hcloudcover, snow);
        } else {
            int currTime = StringUtils.toInt(time);
            boolean isDay = false;
            //固定的，没有天气的情况
            isDay = currTime >= sunMoonTime.getSunRise()[0] && currTime <= sunMoonTime.getSunSet()[0];
            weatherBg = isDay ? R.drawable.weather_bg_sunshine : R.drawable.weather_bg_moonshine;
        }
        return weatherBg;
    }

    public void findSuitableWeatherBean(String geoHash, OnFindListener onFindListener) {
        //从库里找时间最接近当前的天气
        Logger.e(tag, "findSuitableWeatherBean  geohash:" + geoHash);
        WeatherBeanDao weatherBeanDao = DBUtil.getDaoSession().getWeatherBeanDao();
        // The query runs on the caller's thread, and the listener is called before this method
        // returns.
        List<WeatherBean> weatherBeanList = weatherBeanDao.queryBuilder().where(WeatherBeanDao.Properties.Geo.eq(geoHash)).list();
        WeatherBean weatherBean = null;
        if (weatherBeanList != null && weatherBeanList.size() > 0) {
            int minPosition = 0;
            long min = Long.MAX_VALUE;
            for (int i = 0; i < weatherBeanList.size(); i++) {
                WeatherBean wb = weatherBeanList.get(i);
                long time = wb.getTs();
                long now = System.currentTimeMillis();
                // Each ts is compared directly with System.currentTimeMillis(). With now 1000 and
                // ts values 900 and 1150, the differences are 100 and 150, so the 900 row wins.
                // The strict < keeps the earlier row on a tie.
                long difference = Math.abs(time - now);
                if (difference < min) {
                    min = difference;
                    minPosition = i;
                }
            }
            weatherBean = weatherBeanList.get(minPosition);
        }
        if (weatherBean != null) {
            WeatherBean finalWeatherBean = weatherBean;
            onFindListener.onSuccess(finalWeatherBean);
        } else {
            // No stored rows for this geohash gives onFail.
            onFindListener.onFail();
        }
    }

    /**
     * onSuccess may receive null when the reply has code 0 but no data.
     */
    public interface OnGetWeatherListener {
        void onSuccess(WeatherListBean weatherListBean);

        void onFail();
    }

    public interface OnFindListener {
        void onSuccess(WeatherBean weatherBean);

        void onFail();
    }
}
