/*
 * Renders a home-screen tide widget. Each pass reads the saved widget location and gets tide
 * harmonic data from a per-location cache or the network. It computes the day's tide curve, draws
 * it into a bitmap, and then fetches weather to fill in wind and wave values. Control runs from
 * updateAppWidgetProvider to the V2 or V3 request, then to its decoder, or to loadEmptyLayout on a
 * network failure or unparseable data. From there it goes to bindData and createBseBitmap, then
 * requestGetWeatherAll, and ends in endRefresh. One RemoteViews object is built per pass and
 * passed through these steps, collecting actions until it is pushed to the given widget ids; when
 * animating, startRefresh pushes it early with a spinner icon.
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
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.util.UtilityImage;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.UtilityDateTime;
import com.google.gson.Gson;
import com.fenvirio.act.MainActivity;
import com.fenvirio.algorithm.TideApp;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 潮汐小组件
public class Tide1Widget extends AppWidgetProvider {

    private static final String TAG = Tide1Widget.class.getSimpleName();

    //刷新广播
    private static final String ACTION_REFRESH = "com.fenvirio.widget.ACTION_REFRESH";

    //一天的分钟数
    private static final int DAY_MINUTE = 24 * 60;

    /**
     * The lifecycle callbacks from here through onAppWidgetOptionsChanged only call the platform
     * implementation and log; none of them redraws the widget.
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

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Log.e(TAG, "onAppWidgetOptionsChanged");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.e(TAG, "onUpdate");
        // Scheduled and first-placement updates redraw without the spinner and use the ids the
        // system passes, rather than looking them up.
        updateAppWidgetProvider(context, appWidgetManager, appWidgetIds, false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts to onUpdate, onDeleted,
        // onAppWidgetOptionsChanged and the rest, so an options change is logged there first and
        // then redrawn by the branch below.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Log.e(TAG, "onReceive action: " + action);
        // The refresh button's PendingIntent, set in requestGetWeatherAll, delivers ACTION_REFRESH
        // here and causes a redraw with the spinner; an options change, such as a resize, redraws
        // without it.
        if (action != null && action.equals(ACTION_REFRESH)) {
            handleRefreshAction(context, true);
        } else if (action != null && action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)) {
            handleRefreshAction(context, false);
        }

    }

    //处理刷新
    public static void handleRefreshAction(Context context, boolean isAnim) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Looks up every placed instance of this provider, so a refresh from one widget redraws
        // all of them; when none are placed, no request is made.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, Tide1Widget.class));
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            updateAppWidgetProvider(context, appWidgetManager, appWidgetIds, isAnim);
        }
    }

    public static void updateAppWidgetProvider(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isAnim) {
        // The saved widget settings choose the location; when none are saved, a model with a fixed
        // geohash and the current-location label is used instead.
        WidgetSettingWheelModel model = MyPreferences.getWidgetTideModel();
        if (model == null) {
            model = new WidgetSettingWheelModel();
            model.setGeoHash("wssu0eyb4");
            model.setName(context.getString(R.string.Home_LocationList_CurrentLocation));
        }
        Log.e(TAG, "updateAppWidgetProvider appWidgetIds: " + appWidgetIds.length);
        //当前位置的情况
        if (model.getType() == 1) {
            // Type 1 follows the device, so the stored location replaces the saved geohash on
            // every pass; the cache lookup and the tide request then use that position.
            model.setGeoHash(MyPreferences.getMyLocation());
        }
        // Exactly "OLAT" selects the V2 cache and endpoint; any other value, including null, goes
        // to V3.
        if ("OLAT".equals(MyPreferences.getBenType())) {
            requestValvoRoHcV2(context, appWidgetManager, appWidgetIds, isAnim, model);
        } else {
            requestValvoRoHcV3(context, appWidgetManager, appWidgetIds, isAnim, model);
        }
    }

    //同步V3版本的数据
    private static void requestValvoRoHcV3(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isAnim, WidgetSettingWheelModel model) {
        // Cache first: a non-empty cached string for this geohash is decoded at once with no
        // network call, and on a miss the fetched string goes through the same decoder.
        String tideStr = MyPreferences.getTideDataV3(model.getGeoHash());
        if (!TextUtils.isEmpty(tideStr)) {
            dealTideV3Success(context, appWidgetManager, appWidgetIds, isAnim, model, tideStr);
            return;
        }
        //无缓存则联网请求
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().valvoRoHcV3(model.getGeoHash());
        // enqueue runs asynchronously, so updateAppWidgetProvider returns before anything is drawn
        // and any redraw happens from these callbacks.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // A missing body or a read error returns without pushing anything, so the widget
                // keeps whatever it last showed; no spinner has been started yet at this point.
                if (body == null) {
                    return;
                }
                String str;
                try {
                    str = body.string();
                } catch (IOException e) {
                    return;
                }
                Log.e(TAG, "requestValvoRoHcV3 onResponse str: " + str);
                dealTideV3Success(context, appWidgetManager, appWidgetIds, isAnim, model, str);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "requestValvoRoHcV3 onFailure t: " + t.getMessage());
                loadEmptyLayout(context, appWidgetManager, appWidgetIds, isAnim, model);
            }
        });
    }

    private static void dealTideV3Success(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isAnim, WidgetSettingWheelModel model, String tideStr) {
        TidalV3Response resp;
        try {
            // A Gson failure, a null response or a null data block each fall back to the empty
            // layout, which still fetches weather.
            resp = new Gson().fromJson(tideStr, TidalV3Response.class);
        } catch (Exception e) {
            //数据异常
            loadEmptyLayout(context, appWidgetManager, appWidgetIds, isAnim, model);
            return;
        }
        if (resp == null) {
            loadEmptyLayout(context, appWidgetManager, appWidgetIds, isAnim, model);
            return;
        }
        TidalV3DataModel dataModel = resp.getData();
        if (dataModel == null) {
            loadEmptyLayout(context, appWidgetManager, appWidgetIds, isAnim, model);
            return;
        }
        RemoteViews views = getRemoteViews(context, model, false);
        // With animation, the spinner is pushed now, before the chart is computed, so the user
        // gets feedback while the weather request runs.
        if (isAnim) {
            startRefresh(appWidgetManager, appWidgetIds, views);
        }
        List<Double> tideHcList = dataModel.getTide_hc();
        // Unboxes the harmonic constants into a double array in list order, the form TideApp's
        // calculators receive.
        double[] hc = tideHcList.stream().mapToDouble(Double::doubleValue).toArray();
        // The date string is split on '-' and its first three parts are parsed as year, month and
        // day, so the formatter must give at least three dash-separated integers in that order.
        String nowTimeArray[] = UtilityDateTime.getDate().split("-");
        TideResult tideResult;
        // "LAT" uses test2, which also receives the response datum; any other non-"OLAT" value
        // uses test without a datum.
        if (MyPreferences.getBenType().equals("LAT")) {
            tideResult = TideApp.test2(Integer.parseInt(nowTimeArray[0]), Integer.parseInt(nowTimeArray[1]), Integer.parseInt(nowTimeArray[2]), hc, dataModel.getDatum());
        } else {
            tideResult = TideApp.test(Integer.parseInt(nowTimeArray[0]), Integer.parseInt(nowTimeArray[1]), Integer.parseInt(nowTimeArray[2]), hc);
        }
        bindData(context, views, tideResult);

        // Weather is fetched for the model's geohash; that step attaches the click handlers and
        // makes the final push, so the chart drawn above reaches the screen only then.
        requestGetWeatherAll(context, appWidgetManager, appWidgetIds, views, model.getGeoHash());
    }

    //生成RemoteViews
    private static RemoteViews getRemoteViews(Context context, WidgetSettingWheelModel model, boolean isLoadEmpty) {
        // A new RemoteViews is built on every pass, so each push starts from this layout with only
        // the settings made here plus what later steps add.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_tide_1);
        views.setTextViewText(R.id.tvName, model.getName());
        // isLoadEmpty swaps the content group and the chart image for the empty placeholder; the
        // name text is set in both states.
        if (isLoadEmpty) {
            views.setViewVisibility(R.id.llEmpty, View.VISIBLE);
            views.setViewVisibility(R.id.llFish, View.GONE);
            views.setViewVisibility(R.id.ivBseLine, View.GONE);
        } else {
            views.setViewVisibility(R.id.llEmpty, View.GONE);
            views.setViewVisibility(R.id.llFish, View.VISIBLE);
            views.setViewVisibility(R.id.ivBseLine, View.VISIBLE);
        }
        //设置能否显示定位按钮
        if (model.getType() == 1) {
            //显示当前定位按钮
            views.setImageViewResource(R.id.ivLocation, R.drawable.widget_ic_location);
        } else {
            //显示收藏按钮
            views.setImageViewResource(R.id.ivLocation, R.drawable.widget_ic_collect);
        }
        return views;
    }

    //V2版本的潮汐数据
    private static void requestValvoRoHcV2(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isAnim, WidgetSettingWheelModel model) {
        // Same cache-then-network flow as the V3 path, but with the V2 cache key and endpoint.
        String tideStr = MyPreferences.getTideData(model.getGeoHash());
        if (!TextUtils.isEmpty(tideStr)) {
            dealTideV2Success(context, appWidgetManager, appWidgetIds, isAnim, model, tideStr);
            return;
        }
        //无缓存则联网请求
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().valvoRoHcV2(model.getGeoHash());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // On this path a missing or unreadable body shows the empty layout instead of
                // leaving the widget as it was.
                if (body == null) {
                    loadEmptyLayout(context, appWidgetManager, appWidgetIds, isAnim, model);
                    return;
                }
                String str;
                try {
                    str = body.string();
                } catch (IOException e) {
                    loadEmptyLayout(context, appWidgetManager, appWidgetIds, isAnim, model);
                    return;
                }
                Log.e(TAG, "requestValvoRoHcV2 onResponse str: " + str);
                dealTideV2Success(context, appWidgetManager, appWidgetIds, isAnim, model, str);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "requestValvoRoHcV2 t: " + t.getMessage());
                loadEmptyLayout(context, appWidgetManager, appWidgetIds, isAnim, model);
            }
        });
    }

    //处理V2的成功数据
    private static void dealTideV2Success(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isAnim, WidgetSettingWheelModel model, String tideStr) {
        TidalV2Response resp;
        try {
            // The V2 response has no separate data block; the datum and harmonic constants are
            // read straight from it.
            resp = new Gson().fromJson(tideStr, TidalV2Response.class);
        } catch (Exception e) {
            //异常
            loadEmptyLayout(context, appWidgetManager, appWidgetIds, isAnim, model);
            return;
        }
        if (resp == null) {
            loadEmptyLayout(context, appWidgetManager, appWidgetIds, isAnim, model);
            return;
        }
        RemoteViews views = getRemoteViews(context, model, false);
        if (isAnim) {
            startRefresh(appWidgetManager, appWidgetIds, views);
        }
        String nowTimeArray[] = UtilityDateTime.getDate().split("-");
        // Tides.tideResultFor receives year, month and day, the time zone value from DateUtils,
        // the datum and the harmonic constants; the V3 calculators receive no time zone.
        TideResult tideResult = Tides.tideResultFor(Integer.parseInt(nowTimeArray[0]),
                Integer.parseInt(nowTimeArray[1]),
                Integer.parseInt(nowTimeArray[2]),
                DateUtils.getTimeZoneD(),
                resp.getDatum(),
                resp.getHc());
        bindData(context, views, tideResult);

        requestGetWeatherAll(context, appWidgetManager, appWidgetIds, views, model.getGeoHash());
    }

    //拉取天气接口
    private static void requestGetWeatherAll(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews views, String geoHash) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The params map carries only t=geohash; the geohash itself is passed as a separate
        // argument to getWeatherAll.
        paramsMap.put("t", "geohash");
        //刷新单击事件
        Intent intent = new Intent(context, Tide1Widget.class);
        intent.setAction(ACTION_REFRESH);
        // The refresh tap broadcasts ACTION_REFRESH to this provider, which onReceive turns into
        // an animated redraw of every instance. Request code 0 with FLAG_UPDATE_CURRENT reuses one
        // PendingIntent across passes.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.ivRefresh, pendingIntent);
        //整个控件的单击事件
        Intent intent1 = new Intent(context, MainActivity.class);
        intent1.setAction(Intent.ACTION_VIEW);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A tap anywhere else opens MainActivity; FLAG_ACTIVITY_CLEAR_TOP clears any activities
        // above an existing MainActivity in its task instead of stacking a new one.
        PendingIntent pendingIntent1 = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widgetRoot, pendingIntent1);
        // Both handlers are attached before the request, and every exit of both callbacks ends in
        // endRefresh, so each push carries them.
        Call<ResponseBody> call = HttpUtil.getInstance().apiWeather().getWeatherAll(geoHash, paramsMap);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (body == null) {
                    // A missing body, read error, bad JSON or null result each push the chart
                    // without weather values; tvUV and tvHeight keep the layout's own text,
                    // because the dashes are only set further down.
                    endRefresh(appWidgetManager, appWidgetIds, views);
                    return;
                }
                String str;
                try {
                    str = body.string();
                } catch (IOException e) {
                    endRefresh(appWidgetManager, appWidgetIds, views);
                    return;
                }
                Log.e(TAG, "requestGetWeatherAll str: " + str);
                WeatherDataAll weatherDataAllResponse;
                try {
                    weatherDataAllResponse = new Gson().fromJson(str, WeatherDataAll.class);
                } catch (Exception e) {
                    endRefresh(appWidgetManager, appWidgetIds, views);
                    return;
                }
                if (weatherDataAllResponse == null) {
                    endRefresh(appWidgetManager, appWidgetIds, views);
                    return;
                }
                Units units = UnitsUtil.getUnitsInstance();
                String windSpeed = units.getWindSpeed();
                String length = units.getLength();
                String windSpeedStr = UnitsUtil.getWindSpeedStr(windSpeed);
                String lengthUnits = UnitsUtil.getLengthUnits(length);
                int needPos = 0;
                /**
                 * 获取比较时间=现在时间,格式为yyyy-MM-dd HH
                 */
                String nowTime = DateUtils.formatTimeToDateStr(new Date().getTime(), "yyyy-MM-dd HH");
                // The dash stays when the atmospheric data, its time list, or the wind value at
                // the chosen slot is missing.
                views.setTextViewText(R.id.tvUV, "-");
                WeatherInfoNew weatherInfoNew = weatherDataAllResponse.getAtmos();
                if (weatherInfoNew != null && weatherInfoNew.getDataset() != null) {
                    List<String> ftime = weatherInfoNew.getDataset().getFtime();
                    if (ftime != null && !ftime.isEmpty()) {
                        // The loop does not break, so the last matching slot wins; if none
                        // matches, needPos stays 0 and the first slot is shown. For example, 24
                        // hourly entries with the current hour at index 5 give needPos 5.
                        for (int i = 0; i < ftime.size(); i++) {
                            String time = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(ftime.get(i)), "yyyy-MM-dd HH");
                            if (time.equals(nowTime)) {
                                needPos = i;
                            }
                        }
                        Log.e(TAG, "AtMos needPos:" + needPos);
                        //风速
                        List<Double> wind = weatherInfoNew.getDataset().getWind();
                        // ftime and wind are separate lists, so needPos is checked against wind's
                        // own size, and the entry is checked for null before unboxing.
                        if (wind != null && needPos < wind.size() && wind.get(needPos) != null) {
                            double windMs = wind.get(needPos);
                            //除以0.514444换算
                            double windKnots = windMs / 0.514444;
                            double localWindSpeed = UnitsUtil.getWindSpeedFromUnit(windKnots, windSpeed);
                            // Rounds to one decimal: Math.round returns a long, and dividing by
                            // 10.0F gives a float. For example, 19.438 becomes round(194.38)=194,
                            // then 19.4, and the unit label is appended.
                            String windSpeedValue = Math.round(localWindSpeed * 10.0) / 10.0F + windSpeedStr;
                            views.setTextViewText(R.id.tvUV, windSpeedValue);
                        }
                    }
                }
                views.setTextViewText(R.id.tvHeight, "-");
                // needPos is reset because the wave dataset has its own time list, matched the
                // same way as the wind one.
                needPos = 0;
                WaveInfo waveInfo = weatherDataAllResponse.getWave();
                if (waveInfo != null && waveInfo.getDataset() != null) {
                    List<String> ftime = waveInfo.getDataset().getFtime();
                    if (ftime != null && !ftime.isEmpty()) {
                        for (int i = 0; i < ftime.size(); i++) {
                            String time = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(ftime.get(i)), "yyyy-MM-dd HH");
                            if (time.equals(nowTime)) {
                                needPos = i;
                            }
                        }
                        Log.e(TAG, "waveInfoNew needPos:" + needPos);
                        //波高
                        List<Double> htsgw = waveInfo.getDataset().getHtsgw();
                        if (htsgw != null && needPos < htsgw.size() && htsgw.get(needPos) != null) {
                            double lengthM = htsgw.get(needPos);
                            // The raw value and the user's length setting go to UnitsUtil for
                            // conversion, and the result is rounded to one decimal like the wind
                            // speed.
                            double localWaveHeight = UnitsUtil.getLengthFromUnit(lengthM, length);
                            String waveHeight = Math.round(localWaveHeight * 10.0) / 10.0F + lengthUnits;
                            views.setTextViewText(R.id.tvHeight, waveHeight);
                        }
                    }
                }
                // This push carries the finished chart, the values and the click handlers. When
                // isAnim is false nothing was pushed earlier, so the widget changes only when
                // endRefresh pushes these views.
                endRefresh(appWidgetManager, appWidgetIds, views);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the spinner stops and the views go out with the tide chart and the
                // click handlers already bound. No wind or wave values are set on these views.
                Log.e(TAG, "requestGetWeatherAll onFailure t: " + t.getMessage());
                //结束动画
                endRefresh(appWidgetManager, appWidgetIds, views);
            }
        });
    }

    //绑定图片数据
    private static void bindData(Context context, RemoteViews views, TideResult tideResult) {
        // A null result, an empty point list or an empty peak list leaves ivBseLine without a
        // bitmap in these views.
        if (tideResult != null) {
            List<TidePoint> tidePointList = tideResult.getTidePoints();
            List<TidePeakPoint> tidePeakPointList = tideResult.getPeakPoints();
            if (tidePointList != null && !tidePointList.isEmpty() && tidePeakPointList != null && !tidePeakPointList.isEmpty()) {
                // The value from UtilityDateTime.nowTime() is used directly as an index into the
                // point list; an index at or past its size skips drawing entirely, and otherwise
                // that point becomes the current-time marker.
                int nowTime = UtilityDateTime.nowTime();
                if (nowTime >= tidePointList.size()) {
                    return;
                }
                TidePoint nowPoint = tidePointList.get(nowTime);
                Bitmap ivBseLine = createBseBitmap(context, tidePointList, tidePeakPointList, nowPoint);
                //设置背景图
                views.setImageViewBitmap(R.id.ivBseLine, ivBseLine);
            }
        }
    }

    //开始刷新页面
    private static void startRefresh(AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews remoteViews) {
        // Swaps in the animated refresh drawable and pushes immediately; the same RemoteViews keep
        // collecting actions and are pushed again by endRefresh.
        remoteViews.setImageViewResource(R.id.ivRefresh, R.drawable.widget_anim_refresh);
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    //结束刷新页面
    private static void endRefresh(AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews remoteViews) {
        Log.e(TAG, "endRefresh appWidgetIds: " + appWidgetIds.length);
        // Restores the static refresh icon before pushing; in the animated case this replaces the
        // spinner that startRefresh set on the same views.
        remoteViews.setImageViewResource(R.id.ivRefresh, R.drawable.widget_ic_refresh);
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    //生成潮汐曲线图
    private static Bitmap createBseBitmap(Context context, List<TidePoint> tidePointList, List<TidePeakPoint> tidePeakPointList, TidePoint nowPoint) {
        //宽度
        int bseLineViewWidth = DensityUtils.dip2px(context, 167);
        //高度
        int bseLineViewHeight = DensityUtils.dip2px(context, 125);
        //顶部空余
        int topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        //底部空余
        int bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_75);
        //最大高度
        float maxDis = -100;
        //最小高度
        float minDis = 100;
        //寻找最大最小高度
        for (TidePoint point : tidePointList) {
            //找到最高潮位点,把最大高度设为最高潮位点
            if (point.getHeight() > maxDis) {
                // maxDis and minDis start at -100 and 100 and are replaced by the highest and
                // lowest point heights; the curve and the peak markers are both scaled against
                // this range.
                maxDis = (float) point.getHeight();
            }
            //找到最低潮位点,把最小高度设为最低潮位点
            if (point.getHeight() < minDis) {
                minDis = (float) point.getHeight();
            }
        }
        //每单位分钟对应的X轴像素
        float widthPx = bseLineViewWidth / (float) DAY_MINUTE;
        //每单位高度对应的y轴像素
        float heightPx = (float) (bseLineViewHeight - topMargin - bottomMargin) / (maxDis - minDis);
        //当前图片
        Bitmap bitmap = Bitmap.createBitmap(bseLineViewWidth, bseLineViewHeight, Bitmap.Config.ARGB_8888);
        // X is the minute times width/1440, so minute 720 lands at half the bitmap width. Y maps
        // the lowest height to bseLineViewHeight - bottomMargin and the highest to topMargin. For
        // example, height 300, top 40 and bottom 150 with heights 0.5 to 2.7 give 50 px per unit,
        // so 1.6 is drawn at y = 300 - 150 - 55 = 95.
        Canvas canvas = new Canvas(bitmap);

        //潮汐线宽度
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
        //潮汐线颜色
        int lineColor = context.getColor(R.color.color_349CF5);
        //画笔
        Paint paint = new Paint();
        // This stroke paint draws only the curve outline; the filled area uses its own gradient
        // paint further down.
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        Path area = new Path();
        // The area path starts at the bottom-left corner, follows every curve point, then runs to
        // the bottom-right corner and closes, giving the region under the curve to fill.
        area.moveTo(0, bseLineViewHeight);
        Path path = new Path();
        //是否是第一条
        boolean isFirst = true;
        for (int i = 0; i < tidePointList.size(); i++) {
            TidePoint point = tidePointList.get(i);
            //X轴的像素
            double lineX = (point.getMinute() * widthPx);
            //Y轴的像素
            float lineY = (float) (bseLineViewHeight - bottomMargin - ((point.getHeight() - minDis) * heightPx));
            // The first point starts the stroke path with moveTo, so no line is drawn from the
            // origin; the area path already starts at the corner, so it uses lineTo for every
            // point.
            if (isFirst) {
                isFirst = false;
                path.moveTo((float) lineX, lineY);
            } else {
                path.lineTo((float) lineX, lineY);
            }
            area.lineTo((float) lineX, lineY);
        }
        //曲线
        canvas.drawPath(path, paint);
        //面积
        area.lineTo(bseLineViewWidth, bseLineViewHeight);
        //闭合
        area.close();
        //面积画笔
        LinearGradient ligh = new LinearGradient(0, topMargin, 0, bseLineViewHeight
                , context.getColor(R.color.color_66349CF5)
                , context.getColor(R.color.color_00349CF5)
                , Shader.TileMode.CLAMP);
        Paint areaPaint = new Paint();
        // The vertical gradient runs from topMargin down to the bottom edge between the two color
        // resources; CLAMP extends the first color over anything above topMargin.
        areaPaint.setShader(ligh);
        areaPaint.setStyle(Paint.Style.FILL);
        //绘制面积
        canvas.drawPath(area, areaPaint);
        //白色字体
        Paint textPaint = new Paint();
        // Both text paints share bold style and size but differ in color: time labels above each
        // peak use this one, and height labels below use the second.
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.size_10));
        textPaint.setColor(context.getColor(android.R.color.white));
        //软白色字体
        Paint textPaintWhite = new Paint();
        textPaintWhite.setFakeBoldText(true);
        textPaintWhite.setTextSize(context.getResources().getDimension(R.dimen.size_10));
        textPaintWhite.setColor(context.getColor(R.color.color_99FFFFFF));
        //外圆半径
        float tideBulgeRadius = context.getResources().getDimension(R.dimen.dp_5);
        //内圆半径
        float tideRecessRadius = context.getResources().getDimension(R.dimen.dp_3);
        //新画笔
        Paint circlePaint = new Paint();
        String length = UnitsUtil.getUnitsInstance().getLength();
        String lengthUnits = UnitsUtil.getLengthUnits(length);
        //绘制所有的低潮高潮位点
        for (TidePeakPoint peakPoint : tidePeakPointList) {
            float x = peakPoint.getMinuts() * widthPx;
            float y = (float) (bseLineViewHeight - bottomMargin - ((peakPoint.getHeight() - minDis) * heightPx));

            //高低潮的小圆点
            circlePaint.setColor(context.getColor(R.color.color_349CF5));
            // Each peak gets a two-circle marker, a line-colored outer disc with a smaller white
            // disc over it, at the same scaled position as the curve.
            canvas.drawCircle(x, y, tideBulgeRadius, circlePaint);
            circlePaint.setColor(context.getColor(android.R.color.white));
            canvas.drawCircle(x, y, tideRecessRadius, circlePaint);
            //时间
            String recordTime = UtilityDateTime.minuteToHour(peakPoint.getMinuts());
            // The time label is centred over the marker and raised by its own text height. If
            // centring would cross the left edge, it is pinned 1 px from the left; if it would
            // reach the right edge, it is right-aligned 1 px inside. For example, x = 10 with a 40
            // px label gives timeXDis = -10, so it is drawn at x = 1.
            Rect timeRect = UtilityImage.getRect(textPaint, recordTime);
            float timeXDis = (x - (timeRect.width() / 2f));
            if (timeXDis <= 0) {
                //放不下,放到左边缘
                canvas.drawText(recordTime, 1, (y - (timeRect.height())), textPaint);
            } else if (timeXDis + timeRect.width() >= bseLineViewWidth) {
                //顶到右边了,变更绘制位置
                canvas.drawText(recordTime, (bseLineViewWidth - timeRect.width() - 1), (y - (timeRect.height())), textPaint);
            } else {
                //放得下
                canvas.drawText(recordTime, (x - (timeRect.width() / 2f)), (y - (timeRect.height())), textPaint);
            }

            //量度转换后的值
            double localHeight = UnitsUtil.getLengthFromUnit(peakPoint.getHeight(), length);
            // Rounded to one decimal after unit conversion, for example 1.26 becomes
            // round(12.6)=13 and then 1.3, with the unit label appended.
            String tideHeight = Math.round(localHeight * 10.0) / 10.0F + lengthUnits;

            //高度
            Rect rect = UtilityImage.getRect(textPaint, tideHeight);
            //在高潮位点坐标X左边
            float distanceLeft = (x - (rect.width() / 2f));
            // The height label sits below the marker by twice its text height and is clamped to
            // the edges the same way as the time label.
            if (distanceLeft <= 0) {
                //放不下,放到边缘
                canvas.drawText(tideHeight, 1, (y + (rect.height() * 2)), textPaintWhite);
            } else if (distanceLeft + rect.width() >= bseLineViewWidth) {
                canvas.drawText(tideHeight, (bseLineViewWidth - rect.width() - 1), (y + (rect.height() * 2)), textPaintWhite);
            } else {
                //放得下
                canvas.drawText(tideHeight, (x - (rect.width() / 2f)), (y + (rect.height() * 2)), textPaintWhite);
            }
        }

        //定位时间点
        float nx = nowPoint.getMinute() * widthPx;
        // The current-time marker uses the point chosen in bindData and the same two-circle style
        // in a different outer color; it is drawn last, so it sits on top of the peak markers and
        // labels.
        float ny = (float) (bseLineViewHeight - bottomMargin - ((nowPoint.getHeight() - minDis) * heightPx));
        circlePaint.setColor(context.getColor(R.color.color_FF5B57));
        canvas.drawCircle(nx, ny, tideBulgeRadius, circlePaint);
        circlePaint.setColor(context.getColor(android.R.color.white));
        canvas.drawCircle(nx, ny, tideRecessRadius, circlePaint);
        return bitmap;
    }

    //载入空布局
    private static void loadEmptyLayout(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isAnim, WidgetSettingWheelModel model) {
        // The empty layout still gets the spinner when animating, and weather is still fetched, so
        // wind, wave and both click handlers reach the screen.
        RemoteViews views = getRemoteViews(context, model, true);
        if (isAnim) {
            startRefresh(appWidgetManager, appWidgetIds, views);
        }
        //空布局的情况下也拉取天气
        String geoHash = model.getGeoHash();
        // For type 1 the stored location is read again here, matching what updateAppWidgetProvider
        // did for the tide lookup.
        if (model.getType() == 1) {
            //当前位置的情况
            geoHash = MyPreferences.getMyLocation();
        }
        requestGetWeatherAll(context, appWidgetManager, appWidgetIds, views, geoHash);
    }

}
