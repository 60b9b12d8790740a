/*
 * Answers two public actions for a location geohash: tide height data, served from the local
 * database or else fetched and then saved there, and a weather forecast, served first from a
 * cached file and then refreshed from the server. onAction turns the action type into an Event and
 * dispatches to getGlobalTidehc or getWeather. Both report a result or the matching _FAIL event
 * through emitStoreChange, mostly from Retrofit callbacks. setObiV2 regroups the weather reply, a
 * header plus positional data rows, into one WeatherInfo per day whose fields are comma-joined
 * values, and mapToJson serializes it. The result is written to a file named from the geohash,
 * which addCach later reads back and filters by UtilityDateTime.getDaySub.
 */
package com.valvoro.androidFlux.stores;

import android.text.TextUtils;
import android.util.Log;

import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesWeather;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.abp.tideweather.tidev2.util.FileUtil;
import com.valvoro.androidFlux.actions.Action;
import com.valvoro.androidFlux.actions.PublicAction;
import com.valvoro.db.DBHelper.DBAddressHelper;
import com.valvoro.network.HttpUtil;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.ErrorUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TidesStore extends Store {
    /**
     * Logging tag taken from the runtime class name, so a subclass would log under its own name.
     */
    String tag = this.getClass().getName();
    /**
     * One FileUtil serves both the cache read in addCach and the cache write in getWeather, which
     * use the same StringUtils.getGeohashCut file name.
     */
    FileUtil file=new FileUtil();
    @Override
    public void onAction(Action action) {
        // Actions of any other kind are ignored entirely.
        if (action instanceof PublicAction) {
            String operationType = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + operationType);
            // Event.valueOf throws for any type string that is not exactly an Event constant name,
            // case included; catching it makes unrelated action types return silently instead of
            // reaching the switch.
            try {
                Event.valueOf(operationType);
            }catch (Exception e){
                return;
            }

            // The payload object is turned into the geohash with toString() in both branches, so
            // both need a non-null object.
            PublicAction.PublicActionEntity messageAction = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(operationType)) {
                case SEND_TIDEHC:{
                    String geohash = messageAction.getObject().toString();
                    // key is the incoming type name, so a tide result is emitted under SEND_TIDEHC
                    // itself.
                    getGlobalTidehc(geohash,operationType);
                }
                break;
                case SEND_WEATHER:{
                    String geohash = messageAction.getObject().toString();
                    getWeather(geohash,operationType);
                }

                    break;
                // The two _FAIL constants pass valueOf but land here and do nothing; they serve
                // only as outgoing event names.
                default:

            }
        }
    }

    /**
     *  天气
     * @param geohash
     * @param key
     */
    private void getWeather(final String geohash, final  String key){
        List<WeatherInfo> list=addCach(geohash);
        // If the cached file already holds at least one usable day, listeners are told at once
        // with an empty payload so they can show the cache; the request below still runs, so a
        // second emission under the same key follows on success.
        if(list!=null&&list.size()>0){
            emitStoreChange(key,"");
        }
        Map<String, Object> map = new HashMap<>();
        // isvip is sent as 1 when logged in and 0 otherwise.
        map.put("isvip",AppCache.getInstance().islogin() ?1: 0);
        Loger.i(tag,"向服务器请求天气信息:");
        // Computed before the request and captured by the callback, so the refreshed JSON lands in
        // the same file addCach reads.
        final String  fileName = StringUtils.getGeohashCut( geohash);
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().valvoroWeatherNewV2(geohash,map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "createFishSpotInfo.getCode():" + response.code());
                String str="";
                // Retrofit's body() is null for non-2xx responses; that exception, like a read
                // failure, is caught here and str stays empty.
                try {
                    str =  response.body().string();
                    Loger.i(tag,"向服务器请求天气信息str:"+str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only HTTP 200 counts as success; any other code, including other 2xx codes, goes
                // to weatherFail with ErrorUtil's text.
                if (response.code() == 200) {
                    Loger.i(tag, "str:" + str);
                    if (!StringUtils.isStringNull(str)) {
                        // setObiV2 returns null when the reply lacks data, header or sst, which
                        // sends this path to the failure branch.
                        String oldJson=setObiV2(str,geohash);
                        if(!StringUtils.isStringNull(oldJson)){
                            // The cache file is written before listeners are notified, and the
                            // payload is the same regrouped JSON that was stored.
                            file.addFile(oldJson,fileName);
                            emitStoreChange(key, oldJson);
                        }else {
                            weatherFail("");
                        }

                    }else {
                        // An empty body, whether sent that way or left empty by a failed read,
                        // reports failure with empty error text.
                        weatherFail("");
                    }
                }else{
                    weatherFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures report ErrorUtil's description of the throwable.
                weatherFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Every weather failure is emitted under the SEND_WEATHER_FAIL name, with the error text as the
     * payload.
     */
    private void weatherFail(String error){
        String str = Event.SEND_WEATHER_FAIL.name();
        emitStoreChange(str,error);
    }

    /**
     * 根据经纬度获取 hc datums
     * @param geohash
     * @param key
     */
    private void getGlobalTidehc(final String geohash, final  String key){
        // The database is consulted first; the network is used only when no row exists for the
        // geohash or isTrue() is false.
        FishingSpots temp = DBAddressHelper.getInstance().queryFishingSpotsByGeohash(geohash);
        if (temp!=null&&temp.isTrue()) {
            // A database hit is emitted synchronously inside onAction, unlike the network path,
            // which emits from the callback.
            emitStoreChange(key,temp);
        }else {
            Loger.i(tag,"-----geohash:"+geohash);
            Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().valvoroHc(geohash);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Loger.i(tag,"--getGlobalTidehc:"+response.code());
                    // As with weather, only HTTP 200 is accepted; every other outcome emits
                    // SEND_TIDEHC_FAIL with an empty payload.
                    if (response.code() == 200) {
                        try {
                            String str = response.body().string();
                            Loger.i(tag, "str:" + str);
                            FishingSpots temp = getFishingSpots(str);
                            Loger.i(tag, "out temp:" + temp);
                            // A reply is accepted only when it parsed and carries a non-empty hc.
                            if(temp!=null&&!StringUtils.isStringNull(temp.getHc())){
                                // Stored in the database that getGlobalTidehc checks first, then
                                // emitted under the original key.
                                DBAddressHelper.getInstance().saveFishingSpots(temp);
                                emitStoreChange(key,temp);
                            }else {
                                emitStoreChange(Event.SEND_TIDEHC_FAIL.name(),"");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            String str = Event.SEND_TIDEHC_FAIL.name();
                            emitStoreChange(str,"");
                        }
                    }else{
                        String str = Event.SEND_TIDEHC_FAIL.name();
                        emitStoreChange(str,"");
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    String str = Event.SEND_TIDEHC_FAIL.name();
                    emitStoreChange(str,"");
                }
            });
        }
    }

    /**
     * 获取天气数据源Value实体类
     *
     * @param geoHash
     * @return
     */
    public List<WeatherInfo> addCach(String geoHash) {
        // Same file name that getWeather writes after a successful refresh.
        String fileName =  StringUtils.getGeohashCut(geoHash);
        String jsonStr = file.readSDFile(fileName);
        // A missing or empty file falls through to an empty list, so callers never receive null.
        if (!TextUtils.isEmpty(jsonStr)) {
            TidesWeather weather = getTidesHCAndWeather(jsonStr);
            // ret 0 is the value setObiV2 writes, so files produced by this store pass this check.
            if (weather != null && weather.getRet() == 0) {
                if (weather.getData().size() > 0) {
                    if (weather.getData().size() > 0) {
                        // Only entries that survive the date filter in getWeatherInfos are
                        // returned.
                        return getWeatherInfos(weather.getData());
                    }
                }
            }
        }
        return new ArrayList<>();
    }
    /**
     * 天气数据解析实体类
     *
     * @param jsonStr
     * @return
     */
    public TidesWeather getTidesHCAndWeather(String jsonStr) {
        // Deserializes the whole cached document into TidesWeather using Gson's field mapping.
        Gson gson = new Gson();
        Type listType = new TypeToken<TidesWeather>() {
        }.getType();
        TidesWeather thw = gson.fromJson(jsonStr, listType);
        return thw;
    }

    /**
     * Keeps, in original order, entries with a non-empty tday for which UtilityDateTime.getDaySub
     * returns zero or more; entries without tday are dropped rather than raising an error.
     */
    public List<WeatherInfo> getWeatherInfos(List<WeatherInfo> weatherList) {
        List<WeatherInfo> WeatherInfos = new ArrayList<>();
        for (int i = 0; i < weatherList.size(); i++) {
            if ((!StringUtils.isStringNull(weatherList.get(i).getTday()))) {
                if ((UtilityDateTime.getInstance().getDaySub(weatherList.get(i).getTday()) >= 0)) {
                    WeatherInfos.add(weatherList.get(i));
                }
            }
        }
        return WeatherInfos;
    }

    /**
     * Parses the text into a JSONObject and delegates; malformed JSON is logged and yields null.
     */
    public FishingSpots getFishingSpots(String response) {
        FishingSpots fishingSpots = null;
        try {
            JSONObject obg = new JSONObject(response);
            fishingSpots = getFishingSpots(obg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fishingSpots;
    }

    /**
     * id, latlng and hc are required: if any is missing the JSONException makes the result null.
     * datum is optional.
     */
    public FishingSpots getFishingSpots(JSONObject response) {
        FishingSpots fishSport = new FishingSpots();
        try {
            try {
                // datum is read as a double, narrowed to float and stored as text, so 2.35 becomes
                // "2.35"; any failure here is swallowed and datum stays unset.
                float datum = (float) response.getDouble("datum");
                fishSport.setDatum(datum+"");
            } catch (Exception e) {
            }
            fishSport.setFid(response.getString("id"));
            // The geohash field is filled from the reply's latlng value.
            fishSport.setGeohash(response.getString("latlng"));
            Loger.i(tag,"---hc:"+response.getString("hc"));
            fishSport.setHc(response.getString("hc"));
        } catch (JSONException e) {
            e.printStackTrace();
            Loger.i(tag,"---FishingSpots e:");
            fishSport = null;
        }
        return fishSport;
    }

    /**
     * Expects a root object with a header array of column names, a data array of rows whose cells
     * follow header order, and an sst value. Returns the regrouped JSON text that is cached and
     * emitted, or null when one of those keys is missing.
     */
    public String setObiV2(String response, String geoHash) {
        Loger.i(tag, "setObi:");
        try {
            JSONObject root = (JSONObject) new JSONTokener(response).nextValue();
            JSONArray dataArr = root.getJSONArray("data");
            String sstStr = root.getString("sst");
            // sst has its brackets removed and is copied unchanged onto every day.
            sstStr=sstStr.replace("[", "").replace("]", "");

            Map<String, WeatherInfo> weatherMap = new HashMap<>();
            String headerStr = root.getString("header");
            // The header array's JSON text has its brackets stripped and is split on commas;
            // quotes are removed per column below, so column names must not contain commas.
            String[] heardArr = headerStr.replace("[", "").replace("]", "").split(",");
            for (int i = 0; i < dataArr.length(); i++) {
                String dataItem = String.valueOf(dataArr.get(i));
                // Each row is split the same way and cell j is paired with header column j; header
                // ["ts","tmp"] with row [1600000000,21.5] gives ts "1600000000" and tmp "21.5".
                String[] dataItemArr = dataItem.replace("[", "").replace("]", "").split(",");
                String ts = "";
                String pres = "";
                String tmp = "";
                String hcdc = "";
                String rh = "";

                String lcdc = "";
                String mcdc = "";
                String mm = "";
                String snow = "";
                String tcdc = "";

                String wdir = "";
                String gust = "";
                String wind = "";
                String wave = "";
                String dirpw = "";
                String perpw = "";

                String swdir2 = "";
                String swell2 = "";
                String swper2 = "";

                String wvhgt = "";
                String swdir1 = "";
                String swell1 = "";
                String swper1 = "";

                String wvdir = "";
                String wvper = "";
                // Columns are matched case-insensitively; unknown columns are skipped, and a field
                // whose column is absent from the header stays "".
                for (int j = 0; j < heardArr.length; j++) {
                    final String columnName = heardArr[j].replaceAll("\"", "");
                    if (columnName.equalsIgnoreCase("ts")) {
                        ts = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("pres")) {
                        pres = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("tmp")) {
                        tmp = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("hcdc")) {
                        hcdc = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("rh")) {
                        rh = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("lcdc")) {
                        lcdc = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("mcdc")) {
                        mcdc = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("mm")) {
                        mm = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("snow")) {
                        snow = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("tcdc")) {
                        tcdc = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("wdir")) {
                        wdir = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("gust")) {
                        gust = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("wind")) {
                        wind = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("wave")) {
                        wave = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("dirpw")) {
                        dirpw = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("perpw")) {
                        perpw = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("swdir2")) {
                        swdir2 = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("swell2")) {
                        swell2 = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("swper2")) {
                        swper2 = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("wvhgt")) {
                        wvhgt = dataItemArr[j];
                        Loger.i(tag, "wvhgt:" + wvhgt);
                    } else if (columnName.equalsIgnoreCase("swdir1")) {
                        swdir1 = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("swell1")) {
                        swell1 = dataItemArr[j];
                    } else if (columnName.equalsIgnoreCase("swper1")) {
                        swper1 = dataItemArr[j];
                    }else if (columnName.equalsIgnoreCase("wvdir")) {
                        wvdir = dataItemArr[j];
                    }else if (columnName.equalsIgnoreCase("wvper")) {
                        wvper = dataItemArr[j];
                    }
                }
                WeatherInfo oldWeatherInfo = new WeatherInfo();
                long dateLong = 0;
                // A missing or unparseable ts becomes 0, so such rows are grouped under whatever
                // day timestampToDate gives for 0.
                try {
                    dateLong = Long.parseLong(ts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // dataStr is the per-day grouping key; hours is this row's time label, appended to
                // ttime below.
                String dataStr = UtilityDateTime.getInstance().timestampToDate(dateLong);
                String hours = UtilityDateTime.getInstance().timestampToDateHH(dateLong);
                Log.i(tag, "dataStr:" + dataStr);
                boolean isOne = false;
                // The first row of a day creates the record and sets tday and sst; later rows for
                // that day reuse the record from the map.
                if (!weatherMap.containsKey(dataStr)) {
                    isOne = true;
                    oldWeatherInfo.setTday(dataStr);
                    oldWeatherInfo.setSst(sstStr);
                } else {
                    oldWeatherInfo = weatherMap.get(dataStr);
                }
                //气压 pres
                if (!isOne) {
                    pres = oldWeatherInfo.getAirpressure() + "," + pres;
                }
                oldWeatherInfo.setAirpressure(pres);
                //气温 tmp
                if (!isOne) {
                    tmp = oldWeatherInfo.getAirtemperature() + "," + tmp;
                }
                oldWeatherInfo.setAirtemperature(tmp);
                //hcloudcover 高云层   hcdc
                if (!isOne) {
                    hcdc = oldWeatherInfo.getHcloudcover() + "," + hcdc;
                }
                oldWeatherInfo.setHcloudcover(hcdc);
                //humidity 相对湿度  rh
                if (!isOne) {
                    rh = oldWeatherInfo.getHumidity() + "," + rh;
                }
                oldWeatherInfo.setHumidity(rh);
                //lcloudcover 低云层 lcdc
                if (!isOne) {
                    lcdc = oldWeatherInfo.getLcloudcover() + "," + lcdc;
                }
                oldWeatherInfo.setLcloudcover(lcdc);
                //mcloudcover 中度云层 mcdc
                if (!isOne) {
                    mcdc = oldWeatherInfo.getMcloudcover() + "," + mcdc;
                }
                oldWeatherInfo.setMcloudcover(mcdc);
                //precipitation 降水  mm
                if (!isOne) {
                    mm = oldWeatherInfo.getPrecipitation() + "," + mm;
                }
                oldWeatherInfo.setPrecipitation(mm);
                //tcloudcover 总云层  tcdc
                if (!isOne) {
                    tcdc = oldWeatherInfo.getTcloudcover() + "," + tcdc;
                }
                oldWeatherInfo.setTcloudcover(tcdc);
                //snow snow
                if (!isOne) {
                    snow = oldWeatherInfo.getSnow() + "," + snow;
                }
                oldWeatherInfo.setSnow(snow);
                //风向 wdir
                if (!isOne) {
                    wdir = oldWeatherInfo.getWinddirection() + "," + wdir;
                }
                oldWeatherInfo.setWinddirection(wdir);
                //阵风 gust
                if (!isOne) {
                    gust = oldWeatherInfo.getWindgusts() + "," + gust;
                }
                oldWeatherInfo.setWindgusts(gust);
                //风速 wind
                if (!isOne) {
                    wind = oldWeatherInfo.getWindspeed() + "," + wind;
                }
                oldWeatherInfo.setWindspeed(wind);

                //wave
                if (!isOne) {
                    wave = oldWeatherInfo.getWave() + "," + wave;
                }
                oldWeatherInfo.setWave(wave);

                //dirpw dirpw
                if (!isOne) {
                    dirpw = oldWeatherInfo.getDirpw() + "," + dirpw;
                }
                oldWeatherInfo.setDirpw(dirpw);
                //perpw  perpw
                if (!isOne) {
                    perpw = oldWeatherInfo.getPerpw() + "," + perpw;
                }
                oldWeatherInfo.setPerpw(perpw);

                //wvhgt  wvhgt
                if (!isOne) {
                    wvhgt = oldWeatherInfo.getWvhgt() + "," + wvhgt;
                }
                oldWeatherInfo.setWvhgt(wvhgt);
                //wvdir  wvdir
                if (!isOne) {
                    wvdir = oldWeatherInfo.getWvdir() + "," + wvdir;
                }
                oldWeatherInfo.setWvdir(wvdir);
                //wvper wvper
                if (!isOne) {
                    wvper = oldWeatherInfo.getWvper() + "," + wvper;
                }
                oldWeatherInfo.setWvper(wvper);
                //swdir1  swdir1
                if (!isOne) {
                    swdir1 = oldWeatherInfo.getSwdir1() + "," + swdir1;
                }
                oldWeatherInfo.setSwdir1(swdir1);
                //swell1   swell1
                if (!isOne) {
                    swell1 = oldWeatherInfo.getSwell1() + "," + swell1;
                }
                oldWeatherInfo.setSwell1(swell1);
                //swper1   swper1
                if (!isOne) {
                    swper1 = oldWeatherInfo.getSwper1() + "," + swper1;
                }
                oldWeatherInfo.setSwper1(swper1);

                //swdir2 swdir2
                if (!isOne) {
                    swdir2 = oldWeatherInfo.getSwdir2() + "," + swdir2;
                }
                oldWeatherInfo.setSwdir2(swdir2);
                //swell2 swell2
                if (!isOne) {
                    swell2 = oldWeatherInfo.getSwell2() + "," + swell2;
                }
                oldWeatherInfo.setSwell2(swell2);
                //swper2 swper2
                if (!isOne) {
                    swper2 = oldWeatherInfo.getSwper2() + "," + swper2;
                }
                oldWeatherInfo.setSwper2(swper2);

                //时间 ts
                if (!isOne) {
                    // ttime collects the hour labels in the same order, so the n-th entry of any
                    // field belongs to the n-th ttime label.
                    hours = oldWeatherInfo.getTtime() + "," + hours;
                }
                oldWeatherInfo.setTtime(hours);
                // Only new records are put; repeats mutate the object already held by the map.
                if (isOne) {
                    weatherMap.put(dataStr, oldWeatherInfo);
                }
            }
            // Output holds geohash, ret 0 as addCach requires, the per-day array from mapToJson,
            // and tz from Utility.getTimeZoneD().
            JSONObject oldJson = new JSONObject();
            try {
                oldJson.put("geohash", geoHash);
                oldJson.put("ret", 0);
                oldJson.put("data", mapToJson(weatherMap));
                oldJson.put("tz", Utility.getTimeZoneD());
                Log.i(tag, " mapToJson(weatherMap):" + mapToJson(weatherMap));

                Log.i(tag, "new oldJson:" + oldJson.toString());
                return oldJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
        }
        // Reached when data, header or sst is missing, or when building the output fails.
        return null;
    }

    /**
     * Day keys are sorted in natural string order, so the array follows the text form of
     * timestampToDate rather than the order the rows arrived in.
     */
    public JSONArray mapToJson(Map<String, WeatherInfo> weatherMap) {
        Object[] key = weatherMap.keySet().toArray();
        Arrays.sort(key);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < key.length; i++) {
            WeatherInfo val = weatherMap.get(key[i]);
            JSONObject oldJson = new JSONObject();
            try {
                // Values in this first group are put as they are, and org.json's put drops the key
                // when the value is null; from dirpw on, each value is joined with "", so a null
                // becomes the text "null".
                oldJson.put("airpressure", val.getAirpressure());
                oldJson.put("airtemperature", val.getAirtemperature());
                oldJson.put("hcloudcover", val.getHcloudcover());
                oldJson.put("humidity", val.getHumidity());
                oldJson.put("lcloudcover", val.getLcloudcover());
                oldJson.put("mcloudcover", val.getMcloudcover());
                oldJson.put("precipitation", val.getPrecipitation());
                oldJson.put("tcloudcover", val.getTcloudcover());
                oldJson.put("ttime", val.getTtime());
                oldJson.put("winddirection", val.getWinddirection());
                oldJson.put("windgusts", val.getWindgusts());
                oldJson.put("windspeed", val.getWindspeed());
                oldJson.put("tday", val.getTday());

                oldJson.put("dirpw", val.getDirpw() + "");
                oldJson.put("perpw",val.getPerpw() + "");
                oldJson.put("wave",  val.getWave() + "");
                oldJson.put("snow",   val.getSnow() + "");
                oldJson.put("sst",   val.getSst() + "");

                oldJson.put("wvhgt",   val.getWvhgt() + "");
                oldJson.put("wvdir",   val.getWvdir() + "");
                oldJson.put("wvper",   val.getWvper() + "");
                oldJson.put("swdir1",   val.getSwdir1() + "");

                oldJson.put("swell1",   val.getSwell1() + "");
                oldJson.put("swper1",   val.getSwper1() + "");
                oldJson.put("swdir2",   val.getSwdir2() + "");
                oldJson.put("swell2",   val.getSwell2() + "");
                oldJson.put("swper2",   val.getSwper2() + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(oldJson);
        }
        return jsonArray;
    }

    /**
     * Every emitted change is wrapped in a MainStoreEvent that carries the type string and the
     * payload.
     */
    @Override
    public Store.StoreChangeEvent changeEvent(String operationType, Object object) {
        return new MainStoreEvent(operationType,object);
    }

    /**
     * Constant names serve both as incoming action types and outgoing event types; onAction
     * dispatches only SEND_TIDEHC and SEND_WEATHER.
     */
    public enum Event {
        SEND_TIDEHC,
        SEND_TIDEHC_FAIL,
        SEND_WEATHER,
        SEND_WEATHER_FAIL
    }


    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing store; it adds
     * nothing to StoreChangeEvent beyond its type.
     */
    public class MainStoreEvent extends Store.StoreChangeEvent {

        public MainStoreEvent(String eventType, Object args) {
            super(eventType, args);
        }
    }
}
