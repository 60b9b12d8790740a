/*
 * Binds the rows of the tide and weather screen. The constructor maps item types 0 to 3 to four
 * layouts, and convert branches on item.getItemView(). The header row shows the current hour's
 * weather, the moon phase, the tide size, sun times and an animated sun icon. The week row is
 * hidden, the water-temperature row draws a line chart, and the timetable row fills a two-column
 * grid. Header binding stores infoHelper, weatherInfoLay and fab, which updataIsShowTide,
 * getWeatherInfoLay and the sun animation read later. The sun animation samples a SunRiseView2
 * path and drives the public setFab setter by the property name "fab".
 */
package com.valvoro.abp.tideweather.tidev2.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ChineseCalendarGB;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.MoonAge;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.abp.tideweather.tidev2.model.TideMultipleItem;
import com.valvoro.abp.tideweather.tidev2.model.WeatherListShow;
import com.valvoro.abp.tideweather.tidev2.model.WeatherShow;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.abp.tideweather.tidev2.view.AnimatorPath.PathEvaluator;
import com.valvoro.abp.tideweather.tidev2.view.AnimatorPath.PathPoint;
import com.valvoro.abp.tideweather.tidev2.view.LinearLayoutManagerPlus;
import com.valvoro.abp.tideweather.tidev2.view.SunRiseView2;
import com.valvoro.abp.tideweather.tidev2.view.WaterTemperatureView;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.valvoro.widget.ScrollRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TideFragmentAdapter extends BaseMultiItemQuickAdapter<TideMultipleItem, BaseViewHolder> {
    /**
     * weatherInfoLay and fab are assigned only when the header row binds; until then
     * getWeatherInfoLay returns null.
     */
    LinearLayout weatherInfoLay;
    ImageView fab;
    public static final String tag = "TideFragmentAdapter";
    Context context;
    String geohash, name;
    BaseViewHolder helper;
    private BaseViewHolder infoHelper;
    /**
     * Read each time the header binds to decide whether tideSizeText is shown. updataIsShowTide
     * changes it after construction.
     */
    boolean isShowTide;
    public TideFragmentAdapter(List<TideMultipleItem> data,boolean isShowTide,Context context,String geohash,String name) {
        super(data);
        this.context= context;
        this.geohash= geohash;
        this.name= name;
        this.isShowTide = isShowTide;
        // Each key selects the layout the base adapter inflates for rows whose item type has that
        // value.
        addItemType(0, R.layout.tide_item_weather_info);
        addItemType(1, R.layout.tide_item_weather_week);
        addItemType(2, R.layout.tide_item_weather_watertemperature);
        addItemType(3, R.layout.tide_item_weather_movement);
    }

    public LinearLayout getWeatherInfoLay(){
        return weatherInfoLay;
    }

    @Override
    protected void convert(BaseViewHolder helper, TideMultipleItem item) {
        // Only the most recently bound holder is kept, whatever row it belongs to.
        // updataIsShowTide acts on the last bound header holder alone.
        this.helper = helper;
        switch (item.getItemView()) {
            case WeatherInfo:
                weatherInfo(helper, item);
                break;
            case WeatherWeek:
                // The week row's content is always hidden here; no data is bound into it.
                helper.setVisible(R.id.weatherWeekLay,false);
                break;
            case WaterTemperature:
                waterTemperature(helper, item);
                break;
            case Movement:
                Movement(helper, item);
                break;
        }
    }

    /**
     * Stores the flag for later binds. If the header row has been bound, it also toggles
     * tideSizeText on the last bound header holder right away.
     */
    public void updataIsShowTide(boolean isShow){
        this.isShowTide = isShow;
        if(infoHelper == null)
            return;
        if(isShow){
            infoHelper.setVisible(R.id.tideSizeText,true);
        }else{
            infoHelper.setVisible(R.id.tideSizeText,false);
        }
    }
    /**
     * 时刻表
     * @param help
     * @param item
     */
    private void Movement(final BaseViewHolder help, TideMultipleItem item){
        RecyclerView mRecyclerView = (RecyclerView) help.getView(R.id.mRecyclerView);
        // Both scroll axes are locked, so gestures inside the two-column grid go to the outer
        // list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2){
            //禁止Recyclerview滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // A new adapter is built on every bind from this item's timetable list.
        TideMocementAdapter adapter = new TideMocementAdapter(item.getTidesData().getMoveMentlist());
        mRecyclerView.setAdapter(adapter);
    }

    private void weatherInfo(final BaseViewHolder help, TideMultipleItem item) {
        // Kept so updataIsShowTide can reach the header's tideSizeText without a rebind.
        infoHelper = help;
        SunRiseView2 sunRiseView = (SunRiseView2) help.getView(R.id.sunRiseView);
        weatherInfoLay= (LinearLayout) help.getView(R.id.weatherInfoLay);
        fab= (ImageView) help.getView(R.id.fab);
        help.addOnClickListener(R.id.moonAgeLay);
        // This date string is split on '-' into year, month and day for the moon phase below. It
        // is also compared with the tide date to choose which day's sun times are used.
        String tomorrowStr = UtilityDateTime.getInstance().getDate();

        if (item.getTidesData() != null) {
            TidesViewData tidesViewData = item.getTidesData();
            // getNowHourPos() indexes every hourly array below, so it must be 0 or more, and
            // today's weather must exist.
            if (tidesViewData != null
                    && tidesViewData.getNowHourPos() >= 0
                    && tidesViewData.getTodayWeather() != null) {
                float temperature = StringUtils.toFloat(tidesViewData.getTodayWeather().getAirtemperature()[tidesViewData.getNowHourPos()]);
                float humidity = StringUtils.toFloat(tidesViewData.getTodayWeather().getHumidity()[tidesViewData.getNowHourPos()]);
                float windspeed = StringUtils.toFloat(tidesViewData.getTodayWeather().getWindspeed()[tidesViewData.getNowHourPos()]);

                float windspeed2 = StringUtils.toFloat(tidesViewData.getTodayWeather().getWindspeed()[tidesViewData.getNowHourPos()]);
                String windDirectionStr = TideWeatherUtil.getWindDirectionStr(StringUtils.toFloat(tidesViewData.getTodayWeather().getWinddirection()[tidesViewData.getNowHourPos()]));
                // The wind level is the ordinal of the enum constant that getWindSpeed returns for
                // the speed. A level of 3, for example, is formatted into Weather_Details_Level
                // and appended to the direction text after a space.
                int windLevel = TideWeatherUtil.getWindSpeed(windspeed2).ordinal();
                String windInfo = windDirectionStr+ " " +String.format(StringUtils.getString(R.string.Weather_Details_Level), windLevel);
                help.setText(R.id.windInfo, windInfo);

                Loger.i(tag, "temperature:"+temperature+"---humidity:"+humidity+"---windspeed:"+windspeed);
                // The feels-like value is worked out from temperature, humidity and wind speed,
                // then converted to the user's unit. It is written into the first WeatherShow
                // entry, which happens before TideWeatherInfoAdapter is built from that list
                // further down.
                float feelingTem = TideWeatherUtil.getBodyFeelingTemperature1(temperature, humidity, windspeed);
                Loger.i(tag, "feelingTem:"+feelingTem);
                String feelingTemperature = UnitsUtil.getInstance().getTemperature(""+feelingTem)+UnitsUtil.getInstance().getTemperatureUnit();

                // 体感温度
                ((WeatherShow) item.getTidesData().getWeatherShowlist().get(0)).setContent(feelingTemperature);

                // 设置数据
                float precipitation = StringUtils.toFloat(tidesViewData.getTodayWeather().getPrecipitation()[tidesViewData.getNowHourPos()]);
                float tcloudcover = StringUtils.toFloat(tidesViewData.getTodayWeather().getTcloudcover()[tidesViewData.getNowHourPos()]);
                float hcloudcover = 0;
                // If there is no high-cloud array, high cloud counts as 0 in the icon and name
                // lookups.
                if (tidesViewData.getTodayWeather().getHcloudcover() == null) {
                    hcloudcover = 0;
                } else {
                    hcloudcover = StringUtils.toFloat(tidesViewData.getTodayWeather().getHcloudcover()[tidesViewData.getNowHourPos()]);
                }
                float snow = StringUtils.toFloat(tidesViewData.getTodayWeather().getSnow()[tidesViewData.getNowHourPos()]);
                int ttime = StringUtils.toInt(tidesViewData.getTodayWeather().getTtime()[tidesViewData.getNowHourPos()]);
                String weatherImage;
                // When the date string equals the tide date, today's sun and moon times pick the
                // icon. Otherwise tomorrow's times are used.
                if(tomorrowStr.equals(tidesViewData.getTideDate())){
                    weatherImage = TideWeatherUtil.getWeatherImage(tidesViewData.getSunMoonTime(), ttime, precipitation, tcloudcover, hcloudcover, snow);
                }else{
                    weatherImage = TideWeatherUtil.getWeatherImage(tidesViewData.getTomorrowSunMoonTime(), ttime, precipitation, tcloudcover, hcloudcover, snow);
                }
                if (!StringUtils.isStringNull(weatherImage)) {
                    // 天气bg
                    SimpleDraweeView svWeatherImage = (SimpleDraweeView) help.getView(R.id.weatherImage);
                    DisplayImage.getInstance().showWeatherNewsLeftTide(svWeatherImage, weatherImage);
                }
                String weatherName = TideWeatherUtil.getWeatherName(precipitation,tcloudcover, hcloudcover, snow);
                help.setText(R.id.weatherText, weatherName);

                help.setText(R.id.temperature, UnitsUtil.getInstance().getTemperature("" + tidesViewData.getTodayWeather().getAirtemperature()[tidesViewData.getNowHourPos()]));
                help.setText(R.id.temperatureUnit, UnitsUtil.getInstance().getTemperatureUnit());
            }
            String[] split = tomorrowStr.split("-");
            // The moon phase comes from the parsed year, month and day plus Utility's time-zone
            // offset. The "@2x" suffix makes up the key passed to showMoonAgeMini.
            String moonAgeText = MoonAge.getMoonImg(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), Utility.getTimeZoneD());
            String moonImg = moonAgeText+"@2x";
            Loger.i(tag, tomorrowStr+"--moonKey:"+moonImg);
            if (!StringUtils.isStringNull(moonImg)) {
                // bg
                SimpleDraweeView svBg = (SimpleDraweeView) help.getView(R.id.moonImage);
                DisplayImage.getInstance().showMoonAgeMini(svBg, moonImg);
            }


            // The tide name is always set. isShowTide only toggles visibility, and INVISIBLE keeps
            // its space in the layout.
            help.setText(R.id.tideSizeText, ChineseCalendarGB.getInstance().getTideName(tidesViewData.getTideDate()));
            TextView tvTideSizeText = (TextView)help.getView(R.id.tideSizeText);
            if(isShowTide){
                tvTideSizeText.setVisibility(View.VISIBLE);
            }else{
                tvTideSizeText.setVisibility(View.INVISIBLE);
            }
            // Only the first rise and set entries are used. When both format as "----", the sun
            // icon is hidden and no animation is set up.
            String sunRise = UtilityDateTime.getInstance().doubleToHourNoNegative(item.getTidesData().getSunMoonTime().getSunRise()[0]);
            String sunSet = UtilityDateTime.getInstance().doubleToHourNoNegative(item.getTidesData().getSunMoonTime().getSunSet()[0]);
            help.setText(R.id.sunRise, sunRise);
            help.setText(R.id.sunSet, sunSet);
            if(sunRise.equals("----") && sunSet.equals("----")){
                fab.setVisibility(View.GONE);
            }else {
                fab.setVisibility(View.VISIBLE);
                // The position is worked out only when SunRiseView2 calls onDrawOver, and
                // getAnimatorPath is then asked for the path.
                sunRiseView.setEv(new SunRiseView2.SunRiseViewEv() {
                    @Override
                    public void onDrawOver() {
                        int sunRiseMinute = UtilityDateTime.getInstance().doubleToMinute(item.getTidesData().getSunMoonTime().getSunRise()[0]);
                        int sunSetMinute = UtilityDateTime.getInstance().doubleToMinute(item.getTidesData().getSunMoonTime().getSunSet()[0]);
                        Calendar calendar = Calendar.getInstance();
                        /**当前时间*/
                        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                        int currentMin = calendar.get(Calendar.MINUTE);
                        // Minutes since midnight; for example, 14:30 gives 870.
                        int nowp = currentHour*60+currentMin;
                        // For a day that does not cross midnight, the time is clamped onto the
                        // arc. With sunrise at 360 and sunset at 1080, a time of 300 becomes 380,
                        // giving a span of 720 and progress of 20. A time of 1200 becomes 1080,
                        // the end of the arc.
                        if(sunSetMinute > sunRiseMinute){
                            if(nowp < sunRiseMinute) nowp = sunRiseMinute+20;
                            if(nowp > sunSetMinute) nowp = sunSetMinute;
                            if(nowp < sunRiseMinute || nowp > sunSetMinute){
                                fab.setVisibility(View.GONE);
                            }else{
                                Path path = sunRiseView.getAnimatorPath(sunSetMinute - sunRiseMinute, nowp -sunRiseMinute);
                                startAnimatorPath(fab, "fab", path);
                            }
                        }else{
                            // Sunset at or before sunrise means the daylight span wraps past
                            // midnight. With sunrise at 1200 and sunset at 300, the span is 540. A
                            // time of 1300 gives progress 100. A time of 100 is not after sunrise,
                            // so progress is set to the full 540. A time of 800 lies between the
                            // two and hides the icon.
                            if(nowp < sunRiseMinute && nowp > sunSetMinute){
                                fab.setVisibility(View.GONE);
                            }else {
                                int all = (1440 - sunRiseMinute + sunSetMinute);
                                if (nowp > sunRiseMinute) nowp = nowp - sunRiseMinute;
                                else nowp = all;
                                Path path = sunRiseView.getAnimatorPath(all, nowp);
                                Loger.i("TideFragmentAdapter", "--all:" + all + "---nowp:" + nowp);
                                startAnimatorPath(fab, "fab", path);
                            }
                        }
                    }
                });
            }
        }

        ScrollRecyclerView mRecyclerView = (ScrollRecyclerView) help.getView(R.id.mRecyclerView);
        // Scrolling is locked on both axes, as in the timetable grid.
        mRecyclerView.setLayoutManager(new LinearLayoutManagerPlus(context){
            //禁止Recyclerview滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // The info list gets an adapter only when tide data exists. After the feels-like write
        // above, its first entry holds the converted value.
        if (item.getTidesData() != null) {
            TideWeatherInfoAdapter adapter = new TideWeatherInfoAdapter(item.getTidesData().getWeatherShowlist());
            mRecyclerView.setAdapter(adapter);
        }
    }


    private void weatherWeek(BaseViewHolder help, TideMultipleItem item) {
        //以x轴坐标来计算移动距离；
        TranslateAnimation animation = new TranslateAnimation(0f, -8, 0, 0);
        //类似弹簧效果
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(400);//设置动画重复的时长
        animation.setRepeatMode(Animation.REVERSE);//设置动画重复的模式
        animation.setRepeatCount(Animation.INFINITE);//设置动画重复的次数
        animation.setRepeatMode(TranslateAnimation.REVERSE);//设置动画重复的模式
        help.getView(R.id.right_icon).startAnimation(animation);
        help.addOnClickListener(R.id.weatherDetailsLay);
        help.addOnClickListener(R.id.viewDetail);

        RecyclerView mRecyclerView = (RecyclerView) help.getView(R.id.mRecyclerView);
        final List<WeatherListShow> listWeatherwShow = item.getTidesData().getListWeatherwShow();
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The layout manager, adapter and 168-hour label are set only when there is at least one
        // entry. An empty list leaves the row as the layout draws it.
        if (listWeatherwShow != null && listWeatherwShow.size() > 0) {
            mRecyclerView.setLayoutManager(manager);
            TideWeatherWeekAdapter tideWeatherWeekAdapter = new TideWeatherWeekAdapter(listWeatherwShow);
            mRecyclerView.setAdapter(tideWeatherWeekAdapter);
            help.setText(R.id.timeRange, StringUtils.getString(R.string.Home_Settings_168Hours));
        }
    }

    /**
     * sst is a comma-separated series of numbers. Empty entries are skipped before parsing, so
     * "18.2,,19" charts as [18.2, 19.0].
     */
    public void waterTemperature(BaseViewHolder help, TideMultipleItem item){
        if (item.getTidesData().getWeatherInfo() != null) {
            String sst = item.getTidesData().getWeatherInfo().getSst();
            String[] split = sst.split(",");
            if(split!=null && split.length > 0){
                help.setText(R.id.timeRange, StringUtils.getString(R.string.Weather_Weather_WaterTemVar));
                WaterTemperatureView linegraphicview= (WaterTemperatureView) help.getView(R.id.linegraphicview);
                List<Float> dayList = new ArrayList<>();
                dayList.clear();
                for (int i = 0; i < split.length; i++) {
                    if(!StringUtils.isStringNull(split[i])){
                        dayList.add(StringUtils.toFloat(split[i]));
                    }
                }
                linegraphicview.setWaterTemperatureView(dayList);
            }
        }
    }


    /**
     * ObjectAnimator finds this setter from the property name "fab" passed in startAnimatorPath.
     * Renaming it, or making it non-public, would stop the icon from moving. Each PathPoint
     * becomes the icon's translation.
     */
    public void setFab(PathPoint newLoc) {
        fab.setTranslationX(newLoc.mX);
        fab.setTranslationY(newLoc.mY);
    }

    /**
     * 执行path动画
     */
    private void startAnimatorPath(View targetview, String propertyName, Path path) {
        // Any exception from sampling the path or starting the animator is caught, and the icon
        // then stays where it was.
        try{
            PathPoint[] datas = getPoints(path);
            // PathEvaluator produces the values between the sampled points, and the 1500 ms run
            // slows toward the end.
            ObjectAnimator objectAnimator = ObjectAnimator.ofObject(this, propertyName, new PathEvaluator(), datas);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.setDuration(1500);
            objectAnimator.start();
        }catch (Exception e){

        }
    }

    /**
     * 分离轨迹上的点
     */
    private PathPoint[] getPoints(Path path) {
        // The path is sampled at 20 evenly spaced distances from the start, and the end point is
        // never included. A path 200 long gives points at 0, 10, up to 190. If the length is 0 the
        // loop never runs and every entry stays null.
        PathPoint[] pathPoints = new PathPoint[20];
        PathMeasure pathMeasure = new PathMeasure(path, false);
        // 得到总长度
        float length = pathMeasure.getLength();
        float posArray[] = new float[2];
        float increment = length / 20;
        float distance = 0;

        for (int i = 0; distance < length && i < 20; i++, distance += increment) {
            pathMeasure.getPosTan(distance, posArray, null);
            pathPoints[i] = new PathPoint(0, posArray[0], posArray[1]);
        }

        return pathPoints;
    }

}
