/*
 * Shows one selected day's weather for a fishing spot: current conditions, a 24-hour trend, wind,
 * moon phase, sunrise and sunset, tides and air quality. The spot and a geohash arrive as
 * arguments from newInstance. baseInitData reads cached JSON for that geohash, builds the day list
 * on a background thread and posts loadData to the UI thread. loadData fills each card with the
 * day at selectPos, and the horizontal date bar changes selectPos and calls loadData again.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.adapter.DateSelectAdapter;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherData;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherDataAll;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.abp.tideweather.tidev2.view.CurMoonView;
import com.valvoro.abp.tideweather.tidev2.view.CurSunMoonView;
import com.valvoro.abp.tideweather.tidev2.view.CurTideView;
import com.valvoro.abp.tideweather.tidev2.view.CurWeatherView;
import com.valvoro.abp.tideweather.tidev2.view.CurWindView;
import com.valvoro.abp.tideweather.tidev2.view.TrendChart;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.system.SystemTool;
import com.valvoro.util.system.ToastHelper;
import com.google.gson.Gson;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.view.WeatherAirQualityView;

import java.util.ArrayList;
import java.util.List;

public class TodayWeatherFragment extends BaseFragment {
    private WeatherAirQualityView weatherAir;
    private RecyclerView date;
    private CurWeatherView curweather;
    private TrendChart trend_24;
    private CurWindView curwind;
    private CurMoonView curmoon;
    private CurSunMoonView sunmoon;
    private CurTideView curtide;

    private DateSelectAdapter dateSelectAdapter;
    /**
     * Handed to the adapter in onViewCreated and later filled in place, followed by
     * notifyDataSetChanged, rather than replaced.
     */
    private final List<WeatherInfo> weatherInfoList_top = new ArrayList<>();

    private List<WeatherInfo> mWeatherInfoList;
    private FishingSpots mFishingSpots;
    private WeatherInfo weatherInfo;
    private String mGeoHash;
    private int selectPos = 0;
    /**
     * Starts at 8, so a spot whose computed zone is also 8 skips the moon refresh in loadData.
     */
    private float tz = 8;

    /**
     * Either input may be null; its key is then absent and onViewCreated reads null, and a null
     * spot leaves loadData doing nothing.
     */
    public static TodayWeatherFragment newInstance(FishingSpots fishingSpots, TideBean PortInfo) {
        TodayWeatherFragment fragment = new TodayWeatherFragment();
        Bundle bundle = new Bundle();
        if (fishingSpots != null)
            bundle.putSerializable("extra_user_fishing_spots", fishingSpots);
        if (PortInfo != null)
            bundle.putString("extra_geo_hash", PortInfo.getGeohash());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.today_weather, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mFishingSpots = (FishingSpots) requireArguments().getSerializable("extra_user_fishing_spots");
        mGeoHash = requireArguments().getString("extra_geo_hash");

        dateSelectAdapter = new DateSelectAdapter(weatherInfoList_top);
        date.setAdapter(dateSelectAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        date.setLayoutManager(manager);
        dateSelectAdapter.setOnItemClickListener((adapter, view12, position) -> {
            // A tap on the day already selected is ignored. Any other tap moves the highlight and
            // reloads every card; the position also indexes mWeatherInfoList, because the bar
            // holds that list's first seven entries.
            if (selectPos == position)
                return;
            selectPos = position;
            dateSelectAdapter.setSelectPos(position);
            loadData();
        });
    }

    private void initView(View view) {
        weatherAir = view.findViewById(R.id.weatherAir);
        weatherAir.setVisibility(View.GONE);
        date = view.findViewById(R.id.date);
        curweather = view.findViewById(R.id.curweather);
        trend_24 = view.findViewById(R.id.trend_24);
        curwind = view.findViewById(R.id.curwind);
        curmoon = view.findViewById(R.id.curmoon);
        sunmoon = view.findViewById(R.id.sunmoon);
        curtide = view.findViewById(R.id.curtide);

        // Opens another app's main activity if its package is installed. Otherwise it opens a
        // market link for that package, and shows a toast if no activity can handle the link.
        view.findViewById(R.id.gotoweather).setOnClickListener(v -> {
            String apkPackageName = "com.solot.globalweather";
            if (SystemTool.isAvailable(getContext(), apkPackageName)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(apkPackageName, "com.solot.globalweather.MainActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } else {
                Uri uri = Uri.parse("market://details?id=" + apkPackageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    getContext().startActivity(intent);
                } catch (
                        ActivityNotFoundException e) {
                    ToastHelper.getInstance().showToast(R.string.Android_New_MallStartFailed);
                }
            }
        });

    }

    @Override
    protected void baseInitData() {
        super.baseInitData();
        String weatherData = MyPreferences.getWeatherData(mGeoHash);
        if (!TextUtils.isEmpty(weatherData)) {
            // If no cached JSON exists, no card gets data. Parsing runs off the UI thread, and
            // loadData is posted back only while the fragment is still added and its activity is
            // not finishing.
            new Thread(() -> {
                mWeatherInfoList = TideUtil.composeWeatherData(new Gson().fromJson(weatherData, WeatherDataAll.class), mGeoHash);
                if (isAdded() && !requireActivity().isFinishing()) {
                    requireActivity().runOnUiThread(this::loadData);
                }
            }).start();
        }
    }

    private void loadData() {
        // No card updates unless all three conditions hold; with an empty list, get(selectPos)
        // would throw.
        if (mWeatherInfoList != null && !mWeatherInfoList.isEmpty() && mFishingSpots != null) {
            weatherInfo = mWeatherInfoList.get(selectPos);
            // The next day clamps to the last entry: with 7 days, selectPos 6 gives index 6 for
            // both, while selectPos 2 gives 3.
            WeatherInfo weatherInfoNext = mWeatherInfoList.get(selectPos + 1 >= mWeatherInfoList.size() ? mWeatherInfoList.size() - 1 : selectPos + 1);
            WeatherData weatherData = TideUtil.weathInfosToWeatherData(weatherInfo);
            WeatherData weatherDataNext = TideUtil.weathInfosToWeatherData(weatherInfoNext);
            // 当前天气
            curweather.setData(weatherData, weatherInfo, mGeoHash);
            // 24小时趋势
            trend_24.setData(weatherData, weatherDataNext, weatherInfo.getTday().equals(UtilityDateTime.getDate()));
            // 风力
            curwind.setData(weatherData);
            // 月相
            curmoon.setData(weatherInfo.getTday(), mFishingSpots.getGeohash());
            // 日出日落
            sunmoon.setData(weatherInfo.getTday(), mFishingSpots.getGeohash());
            // 潮汐
            if (mFishingSpots.isTrue()) {
                // The tide card shows only when the spot's isTrue() is set. Like the trend chart,
                // it receives the next day's data and whether the selected day is today.
                curtide.setVisibility(View.VISIBLE);
                curtide.setData(weatherData, weatherDataNext, weatherInfo.getTday().equals(UtilityDateTime.getDate()));
            } else
                curtide.setVisibility(View.GONE);

            // Runs once: after seven days are copied the list is no longer empty. With fewer than
            // seven days the date bar stays empty and no day can be picked.
            if (weatherInfoList_top.isEmpty() && mWeatherInfoList.size() >= 7) {
                weatherInfoList_top.addAll(mWeatherInfoList.subList(0, 7));
                dateSelectAdapter.notifyDataSetChanged();

                // Index 1 of the decoded geohash feeds the zone calculation, and the moon card is
                // set again only when the result differs from tz.
                float newTz = Utility.caculateTimeZone(Geohash.decode(mFishingSpots.getGeohash())[1]);
                if (newTz != tz) {
                    tz = newTz;
                    // 月相
                    if (mFishingSpots != null)
                        curmoon.setData(weatherInfo.getTday(), mFishingSpots.getGeohash());
                }
            }
            // 空气质量
            weatherAir.requestData(mGeoHash);
            // On every load the air-quality view requests data for the geohash, gets the selected
            // day and refreshes; initView hid it.
            weatherAir.setSelectedYmd(weatherInfo.getTday());
            weatherAir.refreshData();
        }
    }
}
