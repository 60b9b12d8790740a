/*
 * Renders one day of tide, weather, water temperature, moon times and fish activity for a fishing
 * spot, inside a pager page. The host supplies the activity, spot, pager and weather list through
 * setters, and onCreateView binds the views. initData is the single refresh path: getTideData
 * fills the shared TidesViewData, derawTide rebuilds the tide chart around it, and the display
 * steps read from it. The chart reports touched times back through handler, and weather then
 * updates the tide label and fish icons for that hour. Calls must follow setAct and
 * setNewTideFragment before the first refresh, because the bitmaps, activity and pager used by the
 * render steps come from them.
 */
package com.valvoro.abp.tideweather.fragment;

import com.fenvirio.model.TideResult;
import com.fenvirio.model.TidePoint;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ChineseCalendarGB;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ConstituentTides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.FishActive;
import com.valvoro.abp.tideweather.tidev2.arithmetic.FishActiveness;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.MoonAge;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.abp.tideweather.util.NewTideFragmentUtil;
import com.valvoro.abp.tideweather.util.TideWeatherUtil;
import com.valvoro.abp.tideweather.view.NewTidesView;
import com.valvoro.abp.tideweather.view.TideScrollView;
import com.valvoro.abp.tideweather.view.TideViewPage;
import com.valvoro.abp.tideweather.view.WaterTemperatureView;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.bitmap.BitmapUtils;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.valvoro.util.map.LocationUtils;
import com.valvoro.util.system.DensityUtils;
import com.valvoro.util.system.WidgetController;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Configuration arrives through setters, not fragment arguments, and one instance is shared
 * through the static field. tidesData is the hub that every render step reads and writes.
 */
@SuppressLint("ValidFragment")
public class NewTideFragment extends Fragment {
    private String tag = getClass().getName();
    /**
     * A null or empty date means today. getTideData replaces it with the current date and writes
     * it back, so later steps always see a concrete year-month-day string.
     */
    String tideDate=null;
    /**
     * These view fields are null until onCreateView binds them and again after unbind. Every
     * render method dereferences them without checks, so rendering must wait for isbind.
     */
    @Bind(R.id.weatherImage)
    SimpleDraweeView weatherImage;
    @Bind(R.id.temperature)
    TextView temperature;
    @Bind(R.id.temperatureUnits)
    TextView temperatureUnits;
    @Bind(R.id.weatherText)
    TextView weatherText;
    @Bind(R.id.temperatureLevel)
    TextView temperatureLevel;
    @Bind(R.id.windName)
    TextView windName;
    @Bind(R.id.windImage)
    ImageView windImage;
    @Bind(R.id.windText)
    TextView windText;
    @Bind(R.id.windUnit)
    TextView windUnit;
    @Bind(R.id.windLevel)
    TextView windLevel;
    @Bind(R.id.wavesName)
    TextView wavesName;
    /**
     * wavesTetx is the ImageView that receives the rotated wave-direction bitmap. wavesImage below
     * is the TextView that receives the wave height text.
     */
    @Bind(R.id.wavesTetx)
    ImageView wavesTetx;
    @Bind(R.id.wavesImage)
    TextView wavesImage;
    @Bind(R.id.wavesUnit)
    TextView wavesUnit;
    @Bind(R.id.wavesLevel)
    TextView wavesLevel;
    @Bind(R.id.wavesLay)
    LinearLayout wavesLay;
    @Bind(R.id.temperatureRange)
    TextView temperatureRange;
    /**
     * This container's children are cleared and replaced with a fresh NewTidesView on every
     * derawTide. It acts as a slot rather than a fixed view.
     */
    @Bind(R.id.drawLine)
    RelativeLayout drawline;
    @Bind(R.id.tideTime)
    ImageView tideTime;
    @Bind(R.id.tideSync)
    ImageView tideSync;
    @Bind(R.id.tideLevel)
    TextView tideLevel;
    @Bind(R.id.fishLay)
    LinearLayout fishLay;
    @Bind(R.id.fishLevel0)
    ImageView fishLevel0;
    @Bind(R.id.fishLevel1)
    ImageView fishLevel1;
    @Bind(R.id.fishLevel2)
    ImageView fishLevel2;
    @Bind(R.id.tideDateText)
    TextView tideDateText;
    @Bind(R.id.tideWeek)
    TextView tideWeek;
    @Bind(R.id.tideGMT)
    TextView tideGMT;
    @Bind(R.id.tideChineseCalendar)
    TextView tideChineseCalendar;
    @Bind(R.id.tideConstituent)
    TextView tideConstituent;
    @Bind(R.id.tideLay)
    LinearLayout tideLay;
    @Bind(R.id.moonageIcon)
    ImageView moonageIcon;
    @Bind(R.id.moonageRiseTimeLine)
    TextView moonageRiseTimeLine;
    @Bind(R.id.moonageSetTimeLine)
    TextView moonageSetTimeLine;
    @Bind(R.id.moonageSetRiseTimeLine)
    TextView moonageSetRiseTimeLine;
    @Bind(R.id.moonageRiseTime)
    TextView moonageRiseTime;
    @Bind(R.id.moonageSetTime)
    TextView moonageSetTime;
    @Bind(R.id.moonageSetRiseTime)
    TextView moonageSetRiseTime;
    @Bind(R.id.tideScrollView)
    TideScrollView tideScrollView;
    @Bind(R.id.weatherLay)
    LinearLayout weatherLay;
    @Bind(R.id.linegraphicview)
    WaterTemperatureView temperatureView;
    @Bind(R.id.temperatureText)
    TextView temperatureText;
    @Bind(R.id.waterTempUnit)
    TextView waterTempUnit;

    /**
     * 按钮事件
     */
    @OnClick({R.id.tideTime, R.id.tideSync,R.id.weatherLay})
    public void onClick(View v) {
        // One handler serves all three bound click targets. The cases must match the ids wired in
        // the binder.
        switch (v.getId()) {
            case R.id.tideTime:
                // The flag goes into tidesData before initData because getTideData reads
                // tidesData.is48h() to append tomorrow's tide points and to choose timeMark48 over
                // timeMark24. Setting only the field would change the icon without changing the
                // chart.
                is48h = !is48h;
                if (is48h) {
                    tideTime.setImageResource(R.drawable.tide_48);
                } else {
                    tideTime.setImageResource(R.drawable.tide_24);
                }
                tidesData.setIs48h(is48h);
                initData();
                break;
            case R.id.tideSync:
                // newTidesView is null until derawTide first runs, so the sync tap before any
                // render only plays the animation.
                if (newTidesView != null) {
                    newTidesView.nowTimeSync();
                }
                // Spins the sync icon one full turn about its own centre, the 0.5/0.5 relative
                // pivot, over 800 ms as visual feedback.
                Animation rotateAnimation = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(800);
                tideSync.startAnimation(rotateAnimation);
                break;
            case R.id.weatherLay:
                // Taps on the weather panel are dropped when no Event has been set with setEvent.
                if(event!=null){
                    event.weatherLay();
                }
                break;
        }
    }

    public interface Event {
        void weatherLay();
    }
    /**
     * The activity serves as context for bitmap loading, density maths and the chart view. It is
     * set by setAct or setNewTideFragment, and whichever runs last wins.
     */
    Activity act;
    /**
     * This is the shared model: getTideData fills it, and NewTidesView, actUtil, FishActiveness,
     * timeWeather, moonage and weather all read it.
     */
    private TidesViewData tidesData = new TidesViewData();
    FishingSpots userFishingSpots;
    TideViewPage viewPagerTide;
    /**
     * Starts false, so a new instance draws the 24-hour chart until the tideTime button is
     * pressed.
     */
    boolean is48h;
    NewTidesView newTidesView;
    /**
     * Set once the views are bound. setFishingSpots and setWeatherInfoList check it to decide
     * whether they may render at once or must wait for onResume.
     */
    boolean isbind;
    Event event;
    NewTideFragmentUtil actUtil = new NewTideFragmentUtil();
    /**
     * Holds the one instance returned by newInstance. onDestroyView clears it, so the next call
     * after the view is destroyed builds a new fragment.
     */
    static NewTideFragment fragment;
    /**
     * Holds one entry per day. getWeatherInfo matches an entry to the shown date through getTday.
     */
    List<WeatherInfo> weatherInfoList;
    /**
     * 获取单例
     */
    public static NewTideFragment newInstance() {
        // Creates the instance lazily on first request and returns the same object on later calls
        // until onDestroyView resets it.
        if (fragment == null) {
            fragment = new NewTideFragment();
        }
        return fragment;
    }
    /**
     * These base icons are loaded once in setAct. getRotateBitmap returns rotated copies, so the
     * originals stay reusable for every refresh.
     */
    Bitmap  bitmapWind;
    Bitmap  bitmapWaves;
    /**
     * Must run before the first timeWeather. Otherwise bitmapWind and bitmapWaves are null when a
     * wind or wave direction is rotated.
     */
    public void setAct(Activity act){
        this.act=act;
        bitmapWind=new BitmapUtils().getBitMap(R.drawable.wind,act);
        bitmapWaves=new BitmapUtils().getBitMap(R.drawable.waves,act);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_tide_fragment, container, false);
        // Binding comes before isbind is set, so no setter can trigger a render against unbound
        // views.
        ButterKnife.bind(this, view);
        isbind=true;
        Loger.i(tag,"______ButterKnife______");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Loger.i(tag,"______onResume");
        // Renders only for a spot with a non-empty geohash, because getTideData decodes that
        // geohash to coordinates.
        if(userFishingSpots!=null&&!StringUtils.isStringNull(userFishingSpots.getGeohash())){
            initData();
        }
        // Paired with onPageEnd in onPause, so the analytics page time covers the resumed period.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());

    }

    /**
     * Stores the pager that derawTide later updates with the chart's vertical bounds. It does not
     * render, leaving that to onResume or the other setters.
     */
    public  void  setNewTideFragment(Activity act, FishingSpots userFishingSpots, TideViewPage viewPagerTide){
        this.act=act;
        this.userFishingSpots = userFishingSpots;
        this.viewPagerTide = viewPagerTide;
        tidesData.setFishingSpots(userFishingSpots);

    }

    /**
     * Re-renders at once when bound. Unlike the onResume and setWeatherInfoList paths, it does not
     * first check the geohash.
     */
    public void  setFishingSpots(FishingSpots userFishingSpots){
        this.userFishingSpots=userFishingSpots;
        tidesData.setFishingSpots(userFishingSpots);
        if(isbind){
            initData();
        }
    }
    /**
     * A new weather list only re-renders when the views are bound and the spot has a geohash.
     * Otherwise it waits for the next initData.
     */
    public void  setWeatherInfoList(List<WeatherInfo> weatherInfoList){
        this.weatherInfoList=weatherInfoList;
        if(isbind&&userFishingSpots!=null&&!StringUtils.isStringNull(userFishingSpots.getGeohash())){
            initData();
        }
    }
    public  void  setEvent(Event event){
        this.event=event;
    }
    /**
     * 日历展示
     */
    public void showCalendar(){
        // The dialog receives the shared model and this fragment's handler. The handler's 2323
        // case then reloads using actUtil.getSelDate().
        if(actUtil!=null){
           actUtil. calendarDialog(tidesData,getActivity(),handler);
        }
    }
    /**
     * 初始化数据
     */
    private void initData(){
        // The order matters. getTideData fills tidesData for everything after it, and derawTide
        // creates newTidesView, whose nowTime timeWeather reads.
        Loger.i(tag,"-----initData-----");
        getTideData(tideDate);
        Loger.i(tag,"-----derawTide-----");
        derawTide();
        showDate();
        moonage();
        timeWeather();
        waterTemperature();
        // The tide label and fish row become visible only for spots whose isTrue is true.
        // Otherwise their visibility is left as it was.
        if (userFishingSpots != null&&userFishingSpots.isTrue()) {
            tideLevel.setVisibility(View.VISIBLE);
            fishLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plots the shown day's sea-surface temperature series and labels it with the last value.
     * Nothing changes when no weather entry matches tideDate.
     */
    private void waterTemperature() {
        WeatherInfo weatherInfo=getWeatherInfo(tideDate);
        if(weatherInfo!=null){
            List<Float> yList = new ArrayList<>();
            Loger.i(tag,"+++++++++++++waterTemperature:"+weatherInfo.getSst());
            // getSst is a comma-separated list. For example "21.5,22.0,22.4" becomes three points
            // for the chart, and 22.4 drives the label.
            String sstArray[] = weatherInfo.getSst().split(",");
            Loger.i(tag,"+++++++++++++sstArray:"+sstArray.length);
            String units = UnitsUtil.getInstance().getTemperatureUnits();
            String WaterTemp = StringUtils.getString(R.string.Home_General_WaterTemp);
            waterTempUnit.setText(WaterTemp + " (" + units + ")");
            if (sstArray != null && sstArray.length > 0) {
                for (int i = 0; i < sstArray.length; i++) {
                  yList.add (StringUtils.toFloat(sstArray[i]) );
                }
                temperatureView.setWaterTemperatureView(yList);
                // The last value is converted to the user's unit and rounded to one decimal. For
                // example 71.96 gives round(719.6) = 720, and 720 / 10f = 72.0, shown with the
                // unit appended.
                String str = String.valueOf(Math.round(UnitsUtil.getInstance().getTemperatureFloat(yList.get(yList.size()-1)) * 10) / 10f) + units;
                temperatureText.setText(str);
            }
        }
    }

    /**
     * Fills the weather panel for the weather slot matching the chart's current time on the shown
     * date. It depends on derawTide having created newTidesView.
     */
    private void timeWeather() {

        int nowTime=newTidesView.nowTime();
        WeatherInfo weatherInfo=getWeatherInfo(tideDate);
        if(weatherInfo!=null&&actUtil!=null){
            Loger.i(tag,"^^^^^^^^^^^^^^^^^weatherInfo:"+weatherInfo.toString());
            WeatherData weatherData=actUtil.weathInfosToWeatherData(weatherInfo);
            // pos indexes every parallel array in weatherData. A negative value means no slot
            // matches, and the whole panel keeps its previous values.
            int pos= actUtil.getweatherDataPos(weatherData,nowTime);
            if(pos>=0) {
                float preC = StringUtils.toFloat(weatherData.getPrecipitation()[pos]);
                float tcl = StringUtils.toFloat(weatherData.getTcloudcover()[pos]);
                float hcl = StringUtils.toFloat(weatherData.getHcloudcover()[pos]);
                float snow = StringUtils.toFloat(weatherData.getSnow()[pos]);
                int time = StringUtils.toInt(weatherData.getTtime()[pos]);
                Loger.i(tag,pos+"^^^^^^^^^^^^^^^^^temperatureNum:"+weatherData.getAirtemperature()[pos]);
                String temperatureNum = UnitsUtil.getInstance().getTemperature(weatherData.getAirtemperature()[pos] + "");
                String units0 = UnitsUtil.getInstance().getTemperatureUnits();
                temperature.setText(temperatureNum);
                temperatureUnits.setText(units0);
                SunMoonTime sunmoontime;
                // On the initData path getTideData has just set tideDate and tidesData's date to
                // the same value, so today's sun and moon times are used for the icon.
                if (tideDate.equals(tidesData.getTideDate())) {
                    sunmoontime = tidesData.getSunMoonTime();
                } else {
                    sunmoontime = tidesData.getTomorrowSunMoonTime();
                }

                String imageStr = TideWeatherUtil.getWeatherImage(sunmoontime, time, preC, tcl, hcl, snow);
                if (!StringUtils.isStringNull(imageStr)) {
                    DisplayImage.getInstance().showWeatherTide(weatherImage, imageStr);
                }


                String weatherStr = TideWeatherUtil.getWeatherName(preC, tcl, hcl, snow);
                weatherText.setText(weatherStr);

                String wind = TideWeatherUtil.getWindSpeedStr(StringUtils.toFloat(weatherData.getWindspeed()[pos]));
                // windLe is the ordinal of the wind-scale enum, used as the displayed level
                // number.
                int windLe = TideWeatherUtil.getWindSpeed(StringUtils.toFloat(weatherData.getWindspeed()[pos])).ordinal();
                String temp = "";
                // For Chinese or Japanese settings, the wind word and level are joined and then
                // formatted as one argument. Otherwise the word is followed by the formatted
                // level. For example, with word W and level 3: format(W3) versus "W " + format(3).
                if (LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                    temp = String.format(StringUtils.getString(R.string.Weather_Details_Level), wind + windLe);
                } else {
                    temp = wind + " " + String.format(StringUtils.getString(R.string.Weather_Details_Level), windLe);
                }
                temperatureLevel.setText(temp);
                String precipitationStr;
                // An empty direction shows the no-data text and leaves windImage with whatever
                // bitmap it last had.
                if (!StringUtils.isStringNull(weatherData.getWinddirection()[pos])) {
                    precipitationStr = TideWeatherUtil.getWindDirectionStr(StringUtils.toDouble(weatherData.getWinddirection()[pos]));
                    Bitmap bitmap = getRotateBitmap(StringUtils.toInt(weatherData.getWinddirection()[pos]), bitmapWind);
                    windImage.setImageBitmap(bitmap);
                } else {
                    precipitationStr = StringUtils.getString(R.string.noData);
                }

                windName.setText(precipitationStr);
                String  speed=UnitsUtil.getInstance().getWindSpeed(weatherData.getWindspeed()[pos] + "");
                windText.setText(speed);
                windUnit.setText(UnitsUtil.getInstance().getWindSpeedUnits());
                String   speedGusts=UnitsUtil.getInstance().getWindSpeedInt(weatherData.getWindgusts()[pos]);
                speedGusts=String.format(StringUtils.getString(R.string.Weather_Details_Gust), speedGusts + UnitsUtil.getInstance().getWindSpeedUnits());
                windLevel.setText(speedGusts);
                // The wave row is hidden when there is no wave array or the slot is empty. Period
                // and direction are read only when a height exists.
                if(weatherData.getWave()==null||StringUtils.isStringNull(weatherData.getWave()[pos])){
                    wavesLay.setVisibility(View.GONE);
                }else{
                    wavesLay.setVisibility(View.VISIBLE);
                    String  wave= UnitsUtil.getInstance().getLength(StringUtils.toDouble(weatherData.getWave()[pos]));
                    wavesImage.setText(wave);
                    wavesUnit.setText(UnitsUtil.getInstance().getLengthUnits());
                    wavesName.setText(TideWeatherUtil.getWaveStr(StringUtils.toFloat(weatherData.getWave()[pos])));
                    wavesLevel.setText(StringUtils.getString(R.string.Weather_Details_Period)+weatherData.getPerpw()[pos]+"s");
                    Bitmap bitmap = getRotateBitmap(StringUtils.toInt(weatherData.getDirpw()[pos]), bitmapWaves);
                    wavesTetx.setImageBitmap(bitmap);
                }
                // The sentinels start outside any real reading, so the first non-empty value
                // replaces them. For example "12.3", "", "15.1", "9.8" gives min 9.8 and max 15.1,
                // shown as a converted range.
                double max=-1000,min=1000;
                for(int i=0;i<weatherData.getAirtemperature().length;i++) {
                    if (!StringUtils.isStringNull(weatherData.getAirtemperature()[i])) {
                        Loger.i(tag,i+"---------"+weatherData.getAirtemperature()[i]);
                        double num=StringUtils.toDouble(weatherData.getAirtemperature()[i]);
                        max=num>max?num:max;
                        min=num<min?num:min;
                    }
                }
                String units = UnitsUtil.getInstance().getTemperatureUnits();
                String temperatureRangeStr=UnitsUtil.getInstance().getTemperature((min+"")) + units+"~"+UnitsUtil.getInstance().getTemperature((max+"")) + units;
                temperatureRange.setText(temperatureRangeStr);
            }
        }
    }
    // 按角度旋转方向图标
    private Bitmap getRotateBitmap(int angle,Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // The icon turns by the given angle plus 180 degrees, so 90 becomes 270. createBitmap
        // returns a new filtered bitmap and leaves the source untouched.
        matrix.preRotate(angle+180);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    /**
     * 天气刷新
     */
    public void weather(TidePoint tide,int time,int touchInt) {
        UtilityDateTime.getInstance().minuteToHour(tide!=null? tide.getMinuts():time);
        // A non-null tide point takes priority, and time is used only when tide is null. The label
        // starts as the no-data text for the null case.
        String  mTide=StringUtils.getString(R.string.noData);
        if(tide!=null){
          mTide= ConstituentTides.somewhatTides(tidesData, tide, 0).getConstituent();
        }
        if(mTide!=null) {
            tideLevel.setText(mTide);
            // The no-data text hides the label rather than showing it. Any other constituent name
            // makes the label visible.
            if (mTide.equals(StringUtils.getString(R.string.noData))) {
                tideLevel.setVisibility(View.GONE);
            } else {
                tideLevel.setVisibility(View.VISIBLE);
            }
        }
        // Minutes become an hourly index, so 135 minutes gives index 2. Indexes beyond the
        // fishLevel array, such as those from a 48-hour chart, are skipped by the length check.
        int hour=  (int) Math.floor( (tide!=null? tide.getMinuts():time)/60);
        Loger.i(tag,time+"___________hour:"+hour);
        if(tidesData!=null){
            if(tidesData.getFishLevel()!=null&&hour<tidesData.getFishLevel().length) {
                setNowFishActivity(tidesData.getFishLevel()[hour]);
            }

        }
    }
    /**
     * 活性预测
     */
    public void setNowFishActivity(int level) {
            // All three icons reset to black first, so a lower level never keeps white icons from
            // an earlier higher one. A level of 7 or more gives three white icons, 4 to 6 gives
            // two, 1 to 3 gives one, and 0 or less gives none.
            fishLevel0.setBackgroundResource(R.drawable.tide_fish_black);
            fishLevel1.setBackgroundResource(R.drawable.tide_fish_black);
            fishLevel2.setBackgroundResource(R.drawable.tide_fish_black);
           if (level >= 7) {
               fishLevel0.setBackgroundResource(R.drawable.tide_fish_white);
               fishLevel1.setBackgroundResource(R.drawable.tide_fish_white);
               fishLevel2.setBackgroundResource(R.drawable.tide_fish_white);
            } else if (level >= 4) {
               fishLevel0.setBackgroundResource(R.drawable.tide_fish_white);
               fishLevel1.setBackgroundResource(R.drawable.tide_fish_white);
           } else if (level > 0) {
               fishLevel0.setBackgroundResource(R.drawable.tide_fish_white);
           }

    }
    /**
     * Holds today's tide result for the current render, extended with tomorrow's points in 48-hour
     * mode. It stays null when the spot's isTrue is false.
     */
    TideResult result;
    /**
     * Computes everything the chart and panels need for the given date and stores it in tidesData:
     * sun and moon times for yesterday through the day after tomorrow, tide results, marks and
     * fish levels.
     */
    private void getTideData(String date) {
        if (StringUtils.isStringNull(date)) {
            date=UtilityDateTime.getInstance().getDate();
        }
        tideDate=date;
        tidesData.setTideDate(tideDate);
        // The date must be year-month-day separated by hyphens. Each part is read with parseInt.
        String ymd[] = date.split("-");
        int mYear = Integer.parseInt(ymd[0]);
        int mMonth = Integer.parseInt(ymd[1]);
        int mDay = Integer.parseInt(ymd[2]);

        // The decoded array's elements are passed as [1] then [0] here, the same order moonage
        // uses.
        double[] lat = Geohash.decode(userFishingSpots.getGeohash());
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(lat[1], lat[0], mYear, mMonth, mDay, Utility.getTimeZoneD());
        Log.i(tag, "moonRiseTime0:" + sunMoonTime.getMoonRise() + "moonSetTime0:" + sunMoonTime.getMoonSet());
        Log.i(tag, "nextMoonRiseTime0:" + sunMoonTime.getMoonRise() + "nextMoonSetTime0:" + sunMoonTime.getMoonSet());
        String yesterday=UtilityDateTime.getInstance().nDaysAfterOneDateString(tidesData.getTideDate(), -1);
        String tomorrow = UtilityDateTime.getInstance().nDaysAfterOneDateString(tidesData.getTideDate(), 1);
        String afterTomorrow = UtilityDateTime.getInstance().nDaysAfterOneDateString(tidesData.getTideDate(), 2);
        tidesData.setTomorrowDate(afterTomorrow);
        String[] arrayymd = yesterday.split("-");
        String[] arraytomorrow = tomorrow.split("-");
        String[] arrayAftertomorrow = afterTomorrow.split("-");

        // Sun and moon times for the neighbouring days are stored alongside today's. moonage and
        // FishActive read the adjacent days when a moon event crosses midnight.
        SunMoonTime yesterdaySunMoonTime = SunMoonTime.getSunMoonTime(lat[1], lat[0], Integer.parseInt(arrayymd[0]), Integer.parseInt(arrayymd[1]), Integer.parseInt(arrayymd[2]), Utility.getTimeZoneD());
        SunMoonTime tomorrowSunMoonTime = SunMoonTime.getSunMoonTime(lat[1], lat[0], Integer.parseInt(arraytomorrow[0]), Integer.parseInt(arraytomorrow[1]), Integer.parseInt(arraytomorrow[2]), Utility.getTimeZoneD());
        SunMoonTime afterTomorrowSunMoonTime = SunMoonTime.getSunMoonTime(lat[1], lat[0], Integer.parseInt(arrayAftertomorrow[0]), Integer.parseInt(arrayAftertomorrow[1]), Integer.parseInt(arrayAftertomorrow[2]), Utility.getTimeZoneD());

        tidesData.setSunMoonTime(sunMoonTime);
        tidesData.setYesterdaySunMoonTime(yesterdaySunMoonTime);
        tidesData.setTomorrowSunMoonTime(tomorrowSunMoonTime);
        tidesData.setAfterTomorrowSunMoonTime(afterTomorrowSunMoonTime);

        // result is a field. It is cleared first, so when isTrue is false the null checks below
        // see null.
        result = null;
        if (userFishingSpots.isTrue()) {
            result=actUtil.getResult(date, userFishingSpots);
            tidesData.setTodayResult(actUtil.getResult(date, userFishingSpots));
            tidesData.setYesterdayResult(actUtil.getResult(yesterday, userFishingSpots));
            tidesData.setTomorrowResult(actUtil.getResult(tomorrow, userFishingSpots));
            tidesData.setAfterTomorrowResult(actUtil.getResult(afterTomorrow, userFishingSpots));

            // In 48-hour mode today's points are followed by tomorrow's in one list, which is
            // stored back on result before tidesData receives it.
            if (tidesData.is48h()) {
                List<TidePoint> listTid = new ArrayList<>();
                listTid.addAll(result.getTidePoints());
                listTid.addAll(tidesData.getTomorrowResult().getTidePoints());
                result.setTidePoints(listTid);
                Loger.i(tag, "########--点数--listTid-:" + listTid.size());
            }

            tidesData.setResult(result);
            tidesData.setResultAll(result);
            Loger.i(tag, "#######--点数---esult:" + tidesData.getResult().getTidePoints().size());
        }
        // The time-axis marks follow the same 24/48 flag, so the chart's axis and its point list
        // stay consistent.
        if (tidesData.is48h()) {
            tidesData.setTimeMark(actUtil.timeMark48);
        } else {
            tidesData.setTimeMark(actUtil.timeMark24);
        }
        // Without a tide result, fixed default wave marks from 1 to 4.0 are used, so the chart
        // still has a scale.
        if (userFishingSpots != null && result != null && actUtil != null) {
            actUtil.initMarkData(tidesData);
        } else {
            tidesData.setWaveMark(new float[]{1f, 1.8f, 2.6f, 3.4f, 4.0f});
        }
        // Fish activity needs a tide result. setListFishActive runs first, so tidesData already
        // holds that list when it is passed to getFishActiveness.
        if (userFishingSpots.isTrue() && result != null) {
            tidesData.setListFishActive(FishActive.getFishActive(sunMoonTime, yesterdaySunMoonTime, tomorrowSunMoonTime, result));

            FishActiveness fish = new FishActiveness();
            tidesData.setFishLevel(fish.getFishActiveness(tidesData, act));
        }
    }


    /**
     * Sizes the tide chart to the screen space left over, replaces the chart view, and tells the
     * scroll view and pager which vertical band belongs to the chart.
     */
    private void derawTide() {

        // The chart height is the screen height minus 105 dp and the measured tideLay and
        // weatherLay. For example, 1920 − (315 + 300 + 400) = 905 px at density 3.
        int heightV = DensityUtils.dip2px(act, 105) + WidgetController.getHeight(tideLay) + WidgetController.getHeight(weatherLay);
        int height = DensityUtils.getScreenH(act) - heightV;
        int screenW= DensityUtils.getScreenW(act);
        tidesData.setTidesMapWidth(screenW);
        tidesData.setTidesMapHeight(height);
        if (drawline != null) {
            drawline.removeAllViews();
            ViewGroup.LayoutParams lp = drawline.getLayoutParams();
            lp.height = height;
            lp.width = tidesData.getTidesMapWidth();
            // A new chart view is built on every refresh and given the handler, which is how
            // touches on it come back as CHANGE_TIME messages.
            newTidesView = new NewTidesView(act, tidesData, handler);
            drawline.addView(newTidesView);

        }
        newTidesView.invalidate();
        // The band starts below 50 dp plus the status bar. With 150 + 72 = 222, the scroll view
        // and pager get 222 to 1127 for a 905 px chart.
        int he = DensityUtils.dip2px(act, 50) + DensityUtils.getStatusHeight(act);
        tidesData.setTopanddateH(he);
        tideScrollView.setStartY(he);
        tideScrollView.setEndY(height + he);
        viewPagerTide.setStartY(he);
        viewPagerTide.setEndY(height + he);
        Log.i(tag, "---------潮汐高度------height:" + height);

    }
    /**
     * Receives the chart's time-change messages and the reload request from the calendar path. All
     * of them update views, so they run through this handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The touched tide point arrives under "object". The −10 time is passed along but
                // weather uses the point's minutes whenever the point is not null.
                case NewTidesView.CHANGE_TIME:
                    tidesData.getTideDate();
                    TidePoint tide = (TidePoint) msg.getData().getSerializable("object");
                    weather(tide,-10,msg.arg1);
                    break;
                // Only a minute count arrives under "num", so weather falls back to it with a null
                // tide point.
                case NewTidesView.CHANGE_TIME2:
                    tidesData.getTideDate();
                    int num= msg.getData().getInt("num");
                    Loger.i(tag,"------------time---:"+num);
                    weather(null,num,msg.arg1);
                     break;
                // Message code 2323 reloads the page for the date held by actUtil.getSelDate().
                // tideDate is set before initData so getTideData uses it.
                case 2323:

                    if (actUtil != null) {
                        String de= actUtil.getSelDate();
                        tideDate=de;
                        initData();
                    }
                    break;
            }
        }
    };
    /**
     * Fills the date header from tidesData's date, so it must run after getTideData.
     */
    public void showDate() {
        tideDateText.setText(Utility.formDate(tidesData.getTideDate()));
        tideWeek.setText(StringUtils.getString(getWeekOfDate(tidesData.getTideDate())));
        tideGMT.setText("GMT " + Utility.getTimeZoneString());
        String ccDate = ChineseCalendarGB.getInstance().getChineseCalendar(tidesData.getTideDate());
        if (LanguageUtil.getInstance().isChina()) {
            tideChineseCalendar.setText(ccDate);
        } else {
            // Outside China the lunar date gets a localized prefix. In China the date is shown
            // alone.
            tideChineseCalendar.setText(StringUtils.getString(R.string.month_lunar)+" "+ccDate);
        }
        String constituent = ChineseCalendarGB.getInstance().getTideName(tidesData.getTideDate());
        boolean isAlive = ChineseCalendarGB.isAliveWater();
        // Only in the Chinese case is a live- or dead-tide label appended to the tide name, in
        // parentheses.
        if (LanguageUtil.getInstance().isChina()) {
            String tidePCStr = isAlive ? StringUtils.getString(R.string.Weather_Tide_LiveTide) : StringUtils.getString(R.string.Weather_Tide_DeadTide);
            constituent = ChineseCalendarGB.getInstance().getTideName(tidesData.getTideDate()) + " (" + tidePCStr + ")";
        } else {
            constituent = ChineseCalendarGB.getInstance().getTideName(tidesData.getTideDate());
        }
        tideConstituent.setText(constituent);
        String[] ymd = tidesData.getTideDate().split("-");
        // The moon phase value is turned into a drawable name prefixed with "tide_moonage_" and
        // resolved to a resource id by name.
        String moonImg = MoonAge.getMoonImg(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), Utility.getTimeZoneD());
        String moonKey = "tide_moonage_" + moonImg;
        moonageIcon.setImageResource(Utility.getDrawableId(act, moonKey));
        LocationUtils.getLatLngString(userFishingSpots.getGeohash());
    }
    /**
     * Shows moonrise, moonset and the midpoint between them, handling a moonset that falls on the
     * next day.
     */
    private void moonage() {
        String moonRiseT = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getMoonRise());
        String moonSetT = UtilityDateTime.getInstance().doubleToHourNoNegative(tidesData.getSunMoonTime().getMoonSet());
        moonageSetTimeLine.setText(moonSetT);
        moonageRiseTimeLine.setText(moonRiseT);

        SunMoonTime sunMoon = tidesData.getSunMoonTime();
        // Hours are converted to minutes, so 6.5 becomes 390.
        double moonRiseTime = sunMoon.getMoonRise() * 60;
        double moonSetTime = sunMoon.getMoonSet() * 60;
        SunMoonTime nextSunMoon = tidesData.getTomorrowSunMoonTime();
        double nextMoonRiseTime = nextSunMoon.getMoonRise() * 60;
        double nextMoonSetTime = nextSunMoon.getMoonSet() * 60;

        double jianq = 0;

        Log.i(tag, "moonRiseTime:" + moonRiseTime + " moonSetTime:" + moonSetTime);

        Log.i(tag, "nextMoonRiseTime:" + nextMoonRiseTime + " nextMoonSetTime:" + nextMoonSetTime);
        // When rise and set fall on the same day with rise first, the midpoint is taken directly.
        // For example, rise 360 and set 1080 give 720 minutes.
        if (moonRiseTime > 0 && moonSetTime > 0 && moonRiseTime < moonSetTime) {
            double jian = moonSetTime - moonRiseTime;
            jianq = moonRiseTime + jian / 2;
        } else if (moonRiseTime > 0 && nextMoonSetTime > 0) {

            // Tomorrow's set is shifted by a day of 1440 minutes. For example, rise 1200 and next
            // set 480 give a span of 720 and a midpoint of 1560, which wraps to 120.
            double jian = (1440 + nextMoonSetTime) - moonRiseTime;
            jianq = moonRiseTime + jian / 2;

            if (jianq > (1440)) {
                jianq = jianq - (1440);
            }

        }

        // The no-data text is kept when neither case applies, leaving the midpoint at 0.
        String jianqi = StringUtils.getString(R.string.noData);

        if (jianq > 0) {
            jianqi = UtilityDateTime.getInstance().doubleToHourNoNegative(jianq / 60);
        }
        moonageSetTime.setText(StringUtils.getString(R.string.Weather_Tide_Moonset) + " " + moonSetT);
        moonageSetRiseTime.setText(StringUtils.getString(R.string.Weather_Tide_Period) + " " + jianqi);
        moonageRiseTime.setText(StringUtils.getString(R.string.Weather_Tide_Moonrise) + " " + moonRiseT);
        moonageSetRiseTimeLine.setText(jianqi);

        double[] lonlat = Geohash.decode(userFishingSpots.getGeohash());
        LocationUtils.getLatLngString(lonlat[1], lonlat[0]);
    }
    /**
     * Returns the first non-null entry whose day string equals data. It returns null for a missing
     * list, an empty date or no match.
     */
    private  WeatherInfo getWeatherInfo(String data){
        if(weatherInfoList!=null) {
            for (int i = 0; i < weatherInfoList.size(); i++) {
                Log.i(tag,"********weatherInfoList.get(i).getTday():"+weatherInfoList.get(i).getTday());
                if(weatherInfoList!=null&&weatherInfoList.get(i)!=null) {
                    if (!StringUtils.isStringNull(weatherInfoList.get(i).getTday())&&!StringUtils.isStringNull(data)) {
                        if (data.equals(weatherInfoList.get(i).getTday())) {
                            return weatherInfoList.get(i);
                        }
                    }
                }
            }
        }else {
            return null;
        }
        return  null;
    }
    /**
     * Clearing the static reference means newInstance will not hand this instance out again once
     * its view is gone.
     */
    public  void  onDestroyView(){
        super.onDestroyView();
        fragment=null;
    }
    /***
     * 根据日期返回星期几的字符串资源 id
     */
    public static int getWeekOfDate(String dateStr) {
        Date date = Utility.toDate(dateStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int[] weekDays = {R.string.Home_General_Sun, R.string.Home_General_Mon, R.string.Home_General_Tue, R.string.Home_General_Wed, R.string.Home_General_Thu, R.string.Home_General_Fri, R.string.Home_General_Sat};
        return weekDays[intWeek];
    }
}
