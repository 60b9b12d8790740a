/*
 * Builds today's forecast list. Weather data for the current fishing spot or tide location is
 * matched to today's date, cut down to the hours from now on, and turned into rows that a
 * TideFragmentAdapter shows in a vertical RecyclerView. Data arrives through
 * updataWeatherInfoList, either passed in or read from a cache keyed by geohash. setAdapter then
 * calls getItemList, which first runs todayHours to fill the hourly rows, the movement list and
 * the shared weatherShowMap, and then writes them into the activity's tidesData. Most state lives
 * on the owning NewTideActV2, and one fragment instance stays cached in a static field until
 * onDestroy.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.act.NewTideActV2;
import com.valvoro.abp.tideweather.tidev2.adapter.TideFragmentAdapter;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.abp.tideweather.tidev2.model.MovementShow;
import com.valvoro.abp.tideweather.tidev2.model.TideMultipleItem;
import com.valvoro.abp.tideweather.tidev2.model.WeatherListShow;
import com.valvoro.abp.tideweather.tidev2.model.WeatherShow;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.UtilityDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * V2TodayFragment
 */
@SuppressLint("ValidFragment")
public class V2TodayFragment extends Fragment {
    /**
     * Cache used by newInstance. onDestroy resets it so a later call creates a new fragment.
     */
    public static V2TodayFragment fragment;

    String tag = "V2TodayFragment";
    /** View */
    View view;
    /** 鱼护点是null  显示 全部还是 部分数据，就是是否显示海流，潮汐 */
    boolean isShowTide;
    /**
     * A new adapter replaces this one on every setAdapter call. getBitmapCache reads its weather
     * info layout.
     */
    public TideFragmentAdapter tideFragmentAdapter;
    /**
     * One list reused by every getItemList call: it is cleared, refilled and then handed to the
     * new adapter.
     */
    List<TideMultipleItem> tideMultipleItems = new ArrayList<>();
    /**
     * Hourly rows built by todayHours, starting at the current hour. getItemList hands them to
     * act.tidesData.
     */
    List<WeatherListShow> listWeatherwShow = new ArrayList<>();
    /**
     * Filled by act.tideUtil.getMovementShow inside todayHours. getItemList passes it on to
     * act.tidesData.
     */
    List<MovementShow> moveMentlist = new ArrayList<>();
    /** 天气数据 */
    List<WeatherInfo> weatherInfoList = new ArrayList<>();
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /** 总 activity  活动*/
    NewTideActV2 act;
   /** 所有数据*/
    Map<TideUtil.WeatherShowEnum, WeatherShow> weatherShowMap;

    public V2TodayFragment() {
    }
    /**
     * Created in initUi and kept as a field so the delayed scroll in setAdapter can reach it.
     */
    LinearLayoutManager layoutManager ;


    /**
     * The activity supplied here is used directly. With the no-argument constructor, onCreateView
     * takes it from getActivity instead.
     */
    public V2TodayFragment(NewTideActV2 act) {
        this.act = act;
    }

    /**
     * Only the first call's act is kept. Later calls return the cached instance until onDestroy
     * clears it.
     */
    public static V2TodayFragment newInstance(NewTideActV2 act) {
        if (fragment == null) {
            fragment = new V2TodayFragment(act);
        }
        return fragment;
    }

    /**
     *  将控件转成bitmap
     */
    public Bitmap getBitmapCache() {
        // Returns null until an adapter exists and it exposes a weather info layout.
        if(tideFragmentAdapter!=null && tideFragmentAdapter.getWeatherInfoLay() !=null){
            View view =tideFragmentAdapter.getWeatherInfoLay();
            // Both specs are UNSPECIFIED with size 0, so the layout measures to its natural size
            // rather than a size set by a parent. layout then places it at that size, so getWidth
            // and getHeight below equal the measured values.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Loger.i(tag, "--------getBitmapCache----------" + view.getMeasuredWidth() + "H:" + view.getMeasuredHeight());
            Bitmap bitmap = Bitmap//设置位图大小
                    .createBitmap(tideFragmentAdapter.getWeatherInfoLay().getWidth(), tideFragmentAdapter.getWeatherInfoLay().getHeight(),
                            Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);//给bitmap一个画布
            // Renders the laid-out view into the ARGB_8888 bitmap, which the caller then owns.
            view.draw(canvas);
            Loger.i(tag, "--------getBitmapCache----------");
            return bitmap;
        }
        return null;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated, bound and filled only once per instance. Later calls return the
        // same view without reloading data.
        if (view == null) {
            view = inflater.inflate(R.layout.v2_today_fragment, container, false);
            ButterKnife.bind(this, view);
            initUi();
            // Falls back to the host activity when the no-argument constructor was used. The cast
            // requires the host to be a NewTideActV2.
            if (act == null) {
                act = (NewTideActV2) getActivity();
            }


            // Without a fishing spot, isShowTide keeps its current value. On a new instance that
            // is false, which later hides the waves and tides entries.
            if (act.userFishingSpots != null) {
                isShowTide = act.userFishingSpots.isTrue();
            }
            // This map is filled in place later by todayHours, so it has to be read before
            // updataWeatherInfoList runs.
            weatherShowMap = act.tideUtil.getListWeatherShow();
            // Passing null makes updataWeatherInfoList load cached data for the current geohash.
            updataWeatherInfoList(null);
            Loger.i(tag, "---onCreateView---");


        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static cache so newInstance will not hand back a destroyed fragment.
        fragment = null;
    }

    /**
     * Requires act and act.userFishingSpots to be set. It only refreshes the flag; the list shows
     * the change after the next setAdapter.
     */
    public void init() {
        Loger.i(tag, "---init---");

        isShowTide = act.userFishingSpots.isTrue();
    }

    public void initUi() {


         // Uses getActivity, so it has to run after the fragment is attached. Here it runs from
         // onCreateView.
         layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView .setLayoutManager(layoutManager);

    }

    /**
     * 更新
     * @param weatherInfoList
     */
    public void updataWeatherInfoList(final List<WeatherInfo> weatherInfoList) {
        // The field is replaced even when the early return below follows, so a null argument
        // discards earlier data.
        this.weatherInfoList = weatherInfoList;
        // Without tideUtil, tideBean or a non-blank geohash, nothing is shown and no cache is
        // read.
        if (act.tideUtil == null || act.tideBean == null || StringUtils.isStringNull(act.tideBean.getGeohash())) {
            Log.i(tag, "updataWeatherInfoList 3");



            return;
        }
        // Data that was passed in wins. Only an empty or null argument falls back to the cache for
        // the current geohash.
        if (this.weatherInfoList != null && this.weatherInfoList.size() > 0) {
            setAdapter();
        } else {
            // 没有传入数据时读取缓存
            this.weatherInfoList = act.tideUtil.addCach(act.tideBean.getGeohash());

            // An empty or missing cache leaves the current adapter, if any, in place.
            if (this.weatherInfoList != null && this.weatherInfoList.size() > 0) {
                setAdapter();
            }

        }
    }

    /**
     * 设置适配器
     */
    public void setAdapter() {
        Loger.i(tag, "----setAdapter-----");
        // mRecyclerView is null before onCreateView binds it, and in that case nothing is built.
        if (mRecyclerView==null) {
            return;
        }

        List<TideMultipleItem> list = getItemList();

        // The fishing spot's geohash is preferred; otherwise the tide bean's geohash is used,
        // which updataWeatherInfoList has already checked for blank.
        tideFragmentAdapter = new TideFragmentAdapter(list, isShowTide, getActivity(), act.userFishingSpots != null ? act.userFishingSpots.getGeohash() : act.tideBean.getGeohash(), "");
        mRecyclerView.setAdapter(tideFragmentAdapter);
        mRecyclerView.setVisibility(View.VISIBLE);

        tideFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Loger.i(tag, "----weatherDetailsLay-----");
                // Taps on the weather details block and the moon age block are forwarded to the
                // activity's event listener when one is set. toMap and any other id do nothing.
                switch (view.getId()) {
                    case R.id.weatherDetailsLay:
                        if (act.v2TodayFragmentEvent != null) {
                            act.v2TodayFragmentEvent.gotoV2WeatherFragment();
                        }
                        break;
                    case R.id.moonAgeLay:
                        if (act.v2TodayFragmentEvent != null) {
                            act.v2TodayFragmentEvent.gotoV2MoonAgeFragment();
                        }
                        break;
                    case R.id.toMap:
                        break;
                    default:
                }
            }
        });


        // After 2500 ms, and only if the list and its manager still exist, the list is shown again
        // and the scroll calls are made. Any exception they throw is caught and only logged.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {


                    if(mRecyclerView !=null && layoutManager !=null){
                        mRecyclerView .setVisibility(View.VISIBLE);
                        layoutManager.scrollToPositionWithOffset(-1000, -1000);
                        mRecyclerView .smoothScrollToPosition(-100);
                    }

                 } catch (Exception e) {
                    Loger.i(tag, "--------------------------");
                }
            }
        }, 2500);
    }

    /**
     * 集合
     */
    private List<TideMultipleItem> getItemList() {
        // todayHours has to run first. It fills listWeatherwShow, moveMentlist and the
        // weatherShowMap values that are gathered below.
        todayHours();

        tideMultipleItems.clear();


        List<WeatherShow> list = new ArrayList<>();
        list.clear();

        // When isShowTide is false, the waves and tides entries are left out. The order follows
        // the map's key iteration order.
        for (TideUtil.WeatherShowEnum s : weatherShowMap.keySet()) {
            WeatherShow weatherShow = weatherShowMap.get(s);
            if (isShowTide) {
                list.add(weatherShow);
            } else {

                if (s != TideUtil.WeatherShowEnum.waves && s != TideUtil.WeatherShowEnum.tides) {
                    Loger.i(tag, isShowTide + "-----s.name():----:" + s.name());
                    list.add(weatherShowMap.get(s));
                }
            }
        }

        // The three lists are stored by reference, so later refills by todayHours show through
        // act.tidesData.
        act.tidesData.setWeatherShowlist(list);
        act.tidesData.setListWeatherwShow(listWeatherwShow);
        act.tidesData.setMoveMentlist(moveMentlist);

        // One item is added per TideItemView value, in declaration order, except WaterTemperature,
        // which is skipped. Every item shares weatherInfoList and act.tidesData.
        for (TideMultipleItem.TideItemView tideItemView : TideMultipleItem.TideItemView.values()) {

            if (tideItemView == TideMultipleItem.TideItemView.WaterTemperature) {
                continue;
            } else {
                TideMultipleItem item = new TideMultipleItem(weatherInfoList, act.tidesData);
                item.setItemView(tideItemView);
                tideMultipleItems.add(item);
            }
        }


        return tideMultipleItems;
    }



    /** 根据天气数据 获取今天从当前小时起的天气数据 */
    private void todayHours() {
        // Minutes since midnight, used to find the current hour's slot. For example, 14:30 gives
        // 870.
        int nowTime = nowTime();

        WeatherInfo weatherInfo = getWeatherInfo(UtilityDateTime.getInstance().getDate());

        // Set before the null check, so a missing day clears the earlier weatherInfo in tidesData
        // but leaves listWeatherwShow as it was.
        act.tidesData.setWeatherInfo(weatherInfo);

        if (weatherInfo == null||act.tideUtil ==null) {
            return;
        }

        // Total hour count across weatherInfoList, copied into every row built below.
        int allHours = act.tideUtil.getAllHours(weatherInfoList);


        Loger.i(tag, listWeatherwShow.size() + "listWeatherwShow^^^^^^^^^^^^^^^^^" + "weatherInfo:"+   weatherInfo.toString());




        WeatherData weatherData = act.tideUtil.weathInfosToWeatherData(weatherInfo);

        // Index of the slot that matches nowTime. A negative value returns with listWeatherwShow
        // emptied and the tidesData hour position and today weather left unchanged.
        int weatherdataPos = act.tideUtil.getweatherDataPos(weatherData, nowTime);

         Loger.i(tag, weatherdataPos + "#########################");

        listWeatherwShow.clear();
        if (weatherdataPos < 0) {
            return;
        }
        act.tidesData.setNowHourPos(weatherdataPos);
        act.tidesData.setTodayWeather(weatherData);
        // Each series is read at i, or at its last element when it is shorter than the times
        // array. With 8 times and 6 wave values, i = 7 reads wave[5]. A null series gives 0.
        for (int i = weatherdataPos; i < weatherData.getTtime().length; i++) {
            float precipitation = weatherData.getPrecipitation() == null ? 0 : StringUtils.toFloat(weatherData.getPrecipitation()[i < weatherData.getPrecipitation().length ? i : weatherData.getPrecipitation().length - 1]);
            float Tcloudcover = weatherData.getTcloudcover() == null ? 0 : StringUtils.toFloat(weatherData.getTcloudcover()[i < weatherData.getTcloudcover().length ? i : weatherData.getTcloudcover().length - 1]);
            float Hcloudcover = weatherData.getHcloudcover() == null ? 0 : StringUtils.toFloat(weatherData.getHcloudcover()[i < weatherData.getHcloudcover().length ? i : weatherData.getHcloudcover().length - 1]);
            float snow = weatherData.getSnow() == null ? 0 : StringUtils.toFloat(weatherData.getSnow()[i < weatherData.getSnow().length ? i : weatherData.getSnow().length - 1]);
            float windspeed = weatherData.getWindspeed() == null ? 0 : StringUtils.toFloat(weatherData.getWindspeed()[i < weatherData.getWindspeed().length ? i : weatherData.getWindspeed().length - 1]);
            float wave = weatherData.getWave() == null ? 0 : StringUtils.toFloat(weatherData.getWave()[i < weatherData.getWave().length ? i : weatherData.getWave().length - 1]);
            float airtemperature = weatherData.getAirtemperature() == null ? 0 : StringUtils.toFloat(weatherData.getAirtemperature()[i < weatherData.getAirtemperature().length ? i : weatherData.getAirtemperature().length - 1]);
            int ttime = weatherData.getTtime() == null ? 0 : StringUtils.toInt(weatherData.getTtime()[i < weatherData.getTtime().length ? i : weatherData.getTtime().length - 1]);
            String weatherImageDaily = TideWeatherUtil.getWeatherImageDaily(precipitation, Tcloudcover, Hcloudcover, snow);
            String windSpeed = TideWeatherUtil.getWindSpeedStr(windspeed);
            String wavesStr = TideWeatherUtil.getWaveStr(wave);
            // The first row, at the current slot, gets the "now" label. Every later row is
            // formatted with its ttime value.
            String hourstr = i == weatherdataPos ? StringUtils.getString(R.string.Weather_Weather_AtNow) : String.format(StringUtils.getString(R.string.Weather_Weather_NumHour), ttime);
            // The first argument is true only when a fishing spot exists and its isTrue holds.
            WeatherListShow weatherListShow = new WeatherListShow(act.userFishingSpots != null && act.userFishingSpots.isTrue(), hourstr, weatherImageDaily, airtemperature, windSpeed, wavesStr, allHours);
            listWeatherwShow.add(weatherListShow);


        }

        // Refreshes the shared weatherShowMap and moveMentlist in place, using the current slot
        // index and today's data.
        act.tideUtil.getWeatherShowInfo(weatherShowMap, isShowTide, weatherdataPos, weatherInfo, weatherData, act.tidesData);
        act.tideUtil.getMovementShow(moveMentlist, isShowTide, weatherdataPos, weatherInfo, weatherData, act.tidesData);
    }

    private void addTo24H(String date) {
        WeatherInfo weatherInfo = getWeatherInfo(UtilityDateTime.getInstance().nDaysAfterOneDateString(date, 1));

        if (weatherInfo == null||act.tideUtil ==null) {
            return;
        }


        WeatherData weatherData = act.tideUtil.weathInfosToWeatherData(weatherInfo);


        if (weatherData == null || weatherData.getTtime() == null || weatherData.getTtime().length < 1) {
            return;
        }

        for (int i = 0; i < weatherData.getTtime().length; i++) {
            if (listWeatherwShow.size() >= 24) {
                return;
            }
            float precipitation = StringUtils.toFloat(weatherData.getPrecipitation()[i]);
            float Tcloudcover = StringUtils.toFloat(weatherData.getTcloudcover()[i]);
            float Hcloudcover = StringUtils.toFloat(weatherData.getHcloudcover()[i]);
            float snow = StringUtils.toFloat(weatherData.getSnow()[i]);
            float windspeed = StringUtils.toFloat(weatherData.getWindspeed()[i]);
            float wave = StringUtils.toFloat(weatherData.getWave()[i]);
            float airtemperature = StringUtils.toFloat(weatherData.getAirtemperature()[i]);
            int ttime = StringUtils.toInt(weatherData.getTtime()[i]);
            String weatherImageDaily = TideWeatherUtil.getWeatherImageDaily(precipitation, Tcloudcover, Hcloudcover, snow);
            String windSpeed = TideWeatherUtil.getWindSpeedStr(windspeed);
            String wavesStr = TideWeatherUtil.getWaveStr(wave);
            String hourstr = String.format(StringUtils.getString(R.string.Weather_Weather_NumHour), ttime);
            WeatherListShow weatherListShow = new WeatherListShow(act.userFishingSpots.isTrue(), hourstr, weatherImageDaily, airtemperature, windSpeed, wavesStr, 168);
            listWeatherwShow.add(weatherListShow);


        }


    }


    /**
     * Linear search for the first entry whose getTday equals date exactly. A null list, null
     * entries, blank days or a blank date give no match. With duplicate days, the first one wins.
     */
    private WeatherInfo getWeatherInfo(String date) {
        if (weatherInfoList == null) {
            return null;
        }
        for (int i = 0; i < weatherInfoList.size(); i++) {
            Log.i(tag, "********weatherInfoList.get(i).getTday():" + weatherInfoList.get(i).getTday());

            if (weatherInfoList != null && weatherInfoList.get(i) != null && !
                    StringUtils.isStringNull(weatherInfoList.get(i).getTday()) && !
                    StringUtils.isStringNull(date)
                    && date.equals(weatherInfoList.get(i).getTday())) {
                return weatherInfoList.get(i);
            }
        }

        return null;
    }

    /**
     * 获取当前时间（当天的分钟数）
     */
    public int nowTime() {
        // Reads local wall-clock time through android.text.format.Time. Hour runs from 0 to 23, so
        // the result ranges from 0 to 1439.
        Time t; //声明
        t = new Time(); // 获取Time对象
        t.setToNow(); // 取得系统时间。
        int houre = t.hour; // 0-23
        int min = t.minute;
        return houre * 60 + min;
    }

    /**
     * Reached through act.v2TodayFragmentEvent. setAdapter's click handler skips both calls when
     * that field is null.
     */
    public interface V2TodayFragmentEvent {
       /** 切换到天气详情 */
       void gotoV2WeatherFragment();

        /** 切换到月相 */
        void gotoV2MoonAgeFragment();


    }
}
