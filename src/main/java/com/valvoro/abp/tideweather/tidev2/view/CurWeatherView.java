/*
 * Custom LinearLayout card that shows one day's weather for a location. It shows the current
 * temperature, the day's high and low, humidity, pressure, water temperature, visibility, a
 * condition icon and text, an elevation value and, for today only, a warning badge. setData stores
 * the series and the location hash, then init picks the time slot to show and fills the views at
 * once. requestAlarm and requestGeBco fill the badge and the elevation label when their HTTP
 * replies arrive. The card is treated as today only when the bound day equals the date captured at
 * construction, and the alert callback re-reads the shared date and geohash fields before it
 * touches any view.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvirio.dialog.WarningDecDialog;
import com.fenvirio.model.AlarmResponse;
import com.fenvirio.model.GebCoData;
import com.fenvirio.model.GebCoResponse;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurWeatherView extends LinearLayout {

    private static final String TAG = "CurWeatherView";

    private TextView humidity;

    private TextView pressure_num;

    private TextView vis;

    private TextView water_temperature;

    private ImageView water_temperature_img;

    private TextView tvSwen1;

    private TextView weather_des;

    private SimpleDraweeView weather_img;

    private TextView weather_temperature;

    private TextView weather_temperature_lh;

    private WeatherData data;

    private WeatherInfo weatherInfo;

    private TextView title;

    private String date;

    /**
     * Date string captured once at construction; a card kept past midnight keeps comparing against
     * the day it was built on.
     */
    private final String curdate;

    private TextView tvHb;

    /**
     * Created in a field initializer, which runs after the super constructor, so getContext()
     * already returns the inflating context; it opens when the badge is tapped and gets its list
     * from requestAlarm.
     */
    private final WarningDecDialog mWarningDecDialog = new WarningDecDialog(getContext());

    private ImageView ivWarning;
    private View llWarningBg;
    private TextView tvWarningName;

    /**
     * Location hash of the latest binding; the alert callback compares its own argument with this
     * to drop replies meant for an older binding.
     */
    private String mGeoHash;

    public CurWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_curweatherview, this, true);
        initView(view);
        initListener();
        curdate = UtilityDateTime.getDate();
    }

    /**
     * 初始化数据
     */
    private void init() {
        // init is called only from setData; nothing renders without data, and weather_temperature
        // is null only if the layout lacks that view.
        if (data == null || weather_temperature == null) {
            return;
        }
        // 获取当前小时
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Starting bounds that any real reading replaces; high and low are taken across every slot
        // of the day, after unit conversion and truncation to int.
        int topTemperature = -1000;
        int lowTemperature = 1000;
        // p is the slot shown: the one before the first slot whose hour is later than now, clamped
        // to 0, or the last slot when none is later. With ttime 0,3,6,9 at hour 4, i = 2 matches
        // and p = 1; at hour 22 p stays 3. The p == length - 1 test lets only the first match set
        // p, since a match never yields the last index unless there is just one slot.
        int p = data.getTtime().length - 1;
        for (int i = 0; i < data.getTtime().length; i++) {
            // 当前温度
            int currentTemperature = StringUtils.toFloat(UnitsUtil.getInstance().getTemperature(data.getAirtemperature()[i])).intValue();
            if (currentTemperature > topTemperature) {
                topTemperature = currentTemperature;
            }
            if (lowTemperature > currentTemperature) {
                lowTemperature = currentTemperature;
            }
            if (StringUtils.toFloat(data.getTtime()[i]).intValue() > h && p == data.getTtime().length - 1) {
                p = Math.max((i - 1), 0);
            }
        }
        // Every current value below reads index p of the parallel arrays, so they all describe the
        // same slot.
        setWeatherTemperature(StringUtils.toFloat(UnitsUtil.getInstance().getTemperature(data.getAirtemperature()[p])).intValue() + "°");
        setWeatherTemperatureLH(topTemperature + "°" + "/" + lowTemperature + "°");
        setHumidity(StringUtils.toFloat(data.getHumidity()[p]).intValue() + "%");
        setPressureNum(StringUtils.toFloat(UnitsUtil.getInstance().getAirPressure(data.getAirpressure()[p])).intValue() + " " + UnitsUtil.getInstance().getAirPressureUnits());
        float rain = StringUtils.toFloat(data.getPrecipitation()[p]);
        float tcloudcover = StringUtils.toFloat(data.getTcloudcover()[p]);
        float hcloudcover = StringUtils.toFloat(data.getHcloudcover()[p]);
        float snow = StringUtils.toFloat(data.getSnow()[p]);
        // Icon and description both come from the same four readings of slot p: precipitation, the
        // two cloud-cover values and snow.
        String url = TideWeatherUtil.getWeatherImageDaily(rain, tcloudcover, hcloudcover, snow);
        setWeather_img(url);
        String weatherName = TideWeatherUtil.getWeatherName(getContext(), rain, tcloudcover, hcloudcover, snow);
        setWeatherDes(weatherName);
        // Hidden first so that a rebinding whose series has no water value for p does not keep the
        // previous data's value on screen.
        water_temperature.setVisibility(View.GONE);
        water_temperature_img.setVisibility(View.GONE);
        tvSwen1.setVisibility(View.GONE);
        List<Double> s_wen = data.getS_wen();
        if (s_wen != null && s_wen.size() > 0 && p < s_wen.size()) {
            float temp = data.getS_wen().get(p).floatValue();
            water_temperature.setVisibility(View.VISIBLE);
            water_temperature_img.setVisibility(View.VISIBLE);
            tvSwen1.setVisibility(View.VISIBLE);
            // The value goes through TideUtil.getTmpByK1, then through UnitsUtil with its unit
            // label appended.
            String temp1 = TideUtil.getTmpByK1(temp) + "";
            setWater_temperature(UnitsUtil.getInstance().getTemperature1(temp1) + UnitsUtil.getInstance().getTemperatureResStr());
        }

        // Visibility rows may be fewer than the time slots, so p is clamped to the last row, and
        // each row's second element holds the distance. Below 1000 the distance is shown in
        // metres; otherwise it is divided by 1000 and shown in kilometres, so 2500 becomes 2.5 km.
        // An empty list leaves the previous text in place.
        if (weatherInfo.getVis() != null && weatherInfo.getVis().size() > 0) {
            if (p >= weatherInfo.getVis().size()) {
                p = weatherInfo.getVis().size() - 1;
            }
            String[] strings = weatherInfo.getVis().get(p);
            float visibility = StringUtils.toFloat(strings[1]);
            String str = "";
            if (visibility < 1000) {
                str = UnitsUtil.getInstance().getDistanceM(visibility + "")
                        + UnitsUtil.getInstance().getDistanceResM(title.getContext());
            } else {
                str = UnitsUtil.getInstance().getDistanceKM((visibility / 1000f) + "")
                        + UnitsUtil.getInstance().getDistanceResKM(title.getContext());
            }
            setVis(str);
        }

        // Only a card for the current date asks for warnings. The badge is hidden in both branches
        // so that one from an earlier binding does not linger; the reply shows it again only when
        // warnings exist.
        if (date.equals(curdate)) {
            title.setText(getContext().getString(R.string.Weather_Details_Currentforecast));
            llWarningBg.setVisibility(View.GONE);
            requestAlarm(mGeoHash);
        } else {
            title.setText(getContext().getString(R.string.Weather_Details_Weatherforecast));
            llWarningBg.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // The dialog shows whatever list the last accepted warning reply gave it.
        llWarningBg.setOnClickListener(view -> mWarningDecDialog.show());
    }

    private void initView(View view) {
        tvHb = view.findViewById(R.id.tvHb);
        View layoutWarning = view.findViewById(R.id.layoutWarning);
        llWarningBg = layoutWarning.findViewById(R.id.llWarningBg);
        // Starts hidden; only a non-empty warning reply for the current binding makes it visible.
        llWarningBg.setVisibility(View.GONE);
        ivWarning = layoutWarning.findViewById(R.id.ivWarning);
        tvWarningName = layoutWarning.findViewById(R.id.tvWarningName);
        title = view.findViewById(R.id.title);
        weather_temperature = view.findViewById(R.id.weather_temperature);
        weather_des = view.findViewById(R.id.weather_des);
        weather_temperature_lh = view.findViewById(R.id.weather_temperature_lh);
        pressure_num = view.findViewById(R.id.pressure_num);
        humidity = view.findViewById(R.id.humidity);
        water_temperature = view.findViewById(R.id.water_temperature);
        water_temperature_img = view.findViewById(R.id.water_temperature_img);
        tvSwen1 = view.findViewById(R.id.tvSwen1);
        weather_img = view.findViewById(R.id.weather_img);
        vis = view.findViewById(R.id.vis);
    }

    /**
     * 请求预警
     */
    private void requestAlarm(String geoHash) {
        // The request runs asynchronously. A transport error, a non-200 status, a missing or
        // unreadable body, unparsable JSON and an empty list all leave the badge hidden, and only
        // the transport error is logged.
        HttpUtil.getInstance().apiCurrents().alarm(geoHash).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "t: " + t.getMessage());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200) {
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    return;
                }
                String str = "";
                try {
                    // string() reads and consumes the whole body, so it can be read only once.
                    str = body.string();
                    Log.e(TAG, "str: " + str);
                } catch (IOException e) {
                    return;
                }
                List<AlarmResponse> res;
                try {
                    // The TypeToken carries the generic List<AlarmResponse> type, which a plain
                    // class literal cannot express to Gson.
                    res = new Gson().fromJson(str, new TypeToken<List<AlarmResponse>>() {
                    }.getType());
                } catch (Exception e) {
                    return;
                }
                if (res == null || res.size() == 0) {
                    return;
                }
                // The card may have been rebound to another day or location meanwhile.
                if (!date.equals(curdate) || !TextUtils.equals(geoHash, mGeoHash)) {
                    return;
                }
                llWarningBg.setVisibility(View.VISIBLE);
                // Several warnings get one combined icon, style and label; the dialog below still
                // receives the full list.
                if (res.size() > 1) {
                    ivWarning.setImageResource(R.drawable.ic_warning_multiple_warning);
                    llWarningBg.setBackgroundResource(R.drawable.shape_ff776d_ff4e41_r999);
                    tvWarningName.setText(getContext().getString(R.string.text_multiple_warnings));
                } else {
                    ivWarning.setImageResource(R.drawable.ic_warning_a_warning);
                    AlarmResponse alarmResponse = res.get(0);
                    // The background follows the single warning's level. Level 4 and unrecognised
                    // levels share one style, and level 1 uses the same style as the
                    // multiple-warning case.
                    if (AlarmResponse.YJ_LEVEL_4.equals(alarmResponse.getYJLevel())) {
                        llWarningBg.setBackgroundResource(R.drawable.shape_6aaeff_278aff_r999);
                    } else if (AlarmResponse.YJ_LEVEL_3.equals(alarmResponse.getYJLevel())) {
                        llWarningBg.setBackgroundResource(R.drawable.shape_ffdf6d_ffc700_r999);
                    } else if (AlarmResponse.YJ_LEVEL_2.equals(alarmResponse.getYJLevel())) {
                        llWarningBg.setBackgroundResource(R.drawable.shape_ffb65f_ff8a00_r999);
                    } else if (AlarmResponse.YJ_LEVEL_1.equals(alarmResponse.getYJLevel())) {
                        llWarningBg.setBackgroundResource(R.drawable.shape_ff776d_ff4e41_r999);
                    } else {
                        llWarningBg.setBackgroundResource(R.drawable.shape_6aaeff_278aff_r999);
                    }

                    if (!TextUtils.isEmpty(alarmResponse.getTypeName())) {
                        // In English the type name and the warnings suffix are joined by a space;
                        // other language settings join them with none.
                        String typeName = alarmResponse.getTypeName() + (LanguageUtil.getInstance().isEnSetting() ? " " : "") + getContext().getString(R.string.text_warnings);
                        tvWarningName.setText(typeName);
                    } else {
                        tvWarningName.setText(getContext().getString(R.string.text_warnings));
                    }
                }
                // The dialog is updated only on this accepted path, so it always matches the badge
                // on screen.
                mWarningDecDialog.setData(res);
            }
        });
    }

    /**
     * 请求按经纬度获取海拔接口
     */
    private void requestGeBco(String geoHash) {
        // Fetches the elevation for the geohash and writes it, followed by the metre string, into
        // tvHb; every failure, including transport errors, leaves the label unchanged and
        // unlogged.
        HttpUtil.getInstance().apiCurrents().geBco(geoHash).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() != 200) {
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    return;
                }
                String str = "";
                try {
                    str = body.string();
                } catch (IOException e) {
                    return;
                }
                GebCoResponse res;
                try {
                    res = new Gson().fromJson(str, GebCoResponse.class);
                    if (res == null) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                GebCoData data = res.getData();
                if (data == null) {
                    return;
                }
                String height = data.getGebco() + tvHb.getContext().getString(R.string.Home_Settings_Meter);
                tvHb.setText(height);
            }
        });
    }

    /**
     * 设置数据
     */
    public void setData(WeatherData data, WeatherInfo weatherInfo, String geoHash) {
        // weatherInfo must be non-null, since its day is read here. All four fields are assigned
        // before init, because init and the warning request read them.
        this.data = data;
        this.weatherInfo = weatherInfo;
        this.date = weatherInfo.getTday();
        mGeoHash = geoHash;
        init();
        // The elevation request is sent on every binding, whatever the day.
        requestGeBco(geoHash);
    }

    /**
     * 空气湿度
     */
    public void setHumidity(String str) {
        // The public setters only write text; init builds the strings, units included, before
        // calling them.
        humidity.setText(str);
    }

    /**
     * 气压
     */
    public void setPressureNum(String str) {
        pressure_num.setText(str);
    }

    /**
     * 能见度
     */
    public void setVis(String str) {
        vis.setText(str);
    }

    /**
     * 水温度
     */
    public void setWater_temperature(String str) {
        water_temperature.setText(str);
    }

    /**
     * 天气描述
     */
    public void setWeatherDes(String str) {
        weather_des.setText(str);
    }

    /***
     * 温度
     */
    public void setWeatherTemperature(String str) {
        weather_temperature.setText(str);
    }

    /**
     * 最高/最低
     */
    public void setWeatherTemperatureLH(String str) {
        weather_temperature_lh.setText(str);
    }

    /**
     * 天气图标
     */
    public void setWeather_img(String url) {
        // The URL from TideWeatherUtil.getWeatherImageDaily is loaded into the Fresco view through
        // DisplayImage.
        DisplayImage.getInstance().showWeatherNewsRightTide(weather_img, url);
    }
}
