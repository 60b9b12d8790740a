/*
 * Builds a home-screen header that shows, for the location saved in preferences, either a tide
 * panel or a weather panel, plus a weather-warning banner and an ad panel. requestData starts the
 * work: it hides the header when no geohash is stored, and otherwise starts the tide-constant
 * request (valvoRoHc) and the alarm request (requestAlarm) at the same time. valvoRoHc calculates
 * today's tides on the device from the returned constants and shows the tide panel, and then
 * always requests the weather forecast. The weather callback fills the wind and humidity texts and
 * shows the weather panel only when the tide panel is not already visible. The two panels share
 * visibility state, so the tide panel takes priority over the weather panel.
 */
package com.fenvirio.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.util.LanguageUtil;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ConstituentTides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.FishActiveness;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WaveInfoNew;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherDataAll;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfoNew;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.DateUtils;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvirio.act.NewTideActV2;
import com.fenvirio.dialog.WarningDecDialog;
import com.fenvirio.model.AlarmResponse;
import com.fenvirio.model.TidalResponse;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.pref.MyPreferences;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeHeaderView extends FrameLayout {
    private static final String TAG = HomeHeaderView.class.getSimpleName();

    /**
     * Ad or reward panel. changeClRewardAdView sets its visibility from membership state, and
     * setRewardViewClick sets its click handling.
     */
    private View clAd;

    /**
     * Whole header container. It is hidden when no location is stored, and a click on it opens the
     * tide screen for the stored location.
     */
    private FrameLayout headerParent;
    /**
     * llWeather and llTide are alternative panels, and init hides both. The tide panel is shown
     * once tide constants are processed; the weather panel is shown only if the tide panel is
     * still not visible when weather arrives.
     */
    private View llWeather;
    private TextView tvDirText;
    private TextView tvHumText;
    private SimpleDraweeView ivWeather;
    private TextView tvWeather1;
    private TextView tvWeather2;

    private View llTide;
    private TextView tvTide;
    private ImageView ivFish1, ivFish2, ivFish3;
    private ImageView ivTideImage1, ivTideImage2;
    private TextView tvTideTime1, tvTideTime2;
    private TextView tvTideHeight1, tvTideHeight2;

    /**
     * Warning banner. It stays hidden until a non-empty alarm list arrives, and its background
     * drawable depends on the alarm count and level.
     */
    private View llWarningBg;
    private ImageView ivWarning;
    private TextView tvWarningName;

    /**
     * Field initializers run after the super(context) call in each constructor, so getContext()
     * already returns the constructor's context here. The banner click and requestAlarm's setData
     * share this one dialog.
     */
    private final WarningDecDialog mWarningDecDialog = new WarningDecDialog(getContext());

    /**
     * Both constructors run the same init, so the view behaves the same whether it is created in
     * code or inflated from XML.
     */
    public HomeHeaderView(Context context) {
        super(context);
        init();
    }


    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // With attachToRoot true, inflate adds the layout under this view and returns this view,
        // so the lookups below search this header's own children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.home_list_header, this, true);

        clAd = root.findViewById(R.id.clAd);
        headerParent = root.findViewById(R.id.headerParent);
        llWeather = root.findViewById(R.id.llWeather);
        tvDirText = root.findViewById(R.id.tvDirText);
        tvHumText = root.findViewById(R.id.tvHumText);
        ivWeather = root.findViewById(R.id.ivWeather);
        tvWeather1 = root.findViewById(R.id.tvWeather1);
        tvWeather2 = root.findViewById(R.id.tvWeather2);

        llTide = root.findViewById(R.id.llTide);
        tvTide = root.findViewById(R.id.tvTide);
        ivFish1 = root.findViewById(R.id.ivFish1);
        ivFish2 = root.findViewById(R.id.ivFish2);
        ivFish3 = root.findViewById(R.id.ivFish3);
        ivTideImage1 = root.findViewById(R.id.ivTideImage1);
        tvTideTime1 = root.findViewById(R.id.tvTideTime1);
        tvTideHeight1 = root.findViewById(R.id.tvTideHeight1);
        ivTideImage2 = root.findViewById(R.id.ivTideImage2);
        tvTideTime2 = root.findViewById(R.id.tvTideTime2);
        tvTideHeight2 = root.findViewById(R.id.tvTideHeight2);

        // The banner views are looked up inside the included warning layout, not directly on root.
        View layoutWarning = root.findViewById(R.id.layoutWarning);
        llWarningBg = layoutWarning.findViewById(R.id.llWarningBg);
        llWarningBg.setVisibility(GONE);
        ivWarning = layoutWarning.findViewById(R.id.ivWarning);
        tvWarningName = layoutWarning.findViewById(R.id.tvWarningName);

        // Both panels start hidden, so nothing stale or empty appears before the first response.
        llTide.setVisibility(GONE);
        llWeather.setVisibility(GONE);

        initListener();
        // Ad visibility is set once at construction. The method is public so a caller can apply it
        // again after membership changes.
        changeClRewardAdView();
    }

    private void initListener() {
        // The location is read when the click happens, not taken from the last request. A TideBean
        // with the localized current-location name is passed to NewTideActV2 as a Serializable
        // under the key "object".
        headerParent.setOnClickListener(v -> {
            String geoHash = MyPreferences.getMyLocation();
            // With no stored location the click does nothing.
            if (TextUtils.isEmpty(geoHash)) {
                return;
            }
            TideBean tideBean = new TideBean();
            tideBean.setName(getContext().getString(R.string.Weather_Coordinate_CurrentLocation));
            tideBean.setGeohash(geoHash);
            Intent intent = new Intent(v.getContext(), NewTideActV2.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("object", tideBean);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        });

        llWarningBg.setOnClickListener(v -> {
            mWarningDecDialog.show();
        });
    }

    /**
     * Loads the alarms for the geohash. The banner is shown only for a 200 response with a
     * readable body that parses into a non-empty list. Any other outcome, including a network
     * failure, leaves the banner as requestData left it, which is hidden.
     */
    private void requestAlarm(String geoHash) {
        HttpUtil.getInstance().apiCurrents().alarm(geoHash).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body == null) {
                        return;
                    }
                    String str = null;
                    try {
                        str = body.string();
                        Log.e(TAG, "str: " + str);
                    } catch (IOException e) {
                        return;
                    }

                    List<AlarmResponse> alarmList;
                    try {
                        // The TypeToken keeps the generic element type, so Gson builds
                        // AlarmResponse objects instead of untyped maps. A parse error ends the
                        // callback without changing the view.
                        alarmList = new Gson().fromJson(str, new TypeToken<List<AlarmResponse>>() {
                        }.getType());
                    } catch (Exception e) {
                        return;
                    }

                    // A null or empty list means there are no alarms, so the banner stays hidden
                    // and the dialog keeps its previous data.
                    if (alarmList == null || alarmList.size() == 0) {
                        return;
                    }

                    llWarningBg.setVisibility(VISIBLE);
                    // Several alarms get a generic icon and label. Their background drawable is
                    // the same one used for a single level-1 alarm.
                    if (alarmList.size() > 1) {
                        ivWarning.setImageResource(R.drawable.ic_warning_multiple_warning);
                        llWarningBg.setBackgroundResource(R.drawable.shape_ff776d_ff4e41_r999);
                        tvWarningName.setText(getContext().getString(R.string.text_multiple_warnings));
                    } else {
                        ivWarning.setImageResource(R.drawable.ic_warning_a_warning);
                        AlarmResponse alarmResponse = alarmList.get(0);

                        // A single alarm's background depends on its level constant, from level 4
                        // through level 1. Any level that matches none of the four falls back to
                        // the level-4 drawable.
                        if (AlarmResponse.YJ_LEVEL_4.equals(alarmResponse.getYJLevel())) {
//                蓝色预警
                            llWarningBg.setBackgroundResource(R.drawable.shape_6aaeff_278aff_r999);
                        } else if (AlarmResponse.YJ_LEVEL_3.equals(alarmResponse.getYJLevel())) {
//                黄色预警
                            llWarningBg.setBackgroundResource(R.drawable.shape_ffdf6d_ffc700_r999);
                        } else if (AlarmResponse.YJ_LEVEL_2.equals(alarmResponse.getYJLevel())) {
//                橙色预警
                            llWarningBg.setBackgroundResource(R.drawable.shape_ffb65f_ff8a00_r999);
                        } else if (AlarmResponse.YJ_LEVEL_1.equals(alarmResponse.getYJLevel())) {
//                红色预警
                            llWarningBg.setBackgroundResource(R.drawable.shape_ff776d_ff4e41_r999);
                        } else {
                            llWarningBg.setBackgroundResource(R.drawable.shape_6aaeff_278aff_r999);
                        }

                        // The label is the type name plus the localized warnings suffix, with a
                        // space between them only under an English setting. For example, type
                        // "Gale" in English gives "Gale" + " " + suffix, while other languages
                        // join the two directly. A missing or empty type name shows the suffix
                        // alone.
                        String typeName = alarmResponse.getTypeName();
                        if (!TextUtils.isEmpty(typeName)) {
                            tvWarningName.setText(typeName + (LanguageUtil.getInstance().isEnSetting() ? " " : "") + getContext().getString(R.string.text_warnings));
                        } else {
                            tvWarningName.setText(getContext().getString(R.string.text_warnings));
                        }
                    }

                    // The dialog receives the whole list, even when only one alarm is shown, so a
                    // banner click can list every alarm.
                    mWarningDecDialog.setData(alarmList);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the combined forecast for the geohash. It sends the cached update stamp from
     * TideUtil as "u" and the literal "geohash" as "t", then uses the forecast hour that matches
     * the current hour to fill the header.
     */
    private void requestGetWeatherAll(String geohash) {
        long cacheUpdate = TideUtil.getCacheUpdate(geohash);
        Map<String, Object> params = new HashMap<>();
        params.put("u", cacheUpdate);
        params.put("t", "geohash");
        HttpUtil.getInstance().apiWeather().getWeatherAll(geohash, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is read before the status code is checked. A read error ends the
                // callback with no view changes, and a missing body leaves json empty.
                String json = "";
                if (response.body() != null) {
                    try {
                        json = response.body().string();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                if (response.code() == 200) {
                    // Gson returns null for an empty string, so a missing body means nothing is
                    // updated.
                    WeatherDataAll weatherDataAll = new Gson().fromJson(json, WeatherDataAll.class);
                    if (weatherDataAll != null) {

                        // A value of -1 means no forecast hour matched the current hour. Only the
                        // atmosphere loop below assigns it.
                        int needPos = -1;
                        // Both sides are formatted to hour resolution with the same pattern. A
                        // forecast time matches when it falls in the same calendar hour as now;
                        // for example, 14:05 and 14:59 both give "... 14".
                        String nowTimeFormat = DateUtils.formatTimeToDateStr(new Date().getTime(), "yyyy-MM-dd HH");

                        WaveInfoNew waveInfoNew = weatherDataAll.getWave();
                        if (waveInfoNew != null) {
                            WaveInfoNew.WaveData dataSet = waveInfoNew.getDataset();
                            if (dataSet != null) {
                                List<String> ftimes = dataSet.getFtime();
                                if (ftimes != null && ftimes.size() > 0) {
                                    for (int i = 0; i < ftimes.size(); i++) {
                                        String ftime = ftimes.get(i);
                                        long times = TideUtil.getTimesByStrZone0(ftime);
                                        String timeFormat = DateUtils.formatTimeToDateStr(times, "yyyy-MM-dd HH");
                                        if (timeFormat.equals(nowTimeFormat)) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        WeatherInfoNew weatherInfoNew = weatherDataAll.getAtmos();
                        // These defaults apply when atmosphere data or a matching hour is missing.
                        // In that case the icon is not recalculated, and the wind text ends up as
                        // a single space.
                        float apCpFloat = 0;
                        float tcDcFloat = 0;
                        float rainFallFloat = 0;
                        float snow = 0;
                        String windSpeed = "";
                        String windSpeedDir = "";
                        if (weatherInfoNew != null) {
                            WeatherInfoNew.DataSet dataSet = weatherInfoNew.getDataset();
                            if (dataSet != null) {
                                List<String> ftimes = dataSet.getFtime();
                                if (ftimes != null && ftimes.size() > 0) {
                                    // The loop does not stop at the first match, so if several
                                    // forecast times share the current hour, the last one is used.
                                    for (int i = 0; i < ftimes.size(); i++) {
                                        String ftime = ftimes.get(i);
                                        long times = TideUtil.getTimesByStrZone0(ftime);
                                        String timeFormat = DateUtils.formatTimeToDateStr(times, "yyyy-MM-dd HH");
                                        if (timeFormat.equals(nowTimeFormat)) {
                                            needPos = i;
                                        }
                                    }
                                    Log.e(TAG, "needPos:" + needPos);
                                    // With no match, temperature, humidity, icon and weather name
                                    // keep whatever they showed before; only the wind text below
                                    // is rewritten.
                                    if (needPos >= 0) {
                                        List<Double> tmps = dataSet.getTmp();
                                        if (tmps != null && needPos < tmps.size()) {
                                            // Each list is checked against needPos on its own,
                                            // because the forecast arrays may differ in length. A
                                            // short list skips only that one field.
                                            tvWeather1.setText((TideUtil.getTmpByK(tmps.get(needPos).floatValue()) + "℃"));
                                        }
                                        List<Double> rhs = dataSet.getRh();
                                        if (rhs != null && needPos < rhs.size()) {
                                            // Humidity is cut to a whole number, not rounded, so
                                            // 67.8 is shown as "67%".
                                            tvHumText.setText(getContext().getString(R.string.Home_TideWeather_Humidity) + rhs.get(needPos).intValue() + "%");
                                        }

                                        List<Double> apcps = dataSet.getApcp();
                                        if (apcps != null && needPos < apcps.size()) {
                                            // Precipitation is rounded to one decimal.
                                            // Locale.ENGLISH makes the decimal separator a dot for
                                            // StringUtils.toFloat, so 0.26 becomes "0.3" and then
                                            // 0.3f.
                                            apCpFloat = StringUtils.toFloat(String.format(Locale.ENGLISH, "%.1f", apcps.get(needPos)));
                                        }
                                        List<Double> tcdcs = dataSet.getTcdc();
                                        if (tcdcs != null && needPos < tcdcs.size()) {
                                            // Cloud cover is cut to a whole number and then stored
                                            // as a float, so 45.9 becomes 45.0.
                                            tcDcFloat = tcdcs.get(needPos).intValue();
                                        }
                                        // The snow flag is used when it covers this hour: true
                                        // gives 1, and false or null gives 0. Snow depth is used
                                        // as the snow value only when the flag list is missing or
                                        // too short.
                                        List<Boolean> csnows = dataSet.getCsnow();
                                        if (csnows != null && needPos < csnows.size()) {
                                            Boolean isSnow = csnows.get(needPos);
                                            if (isSnow != null && isSnow) {
                                                snow = 1;
                                            } else {
                                                snow = 0;
                                            }
                                        } else {
                                            List<Double> snods = dataSet.getSnod();
                                            if (snods != null && needPos < snods.size()) {
                                                snow = snods.get(needPos).floatValue();
                                            }
                                        }
                                        Log.e(TAG, "apCpFloat:" + apCpFloat);
                                        Log.e(TAG, "tcDcFloat:" + tcDcFloat);
                                        Log.e(TAG, "snow:" + snow);
                                        // The icon and the weather name come from the same four
                                        // values, so they always agree. rainFallFloat stays 0
                                        // throughout this method.
                                        String imageName = TideWeatherUtil.getWeatherImageDaily(apCpFloat, tcDcFloat, rainFallFloat, snow);
                                        DisplayImage.getInstance().showWeatherNewsRightTide(ivWeather, imageName);
                                        String weatherName = TideWeatherUtil.getWeatherName(getContext(), apCpFloat, tcDcFloat, rainFallFloat, snow);
                                        tvWeather2.setText(weatherName);

                                        List<Double> winds = dataSet.getWind();
                                        if (winds != null && needPos < winds.size()) {
                                            // m/s to knots
                                            String windTempStr = String.format(Locale.ENGLISH, "%.1f", winds.get(needPos) / 0.5139999985694885);
                                            windSpeed = UnitsUtil.getInstance().getWindSpeed(windTempStr);
                                            windSpeed += UnitsUtil.getInstance().getWindSpeedUnits();
                                        }
                                        List<Double> wdirs = dataSet.getWdir();
                                        if (wdirs != null && needPos < wdirs.size()) {
                                            // Converts the direction in degrees to a localized
                                            // direction string.
                                            windSpeedDir = TideWeatherUtil.getWindDirectionStr2(tvDirText.getContext(), wdirs.get(needPos));
                                        }
                                    }
                                }
                            }
                        }

                        // The text is the direction, a space, then the speed with its unit. If
                        // either part is missing, the text keeps only the other part and the
                        // space.
                        String windText = windSpeedDir + " " + windSpeed;
                        tvDirText.setText(windText);
                        // The tide panel takes priority. valvoRoHc makes it visible before
                        // requesting weather, so after tide data succeeds the weather panel stays
                        // hidden even though its texts were updated above.
                        if (llTide.getVisibility() != View.VISIBLE) {
                            llWeather.setVisibility(View.VISIBLE);
                            llTide.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Fills one peak row. Minutes since midnight become a clock string through minuteToHour, and
     * the height is converted to the user's unit with its label. Only a type whose string is "LOW"
     * gets the low-tide icon; every other type gets the high-tide icon.
     */
    private void setTideInfo(TidePeakPoint peakPoint, ImageView iv, TextView tvTime, TextView tvHeight) {
        String time = UtilityDateTime.minuteToHour(peakPoint.getMinuts());
        String height = String.valueOf(peakPoint.getHeight());
        String sHeight = UnitsUtil.getInstance().getHeight(height) + UnitsUtil.getInstance().getHeightUnitsResStr(tvHeight.getContext());

        if (peakPoint.getType().toString().equals("LOW")) {
            iv.setImageResource(R.drawable.tide_v2_low_tide);
        } else {
            iv.setImageResource(R.drawable.tide_v2_high_tide);
        }
        tvTime.setText(time);
        tvHeight.setText(sHeight);
    }

    /**
     * Calculates today's tide on the device from the returned datum and constants, plus the
     * results for yesterday and tomorrow so peaks next to midnight are available. It then fills
     * the current-state text, the two nearest peaks and the fish icons. Any exception escapes to
     * valvoRoHc's catch block.
     */
    private void setTideViewData(TidalResponse tidalResponse) {
        // The date string is split on "-" and read as year, month, day. The same fields are used
        // again later for the sun and moon calculation.
        String current = UtilityDateTime.getDate();
        int year = Integer.parseInt(current.split("-")[0]);
        int month = Integer.parseInt(current.split("-")[1]);
        int day = Integer.parseInt(current.split("-")[2]);
        TideResult tideRes = Tides.tideResultFor(year, month, day, Utility.getTimeZoneD(), StringUtils.toDouble(tidalResponse.getDatum()), tidalResponse.getHc());
        String jsonTide = new Gson().toJson(tideRes.getTidePoints());
        String jsonPeek = new Gson().toJson(tideRes.getPeakPoints());
        Log.e("json", "jsonTide: " + jsonTide);
        Log.e("json", "jsonPeek: " + jsonPeek);

        String yesterday = UtilityDateTime.nDaysAfterOneDateString(current, -1);
        int y = Integer.parseInt(yesterday.split("-")[0]);
        int m = Integer.parseInt(yesterday.split("-")[1]);
        int d = Integer.parseInt(yesterday.split("-")[2]);
        //获取前一天的潮汐数据
        TideResult tideResultBefore = Tides.tideResultFor(y, m, d, Utility.getTimeZoneD(), StringUtils.toDouble(tidalResponse.getDatum()), tidalResponse.getHc());
        String tomorrow = UtilityDateTime.nDaysAfterOneDateString(current, 1);
        y = Integer.parseInt(tomorrow.split("-")[0]);
        m = Integer.parseInt(tomorrow.split("-")[1]);
        d = Integer.parseInt(tomorrow.split("-")[2]);
        //获取后一天的潮汐数据
        TideResult tideResultNext = Tides.tideResultFor(y, m, d, Utility.getTimeZoneD(), StringUtils.toDouble(tidalResponse.getDatum()), tidalResponse.getHc());

        // Always passes 0 as the activeness argument to somewhatTides2.
        int activeness = 0;

        // Finds today's tide point for the current time. If none is found, the tide text shows the
        // localized no-data string.
        TidePoint nowTidePoint = tideRes.getTidePoints().get(UtilityDateTime.nowTime());
        String s = getContext().getString(R.string.noData);
        if (nowTidePoint != null) {
            ConstituentTides tides = ConstituentTides.somewhatTides2(
                    tvTide.getContext(),
                    tideRes.getPeakPoints(), tideResultBefore.getPeakPoints(), tideResultNext.getPeakPoints(),
                    nowTidePoint, activeness);
            s = tides.getConstituent();
        }
        tvTide.setText(s);

        // Minutes since local midnight, so 14:35 gives 875.
        Calendar instance = Calendar.getInstance();
        int nowHour = instance.get(Calendar.HOUR_OF_DAY);
        int nowMinsInt = instance.get(Calendar.HOUR_OF_DAY) * 60 + instance.get(Calendar.MINUTE);
        List<TidePeakPoint> peakPoints = tideRes.getPeakPoints();
        // At least two peaks are needed to show a pair. With fewer, the two peak rows keep their
        // previous contents.
        if (peakPoints != null && peakPoints.size() > 1) {
            int first = 0;
            // Picks the peak at or before now and the one after it. For peaks at 120, 480, 840 and
            // 1200: now 875 gives i=2, showing 840 and 1200. Before the first peak (now 60), first
            // stays 0, showing 120 and 480. After the last peak (now 1300), first becomes 2,
            // showing the last two peaks.
            boolean isOk = nowMinsInt >= peakPoints.get(first).getMinuts();
            if (isOk) {
                if (nowMinsInt > peakPoints.get(peakPoints.size() - 1).getMinuts()) {
                    first = peakPoints.size() - 2;
                } else {
                    for (int i = 0; i < peakPoints.size() - 1; i++) {
                        TidePeakPoint peakPoint = peakPoints.get(i);
                        TidePeakPoint peakPoint1 = peakPoints.get(i + 1);
                        int minuts = peakPoint.getMinuts();
                        int minuts1 = peakPoint1.getMinuts();
                        if (minuts <= nowMinsInt && minuts1 > nowMinsInt) {
                            first = i;
                            break;
                        }
                    }
                }
            }
            setTideInfo(peakPoints.get(first), ivTideImage1, tvTideTime1, tvTideHeight1);
            setTideInfo(peakPoints.get(first + 1), ivTideImage2, tvTideTime2, tvTideHeight2);
        }

        // The geohash is decoded to a coordinate pair, which is passed to SunMoonTime with index 1
        // first and index 0 second, together with today's date.
        double[] doubles = Geohash.decode(tidalResponse.getGeohash());
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(doubles[1], doubles[0], year, month, day, Utility.getTimeZoneD());

        // The result has one activity value per hour. The length check means a shorter array
        // leaves the fish icons unchanged for hours past its end.
        int[] fishActivity = FishActiveness.getFishActiveness2(getContext(), current, tideRes.getTidePoints(), tideRes.getPeakPoints(), tideResultBefore.getPeakPoints(), tideResultNext.getPeakPoints(), sunMoonTime);
        if (nowHour < fishActivity.length) {
            setNowFishActivity(fishActivity[nowHour]);
        }
    }

    /**
     * The ad panel is hidden for a VIP with a non-empty access token, or for an experience VIP. A
     * VIP without a token falls through to the experience check, and everyone else sees the panel.
     */
    public void changeClRewardAdView() {
        //隐藏奖励视频广告, 若是超级会员，则屏蔽这里的 视图板块
        String token = MyPreferences.getAccessToken();
        if (MyPreferences.isVip() && !TextUtils.isEmpty(token)) {
            clAd.setVisibility(View.GONE);
        } else {
            if (MyPreferences.isExperienceVip()) {
                clAd.setVisibility(View.GONE);
            } else {
                clAd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the tide constants for the geohash. Every outcome calls requestGetWeatherAll: a
     * non-200 code, a missing or unreadable body, a parse or calculation error, or a network
     * failure. On success the call comes only after the tide panel is shown.
     */
    public void valvoRoHc(String geoHash) {
        HttpUtil.getInstance().apiPublic().valvoroHc(geoHash).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200) {
                    requestGetWeatherAll(geoHash);
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    requestGetWeatherAll(geoHash);
                    return;
                }
                String json;
                try {
                    json = body.string();
                } catch (IOException e) {
                    requestGetWeatherAll(geoHash);
                    return;
                }

                // Parsing and setTideViewData run in the same try block. If either throws, the
                // panel visibility is left unchanged, though any tide texts set before the error
                // remain.
                try {
                    TidalResponse tidalResponse = new Gson().fromJson(json, TidalResponse.class);
                    setTideViewData(tidalResponse);

                    // The tide panel is made visible before the weather request, so the weather
                    // callback's visibility check keeps the weather panel hidden.
                    llWeather.setVisibility(GONE);
                    llTide.setVisibility(VISIBLE);
                    // When the tide calculation succeeds, weather is still fetched so the wind and
                    // humidity texts are filled in.
                    requestGetWeatherAll(geoHash);
                } catch (Exception e) {
                    requestGetWeatherAll(geoHash);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                requestGetWeatherAll(geoHash);
            }
        });
    }

    /**
     * Entry point for a refresh, reading the stored geohash each time.
     */
    public void requestData() {
        String geoHash = MyPreferences.getMyLocation();
        if (!TextUtils.isEmpty(geoHash)) {
            // The tide (then weather) requests and the alarm request run independently, so their
            // callbacks can arrive in any order.
            valvoRoHc(geoHash);
            // A banner left from an earlier location is hidden until this one's alarms arrive.
            llWarningBg.setVisibility(GONE);
            requestAlarm(geoHash);
            headerParent.setVisibility(VISIBLE);
        } else {
            headerParent.setVisibility(GONE);
        }
    }

    /**
     * Maps an activity value to a number of fish icons: 7 or more shows three, 4 to 6 shows two, 1
     * to 3 shows one, and 0 or less shows none. All icons are hidden first so a lower value clears
     * icons left from a higher one.
     */
    public void setNowFishActivity(int activeness) {
        ivFish1.setVisibility(View.GONE);
        ivFish2.setVisibility(View.GONE);
        ivFish3.setVisibility(View.GONE);
        if (activeness >= 7) {
            ivFish1.setVisibility(View.VISIBLE);
            ivFish2.setVisibility(View.VISIBLE);
            ivFish3.setVisibility(View.VISIBLE);
        } else if (activeness >= 4) {
            ivFish1.setVisibility(View.VISIBLE);
            ivFish2.setVisibility(View.VISIBLE);
        } else if (activeness > 0) {
            ivFish1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the click listener on the ad panel, replacing any listener set before.
     */
    public void setRewardViewClick(OnClickListener listener) {
        clAd.setOnClickListener(listener);
    }
}
