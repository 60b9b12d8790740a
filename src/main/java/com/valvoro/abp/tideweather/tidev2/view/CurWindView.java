/*
 * Custom LinearLayout card that shows the wind for one slot of an hourly series: direction, a
 * named wind level, speed and gust. setData stores the series and at once calls the no-argument
 * initView, which picks the slot and fills the four text views the constructor inflated.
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
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.UnitsUtil;

import java.util.Date;

public class CurWindView extends LinearLayout {

    private TextView gust;

    private TextView windd;

    private TextView windlevel;

    private TextView windspeed;

    /**
     * Replaced on each setData call and read only by the slot-picking initView.
     */
    private WeatherData weatherData;

    public CurWindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_curwindview, this, true);

        windd = (TextView) view.findViewById(R.id.windd);
        windspeed = (TextView) view.findViewById(R.id.windspeed);
        windlevel = view.findViewById(R.id.windlevel);
        gust =  view.findViewById(R.id.gust);
    }

    /**
     * Uses the slot before the first one that starts after the current local hour. With slots
     * 0,3,6 and hour 4, i = 2 matches and slot 1 is shown. If no slot starts later, the last
     * slot is shown.
     */
    private void initView() {
        // 获取当前小时
        Date tt = new Date(System.currentTimeMillis());
        int hours = tt.getHours();

        // The loop runs one step past the last index so that i == length selects the last slot;
        // the i > 0 guard keeps index -1 from being read, and an empty series sets nothing.
        for (int i = 0; i <= weatherData.getTtime().length; i++) {
            if ((i == weatherData.getTtime().length || StringUtils.toInt(weatherData.getTtime()[i]) > hours) && i > 0) {
                float direction = StringUtils.toFloat(weatherData.getDirpw()[i - 1]);
                setWindd(TideWeatherUtil.getWindDirectionStr2(getContext(), direction));

                float windspeed = StringUtils.toFloat(UnitsUtil.getInstance().getWindSpeed(weatherData.getWindspeed()[i - 1]));
                // The level name comes from the enum ordinal that TideWeatherUtil.getWindSpeed
                // gives the converted speed.
                int ordinal = TideWeatherUtil.getWindSpeed(windspeed).ordinal();
                setWindlevel(TideWeatherUtil.getWindSpeedStr2(getContext(), ordinal));
                // One decimal place: 12.34 gives 12.3 followed by the unit label.
                setWindspeed(String.format("%.1f " + UnitsUtil.getInstance().getWindSpeedUnits(), windspeed));
                // The local variable is reused for the gust of the same slot.
                windspeed = StringUtils.toFloat(UnitsUtil.getInstance().getWindSpeed(weatherData.getWindgusts()[i - 1]));
                setGust(String.format("%.1f " + UnitsUtil.getInstance().getWindSpeedUnits(), windspeed));
                // Returning here shows only the first matching slot.
                return;
            }
        }
    }

    /**
     * data must be non-null, with dirpw, windspeed and windgusts at least as long as ttime; each
     * call redraws at once.
     */
    public void setData(WeatherData data) {
        this.weatherData = data;
        initView();
    }

    public void setGust(String str) {
        gust.setText(str);
    }

    public void setWindd(String str) {
        windd.setText(str);
    }

    public void setWindlevel(String str) {
        windlevel.setText(str);
    }

    public void setWindspeed(String str) {
        windspeed.setText(str);
    }
}
