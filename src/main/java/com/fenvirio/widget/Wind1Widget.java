/*
 * Drives a home-screen wind widget. It picks a saved or own-location geohash, downloads the full
 * weather payload for it, and shows the current wind plus a strip of up to five forecast columns
 * of hour, wind, gust and direction arrow. Updates arrive through onUpdate, the manual refresh
 * broadcast and the size-change broadcast, and all of them reach updateAppWidgetProvider. That
 * method builds one RemoteViews, optionally shows the animated refresh icon, and
 * requestGetWeatherAll attaches click intents and sends an asynchronous request. The callback
 * parses the JSON with Gson, bindData fills the same RemoteViews, and endRefresh restores the
 * static icon and pushes the result to all widget ids, both on success and on the read, parse,
 * empty-body and network failure paths.
 */
package com.fenvirio.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.bitmap.BitmapUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.fenvirio.act.MainActivity;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.module.bean.other.Units;
import com.fenvirio.model.WeatherDataAll;
import com.fenvirio.model.WeatherInfoNew;
import com.fenvirio.model.WidgetSettingWheelModel;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.util.DateUtils;
import com.valvoro.util.system.DensityUtils;
import com.valvoro.util.algorithm.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;
import com.fenvirio.widget.model.Wind1WidgetModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementation of App Widget functionality.
 */
public class Wind1Widget extends AppWidgetProvider {
    private static final String TAG = Wind1Widget.class.getSimpleName();
    /**
     * Custom action carried by the refresh icon's broadcast; onReceive compares incoming intents
     * against it to run a refresh that shows the animated icon.
     */
    private static final String ACTION_REFRESH = "com.fenvirio.widget.ACTION_REFRESH";
    /**
     * One hour in milliseconds (3,600,000). In bindData, a forecast entry that is no more than
     * this after the last kept entry is skipped.
     */
    private static final int HOUR_TIME = 60 * 60 * 1000;

    /**
     * The deletion, restore, enable and disable callbacks only log after the framework's default
     * handling; the class keeps no instance state to set up or release.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.e(TAG, "onDeleted");
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Log.e(TAG, "onRestored");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.e(TAG, "onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.e(TAG, "onDisabled");
    }

    /**
     * Only logs. The re-render for a size change happens in onReceive, which handles the same
     * broadcast after super.onReceive has dispatched it here.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.e(TAG, "onAppWidgetOptionsChanged");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Framework-driven updates reload the data without the animated icon, so periodic updates
        // show no spinner.
        updateAppWidgetProvider(context, appWidgetManager, appWidgetIds, false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive runs first so that standard widget broadcasts still reach the callbacks
        // above. The checks below add the refresh click and the size change, and both of them
        // reload every instance.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Log.e(TAG, "onReceive action: " + action);
        if (action != null && action.equals(ACTION_REFRESH)) {
            //手动刷新广播
            handleRefreshAction(context, true);
        } else if (action != null && action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)) {
            //widget尺寸变化广播
            handleRefreshAction(context, false);
        }
    }

    /**
     * Looks up every widget id registered for this provider and reloads them together; if no
     * widget is placed, no request is made. isRefresh only decides whether the animated icon shows
     * while loading.
     */
    public static void handleRefreshAction(Context context, boolean isRefresh) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, Wind1Widget.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            updateAppWidgetProvider(context, appWidgetManager, appWidgetIds, isRefresh);
        }
    }

    /**
     * Chooses the location and header, then starts the load. If no model is saved, it falls back
     * to a fixed geohash labelled with the current-location string. Type 1 replaces the geohash
     * with the stored own-location value and shows the location icon; any other type keeps the
     * saved geohash and shows the collect icon. The header name always comes from the model.
     */
    public static void updateAppWidgetProvider(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isRefresh) {
        WidgetSettingWheelModel model = MyPreferences.getWidgetWindModel();
        if (model == null) {
            model = new WidgetSettingWheelModel();
            model.setGeoHash("wssu0eyb4");
            model.setName(context.getString(R.string.Home_LocationList_CurrentLocation));
        }
        Log.e(TAG, "updateAppWidgetProvider appWidgetIds: " + appWidgetIds.length);
        // Construct the RemoteViews object
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_wind_1);
        remoteViews.setTextViewText(R.id.tvName, model.getName());
        String geoHash = model.getGeoHash();
        if (model.getType() == 1) {
            geoHash = MyPreferences.getMyLocation();
            remoteViews.setImageViewResource(R.id.ivLocation, R.drawable.widget_ic_location);
        } else {
            remoteViews.setImageViewResource(R.id.ivLocation, R.drawable.widget_ic_collect);
        }
        // The spinner is pushed at once, before the request, so it stays visible for the whole
        // network round trip until endRefresh swaps it back.
        if (isRefresh) {
            startRefresh(appWidgetManager, appWidgetIds, remoteViews);
        }
        requestGetWeatherAll(context, appWidgetManager, appWidgetIds, remoteViews, geoHash, Wind1Widget.class);
    }

    /**
     * Attaches the two click targets and fetches the data asynchronously. The callback captures
     * remoteViews and appWidgetIds and finishes the update. cls makes the refresh broadcast and
     * the later bind target the given provider class.
     */
    public static void requestGetWeatherAll(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews remoteViews, String geoHash, Class<?> cls) {
        Map<String, Object> map = new HashMap<>();
        map.put("t", "geohash");
        // The refresh broadcast uses request code 0 with FLAG_UPDATE_CURRENT, so repeated updates
        // reuse one PendingIntent. FLAG_IMMUTABLE gives the explicit mutability flag that Android
        // 12 and later require.
        Intent intent = new Intent(context, cls);
        intent.setAction(ACTION_REFRESH);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.ivRefresh, pendingIntent);

        // A tap on the widget root opens MainActivity and clears any activities above an existing
        // instance.
        Intent intent2 = new Intent(context, MainActivity.class);
        intent2.setAction(Intent.ACTION_VIEW);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.widgetRoot, pendingIntent2);
        // The query sends t=geohash next to the geohash argument. The click intents set above
        // reach the screen only when a later updateAppWidget call pushes these views.
        HttpUtil.getInstance().apiWeather().getWeatherAll(geoHash, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (body != null) {
                    String str;
                    try {
                        // body.string() reads the stream once. A read error stops binding but
                        // still restores the refresh icon.
                        str = body.string();
                    } catch (IOException e) {
                        Log.e(TAG, "requestGetWeatherAll read error: " + e.getMessage());
                        endRefresh(appWidgetManager, appWidgetIds, remoteViews);
                        return;
                    }
                    Log.e(TAG, "requestGetWeatherAll str: " + str);
                    Gson gson = new Gson();
                    WeatherDataAll weatherDataAll;
                    try {
                        // Malformed JSON is logged and treated like a null result, so both cases
                        // end the refresh without changing the displayed values.
                        weatherDataAll = gson.fromJson(str, WeatherDataAll.class);
                    } catch (JsonParseException e) {
                        Log.e(TAG, "requestGetWeatherAll parse error: " + e.getMessage());
                        weatherDataAll = null;
                    }
                    if (weatherDataAll == null) {
                        endRefresh(appWidgetManager, appWidgetIds, remoteViews);
                        return;
                    }
                    // bindData only changes the local RemoteViews; nothing appears until
                    // endRefresh calls updateAppWidget.
                    bindData(context, remoteViews, weatherDataAll, geoHash, cls);
                    endRefresh(appWidgetManager, appWidgetIds, remoteViews);
                } else {
                    endRefresh(appWidgetManager, appWidgetIds, remoteViews);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "requestGetWeatherAll onFailure t: " + t.getMessage());
                endRefresh(appWidgetManager, appWidgetIds, remoteViews);
            }
        });
    }

    private static void startRefresh(AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews remoteViews) {
        remoteViews.setImageViewResource(R.id.ivRefresh, R.drawable.widget_anim_refresh);
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    /**
     * Every completion path in the callback calls this to swap back the static icon. Because it
     * pushes the full RemoteViews, it also publishes whatever bindData and the click intents set.
     */
    private static void endRefresh(AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews remoteViews) {
        remoteViews.setImageViewResource(R.id.ivRefresh, R.drawable.widget_ic_refresh);
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    /**
     * Fills the current-wind header and up to five forecast columns from the atmosphere dataset.
     * If atmos or the dataset is null, or ftime is null or empty, the rows keep their previous
     * content.
     */
    private static void bindData(Context context, RemoteViews remoteViews, WeatherDataAll weatherData, String geoHash, Class<?> cls) {
        WeatherInfoNew atmos = weatherData.getAtmos();
        if (atmos == null)
            return;
        Units unitsInstance = UnitsUtil.getUnitsInstance();
        String temperature = unitsInstance.getTemperature();
        String windSpeed = unitsInstance.getWindSpeed();
        double[] l = Geohash.decode(geoHash);
        double longitude = l[1];
        double latitude = l[0];
        final Date curDate = new Date();
        final long milliseconds = curDate.getTime();
        // The current hour is formatted with the same pattern used for forecast times below, so an
        // entry matches only when both strings fall in the same hour.
        String nowYMDH = DateUtils.formatTimeToDateStr(milliseconds, "yyyy-MM-dd HH");
        String currentDate = DateUtils.formatTimeToDateStr(milliseconds, "yyyy-MM-dd");
        String s1 = currentDate.split("-")[0];
        String s2 = currentDate.split("-")[1];
        String s3 = currentDate.split("-")[2];
        final SunMoonTime sunMoonTime2 = SunMoonTime.getSunMoonTime2(longitude, latitude, Integer.parseInt(s1), Integer.parseInt(s2), Integer.parseInt(s3), DateUtils.getTimeZoneD());
        //第二天日期
        String s = UtilityDateTime.nDaysAfterOneDateString(currentDate, 1);
        String[] split = s.split("-");
        int year1 = Integer.parseInt(split[0]);
        int month1 = Integer.parseInt(split[1]);
        int day1 = Integer.parseInt(split[2]);
        final SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime2(l[1], l[0], year1, month1, day1, DateUtils.getTimeZoneD());
        WeatherInfoNew.DataSet dataset = atmos.getDataset();
        if (dataset != null) {
            //预报时间数组
            List<String> ftime = dataset.getFtime();
            if (ftime != null && !ftime.isEmpty()) {
                ArrayList<Wind1WidgetModel> list = new ArrayList<>();
                long lastTiemStamp = 0;
                // The first kept entry must fall in the current hour. After that, an entry is kept
                // only if it is more than one hour after the last kept one. With hourly times
                // 10:00, 11:00, 12:00… and now 10:25, the loop keeps 10:00, skips 11:00 (exactly
                // one hour later), keeps 12:00, and ends with 10, 12, 14, 16, 18. If no entry
                // matches the current hour, lastTiemStamp stays 0 and the list stays empty.
                for (int i = 0; i < ftime.size(); i++) {
                    if (list.size() == 5) {
                        break;
                    }
                    String ftimeItem = ftime.get(i);
                    // Converts the forecast string to epoch milliseconds so it can be both
                    // formatted and subtracted.
                    long timesByStrZone0 = TideUtil.getTimesByStrZone0(ftimeItem);
                    //日期 yyyy-MM-dd HH
                    String tmeH = DateUtils.formatTimeToDateStr(timesByStrZone0, "yyyy-MM-dd HH");
                    if (lastTiemStamp != 0) {
                        long ungerChangeHour = timesByStrZone0 - lastTiemStamp;
                        if (ungerChangeHour <= HOUR_TIME) {
                            continue;
                        }
                        lastTiemStamp = timesByStrZone0;
                        Wind1WidgetModel wind1WidgetModel = new Wind1WidgetModel();
                        wind1WidgetModel.setFtime(ftimeItem);
                        dealWind1Model(i, dataset, wind1WidgetModel);
                        list.add(wind1WidgetModel);
                    } else {
                        if (tmeH.equals(nowYMDH)) {
                            Wind1WidgetModel wind1WidgetModel = new Wind1WidgetModel();
                            wind1WidgetModel.setFtime(ftimeItem);
                            dealWind1Model(i, dataset, wind1WidgetModel);
                            list.add(wind1WidgetModel);
                            lastTiemStamp = timesByStrZone0;
                        }
                    }
                }

                // The first kept entry, which is the current-hour one, feeds the large
                // current-wind display. With an empty list the header keeps its previous values.
                if (!list.isEmpty()) {
                    setCurrentData(remoteViews, windSpeed, list.get(0));
                }

                // Clearing the four row containers first stops repeated updates from appending
                // duplicate columns. Each kept entry then adds exactly one child to each row, so
                // the columns line up by index.
                remoteViews.removeAllViews(R.id.ll0);
                remoteViews.removeAllViews(R.id.ll1);
                remoteViews.removeAllViews(R.id.ll2);
                remoteViews.removeAllViews(R.id.ll3);

                for (int i = 0; i < list.size(); i++) {
                    Wind1WidgetModel wind1WidgetModel = list.get(i);
                    RemoteViews hours = new RemoteViews(context.getPackageName(), R.layout.widget_wind_item_0);
                    long ftimeMillis = TideUtil.getTimesByStrZone0(wind1WidgetModel.getFtime());
                    //日期 HH
                    String formatFtime = DateUtils.formatTimeToDateStr(ftimeMillis, "HH");
                    hours.setTextViewText(R.id.tvHour, formatFtime);

                    RemoteViews winds = new RemoteViews(context.getPackageName(), R.layout.widget_wind_item_1);
                    if (wind1WidgetModel.getWind() == null) {
                        winds.setTextViewText(R.id.tvWind, "-");
                    } else {
                        // Dividing by 0.514444, the number of metres per second in one knot, gives
                        // knots; for example, 5.14444 becomes 10. The knot value chooses the
                        // colour band, while the displayed number comes from
                        // UnitsUtil.getWindSpeedFromUnit with the user's unit, rounded to a whole
                        // number.
                        double windV = wind1WidgetModel.getWind() / 0.514444;
                        float windKnots = (float) windV;
                        String wind = Math.round(UnitsUtil.getWindSpeedFromUnit(windV, windSpeed)) + "";
                        winds.setTextViewText(R.id.tvWind, wind);
                        WeatherUtils.WindSpeed windSpeedEnum = WeatherUtils.getWindSpeed(windKnots);
                        int windColorHalf = WeatherUtils.getWindColorHalf(context, windSpeedEnum.ordinal());
                        int winColor = context.getColor(windColorHalf);
                        winds.setInt(R.id.ivBgWind, "setBackgroundColor", winColor);
                    }

                    RemoteViews gusts = new RemoteViews(context.getPackageName(), R.layout.widget_wind_item_2);
                    if (wind1WidgetModel.getGust() == null) {
                        gusts.setTextViewText(R.id.tvGust, "-");
                    } else {
                        // When wind is also present, the gust is raised to at least the wind
                        // speed. With wind 10 and gust 8, the column shows the wind's converted
                        // value as the gust. A gust with no wind is shown on its own.
                        double gustV = wind1WidgetModel.getGust() / 0.514444;
                        double windV = gustV;
                        if (wind1WidgetModel.getWind() != null) {
                            windV = wind1WidgetModel.getWind() / 0.514444;
                            if (gustV < windV) {
                                gustV = windV;
                            }
                        }
                        String gust = Math.round(UnitsUtil.getWindSpeedFromUnit(gustV, windSpeed)) + "";
                        gusts.setTextViewText(R.id.tvGust, gust);
                    }
                    RemoteViews ivWinds = new RemoteViews(context.getPackageName(), R.layout.widget_wind_item_3);
                    // The arrow icon is scaled with a 12dp size and rotated by the bearing plus
                    // 180 degrees, so a bearing of 90 becomes 270. The bitmap is decoded and
                    // transformed again for every column.
                    int wdir = (int) (wind1WidgetModel.getWdir() + 180);
                    int picH = DensityUtils.dip2px(context, 12);
                    Bitmap bitmap2 = BitmapUtils.getBitMap(R.drawable.widget_ic_wind, context);
                    Bitmap bitmapFromWidth2 = BitmapUtils.getBitmapFromWidth2(bitmap2, picH);
                    Bitmap bitmapRotate = BitmapUtils.getBitmapRotate(bitmapFromWidth2, wdir);
                    ivWinds.setImageViewBitmap(R.id.ivWind, bitmapRotate);

                    remoteViews.addView(R.id.ll0, hours);
                    remoteViews.addView(R.id.ll1, winds);
                    remoteViews.addView(R.id.ll2, gusts);
                    remoteViews.addView(R.id.ll3, ivWinds);
                }
            }
        }
    }

    /**
     * Copies index i of each parallel forecast array onto the model. A missing array, or one
     * shorter than ftime, leaves that field unset; an unset wind or gust later shows as "-".
     */
    private static void dealWind1Model(int i, WeatherInfoNew.DataSet dataset, Wind1WidgetModel wind1WidgetModel) {
        List<Double> tmp = dataset.getTmp();
        if (tmp != null && i < tmp.size())
            wind1WidgetModel.setTmp(tmp.get(i));
        List<Double> apcp = dataset.getApcp();
        if (apcp != null && i < apcp.size())
            wind1WidgetModel.setApcp(apcp.get(i));
        List<Double> tcdc = dataset.getTcdc();
        if (tcdc != null && i < tcdc.size())
            wind1WidgetModel.setTcdc(tcdc.get(i));

        List<Boolean> csnow = dataset.getCsnow();
        if (csnow != null && i < csnow.size())
            wind1WidgetModel.setCsnow(csnow.get(i));
        List<Double> snod = dataset.getSnod();
        if (snod != null && i < snod.size())
            wind1WidgetModel.setSnod(snod.get(i));

        List<Double> wdir = dataset.getWdir();
        if (wdir != null && i < wdir.size())
            wind1WidgetModel.setWdir(wdir.get(i));

        List<Double> gust = dataset.getGust();
        if (gust != null && i < gust.size())
            wind1WidgetModel.setGust(gust.get(i));
        List<Double> wind = dataset.getWind();
        if (wind != null && i < wind.size())
            wind1WidgetModel.setWind(wind.get(i));
    }

    /**
     * Writes the header from one entry: wind converted through knots into the user's unit and
     * rounded, the unit label, and an English compass text for the bearing. A missing wind shows
     * "-", but the unit and direction are still written.
     */
    public static void setCurrentData(RemoteViews remoteViews, String windSpeed, Wind1WidgetModel itemData) {
        if (itemData.getWind() == null) {
            remoteViews.setTextViewText(R.id.tvCurWind, "-");
        } else {
            //风速转换
            double windKnots = itemData.getWind() / 0.514444;
            String windD = Math.round(UnitsUtil.getWindSpeedFromUnit(windKnots, windSpeed)) + "";
            remoteViews.setTextViewText(R.id.tvCurWind, windD);
        }
        String windSpeedStr = UnitsUtil.getWindSpeedStr(windSpeed);
        remoteViews.setTextViewText(R.id.tvCurWindUnit, windSpeedStr);
        //风向
        String direction = TideWeatherUtil.getDirectionEN(itemData.getWdir());
        remoteViews.setTextViewText(R.id.tvCurWindDir, direction);
    }

}
