/*
 * Draws a home-screen tide widget: it picks a saved location, gets tide data from a per-geohash
 * cache or the network, computes yesterday's, today's and tomorrow's tide curves, and fills one
 * RemoteViews with the tide stage, fish icons and a drawn chart. Control runs from
 * updateAppWidgetProvider to requestValvoRoHcV2 or requestValvoRoHcV3. From there it goes to the
 * matching deal method, or to loadEmptyLayout on any failure, then through bindData to
 * requestGetWeatherAll. The weather callbacks add sea temperature, air temperature, wind and wave
 * height, then push the views to the given widget ids. The single RemoteViews built early is the
 * shared state that the asynchronous callbacks keep editing, so the final updateAppWidget call has
 * to come after every tide and weather field is set. A tap on the refresh button pushes the views
 * once early with the refresh animation, and again at the end with the static icon.
 */
package com.fenvirio.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ConstituentTides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.FishActiveness;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.util.UtilityImage;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.google.gson.Gson;
import com.fenvirio.act.MainActivity;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.fenvirio.algorithm.TideApp;
import com.fenvirio.model.SstBean;
import com.fenvirio.model.TidalV2Response;
import com.fenvirio.model.TidalV3DataModel;
import com.fenvirio.model.TidalV3Response;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.valvoro.module.bean.other.Units;
import com.fenvirio.model.WaveInfo;
import com.fenvirio.model.WeatherDataAll;
import com.fenvirio.model.WeatherInfoNew;
import com.fenvirio.model.WidgetSettingWheelModel;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.util.DateUtils;
import com.valvoro.util.system.DensityUtils;
import com.valvoro.util.algorithm.UnitsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * widget v2版本
 */
public class Tide2Widget extends AppWidgetProvider {

    private static final String TAG = "Tide2Widget";
    // onReceive 接收到的 Action
    private static final String ACTION_REFRESH = "com.fenvirio.widget.ACTION_REFRESH";
    /**
     * Minutes in a day, 1440. It shifts tomorrow's tide minutes past today's, and it sets the
     * chart's horizontal scale so that minute 1440 lands on the bitmap's right edge.
     */
    private static final int DAY_MINUTE = 60 * 24;

    /**
     * 当该窗口小部件的第一个实例被创建时调用
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.e(TAG, "onEnabled");
    }

    /**
     * 当该窗口小部件的最后一个实例被删除时调用
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.e(TAG, "onDisabled");
    }

    /**
     * Logs only. The class keeps no per-widget data to clear, since every instance is drawn from
     * the same saved model and receives the same views.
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

    /**
     * 该窗口小部件的配置（如尺寸）变化时调用
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // Logs only. The redraw for a resize happens in onReceive, which sees the same broadcast
        // after super has dispatched it here and refreshes without the animation.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.e(TAG, "onAppWidgetOptionsChanged");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // System-scheduled updates pass false, so the views are pushed only once, at the end,
        // without switching the refresh icon to its animation.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateAppWidgetProvider(context, appWidgetManager, appWidgetIds, false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass first dispatches the standard widget broadcasts to onUpdate,
        // onAppWidgetOptionsChanged and the other callbacks. The checks below then add handling
        // for the custom refresh action and for option changes.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Log.e(TAG, "onReceive action: " + action);
        // A tap on the refresh icon sends this action through the PendingIntent bound at the end
        // of each update. The widget redraws with the animation, and the return skips the
        // options-changed check.
        if (action != null && action.equals(ACTION_REFRESH)) {
            handleRefreshAction(context, true);
            return;
        }
        // A size or option change redraws all instances, but with the flag false, so no animation
        // is shown.
        if (action != null && action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)) {
            handleRefreshAction(context, false);
        }
    }

    /**
     * 统一处理刷新相关的 Action
     * 包括点击刷新按钮 和 配置变化事件
     *
     * @param context context
     */
    public static void handleRefreshAction(Context context, boolean isFastSwitching) {
        // Every instance of this provider is looked up, not just the one that sent the broadcast,
        // because all of them show the same saved location.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, Tide2Widget.class));
        // With no widgets placed there is nothing to draw, so no request is started.
        if (appWidgetIds == null || appWidgetIds.length <= 0) {
            return;
        }
        updateAppWidgetProvider(context, appWidgetManager, appWidgetIds, isFastSwitching);
    }


    public static void updateAppWidgetProvider(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isFastSwitching) {
        // 获取保存的 城市选择
        WidgetSettingWheelModel widgetSettingWheelModel = MyPreferences.getWidgetTideModel();
        // When nothing is saved, a default model is built with a fixed geohash and the localized
        // location-list label, so the widget still has a place to show.
        if (widgetSettingWheelModel == null) {
            widgetSettingWheelModel = new WidgetSettingWheelModel();
            //默认地址
            widgetSettingWheelModel.setGeoHash("wssu0eyb4");
            widgetSettingWheelModel.setName(context.getString(R.string.Home_LocationList_CurrentLocation));
        }
        Log.e(TAG, "updateAppWidgetProvider appWidgetIds: " + appWidgetIds.length);
        // Type 1 takes its geohash from MyPreferences.getMyLocation() on each update, overriding
        // the saved one. Other types keep the geohash chosen in settings.
        if (widgetSettingWheelModel.getType() == 1) {
            widgetSettingWheelModel.setGeoHash(MyPreferences.getMyLocation());
        }
        // Only the exact value "OLAT" takes the V2 path; every other setting goes to V3.
        if ("OLAT".equals(MyPreferences.getBenType())) {
            requestValvoRoHcV2(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel);
        } else {
            requestValvoRoHcV3(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel);
        }
    }

    private static void requestValvoRoHcV3(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isFastSwitching, WidgetSettingWheelModel widgetSettingWheelModel) {
        // The cache is keyed by geohash. A non-empty cached string is used as is and no network
        // request is made.
        String tideDataV3 = MyPreferences.getTideDataV3(widgetSettingWheelModel.getGeoHash());
        if (!TextUtils.isEmpty(tideDataV3)) {
            dealTideV3Success(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel, tideDataV3);
            return;
        }
        // The request runs asynchronously. Each outcome ends either in dealTideV3Success or in
        // loadEmptyLayout, and both of those go on to the weather request.
        HttpUtil.getInstance().apiPublic().valvoRoHcV3(widgetSettingWheelModel.getGeoHash()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // Retrofit gives a null body for error statuses. That case shows the empty tide
                // layout instead of stopping, so the weather fields and click handlers are still
                // set.
                if (body == null) {
                    loadEmptyLayout(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel);
                    return;
                }
                String str;
                try {
                    // An OkHttp body can be read only once, so the string is kept and passed on. A
                    // read failure is handled like a missing body.
                    str = body.string();
                } catch (IOException e) {
                    loadEmptyLayout(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel);
                    return;
                }
                Log.e(TAG, "requestValvoRoHcV3 str: " + str);
                dealTideV3Success(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel, str);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "requestValvoRoHcV3 onFailure t: " + t.getMessage());
                loadEmptyLayout(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel);
            }
        });
    }

    private static void dealTideV3Success(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isFastSwitching, WidgetSettingWheelModel widgetSettingWheelModel, String str) {
        TidalV3Response dataModelV3;
        try {
            // Malformed JSON throws here, and that is treated the same as a null result or a
            // missing data object: the empty layout is shown.
            dataModelV3 = new Gson().fromJson(str, TidalV3Response.class);
        } catch (Exception e) {
            loadEmptyLayout(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel);
            return;
        }
        if (dataModelV3 == null) {
            loadEmptyLayout(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel);
            return;
        }
        TidalV3DataModel data = dataModelV3.getData();
        if (data == null) {
            loadEmptyLayout(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel);
            return;
        }
        // The views are built before the curves are computed, so the early push can show the
        // animation while the work runs. Passing false hides the empty notice and shows the fish
        // row and chart.
        RemoteViews remoteViews = getRemoteViews(context, widgetSettingWheelModel, false);
        if (isFastSwitching) {
            startRefresh(appWidgetManager, appWidgetIds, remoteViews);
        }
        // tide_hc is unboxed into a primitive array, which is reused for all three days below.
        double[] tideLevels = data.getTide_hc().stream().mapToDouble(value -> value).toArray();
        String todayStr = UtilityDateTime.getDate();
        // The date string is split on dashes and read as year, month and day, in that order.
        String[] dateArrayNow = todayStr.split("-");
        int yearNow = Integer.parseInt(dateArrayNow[0]);
        int monthNow = Integer.parseInt(dateArrayNow[1]);
        int dayNow = Integer.parseInt(dateArrayNow[2]);
        TideResult todayTideResult;
        // The setting "LAT" uses TideApp.test2 with the response's datum; any other V3 setting
        // uses TideApp.test without it. The same choice is repeated for tomorrow and yesterday, so
        // all three days are computed the same way.
        if (MyPreferences.getBenType().equals("LAT")) {
            todayTideResult = TideApp.test2(yearNow, monthNow, dayNow, tideLevels, data.getDatum());
        } else {
            todayTideResult = TideApp.test(yearNow, monthNow, dayNow, tideLevels);
        }
        TideResult tomTideResult;
        TideResult yesTodayTideResult;
        // Tomorrow and yesterday come from shifting today's string by one day each way.
        // UtilityDateTime therefore handles month and year boundaries, rather than the code adding
        // to dayNow.
        String[] dateArrayTom = UtilityDateTime.nDaysAfterOneDateString(todayStr, 1).split("-");
        int yearTom = Integer.parseInt(dateArrayTom[0]);
        int monthTom = Integer.parseInt(dateArrayTom[1]);
        int dayTom = Integer.parseInt(dateArrayTom[2]);
        if (MyPreferences.getBenType().equals("LAT")) {
            tomTideResult = TideApp.test2(yearTom, monthTom, dayTom, tideLevels, data.getDatum());
        } else {
            tomTideResult = TideApp.test(yearTom, monthTom, dayTom, tideLevels);
        }
        String[] dateArrayYes = UtilityDateTime.nDaysAfterOneDateString(todayStr, -1).split("-");
        int yearYes = Integer.parseInt(dateArrayYes[0]);
        int monthYes = Integer.parseInt(dateArrayYes[1]);
        int dayYes = Integer.parseInt(dateArrayYes[2]);
        if (MyPreferences.getBenType().equals("LAT")) {
            yesTodayTideResult = TideApp.test2(yearYes, monthYes, dayYes, tideLevels, data.getDatum());
        } else {
            yesTodayTideResult = TideApp.test(yearYes, monthYes, dayYes, tideLevels);
        }
        // bindData must run before the weather request, because the weather callback is what
        // finally pushes these views.
        bindData(context, remoteViews, widgetSettingWheelModel.getGeoHash(), todayTideResult, tomTideResult, yesTodayTideResult, todayStr, yearNow, monthNow, dayNow);
        // 再请求环境数据
        requestGetWeatherAll(context, appWidgetManager, appWidgetIds, remoteViews, widgetSettingWheelModel.getGeoHash());
    }

    private static RemoteViews getRemoteViews(Context context, WidgetSettingWheelModel widgetSettingWheelModel, boolean isEmptyTide) {
        // A fresh RemoteViews is made on each call. Every update therefore starts from the
        // layout's defaults and must set all text, visibility and click handlers again.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_tide_2);
        // 设置 地址 名称
        rv.setTextViewText(R.id.tvName, widgetSettingWheelModel.getName());
        // The empty state shows llEmpty and hides the fish row and chart, while the data state
        // does the exact opposite. The two blocks must be kept in step.
        if (isEmptyTide) {
            // 设置 潮汐数据 布局的显示与隐藏
            rv.setViewVisibility(R.id.llEmpty, View.VISIBLE);
            rv.setViewVisibility(R.id.llFish, View.GONE);
            rv.setViewVisibility(R.id.ivBseLine, View.GONE);
        } else {
            // 设置 潮汐数据 布局的显示与隐藏
            rv.setViewVisibility(R.id.llEmpty, View.GONE);
            rv.setViewVisibility(R.id.llFish, View.VISIBLE);
            rv.setViewVisibility(R.id.ivBseLine, View.VISIBLE);
        }
        // 设置 位置图标
        if (widgetSettingWheelModel.getType() == 1) {
            rv.setImageViewResource(R.id.ivLocation, R.drawable.widget_ic_location);
        } else { //自定义位置
            rv.setImageViewResource(R.id.ivLocation, R.drawable.widget_ic_collect);
        }

        return rv;
    }

    private static void requestValvoRoHcV2(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isFastSwitching, WidgetSettingWheelModel widgetSettingWheelModel) {
        // 先判断是否有缓存数据 有就直接处理
        String tideData = MyPreferences.getTideData(widgetSettingWheelModel.getGeoHash());
        // As in the V3 path, a non-empty cached string for this geohash skips the network
        // entirely. The V2 cache is read through a separate preference getter.
        if (!TextUtils.isEmpty(tideData)) {
            dealTideV2Success(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel, tideData);
            return;
        }
        // Failure handling mirrors the V3 request: a missing body, a read error or a network
        // failure each show the empty layout, which still requests weather.
        HttpUtil.getInstance().apiPublic().valvoRoHcV2(widgetSettingWheelModel.getGeoHash()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (body == null) {
                    loadEmptyLayout(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel);
                    return;
                }
                String str;
                try {
                    str = body.string();
                } catch (IOException e) {
                    loadEmptyLayout(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel);
                    return;
                }
                Log.e(TAG, "requestValvoRoHcV2 str: " + str);
                dealTideV2Success(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel, str);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "requestValvoRoHcV2 t: " + t.getMessage());
                loadEmptyLayout(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel);
            }
        });
    }

    private static void dealTideV2Success(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isFastSwitching, WidgetSettingWheelModel widgetSettingWheelModel, String str) {
        TidalV2Response dataModel;
        try {
            // A parse exception or a null result falls back to the empty layout. Unlike V3, there
            // is no inner data object to check; datum and hc are read straight from the response.
            dataModel = new Gson().fromJson(str, TidalV2Response.class);
        } catch (Exception e) {
            loadEmptyLayout(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel);
            return;
        }
        if (dataModel == null) {
            loadEmptyLayout(context, appWidgetManager, appWidgetIds, isFastSwitching, widgetSettingWheelModel);
            return;
        }
        RemoteViews remoteViews = getRemoteViews(context, widgetSettingWheelModel, false);
        if (isFastSwitching) {
            startRefresh(appWidgetManager, appWidgetIds, remoteViews);
        }
        // 时间赋值
        String todayStr = UtilityDateTime.getDate();
        String[] dateArrayNow = todayStr.split("-");
        int yearNow = Integer.parseInt(dateArrayNow[0]);
        int monthNow = Integer.parseInt(dateArrayNow[1]);
        int dayNow = Integer.parseInt(dateArrayNow[2]);
        // Tides.tideResultFor gets the device offset from DateUtils.getTimeZoneD, along with the
        // response's datum and hc. Each of the three days is computed the same way for that
        // offset.
        TideResult todayTideResult = Tides.tideResultFor(yearNow, monthNow, dayNow, DateUtils.getTimeZoneD(), dataModel.getDatum(), dataModel.getHc());

        TideResult tomTideResult;
        TideResult yesTodayTideResult;
        String[] dateArrayYes = UtilityDateTime.nDaysAfterOneDateString(todayStr, -1).split("-");
        int yearYes = Integer.parseInt(dateArrayYes[0]);
        int monthYes = Integer.parseInt(dateArrayYes[1]);
        int dayYes = Integer.parseInt(dateArrayYes[2]);
        yesTodayTideResult = Tides.tideResultFor(yearYes, monthYes, dayYes, DateUtils.getTimeZoneD(), dataModel.getDatum(), dataModel.getHc());

        String[] dateArrayTom = UtilityDateTime.nDaysAfterOneDateString(todayStr, 1).split("-");
        int yearTom = Integer.parseInt(dateArrayTom[0]);
        int monthTom = Integer.parseInt(dateArrayTom[1]);
        int dayTom = Integer.parseInt(dateArrayTom[2]);
        tomTideResult = Tides.tideResultFor(yearTom, monthTom, dayTom, DateUtils.getTimeZoneD(), dataModel.getDatum(), dataModel.getHc());

        bindData(context, remoteViews, widgetSettingWheelModel.getGeoHash(), todayTideResult, tomTideResult, yesTodayTideResult, todayStr, yearNow, monthNow, dayNow);
        // 再请求环境数据
        requestGetWeatherAll(context, appWidgetManager, appWidgetIds, remoteViews, widgetSettingWheelModel.getGeoHash());
    }

    /**
     * Fills the weather fields into the views passed in, then binds the click handlers and pushes
     * everything. Every failure branch calls bindClicksAndEndRefresh, so the refresh animation is
     * replaced on each outcome.
     */
    private static void requestGetWeatherAll(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews remoteViews, String GeoHash) {
        Map<String, Object> params = new HashMap<>();
        params.put("t", "geohash");
        HttpUtil.getInstance().apiWeather().getWeatherAll(GeoHash, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (body == null) {
                    bindClicksAndEndRefresh(context, appWidgetManager, appWidgetIds, remoteViews);
                    return;
                }
                String str;
                try {
                    str = body.string();
                } catch (IOException e) {
                    bindClicksAndEndRefresh(context, appWidgetManager, appWidgetIds, remoteViews);
                    return;
                }
                Log.e(TAG, "requestGetWeatherAll str: " + str);
                WeatherDataAll dataModel;
                try {
                    dataModel = new Gson().fromJson(str, WeatherDataAll.class);
                } catch (Exception e) {
                    bindClicksAndEndRefresh(context, appWidgetManager, appWidgetIds, remoteViews);
                    return;
                }
                if (dataModel == null) {
                    bindClicksAndEndRefresh(context, appWidgetManager, appWidgetIds, remoteViews);
                    return;
                }
                // 单位枚举
                Units units = UnitsUtil.getUnitsInstance();
                String nowTemperatureUnit = units.getTemperature();
                String nowWSUnit = units.getWindSpeed();
                String nowLengthUnit = units.getLength();
                // 单位后缀
                String nowTemperatureUnitStr = UnitsUtil.getTemperatureStr(nowTemperatureUnit);
                String nowWSUnitStr = UnitsUtil.getWindSpeedStr(nowWSUnit);
                String nowLengthUnitStr = UnitsUtil.getLengthUnits(nowLengthUnit);
                // The current hour, formatted as "yyyy-MM-dd HH", is the key matched against each
                // forecast time below. Values are therefore picked by hour, not by nearest minute.
                String hourTime = DateUtils.formatTimeToDateStr(new Date().getTime(), "yyyy-MM-dd HH");
                // Each field is set to "-" first, so a missing or unmatched value shows a dash.
                remoteViews.setTextViewText(R.id.tvSst, "-");
                SstBean sst = dataModel.getSst();
                if (sst != null) {
                    SstBean.SstData sstData = sst.getDataset();
                    if (sstData != null) {
                        List<String> sstFtimes = sstData.getFtime();
                        if (sstFtimes != null && !sstFtimes.isEmpty()) {
                            // needPos stays 0 when no forecast hour matches, so the first entry is
                            // shown. For sea temperature, the loop stops at the first match.
                            int needPos = 0;
                            for (int i = 0; i < sstFtimes.size(); i++) {
                                String dayHourTime = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(sstFtimes.get(i)), "yyyy-MM-dd HH");
                                if (dayHourTime.equals(hourTime)) {
                                    needPos = i;
                                    break;
                                }
                            }
                            Log.e(TAG, "sstData needPos:" + needPos);
                            List<Double> sstDataTmp = sstData.getTmp();
                            if (sstDataTmp != null && needPos < sstDataTmp.size()) {
                                Double sstTmp = sstDataTmp.get(needPos);
                                if (sstTmp != null) {
                                    // k1转成摄氏度
                                    float tmpByK = UnitsUtil.getTmpByK1(sstTmp.floatValue());
                                    // The value is rounded to one decimal place. For example,
                                    // 21.46 becomes 214.6, rounds to 215, and divides back to
                                    // 21.5.
                                    float sstValue = Math.round(UnitsUtil.getTemperatureFromUnit(tmpByK, nowTemperatureUnit) * 10.0) / 10f;
                                    remoteViews.setTextViewText(R.id.tvSst, sstValue + nowTemperatureUnitStr);
                                }
                            }
                        }
                    }
                }

                remoteViews.setTextViewText(R.id.tvTmp, "-");
                remoteViews.setTextViewText(R.id.tvUV, "-");
                WeatherInfoNew weatherInfoNew = dataModel.getAtmos();
                if (weatherInfoNew != null) {
                    WeatherInfoNew.DataSet dataSet = weatherInfoNew.getDataset();
                    if (dataSet != null) {
                        List<String> ftimes = dataSet.getFtime();
                        if (ftimes != null && !ftimes.isEmpty()) {
                            // This loop has no break, so if several entries format to the same
                            // hour, the last one is used. With no match, needPos again stays at 0.
                            int needPos = 0;
                            for (int i = 0; i < ftimes.size(); i++) {
                                String dayHourTime = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(ftimes.get(i)), "yyyy-MM-dd HH");
                                if (dayHourTime.equals(hourTime)) {
                                    needPos = i;
                                }
                            }
                            Log.e(TAG, "AtMos needPos:" + needPos);
                            // 温度逻辑  k1转成摄氏度
                            List<Double> tmps = dataSet.getTmp();
                            // Each list is checked on its own for length and for a null entry, so
                            // a short or sparse list affects only its own field.
                            if (tmps != null && needPos < tmps.size() && tmps.get(needPos) != null) {
                                Double tmp = tmps.get(needPos);
                                float tmpByK = UnitsUtil.getTmpByK1(tmp.floatValue());
                                float tmpValue = Math.round(UnitsUtil.getTemperatureFromUnit(tmpByK, nowTemperatureUnit) * 10.0) / 10f;
                                remoteViews.setTextViewText(R.id.tvTmp, tmpValue + nowTemperatureUnitStr);
                            }
                            // 风速逻辑
                            List<Double> winds = dataSet.getWind();
                            if (winds != null && needPos < winds.size() && winds.get(needPos) != null) {
                                Double wind = winds.get(needPos);
                                // 1 节 = 1 * 0.514444 (m/s)
                                double ws = wind / 0.514444;
                                float windValue = Math.round(UnitsUtil.getWindSpeedFromUnit(ws, nowWSUnit) * 10.0) / 10f;
                                // The wind value is written into tvUV.
                                remoteViews.setTextViewText(R.id.tvUV, windValue + nowWSUnitStr);
                            }
                        }
                    }
                }

                remoteViews.setTextViewText(R.id.tvHeight, "-");
                WaveInfo waveInfoNew = dataModel.getWave();
                if (waveInfoNew != null) {
                    WaveInfo.WaveData waveData = waveInfoNew.getDataset();
                    if (waveData != null) {
                        List<String> ftimes = waveData.getFtime();
                        if (ftimes != null && !ftimes.isEmpty()) {
                            // Same hour matching as for air temperature: the last match wins, and
                            // with no match index 0 is used.
                            int needPos = 0;
                            for (int i = 0; i < ftimes.size(); i++) {
                                String dayHourTime = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(ftimes.get(i)), "yyyy-MM-dd HH");
                                if (dayHourTime.equals(hourTime)) {
                                    needPos = i;
                                }
                            }
                            Log.e(TAG, "waveInfoNew needPos:" + needPos);
                            // 海浪逻辑
                            List<Double> htsgws = waveData.getHtsgw();
                            if (htsgws != null && needPos < htsgws.size() && htsgws.get(needPos) != null) {
                                double height = htsgws.get(needPos);
                                // getLengthFromUnit converts the wave height, and the result gets
                                // the same one-decimal rounding.
                                float heightValue = Math.round(UnitsUtil.getLengthFromUnit(height, nowLengthUnit) * 10.0) / 10f;
                                remoteViews.setTextViewText(R.id.tvHeight, heightValue + nowLengthUnitStr);
                            }
                        }
                    }
                }
                // 接下来绑定刷新和跳转点击事件
                Intent intent = new Intent(context, Tide2Widget.class);
                intent.setAction(ACTION_REFRESH);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.ivRefresh, pendingIntent);
                Intent intentMain = new Intent(context, MainActivity.class);
                intentMain.setAction(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward by clearing the
                // activities above it, instead of stacking a new copy.
                intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent piMain = PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.widgetRoot, piMain);

                // 最后结束刷新动画
                endRefresh(appWidgetManager, appWidgetIds, remoteViews);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "requestGetWeatherAll onFailure t: " + t.getMessage());
                // 最后结束刷新动画
                bindClicksAndEndRefresh(context, appWidgetManager, appWidgetIds, remoteViews);
            }
        });
    }

    /**
     * 绑定数据
     *
     * @param context                       context
     * @param remoteViews                   remoteViews
     * @param todayTideResult               today
     * @param tomTideResult                 tomorrow
     * @param yesTodayTideResult            yesterday
     * @param year                          year
     * @param month                         month
     * @param day                           day
     */
    private static void bindData(Context context, RemoteViews remoteViews, String geoHash, TideResult todayTideResult, TideResult tomTideResult, TideResult yesTodayTideResult, String todayStr, int year, int month, int day) {
        // If any of the three days is missing, the views keep only what getRemoteViews set: no
        // stage text, fish icons or chart. The caller still goes on to the weather request.
        if (todayTideResult == null || tomTideResult == null || yesTodayTideResult == null) {
            return;
        }
        List<TidePoint> todayTidePoints = todayTideResult.getTidePoints();
        List<TidePeakPoint> todayPeakPoints = todayTideResult.getPeakPoints();

        List<TidePoint> tomTidePoints = tomTideResult.getTidePoints();
        List<TidePeakPoint> tomPeakPoints = tomTideResult.getPeakPoints();

        List<TidePoint> yesTodayTidePoints = yesTodayTideResult.getTidePoints();
        List<TidePeakPoint> yesTodayPeakPoints = yesTodayTideResult.getPeakPoints();

        // 数据为空 不往下走
        if (todayTidePoints == null || todayTidePoints.isEmpty() || todayPeakPoints == null || todayPeakPoints.isEmpty() ||
                tomTidePoints == null || tomTidePoints.isEmpty() || tomPeakPoints == null || tomPeakPoints.isEmpty() ||
                yesTodayTidePoints == null || yesTodayTidePoints.isEmpty() || yesTodayPeakPoints == null || yesTodayPeakPoints.isEmpty()) {
            return;
        }

        // 先拿到当前角标
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // 每 5分钟 一个点
        int index = (hour * 60 + calendar.get(Calendar.MINUTE)) / 5;
        if (index < todayTidePoints.size()) {
            // 选 插值坐标
            TidePoint tidePoint = todayTidePoints.get(index);

            // 将 明天的潮位偏移修改
            for (TidePoint tidePoint1 : tomTidePoints) {
                // Tomorrow's minutes are shifted by 1440 in place; for example, a peak at minute
                // 130 becomes 1570. This puts tomorrow's peaks, as handed to FishActiveness and
                // ConstituentTides, on the same time axis after today's.
                tidePoint1.minute += DAY_MINUTE;
            }
            for (TidePeakPoint tidePoint1 : tomPeakPoints) {
                tidePoint1.minuts += DAY_MINUTE;
            }
            // 最终的潮汐 坐标集合
            List<TidePoint> needTidePoints = new ArrayList<>(todayTidePoints);
            List<TidePeakPoint> needPeakPoints = new ArrayList<>(todayPeakPoints);

            // 此处实现鱼活动逻辑
            // 拿到 经纬度
            double[] latLngs = Geohash.decode(geoHash);
            SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(latLngs[1], latLngs[0], year, month, day, DateUtils.getTimeZoneD());
            // FishActiveness uses the sun and moon times for today at the geohash's decoded
            // position, plus the peaks of all three days. The hourly scores it returns are read
            // below with the current hour.
            int[] fishActiveness = FishActiveness.getFishActiveness(context, todayStr, todayTidePoints, todayPeakPoints, yesTodayPeakPoints, tomPeakPoints, sunMoonTime);
            // 回调 文字
            ConstituentTides constituentTides = ConstituentTides.somewhatTides(context, todayTideResult.getPeakPoints(), yesTodayTideResult.getPeakPoints(), tomTideResult.getPeakPoints(), tidePoint, 0);
            String stageType = constituentTides.getConstituent();
            // 只有低显示 涨 低 ，只有高，显示涨高，否则显示  “低 - 涨”  这种
            if (context.getString(R.string.Weather_MonthTide_LowTide).equals(stageType)) {
                remoteViews.setTextViewText(R.id.tvTideStr, stageType);
            } else if (context.getString(R.string.Weather_MonthTide_HighTide).equals(stageType)) {
                remoteViews.setTextViewText(R.id.tvTideStr, stageType);
            } else {
                // Between high and low tide, type -1 puts the ebb word in front and any other type
                // puts the rising word in front. For example, type -1 with text X shows the ebb
                // word followed by X.
                if (tidePoint.type == -1) {
                    stageType = context.getString(R.string.Weather_Weather_Ebb) + stageType;
                } else {
                    stageType = context.getString(R.string.Weather_Weather_Rising) + stageType;
                }
                remoteViews.setTextViewText(R.id.tvTideStr, stageType);
            }
            // 设置 鱼 显示
            if (hour < fishActiveness.length) {
                int fishStar = fishActiveness[hour];
                remoteViews.setViewVisibility(R.id.ivFish1, View.GONE);
                remoteViews.setViewVisibility(R.id.ivFish2, View.GONE);
                remoteViews.setViewVisibility(R.id.ivFish3, View.GONE);
                if (fishStar >= 7) {
                    remoteViews.setViewVisibility(R.id.ivFish1, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.ivFish2, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.ivFish3, View.VISIBLE);
                } else if (fishStar >= 4) {
                    remoteViews.setViewVisibility(R.id.ivFish1, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.ivFish2, View.VISIBLE);
                } else if (fishStar > 0) {
                    remoteViews.setViewVisibility(R.id.ivFish1, View.VISIBLE);
                }
            }
            // 设置坐标图
            Bitmap bseBitmap = createBseBitmap(context, needTidePoints, needPeakPoints, tidePoint);
            remoteViews.setImageViewBitmap(R.id.ivBseLine, bseBitmap);
        }
    }

    private static void startRefresh(AppWidgetManager appManager, int[] appWidgetIds, RemoteViews rv) {
        // 开始刷新动画
        rv.setImageViewResource(R.id.ivRefresh, R.drawable.widget_anim_refresh);
        appManager.updateAppWidget(appWidgetIds, rv);
    }

    private static void endRefresh(AppWidgetManager appManager, int[] appWidgetIds, RemoteViews rv) {
        Log.e(TAG, "endRefresh appWidgetIds: " + appWidgetIds.length);
        // 最后结束动画
        rv.setImageViewResource(R.id.ivRefresh, R.drawable.widget_ic_refresh);
        appManager.updateAppWidget(appWidgetIds, rv);
    }

    /**
     * Binds the refresh and open-app click intents, then ends the refresh.
     */
    private static void bindClicksAndEndRefresh(Context context, AppWidgetManager appManager, int[] appWidgetIds, RemoteViews rv) {
        Intent intent = new Intent(context, Tide2Widget.class);
        intent.setAction(ACTION_REFRESH);
        // The request code and flags match the success path, so both paths update the same
        // PendingIntent.
        rv.setOnClickPendingIntent(R.id.ivRefresh, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        Intent intentMain = new Intent(context, MainActivity.class);
        intentMain.setAction(Intent.ACTION_VIEW);
        intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        rv.setOnClickPendingIntent(R.id.widgetRoot, PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_IMMUTABLE));
        endRefresh(appManager, appWidgetIds, rv);
    }

    // 生成位图
    private static Bitmap createBseBitmap(Context context, List<TidePoint> tidePoints, List<TidePeakPoint> peakPoints, TidePoint nowPoint) {
        // The bitmap is 380 by 125 dp in pixels. startY is left free at the top and vacancy at the
        // bottom, and the curve is scaled to fit between them.
        int width = DensityUtils.dip2px(context, 380f);
        int height = DensityUtils.dip2px(context, 125f);
        int startY = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        int vacancy = context.getResources().getDimensionPixelSize(R.dimen.dp_75);

        float maxHeight = -100f;
        float minHeight = 100f;
        // The minimum and maximum heights over all points set the vertical scale.
        for (TidePoint tidePoint : tidePoints) {
            if (tidePoint.getHeight() > maxHeight) {
                maxHeight = (float) tidePoint.getHeight();
            }
            if (tidePoint.getHeight() < minHeight) {
                minHeight = (float) tidePoint.getHeight();
            }
        }
        // xPer maps minutes to pixels, so minute 720 lands at half the width.
        float xPer = width / (float) DAY_MINUTE;
        // 最大高度乘比率
        float yPer = (height - startY - vacancy) / (maxHeight - minHeight);
        // 创建位图
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 绘制画布
        Canvas canvas = new Canvas(bitmap);
        // 画笔属性
        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
        int strokeColor = context.getColor(R.color.color_349CF5);
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);

        // 阴影路径
        Path pathShadow = new Path();
        // 底部 左下角
        pathShadow.moveTo(0f, height);

        // 绘制曲线
        Path pathLine = new Path();
        boolean isFirstPoint = true;
        for (int i = 0; i < tidePoints.size(); i++) {
            TidePoint tidePoint = tidePoints.get(i);
            double lineX = tidePoint.getMinute() * xPer;
            float lineY = (float) (height - vacancy - ((tidePoint.getHeight() - minHeight) * yPer));
            // Only the first point starts the line, with moveTo. The shadow path already has its
            // start, so it just continues to each point.
            if (isFirstPoint) {
                pathLine.moveTo((float) lineX, lineY);
                isFirstPoint = false;
            } else {
                pathLine.lineTo((float) lineX, lineY);
            }
            // 阴影路径
            pathShadow.lineTo((float) lineX, lineY);
        }
        // 画潮汐曲线
        canvas.drawPath(pathLine, paint);

        // 底部 右下角
        pathShadow.lineTo(width, height);
        // Closing the path from the bottom-right corner back to the bottom-left completes the area
        // under the curve.
        pathShadow.close();

        // 创建线性渐变着色器
        int alpha66Color = context.getColor(R.color.color_66349CF5);
        int alpha00Color = context.getColor(R.color.color_00349CF5);
        // The vertical gradient runs from the first colour at startY to the second at the bottom
        // edge. CLAMP holds the first colour above startY.
        LinearGradient linearGradient = new LinearGradient(0, startY, 0, height, alpha66Color, alpha00Color, Shader.TileMode.CLAMP);
        // 再画阴影
        Paint pathShadowPaint = new Paint();
        pathShadowPaint.setShader(linearGradient);  // 加载线性渐变着色器
        pathShadowPaint.setStyle(Paint.Style.FILL);  // 设置填充
        // The fill is drawn after the line, so the gradient lies over the stroke.
        canvas.drawPath(pathShadow, pathShadowPaint);

        // 再画 波峰 波谷点
        Paint paintWord = new Paint();
        paintWord.setFakeBoldText(true);
        paintWord.setTextSize(context.getResources().getDimension(R.dimen.size_10));
        paintWord.setColor(context.getColor(android.R.color.white));

        // 画 波峰波谷 下面小字部分
        Paint paintWord2 = new Paint();
        paintWord2.setFakeBoldText(true);
        paintWord2.setTextSize(context.getResources().getDimension(R.dimen.size_10));
        paintWord2.setColor(context.getColor(R.color.color_99FFFFFF));

        // Each dot is a ring: a 5 dp circle in the line colour with a 3 dp white circle drawn over
        // it.
        float radius = context.getResources().getDimension(R.dimen.dp_5);
        float radius2 = context.getResources().getDimension(R.dimen.dp_3);
        Paint paintDot = new Paint();
        // 单位枚举
        Units units = UnitsUtil.getUnitsInstance();
        String nowLengthUnit = units.getLength();
        String nowLengthUnitStr = UnitsUtil.getLengthUnits(nowLengthUnit);
        for (TidePeakPoint bean : peakPoints) {
            // 画 波峰波谷 圆点
            float verticalX = (bean.getMinuts() * xPer);
            float verticalY = (float) (height - vacancy - ((bean.getHeight() - minHeight) * yPer));

            paintDot.setColor(context.getColor(R.color.color_349CF5));
            canvas.drawCircle(verticalX, verticalY, radius, paintDot);
            paintDot.setColor(context.getColor(android.R.color.white));
            canvas.drawCircle(verticalX, verticalY, radius2, paintDot);

            // 画 波峰波谷 描字
            String time = UtilityDateTime.minuteToHour(bean.getMinuts());
            // 文字要根据边界进行确定起始点
            Rect rectTemMax = UtilityImage.getRect(paintWord, time);
            // The time label is centred above the dot, one text height up. If it would cross the
            // left or right edge, it is pinned 1 pixel inside that edge.
            float verticalTextX = verticalX - rectTemMax.width() / 2f;
            // 描画
            if (verticalTextX <= 0) {
                // 顶着左侧
                canvas.drawText(time, 1f, verticalY - rectTemMax.height(), paintWord);
            } else if ((verticalTextX + rectTemMax.width()) >= width) {
                // 顶着右侧
                canvas.drawText(time, width - rectTemMax.width() - 1f, verticalY - rectTemMax.height(), paintWord);
            } else {
                canvas.drawText(time, verticalX - rectTemMax.width() / 2f, verticalY - rectTemMax.height(), paintWord);
            }

            double heightValue = UnitsUtil.getLengthFromUnit(bean.getHeight(), nowLengthUnit);
            // The height is rounded to one decimal place. For example, 1.234 becomes 12.34, rounds
            // to 12, and gives 1.2 plus the unit suffix.
            String heightStr = Math.round(heightValue * 10) / 10f + nowLengthUnitStr;
            Rect rectTemMin = UtilityImage.getRect(paintWord, heightStr);
            // The height label is measured with paintWord, drawn with paintWord2, and placed two
            // text heights below the dot, using the same edge clamping as the time label.
            if ((verticalX - rectTemMin.width() / 2f) <= 0) {
                // 顶着左侧
                canvas.drawText(heightStr, 1f, verticalY + rectTemMin.height() * 2, paintWord2);
            } else if ((verticalX + rectTemMin.width() / 2f) >= width) {
                // 顶着右侧
                canvas.drawText(heightStr, width - rectTemMin.width() - 1f, verticalY + rectTemMin.height() * 2, paintWord2);
            } else {
                canvas.drawText(heightStr, verticalX - rectTemMin.width() / 2f, verticalY + rectTemMin.height() * 2, paintWord2);
            }
        }

        /*** 画 当前角标 圆点 **/
        float currentX = (nowPoint.getMinute() * xPer);
        float currentY = (float) (height - vacancy - ((nowPoint.getHeight() - minHeight) * yPer));
        paintDot.setColor(context.getColor(R.color.color_FF5B57));
        canvas.drawCircle(currentX, currentY, radius, paintDot);
        paintDot.setColor(context.getColor(android.R.color.white));
        canvas.drawCircle(currentX, currentY, radius2, paintDot);

        return bitmap;
    }

    private static void loadEmptyLayout(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isFastSwitching, WidgetSettingWheelModel widgetSettingWheelModel) {
        // Shows the empty tide notice instead of the chart, but still requests weather. The sea,
        // air and wave values and the click handlers are therefore set even without tide data.
        RemoteViews remoteViews = getRemoteViews(context, widgetSettingWheelModel, true);
        //开启刷新按钮动画
        if (isFastSwitching) {
            startRefresh(appWidgetManager, appWidgetIds, remoteViews);
        }
        // 再请求环境数据
        requestGetWeatherAll(context, appWidgetManager, appWidgetIds, remoteViews, widgetSettingWheelModel.getGeoHash());
    }
}
