/*
 * Fills a one-day weather card: temperatures in the user's unit, humidity, pressure, a weather
 * icon and description, optional sea temperature and visibility. It then starts network requests
 * that update the card when their responses arrive. setData records the location key and whether
 * the day is the current one before binding. bindData reads the day flag to set the title and to
 * decide whether to request alarms. The seabed-depth response writes a text field. The alarm
 * response styles a warning banner and passes the list to a dialog, but only if the card still
 * shows the same location on the current day.
 */
package com.fenvirio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.util.LanguageUtil;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.module.bean.other.Units;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.algorithm.UnitsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvirio.dialog.WarningDecDialog;
import com.fenvirio.model.AlarmResponse;
import com.fenvirio.model.GebCoData;
import com.fenvirio.model.GebCoResponse;
import com.fenvirio.model.WindWavesModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * slt 海浪气象预报
 * 今天或者明天 天气和警告
 */

public class CurrentWeatherView extends LinearLayout {

    private View llWarningBg;
    private ImageView ivWarning;
    private TextView tvWarningName;
    private TextView humidity;
    private TextView pressure_num;
    private TextView title;
    private TextView water_temperature;
    private ImageView water_temperature_img;
    private TextView tvSwen1;
    private TextView weather_des;
    private ImageView weather_img;
    private TextView weather_temperature;
    private TextView weather_temperature_lh;
    private TextView tvHb;
    private TextView vis;


    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * constructor's context here.
     */
    private final WarningDecDialog mWarningDecDialog = new WarningDecDialog(getContext());

    /**
     * Both constructors go through init, so the layout and listeners are set up the same way
     * either way.
     */
    public CurrentWeatherView(Context context) {
        super(context);
        init(context);
    }

    public CurrentWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_current_weather, this, true);
        initView(view);
        initListener();
    }

    private void initView(View view) {
        tvHb = view.findViewById(R.id.tvHb);

        // The warning banner lives inside an included layout and starts hidden; only a non-empty
        // alarm response shows it.
        View layoutWarning = view.findViewById(R.id.layoutWarning);
        llWarningBg = layoutWarning.findViewById(R.id.llWarningBg);
        llWarningBg.setVisibility(View.GONE);
        ivWarning = layoutWarning.findViewById(R.id.ivWarning);
        tvWarningName = layoutWarning.findViewById(R.id.tvWarningName);

        title = (TextView) view.findViewById(R.id.title);
        weather_temperature = (TextView) view.findViewById(R.id.weather_temperature);
        weather_des = (TextView) view.findViewById(R.id.weather_des);
        weather_temperature_lh = (TextView) view.findViewById(R.id.weather_temperature_lh);
        pressure_num = (TextView) view.findViewById(R.id.pressure_num);
        humidity = (TextView) view.findViewById(R.id.humidity);

        water_temperature = (TextView) view.findViewById(R.id.water_temperature);
        water_temperature_img = (ImageView) view.findViewById(R.id.water_temperature_img);
        tvSwen1 = (TextView) view.findViewById(R.id.tvSwen1);

        weather_img = (ImageView) view.findViewById(R.id.weather_img);
        vis = (TextView) view.findViewById(R.id.vis);
    }

    private void initListener() {
        // Tapping the banner opens the dialog with whatever alarm list it was last given.
        llWarningBg.setOnClickListener(

                v -> mWarningDecDialog.show()
        );
    }

    /**
     * The fields are assigned before bindData, because bindData reads mIsCurDay and passes
     * mGeoHash to the alarm request.
     */
    public void setData(WindWavesModel model, String geoHash, boolean isCurDay) {
        this.mGeoHash = geoHash;
        this.mIsCurDay = isCurDay;
        bindData(model);
        requestGeBco(geoHash);
    }

    /**
     * Last bound location key and day flag; the alarm callback compares against them to drop
     * responses for a card that has since been rebound.
     */
    private String mGeoHash;
    private boolean mIsCurDay;

    private void bindData(WindWavesModel model) {

        Units defaultUnits = UnitsUtil.getInstance().getUnits();
        // Temperatures are shown in the user's temperature unit, with its suffix.
        String tKey = defaultUnits.getTemperature();
        // Unit suffix appended to every temperature on the card.
        String tResStr = UnitsUtil.getTemperatureStr(tKey);

        //全天最低 开尔文转摄氏度
        String minStr = Math.round(UnitsUtil.getTemperatureFromUnit(TideUtil.getTmpByK1((float) model.getMinTmp()), tKey)) + tResStr;
        //全天最高 开尔文转摄氏度
        String maxStr = Math.round(UnitsUtil.getTemperatureFromUnit(TideUtil.getTmpByK1((float) model.getMaxTmp()), tKey)) + tResStr;
        // Shown as "<min>/<max>", each converted through TideUtil.getTmpByK1, then into the user's
        // unit and rounded.
        String lowMax = minStr + "/" + maxStr;
        weather_temperature_lh.setText(lowMax);

        //当前温度 开尔文转摄氏度
        float tmp = (float) model.getTmp();
        String curTmp = Math.round(UnitsUtil.getTemperatureFromUnit(TideUtil.getTmpByK1(tmp), tKey)) + tResStr;
        weather_temperature.setText(curTmp);

        //当前湿度
        String rh = Math.round(model.getRh()) + "%";
        humidity.setText(rh);

        //当前气压
        String airPressureUnit = defaultUnits.getAirPressure();
        // Divides by 100 before unit conversion, e.g. 101325 -> 1013.25, then converts and rounds
        // to a whole number with the unit label after a space.
        double pressureHpa = model.getPres() / 100.0;
        String pres = Math.round(UnitsUtil.getAirPressureFromUnit(pressureHpa, airPressureUnit)) + " " + UnitsUtil.getAirPressureStr(airPressureUnit);
        pressure_num.setText(pres);

        //设置图标
        float apcp = Math.round(model.getApcp() * 10.0) / 10f;
        // Inputs to the icon and description helpers: precipitation rounded to one decimal, cloud
        // value floored, and snow set to 1 when getCsnow is true, otherwise the snow depth. The
        // third argument is always 0.
        float tccdc =  (float) Math.floor(model.getTcdc());
        float snow;
        if (model.isCsnow()) {
            snow = 1;
        } else {
            snow = (float) model.getSnod();
        }
        String weatherImageDaily = TideWeatherUtil.getWeatherImageDaily(apcp, tccdc, 0, snow);
        // Icon is loaded from the assets folder. An IOException is only printed, leaving the
        // previous image in place.
        String weatherImage = "weather_image_news_right/" + weatherImageDaily + ".png";
        try {
            InputStream open = getContext().getAssets().open(weatherImage);
            Bitmap bitmap = BitmapFactory.decodeStream(open);
            open.close();
            weather_img.setImageBitmap(bitmap);
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        //设置天气描述
        String weatherName = TideWeatherUtil.getWeatherName(getContext(), apcp, tccdc, 0, snow);
        weather_des.setText(weatherName);

        //sst 开尔文转摄氏度
        water_temperature.setVisibility(GONE);
        // Sea-temperature views are hidden first, so rebinding with a null sst does not leave an
        // old value on screen.
        water_temperature_img.setVisibility(GONE);
        tvSwen1.setVisibility(GONE);

        Double sst = model.getSst();
        if (null != sst) {
            water_temperature.setVisibility(VISIBLE);
            water_temperature_img.setVisibility(VISIBLE);
            tvSwen1.setVisibility(VISIBLE);

            // The rounded value is stored back as a Double and cast to long for display, so the
            // text has no ".0".
            sst = Math.round(UnitsUtil.getTemperatureFromUnit(TideUtil.getTmpByK1(sst.floatValue()), tKey)) * 1.0;
            String seaTmp = (long) (double) sst + tResStr;
            water_temperature.setText(seaTmp);
        }

        //能见度
        double visd = model.getVis();

        // Under 1000 the value goes to the metre formatter as-is (800.0 -> "800.0"); otherwise it
        // is divided by 1000 for the kilometre formatter (2500 -> "2.5").
        if (visd < 1000) {
            //米
            @SuppressLint("StringFormatMatches") String space = UnitsUtil.getInstance().getDistanceM(String.valueOf(visd));
            space = space + UnitsUtil.getInstance().getDistanceResM(title.getContext());
            vis.setText(space);
        } else {
            //千米
            @SuppressLint("StringFormatMatches") String space = UnitsUtil.getInstance().getDistanceKM(String.valueOf((visd / 1000)));
            space = space + UnitsUtil.getInstance().getDistanceResKM(title.getContext());
            vis.setText(space);
        }

        // Only the current day requests alarms. The banner is hidden in both branches, so an old
        // warning does not stay visible while a request is pending.
        if (mIsCurDay) {
            title.setText(getContext().getString(R.string.Weather_Details_Currentforecast));
            llWarningBg.setVisibility(GONE);
            requestAlarm(mGeoHash);
        } else {
            title.setText(getContext().getString(R.string.Weather_Details_Weatherforecast));
            llWarningBg.setVisibility(GONE);
        }

    }

    //服务器接口设置
    private static final String TAG = "CurrentWeatherView";

    /**
     * 水下地形
     */
    private void requestGeBco(String geoHash) {

        // A non-200 code, null body, read error, parse error or missing data returns without
        // changes, so tvHb keeps its previous text. Unlike the alarm callback, this one does not
        // check whether the location changed.
        HttpUtil.getInstance().apiCurrents()
                .geBco(geoHash)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() != 200) {
                            return;
                        }
                        ResponseBody body = response.body();
                        if (body == null) {
                            return;
                        }
                        String str;
                        try {
                            str = body.string();
                        } catch (IOException e) {
                            return;
                        }
                        GebCoResponse geBcoResponse;
                        try {
                            geBcoResponse = new Gson().fromJson(str, GebCoResponse.class);
                            if (null == geBcoResponse) {
                                return;
                            }
                        } catch (Exception e) {
                            return;
                        }

                        GebCoData data = geBcoResponse.getData();
                        if (null == data) {
                            return;
                        }

                        // Depth value followed by the localized metre string.
                        String gebco = data.getGebco() + tvHb.getContext().getString(R.string.Home_Settings_Meter);
                        tvHb.setText(gebco);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });

    }

    /**
     * The body is parsed as a JSON array of AlarmResponse. Any failure returns without changing
     * the banner, and an empty list hides it.
     */
    private void requestAlarm(String latlonTooneDecimal) {

        // A TypeToken supplies the generic List type to Gson; onFailure only logs the message.
        HttpUtil.getInstance().apiCurrents()
                .alarm(latlonTooneDecimal)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() != 200) {
                            return;
                        }
                        ResponseBody body = response.body();
                        if (body == null) {
                            return;
                        }
                        String str;
                        try {
                            str = body.string();
                            Log.e(TAG, "str: " + str);
                        } catch (IOException e) {
                            return;
                        }
                        List<AlarmResponse> list;
                        try {
                            list = new Gson().fromJson(str, new TypeToken<List<AlarmResponse>>() {
                            }.getType());
                        } catch (Exception e) {
                            return;
                        }
                        // The empty-list hide happens before the staleness check, so it applies
                        // even if the card was rebound in the meantime.
                        if (null == list || list.size() == 0) {
                            llWarningBg.setVisibility(GONE);
                            return;
                        }
                        // The card may have been rebound to another day or location meanwhile.
                        if (!mIsCurDay || !TextUtils.equals(latlonTooneDecimal, mGeoHash)) {
                            return;
                        }

                        llWarningBg.setVisibility(VISIBLE);
                        // More than one alarm gets the multiple-warnings icon, background and
                        // text. A single alarm picks its background by level, and an unrecognised
                        // level uses the same drawable as level 4. The dialog receives the list
                        // only on this visible-banner path.
                        if (list.size() > 1) {
                            //多条警告
                            ivWarning.setImageResource(R.drawable.ic_warning_multiple_warning);
                            llWarningBg.setBackgroundResource(R.drawable.shape_ff776d_ff4e41_r999);
                            tvWarningName.setText(getContext().getString(R.string.text_multiple_warnings));
                        } else {
                            //一条警告
                            ivWarning.setImageResource(R.drawable.ic_warning_a_warning);

                            AlarmResponse alarmResponse = list.get(0);
                            String yjLevel = alarmResponse.getYJLevel();

                            if (AlarmResponse.YJ_LEVEL_4.equals(yjLevel)) {
                                llWarningBg.setBackgroundResource(R.drawable.shape_6aaeff_278aff_r999);
                            } else if (AlarmResponse.YJ_LEVEL_3.equals(yjLevel)) {
                                llWarningBg.setBackgroundResource(R.drawable.shape_ffdf6d_ffc700_r999);
                            } else if (AlarmResponse.YJ_LEVEL_2.equals(yjLevel)) {
                                llWarningBg.setBackgroundResource(R.drawable.shape_ffb65f_ff8a00_r999);
                            } else if (AlarmResponse.YJ_LEVEL_1.equals(yjLevel)) {
                                llWarningBg.setBackgroundResource(R.drawable.shape_ff776d_ff4e41_r999);
                            } else {
                                llWarningBg.setBackgroundResource(R.drawable.shape_6aaeff_278aff_r999);
                            }

                            if (!TextUtils.isEmpty(alarmResponse.getTypeName())) {
                                // A space separates the type name from the suffix only when the
                                // English setting is on.
                                String s = alarmResponse.getTypeName() + (LanguageUtil.getInstance().isEnSetting() ? " " : "") + getContext().getString(R.string.text_warnings);
                                tvWarningName.setText(s);
                            } else {
                                tvWarningName.setText(getContext().getString(R.string.text_warnings));
                            }
                        }

                        //设置给弹窗
                        mWarningDecDialog.setData(list);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network failure only logs; the banner stays hidden, as bindData left it.
                        Log.e(TAG, "t: " + t.getMessage());
                    }
                });

    }
}
