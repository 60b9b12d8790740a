/*
 * Stores weather readings from the server in the local database and flags the fishing spots that
 * have weather. A lazily created singleton holds the weather DAO and a Handler. writeWeatherToDb
 * runs on a new thread: it turns each string map into a WeatherBean and passes it through
 * insertIfNotExist, so each geo/ts pair is stored once. It then marks the spots with the same
 * geohash and posts the listener's onSuccess through the Handler. hasMyWeather reads the same
 * table, and clearWeatherCache empties it.
 */
package com.valvoro.db.DBHelper;

import android.os.Handler;

import com.valvoro.db.DBUtil;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.db.dao.FishPointBeanDao;
import com.valvoro.db.db.model.WeatherBean;
import com.valvoro.db.db.dao.WeatherBeanDao;
import com.valvoro.module.WeatherModule;
import com.valvoro.module.bean.WeatherListBean;
import com.valvoro.preferences.TidePreferences;

import java.util.List;
import java.util.Map;

public class DBWeatherHelper {

    /**
     * The no-argument Handler binds to the Looper of the calling thread, so the first call must
     * come from a thread that has one, normally the main thread. Later onSuccess callbacks run on
     * that same thread.
     */
    public static DBWeatherHelper getInstance(){
        if(instance == null){
            instance = new DBWeatherHelper();
            instance.weatherBeanDao = DBUtil.getDaoSession().getWeatherBeanDao();
            handler = new Handler();
        }

        return instance;
    }
    /**
     * Set once in getInstance and shared by every writeWeatherToDb call.
     */
    private static Handler handler;
    private static DBWeatherHelper instance;
    private static final String tag = "DBWeatherHelper";
    /**
     * Assigned in getInstance right after construction, so the methods work only on the instance
     * that getInstance returns.
     */
    private WeatherBeanDao weatherBeanDao;

    private DBWeatherHelper(){}

    /**
     * 清缓存, 清空天气
     */
    public void clearWeatherCache(){
        // Only the weather table is emptied; fishing spots already marked with hasWeather keep
        // that flag.
        weatherBeanDao.deleteAll();
    }

    /**
     * 是否有用收藏点的天气, 要是在天气中查不到划动点的天气就是没有选择天气
     * @param geohash : my favor geohash
     * @return : true if has ,
     */
    public boolean hasMyWeather(String geohash){
        // A row for this geohash at any timestamp counts; when no row matches, the list is empty
        // and the method returns false.
        List<WeatherBean> list = weatherBeanDao.queryBuilder().where(WeatherBeanDao.Properties.Geo.eq(geohash)).list();

        return list != null && list.size() > 0;
    }

    /**
     * 在后台线程写入天气, 标记对应的钓点, 然后在主线程回调 onSuccess
     */
    public void writeWeatherToDb(final WeatherModule.OnGetWeatherListener onGetWeatherListener, final WeatherListBean weatherListBean){
        // The method returns at once, before anything is written, and the database work stays off
        // the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Saved before any row is parsed, so the update time is kept even if a later entry
                // fails.
                TidePreferences.setWeatherUpdateTime(weatherListBean.getUpdate());
                FishPointBeanDao fishPointBeanDao = DBUtil.getDaoSession().getFishPointBeanDao();

                List<Map<String, String>> weatherList = weatherListBean.getWeatherList();

                // Every map must hold each key below with a numeric string of the right kind: pres
                // "1013" parses to 1013, but "1013.5" for an Integer field throws. A missing key
                // also throws. Any such exception ends this background thread, so onSuccess is
                // never posted.
                for (Map<String, String> weatherMap : weatherList) {
                    String geo = weatherMap.get("geo");
                    Long ts = Long.valueOf(weatherMap.get("ts"));
                    Integer pres = Integer.valueOf(weatherMap.get("pres"));
                    Float tmp = Float.valueOf(weatherMap.get("tmp"));
                    Integer hcdc = Integer.valueOf(weatherMap.get("hcdc"));
                    Integer rh = Integer.valueOf(weatherMap.get("rh"));
                    Integer lcdc = Integer.valueOf(weatherMap.get("lcdc"));
                    Integer mcdc = Integer.valueOf(weatherMap.get("mcdc"));
                    Float mm = Float.valueOf(weatherMap.get("mm"));
                    Integer snow = Integer.valueOf(weatherMap.get("snow"));
                    Integer tcdc = Integer.valueOf(weatherMap.get("tcdc"));
                    Integer wdir = Integer.valueOf(weatherMap.get("wdir"));
                    Float gust = Float.valueOf(weatherMap.get("gust"));
                    Float wind = Float.valueOf(weatherMap.get("wind"));
                    WeatherBean weatherBean = new WeatherBean();
                    weatherBean.setGeo(geo);
                    weatherBean.setTs(ts);
                    weatherBean.setPres(pres);
                    weatherBean.setTmp(tmp);
                    weatherBean.setHcdc(hcdc);
                    weatherBean.setRh(rh);
                    weatherBean.setLcdc(lcdc);
                    weatherBean.setMcdc(mcdc);
                    weatherBean.setMm(mm);
                    weatherBean.setSnow(snow);
                    weatherBean.setTcdc(tcdc);
                    weatherBean.setWdir(wdir);
                    weatherBean.setGust(gust);
                    weatherBean.setWind(wind);

                    // A reading whose geo and ts are already stored is skipped, so running the
                    // same list again adds no rows.
                    DBWeatherHelper.this.insertIfNotExist(weatherBean);


                    // 给fishpoint设置天气
                    List<FishPointBean> fishPointBeanList = fishPointBeanDao.queryBuilder().where(FishPointBeanDao.Properties.Geohash.eq(geo)).list();
                    // Spots are flagged even when the insert above was skipped, and the same spots
                    // are queried and updated again for every timestamp of their geohash.
                    for(FishPointBean fishPointBean : fishPointBeanList){
                        fishPointBean.setHasWeather(1);
                    }
                    fishPointBeanDao.updateInTx(fishPointBeanList);
                }

                // Posted only after every entry has been written, so the listener sees a finished
                // table.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onGetWeatherListener.onSuccess(weatherListBean);
                    }
                });
            }
        }).start();

    }

    /**
     * Counts the rows with the same geo and ts and inserts only when the count is zero: with (g,
     * 100) stored, (g, 100) is skipped and (g, 200) is inserted.
     */
    public void insertIfNotExist(WeatherBean weatherBean) {
        if(weatherBeanDao.queryBuilder().where(WeatherBeanDao.Properties.Geo.eq(weatherBean.getGeo()), WeatherBeanDao.Properties.Ts.eq(weatherBean.getTs())).count() == 0){
            weatherBeanDao.insert(weatherBean);
        }
    }


}
