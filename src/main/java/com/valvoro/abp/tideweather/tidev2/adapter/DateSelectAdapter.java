/*
 * Binds one cell per day in a horizontal date strip. Each day's WeatherInfo is converted to
 * WeatherData once and cached by its date string. Unselected cells show a weather icon for the
 * forecast slot matching the current hour, and the selected cell shows the day of the month.
 * setSelectPos moves the selection and rebinds only the old and new cells. Each cell is a seventh
 * of the screen width, so seven fit across.
 */
package com.valvoro.abp.tideweather.tidev2.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.util.Global;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.imagesfresco.DisplayImage;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DateSelectAdapter extends BaseQuickAdapter<WeatherInfo, BaseViewHolder> {
    /**
     * Keyed by the day string, so rebinding a scrolled-back cell skips the conversion, and a later
     * item with the same day reuses the first one's data.
     */
    private final HashMap<String, WeatherData> dataHashMap = new HashMap<>();
    private int selectPos = 0;
    private final int width = Global.screenWidth / 7;
    public DateSelectAdapter(List<WeatherInfo> data) {
        super(R.layout.layout_date_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherInfo item) {
        String tday = item.getTday();
        WeatherData weatherData = dataHashMap.get(tday);
        if (weatherData == null) {
            weatherData = TideUtil.weathInfosToWeatherData(item);
            dataHashMap.put(item.getTday(), weatherData);
        }
        TextView date = helper.getView(R.id.date);
        TextView week = helper.getView(R.id.week);
        SimpleDraweeView weather_img = helper.getView(R.id.weather_img);
        FrameLayout root = helper.getView(R.id.root);

        root.getLayoutParams().width = width;

        // The first position is labelled Today; the others get a weekday derived from the date
        // string.
        if (helper.getLayoutPosition() == 0){
            week.setText(week.getContext().getString(R.string.public_General_Today));
        }else {
            week.setText(Utility.getWeekOfDate(tday));
        }
        TextView week2 = helper.getView(R.id.week2);
        week2.setText(week.getText().toString());

        LinearLayout normal = helper.getView(R.id.normal);
        LinearLayout select = helper.getView(R.id.select);
        if (helper.getLayoutPosition() != selectPos){
            select.setVisibility(View.GONE);
            normal.setVisibility(View.VISIBLE);
            // Picks the last slot whose hour is at or before now. With slot hours 0,3,...,21 and
            // hour 10, the first later slot is 12 at index 4, so index 3 (9:00) is used. If no
            // slot is later the last one stays, and an hour before the first slot clamps to 0.
            int idx = weatherData.getTtime().length - 1;
            Calendar instance = Calendar.getInstance();
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            for (int i = 0; i < weatherData.getTtime().length; i ++){
                int time = StringUtils.toFloat(weatherData.getTtime()[i]).intValue();
                if (hour < time){
                    idx = i - 1;
                    idx = Math.max(idx,0);
                    break;
                }
            }
            String weatherName = TideWeatherUtil.getWeatherImageDaily(
                    StringUtils.toFloat(weatherData.getPrecipitation()[idx]),
                    StringUtils.toFloat(weatherData.getTcloudcover()[idx]),
                    StringUtils.toFloat(weatherData.getHcloudcover()[idx]),
                    StringUtils.toFloat(weatherData.getSnow()[idx])
            );
            DisplayImage.getInstance().showWeatherNewsRightTide(weather_img, weatherName);
        }else {
            normal.setVisibility(View.GONE);
            select.setVisibility(View.VISIBLE);
            // The third dash-separated part of the date, the day, is shown.
            date.setText(tday.split("-")[2]);
        }
    }

    public void setSelectPos(int selectPos) {
        // Both positions are refreshed so the old cell goes back to its normal look.
        int lastPos = this.selectPos;
        this.selectPos = selectPos;
        notifyItemChanged(lastPos);
        notifyItemChanged(this.selectPos);
    }
}
