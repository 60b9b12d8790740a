/*
 * Fetches a spot's tide constants and its multi-day weather (atmosphere, air quality, UV, sea
 * temperature, waves) with Retrofit, keeps spots in the address database and weather in one cache
 * file per geohash, and turns server data into per-day WeatherInfo records whose fields are
 * comma-separated hourly series. Results leave through the TideFragmentUtilEvent given to the
 * constructor, either as an Event name or as a digit code ("0" to "9") from the single-source
 * fetchers. The weather chain runs getWeather, then getWeather2, then getWeather3, each falling
 * back to the cache before handing on. Display helpers split a WeatherInfo into WeatherData
 * arrays, pick the hourly slot for the current time, and fill labels, activity ratings, daily
 * rows, an AQI and tide-chart axis marks. The calendar dialog and its payment callback share the
 * act, calendar and calendarDialog fields, so calendarDialog must run before getSelDate.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import com.fenvirio.model.TideResult;
import com.fenvirio.model.TidePoint;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.valvoro.R;
import com.valvoro.abp.login.act.LoginAct;
import com.valvoro.abp.payment.dialog.NewPayMentDialog;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.abp.payment.util.PayHttpUtils;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ChineseCalendarGB;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ConstituentTides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.AqSave;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.AqiBean;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.AqiDataOneDay;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.ConstituentInfo;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SstBean;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesWeather;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.UviBean;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WaveInfoNew;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherDataAll;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfoNew;
import com.valvoro.abp.tideweather.tidev2.model.MovementShow;
import com.valvoro.abp.tideweather.tidev2.model.WeatherListShow;
import com.valvoro.abp.tideweather.tidev2.model.WeatherShow;
import com.valvoro.abp.tideweather.tidev2.util.FileUtil;
import com.valvoro.abp.tideweather.util.TideWeatherEnum;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherIndex;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherIndexStr;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.abp.tideweather.tidev2.view.calendar.CalendarPickerView;
import com.valvoro.abp.tideweather.view.MyDialog;
import com.valvoro.db.DBHelper.DBAddressHelper;
import com.valvoro.db.DBHelper.DBOfflinePackageHelper;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.db.publicDB.model.OfflinePackage;
import com.valvoro.module.bean.ConfigBean;
import com.valvoro.network.HttpUtil;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.DateUtils;
import com.valvoro.util.Global;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.system.SystemTool;
import com.valvoro.util.system.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An instance built with the event constructor owns a FileUtil for the weather cache. The
 * no-argument constructor leaves both event and file null. With no event, emitStoreChange drops
 * results, and with no file, addCach returns an empty list and getCachUpdate returns 0.
 */
public class TideUtil {


    public static String tag = "TideUtil";
    /**
     * Hour labels for a one-day chart axis at three-hour steps. The trailing "0" closes the axis
     * at the next midnight, giving 9 labels for 8 intervals.
     */
    public String[] timeMark24 = {"0", "3", "6", "9", "12", "15", "18", "21", "0"};
    /**
     * Two-day version of timeMark24: 17 labels for 16 three-hour intervals, wrapping to "0" at
     * each midnight.
     */
    public String[] timeMark48 =
            {"0", "3", "6", "9", "12", "15", "18", "21", "0", "3", "6", "9", "12", "15", "18",
                    "21", "0"};
    /**
     * Receives every result. The digit-code fetchers (getWeatheAll, getAq, getSst, getUvi,
     * getwaveinfo, getWeatherNew) call it directly rather than through emitStoreChange, so they
     * need an instance built with the event constructor.
     */
    TideFragmentUtilEvent event;
    /**
     * Reads and writes the per-geohash weather cache. Only the event constructor sets it.
     */
    FileUtil file;
    /**
     * calendarDialog sets this field, and the act and calendar fields below. getSelDate reads it,
     * and mOnCallBack opens the payment dialog on act.
     */
    MyDialog calendarDialog;
    Activity act;
    CalendarPickerView calendar;
    static TideUtil tideUtil;

    /**
     * Event names sent as the type string. SEND_TIDEHC carries a FishingSpots and SEND_WEATHER a
     * List of WeatherInfo. Both _FAIL forms carry an empty string.
     */
    public enum Event {
        SEND_TIDEHC, SEND_TIDEHC_FAIL, SEND_WEATHER, SEND_WEATHER_FAIL
    }

    /**
     * Declaration order sets the row order of the TreeMap built by getListWeatherShow, because
     * enum compareTo follows ordinal.
     */
    public enum WeatherShowEnum {
        bodyFeelingTemperature,wind,waves,tides ,waterTemperature ,humidity ,airPressure ,uv,aqi
    }
    public TideUtil() {
    }

    /**
     * Every emitting fetch needs this constructor, and so do the cache readers, because they go
     * through file.
     */
    public TideUtil(TideFragmentUtilEvent event) {
        this.event = event;
        file = new FileUtil();
    }


    /**
     * Shows a date picker whose range runs from today to today plus getTidesDays() days, with the
     * tide date of tidesViewData preselected. If the dialog is still showing, it is returned as
     * is, so repeated calls do not stack dialogs; act is updated even then. When the picker calls
     * showBuyVip, a logged-out user is sent to LoginAct. A logged-in non-VIP user triggers a
     * product request, and its answer arrives in mOnCallBack.
     */
    public MyDialog calendarDialog(TidesViewData tidesViewData, Activity act, Handler h) {
    // This is stored first because mOnCallBack opens the payment dialog on this field, not on the
    // parameter.
    this.act=act;
        if (calendarDialog != null && calendarDialog.isShowing()) {
            return calendarDialog;
        }
        calendarDialog = new MyDialog(act, R.style.MyDialog);
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        calendarDialog.setContentView(R.layout.calendar_dialog);
        calendarDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        calendar = (CalendarPickerView) calendarDialog.findViewById(R.id.calendar_view);
        calendarDialog.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarDialog.dismiss();
            }
        });


        // Day offsets 0 and getTidesDays() give the first and last selectable day. A tide-day
        // count of 0 makes both bounds today.
        String startDate =
                UtilityDateTime.getInstance().nDaysAfterOneDateString(UtilityDateTime.getInstance().getDate(), 0);
        Date startDay = UtilityDateTime.getInstance().StringToDate(startDate);
        String endDate =
                UtilityDateTime.getInstance().nDaysAfterOneDateString(UtilityDateTime.getInstance().getDate(), getTidesDays());
        Date endDay = UtilityDateTime.getInstance().StringToDate(endDate);
        calendar.setHandler(h);
        calendar.init(startDay, endDay, new DateUtils().getStrToCalendar(tidesViewData.getTideDate()));
        calendar.setPickerViewEvent(new CalendarPickerView.CalendarPickerViewEvent() {
            @Override
            public void showBuyVip() {
                if (!AppCache.getInstance().isLogin()) { // 若没登录
                    Intent intent = new Intent(act, LoginAct.class);
                    act.startActivity(intent);
                } else {     //  弹出购买会员布局
                    if (!AppCache.getInstance().isVip()) { // 若没付费
                        // 获取到支付列表 用于购买界面
                        new PayHttpUtils(mOnCallBack).products();
                    }
                }
            }
        });

        calendarDialog.show();
        return calendarDialog;
    }


    /**
     * Receives the product list requested in showBuyVip. The payment dialog opens only when at
     * least one product came back and the user is still not VIP when the answer arrives. Failures
     * are only logged.
     */
    PayHttpUtils.OnCallBack mOnCallBack = new PayHttpUtils.OnCallBack() {
        @Override
        public void onSuss(Object o) {
            MemberInfo mi = (MemberInfo) o;
            if (mi != null && mi.getData() != null && mi.getData().size() != 0 && !AppCache.getInstance().isVip()) {
                NewPayMentDialog.newInstance(act)
                        .setMemberInfo(mi)
                        .showDialog();
            }


        }

        @Override
        public void onFail(String e) {
            Loger.i(tag, "======" + e);

        }
    };



    /**
     * Returns how many days past today the calendar allows, read from the server config by user
     * tier. The checks run in this order: no config or no tidesDays block gives 0; a user without
     * login access gets the not-logged-in count; a VIP gets the super-VIP count. Any other
     * logged-in user gets the CN count when their catchesHasc starts with "CN", and the general
     * count otherwise. The config values are strings and are turned into ints by
     * StringUtils.toInt.
     */
    public int getTidesDays() {
        ConfigBean configBean = AppCache.getInstance().getServerConfig();
        if (configBean == null || configBean.getTidesDays() == null) {
            Loger.i(tag, "configBean==null");
            return 0;
        }
        if (!AppCache.getInstance().isLoginAccess()) {
            Loger.i(tag, "未登录");
            return StringUtils.toInt(configBean.getTidesDays().getNotLoggedIn());
        }
        if (AppCache.getInstance().isVip()) {
            return StringUtils.toInt(configBean.getTidesDays().getSuperVip());
        }
        if (AppCache.getInstance().isLoginAccess()) {
            // catchesHasc comes from the cached profile. A null or blank value takes the non-CN
            // branch.
            String catchesHasc_str = AppCache.getInstance().getMyInformation().getData().getCatchesHasc();
            if (!StringUtils.isStringNull(catchesHasc_str) && catchesHasc_str.startsWith("CN")) {
                Loger.i(tag, "是CN");
                return StringUtils.toInt(configBean.getTidesDays().getCatchesUserCN());
            } else {
                Loger.i(tag, "不是CN");
                return StringUtils.toInt(configBean.getTidesDays().getCatchesUser());
            }

        }
        return 0;
    }

    /**
     * Returns the picked day as yyyy-MM-dd, or null when nothing is picked, and dismisses the
     * dialog in both cases. calendarDialog must have run first, because calendar and
     * calendarDialog are assigned only there. Locale.ENGLISH keeps the digits ASCII whatever the
     * device language.
     */
    public String getSelDate() {

        if (calendar.getSelectedDate() != null) {
            Date d = new Date(calendar.getSelectedDate().getTime());
            String sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(d);
            calendarDialog.dismiss();
            return sdf;
        } else {
            calendarDialog.dismiss();
            return null;
        }
    }

    /**
     * Picks the [timestamp, value] pair whose timestamp in ms lies closest to now. Ties keep the
     * earlier entry because the test is strict. Before any pick the reference is 0, the epoch, so
     * the first entry wins unless it lies farther from now than the epoch does. Example with now =
     * 1000: [900, ...] wins over [1200, ...] because 100 < 200. An empty list returns null.
     */
    public String[] getRecentTime(List<String[]> uvList) {
        long nowTimes = System.currentTimeMillis();
        String[] uv = null;
        for (int i = 0; i < uvList.size(); i++) {

            long thisTimes = StringUtils.toLong(uvList.get(i)[0]);
            long lastTimes = uv == null ? 0 : StringUtils.toLong(uv[0]);
            if (Math.abs(nowTimes - thisTimes) < Math.abs(nowTimes - lastTimes)) {
                uv = uvList.get(i);
            }
        }
        return uv;
    }

    /**
     * Totals forecast hours over the days for which DateUtils.compareDate(today, tday) holds,
     * using the same rule as getAllWeatherInfo. The first such day and the last list entry count
     * their listed hours through gethour, and every day in between counts 24. Example: a first day
     * listing 9 to 21 gives 12, a middle day 24, and a last day listing 0 to 21 gives 22, for a
     * total of 58.
     */
    public int getAllHours(List<WeatherInfo> weatherInfoList) {
        String today = DateUtils.getDate();
        int AllHours = 0;
        boolean isToday = true;
        for (int i = 0; i < weatherInfoList.size(); i++) {
            WeatherInfo weatherInfo = weatherInfoList.get(i);
            int nowHour = new Date().getHours();
            int dayHours = 0;
            if (DateUtils.compareDate(today, weatherInfo.getTday())) {
                // isToday is cleared after the first matching day, so only that day and the final
                // entry use their real hour span.
                if (i + 1 == weatherInfoList.size() || isToday) {
                    dayHours = gethour(weatherInfo.getTtime().split(","));
                    Loger.i(tag, weatherInfoList.get(i).getTtime() + "********:" + dayHours);
                } else {
                    dayHours = 24;
                }
                isToday = false;
            }
            AllHours += dayHours;
        }
        return AllHours;
    }

    /**
     * Refills weatherListShowList in place with one summary row per day that passes
     * DateUtils.compareDate(today, tday), and returns that same list. A null input returns null,
     * after the list has already been cleared. Each row holds the day, a daily icon key, the
     * maximum and minimum air temperature, the average humidity truncated to int, the lunar tide
     * name when cn is true, wind and wave texts, and the hour count from the rule in getAllHours.
     */
    public List<WeatherListShow> getAllWeatherInfo(List<WeatherListShow> weatherListShowList,
                                                   List<WeatherInfo> weatherInfoList, String hc,
                                                   boolean cn) {
        weatherListShowList.clear();
        if (weatherInfoList == null) return null;

        String today = DateUtils.getDate();
        boolean isToday = true;
        for (int i = 0; i < weatherInfoList.size(); i++) {
            WeatherInfo weatherInfo = weatherInfoList.get(i);

            int nowHour = new Date().getHours();
            int dayHours = 0;
            if (DateUtils.compareDate(today, weatherInfo.getTday())) {
                if (i + 1 == weatherInfoList.size() || isToday) {
                    dayHours = gethour(weatherInfo.getTtime().split(","));
                    Loger.i(tag, weatherInfoList.get(i).getTtime() + "********:" + dayHours);
                } else {
                    dayHours = 24;
                }
                Loger.i(tag,
                        nowHour + "********weatherInfoList.get(i).getTday():" + weatherInfoList.get(i).getTday());
                // The day's comma series are split so that per-hour values can be averaged. The
                // day must carry every series that weathInfosToWeatherData splits without a null
                // check.
                WeatherData weatherData = weathInfosToWeatherData(weatherInfo);
                String[] strs = weatherInfo.getTday().split("-");
                Integer.parseInt(strs[0]);
                Integer.parseInt(strs[1]);
                Integer.parseInt(strs[2]);
                double[] latlng = Geohash.decode(hc);
                // The icon takes precipitation as a daily total from getDailyPrecipitation, and
                // total cloud, high cloud and snow as plain averages.
                String str_daily = TideWeatherUtil.getWeatherImageDaily(
                        getDailyPrecipitation(weatherData.getPrecipitation()),
                        getAVG(weatherData.getTcloudcover()),
                        getAVG(weatherData.getHcloudcover()), getAVG(weatherData.getSnow())
                );
                // The lunar tide name is looked up only for the Chinese-calendar case; otherwise
                // the row gets an empty string.
                String cnTide =
                        cn ? ChineseCalendarGB.getInstance().getTideName(weatherInfo.getTday()) : "";
                // Wind and wave texts come from whole-day averages, not from a single hour.
                String windSpeed = TideWeatherUtil.getWindSpeedStr(getAVG(weatherData.getWindspeed()));
                String waves = TideWeatherUtil.getWaveStr(getAVG(weatherData.getWave()));
                weatherListShowList.add(new WeatherListShow(
                        weatherInfo.getTday(),str_daily,
                        getMax(weatherData.getAirtemperature())
                        , getMin(weatherData.getAirtemperature()),
                        (int) getAVG(weatherData.getHumidity()),cnTide
                        , windSpeed, waves, dayHours));
                isToday = false;
            }
        }
        return weatherListShowList;
    }

    /**
     * Counts the hours a day's hour list covers. A null list gives 0 and a list of at most one
     * entry gives 1. Otherwise the result is last minus first, plus one when the list starts at
     * hour 0. Example: 0,3,...,21 gives 21 + 1 = 22, while 9,12,...,21 gives 12.
     */
    private int gethour(String[] ttime) {
        if (ttime != null && ttime.length <= 1)
            return 1;
        if (ttime == null)
            return 0;
        int statTime = StringUtils.toInt(ttime[0]);
        int endTime = StringUtils.toInt(ttime[ttime.length - 1]) - statTime;
        return statTime == 0 ? endTime + 1 : endTime;
    }

    /**
     * Adds each sample divided by 6, then divides by the sample count and multiplies by 24, which
     * equals four times the plain average. Example: [6, 12] gives (1 + 2) / 2 * 24 = 36. An empty
     * array divides 0 by 0 and returns NaN.
     */
    public float getDailyPrecipitation(String[] precipitation) {
        float daily = 0;
        for (int a = 0; a < precipitation.length; a++) {
            daily += StringUtils.toFloat(precipitation[a]) / 6;
        }
        daily = daily / precipitation.length * 24;
        return daily;
    }

    /**
     * Arithmetic mean of the parsed values. An empty array gives NaN (0f / 0).
     */
    public float getAVG(String[] weatherS) {
        float daily = 0;
        for (int a = 0; a < weatherS.length; a++) {
            daily += StringUtils.toFloat(weatherS[a]);
        }
        return daily / weatherS.length;
    }

    /**
     * Largest parsed value. The start value is -1000, so an empty array returns -1000 and a value
     * below -1000 is never returned.
     */
    public float getMax(String[] weatherS) {
        float daily = -1000;
        for (int a = 0; a < weatherS.length; a++) {
            float temp = StringUtils.toFloat(weatherS[a]);
            if (daily > temp) {
            } else {
                daily = temp;
            }
        }
        return daily;
    }

    /**
     * Smallest parsed value. The start value is 1000, so an empty array returns 1000 and a value
     * above 1000 is never returned.
     */
    public float getMin(String[] weatherS) {
        float daily = 1000;
        for (int a = 0; a < weatherS.length; a++) {
            float temp = StringUtils.toFloat(weatherS[a]);
            if (daily < temp) {
            } else {
                daily = temp;
            }
        }
        return daily;
    }

    /**
     * Builds the nine weather rows, each with an icon and a title string resource but no content
     * yet. getWeatherShowInfo fills the content later and expects these keys to exist. The
     * comparator uses enum order, so iteration follows the WeatherShowEnum declaration rather than
     * insertion order.
     */
    public Map<WeatherShowEnum, WeatherShow> getListWeatherShow(){
        Map<WeatherShowEnum, WeatherShow> listWeather=new TreeMap<>(new Comparator<WeatherShowEnum>() {
            @Override
            public int compare(WeatherShowEnum lhs, WeatherShowEnum rhs) {
                return lhs.compareTo(rhs);
            }
        });
        listWeather.put(WeatherShowEnum.bodyFeelingTemperature,new WeatherShow(R.drawable.tide_weather_feeling,R.string.Weather_Weather_SendibleTemperature));
        listWeather.put(WeatherShowEnum.wind,new WeatherShow(R.drawable.tide_weather_wind,R.string.Home_Settings_WindSpeed));
        listWeather.put(WeatherShowEnum.waves,new WeatherShow(R.drawable.tide_weather_waves,R.string.Home_Settings_WaveHeight));
        listWeather.put(WeatherShowEnum.tides,new WeatherShow(R.drawable.tide_weather_tides,R.string.Home_Settings_HighTide));
        listWeather.put(WeatherShowEnum.waterTemperature,new WeatherShow(R.drawable.tide_weather_water_temperature,R.string.Home_General_WaterTemp));
        listWeather.put(WeatherShowEnum.humidity,new WeatherShow(R.drawable.tide_weather_shidu,R.string.Home_Settings_UnitHumidity));
        listWeather.put(WeatherShowEnum.airPressure,new WeatherShow(R.drawable.tide_weather_air_pressure,R.string.Weather_Details_Pressure));
        listWeather.put(WeatherShowEnum.uv,new WeatherShow(R.drawable.tide_weather_ziwaixian,R.string.Weather_Weather_UltravioletRays));
        listWeather.put(WeatherShowEnum.aqi,new WeatherShow(R.drawable.tide_weather_air_quality ,R.string.Weather_Weather_AirQuality ));
        return listWeather;
    }
    /**
     * Refills movementShows with activity ratings for hour slot pos of one day. Fishing and
     * swimming are always added; surfing and diving are added only when isWave is set and a wave
     * series exists. Every weatherData series used here must have an entry at pos, and sst must
     * have one at index 0.
     */
    public List<MovementShow> getMovementShow(List<MovementShow> movementShows, boolean isWave, int pos, WeatherInfo weatherInfo, WeatherData weatherData, TidesViewData tidesViewData) {
        // 冲浪 钓鱼 游泳 潜水
        movementShows.clear();
        // The slot's moment is the day's start stamp plus its hour in ms. Example: a ttime of "15"
        // adds 15 * 3600000 = 54000000.
        long times = DateUtils.toTimeStamp(weatherInfo.getTday()) +
                StringUtils.toInt(weatherData.getTtime()[pos]) * 60 * 60 * 1000;
        // Air temperature extremes of the whole day. Element 1 is passed before element 0 to
        // getFishingLevel.
        float[] MaxMiN = Utility.getMaxMiN(weatherData.getAirtemperature());

        float precipitationF =
                StringUtils.toFloat(weatherData.getPrecipitation()[pos]);// 降雨
        float windspeedF = StringUtils.toFloat(weatherData.getWindspeed()[pos]); // 风速
        float winddirectionF =
                StringUtils.toFloat(weatherData.getWinddirection()[pos]);// 风向
        float tcloudcoverF =
                StringUtils.toFloat(weatherData.getTcloudcover()[pos]);//云量
        float airpressureF =
                StringUtils.toFloat(weatherData.getAirpressure()[pos]);// 气压
        float airtemperatureF =
                StringUtils.toFloat(weatherData.getAirtemperature()[pos]);// 气温
        float humidityF = StringUtils.toFloat(weatherData.getHumidity()[pos]);// 湿度
        // Water temperature always comes from the first sst entry, whatever pos is.
        float sstF = StringUtils.toFloat(weatherData.getSst()[0]);// 海表温度 | 水温

        // 钓鱼
        int isFishingLevel = TideWeatherEnum.TW_FishingLevel.values().length - 1;
        TideWeatherEnum.TW_FishingLevel fishLevel = TideWeatherIndex.getFishingLevel(times, MaxMiN[1], MaxMiN[0],
                precipitationF, windspeedF, winddirectionF, tcloudcoverF, airpressureF, airtemperatureF);
        String fishStr = TideWeatherIndexStr.getFishingLevelStr(fishLevel);
        // The first MovementShow argument is the highest level index (the number of enum values
        // minus one). Surfing and diving below pass a fixed 3 instead.
        movementShows.add(new MovementShow(isFishingLevel, fishLevel.ordinal(), StringUtils.getString(R.string.Home_Settings_Fishing),
                fishStr, R.drawable.tide_bg_fish));


        // 游泳
        int isSwimming = TideWeatherEnum.TW_SwimmingLevel.values().length - 1;
        // The swimming rating depends only on air temperature and humidity at the slot.
        TideWeatherEnum.TW_SwimmingLevel swLevel = TideWeatherIndex.getSwimLevel(airtemperatureF, humidityF);
        String swimStr = TideWeatherIndexStr.getSwimStr(swLevel);
        movementShows.add(new MovementShow(isSwimming, swLevel.ordinal(),
                StringUtils.getString(R.string.Weather_Weather_Swimmin),
                swimStr, R.drawable.tide_bg_swim));

        // When this is skipped, the list holds two entries instead of four.
        if (isWave && weatherData.getWave() != null && weatherData.getWave().length > 0) {

            // Wave height at the slot drives both surfing and diving. Diving also uses the day's
            // first water temperature.
            double waveF = StringUtils.toFloat(weatherData.getWave()[pos]);

            // 冲浪
            TideWeatherEnum.TW_SurfingLevel srLevel = TideWeatherIndex.getSurfLevel(waveF, windspeedF, precipitationF);
            String suringStr = TideWeatherIndexStr.getSurfingStr(srLevel.ordinal());
            movementShows.add(new MovementShow(3, srLevel.ordinal(),
                    StringUtils.getString(R.string.Home_Settings_Surfing),
                    suringStr, R.drawable.tide_bg_surf));

            // 潜水
            TideWeatherEnum.TW_DivingLevel dvLevel = TideWeatherIndex.getDiveLe(waveF, sstF);
            String diveLeStr = TideWeatherIndexStr.getDiveLeStr(dvLevel.ordinal());
            movementShows.add(new MovementShow(3, dvLevel.ordinal(),
                    StringUtils.getString(R.string.Home_Settings_Diving),
                    diveLeStr, R.drawable.tide_bg_dive));

        }
        return movementShows;
    }

    /**
     * Writes display text for hour slot pos into the rows built by getListWeatherShow and returns
     * the same map. The map must hold every key written here except waterTemperature, which alone
     * is null-checked; a missing row throws NullPointerException. Waves and tide are refreshed
     * only when isFirst is set, so other calls keep whatever those rows already held.
     */
    public Map<WeatherShowEnum, WeatherShow> getWeatherShowInfo(Map<WeatherShowEnum, WeatherShow> weatherShowMap, boolean isFirst, int pos, WeatherInfo weatherInfo,
                                                                     WeatherData weatherData, TidesViewData tidesViewData){
        String str_Aistemperature;
        // Feels-like temperature is always cleared to empty text.
        weatherShowMap.get(WeatherShowEnum.bodyFeelingTemperature).setContent("");

        // 风
        String windDir = TideWeatherUtil.getWindDirectionStr((StringUtils.toDouble(weatherData.getWinddirection()[pos])));
        // Wind speed is converted by UnitsUtil and followed by its unit label.
        String str_windspeed = UnitsUtil.getInstance().getWindSpeed(weatherData.getWindspeed()[pos]);
        String unitWind = UnitsUtil.getInstance().getWindSpeedResStr();
        String windShow= str_windspeed + unitWind;
        weatherShowMap.get(WeatherShowEnum.wind).setContent(windShow);
        if(isFirst){
            // Needs a wave entry at pos. The shown text is the converted height followed by the
            // height unit.
            double waves = StringUtils.toDouble(weatherData.getWave()[pos]);
            String waves_str = UnitsUtil.getInstance().getLength(waves);
            String unitWaveStr = UnitsUtil.getInstance().getHeightUnitsResStr();
            String waveDir = !StringUtils.isStringNull(weatherData.getDirpw()[pos]) ?
                    TideWeatherUtil.getWindDirectionStr((StringUtils.toDouble(weatherData.getDirpw()[pos])))
                    :StringUtils.getString(R.string.noData);
            String waveShow=waves_str + unitWaveStr ;

            weatherShowMap.get(WeatherShowEnum.waves).setContent(waveShow);

            // 潮汐

            Time time = new Time();
            time.setToNow(); // 取得系统时间。
            // Minutes since local midnight, divided by 5, index tidePoints, so the list is read as
            // one point per 5 minutes. Example: 14:37 gives 877 / 5 = 175. At 23:55 the index is
            // 287, so the list needs at least 288 points then.
            int hourMinute=time.hour * 60 + time.minute;
            hourMinute = hourMinute / 5;
            // With no tide points, the tide row keeps its previous text.
            if (tidesViewData.getResult() != null && tidesViewData.getResult().tidePoints != null
                    && tidesViewData.getResult().tidePoints.size() > 0) {
                TidePoint nowTidePoint =
                        tidesViewData.getResult().tidePoints.get(hourMinute);
                if (nowTidePoint != null) {
                    // ConstituentTides.somewhatTides works out the constituent for the current
                    // tide point, with a last argument of 0.
                    ConstituentInfo constituentInfo =
                            ConstituentTides.somewhatTides(tidesViewData, nowTidePoint, 0);
                    // A direction prefix appears only when the constituent number is 1 through 9.
                    // The Ebb string is used when the before value exceeds the rear value, and the
                    // Flow string otherwise. Any other number gives no prefix.
                    String tide= (constituentInfo.getConstituentNumber() < 10 &&
                            constituentInfo.getConstituentNumber() > 0) ? (constituentInfo.getBefore() > constituentInfo.getRear() ?
                            StringUtils.getString(R.string.Weather_Weather_Ebb) :
                            StringUtils.getString(R.string.Weather_Weather_Flow)) : "";
                    String nowHeight =
                            UnitsUtil.getInstance().getHeight(nowTidePoint.getHeight() + "")
                                    + UnitsUtil.getInstance().getHeightUnitsResStr();
                    String tideShow= tide + constituentInfo.getConstituent() ;
                    Loger.i(tag,"------------fenchao:"+constituentInfo.toString());
                    weatherShowMap.get(WeatherShowEnum.tides).setContent(tideShow);
                }
            }

        }


        // 水温
        String str_waterTemp =
                UnitsUtil.getInstance().getTemperature(weatherData.getSst()[weatherData.getSst().length - 1])
                        + UnitsUtil.getInstance().getTemperatureResStr();
        // Water temperature uses the last sst entry rather than pos. composeWeatherData stores a
        // single value per day, so pos could run past the end of that array.
        if (weatherShowMap.get(WeatherShowEnum.waterTemperature) != null) {
            weatherShowMap.get(WeatherShowEnum.waterTemperature).setContent(str_waterTemp);

        }

        // 湿度
        String humidity = weatherData.getHumidity()[pos];
        // Humidity is shown raw with a percent sign, with no unit conversion.
        weatherShowMap.get(WeatherShowEnum.humidity).setContent(humidity + "%");

        //  气压
        str_Aistemperature = UnitsUtil.getInstance().getAirPressure(weatherData.getAirpressure()[pos])+UnitsUtil.getInstance().getAirPressureResStr();
        weatherShowMap.get(WeatherShowEnum.airPressure).setContent(str_Aistemperature);


        // UV shows the level text of the reading nearest to now (see getRecentTime). An absent or
        // empty list leaves the previous UV text.
        if(weatherInfo.getUv() != null && !weatherInfo.getUv().isEmpty()){
            String[] uv = getRecentTime(weatherInfo.getUv());
            Loger.i(tag, StringUtils.toInt(uv[1]) + "-------紫外线" +
                    Arrays.toString(uv) + "---" +
                    DateUtils.dateLongToStr2(StringUtils.toLong(uv[0])) + "---" +
                    TideWeatherIndexStr.getUVlevelStr((StringUtils.toFloat(uv[1])))
            );
            String uvShow = TideWeatherIndexStr.getUVlevelStr((StringUtils.toFloat(uv[1])));
            weatherShowMap.get(WeatherShowEnum.uv).setContent(uvShow);
        }


        // AQI uses only the first stored entry, whose second element is the index value, mapped to
        // its level text.
        if(weatherInfo.getAqi() != null && !weatherInfo.getAqi().isEmpty()){
            String[] aq = weatherInfo.getAqi().get(0);
            String showAq = TideWeatherIndexStr.getAqilevelStr(StringUtils.toInt(aq[1]));
            weatherShowMap.get(WeatherShowEnum.aqi).setContent(showAq);
        }


        return weatherShowMap;
    }

    /**
     * Rates every hour slot of the day for fishing and returns the time ranges that share the
     * highest level ordinal found. The texts look like "06:00~09:00" for ttime values "06" and
     * "09", and the last slot ends at "00:00". The descending comparator puts the highest ordinal
     * first, and the loop returns the first entry. An empty ttime array returns null.
     */
    public List<String> optimumFishingTime(String tday, WeatherData weatherData) {

        float[] maxmin = Utility.getMaxMiN(weatherData.getAirtemperature());

        Map<Integer, List<String>> listMap = new TreeMap<Integer, List<String>>(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {

                return o2.compareTo(o1);
            }
        });
        // Each slot goes through the same inputs as the fishing row of getMovementShow, so both
        // give a slot the same level.
        for (int i = 0; i < weatherData.getTtime().length; i++) {
            long times = DateUtils.toTimeStamp(tday) +
                    StringUtils.toInt(weatherData.getTtime()[i]) * 60 * 60 * 1000;

            float precipitationF =
                    StringUtils.toFloat(weatherData.getPrecipitation()[i]);// 降雨
            float windspeedF = StringUtils.toFloat(weatherData.getWindspeed()[i]); // 风速
            float winddirectionF =
                    StringUtils.toFloat(weatherData.getWinddirection()[i]);// 风向
            float tcloudcoverF =
                    StringUtils.toFloat(weatherData.getTcloudcover()[i]);//云量
            float airpressureF =
                    StringUtils.toFloat(weatherData.getAirpressure()[i]);// 气压
            float airtemperatureF =
                    StringUtils.toFloat(weatherData.getAirtemperature()[i]);// 气温
            TideWeatherEnum.TW_FishingLevel fishingLevel =
                    TideWeatherIndex.getFishingLevel(times, maxmin[1], maxmin[0],
                            precipitationF, windspeedF, winddirectionF, tcloudcoverF, airpressureF,
                            airtemperatureF);

            // Ordinals are the keys, so slots with equal ratings collect into one list in slot
            // order.
            int key = fishingLevel.ordinal();
            if (listMap.containsKey(key)) {
                String temp = weatherData.getTtime()[i] + ":00~" + (
                        i == weatherData.getTtime().length - 1 ? "00:00" :
                                (weatherData.getTtime()[i + 1] + ":00"));
                listMap.get(key).add(temp);
            } else {
                String temp = weatherData.getTtime()[i] + ":00~" + (
                        i == weatherData.getTtime().length - 1 ? "00:00" :
                                (weatherData.getTtime()[i + 1] + ":00"));
                List<String> tempList = new ArrayList<String>();
                tempList.add(temp);
                listMap.put(key, tempList);

            }
        }
        Iterator<Map.Entry<Integer, List<String>>> iterator = listMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Integer, List<String>> entry = iterator.next();
            Loger.i(tag, "listMap--Key = " + entry.getKey() +
                    ", Value = " + entry.getValue());
            return entry.getValue();
        }
        return null;

    }

    /**
     * Cache-first form of the three-argument call.
     */
    public void getValvoRoData(String code, String tidalId) {
        getValvoRoData(code, tidalId, true);
    }

    /**
     * Resolves the tide constants for a spot and emits SEND_TIDEHC with a FishingSpots, or
     * SEND_TIDEHC_FAIL with an empty string. With isCache, lookup goes to the local row by
     * tidalId, then by geohash code. After that, only when the network is off, it tries the
     * offline package for the code (by its tidal id, or else by latlng) or the latlng lookup
     * directly; the offline branch always ends the method. Online cache misses and isCache false
     * go to the server, whose answer is saved before it is emitted.
     */
    public void getValvoRoData(String code, String tidalId, boolean isCache) {
        // Every successful path below emits under this name; failures use SEND_TIDEHC_FAIL.
        final String emitStr = Event.SEND_TIDEHC.name();
        Loger.i(tag, "-----getValvoRoData start=" + tidalId);
        if (isCache) {
            Loger.i(tag, "isCache true");
            long time = System.currentTimeMillis();
            FishingSpots fishingSpots;
            if (!StringUtils.isStringNull(tidalId)) {
                fishingSpots =
                        DBAddressHelper.getInstance().queryFishingSpotsByTidalId(tidalId);
                // Rows from the id and geohash lookups must pass isTrue() to be used. The latlng
                // lookups below are accepted whenever they are not null.
                if (fishingSpots != null && fishingSpots.isTrue()) {
                    Loger.i(tag, "find TideData by tidalId time : " + (System.currentTimeMillis() -
                            time));
                    emitStoreChange(emitStr, fishingSpots);
                    return;
                }
            }
            // With caching on, a null code cannot be looked up by geohash, so the method fails
            // right after a tidal id miss.
            if (code == null) {
                emitStoreChange(Event.SEND_TIDEHC_FAIL.name(), "");
                return;
            }
            // The second local key is the geohash code itself.
            fishingSpots = DBAddressHelper.getInstance().queryFishingSpotsByGeohash(code);

            if (fishingSpots != null && fishingSpots.isTrue()) {

                Loger.i(tag, "find TideData by geohash time : " + (System.currentTimeMillis() - time));
                emitStoreChange(emitStr, fishingSpots);
                return;
            } else {

                // When the network is on, the method falls through to the server request below.
                if (!SystemTool.getNetOpen(Global.CONTEXT)) {   // 离线
                    Loger.i(tag, "------查询到离线点的坐标----0----");
                    // 更新 fishingSpots
                    OfflinePackage offlinePackage =
                            DBOfflinePackageHelper.getInstance().getOfflinePackage(code);
                    if (offlinePackage != null) {
                        Loger.i(tag, "------查询到离线点的坐标--------");
                        // A positive tidal id in the package routes to the id lookup. A value of 0
                        // or less falls back to the latlng lookup.
                        if (offlinePackage.getTidalId() > 0) {
                            Loger.i(tag, "------查询到离线点潮汐id-------");
                            fishingSpots = DBAddressHelper.getInstance()
                                    .queryFishingSpotsByTidalId(offlinePackage.getTidalId() + "");
                            if (fishingSpots != null && fishingSpots.isTrue()) {
                                Loger.i(tag,
                                        "--查询到离线点的坐标---根据潮汐id查找c: 获取缓存");
                                emitStoreChange(emitStr, fishingSpots);
                            } else {
                                emitStoreChange(Event.SEND_TIDEHC_FAIL.name(), "");
                            }
                        } else {
                            fishingSpots =
                                    DBAddressHelper.getInstance().queryFishingSpotsByLatlng(code);
                            if (fishingSpots != null) {
                                emitStoreChange(emitStr, fishingSpots);
                            } else {
                                emitStoreChange(Event.SEND_TIDEHC_FAIL.name(), "");
                            }
                        }
                    } else {
                        Loger.i(tag,
                                "--查询到离线点的坐标---根据潮汐id查找d: 获取缓存:" + code);
                        fishingSpots =
                                DBAddressHelper.getInstance().queryFishingSpotsByLatlng(code);
                        if (fishingSpots != null) {
                            emitStoreChange(emitStr, fishingSpots);
                        } else {
                            emitStoreChange(Event.SEND_TIDEHC_FAIL.name(), "");
                        }
                    }
                    return;
                }
            }
        }
        Loger.i(tag, "-----get data from server geohash:" + code);
        // The callback runs after this method has returned. Each path inside it emits exactly one
        // event.
        HttpUtil.getInstance().apiPublic().valvoroHc(code)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                            Response<ResponseBody> response) {

                        Loger.i(tag,
                                "--valvoroHc response.code : " + response.code());
                        // Both a 200 status and a body are required; anything else fails.
                        if (response.code() == 200 && response.body() != null) {
                            String str = null;
                            try {
                                str = response.body().string();
                                Loger.i(tag, str);
                                Loger.i(tag, "--valvoroHc response : " + str);
                                // A body that is not JSON, or that lacks id, geohash, latlng or
                                // hc, parses to null and fails.
                                FishingSpots fishingSpots = getFishingSpots(str);
                                if (fishingSpots == null) {
                                    emitStoreChange(Event.SEND_TIDEHC_FAIL.name(), "");
                                    return;
                                }
                                Loger.i(tag, fishingSpots.toString());
                                // An empty hc emits SEND_TIDEHC_FAIL.
                                if (!StringUtils.isStringNull(fishingSpots.getHc())) {
                                    try {
                                        if (fishingSpots.getFid() == null) {

                                            fishingSpots.setFid(tidalId);
                                        }
                                        // A database error is only logged, and the spot is still
                                        // emitted below, so the screen gets the data even when
                                        // saving fails.
                                        DBAddressHelper.getInstance().saveFishingSpots(fishingSpots);
                                    } catch (SQLiteException e) {

                                        Loger.i(tag,
                                                "--valvoroHc response err: ");
                                    }
                                    emitStoreChange(emitStr, fishingSpots);
                                } else {
                                    emitStoreChange(Event.SEND_TIDEHC_FAIL.name(), "");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                String emitStr = Event.SEND_TIDEHC_FAIL.name();
                                emitStoreChange(emitStr, "");
                            }

                        } else {
                            String emitStr = Event.SEND_TIDEHC_FAIL.name();
                            emitStoreChange(emitStr, "");
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        String emitStr = Event.SEND_TIDEHC_FAIL.name();
                        emitStoreChange(emitStr, "");
                    }
                });

    }

    /**
     * Parses a spot JSON object. Text that is not valid JSON returns null.
     */
    public static FishingSpots getFishingSpots(String jsonData) {

        try {
            return getFishingSpots(new JSONObject(jsonData));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * datum is optional and stays unset when it is absent or not numeric. id, geohash, latlng and
     * hc are required, and any missing one returns null. The id is read as a long and stored as
     * text, so 1234 becomes "1234". datum passes through float, so it keeps only float precision.
     */
    private static FishingSpots getFishingSpots(JSONObject obj) {
        FishingSpots fishingSpots = new FishingSpots();


        try {
            try {
                fishingSpots.setDatum((float) obj.getDouble("datum") + "");
            } catch (Exception e){

            }
            fishingSpots.setFid(obj.getLong("id") + "");
            fishingSpots.setGeohash(obj.getString("geohash"));
            fishingSpots.setLatlng(obj.getString("latlng"));
            fishingSpots.setHc(obj.getString("hc"));
            return fishingSpots;
        } catch (JSONException e) {
            e.printStackTrace();
            Loger.i(tag, "---FishingSpots e:");
        }
        return null;

    }

    /**
     * Fetches the combined weather bundle once, without writing the cache file. It emits "0" with
     * the parsed WeatherDataAll, or "1" with null. Unlike getWeather, it sends no update stamp,
     * only t=geohash.
     */
    public void getWeatheAll(final String code) {
        getCachUpdate(code);
        Map<String, Object> typeMap = new HashMap<>();
        typeMap.put("t", "geohash");
        Loger.i(tag, "向服务器请求天气信息:" + new Gson().toJson(typeMap) + ":" + code);
        HttpUtil.getInstance().apiWeather().getWeatherAll(code,typeMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        Loger.i(tag,
                                "getWeatherNew.getCode():" + response.code() + "  " +
                                        call.request().url());
                        String str = "";
                        // A body that cannot be read leaves str empty. Gson returns null for empty
                        // text, so "1" is sent.
                        if(response.body() != null){
                            try {
                                str = response.body().string();
                                Loger.i(tag, "向服务器请求天气信息str:" + str);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (response.code() == 200) {
                            WeatherDataAll weatherDataAll = new Gson().fromJson(str, WeatherDataAll.class);
                            if(weatherDataAll != null) {
                                event.MyEmitStoreChange("0",weatherDataAll);
                            } else {
                                event.MyEmitStoreChange("1",null);
                            }

                        } else {
                            event.MyEmitStoreChange("1",null);
                            Loger.i(tag,
                                    "-----向服务器请求天气失败--code：" + response.code());
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call,
                                          Throwable t) {
                        t.printStackTrace();
                        Loger.i(tag, "-----向服务器请求天气失败--t：" + t.toString());
                        event.MyEmitStoreChange("1",null);
                    }
                });

    }

    /**
     * First step of the weather chain. With isCache, any cached days are emitted at once as
     * SEND_WEATHER; with no cache and no network, SEND_WEATHER_FAIL ends the chain. Next it asks
     * the combined endpoint with the cached update stamp as u. A usable answer is rebuilt by
     * composeWeatherData, written to the cache file and emitted, so a listener can get
     * SEND_WEATHER twice, cached and then fresh. Parse failures and non-200 answers emit the cache
     * if there is one, and otherwise go to getWeather2.
     */
    public void getWeather(final String code, boolean isCache) {
        // 有缓存 发缓存
        String emitStr = Event.SEND_WEATHER.name();
        if (isCache) {
            List<WeatherInfo> weatherInfoList = addCach(code);
            if (weatherInfoList != null && weatherInfoList.size() > 0) {
                Loger.i(tag, "------有缓存天气信息:");
                emitStoreChange(emitStr, weatherInfoList);
            } else {
                if (!SystemTool.getNetOpen(Global.CONTEXT)) {   // 离线
                    weatherFail("");
                    return;
                }
            }
        }
        // The file name comes from StringUtils.getGeohashCut. addCach and getCachUpdate use the
        // same name, so all three work on one file per name.
        final String cacheFile = StringUtils.getGeohashCut(code);
        // This is 0 when nothing is cached, and it is sent as u.
        final long update = getCachUpdate(code);
        Loger.i(tag, "向服务器请求天气信息:");
        Map<String, Object> typeMap = new HashMap<>();
        typeMap.put("u", update);
        typeMap.put("t", "geohash");
        Loger.i(tag, "向服务器请求天气信息:" + new Gson().toJson(typeMap) + ":" + code);
        HttpUtil.getInstance().apiWeather().getWeatherAll(code,typeMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        Loger.i(tag,
                                "getWeatherNew.getCode():" + response.code());

                        String str = "";
                        if(response.body() != null){
                            try {
                                str = response.body().string();
                                Loger.i(tag, "向服务器请求天气信息str:" + str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An unreadable body skips the cache fallback and goes straight to
                                // getWeather2.
                                getWeather2(code,isCache);
                                return;
                            }
                        }
                        if (response.code() == 200) {
                            WeatherDataAll weatherDataAll;
                            try {
                                weatherDataAll = new Gson().fromJson(str, WeatherDataAll.class);
                            } catch (JsonParseException e) {
                                weatherDataAll = null;
                            }
                            // This is null when the body did not parse or had no atmosphere
                            // dataset.
                            List<WeatherInfo> wss = composeWeatherData(weatherDataAll, code);
                            if (wss != null) {
                                TidesWeather tw = new TidesWeather();
                                tw.setRet(0);
                                // The cache stamp is taken from the first day's update value.
                                tw.setUpdate(wss.get(0).getUpdate());
                                tw.setGeohash(code);
                                tw.setData(wss);
                                // The file holds TidesWeather JSON, the same shape that addCach
                                // and getCachUpdate read back.
                                file.addFile(new Gson().toJson(tw), cacheFile);
                                emitStoreChange(emitStr, wss);
                            } else {
                                // 解析错误
                                List<WeatherInfo> weatherInfoList = addCach(code);
                                if (weatherInfoList != null && weatherInfoList.size() > 0) {
                                    Loger.i(tag, "---000---有缓存天气信息:");
                                    emitStoreChange(emitStr, weatherInfoList);
                                } else {
                                    getWeather2(code, isCache);
                                }

                            }
                        } else {
                            List<WeatherInfo> weatherInfoList = addCach(code);
                            if (weatherInfoList != null && weatherInfoList.size() > 0) {
                                Loger.i(tag, "---000---有缓存天气信息:");
                                emitStoreChange(emitStr, weatherInfoList);
                            } else {
                                //向服务器请求
                                getWeather2(code, isCache);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call,
                                          Throwable t) {
                        t.printStackTrace();
                        Loger.i(tag, "-----向服务器请求天气失败--t：" + t.toString());
                        // Transport failures go to getWeather2 without emitting the cache first.
                        getWeather2(code,isCache);
                    }
                });

    }

    /**
     * Last step of the chain, reached from getWeather2 with the same typeMap. It asks
     * valvoroWeatherAll, then composes, caches and emits like getWeather. On a parse failure, a
     * non-200 answer or a transport error, it shows a toast and emits the cached days, or
     * SEND_WEATHER_FAIL when there is no cache. An unreadable body only shows a toast and emits
     * nothing.
     */
    private  void getWeather3(final String code, Map<String, Object> typeMap) {
        String emitStr = Event.SEND_WEATHER.name();
        final String cacheFile = StringUtils.getGeohashCut(code);
        HttpUtil.getInstance().apiPublic().valvoroWeatherAll( code,
                typeMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                Loger.i(tag, "getWeather2.getCode():" + response.code());
                String str = "";
                if(response.body() != null){
                    try {
                        str = response.body().string();
                        Loger.i(tag, "向服务器请求天气信息str:" + str);
                    } catch (Exception e) {
                        e.printStackTrace();

                        ToastHelper.getInstance().ToastMessage("获取天气数据失败=" + e.getMessage(),
                                Gravity.CENTER);
                        return;
                    }
                }
                if (response.code() == 200) {
                    // 新的天气数据
                    WeatherDataAll weatherDataAll;
                    try {
                        weatherDataAll = new Gson().fromJson(str, WeatherDataAll.class);
                    } catch (JsonParseException e) {
                        weatherDataAll = null;
                    }
                    List<WeatherInfo> wss = composeWeatherData(weatherDataAll, code);
                    if (wss != null) {
                        TidesWeather tw = new TidesWeather();
                        tw.setRet(0);
                        tw.setUpdate(wss.get(0).getUpdate());
                        tw.setGeohash(code);
                        tw.setData(wss);
                        file.addFile(new Gson().toJson(tw), cacheFile);
                        emitStoreChange(emitStr, wss);
                    } else {
                        // 解析错误
                        ToastHelper.getInstance().ToastMessage("获取天气数据失败 weatherInfos == null",
                                Gravity.CENTER);
                        List<WeatherInfo> weatherInfoList = addCach(code);
                        if (weatherInfoList != null && weatherInfoList.size() > 0) {
                            Loger.i(tag, "---000---有缓存天气信息:");
                            emitStoreChange(emitStr, weatherInfoList);
                        } else {

                            weatherFail("");
                        }
                    }
                } else {
                    ToastHelper.getInstance().ToastMessage("获取天气数据失败 responsecode= == " +
                                    response.code(),
                            Gravity.CENTER);
                    List<WeatherInfo> weatherInfoList = addCach(code);
                    if (weatherInfoList != null && weatherInfoList.size() > 0) {
                        Loger.i(tag, "---000---有缓存天气信息:");
                        emitStoreChange(emitStr, weatherInfoList);
                    } else {

                        weatherFail("");
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastHelper.getInstance().ToastMessage("获取天气数据失败  == " + t.getMessage(), Gravity.CENTER);
                t.printStackTrace();
                Loger.i(tag, "-----向服务器请求天气失败--t：" + t.toString());
                List<WeatherInfo> weatherInfoList = addCach(code);
                if (weatherInfoList != null && weatherInfoList.size() > 0) {
                    Loger.i(tag, "---000---有缓存天气信息:");
                    emitStoreChange(emitStr, weatherInfoList);
                } else {

                    weatherFail("");
                }
            }
        });
    }

    /**
     * Second step of the chain. It repeats the cache check of getWeather, so cached days can be
     * emitted again, then asks the v2 endpoint with isvip and the cached update stamp. A 200
     * answer is reshaped by setObiV2 into TidesWeather JSON, stored, read back through
     * getTidesHCAndWeather and getWeatherInfos, and emitted. An empty body fails. Non-200 answers,
     * transport errors and a null from setObiV2 move on to getWeather3.
     */
    public void getWeather2(final String code, boolean isCache) {
        // 有缓存 发缓存
        String emitStr = Event.SEND_WEATHER.name();
        if (isCache) {
            List<WeatherInfo> weatherInfoList = addCach(code);
            if (weatherInfoList != null && weatherInfoList.size() > 0) {
                Loger.i(tag, "------有缓存天气信息:");
                emitStoreChange(emitStr, weatherInfoList);
            } else {
                if (!SystemTool.getNetOpen(Global.CONTEXT)) {   // 离线
                    weatherFail("");
                    return;
                }
            }
        }

        // Stamp of the cached data. getWeather3 later reuses this same typeMap.
        final long update = getCachUpdate(code);
        Map<String, Object> typeMap = new HashMap<>();
        typeMap.put("isvip", AppCache.getInstance().isLogin() ? 1 : 0);
        typeMap.put("update", update);
        Loger.i(tag, "向服务器请求天气信息:" + new Gson().toJson(typeMap) + ":" + code);
        final String cacheFile = StringUtils.getGeohashCut(code);
        HttpUtil.getInstance().apiPublic().valvoroWeatherNewV2(code,
                typeMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                Loger.i(tag, "createFishSpotInfo.getCode():" + response.code());
                String str = "";
                if(response.body() != null) {
                    try {
                        str = response.body().string();
                        Loger.i(tag, "向服务器请求天气信息str:" + str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (response.code() == 200) {

                    Loger.i(tag, "str:" + str);
                    List<WeatherInfo> weatherInfos = new ArrayList<>();
                    if (!StringUtils.isStringNull(str)) {
                        //气象json
                        String oldJson = setObiV2(str, code);
                        if (!StringUtils.isStringNull(oldJson)) {
                            // The reshaped JSON is written before it is read back, so the cache
                            // holds it even when no day survives getWeatherInfos.
                            file.addFile(oldJson, cacheFile);
                            TidesWeather tw = getTidesHCAndWeather(oldJson); //  组装 WeatherInfo列表
                            // Days are taken only when ret is 0 and at least one day exists.
                            boolean isSubString = tw != null && tw.getRet() == 0 && tw.getData().size() > 0 &&
                                    tw.getData().size() > 0;
                            if (isSubString) {
                                    weatherInfos = getWeatherInfos(tw);
                            }
                            // SEND_WEATHER goes out even with an empty list, which happens when
                            // ret is not 0 or every day was filtered out.
                            emitStoreChange(emitStr, weatherInfos);
                        } else {
                            // json 解析错误, 向服务器请求
                            getWeather3(code, typeMap);
                        }

                    } else {
                        // 获取服务器数据为空数据
                        weatherFail("");
                    }
                } else {
                    // 向服务器请求
                    getWeather3(code, typeMap);
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                Loger.i(tag, "-----向服务器请求天气失败--t：" + t.toString());
                // 向服务器请求
                getWeather3(code, typeMap);
            }
        });
    }


    /**
     * Fetches air quality, turns it into AqSave rows, and emits "2" with a one-element list [first
     * row's time, AQI of the first 24 rows]. It emits "3" on any failure. The dataset must hold at
     * least 24 times, or subList throws.
     */
    public void getAq(final String geohash) {   //  获取空气质量信息

        Map<String, Object> typeMap = new HashMap<>();
        typeMap.put("t", "geohash");
        HttpUtil.getInstance().apiWeather().getaqinfo(geohash, typeMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        String str = "";
                        if(response.body() != null) {
                            try {
                                str = response.body().string();
                                Loger.i(tag, geohash + "getAq str:" + str);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (response.code() == 200) {
                            AqiBean aqiBean = new Gson().fromJson(str, AqiBean.class);
                            if (aqiBean != null && aqiBean.getDataset() != null) {
                                aqiBean.setGeohash(geohash);

                                // The geohash is set first so that every AqSave carries it.
                                List<AqSave> aqSaveList = aqDataToSave(aqiBean);
                                // The AQI covers the first 24 readings, whatever days they fall
                                // on.
                                int aqi = getAqi(aqSaveList.subList(0, 24));
                                String[] aq = {aqSaveList.get(0).getWeathertime() + "", aqi + ""};

                                List<String[]> aqiall = new ArrayList<>();
                                aqiall.add(aq);
                                event.MyEmitStoreChange("2", aqiall);

                            } else {
                                event.MyEmitStoreChange("3", "");
                            }
                        } else {
                            event.MyEmitStoreChange("3", "");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        event.MyEmitStoreChange("3", "");
                    }
                });


    }


    /**
     * Emits "8" with the parsed SstBean tagged with its geohash. It emits "9" when the parse gives
     * no dataset or the call fails. A non-200 response emits nothing.
     */
    public void getSst(final String geohash) {
        Map<String, Object> typeMap = new HashMap<>();
        typeMap.put("t", "geohash");
        HttpUtil.getInstance().apiWeather().getSst(geohash, typeMap).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        String str = "";
                        if(response.body() != null) {
                            try {
                                str = response.body().string();
                                Loger.i(tag, "getSst str:" + geohash);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (response.code() == 200) {
                            SstBean sst = new Gson().fromJson(str, SstBean.class);
                            if (sst != null && sst.getDataset() != null) {
                                sst.setGeohash(geohash);
                                event.MyEmitStoreChange("8", sst);
                            } else {
                                event.MyEmitStoreChange("9", "");
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        event.MyEmitStoreChange("9", "");
                    }
                });


    }

    /**
     * Emits "4" with the parsed UviBean tagged with its geohash. It emits "5" when the parse gives
     * no dataset or the call fails. A non-200 response emits nothing.
     */
    public void getUvi(final String geohash) {
        Map<String, Object> typeMap = new HashMap<>();
        typeMap.put("t", "geohash");
        HttpUtil.getInstance().apiWeather().getUvinfo(geohash, typeMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        String str = "";
                        if(response.body() != null) {
                            try {
                                str = response.body().string();
                                Loger.i(tag, "getUvi str:" + geohash);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (response.code() == 200) {
                            UviBean uviBean = new Gson().fromJson(str, UviBean.class);
                            if (uviBean != null && uviBean.getDataset() != null) {

                                uviBean.setGeohash(geohash);
                                event.MyEmitStoreChange("4", uviBean);
                            } else {
                                event.MyEmitStoreChange("5", "");
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        event.MyEmitStoreChange("5", "");
                    }
                });


    }

    /**
     * Chooses one of two wave endpoints by the decoded position. Inside the box where the first
     * coordinate lies in -14.8333 to 52.3333 and the second in -180 to 179.833, it calls
     * getwaveinfo; otherwise it calls getwaveinfo2. Both paths emit "6" with the parsed
     * WaveInfoNew or "7" with "waveInfo". A non-200 or bodiless response emits nothing.
     */
    public void getwaveinfo(final String geohash) {
        Map<String, Object> typeMap = new HashMap<>();
        typeMap.put("t", "geohash");
        Loger.i(tag, "向服务器请求天气信息:" + new Gson().toJson(typeMap) + ":" + geohash);
        double[] dlatlng = Geohash.decode(geohash);
        if (dlatlng[0] >= -14.8333 && dlatlng[0] <= 52.3333
                && dlatlng[1] >= -180 && dlatlng[1] <= 179.833) {
            HttpUtil.getInstance().apiWeather().getwaveinfo(geohash, typeMap)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call,
                                               Response<ResponseBody> response) {
                            Loger.i(tag,
                                    geohash + "--getwaveinfo-- response.code : " + response.code());
                            if (response.code() == 200 && response.body() != null) {
                                String str = null;
                                try {
                                    str = response.body().string();
                                    Loger.i(tag, geohash + "--getwaveinfo-- response : " + str);
                                    WaveInfoNew Wavetemp = new Gson().fromJson(str, WaveInfoNew.class);
                                    if (Wavetemp != null && Wavetemp.getDataset() != null) {
                                        Wavetemp.setGeohash(geohash);
                                        event.MyEmitStoreChange("6", Wavetemp);
                                    } else {
                                        event.MyEmitStoreChange("7", "waveInfo");
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    event.MyEmitStoreChange("7", "waveInfo");
                                }

                            }


                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            event.MyEmitStoreChange("7", "waveInfo");
                        }
                    });
        } else {
            HttpUtil.getInstance().apiWeather().getwaveinfo2(geohash, typeMap)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call,
                                               Response<ResponseBody> response) {
                            Loger.i(tag,
                                    geohash + "--getwaveinfo-- response.code : " + response.code());
                            if (response.code() == 200 && response.body() != null) {
                                String str = null;
                                try {
                                    str = response.body().string();
                                    Loger.i(tag, geohash + "--getwaveinfo-- response : " + str);
                                    WaveInfoNew Wavetemp = new Gson().fromJson(str, WaveInfoNew.class);
                                    if (Wavetemp != null && Wavetemp.getDataset() != null) {
                                        Wavetemp.setGeohash(geohash);
                                        event.MyEmitStoreChange("6", Wavetemp);
                                    } else {
                                        event.MyEmitStoreChange("7", "waveInfo");
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    event.MyEmitStoreChange("7", "waveInfo");
                                }

                            }


                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            event.MyEmitStoreChange("7", "waveInfo");
                        }
                    });
        }


    }

    /**
     * Fetches the v1 atmosphere forecast and emits "0" with the days from
     * WeatherInfoNewToWeatherInfo, or "1" with an empty string. Nothing is written to the cache
     * file.
     */
    public void getWeatherNew(final String code) {

        final long update = getCachUpdate(code);
        Map<String, Object> typeMap = new HashMap<>();
        typeMap.put("t", "geohash");
        Loger.i(tag, "向服务器请求天气信息:" + new Gson().toJson(typeMap) + ":" + code);
        HttpUtil.getInstance().apiWeather().valvoroWeatherNewV1(code, typeMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {
                        Loger.i(tag,
                                "getWeatherNew.getCode():" + response.code() + "  " +
                                        call.request().url());
                        String str = "";
                        if(response.body() != null) {
                            try {
                                str = response.body().string();
                                Loger.i(tag, "向服务器请求天气信息str:" + str);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (response.code() == 200) {
                            WeatherInfoNew wein = new Gson().fromJson(str, WeatherInfoNew.class);
                            if (wein != null && wein.getDataset() != null) {
                                TidesWeather tw = new TidesWeather();
                                tw.setGeohash(code);
                                tw.setUpdate(getTimesByStrZone0(wein.getUpdateTime()));
                                List<WeatherInfo> wss = WeatherInfoNewToWeatherInfo(wein);
                                event.MyEmitStoreChange("0", wss);

                            } else {
                                event.MyEmitStoreChange("1", "");
                            }
                        } else {
                            event.MyEmitStoreChange("1", "");
                            Loger.i(tag,
                                    "-----向服务器请求天气失败--code：" + response.code());
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call,
                                          Throwable t) {
                        t.printStackTrace();
                        Loger.i(tag, "-----向服务器请求天气失败--t：" + t.toString());
                        event.MyEmitStoreChange("1", "");
                    }
                });

    }

    /**
     * Turns the parallel hourly arrays of a v1 forecast into one WeatherInfo per local day.
     * Entries are walked in order and grouped by the day of their shifted time, so the input must
     * be in time order for each day to come out once. When the day changes, every builder is
     * flushed into the current WeatherInfo and a new one starts. Each field becomes a comma series
     * aligned with ttime, with null readings written as "0". Marine fields are not set here. An
     * empty ftime list returns one WeatherInfo with empty series and no day.
     */
    public static List<WeatherInfo> WeatherInfoNewToWeatherInfo(
            WeatherInfoNew wein) {

        List<WeatherInfo> weatherInfos = new ArrayList<>();
        WeatherInfoNew.DataSet dataSet = wein.getDataset();
        WeatherInfo weatherInfo = new WeatherInfo();
        StringBuilder ttb = new StringBuilder();
        StringBuilder
                wb = new StringBuilder();
        StringBuilder wsb = new StringBuilder();
        StringBuilder wgb = new StringBuilder();
        StringBuilder pb = new StringBuilder();
        StringBuilder ab = new StringBuilder();
        StringBuilder aab = new StringBuilder();
        StringBuilder hb = new StringBuilder();
        StringBuilder cb = new StringBuilder();
        StringBuilder sb = new StringBuilder();
        List<String[]> visList = new ArrayList<>();
        for (int i = 0; i < dataSet.getFtime().size(); i++) { // ftime
            String ftimeString = dataSet.getFtime().get(i);
            // The day key and the vis stamp both come from this shifted time.
            long times = getTimesByStrZone0(ftimeString);
            String tday = UtilityDateTime.formatDatetoString(times + "");

            // A change of day closes the current WeatherInfo; its vis list is kept and a fresh one
            // is started.
            if (weatherInfo.getTday() != null && !weatherInfo.getTday().equals(tday)) {
                weatherInfo.setVis(visList);
                visList = new ArrayList<>();
                String str = ttb.toString();
                ttb = new StringBuilder();
                weatherInfo.setTtime(str);

                str = wb.toString();
                wb = new StringBuilder();
                weatherInfo.setWinddirection(str);

                str = wsb.toString();
                wsb = new StringBuilder();
                weatherInfo.setWindspeed(str);

                str = wgb.toString();
                wgb = new StringBuilder();
                weatherInfo.setWindgusts(str);

                str = pb.toString();
                pb = new StringBuilder();
                weatherInfo.setPrecipitation(str);

                str = ab.toString();
                ab = new StringBuilder();
                weatherInfo.setAirpressure(str);

                str = aab.toString();
                aab = new StringBuilder();
                weatherInfo.setAirtemperature(str);

                str = hb.toString();
                hb = new StringBuilder();
                weatherInfo.setHumidity(str);

                str = cb.toString();
                cb = new StringBuilder();
                weatherInfo.setTcloudcover(str);

                str = sb.toString();
                sb = new StringBuilder();
                weatherInfo.setSnow(str);


                weatherInfos.add(weatherInfo);
                weatherInfo = new WeatherInfo();
            }
            if (weatherInfo.getTday() == null) {
                weatherInfo.setTday(tday);
            }
            // Every day carries the forecast's update stamp, which reads as 0 until set.
            if (weatherInfo.getUpdate() == 0) {
                weatherInfo.setUpdate(getTimesByStrZone0(wein.getUpdateTime()));
            }

            // Hour label after the time-zone shift, such as "06" (see getHour2).
            String ttime = getHour2(ftimeString);   //  时间

            if (ttb.length() != 0) {
                ttb.append(",");
            }
            ttb.append(ttime);

            Double wdir = dataSet.getWdir().get(i);
            // Direction is truncated to a whole degree, and null becomes "0".
            String wdirStr = wdir == null ? "0" : wdir.intValue() + "";
            if (wb.length() != 0) {
                wb.append(",");
            }
            wb.append(wdirStr);

            // 风速由 m/s 转为节
            Double wind = dataSet.getWind().get(i);
            // Divides by 0.514 and keeps one decimal. Example: 5.14 m/s gives "10.0".
            String winds = wind == null ? "0" : String.format(Locale.ENGLISH, "%.1f", wind.floatValue() / 0.514f);
            if (wsb.length() != 0) {
                wsb.append(",");
            }
            wsb.append(winds);

            Double gust = dataSet.getGust().get(i);
            // Gusts use the same conversion as wind speed.
            String gusts = gust == null ? "0" : String.format(Locale.ENGLISH, "%.1f", gust.floatValue() / 0.514f);
            if (wgb.length() != 0) {
                wgb.append(",");
            }
            wgb.append(gusts);

            Double apcp = dataSet.getApcp().get(i);
            // Precipitation keeps one decimal and is not converted.
            String apcs = apcp == null ? "0" : String.format(Locale.ENGLISH, "%.1f", apcp.floatValue());
            if (pb.length() != 0) {
                pb.append(",");
            }
            pb.append(apcs);

            Double pres = dataSet.getPres().get(i);
            // Integer division by 100 drops the remainder. Example: 101325 gives "1013".
            String ps = pres == null ? "0" : String.format("%d", pres.intValue() / 100);
            if (ab.length() != 0) {
                ab.append(",");
            }
            ab.append(ps);

            Double tmp = dataSet.getTmp().get(i);
            // Uses getTmpByK, so 293.0 becomes 293 - 273.15 + 0.5 = 20.35, which gives "20".
            String ts = tmp == null ? "0" : String.format("%d", getTmpByK(tmp.floatValue()));
            if (aab.length() != 0) {
                aab.append(",");
            }
            aab.append(ts);

            Double rh = dataSet.getRh().get(i);
            // Humidity and total cloud are truncated toward zero. Example: 67.9 gives "67".
            String rhs = rh == null ? "0" : String.format("%d", rh.intValue());
            if (hb.length() != 0) {
                hb.append(",");
            }
            hb.append(rhs);

            Double tcdc = dataSet.getTcdc().get(i);
            String tcdcs = tcdc == null ? "0" : String.format("%d", tcdc.intValue());
            if (cb.length() != 0) {
                cb.append(",");
            }
            cb.append(tcdcs);

            Double snod = dataSet.getSnod().get(i);
            // Snow keeps one decimal and goes into the snow series.
            String lcdcs = snod == null ? "0" : String.format(Locale.ENGLISH, "%.1f", snod.floatValue());
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(lcdcs);
            // Visibility is kept per entry as a [stamp, value] pair rather than as a comma series,
            // the same shape that uv lists use.
            Double vis = dataSet.getVis().get(i);
            String[] vis_temp = {times + "", vis == null ? "0" :
                    String.format("%d", vis.intValue())};
            visList.add(vis_temp);

        }

        // The loop never closes the last day, so its builders are flushed here. A field added to
        // the flush inside the loop must be added here too.
        weatherInfo.setVis(visList);
        String str = ttb.toString();
        ttb = new StringBuilder();
        weatherInfo.setTtime(str);

        str = wb.toString();
        wb = new StringBuilder();
        weatherInfo.setWinddirection(str);

        str = wsb.toString();
        wsb = new StringBuilder();
        weatherInfo.setWindspeed(str);

        str = wgb.toString();
        wgb = new StringBuilder();
        weatherInfo.setWindgusts(str);

        str = pb.toString();
        pb = new StringBuilder();
        weatherInfo.setPrecipitation(str);

        str = ab.toString();
        ab = new StringBuilder();
        weatherInfo.setAirpressure(str);

        str = aab.toString();
        aab = new StringBuilder();
        weatherInfo.setAirtemperature(str);

        str = hb.toString();
        hb = new StringBuilder();
        weatherInfo.setHumidity(str);

        str = sb.toString();
        sb = new StringBuilder();
        weatherInfo.setSnow(str);

        str = cb.toString();
        cb = new StringBuilder();
        weatherInfo.setTcloudcover(str);

        weatherInfos.add(weatherInfo);


        return weatherInfos;
    }

    /**
     * Computes one AQI from hourly readings. It uses averages of PM2.5, PM10, SO2, NO2 and CO,
     * maxima of O3, SO2, NO2 and CO, and the mean of all 8-hour O3 moving averages. Each value is
     * placed in a breakpoint table and mapped linearly onto the matching iaqi band by aqiFunc, and
     * the result is the largest sub-index, rounded. Example: PM2.5 averaging 50 lies in [35, 75),
     * giving (100 - 50) / (75 - 35) * (50 - 35) + 50 = 68.75. A value at or above a table's top
     * breakpoint keeps that sub-index at 0.
     */
    public static int getAqi(List<AqSave> aqiBeen) {
        // Breakpoint tables: band k runs from entry k-1 to entry k and maps onto iaqi[k-1] to
        // iaqi[k]. A shorter table takes part only while index is below its length.
        int[] iaqi_O3 = new int[]{0, 50, 150, 475, 800, 1600, 2100, 2620};
        int[] iaqi_SO2_24hrs = new int[] {0, 150, 500, 650, 800};
        int[] iaqi_SO2_1hr = new int[]{0, 40, 80, 180, 280, 565, 750, 940};
        int[] iaqi_NO2_1hr = new int[]{0, 100, 200, 700, 1200, 2340, 3090, 3840};
        int[] iaqi_CO_1hr = new int[]{0, 50, 150, 250, 350, 420, 500, 600};
        int[] iaqi_CO_24hrs = new int[]{0, 2, 4, 14, 24, 36, 48, 60};
        int[] iaqi_NO2_24hrs = new int[]{0, 150, 500, 650, 800};
        int[] iaqi_O3_1hr = new int[]{0, 160, 200, 300, 400, 800, 1000, 2000};
        int[] iaqi_O3_8hrs = new int[] {0, 100, 160, 215, 265, 800};
        int[] iaqi_PM25_24hrs = new int[]{0, 35, 75, 115, 150, 250, 350, 500};
        int[] iaqi = new int[]{0, 50, 100, 150, 200, 300, 400, 500};
        List<Double> list_o3 = new ArrayList<>();
        List<Double> list_pm2_5 = new ArrayList<>();
        List<Double> list_pm10 = new ArrayList<>();
        List<Double> list_co = new ArrayList<>();
        List<Double> list_so2 = new ArrayList<>();
        List<Double> list_no2 = new ArrayList<>();
        // The readings are split into per-pollutant lists in one pass, so all lists share one
        // index.
        for (AqSave aqi : aqiBeen) {
            list_o3.add(aqi.getO3());    //   o3
            list_pm2_5.add(aqi.getPm25());    //   pm25
            list_pm10.add(aqi.getPm10());    //   pm10
            list_co.add(aqi.getCo());    //   co
            list_so2.add(aqi.getSo2());    //   so2
            list_no2.add(aqi.getNo2());    //   no2
        }
        double avg_o3 = 0;
        double avg_pm2_5 = 0;
        double avg_pm10 = 0;
        double avg_so2_24hrs = 0;
        double avg_no2_24hrs = 0;
        double avg_co_24hrs = 0;
        double max_o3_1hr = 0;
        double max_so2_24hrs = 0;
        double max_no2_24hrs = 0;
        double max_co_24hrs = 0;

        for (int i = 0; i < list_o3.size(); i++) {
            if (list_o3.get(i) > max_o3_1hr) {
                max_o3_1hr = list_o3.get(i);
            }
            avg_pm2_5 += list_pm2_5.get(i);
            avg_pm10 += list_pm10.get(i);
            if (list_so2.get(i) > max_so2_24hrs) {
                max_so2_24hrs = list_so2.get(i);
            }
            avg_so2_24hrs += list_so2.get(i);
            if (list_no2.get(i) > max_no2_24hrs) {
                max_no2_24hrs = list_no2.get(i);
            }
            avg_no2_24hrs += list_no2.get(i);
            if (list_co.get(i) > max_co_24hrs) {
                max_co_24hrs = list_co.get(i);
            }
            avg_co_24hrs += list_co.get(i);
        }
        // Averages divide by the reading count. An empty list gives NaN, which matches no band, so
        // that sub-index stays 0.
        avg_pm2_5 = avg_pm2_5 / list_pm2_5.size();
        avg_pm10 = avg_pm10 / list_pm10.size();
        avg_so2_24hrs = avg_so2_24hrs / list_so2.size();
        avg_no2_24hrs = avg_no2_24hrs / list_no2.size();
        avg_co_24hrs = avg_co_24hrs / list_co.size();

        // o3 8小时滑动平均的平均值
        for (int i = 0; i < list_o3.size() - 8; i++) {
            double temp = 0;
            for (int j = i; j < i + 8; j++) {
                temp += list_o3.get(j);
            }
            avg_o3 += temp / 8;
        }
        // This averages the window means. With 24 readings, i runs from 0 to 15, giving 16 windows
        // of 8. With exactly 8 readings no window runs, and 0 / 0 gives NaN, which matches no
        // band.
        avg_o3 = avg_o3 / (list_o3.size() - 8);
        // index starts at 7, the top band of the longest tables, and walks down to 1.
        int index = iaqi_PM25_24hrs.length - 1;
        double iaqi_no2 = 0;
        double iaqi_pm2_5 = 0;
        double iaqi_pm10 = 0;
        double iaqi_so2 = 0;     //  24h
        double iaqi_co = 0;     //   24h
        double iaqi_avg_no2 = 0;
        double iaqi_avg_so2 = 0;
        double iaqi_avg_o3 = 0;
        double iaqi_avg_max_o3 = 0;
        double iaqi_new_o3 = 0;
        // Tables ascend and their bands do not overlap, so a value falls in at most one band per
        // table and each sub-index is set at most once.
        while (index >= 1) {
            if (index < iaqi_O3_1hr.length && max_o3_1hr < iaqi_O3_1hr[index]) {
                if (max_o3_1hr >= iaqi_O3_1hr[index - 1]) {
                    iaqi_new_o3 = aqiFunc(iaqi[index], iaqi[index - 1], iaqi_O3_1hr[index], iaqi_O3_1hr[index - 1], max_o3_1hr);
                }
            }
            if (index < iaqi_CO_1hr.length && avg_pm10 < iaqi_CO_1hr[index]) {
                if (avg_pm10 >= iaqi_CO_1hr[index - 1]) {
                    iaqi_pm10 = aqiFunc(iaqi[index], iaqi[index - 1], iaqi_CO_1hr[index], iaqi_CO_1hr[index - 1], avg_pm10);
                }
            }
            if (index < iaqi_SO2_24hrs.length && max_so2_24hrs < iaqi_SO2_24hrs[index]) {
                if (max_so2_24hrs >= iaqi_SO2_24hrs[index - 1]) {
                    iaqi_so2 = aqiFunc(iaqi[index], iaqi[index - 1], iaqi_SO2_24hrs[index], iaqi_SO2_24hrs[index - 1], max_so2_24hrs);
                }
            }
            if (index < iaqi_PM25_24hrs.length && avg_pm2_5 < iaqi_PM25_24hrs[index]) {
                if (avg_pm2_5 >= iaqi_PM25_24hrs[index - 1]) {
                    iaqi_pm2_5 = aqiFunc(iaqi[index], iaqi[index - 1], iaqi_PM25_24hrs[index], iaqi_PM25_24hrs[index - 1], avg_pm2_5);
                }
            }
            if (index < iaqi_NO2_24hrs.length && max_co_24hrs < iaqi_NO2_24hrs[index]) {
                if (max_co_24hrs >= iaqi_NO2_24hrs[index - 1]) {
                    iaqi_no2 = aqiFunc(iaqi[index], iaqi[index - 1], iaqi_NO2_24hrs[index], iaqi_NO2_24hrs[index - 1], max_co_24hrs);
                }
            }
            if (index < iaqi_NO2_1hr.length && max_no2_24hrs < iaqi_NO2_1hr[index]) {
                if (max_no2_24hrs >= iaqi_NO2_1hr[index - 1]) {
                    iaqi_avg_no2 = aqiFunc(iaqi[index], iaqi[index - 1], iaqi_NO2_1hr[index], iaqi_NO2_1hr[index - 1], max_no2_24hrs);
                }
            }
            if (index < iaqi_O3.length && avg_so2_24hrs < iaqi_O3[index]) {
                if (avg_so2_24hrs >= iaqi_O3[index - 1]) {
                    iaqi_avg_o3 = aqiFunc(iaqi[index], iaqi[index - 1], iaqi_O3[index], iaqi_O3[index - 1], avg_so2_24hrs);
                }
            }
            if (index < iaqi_SO2_1hr.length && avg_no2_24hrs < iaqi_SO2_1hr[index]) {
                if (avg_no2_24hrs >= iaqi_SO2_1hr[index - 1]) {
                    iaqi_avg_so2 = aqiFunc(iaqi[index], iaqi[index - 1], iaqi_SO2_1hr[index], iaqi_SO2_1hr[index - 1], avg_no2_24hrs);
                }
            }

            if (index < iaqi_CO_24hrs.length && avg_co_24hrs < iaqi_CO_24hrs[index]) {
                if (avg_co_24hrs >= iaqi_CO_24hrs[index - 1]) {
                    iaqi_co = aqiFunc(iaqi[index], iaqi[index - 1], iaqi_CO_24hrs[index], iaqi_CO_24hrs[index - 1], avg_co_24hrs);
                }
            }

            if (index < iaqi_O3_8hrs.length && avg_o3 < iaqi_O3_8hrs[index]) {
                if (avg_o3 >= iaqi_O3_8hrs[index - 1]) {
                    iaqi_avg_max_o3 = aqiFunc(iaqi[index], iaqi[index - 1], iaqi_O3_8hrs[index], iaqi_O3_8hrs[index - 1], avg_o3);
                }
            }
            index--;
        }

        // A sub-index that matched no band stays 0, so an empty reading list returns 0.
        double aqi = max(iaqi_avg_o3, iaqi_so2, iaqi_avg_so2, iaqi_avg_no2, iaqi_pm10, iaqi_co, iaqi_no2,
                iaqi_new_o3, iaqi_avg_max_o3, iaqi_pm2_5);

        Log.i("getAqi", "aqi=" + aqi);
        return (int) Math.round(aqi);
    }

    /**
     * Linear interpolation inside one band. a and b are the upper and lower index, c and d the
     * upper and lower breakpoint, and e the reading. Example: PM2.5 at 20 in the first band gives
     * (50 - 0) / (35 - 0) * (20 - 0) + 0 ≈ 28.6.
     */
    private static double aqiFunc(double a, double b, double c, double d, double e) {
        return (a - b) / (c - d) * (e - d) + b;
    }

    /**
     * Largest of ten values, starting from -1999. A NaN argument never wins, because every
     * comparison with NaN is false.
     */
    private static double max(double e0, double e1, double e2, double e3, double e4, double e5, double e6, double e7,
                       double e8, double e9) {
        double temp = -1999;
        if (e0 > temp) {
            temp = e0;
        }
        if (e1 > temp) {
            temp = e1;
        }
        if (e2 > temp) {
            temp = e2;
        }
        if (e3 > temp) {
            temp = e3;
        }
        if (e4 > temp) {
            temp = e4;
        }
        if (e5 > temp) {
            temp = e5;
        }
        if (e6 > temp) {
            temp = e6;
        }
        if (e7 > temp) {
            temp = e7;
        }
        if (e8 > temp) {
            temp = e8;
        }
        return e9 > temp ? e9 : temp;
    }

    /**
     * Zips the parallel pollutant arrays into one AqSave per forecast time. Every row carries the
     * bean's geohash and the same update stamp. Every pollutant array must be at least as long as
     * ftime, or get throws.
     */
    public static List<AqSave> aqDataToSave(AqiBean bean) {
        List<AqSave> list = new ArrayList<>();

        for (int i = 0; i < bean.getDataset().getFtime().size(); i++) {
            AqSave aqSave = new AqSave();
            aqSave.setGeohash(bean.getGeohash());
            aqSave.setCo(bean.getDataset().getCo().get(i));
            aqSave.setNo2(bean.getDataset().getNo2().get(i));
            aqSave.setO3(bean.getDataset().getO3().get(i));
            aqSave.setSo2(bean.getDataset().getSo2().get(i));
            aqSave.setPm10(bean.getDataset().getPm10().get(i));
            aqSave.setPm25(bean.getDataset().getPm25().get(i));
            aqSave.setWeathertime(getTimesByStrZone0(bean.getDataset().getFtime().get(i)));
            aqSave.setUpdatetime(getTimesByStrZone0(bean.getUpdateTime()));
            list.add(aqSave);
        }
        return list;
    }

    /**
     * Takes the hour after the "T" of a time string and shifts it by the time-zone value from
     * UtilityDateTime, wrapping into 0 to 23 and padding to two digits. Example: an hour part of
     * "22" with a value of 8 gives (8 + 22) % 24 = 6, returned as "06". With -5 and hour 2, the
     * double modulo turns -3 into 21.
     */
    public static String getHour2(String ftime) {
        String[] time = ftime.split("T");
        String str = time[1].split(":")[0];
        int j = ((UtilityDateTime.getInstance().getTimeZone() + Integer.parseInt(str)) % 24 + 24) % 24;
        if (j < 10) {
            return "0" + j;
        }
        return "" + j;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" (a T may replace the space) in the device's default zone, then
     * adds SystemTool.getTimeZoneD() hours in ms. An unparsable string falls back to the current
     * time before the shift. A null string throws NullPointerException.
     */
    public static long getTimesByStrZone0(String s) {

        s=s.replace("T"," ");
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = simpleDate.parse(s);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        long t =
                date.getTime()+ (long) (SystemTool.getTimeZoneD() * 60 * 60 * 1000);
        Log.i("getTimesByStr", "times=" + t + " str=" + s);
        return t;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" (a T may stand for the space) as a time of the device's own
     * zone. Returns the current time when it does not parse.
     */
    public static long getTimesByStrZone1(String s) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.replace("T", " "));
        } catch (ParseException | NullPointerException e) {
            date = new Date();
        }
        return date.getTime();
    }

    /**
     * Celsius, to one decimal, of a temperature the server gives in Kelvin.
     */
    public static float getTmpByK1(float kelvin) {
        return UnitsUtil.getTmpByK1(kelvin);
    }

    /**
     * The update stamp of the weather cached for this place, 0 when nothing is cached.
     */
    public static long getCacheUpdate(String geohash) {
        String json = FileUtil.readSDFile(StringUtils.getGeohashCut(geohash));
        if (!TextUtils.isEmpty(json)) {
            TidesWeather tw = getTidesHCAndWeather(json);
            if (tw != null && tw.getRet() == 0 && tw.getData() != null && tw.getData().size() > 0) {
                return tw.getUpdate();
            }
        }
        return 0;
    }

    /**
     * Goes through emitStoreChange, so nothing is sent when there is no event.
     */
    private void weatherFail(String str) {
        emitStoreChange(Event.SEND_WEATHER_FAIL.name(), str);
    }

    /**
     * Reads the cached days for a geohash. The file must hold TidesWeather JSON with ret 0 and at
     * least one day, and those days then pass through getWeatherInfos. Any exception, including
     * one from a null file field, is swallowed, and the method returns an empty list, never null.
     */
    public List<WeatherInfo> addCach(String code) {   // 读取缓存天气
        String cacheFile = StringUtils.getGeohashCut(code);

        String wbjson = "";
        try {
            wbjson = file.readSDFile(cacheFile);

            if (!TextUtils.isEmpty(wbjson)) {

                TidesWeather tw = getTidesHCAndWeather(wbjson);
                if (tw != null && tw.getRet() == 0 && tw.getData().size() > 0) {
                    Loger.i(tag, "-----缓存天气-----：" + wbjson);
                    if (tw.getData().size()> 0) {
                        return getWeatherInfos(tw);
                    }
                }
            }
        } catch (Exception e) {

        }
        return new ArrayList<>();
    }
    /**
     * Update stamp of the cached data. It returns 0 when there is no FileUtil, no file, or ret is
     * not 0 or there are no days. The servers receive it as u or update.
     */
    public long getCachUpdate(String code) {
        String cacheFile = StringUtils.getGeohashCut(code);
        String wbjson = "";
        if (file != null) {
            wbjson = file.readSDFile(cacheFile);
            if (!TextUtils.isEmpty(wbjson)) {
                TidesWeather tw = getTidesHCAndWeather(wbjson);
                if (tw != null && tw.getRet() == 0 && tw.getData().size() > 0) {
                    return tw.getUpdate();
                }
            }
        }


        return 0;
    }
    /**
     * Keeps the days of tw that have a day string and for which DateUtils.getDaySub returns 0 or
     * more, in stored order. Each kept day is stamped with tw's weather and wave geohashes. The
     * kept objects are the instances inside tw, so tw's days change as well.
     */
    public static List<WeatherInfo> getWeatherInfos(
            TidesWeather tw) { // tw 获取WeatherInfo
        List<WeatherInfo> weatherList = tw.getData();
        List<WeatherInfo> list = new ArrayList<>();
        DateUtils dateUtils = new DateUtils();
        for (int i = 0; i < weatherList.size(); i++) {
            Loger.i(tag,"i="+i+"缓存  weatherList.get(i).getTday():"+new Gson().toJson(weatherList.get(i).getAqi()));
            if (StringUtils.isStringNull(weatherList.get(i).getTday())) {
            } else if (dateUtils.getDaySub(weatherList.get(i).getTday()) >= 0) {

                weatherList.get(i).setWeatherGeohash(tw.getWeatherGeohash());
                weatherList.get(i).setWaveGeohash(tw.getWaveGeohash());
                list.add(weatherList.get(i));
            }
        }

        return list;
    }

    /**
     * Gson parse of TidesWeather JSON. Any exception returns null, and Gson also returns null for
     * empty text.
     */
    public static TidesWeather getTidesHCAndWeather(String str) {
        TidesWeather tdh = null;
        try {
            Gson gson = new Gson();
            Type messageType = new TypeToken<TidesWeather>() {
            }.getType();
            tdh = gson.fromJson(str, messageType);
        } catch (Exception e) {
        }
        return tdh;
    }

    /**
     * Groups [timestamp, value] pairs by the day string that UtilityDateTime.timestampToDate gives
     * each stamp, keeping input order within a day. setObiV2 uses it for vis, uv and pm25.
     */
    public Map<String,List<String[]>> getMap(String s){
        Map<String,List<String[]>> map = new HashMap<>();
        List<String[]> visList = JsonParserHelper.getInstance().gsonList(s,
                new TypeToken<List<String[]>>() {
                }.getType());
        for(int j=0; j < visList.size(); j ++){

            String key = UtilityDateTime.getInstance().timestampToDate(StringUtils.toLong(visList.get(j)[0]));
            if(map.containsKey(key)){

                map.get(key).add(visList.get(j));
            } else {
                List<String[]> list = new ArrayList<>();
                list.add(visList.get(j));
                map.put(key,list);
            }
        }
        return map;
    }

    /**
     * Reshapes the v2 weather JSON into the cached TidesWeather JSON. data rows are arrays whose
     * positions header names. Each row's ts stamp gives a day and an hour, and rows of the same
     * day are appended into one WeatherInfo as comma series aligned with ttime. data, update,
     * weatherGeohash, waveGeohash, sst and header are required; a missing one, or any other
     * JSONException, returns null, which getWeather2 treats as a parse failure.
     */
    public String setObiV2(String str, String code) {

        Loger.i(tag, "setObi:");
        try {
            JSONObject agrJson = (JSONObject) new JSONTokener(str).nextValue();
            JSONArray data = agrJson.getJSONArray("data");
            long Update = agrJson.getLong("update");

            String weatherGeohash =
                    agrJson.getString("weatherGeohash");
            String waveGeohash =
                    agrJson.getString("waveGeohash");
            // sst is kept as one string with its brackets stripped, and every day gets the whole
            // string.
            String tempsst =
                    agrJson.getString("sst").replace("[", "").replace("]", "");



            // vis, uv, pm25 and aqi are optional. A missing key or bad content leaves an empty
            // map, and the days then lack that series.
            Map<String,List<String[]>> visMap = new HashMap<>();
            try {
                String temp = agrJson.getString("vis");
                if (!StringUtils.isStringNull(temp)) {
                    visMap = getMap(temp);
                }
            }catch (Exception e){

            }


            Map<String,List<String[]>> uvMap = new HashMap<>();
            try {
                String temp = agrJson.getString("uv");
                if (!StringUtils.isStringNull(temp)) {
                    uvMap = getMap(temp);
                }
            }catch (Exception e){

            }


            Map<String,List<String[]>> pm25Map = new HashMap<>();
            try {
                String temp = agrJson.getString("pm25");
                if (!StringUtils.isStringNull(temp)) {
                    pm25Map = getMap(temp);
                }
            }catch (Exception e){

            }

            Map<String,List<String[]>> aqiMap = new HashMap<>();
            List<String[]> aqiAll = null;
            try {
                String temp = agrJson.getString("aqi");
                if (!StringUtils.isStringNull(temp)) {
                    List<String[]> aqiList = JsonParserHelper.getInstance().gsonList(temp,
                            new TypeToken<List<String[]>>() {
                            }.getType());

                    Loger.i(tag,"--aqiStr--json:"+""+temp);
                    for(int i =0; i < aqiList.size(); i ++){
                        String time = aqiList.get(i)[0];
                        // The first eight characters are read as yyyyMMdd and rewritten as
                        // yyyy-MM-dd. A shorter string throws and ends aqi parsing, keeping the
                        // entries already read.
                        String tday = ""+time.substring(0,4)+"-"+time.substring(4,6)+"-"+time.substring(6,8);
                        String[] timtAqi = {tday,aqiList.get(i)[1]};
                        // aqiAll is replaced for each entry, so after the loop it holds only the
                        // last entry. That entry becomes the fallback for days absent from aqiMap.
                        aqiAll = new ArrayList<>();
                        aqiAll.add(timtAqi);
                        aqiMap.put(tday,aqiAll);
                    }


                }
            }catch (Exception e){

            }


            HashMap<String, WeatherInfo> map = new HashMap<>();
            // Header entries match row positions by index. Quotes are stripped and names are
            // compared ignoring case. Unknown names are ignored, and fields with no header stay
            // empty strings.
            String[] header = agrJson.getString("header").replace("[", "").replace("]", "").split(",");
            for (int i = 0; i < data.length(); i++) {
                String dstr = String.valueOf(data.get(i));
                // Rows are split on commas after the brackets are removed, so each value must be
                // free of commas.
                String[] temp = dstr.replace("[", "").replace("]", "").split(",");
                String tempts = "";
                String temppres = "";
                String temptmp = "";
                String temphcdc = "";
                String temprh = "";
                String templcdc = "";
                String tempmcdc = "";
                String tempmm = "";
                String tempsnow = "";
                String temptcdc = "";
                String tempwdir = "";
                String tempgust = "";
                String tempwind = "";
                String tempwave = ""; // htsgw
                String tempdirpw = "";
                String tempperpw = "";
                String tempwvhgt = "";
                String tempwvdir = "";
                String tempwvper = "";
                String tempswdir1 = "";
                String tempswell1 = "";
                String tempswper1 = "";
                String tempswdir2 = "";
                String tempswell2 = "";
                String tempswper2 = "";
                for (int j = 0; j < header.length; j++) {
                    String key = header[j].replaceAll("\"", "");

                    if (key.equalsIgnoreCase("ts")) {
                        tempts = temp[j];
                    } else if (key.equalsIgnoreCase("pres")) {
                        temppres = temp[j];
                    } else if (key.equalsIgnoreCase("tmp")) {
                        temptmp = temp[j];
                    } else if (key.equalsIgnoreCase("hcdc")) {
                        temphcdc = temp[j];
                        Log.i(tag, "hcdc=" + temphcdc);
                    } else if (key.equalsIgnoreCase("rh")) {
                        temprh = temp[j];
                    } else if (key.equalsIgnoreCase("lcdc")) {
                        templcdc = temp[j];
                    } else if (key.equalsIgnoreCase("mcdc")) {
                        tempmcdc = temp[j];
                    } else if (key.equalsIgnoreCase("mm")) {
                        tempmm = temp[j];
                    } else if (key.equalsIgnoreCase("snow")) {
                        tempsnow = temp[j];
                    } else if (key.equalsIgnoreCase("tcdc")) {
                        temptcdc = temp[j];
                        Log.i(tag, "tcdc=" + temptcdc);
                    } else if (key.equalsIgnoreCase("wdir")) {
                        tempwdir = temp[j];
                    } else if (key.equalsIgnoreCase("gust")) {
                        tempgust = temp[j];
                    } else if (key.equalsIgnoreCase("wind")) {
                        tempwind = temp[j];
                    } else if (key.equalsIgnoreCase("wave")) { // htsgw
                        tempwave = temp[j];
                    } else if (key.equalsIgnoreCase("dirpw")) {
                        tempdirpw = temp[j];
                    } else if (key.equalsIgnoreCase("perpw")) {
                        tempperpw = temp[j];
                    } else if (key.equalsIgnoreCase("swdir2")) {
                        tempswdir2 = temp[j];
                    } else if (key.equalsIgnoreCase("swell2")) {
                        tempswell2 = temp[j];
                    } else if (key.equalsIgnoreCase("swper2")) {
                        tempswper2 = temp[j];
                    } else if (key.equalsIgnoreCase("wvhgt")) {
                        tempwvhgt = temp[j];
                    } else if (key.equalsIgnoreCase("swdir1")) {
                        tempswdir1 = temp[j];
                    } else if (key.equalsIgnoreCase("swell1")) {
                        tempswell1 = temp[j];
                    } else if (key.equalsIgnoreCase("swper1")) {
                        tempswper1 = temp[j];
                    } else if (key.equalsIgnoreCase("wvdir")) {
                        tempwvdir = temp[j];
                    } else if (key.equalsIgnoreCase("wvper")) {
                        tempwvper = temp[j];
                    }

                }

                WeatherInfo weatherInfo = new WeatherInfo();
                long tempvalue = 0;
                try {
                    // A missing or bad ts leaves 0, which places the row on the day that
                    // UtilityDateTime gives for stamp 0.
                    tempvalue = Long.parseLong(tempts);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                String tday = UtilityDateTime.getInstance().timestampToDate(tempvalue);
                String ttime = UtilityDateTime.getInstance().timestampToDateHH(tempvalue);

                boolean flag = true;
                // The first row of a day sets up the day-level fields. Later rows reuse the stored
                // WeatherInfo, and setting flag to false switches every field below to append
                // mode.
                if (map != null) {
                    if (!map.containsKey(tday)) {
                        weatherInfo.setTday(tday);

                        weatherInfo.setSst(tempsst);

                        if(visMap != null && visMap.containsKey(tday)){
                            weatherInfo.setVis(visMap.get(tday));
                        }

                        if(uvMap != null &&  uvMap.containsKey(tday)){
                            weatherInfo.setUv(uvMap.get(tday));
                        }
                        if(pm25Map != null &&   pm25Map.containsKey(tday)){
                            weatherInfo.setPm25(pm25Map.get(tday));
                        }


                        if(aqiMap.containsKey(tday)){
                            weatherInfo.setAqi(aqiMap.get(tday));

                        } else {
                            weatherInfo.setAqi(aqiAll);

                        }

                    } else {
                        weatherInfo = map.get(tday);
                        flag = false;
                    }

                //压强
                if (!flag) {
                    // In append mode a field becomes the previous series, a comma, then this row's
                    // value; the first row sets the value alone. Every field below follows this
                    // pattern, which keeps all series as long as ttime.
                    temppres = weatherInfo.getAirpressure() + "," + temppres;
                }
                weatherInfo.setAirpressure(temppres);
                //tmp 气温

                if (!flag) {
                    temptmp = weatherInfo.getAirtemperature() + "," + temptmp;
                }
                weatherInfo.setAirtemperature(temptmp);

                //hcdc高层云量
                if (!flag) {
                    temphcdc = weatherInfo.getHcloudcover() + "," + temphcdc;
                }
                weatherInfo.setHcloudcover(temphcdc);

                //rh 湿度
                if (!flag) {
                    temprh = weatherInfo.getHumidity() + "," + temprh;
                }
                weatherInfo.setHumidity(temprh);

                //lcdc 低层云量
                if (flag == false) {
                    templcdc = weatherInfo.getLcloudcover() + "," + templcdc;
                }
                weatherInfo.setLcloudcover(templcdc);


                //mcdc 中层云量
                if (!flag) {
                    tempmcdc = weatherInfo.getMcloudcover() + "," + tempmcdc;
                }
                weatherInfo.setMcloudcover(tempmcdc);

                //mm 降水
                if (!flag) {
                    tempmm = weatherInfo.getPrecipitation() + "," + tempmm;
                }
                weatherInfo.setPrecipitation(tempmm);

                //tcdc 总云量
                if (!flag) {
                    temptcdc = weatherInfo.getTcloudcover() + "," + temptcdc;
                }
                weatherInfo.setTcloudcover(temptcdc);

                //snow 雪量
                if (!flag) {
                    tempsnow = weatherInfo.getSnow() + "," + tempsnow;
                }
                weatherInfo.setSnow(tempsnow);

                //wdir 风向
                if (!flag) {
                    tempwdir = weatherInfo.getWinddirection() + "," + tempwdir;
                }
                weatherInfo.setWinddirection(tempwdir);

                //gust 阵风速
                if (!flag) {
                    tempgust = weatherInfo.getWindgusts() + "," + tempgust;
                }
                weatherInfo.setWindgusts(tempgust);

                //wind 风速
                if (!flag) {
                    tempwind = weatherInfo.getWindspeed() + "," + tempwind;
                }
                weatherInfo.setWindspeed(tempwind);
                //waveinfo 海浪波高
                //htsgw
                if (!flag) {
                    tempwave = weatherInfo.getWave() + "," + tempwave;
                }
                weatherInfo.setWave(tempwave);

                if (!flag) {
                    tempdirpw = weatherInfo.getDirpw() + "," + tempdirpw;
                }
                weatherInfo.setDirpw(tempdirpw);

                if (!flag) {
                    tempperpw = weatherInfo.getPerpw() + "," + tempperpw;
                }
                weatherInfo.setPerpw(tempperpw);


                if (flag == false) {
                    tempwvhgt = weatherInfo.getWvhgt() + "," + tempwvhgt;
                }
                weatherInfo.setWvhgt(tempwvhgt);
                if (!flag) {
                    tempwvdir = weatherInfo.getWvdir() + "," + tempwvdir;
                }
                weatherInfo.setWvdir(tempwvdir);
                if (!flag) {
                    tempwvper = weatherInfo.getWvper() + "," + tempwvper;
                }
                weatherInfo.setWvper(tempwvper);

                if (!flag) {
                    tempswdir1 = weatherInfo.getSwdir1() + "," + tempswdir1;
                }
                weatherInfo.setSwdir1(tempswdir1);

                if (!flag) {
                    tempswell1 = weatherInfo.getSwell1() + "," + tempswell1;
                }
                weatherInfo.setSwell1(tempswell1);

                if (!flag) {
                    tempswper1 = weatherInfo.getSwper1() + "," + tempswper1;
                }
                weatherInfo.setSwper1(tempswper1);

                if (!flag) {
                    tempswdir2 = weatherInfo.getSwdir2() + "," + tempswdir2;
                }
                weatherInfo.setSwdir2(tempswdir2);

                if (!flag) {
                    tempswell2 = weatherInfo.getSwell2() + "," + tempswell2;
                }
                weatherInfo.setSwell2(tempswell2);
                if (!flag) {
                    tempswper2 = weatherInfo.getSwper2() + "," + tempswper2;
                }
                weatherInfo.setSwper2(tempswper2);

                if (!flag) {
                    ttime = weatherInfo.getTtime() + "," + ttime;
                }
                // ttime grows in the same append step as the data fields, so hours and values stay
                // aligned.
                weatherInfo.setTtime(ttime);

                // Only a newly created day is stored. Later rows changed the stored object in
                // place.
                if (flag) {
                    map.put(tday, weatherInfo);
                }


                }

            }
            TidesWeather tw = new TidesWeather();
            tw.setUpdate(Update);
            tw.setWeatherGeohash(weatherGeohash);
            tw.setWaveGeohash(waveGeohash);
            // Days are ordered by their yyyy-MM-dd key, which sorts by time when compared as text.
            tw.setData(mapToJson(map));
            tw.setTz(Utility.getTimeZoneD());
            // ret 0 marks the data usable for addCach, getCachUpdate and getCacheUpdate.
            tw.setRet(0);
            tw.setGeohash(code);
            Gson gson = new Gson();
            String json = gson.toJson(tw);
            Loger.i(tag, "----new oldJson:" + json);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the map's values in the natural order of their keys. With yyyy-MM-dd keys, that
     * order is chronological.
     */
    public List<WeatherInfo> mapToJson(Map<String, WeatherInfo> map) {
        List<WeatherInfo> json = new ArrayList<>();
        Object[] list = map.keySet().toArray();
        Arrays.sort(list);
        for (int k = 0; k < list.length; k++) {
            json.add(map.get(list[k]));
        }
        return json;
    }


    /**
     * Forwards to event when one was given. Without one, the call does nothing.
     */
    public void emitStoreChange(String type, Object content) {
        if(event != null) {
            event.MyEmitStoreChange(type, content);
        }
    }
    /**
     * Runs the tide calculation for a yyyy-MM-dd day with the zone offset from
     * Utility.getTimeZoneD, the spot's datum parsed as a double, and its hc string. The day must
     * split into three integer parts.
     */
    public static TideResult getResult(String day,FishingSpots spots){
        String data[] = day.split("-");
        return Tides.tideResultFor(Integer.parseInt(data[0]), Integer.parseInt(data[1]), Integer.parseInt(data[2]),
                Utility.getTimeZoneD(), StringUtils.toDouble(spots.getDatum()), spots.getHc());
    }

    //初始化Y刻度
    public static void initMarkData(TidesViewData data) {

        // Computes five Y-axis marks for today's tide curve and copies today's result into the
        // shown result. The lowest mark sits one sixth of the height span below the minimum, and
        // the marks step over the span plus two sixths in four steps. Example: heights from 0 to 3
        // give a step of 1.01, a start of -0.5, and marks -0.5, 0.5, 1.5, 2.5, 3.5.
        TideResult result = data.getTodayResult();
        double max = -100;
        double min = 100;
        float ystep;
        float dataMark;
        // With null tidePoints, max stays -100 and min stays 100, which makes the span -200.
        if (result.tidePoints != null) {
            for (TidePoint tidePoint : result.tidePoints) {
                if (tidePoint.getHeight() > max) {
                    max = tidePoint.getHeight();
                }
                if (tidePoint.getHeight() < min) {
                    min = tidePoint.getHeight();
                }
            }
        }
        double offset2 = max - min;
        double offset = offset2 / 6;

        // Adding 0.54 before rounding never makes the step smaller than a quarter of the padded
        // span. For a span of 3, (3 + 1) / 4 = 1 becomes round(100.54) / 100 = 1.01.
        ystep = Math.round((offset2 + 2 * offset) / 4 * 100 + 0.54f) / 100f;
        dataMark = Math.round((min - offset) * 100 - 0.5) / 100f;
        // A flat curve gives a step of 0.01 (round(0.54) / 100), which is raised to 0.1 so the
        // five marks stay distinct. The sign is kept.
        if (Math.abs(ystep) < 0.1f) {
            if (ystep < 0) {
                ystep = -0.1f;
            } else {
                ystep = 0.1f;
            }
        }
        Loger.i(tag, "ystep:" + ystep + " yStartMark:" + dataMark);
        float[] mark = new float[5];
        for (int i = 0; i < mark.length; i++) {
            // Each mark is rounded to one decimal. In the span-3 example, 1.01 - 0.5 = 0.51 shows
            // as 0.5.
            mark[i] = Math.round((i * ystep + dataMark) * 10) / 10f;
        }
        data.setWaveMark(mark);
        data.setResult(result);
    }


    /**
     * Places the current wall-clock minute in the slot [hour, hour1], with both ends included. It
     * returns 2 when now is in the later half or exactly in the middle, and 1 in the earlier half.
     * It also returns 1 when now is before the first slot (index 0), and 0 otherwise. Example for
     * slot 3 to 6: at 4:00, 60 < 120 gives 1; at 5:00, 120 ≥ 60 gives 2.
     */
    private int getIsPos(String hour, String hour1 , int index) {
        int startTime = StringUtils.toInt(hour) * 60;
        int endTime = StringUtils.toInt(hour1) * 60;
        Calendar calendar = Calendar.getInstance();
        int nowTime = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        Loger.i(tag,index+"getIsPos--startTime:"+startTime + "--endTime:"+endTime+" nowTime:"+nowTime);
        if(nowTime - startTime >= 0 && endTime - nowTime >=0){
            if(nowTime - startTime >= endTime - nowTime){
                Loger.i(tag,"----在中间--2--");
                return 2;
            } else {
                Loger.i(tag,"----在中间--1--");
                return 1;
            }

        } else {
            if(nowTime < startTime && index == 0){
                Loger.i(tag,"----第一条----");
                return 1;
            } else {
                Loger.i(tag,"----不在范围----");
                return 0;
            }
        }

    }

    /**
     * Finds the slot index to show for the current time by testing, with getIsPos, each slot from
     * ttime[i] to the next entry. A result of 1 picks that slot. A result of 2 picks the next
     * slot, unless the slot is one of the last two. With no match the index stays 0. Example with
     * 0,3,6,...: 4:00 gives 1 and 5:00 gives 2.
     */
    public int getweatherDataPos(WeatherData weatherData, int hour) {    // 当前时间对应的小时位置

        int pos = 0;

        loop:
        for (int i = 0; i < weatherData.getTtime().length; i++) {
            String getIsh = weatherData.getTtime()[i];    //  当前
            String getIsh1 = "";

            //  后一个
            if (i == weatherData.getTtime().length - 1) {
                // The last slot runs to 24, the next midnight.
                getIsh1 = "24";
            } else {
                getIsh1 = weatherData.getTtime()[i + 1];
            }
            Loger.i(tag,"-------------------i:"+i);
            int reti = getIsPos( getIsh,getIsh1,i);
            switch (reti) {
                case 1:
                    pos = i;
                    break loop;
                case 2:
                    if (i < weatherData.getTtime().length - 2) {
                        pos = i + 1;
                    } else {
                        pos = i;
                    }
                    break loop;
            }

        }
        Loger.i(tag,"------retretret------------i:"+pos);
        return pos;
    }
        /**
         * Returns the index of the slot nearest hour:min. An hour at or before the first entry
         * gives 0, and an hour at or past the last entry gives the last index. Otherwise it
         * searches from the end for the last entry below hour and picks that entry or the next
         * one, whichever is closer, with ties going to the earlier; an exact hour match returns
         * its own index. Example with 0,3,6: 4:30 lies 1.5 from both 3 and 6, so the index is 1.
         */
        public int getweatherDataPos(WeatherData weatherData, int hour,int min) {    // 距离 hour:min 最近的小时位置

        String[] hours = weatherData.getTtime();

        if(hour > StringUtils.toInt(weatherData.getTtime()[0])){
            if(hour < StringUtils.toInt(weatherData.getTtime()[weatherData.getTtime().length -1])){
            } else {
                return weatherData.getTtime().length -1 ;
            }
        } else {
            return 0;
        }

        for(int i = weatherData.getTtime().length - 1; i >= 0; i --){
            int starthour = StringUtils.toInt(weatherData.getTtime()[i]);
            if(hour > starthour) {
                float time1 = hour + (min/60f);
                int endhour =  - 10;
                if(i + 1 <= weatherData.getTtime().length - 1){
                    endhour = StringUtils.toInt(weatherData.getTtime()[i+1]);
                }
                return Math.abs(time1 - starthour) <= Math.abs(time1 - endhour)? i: i+1;
            } else if( starthour == hour){
                return i;
            }else {
            }
        }

        return -99;
    }

    /**
     * Splits each comma series of a day into an array indexed like ttime. Wind direction, wind
     * speed, gusts, precipitation, pressure, air temperature, humidity and total cloud must be
     * present. Every other series that is null is replaced by one shared array of nulls sized to
     * ttime, so reads at a slot index return null instead of throwing. Those fields share one
     * array instance, so a write into one shows in all of them.
     */
    public static WeatherData weathInfosToWeatherData(WeatherInfo weatherInfo) {

        WeatherData weatherData = new WeatherData();

        weatherData.setTtime(weatherInfo.getTtime().split(","));

        // An array of nulls, one per hour, used for absent optional series.
        String[] hcs = new String[weatherData.getTtime().length];
        for (String hc : hcs) {
        }
        weatherData.setWinddirection(weatherInfo.getWinddirection().split(","));

        weatherData.setWindspeed(weatherInfo.getWindspeed().split(","));

        weatherData.setWindgusts(weatherInfo.getWindgusts().split(","));

        weatherData.setPrecipitation(weatherInfo.getPrecipitation().split(","));

        weatherData.setAirpressure(weatherInfo.getAirpressure().split(","));

        weatherData.setAirtemperature(weatherInfo.getAirtemperature().split(","));

        weatherData.setHumidity(weatherInfo.getHumidity().split(","));

        weatherData.setTcloudcover(weatherInfo.getTcloudcover().split(","));
        if(weatherInfo.getLcloudcover() != null) {
            weatherData.setLcloudcover(weatherInfo.getLcloudcover().split(","));
        } else {
            weatherData.setLcloudcover(hcs);
        }
        if(weatherInfo.getMcloudcover() != null) {
            weatherData.setMcloudcover(weatherInfo.getMcloudcover().split(","));
        } else {
            weatherData.setMcloudcover(hcs);
        }
        if(weatherInfo.getHcloudcover() != null) {
            weatherData.setHcloudcover(weatherInfo.getHcloudcover().split(","));
        } else {
            weatherData.setHcloudcover(hcs);
        }
        if(weatherInfo.getDirpw() != null) {
            weatherData.setDirpw(weatherInfo.getDirpw().split(","));
        } else {
            weatherData.setDirpw(hcs);
        }
        if(weatherInfo.getPerpw() != null) {
            weatherData.setPerpw(weatherInfo.getPerpw().split(","));
        } else {
            weatherData.setPerpw(hcs);
        }
        if(weatherInfo.getWave() != null) {
            weatherData.setWave(weatherInfo.getWave().split(","));
        } else {
            weatherData.setWave(hcs);
        }
        if(weatherInfo.getSnow() != null) {
            weatherData.setSnow(weatherInfo.getSnow().split(","));
        } else {
            weatherData.setSnow(hcs);
        }
        if(weatherInfo.getSst() != null) {
            weatherData.setSst(weatherInfo.getSst().split(","));
        } else {
            weatherData.setSst(hcs);
        }
        if(weatherInfo.getSwdir1() != null) {
            weatherData.setSwdir1(weatherInfo.getSwdir1().split(","));
        } else {
            weatherData.setSwdir1(hcs);
        }
        if(weatherInfo.getSwdir2() != null) {
            weatherData.setSwdir2(weatherInfo.getSwdir2().split(","));
        } else {
            weatherData.setSwdir2(hcs);
        }
        if(weatherInfo.getSwell1() != null) {
            weatherData.setSwell1(weatherInfo.getSwell1().split(","));
        } else {
            weatherData.setSwell1(hcs);
        }
        if(weatherInfo.getSwell2() != null) {
            weatherData.setSwell2(weatherInfo.getSwell2().split(","));
        } else {
            weatherData.setSwell2(hcs);
        }
        if(weatherInfo.getSwper1() != null) {
            weatherData.setSwper1(weatherInfo.getSwper1().split(","));
        } else {
            weatherData.setSwper1(hcs);
        }
        if(weatherInfo.getSwper2() != null) {
            weatherData.setSwper2(weatherInfo.getSwper2().split(","));
        } else {
            weatherData.setSwper2(hcs);
        }


        return weatherData;
    }

    /**
     * Returns midnight of today in the default zone, found by formatting to yyyy-MM-dd and parsing
     * back. It returns 0 if the parse fails.
     */
    public static long getTodayStartTimes() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(date.getTime());
        try {
            return sdf.parse(format).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Builds the day list from the combined weather bundle. Atmosphere days come from
     * WeatherInfoNewToWeatherInfo, and air quality, UV, sea temperature and waves are merged into
     * them. It returns null when the bundle or its atmosphere dataset is missing. Today's AQI,
     * from readings between midnight and the next midnight, is attached to the first day only.
     */
    public static List<WeatherInfo> composeWeatherData(WeatherDataAll weatherDataAll, String geohash) { // 组装数据
        WeatherInfo todayWeatherInfo = null;
        List<WeatherInfo> weatherInfoList = new ArrayList<>();
        if(weatherDataAll == null ){
            return null;
        }
        UviBean uviBean = weatherDataAll.getUv();
        WeatherInfoNew weatherInfoNew = weatherDataAll.getAtmos();
        AqiBean aqiBean = weatherDataAll.getAq();
        SstBean sstBean = weatherDataAll.getSst();
        WaveInfoNew waveInfoNew = weatherDataAll.getWave();

        if(weatherInfoNew == null || weatherInfoNew.getDataset() == null){
            return null;
        } else {
            weatherInfoList = WeatherInfoNewToWeatherInfo(weatherInfoNew);

        }


        // The scan stops at the first reading at or past the next midnight, so readings must be in
        // time order. The stamp in aq is the first reading's. At least one reading is needed,
        // because list.get(0) is read.
        if(aqiBean != null && aqiBean.getDataset() != null){
            aqiBean.setGeohash(geohash);
            List<AqSave> list = aqDataToSave(aqiBean);
            List<AqSave> todayAqi = new ArrayList<>();
            long startTime = getTodayStartTimes();
            for (AqSave aqSave: list) {
                if(aqSave.getWeathertime() >= startTime + 24 * 60 * 60 *1000){
                    break;
                } else if(aqSave.getWeathertime() >= startTime){
                    todayAqi.add(aqSave);
                }

            }

            int aqi = getAqi(todayAqi);
            String[] aq = {list.get(0).getWeathertime() + "", aqi + ""};
            AqiDataOneDay aqiDataOneDay = new AqiDataOneDay();
            aqiDataOneDay.setAqi(aq);
            aqiDataOneDay.setData(todayAqi);
            List<String[]> aqiList = new ArrayList<>();
            aqiList.add(aqiDataOneDay.getAqi());
            // Only the first day gets aqi and aqiData. WeatherInfoNewToWeatherInfo sets neither,
            // so the other days have none.
            todayWeatherInfo = weatherInfoList.get(0);
            todayWeatherInfo.setAqi(aqiList);
            todayWeatherInfo.setAqiData(aqiDataOneDay.getData());


        }

        int uviI = 0 , waveI = 0;
        for (WeatherInfo weatherInfo: weatherInfoList) {
            // Each day rescans every UV entry and keeps those whose shifted day matches. The value
            // is multiplied by 40 and kept to one decimal, so 0.25 gives "10.0". A day with no
            // match gets an empty list. The bean's dataset must not be null.
            if(uviBean != null){    // uv
                List<String[]> uvAll = new ArrayList<>();
                uviI = 0;
                for(; uviI < uviBean.getDataset().getFtime().size(); uviI ++){
                    long ftime = getTimesByStrZone0(uviBean.getDataset().getFtime().get(uviI));
                    String tdayUvi = UtilityDateTime.formatDatetoString(ftime + "");
                    if (tdayUvi.equals(weatherInfo.getTday())) {
                        Double uvi = uviBean.getDataset().getUvi().get(uviI);
                        float uviF = uvi == null ? 0 : uvi.floatValue() * 40;
                        String[] uv = {ftime + "",String.format(Locale.ENGLISH, "%.1f",uviF) + ""};
                        uvAll.add(uv);
                    }
                }
                weatherInfo.setUv(uvAll);
            }
            // sst
            if (sstBean != null && sstBean.getDataset() != null) { // sst
                // The first sea-temperature reading, converted by getTmpByK, is given to every
                // day.
                int sst = getTmpByK(sstBean.getDataset().getTmp().get(0).floatValue());
                weatherInfo.setSst(sst + "");
            }
            // waveI is not reset between days. Each day takes the following wave entries while
            // they fall on that day and stops at the first one that does not, and that entry
            // starts the next day. Wave entries must therefore be in time order and begin on the
            // first weather day for the days to line up.
            if (waveInfoNew != null ){   //  wave
                StringBuilder dirpw = new StringBuilder();
                StringBuilder perpw = new StringBuilder();
                StringBuilder htsgw = new StringBuilder();
                StringBuilder wvhgt = new StringBuilder();
                StringBuilder wvdir = new StringBuilder();
                StringBuilder wvper = new StringBuilder();
                StringBuilder swdir1 = new StringBuilder();
                StringBuilder swell1 = new StringBuilder();
                StringBuilder swper1 = new StringBuilder();
                StringBuilder swdir2 = new StringBuilder();
                StringBuilder swell2 = new StringBuilder();
                StringBuilder swper2 = new StringBuilder();
                for (; waveI < waveInfoNew.getDataset().getFtime().size(); waveI ++){
                    long ftime = getTimesByStrZone0(waveInfoNew.getDataset().getFtime().get(waveI));

                    String tdayWv = UtilityDateTime.formatDatetoString(ftime + "");

                    if(tdayWv.equals(weatherInfo.getTday())){
                        Double dirpwTemp = waveInfoNew.getDataset().getDirpw().get(waveI);
                        // A missing reading appends the text "null", the same value the padding
                        // below uses. A direction of 270.6 is truncated to 270 and printed as a
                        // float, giving "270.0".
                        String dirpws = dirpwTemp == null ? null : (float) dirpwTemp.intValue() +"";
                        if (dirpw.length() != 0) {
                            dirpw.append(",");
                        }
                        dirpw.append(dirpws);

                        Double perpwTemp = waveInfoNew.getDataset().getPerpw().get(waveI);
                        String perpwS = perpwTemp == null ? null : String.format(Locale.ENGLISH, "%.1f",perpwTemp.floatValue()) + "";
                        if (perpw.length() != 0) {
                            perpw.append(",");
                        }
                        perpw.append(perpwS);

                        Double htsgwTemp = waveInfoNew.getDataset().getHtsgw().get(waveI);
                        String htsgwS = htsgwTemp == null ? null : String.format(Locale.ENGLISH, "%.1f",htsgwTemp.floatValue()) + "";
                        if (htsgw.length() != 0) {
                            htsgw.append(",");
                        }
                        htsgw.append(htsgwS);

                        Double wvhgtTemp = waveInfoNew.getDataset().getWvhgt().get(waveI);
                        String wvhgtS = wvhgtTemp == null ? null : String.format(Locale.ENGLISH, "%.1f",wvhgtTemp.floatValue()) + "";
                        if (wvhgt.length() != 0) {
                            wvhgt.append(",");
                        }
                        wvhgt.append(wvhgtS);

                        Double wvdirTemp = waveInfoNew.getDataset().getWvdir().get(waveI);
                        String wvdirS = wvdirTemp == null ? null : String.format("%d",(int)wvdirTemp.floatValue()) + "";
                        if (wvdir.length() != 0) {
                            wvdir.append(",");
                        }
                        wvdir.append(wvdirS);

                        Double wvperTemp = waveInfoNew.getDataset().getWvper().get(waveI);
                        String wvperS = wvperTemp == null ? null : String.format(Locale.ENGLISH, "%.1f",wvperTemp.floatValue()) + "";
                        if (wvper.length() != 0) {
                            wvper.append(",");
                        }
                        wvper.append(wvperS);

                        Double swdir1Temp = waveInfoNew.getDataset().getSwdir1().get(waveI);
                        String swdir1S = swdir1Temp == null ? null : String.format("%d",(int)swdir1Temp.floatValue()) + "";
                        if (swdir1.length() != 0) {
                            swdir1.append(",");
                        }
                        swdir1.append(swdir1S);

                        Double swell1Temp = waveInfoNew.getDataset().getSwell1().get(waveI);
                        String swell1S = swell1Temp == null ? null : String.format(Locale.ENGLISH, "%.1f",swell1Temp.floatValue()) + "";
                        if (swell1.length() != 0) {
                            swell1.append(",");
                        }
                        swell1.append(swell1S);

                        Double swper1Temp = waveInfoNew.getDataset().getSwper1().get(waveI);
                        String swper1S = swper1Temp == null ? null : String.format(Locale.ENGLISH, "%.1f",swper1Temp.floatValue()) + "";
                        if (swper1.length() != 0) {
                            swper1.append(",");
                        }
                        swper1.append(swper1S);

                        Double swdir2Temp = waveInfoNew.getDataset().getSwdir2().get(waveI);
                        String swdir2S = swdir2Temp == null ? null : String.format("%d",(int)swdir2Temp.floatValue()) + "";
                        if (swdir2.length() != 0) {
                            swdir2.append(",");
                        }
                        swdir2.append(swdir2S);

                        Double swell2Temp = waveInfoNew.getDataset().getSwell2().get(waveI);
                        String swell2S = swell2Temp == null ? null : String.format(Locale.ENGLISH, "%.1f",swell2Temp.floatValue()) + "";
                        if (swell2.length() != 0) {
                            swell2.append(",");
                        }
                        swell2.append(swell2S);

                        Double swper2Temp = waveInfoNew.getDataset().getSwper2().get(waveI);
                        String swper2S = swper2Temp == null ? null : String.format(Locale.ENGLISH, "%.1f",swper2Temp.floatValue()) + "";
                        if (swper2.length() != 0) {
                            swper2.append(",");
                        }
                        swper2.append(swper2S);

                    } else {
                        // The first entry on another day ends this day's run and stays in place
                        // for the next day.
                        break;
                    }
                }   //  对比后 不相等
                // Pads every wave series with ",null" until it has as many entries as ttime.
                // Example: 8 hours with 5 wave entries appends 3. With no entries the series
                // starts as "", which split counts as one entry, so 7 are appended.
                int waveAlllength = dirpw.toString().split(",").length;
                int ttimeAllength = weatherInfo.getTtime().split(",").length;
                if(ttimeAllength > waveAlllength){
                    for(int i = waveAlllength; i < ttimeAllength; i++){
                        dirpw.append(",null");
                        perpw.append(",null");
                        htsgw.append(",null");
                        wvhgt.append(",null");
                        wvdir.append(",null");
                        wvper.append(",null");
                        swdir1.append(",null");
                        swell1.append(",null");
                        swper1.append(",null");
                        swdir2.append(",null");
                        swell2.append(",null");
                        swper2.append(",null");
                    }
                }
                weatherInfo.setDirpw(dirpw.toString());
                weatherInfo.setPerpw(perpw.toString());
                // Wave height goes into the wave field, which getMovementShow and
                // getWeatherShowInfo read through weathInfosToWeatherData.
                weatherInfo.setWave(htsgw.toString());
                weatherInfo.setWvhgt(wvhgt.toString());
                weatherInfo.setWvdir(wvdir.toString());
                weatherInfo.setWvper(wvper.toString());
                weatherInfo.setSwdir1(swdir1.toString());
                weatherInfo.setSwell1(swell1.toString());
                weatherInfo.setSwper1(swper1.toString());
                weatherInfo.setSwdir2(swdir2.toString());
                weatherInfo.setSwell2(swell2.toString());
                weatherInfo.setSwper2(swper2.toString());

            }
        }
        return weatherInfoList;
    }

    /**
     * Subtracts 273.15, adds 0.5 and then truncates toward zero. For example, 300.0 gives 27.35,
     * which becomes 27, and 270.0 gives -2.65, which becomes -2.
     */
    public static int getTmpByK(float sst) {
        float f = 1.00000f;
        sst =  sst - 273.15f + 0f + f/2f;
        return (int)sst;
    }

    /**
     * Single callback for results. type is an Event name or a digit code chosen by the fetch
     * method, and the type of content depends on it.
     */
    public interface TideFragmentUtilEvent {
        void MyEmitStoreChange(String type, Object content);
    }
}
