/*
 * Drives a home-screen wind widget. Each update, refresh tap or options change reads the saved
 * location setting, fetches a forecast for its geohash over the network, and fills one RemoteViews
 * with a current-conditions block and up to twelve forecast columns. updateAppWidgetProvider
 * builds the RemoteViews and hands it to requestGetWeatherAll. Its asynchronous callback parses
 * the JSON, passes the result to bindData, and ends every path with endRefresh, the call that
 * pushes the views to the widgets. bindData copies chosen forecast indexes into Wind1WidgetModel
 * objects through dealWind1Model and sends the entry for the current hour to setCurrentData. One
 * RemoteViews object is shared by all widget ids, so every instance shows the same location.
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
import com.valvoro.util.StringUtils;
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

public class Wind2Widget extends AppWidgetProvider {
    private static final String TAG = "Wind2Widget";
    /**
     * Broadcast action set on the refresh button's PendingIntent and matched in onReceive, so a
     * tap comes back to this provider as a refresh request.
     */
    private static final String ACTION_REFRESH = "com.fenvirio.widget.ACTION_REFRESH";

    /**
     * One hour in milliseconds; bindData keeps a later forecast entry only when it is strictly
     * more than this after the last kept one.
     */
    private static final int HOUR_TIME = 3600000;

    /**
     * These lifecycle callbacks only log after the default handling and do not change what the
     * widget shows.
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
        // Periodic or host-driven updates pass false, so the refresh icon is not switched to its
        // animation before the request.
        updateAppWidgetProvider(context, appWidgetManager, appWidgetIds, false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts, such as update and
        // options-changed, to the callbacks above before the custom checks below run.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Log.e(TAG, "onReceive action: " + action);
        if (action != null && action.equals(ACTION_REFRESH)) {
            // A tap broadcast carries no widget ids, so handleRefreshAction looks them up and asks
            // for the refresh animation.
            handleRefreshAction(context, true);
        } else if (action != null && action.equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)) {
            // 重写点击事件 需手动执行update更新事件，此处为手动响应更新小部件的事件，
            handleRefreshAction(context, false);
        }
    }

    /*
     * /处理刷新
     * */
    public static void handleRefreshAction(Context context, boolean isClickRefresh) {
        // Collects every placed instance of this provider so one refresh updates them all; with no
        // instances placed nothing is fetched.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, Wind2Widget.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            updateAppWidgetProvider(context, appWidgetManager, appWidgetIds, isClickRefresh);
        }
    }

    /*
     * /更新组件显示数据
     * */
    public static void updateAppWidgetProvider(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, boolean isClickRefresh) {
        // A missing saved setting falls back to a default geohash labelled as the current
        // location, so the widget still has something to request.
        WidgetSettingWheelModel model = MyPreferences.getWidgetWindModel();
        if (model == null) {
            model = new WidgetSettingWheelModel();
            model.setGeoHash("wssu0eyb4");
            model.setName(context.getString(R.string.Home_LocationList_CurrentLocation));
        }
        Log.e(TAG, "updateAppWidgetProvider appWidgetIds: " + appWidgetIds.length);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_wind_2);

        remoteViews.setTextViewText(R.id.tvName, model.getName());
        // The geohash sent to the server comes from the saved setting unless type is 1, in which
        // case the stored device location replaces it and the location icon is shown instead of
        // the collect icon.
        String gone = model.getGeoHash();
        if (model.getType() == 1) {
            gone = MyPreferences.getMyLocation();
            remoteViews.setImageViewResource(R.id.ivLocation, R.drawable.widget_ic_location);
        } else {
            remoteViews.setImageViewResource(R.id.ivLocation, R.drawable.widget_ic_collect);
        }
        if (isClickRefresh) {
            // Publishes the animated refresh drawable at once, before the network call; the
            // callback later swaps it back through endRefresh.
            startRefresh(appWidgetManager, appWidgetIds, remoteViews);
        }
        requestGetWeatherAll(context, appWidgetManager, appWidgetIds, remoteViews, gone);
    }

    /*
     * 启动刷新动画
     * */
    private static void startRefresh(AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews remoteViews) {
        remoteViews.setImageViewResource(R.id.ivRefresh, R.drawable.widget_anim_refresh);
        // updateAppWidget sends everything set on the views so far, so this push also carries the
        // name and location icon set by the caller.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    /**
     * /停止刷新动画
     */
    private static void endRefresh(AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews remoteViews) {
        // Every callback path ends here, so this push is also what delivers the click intents and
        // any data bindData set on the same views.
        remoteViews.setImageViewResource(R.id.ivRefresh, R.drawable.widget_ic_refresh);
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    /**
     * /请求网络获取当前位置的数据
     *
     * @param context
     * @param gone    geohash信息
     */
    private static void requestGetWeatherAll(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews remoteViews, String gone) {
        // Only the request type is sent as a parameter; the location travels as the geohash
        // argument.
        Map<String, Object> params = new HashMap<>();
        params.put("t", "geohash");
        Intent intentClickRefresh = new Intent(context, Wind2Widget.class);
        intentClickRefresh.setAction(ACTION_REFRESH);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one broadcast PendingIntent across
        // updates, and FLAG_IMMUTABLE stops the receiving side from changing the intent.
        PendingIntent pendingIntentRefresh = PendingIntent.getBroadcast(context, 0, intentClickRefresh, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.ivRefresh, pendingIntentRefresh);

        Intent widgetIntent = new Intent(context, MainActivity.class);
        widgetIntent.setAction(Intent.ACTION_VIEW);
        widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping anywhere on the widget root opens MainActivity; FLAG_ACTIVITY_CLEAR_TOP brings
        // an existing instance forward instead of stacking a new one above it.
        PendingIntent widgetPendingIntent = PendingIntent.getActivity(context, 0, widgetIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.widgetRoot, widgetPendingIntent);

        // The call is enqueued, so this method returns before any data arrives and the views are
        // only published from the callback.
        HttpUtil.getInstance().apiWeather().getWeatherAll(gone, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String str;
                            try {
                                // string() reads the whole body into memory; a read failure stops
                                // the refresh animation but leaves the views unbound.
                                str = body.string();
                            } catch (IOException e) {
                                Log.e(TAG, "requestGetWeatherAll read failed: " + e.getMessage());
                                endRefresh(appWidgetManager, appWidgetIds, remoteViews);
                                return;
                            }
                            Log.e(TAG, "requestGetWeatherAll str: " + str);
                            Gson gson = new Gson();
                            // A malformed body ends the refresh without binding; an empty body is
                            // handled by the null check.
                            com.fenvirio.model.WeatherDataAll weatherDataAll;
                            try {
                                weatherDataAll = gson.fromJson(str, com.fenvirio.model.WeatherDataAll.class);
                            } catch (JsonParseException e) {
                                Log.e(TAG, "requestGetWeatherAll parse failed: " + e.getMessage());
                                endRefresh(appWidgetManager, appWidgetIds, remoteViews);
                                return;
                            }

                            // Gson returns null for an empty body, so an empty response ends the
                            // refresh without binding.
                            if (weatherDataAll == null) {
                                endRefresh(appWidgetManager, appWidgetIds, remoteViews);
                                return;
                            }
                            // bindData may return early without binding anything if the parsed
                            // data lacks an atmos block; endRefresh still runs after it.
                            bindData(context, remoteViews, weatherDataAll, gone);

                            // bindData only edits the shared RemoteViews, and this updateAppWidget
                            // call is what publishes the bound data.
                            endRefresh(appWidgetManager, appWidgetIds, remoteViews);
                        } else {
                            // A response without a body, such as an HTTP error, only logs the
                            // status code and stops the animation.
                            Log.e(TAG, "requestGetWeatherAll empty body, code: " + response.code());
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

    /*
     * /绑定数据信息到视图
     * */
    private static void bindData(Context context, RemoteViews remoteViews, WeatherDataAll allModel, String geohash) {
        // Without an atmos block nothing is bound, and the fields already set on the views stay as
        // they are.
        WeatherInfoNew atmos = allModel.getAtmos();
        if (atmos == null) {
            return;
        }

        Units units = UnitsUtil.getUnitsInstance();

        String temperature = units.getTemperature();
        String windSpeed = units.getWindSpeed();

        // Geohash.decode is read as latitude at index 0 and longitude at index 1; the pair is only
        // used for the sun and moon times.
        double[] decode = Geohash.decode(geohash);
        double lat = decode[0];
        double lng = decode[1];

        // 首先进行当天数据的过滤加入 获取当前时间
        long curTimes = new Date().getTime();
        // Current time and forecast times are formatted with the same helper and patterns, so
        // later matches are plain string equality on "yyyy-MM-dd HH" for the hour and "yyyy-MM-dd"
        // for the day.
        String curZone8 = DateUtils.formatTimeToDateStr(curTimes, "yyyy-MM-dd HH");
        String today = DateUtils.formatTimeToDateStr(curTimes, "yyyy-MM-dd");

        // The "yyyy-MM-dd" string is split into year, month and day numbers because
        // SunMoonTime.getSunMoonTime2 takes them separately, along with the zone offset.
        String[] split = today.split("-");
        int curYear = Integer.parseInt(split[0]);
        int curMonth = Integer.parseInt(split[1]);
        int curDay = Integer.parseInt(split[2]);
        double timeZone = DateUtils.getTimeZoneD();
        SunMoonTime sunMoonTimeToday = SunMoonTime.getSunMoonTime2(lng, lat, curYear, curMonth, curDay, timeZone);

        // Tomorrow's sun and moon times are computed as well, for when setCurrentData gets an
        // entry that is not dated today.
        String tomorrow = UtilityDateTime.nDaysAfterOneDateString(today, 1);
        String[] split2 = tomorrow.split("-");

        int year = Integer.parseInt(split2[0]);
        int month = Integer.parseInt(split2[1]);
        int day = Integer.parseInt(split2[2]);
        SunMoonTime sunMoonTimeTomorrow = SunMoonTime.getSunMoonTime2(lng, lat, year, month, day, DateUtils.getTimeZoneD());

        WeatherInfoNew.DataSet dataset = atmos.getDataset();
        if (dataset != null) {
            List<String> ftime = dataset.getFtime();
            // ftime is the index every other dataset list is read by; an empty or missing ftime
            // leaves the hourly rows and the current block untouched.
            if (ftime != null && !ftime.isEmpty()) {
                List<Wind1WidgetModel> widgetModels = new ArrayList<>();

                //当前小时的
                Wind1WidgetModel currentModel = null;

                long oldFtimeCurZone0 = 0;
                for (int i = 0; i < ftime.size(); i++) {
                    String ftimeCurZone0 = ftime.get(i);
                    long ftimeCurZone0_ = TideUtil.getTimesByStrZone0(ftimeCurZone0);
                    String day0 = DateUtils.formatTimeToDateStr(ftimeCurZone0_, "yyyy-MM-dd");
                    String day1 = DateUtils.formatTimeToDateStr(ftimeCurZone0_, "yyyy-MM-dd HH");
                    // The cap is tested at the top of the next pass, so the loop stops once twelve
                    // entries are kept and later entries cannot become the current-hour model.
                    if (widgetModels.size() == 12) {
                        break;
                    }
                    if (oldFtimeCurZone0 != 0) {//不是first
                        // Only gaps strictly greater than an hour are kept. With hourly entries at
                        // 00, 01, 02 and 03, 00 is kept, 01 is exactly one hour later and skipped,
                        // 02 is kept, and 03 is skipped.
                        if (ftimeCurZone0_ - oldFtimeCurZone0 > HOUR_TIME) {

                            Wind1WidgetModel model = new Wind1WidgetModel();
                            model.setFtime(ftimeCurZone0);
                            dealWind1Model(i, dataset, model);

                            widgetModels.add(model);

                            oldFtimeCurZone0 = ftimeCurZone0_;
                        }
                        // The current-hour check runs whether or not this entry was kept, and a
                        // later match replaces an earlier one.
                        if (day1.equals(curZone8)) {//等于当前时间
                            currentModel = new Wind1WidgetModel();
                            currentModel.setFtime(ftimeCurZone0);
                            dealWind1Model(i, dataset, currentModel);
                        }
                    } else {
                        // Until the first entry dated today is kept, all earlier entries are
                        // skipped. That first kept entry goes through this branch and is also
                        // checked against the current hour.
                        if (day0.equals(today)) { //等于今天
                            Wind1WidgetModel model = new Wind1WidgetModel();
                            model.setFtime(ftimeCurZone0);
                            dealWind1Model(i, dataset, model);
                            widgetModels.add(model);
                            oldFtimeCurZone0 = ftimeCurZone0_;
                            if (day1.equals(curZone8)) {//等于当前时间
                                currentModel = new Wind1WidgetModel();
                                currentModel.setFtime(ftimeCurZone0);
                                dealWind1Model(i, dataset, currentModel);
                            }
                        }
                    }
                }

                //首先处理最上方的定位显示数据   curZone8

                if (currentModel != null) {
                    // If no entry matches the current hour, the top block keeps whatever the
                    // layout or a previous binding shows.
                    setCurrentData(context, remoteViews, today, sunMoonTimeToday, sunMoonTimeTomorrow, temperature, windSpeed, currentModel);
                }

                // The four rows are emptied before the kept entries are appended, so each row ends
                // up with one cell per kept entry, in the same order, forming aligned columns.
                remoteViews.removeAllViews(R.id.ll0);
                remoteViews.removeAllViews(R.id.ll1);
                remoteViews.removeAllViews(R.id.ll2);
                remoteViews.removeAllViews(R.id.ll3);
                //处理逐小时列表的数据
                for (int i = 0; i < widgetModels.size(); i++) {
                    Wind1WidgetModel model = widgetModels.get(i);
                    RemoteViews rv0 = new RemoteViews(context.getPackageName(), R.layout.widget_wind_item_0);
                    String formatTimeToDateStr0 = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(model.getFtime()), "HH");
                    rv0.setTextViewText(R.id.tvHour, formatTimeToDateStr0);


                    RemoteViews rv1 = new RemoteViews(context.getPackageName(), R.layout.widget_wind_item_1);
                    if (model.getWind() == null) {
                        rv1.setTextViewText(R.id.tvWind, "-");
                    } else {
                        // Dividing by 0.514444, the number of metres per second in one knot, turns
                        // the stored value into knots; 5.14444 becomes 10 knots before conversion
                        // to the chosen unit.
                        double windKT = model.getWind() / 0.514444;
                        String wind = Math.round(UnitsUtil.getWindSpeedFromUnit(windKT, windSpeed)) + "";
                        rv1.setTextViewText(R.id.tvWind, wind);

                        // The wind cell's background colour comes from the speed category of the
                        // knot value, taken by its enum ordinal.
                        WeatherUtils.WindSpeed windSpeed1 = WeatherUtils.getWindSpeed((float) windKT);
                        int ordinal = windSpeed1.ordinal();
                        int colorWind = WeatherUtils.getWindColorHalf(context, ordinal);
                        int windColor = context.getColor(colorWind);
                        rv1.setInt(R.id.ivBgWind, "setBackgroundColor", windColor);
                    }

                    RemoteViews rv2 = new RemoteViews(context.getPackageName(), R.layout.widget_wind_item_2);
                    if (model.getGust() == null) {
                        rv2.setTextViewText(R.id.tvGust, "-");
                    } else {
                        // Gust is raised to at least the sustained wind, so wind 5 and gust 4 both
                        // show about 9.7 knots, rounded after unit conversion.
                        double gutKT = model.getGust() / 0.514444;
                        if (model.getWind() != null) {
                            double windKT = model.getWind() / 0.514444;
                            if (gutKT < windKT) {
                                gutKT = windKT;
                            }
                        }
                        String gust = Math.round(UnitsUtil.getWindSpeedFromUnit(gutKT, windSpeed)) + "";
                        rv2.setTextViewText(R.id.tvGust, gust);
                    }

                    RemoteViews rv3 = new RemoteViews(context.getPackageName(), R.layout.widget_wind_item_3);

                    // The wind icon is turned by the raw direction plus 180 degrees, so a
                    // direction of 90 rotates it by 270.
                    int degrees = (int) (model.getWdir() + 180);

                    // The icon is scaled to 12 dp wide, converted to pixels, before rotation, and
                    // a new bitmap is built for each column.
                    int widthWind = DensityUtils.dip2px(context, 12);
                    Bitmap bitMapWind = BitmapUtils.getBitMap(R.drawable.widget_ic_wind, context);
                    Bitmap bitmapWind = BitmapUtils.getBitmapFromWidth2(bitMapWind, widthWind);
                    Bitmap bitmapRotate = BitmapUtils.getBitmapRotate(bitmapWind, degrees);
                    rv3.setImageViewBitmap(R.id.ivWind, bitmapRotate);

                    remoteViews.addView(R.id.ll0, rv0);
                    remoteViews.addView(R.id.ll1, rv1);
                    remoteViews.addView(R.id.ll2, rv2);
                    remoteViews.addView(R.id.ll3, rv3);
                }
            }
        }
    }

    /**
     * Copies index i from each parallel dataset list into the model when the list exists and is
     * long enough; any other field keeps the model's default.
     */
    private static void dealWind1Model(int i, WeatherInfoNew.DataSet dataset, Wind1WidgetModel widgetModel) {
        List<Double> tmp = dataset.getTmp();
        if (tmp != null && i < tmp.size()) {
            widgetModel.setTmp(tmp.get(i));
        }
        List<Double> apcp = dataset.getApcp();
        if (apcp != null && i < apcp.size()) {
            widgetModel.setApcp(apcp.get(i));
        }
        List<Double> tcdc = dataset.getTcdc();
        if (tcdc != null && i < tcdc.size()) {
            widgetModel.setTcdc(tcdc.get(i));
        }
        List<Boolean> csnow = dataset.getCsnow();
        if (csnow != null && i < csnow.size()) {
            widgetModel.setCsnow(csnow.get(i));
        }
        List<Double> snod = dataset.getSnod();
        if (snod != null && i < snod.size()) {
            widgetModel.setSnod(snod.get(i));
        }
        List<Double> wdir = dataset.getWdir();
        if (wdir != null && i < wdir.size()) {
            widgetModel.setWdir(wdir.get(i));
        }
        List<Double> gust = dataset.getGust();
        if (gust != null && i < gust.size()) {
            widgetModel.setGust(gust.get(i));
        }
        List<Double> wind = dataset.getWind();
        if (wind != null && i < wind.size()) {
            widgetModel.setWind(wind.get(i));
        }
    }

    /**
     * Fills the top block from one forecast entry: wind value, unit and direction, temperature,
     * and a weather icon chosen from precipitation, cloud, snow and the hour.
     */
    public static void setCurrentData(Context context, RemoteViews rvLocationData, String today, SunMoonTime sunMoonTimeToday, SunMoonTime sunMoonTimeTomorrow, String temperature, String windSpeed, Wind1WidgetModel currentModel) {

        if (currentModel.getWind() == null) {
            rvLocationData.setTextViewText(R.id.tvCurWind, "-");
        } else {
            // Uses the same 0.514444 knot conversion as the hourly wind row, then rounds the value
            // in the user's unit.
            String wind = Math.round(UnitsUtil.getWindSpeedFromUnit(currentModel.getWind() / 0.514444, windSpeed)) + "";
            rvLocationData.setTextViewText(R.id.tvCurWind, wind);
        }
        // The unit label is set even when the value is shown as "-".
        String windSpeedStr = UnitsUtil.getWindSpeedStr(windSpeed);
        rvLocationData.setTextViewText(R.id.tvCurWindUnit, windSpeedStr);
        double wdir = currentModel.getWdir();
        int widthWind = DensityUtils.dip2px(context, 12);
        Bitmap bitMapWind = BitmapUtils.getBitMap(R.drawable.widget_ic_wind, context);
        Bitmap bitmapWind = BitmapUtils.getBitmapFromWidth2(bitMapWind, widthWind);
        // Uses the same 12 dp icon and plus-180 rotation as the hourly arrows, so the top arrow
        // matches the columns.
        Bitmap bitmapRotate = BitmapUtils.getBitmapRotate(bitmapWind, (int) (wdir + 180));
        rvLocationData.setImageViewBitmap(R.id.ivCurWind, bitmapRotate);

        String directionEn = TideWeatherUtil.getDirectionEN(wdir);
        rvLocationData.setTextViewText(R.id.tvCurWindDir, directionEn);

        if (currentModel.getTmp() == null) {
            rvLocationData.setTextViewText(R.id.tvTmp, "-");
        } else {
            // The raw temperature passes through getTmpByK1, is converted to the user's
            // temperature unit, rounded, and then gets that unit's suffix.
            float tmpByK = UnitsUtil.getTmpByK1((float) currentModel.getTmp().doubleValue());
            String tmp1 = (Math.round(UnitsUtil.getTemperatureFromUnit(tmpByK, temperature))) + UnitsUtil.getTemperatureStr(temperature);
            rvLocationData.setTextViewText(R.id.tvTmp, tmp1);
        }

        // Precipitation is rounded to one decimal: 2.36 becomes round(23.6) = 24, then 24 / 10 =
        // 2.4.
        float precipitation = (float) (Math.round(currentModel.getApcp() * 10)) / 10;
        // Cloud cover is floored, so 57.8 becomes 57.
        float cloudCover = (float) Math.floor(currentModel.getTcdc());

        float snowDepth = 0f;
        // A snow flag forces a depth of 1 whatever snod holds; without the flag the snod value is
        // used when present.
        if (currentModel.isCsnow()) {
            snowDepth = 1f;
        } else if (currentModel.getSnod() != null) {
            snowDepth = currentModel.getSnod();
        }

        long ftimeZone0 = TideUtil.getTimesByStrZone0(currentModel.getFtime());
        String zone0Day = DateUtils.formatTimeToDateStr(ftimeZone0, "yyyy-MM-dd");
        // The entry's hour, as a number, and its day choose which day's sun and moon times are
        // used when the icon is picked.
        String zone0Hour = DateUtils.formatTimeToDateStr(ftimeZone0, "HH");

        int weatherCode;
        if (today.equals(zone0Day)) {
            String weatherImage = WeatherUtils.getWeatherImage(sunMoonTimeToday, StringUtils.toInt(zone0Hour), precipitation, cloudCover, 0f, snowDepth);
            // The icon is found by name: the string from getWeatherImage is prefixed with
            // "weather_" and looked up as a drawable in this package.
            weatherCode = context.getResources().getIdentifier("weather_" + weatherImage, "drawable", context.getPackageName());
        } else {
            String weatherImage = WeatherUtils.getWeatherImage(sunMoonTimeTomorrow, StringUtils.toInt(zone0Hour), precipitation, cloudCover, 0f, snowDepth);
            weatherCode = context.getResources().getIdentifier("weather_" + weatherImage, "drawable", context.getPackageName());
        }
        rvLocationData.setImageViewResource(R.id.ivWeather, weatherCode);
    }
}
