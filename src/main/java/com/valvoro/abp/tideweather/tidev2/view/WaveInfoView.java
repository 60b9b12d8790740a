/*
 * Shows a WaveChart above three text fields for wave period, height and direction at the chart's
 * current-hour point. setData stores today's and tomorrow's data and passes them to the chart,
 * which redraws and then calls back with the current index. The callback formats today's values at
 * that index for the series chosen by type. setType keeps this view's type and the chart's series
 * together.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherData;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;

import java.util.Locale;

public class WaveInfoView extends LinearLayout {
    /**
     * These are bound in initView(Context), which both constructors call, so they are set before
     * setData or setType runs.
     */
    WaveChart wave;
    TextView wave_direction;
    TextView cycle;
    TextView waveh;
    /**
     * weatherData is today's data, read by the callback; tom is only passed on to the chart.
     */
    private WeatherData weatherData;
    private WeatherData tom;
    /**
     * The series shown in the text fields, one of WaveChart's DRAW constants; it defaults to 0,
     * like the chart's select.
     */
    private int type = 0;

    private boolean iscurdate = true;

    /**
     * Sets the type before inflating; the chart keeps its own default series until setType is
     * called.
     */
    public WaveInfoView(Context context, int type) {
        super(context);
        this.type = type;
        initView(context);
    }

    public WaveInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Pushes the stored data to the chart, which redraws and then fires the callback.
     */
    private void initView() {
        Loger.i("WaveInfoView", "initView");
        wave.setData(weatherData, tom, iscurdate);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wave_info, this, true);
        wave = (WaveChart) view.findViewById(R.id.wave);
        wave_direction = (TextView) view.findViewById(R.id.wave_direction);
        cycle = (TextView) view.findViewById(R.id.cycle);
        waveh = (TextView) view.findViewById(R.id.waveh);
        // Runs after each chart draw; index comes from the chart and points into today's arrays.
        wave.setCurDataListener(new WaveChart.CurDataListener() {
            @Override
            public void curData(int index) {
                String cy = null;
                String wh = null;
                // wd starts empty, so a missing direction array leaves that field blank, while
                // missing period data shows "--".
                String wd = "";
                switch (type) {
                    case WaveChart.DRAWMAINWAVE:
                        // Locale.ENGLISH keeps a dot as the decimal separator, so 7.26 shows as
                        // "7.3 s".
                        cy = String.format(Locale.ENGLISH, "%.1f s", StringUtils.toFloat(weatherData.getPerpw()[index]));
                        wh = String.format(Locale.ENGLISH, "%.1f m", StringUtils.toFloat(weatherData.getWave()[index]));
                        float direction = StringUtils.toFloat(weatherData.getDirpw()[index]);
                        // The direction text is TideWeatherUtil's name followed by whole degrees;
                        // for example, 225.6 gives "225°".
                        wd = TideWeatherUtil.getWindDirectionStr(getContext(), direction) + " " + ((int) direction + "°");
                        break;
                    case WaveChart.DRAWWINDANDWAVES:
                        if (weatherData.getWvper() == null) {
                            cy = "--";
                            wh = "--";
                            wd = "--";
                        } else {
                            cy = String.format(Locale.ENGLISH, "%.1f s", StringUtils.toFloat(weatherData.getWvper()[index]));
                            wh = String.format(Locale.ENGLISH, "%.1f m", StringUtils.toFloat(weatherData.getWvhgt()[index]));
                            // The length check keeps index inside a shorter direction array.
                            if (weatherData.getWvdir() != null
                                    && weatherData.getWvdir().length > index) {
                                direction = StringUtils.toFloat(weatherData.getWvdir()[index]);
                                wd = TideWeatherUtil.getWindDirectionStr(getContext(), direction) + " " + ((int) direction + "°");
                            }
                        }
                        break;
                    case WaveChart.DRAWSWELL:
                        if (weatherData.getSwper1() == null) {
                            cy = "--";
                            wh = "--";
                            wd = "--";
                        } else {
                            // Period and height use the first swell and fall back to the second
                            // when the first is 0, matching drawSwell.
                            float cfm = StringUtils.toFloat(weatherData.getSwper1()[index]);
                            if (cfm == 0) {
                                cfm = StringUtils.toFloat(weatherData.getSwper2()[index]);
                            }
                            cy = String.format(Locale.ENGLISH, "%.1f s", cfm);

                            float swell = StringUtils.toFloat(weatherData.getSwell1()[index]);
                            if (swell == 0) {
                                swell = StringUtils.toFloat(weatherData.getSwell2()[index]);
                            }
                            wh = String.format(Locale.ENGLISH, "%.1f m", swell);

                            // Direction comes from the first swell, or the second when the first
                            // is 0, as the chart's arrow does.
                            if (weatherData.getSwdir1() != null
                                    && weatherData.getSwdir1().length > index) {

                                direction = StringUtils.toFloat(weatherData.getSwdir1()[index]);
                                if (direction == 0 && weatherData.getSwdir2() != null) {
                                    direction = StringUtils.toFloat(weatherData.getSwdir2()[index]);
                                }
                                wd = TideWeatherUtil.getWindDirectionStr(getContext(), direction) + " " + ((int) direction + "°");
                            }
                        }
                        break;
                }
                // All three fields are set on every callback, so values from a previous type are
                // replaced.
                cycle.setText(cy);
                wave_direction.setText(wd);
                waveh.setText(wh);
            }
        });
    }

    /**
     * Stores the data and forwards it to the chart at once.
     */
    public void setData(WeatherData weatherData, WeatherData tom, boolean iscurdate) {
        this.weatherData = weatherData;
        this.tom = tom;
        this.iscurdate = iscurdate;
        initView();
    }

    /**
     * Updates both this view's type and the chart's series; the chart redraws only if its series
     * changes.
     */
    public void setType(int type) {
        this.type = type;
        wave.setType(type);
    }
}
