/*
 * Builds an hourly list of wind, weather, wave and tide data for one spot from cached forecast
 * JSON, and shows it in a recycler view with sticky day headers. The arguments carry a geohash and
 * tide parameters, and the view setup reads them to decide whether tide data is shown. Loading
 * parses the cached JSON on a worker thread and walks the forecast hours from the current hour on.
 * For each calendar date it adds one header row, then fills each hour row from the weather arrays,
 * the time-aligned wave arrays and that date's tide result. The finished list goes to the adapter
 * on the UI thread.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WaveInfoNew;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherDataAll;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfoNew;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.util.DateUtils;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.algorithm.Geohash;
import com.google.gson.Gson;
import com.fenvirio.adapter.WindWavesAdapter;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.cusview.VerticalRecyclerAtViewPager;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.stick.StickyWindWavesHeaderHelper;

import java.util.ArrayList;
import java.util.List;

public class WindWavesFragment extends BaseFragment {
    private static final String TAG = "WindWavesFragment";

    /**
     * Argument keys; onViewCreated reads all three back with getString.
     */
    private static final String EXTRA_HC = "extra_hc";

    private static final String EXTRA_DATUM = "extra_datum";

    private static final String EXTRA_GEO_HASH = "extra_geo_hash";

    private VerticalRecyclerAtViewPager recyclerView;

    private WindWavesAdapter mAdapter;

    /**
     * Geohash of the spot. It is the cache key for the weather JSON and is also decoded into the
     * two coordinates used for sun and moon times.
     */
    private String mGeoHash;

    private String mHc;

    private String mDatum;

    /**
     * True only when both hc and datum are non-empty; the adapter and the sticky header helper are
     * built with this flag.
     */
    private boolean mHasTide;

    /**
     * Either argument may be null. A null spot leaves out both tide keys, and a null tide bean
     * leaves out the geohash, so those reads in onViewCreated return null.
     */
    public static WindWavesFragment newInstance(FishingSpots fishingSpots, TideBean tideBean) {

        Bundle args = new Bundle();
        WindWavesFragment fragment = new WindWavesFragment();
        if (fishingSpots != null) {
            args.putSerializable(EXTRA_HC, fishingSpots.getHc());
            args.putSerializable(EXTRA_DATUM, fishingSpots.getDatum());
        }
        if (tideBean != null) {
            args.putString(EXTRA_GEO_HASH, tideBean.getGeohash());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_wind_waves, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireArguments throws if no arguments were set; newInstance always sets them.
        mGeoHash = requireArguments().getString(EXTRA_GEO_HASH);
        mHc = requireArguments().getString(EXTRA_HC);
        mDatum = requireArguments().getString(EXTRA_DATUM);
        mHasTide = !TextUtils.isEmpty(mHc) && !TextUtils.isEmpty(mDatum);

        // The recycler view must be found before initAdapter attaches the adapter to it.
        initView(view);
        initAdapter();
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();

        // With no cached JSON for this geohash nothing is loaded, and the adapter never receives
        // data.
        String weatherData = MyPreferences.getWeatherData(mGeoHash);
        if (!TextUtils.isEmpty(weatherData)) {
            // Parsing and list building run off the main thread; dealWeatherData posts the
            // finished list back itself.
            new Thread(() -> {

                WeatherDataAll data;
                // A malformed cache entry ends the worker quietly, so no list is shown.
                try {
                    data = new Gson().fromJson(weatherData, WeatherDataAll.class);
                } catch (Exception e) {
                    return;
                }
                dealWeatherData(data);
            }).start();
        }
    }

    /**
     * Returns early if the atmospheric dataset or its forecast times are missing. Otherwise it
     * builds the full row list, with a header row before each new date and one hour row for each
     * forecast entry from the current hour on.
     */
    private void dealWeatherData(WeatherDataAll data) {
        WeatherInfoNew atmos = data.getAtmos();
        if (atmos == null) {
            return;
        }
        WeatherInfoNew.DataSet dataset = atmos.getDataset();
        if (dataset == null) {
            return;
        }
        List<String> ftime = dataset.getFtime();
        if (ftime == null) {
            return;
        }

        // 解析地址信息
        double[] location = Geohash.decode(mGeoHash);
        double d1 = location[0];
        double d2 = location[1];

        // 找出比当前时间小的，需要进行排除掉
        long currentTimes = DateUtils.toTimeStamp("yyyy-MM-dd HH", DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "yyyy-MM-dd HH"));
        WaveInfoNew wave = data.getWave();
        WaveInfoNew.WaveData waveDataset = null;
        // currentTimes is the current time cut to the start of its hour, by formatting to
        // "yyyy-MM-dd HH" and parsing back, so at 14:37 the 14:00 entry still counts. startI
        // becomes the first wave index at or after that hour. It stays 0 when wave data is missing
        // or every wave time is earlier.
        int startI = 0;
        if (wave != null) {
            waveDataset = wave.getDataset();
            if (waveDataset != null) {
                List<String> waveFtime = waveDataset.getFtime();
                if (waveFtime != null && !waveFtime.isEmpty()) {
                    for (int i = 0; i < waveFtime.size(); i++) {
                        long wTimes = TideUtil.getTimesByStrZone0(waveFtime.get(i));
                        if (wTimes >= currentTimes) {
                            startI = i;
                            break;
                        }
                    }
                }
            }
        }

        List<WindWavesModel> list = new ArrayList<>();
        String beforeDate = null;
        SunMoonTime dayModel = null;
        WindWavesModel windWavesModel = null;
        TideResult mode = null;
        // -9999 marks that the weather-to-wave offset has not been set yet.
        int nowIndex = -9999;
        // Counts hour rows only; header rows do not advance it.
        int position = 0;
        for (int i = 0; i < ftime.size(); i++) {

            String s = ftime.get(i);
            long times = TideUtil.getTimesByStrZone0(s);
            // Entries before the current hour are skipped entirely, so they add neither rows nor
            // positions.
            if (times >= currentTimes) {
                if (nowIndex == -9999) {
                    Log.e(TAG,"i: " + i);
                    // Offset from a weather index to a wave index. If the first current weather
                    // entry is index 3 and the first current wave entry is index 1, the offset is
                    // -2, so weather index 4 later reads wave index 2.
                    nowIndex = startI - i;
                }
                // The date string drives grouping and the sun/moon and tide lookups; the hour h
                // picks the tide point and peak.
                String dateStr = DateUtils.formatTimeToDateStr(times, "yyyy-MM-dd");
                String[] split = dateStr.split("-");
                int year = Integer.parseInt(split[0]); // 年份
                int month = Integer.parseInt(split[1]); // 月份
                int day = Integer.parseInt(split[2]); // 日期
                int h = StringUtils.toInt(DateUtils.formatTimeToDateStr(times, "HH"));
                WindWavesModel model;
                // Same date as the previous row: reuse that date's sun/moon times, header row and
                // tide result.
                if (dateStr.equals(beforeDate)) {
                    model = new WindWavesModel();
                    model.setPosition(position);
                    model.setFtime(s);
                    model.setSunMoonTime(dayModel);
                    list.add(model);
                    dealWeatherOtherData(i, model, windWavesModel, dataset, nowIndex, waveDataset);
                    dealTideData(model, mode, h);
                } else {
                    // New date: compute sun/moon times once and share them across every row of
                    // that date.
                    dayModel = SunMoonTime.getSunMoonTime(d2, d1, year, month, day, Utility.getTimeZoneD());

                    // Without hc and datum, mode stays null for every date, and dealTideData adds
                    // nothing.
                    if (!TextUtils.isEmpty(mHc) && !TextUtils.isEmpty(mDatum)) {
                        mode = Tides.tideResultFor(year, month, day, Utility.getTimeZoneD(), StringUtils.toDouble(mDatum), mHc);
                    }
                    // Header row of type 1, placed before the date's first hour row. Each
                    // temperature filled into that date's rows is also passed to it through
                    // setMaxMinSst.
                    windWavesModel = new WindWavesModel();
                    windWavesModel.setType(1);
                    windWavesModel.setFtime(s);
                    list.add(windWavesModel);

                    model = new WindWavesModel();
                    model.setPosition(position);
                    model.setFtime(s);
                    model.setSunMoonTime(dayModel);
                    list.add(model);

                    dealWeatherOtherData(i, model, windWavesModel, dataset, nowIndex, waveDataset);
                    dealTideData(model, mode, h);

                    // Stored after filling, so the next entry with the same date takes the other
                    // branch.
                    beforeDate = dateStr;
                }
                position++;
            }
        }

        // The worker can finish after the fragment is detached. isAdded is checked first, so
        // requireActivity, which throws when detached, is not reached in that case.
        if (!isAdded() || requireActivity().isFinishing()) {
            return;
        }
        // setData runs on the UI thread with the complete list.
        requireActivity().runOnUiThread(() -> mAdapter.setData(list));
    }

    /**
     * Copies index i of each weather array onto the row. Arrays that are null, too short or hold
     * null at i are skipped, which leaves that field unset. Each temperature also goes to the
     * date's header row. Wave arrays are read at startTidesIndex + i, so wave and weather values
     * for the same hour line up even when the two series start at different times.
     */
    private void dealWeatherOtherData(int i, WindWavesModel model, WindWavesModel mWindWavesModel, WeatherInfoNew.DataSet dataset, int startTidesIndex, WaveInfoNew.WaveData wave) {
        List<Double> tmp = dataset.getTmp();
        if (tmp != null && i < tmp.size()) {
            Double temp = tmp.get(i);
            if (temp != null) {
                model.setTmp(temp);
                mWindWavesModel.setMaxMinSst(temp);
            }
        }
        List<Double> rh = dataset.getRh();
        if (rh != null && i < rh.size()) {
            Double rhD = rh.get(i);
            if (rhD != null) {
                model.setRh(rhD);
            }
        }
        List<Double> pres = dataset.getPres();
        if (pres != null && i < pres.size()) {
            Double presD = pres.get(i);
            if (presD != null) {
                model.setPres(presD);
            }
        }

        List<Double> apcp = dataset.getApcp();
        if (apcp != null && i < apcp.size()) {
            Double apcpD = apcp.get(i);
            if (apcpD != null) {
                model.setApcp(apcpD);
            }
        }

        List<Double> tcdc = dataset.getTcdc();
        if (tcdc != null && i < tcdc.size()) {
            Double tcdcD = tcdc.get(i);
            if (tcdcD != null) {
                model.setTcdc(tcdcD);
            }
        }
        List<Boolean> csnow = dataset.getCsnow();
        if (csnow != null && i < csnow.size()) {
            Boolean csnowD = csnow.get(i);
            if (csnowD != null) {
                model.setCsnow(csnowD);
            }
        }
        List<Double> snod  = dataset.getSnod();
        if (snod != null && i < snod.size()) {
            Double snodD = snod.get(i);
            if (snodD != null) {
                model.setSnod(snodD);
            }
        }

        List<Double> wdir  = dataset.getWdir();
        if (wdir != null && i < wdir.size()) {
            Double wdirD = wdir.get(i);
            if (wdirD != null) {
                model.setWdir(wdirD);
            }
        }

        List<Double> gust  = dataset.getGust();
        if (gust != null && i < gust.size()) {
            Double gustD = gust.get(i);
            if (gustD != null) {
                model.setGust(gustD);
            }
        }

        List<Double> wind  = dataset.getWind();
        if (wind != null && i < wind.size()) {
            Double windD = wind.get(i);
            if (windD != null) {
                model.setWind(windD);
            }
        }

        // Wave data is optional; without it the row carries weather fields only.
        if (wave != null) {
            // Index into the wave arrays for this weather entry.
            int tides = startTidesIndex + i;

            List<Double> perpw  = wave.getPerpw();
            if (perpw != null && !perpw.isEmpty() && tides < perpw.size()) {
                Double windD = perpw.get(tides);
                if (windD != null) {
                    model.setPerpw(windD);
                }
            }

            List<Double> htsgw  = wave.getHtsgw();
            if (htsgw != null && !htsgw.isEmpty() && tides < htsgw.size()) {
                Double windD = htsgw.get(tides);
                if (windD != null) {
                    model.setHtsgw(windD);
                }
            }

            List<Double> dirpw  = wave.getDirpw();
            if (dirpw != null && !dirpw.isEmpty() && tides < dirpw.size()) {
                Double windD = dirpw.get(tides);
                if (windD != null) {
                    model.setDirpw(windD);
                }
            }

            List<Double> wvdir  = wave.getWvdir();
            if (wvdir != null && !wvdir.isEmpty() && tides < wvdir.size()) {
                Double windD = wvdir.get(tides);
                if (windD != null) {
                    model.setWvDir(windD);
                }
            }

            List<Double> wvper  = wave.getWvper();
            if (wvper != null && !wvper.isEmpty() && tides < wvper.size()) {
                Double windD = wvper.get(tides);
                if (windD != null) {
                    model.setWvper(windD);
                }
            }

            List<Double> wvhgt  = wave.getWvhgt();
            if (wvhgt != null && !wvhgt.isEmpty() && tides < wvhgt.size()) {
                Double windD = wvhgt.get(tides);
                if (windD != null) {
                    model.setWvhgt(windD);
                }
            }

            List<Double> swdir1  = wave.getSwdir1();
            if (swdir1 != null && !swdir1.isEmpty() && tides < swdir1.size()) {
                Double windD = swdir1.get(tides);
                if (windD != null) {
                    model.setSwdir1(windD);
                }
            }

            List<Double> swper1  = wave.getSwper1();
            if (swper1 != null && !swper1.isEmpty() && tides < swper1.size()) {
                Double windD = swper1.get(tides);
                if (windD != null) {
                    model.setSwper1(windD);
                }
            }

            List<Double> swell1  = wave.getSwell1();
            if (swell1 != null && !swell1.isEmpty() && tides < swell1.size()) {
                Double windD = swell1.get(tides);
                if (windD != null) {
                    model.setSwell1(windD);
                }
            }

            List<Double> swdir2  = wave.getSwdir2();
            if (swdir2 != null && !swdir2.isEmpty() && tides < swdir2.size()) {
                Double windD = swdir2.get(tides);
                if (windD != null) {
                    model.setSwdir2(windD);
                }
            }

            List<Double> swper2  = wave.getSwper2();
            if (swper2 != null && !swper2.isEmpty() && tides < swper2.size()) {
                Double windD = swper2.get(tides);
                if (windD != null) {
                    model.setSwper2(windD);
                }
            }

            List<Double> swell2  = wave.getSwell2();
            if (swell2 != null && !swell2.isEmpty() && tides < swell2.size()) {
                Double windD = swell2.get(tides);
                if (windD != null) {
                    model.setSwell2(windD);
                }
            }
        }
    }

    /**
     * Sets the row's tide speed and peak for hour h from the date's tide result, and returns at
     * once when no tide result was computed.
     */
    private void dealTideData(WindWavesModel model, TideResult tidevo, final int h) {
        if (tidevo == null) {
            return;
        }
        List<TidePoint> tidePoints = tidevo.getTidePoints();
        if (tidePoints != null && !tidePoints.isEmpty()) {
            // Reads the point at h * 60 / 5, one point per five minutes from midnight: h = 14
            // gives index 168. If the list is shorter than that, the speed stays unset.
            int index = h * 60 / 5;
            if (index < tidePoints.size()) {
                final TidePoint point = tidePoints.get(index);
                model.setSpeed(point.getSpeed());
            }
        }

        List<TidePeakPoint> peakPoints = tidevo.getPeakPoints();
        if (peakPoints != null && !peakPoints.isEmpty()) {
            // Attaches the first peak whose minute count falls in hour h. A peak at minute 845
            // gives 845 / 60 = 14, matching the 14:00 row; a second peak in that same hour does
            // not appear on the row.
            for (int i = 0; i < peakPoints.size(); i++) {
                final TidePeakPoint peakPoint = peakPoints.get(i);
                if (h == (peakPoint.minuts / 60)) {
                    model.setPeakPoint(peakPoint);
                    break;
                }
            }
        }
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    /**
     * Must run after initView. The adapter and the sticky header helper both get the tide flag,
     * and the recycler view's layout manager is cast to LinearLayoutManager for the helper.
     */
    private void initAdapter() {
        mAdapter = new WindWavesAdapter(mHasTide);
        recyclerView.setAdapter(mAdapter);

        StickyWindWavesHeaderHelper headerHelper = new StickyWindWavesHeaderHelper(recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager(), mAdapter, mHasTide);
        headerHelper.initStickyHeadersHolder();
    }
}
