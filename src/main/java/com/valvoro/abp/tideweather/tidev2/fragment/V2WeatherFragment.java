/*
 * Shows a location's forecast list. onCreateView inflates the layout, binds weatherList and calls
 * updataWeatherInfoList(null), which loads cached entries through the host activity's tideUtil for
 * the current tideBean geohash; callers may instead pass a ready list. setAdapter combines the
 * list with the activity's fishing spots in the shared WeatherViewData and installs a new
 * WeatherAdapter. newInstance hands out one static instance until onDestroy clears it.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.act.NewTideActV2;
import com.valvoro.abp.tideweather.tidev2.adapter.WeatherAdapter;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherViewData;
import com.valvoro.abp.tideweather.tidev2.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class V2WeatherFragment extends Fragment {

    public static  V2WeatherFragment fragment = null;
    NewTideActV2 act;
    View view;
    @Bind(R.id.weatherList)
    PinnedHeaderListView weatherList;
    private WeatherAdapter weatherAdapter;
    List<WeatherInfo> weatherInfoList = new ArrayList<>();

    WeatherViewData data = new WeatherViewData();

    public V2WeatherFragment() {

    }

    /**
     * When the system recreates the fragment it uses the no-arg constructor, so act stays null
     * until updataWeatherInfoList falls back to getActivity().
     */
    public V2WeatherFragment(NewTideActV2 act) {
        this.act = act;
    }

    /**
     * If an instance already exists, the act argument is ignored and the existing fragment is
     * returned.
     */
    public static V2WeatherFragment newInstance(NewTideActV2 act) {
        if (fragment == null) {
            fragment = new V2WeatherFragment(act);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.v2_weather_fragment, container, false);
        ButterKnife.bind(this, view);
        updataWeatherInfoList(null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragment = null;
    }

    public void updataWeatherInfoList(List<WeatherInfo> weatherInfoList) {
        if (weatherInfoList == null) {
            // A missing or finishing activity, or one without tideUtil, means there is nothing to
            // load, so the call returns and leaves the current list untouched.
            if (act == null || act.isFinishing() || act.tideUtil == null) {
                act = (NewTideActV2) getActivity();
                if (act == null || act.isFinishing() || act.tideUtil == null) {
                    return;
                }
            }
            weatherInfoList = act.tideUtil.addCach(act.tideBean.getGeohash());
        }
        this.weatherInfoList = weatherInfoList;
        // A null or empty list keeps the old adapter on screen.
        if (this.weatherInfoList != null && this.weatherInfoList.size() > 0) {
            setAdapter();
        }
    }

    private void setAdapter() {
        if (weatherInfoList == null || weatherInfoList.size() < 1) {
            return;
        }
        // data is reused, so each update overwrites its spots and forecasts before the new adapter
        // is built.
        data.setFishingSpots(act.userFishingSpots);
        data.setWeatherinfos(weatherInfoList);
        weatherAdapter = new WeatherAdapter(act == null ? getActivity() : act, data);
        // Before onCreateView binds the view, weatherList is null; the adapter is still kept in
        // weatherAdapter.
        if (weatherList != null) {
            weatherList.setAdapter(weatherAdapter);
        }
    }

}
