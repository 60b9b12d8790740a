/*
 * Builds a weather tab for one location. It reads cached weather JSON for a geohash from
 * MyPreferences, parses it into WeatherDataAll on a worker thread, and groups the hourly forecast
 * from the current hour onward into per-day lists, each with a summary model for the date strip.
 * Wave and sea-surface-temperature series are aligned to the atmosphere series by index offsets
 * taken from the first hour not before now. bindData then runs on the UI thread to fill the date
 * selector, and each selection calls loadViewData to push that day into the header, wind,
 * air-quality, sun/moon, trend chart and tide views.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SstBean;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WaveInfoNew;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherDataAll;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfoNew;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.model.TideBean;
import com.valvoro.abp.tideweather.tidev2.view.CurMoonView;
import com.valvoro.abp.tideweather.tidev2.view.CurSunMoonView;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.util.DateUtils;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.StringUtils;
import com.google.gson.Gson;
import com.fenvirio.adapter.WeatherDateAdapter;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.view.CurrentTideView;
import com.fenvirio.view.CurrentWeatherView;
import com.fenvirio.view.CurrentWindView;
import com.fenvirio.view.HourTrendChartView;
import com.fenvirio.view.WeatherAirQualityView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 天气标签页
 */
public class WeatherTabFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private CurrentWeatherView curWeather; // 当前天气
    private HourTrendChartView hourTrendChart; // 24小时趋势图
    private WeatherAirQualityView weatherAir; // 空气质量
    private CurrentWindView currentWind; // 当前风向
    private CurrentTideView currentTide; // 当前潮位
    private CurSunMoonView curSunMoon; // 日出日落、月相
    private CurMoonView curMoon; // 月相

    private static final String TAG = "WeatherTabFragment";
    private static final int LIMIT_DAY = 7; // 预测展示7天
    private static final String EXTRA_HC = "extra_hc";
    private static final String EXTRA_DATUM = "extra_datum";
    /**
     * Position in mTopDateList and mEverDayDataList of the day picked in the date strip; 0 is the
     * day that starts at the current hour.
     */
    private int mDateSelectedPos = 0;
    /**
     * Read from the arguments in onViewCreated; it keys the cached weather data and is passed to
     * the air-quality, sun and moon views.
     */
    private String mGeoHash;
    private boolean mHasTide; // 是否有潮汐
    /**
     * Set by dealWeatherData and passed to the trend chart.
     */
    private boolean mHasSst; // 是否有海表温
    /**
     * Written on the worker thread in dealWeatherData and read on the UI thread after bindData is
     * posted. Each inner list holds one calendar day's hourly models in forecast order. At most
     * eight days are kept, one more than the strip shows, so the last shown day can have a
     * following day for the chart.
     */
    private final List<ArrayList<WindWavesModel>> mEverDayDataList = new ArrayList<>(); // 日气象每天集合
    /**
     * Holds one summary model per day, at the same positions as mEverDayDataList.
     */
    private final List<WindWavesModel> mTopDateList = new ArrayList<>(); // 日期集合 显示7天
    /**
     * Hour of day (0-23) captured in onViewCreated. It is compared with each forecast hour to
     * decide which values go into the day summary.
     */
    private int mCurHour; // 当前小时

    /**
     * Hc and datum are stored only when spots is non-null, and the geohash only when tideBean is
     * non-null. A missing hc or datum later hides the tide view.
     */
    public static WeatherTabFragment newInstance(FishingSpots spots, TideBean tideBean) {
        WeatherTabFragment fragment = new WeatherTabFragment();
        Bundle bundle = new Bundle();
        if (null != spots) {
            bundle.putSerializable(EXTRA_HC, spots.getHc());
            bundle.putSerializable(EXTRA_DATUM, spots.getDatum());
        }
        if (null != tideBean) {
            bundle.putString("extra_geo_hash", tideBean.getGeohash());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();

        // Nothing is parsed when there is no cached JSON for the geohash; in that case only the
        // air-quality view requests data. This relies on onViewCreated having set mGeoHash and
        // found the views.
        String weatherData = MyPreferences.getWeatherData(mGeoHash);
        if (!TextUtils.isEmpty(weatherData)) {
            new Thread(() -> {
                WeatherDataAll all;
                try {
                    // Parsing and grouping run off the main thread. A parse failure ends the
                    // thread quietly, and the lists stay empty.
                    all = new Gson().fromJson(weatherData, WeatherDataAll.class);
                } catch (Exception ignore) {
                    return;
                }
                dealWeatherData(all);
            }).start();
        }

        // This runs whether or not cached weather existed.
        weatherAir.requestData(mGeoHash);
    }

    /**
     * Walks the atmosphere forecast times, skipping those before the start of the current hour,
     * and starts a new day entry each time the formatted date changes. It returns without binding
     * when atmos, its dataset or its time list is null.
     */
    private void dealWeatherData(WeatherDataAll all) {
        WeatherInfoNew atmos = all.getAtmos();
        if (null == atmos) return;
        WeatherInfoNew.DataSet dataset = atmos.getDataset();
        if (null == dataset) return;
        List<String> ftimes = dataset.getFtime();
        if (null == ftimes) return;

        // 可能关联的浪数据(从当前时间对应索引开始)
        long curHourTime = DateUtils.toTimeStamp("yyyy-MM-dd HH", DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "yyyy-MM-dd HH"));
        // curHourTime has just been truncated to the hour by formatting and reparsing, so 14:37
        // becomes 14:00 and the forecast slot for the current hour is kept.
        WaveInfoNew waveInfo = all.getWave();
        WaveInfoNew.WaveData waveData = null;
        // start2 becomes the first wave index whose time is not before curHourTime. It stays 0
        // when no such time exists or wave data is absent.
        int start2 = 0;
        if (null != waveInfo) {
            waveData = waveInfo.getDataset();
            if (null != waveData) {
                List<String> ftimes2 = waveData.getFtime();
                if (null != ftimes2 && !ftimes2.isEmpty()) {
                    for (int i = 0; i < ftimes2.size(); i++) {
                        String s = ftimes2.get(i);
                        long time = TideUtil.getTimesByStrZone0(s);
                        if (time >= curHourTime) {
                            start2 = i;
                            break;
                        }
                    }
                }
            }
        }

        // 可能关联的海表温数据(从当前时间对应索引开始)
        int start3 = 0;
        // The same search runs on the sea-surface-temperature series and gives start3.
        SstBean sstBean = all.getSst();
        SstBean.SstData sstData = null;
        if (null != sstBean) {
            sstData = sstBean.getDataset();
            if (null != sstData) {
                List<String> ftimes2 = sstData.getFtime();
                if (null != ftimes2 && !ftimes2.isEmpty()) {
                    // This is set as soon as the SST time list is non-empty, even when none of its
                    // times is current.
                    mHasSst = true;
                    for (int i = 0; i < ftimes2.size(); i++) {
                        String s = ftimes2.get(i);
                        long time = TideUtil.getTimesByStrZone0(s);
                        if (time >= curHourTime) {
                            start3 = i;
                            break;
                        }
                    }
                }
            }
        }

        // models and modelTop carry the current day's hour list and summary between iterations,
        // and lastDateStr detects the change of day.
        ArrayList<WindWavesModel> models = null;
        String lastDateStr = null;
        WindWavesModel modelTop = null;
        int everDayIndex = 0;
        int minusDayIndex1 = Integer.MIN_VALUE; // 浪索引相减
        int minusDayIndex2 = Integer.MIN_VALUE; // 海表温索引相减
        for (int i = 0; i < ftimes.size(); i++) {
            String ftime = ftimes.get(i);
            long time = TideUtil.getTimesByStrZone0(ftime);
            if (time < curHourTime) continue;

            // Offsets are fixed once, at the first weather index not before now, and reused for
            // every later hour. Example: if that index is 5 and start2 is 2, minusDayIndex1 is -3,
            // so weather index 7 reads wave index 4.
            if (minusDayIndex1 == Integer.MIN_VALUE && minusDayIndex2 == Integer.MIN_VALUE) {
                minusDayIndex1 = start2 - i;
                minusDayIndex2 = start3 - i;
            }

            int curHour = StringUtils.toInt(DateUtils.formatTimeToDateStr(time, "HH"));
            String ymdStr = DateUtils.formatTimeToDateStr(time, "yyyy-MM-dd");
            // An hour on the same date as the previous one is appended to the current day without
            // a new summary. The first accepted hour always takes the other branch because
            // lastDateStr starts null, so models and modelTop are set before this branch runs.
            if (ymdStr.equals(lastDateStr)) {
                WindWavesModel model = new WindWavesModel();
                model.setFtime(ftime);
                models.add(model);

                dealWeatherOtherData(i, model, dataset, minusDayIndex1, waveData, minusDayIndex2, sstData, curHour, modelTop);
                continue;
            }
            // everDayIndex counts days already started. The check comes before the increment, so
            // at most eight days are collected and a ninth date stops the loop.
            if (everDayIndex > LIMIT_DAY) break;
            everDayIndex++;
            // This modelTop is shared by every hour of the day and receives the summary values in
            // dealWeatherOtherData.
            modelTop = new WindWavesModel();
            modelTop.setFtime(ftime);
            mTopDateList.add(modelTop);

            WindWavesModel model = new WindWavesModel();
            model.setFtime(ftime);
            models = new ArrayList<>();
            models.add(model);
            mEverDayDataList.add(models);
            lastDateStr = ymdStr;

            dealWeatherOtherData(i, model, dataset, minusDayIndex1, waveData, minusDayIndex2, sstData, curHour, modelTop);
        }

        // bindData touches views, so it is posted to the UI thread and skipped when the fragment
        // is detached or the activity is finishing. isAdded is checked again inside because the
        // fragment can be removed before the posted task runs.
        if (isAdded() && !requireActivity().isFinishing()) {
            requireActivity().runOnUiThread(() -> {
                if (isAdded()) bindData();
            });
        }
    }

    /**
     * Copies the values at index from each atmosphere series into model, and the values at index
     * plus the offsets from the wave and SST series. A value is copied only when its list exists,
     * the index is below the size and the entry is non-null, so absent data leaves the model's
     * defaults.
     */
    private void dealWeatherOtherData(int index, WindWavesModel model, WeatherInfoNew.DataSet dataset, int minusDayIndex1, WaveInfoNew.WaveData waveData, int minusDayIndex2, SstBean.SstData sstData, int curHour, WindWavesModel modelTop) {
        // 当前时间节点之前数据置空
        boolean isCurHourAfter = mCurHour >= curHour;
        // isCurHourAfter holds when the forecast hour is not later than mCurHour. For such hours
        // the summary fields are zeroed and then overwritten with this hour's values. The summary
        // therefore ends up with the last such hour seen for that day, while later hours change
        // only the per-hour model.
        if (isCurHourAfter) {
            modelTop.setTmp(0.0);
            modelTop.setRh(0.0);
            modelTop.setPres(0.0);
            modelTop.setApcp(0.0);
            modelTop.setTcdc(0.0);
            modelTop.setCsnow(false);
            modelTop.setSnod(0.0);
            modelTop.setSst(null);
            modelTop.setVis(0.0);
            modelTop.setWind(0.0);
            modelTop.setDirpw(0.0);
            modelTop.setGust(0.0);
        }
        // 气温
        List<Double> _tmp = dataset.getTmp();
        if (null != _tmp && index < _tmp.size()) {
            Double tmp = _tmp.get(index);
            if (null != tmp) {
                model.setTmp(tmp);
                // setMaxMinSst receives every hour's air temperature, whether or not
                // isCurHourAfter holds.
                modelTop.setMaxMinSst(tmp);

                if (isCurHourAfter) {
                    modelTop.setTmp(tmp);
                }
            }
        }
        // 空气湿度
        List<Double> _rh = dataset.getRh();
        if (null != _rh && index < _rh.size()) {
            Double rh = _rh.get(index);
            if (null != rh) {
                model.setRh(rh);
                if (isCurHourAfter) {
                    modelTop.setRh(rh);
                }
            }
        }
        // 气压
        List<Double> _pres = dataset.getPres();
        if (null != _pres && index < _pres.size()) {
            Double pres = _pres.get(index);
            if (null != pres) {
                model.setPres(pres);
                if (isCurHourAfter) {
                    modelTop.setPres(pres);
                }
            }
        }
        // 降水
        List<Double> _apcp = dataset.getApcp();
        if (null != _apcp && index < _apcp.size()) {
            Double apcp = _apcp.get(index);
            if (null != apcp) {
                model.setApcp(apcp);
                if (isCurHourAfter) {
                    modelTop.setApcp(apcp);
                }
            }
        }
        // 云量
        List<Double> _tcdc = dataset.getTcdc();
        if (null != _tcdc && index < _tcdc.size()) {
            Double tcdc = _tcdc.get(index);
            if (null != tcdc) {
                model.setTcdc(tcdc);
                if (isCurHourAfter) {
                    modelTop.setTcdc(tcdc);
                }
            }
        }
        // Csnow
        List<Boolean> _csnow = dataset.getCsnow();
        if (null != _csnow && index < _csnow.size()) {
            Boolean csnow = _csnow.get(index);
            if (null != csnow) {
                model.setCsnow(csnow);
                if (isCurHourAfter) {
                    modelTop.setCsnow(csnow);
                }
            }
        }
        // Snod
        List<Double> _snod = dataset.getSnod();
        if (null != _snod && index < _snod.size()) {
            Double snod = _snod.get(index);
            if (null != snod) {
                model.setSnod(snod);
                if (isCurHourAfter) {
                    modelTop.setSnod(snod);
                }
            }
        }
        // 风向
        List<Double> _wdir = dataset.getWdir();
        // Wind direction goes only into the hourly model, not into the summary.
        if (null != _wdir && index < _wdir.size()) {
            Double wdir_ = _wdir.get(index);
            if (null != wdir_) {
                model.setWdir(wdir_);
            }
        }
        // 阵风
        List<Double> _gust = dataset.getGust();
        if (null != _gust && index < _gust.size()) {
            Double gust = _gust.get(index);
            if (null != gust) {
                model.setGust(gust);
                if (isCurHourAfter) {
                    modelTop.setGust(gust);
                }
            }
        }
        // 风级
        List<Double> _wind = dataset.getWind();
        if (null != _wind && index < _wind.size()) {
            Double wind = _wind.get(index);
            if (null != wind) {
                model.setWind(wind);
                if (isCurHourAfter) {
                    modelTop.setWind(wind);
                }
            }
        }
        // 能见度
        List<Double> _vis = dataset.getVis();
        if (null != _vis && index < _vis.size()) {
            Double vis = _vis.get(index);
            if (null != vis) {
                model.setVis(vis);
                if (isCurHourAfter) {
                    modelTop.setVis(vis);
                }
            }
        }

        // 浪
        if (null != waveData) {
            // The wave index is the weather index shifted by the offset from dealWeatherData. Each
            // wave list is read at this index only when the index is below its size.
            int waveIndex = index + minusDayIndex1;
            // Perpw
            List<Double> _perpw = waveData.getPerpw();
            if (null != _perpw && !_perpw.isEmpty() && waveIndex < _perpw.size()) {
                Double perpw = _perpw.get(waveIndex);
                if (null != perpw) {
                    model.setPerpw(perpw);
                }
            }
            // 有效波高
            List<Double> _htsgw = waveData.getHtsgw();
            if (null != _htsgw && !_htsgw.isEmpty() && waveIndex < _htsgw.size()) {
                Double htsgw = _htsgw.get(waveIndex);
                if (null != htsgw) {
                    model.setHtsgw(htsgw);
                }
            }
            // 波向
            List<Double> _dirpw = waveData.getDirpw();
            if (null != _dirpw && !_dirpw.isEmpty() && waveIndex < _dirpw.size()) {
                Double dirpw = _dirpw.get(waveIndex);
                if (null != dirpw) {
                    model.setDirpw(dirpw);
                    // Of the wave fields, only the primary wave direction feeds the summary; the
                    // rest stay per-hour.
                    if (isCurHourAfter) {
                        modelTop.setDirpw(dirpw);
                    }
                }
            }
            // 二级风浪风向
            List<Double> _wvdir = waveData.getWvdir();
            if (null != _wvdir && !_wvdir.isEmpty() && waveIndex < _wvdir.size()) {
                Double wvdir = _wvdir.get(waveIndex);
                if (null != wvdir) {
                    model.setWvDir(wvdir);
                }
            }
            // 二级风浪周期
            List<Double> _wvper = waveData.getWvper();
            if (null != _wvper && !_wvper.isEmpty() && waveIndex < _wvper.size()) {
                Double wvper = _wvper.get(waveIndex);
                if (null != wvper) {
                    model.setWvper(wvper);
                }
            }
            // 二级风浪波高
            List<Double> _wvhgt = waveData.getWvhgt();
            if (null != _wvhgt && !_wvhgt.isEmpty() && waveIndex < _wvhgt.size()) {
                Double wvhgt = _wvhgt.get(waveIndex);
                if (null != wvhgt) {
                    model.setWvhgt(wvhgt);
                }
            }
            // 一级涌浪方向
            List<Double> _swdir1 = waveData.getSwdir1();
            if (null != _swdir1 && !_swdir1.isEmpty() && waveIndex < _swdir1.size()) {
                Double swdir1 = _swdir1.get(waveIndex);
                if (null != swdir1) {
                    model.setSwdir1(swdir1);
                }
            }
            // 一级涌浪周期
            List<Double> _swper1 = waveData.getSwper1();
            if (null != _swper1 && !_swper1.isEmpty() && waveIndex < _swper1.size()) {
                Double swper1 = _swper1.get(waveIndex);
                if (null != swper1) {
                    model.setSwper1(swper1);
                }
            }
            // 一级涌浪波高
            List<Double> _swell1 = waveData.getSwell1();
            if (null != _swell1 && !_swell1.isEmpty() && waveIndex < _swell1.size()) {
                Double swell1 = _swell1.get(waveIndex);
                if (null != swell1) {
                    model.setSwell1(swell1);
                }
            }
            // 二级涌浪方向
            List<Double> _swdir2 = waveData.getSwdir2();
            if (null != _swdir2 && !_swdir2.isEmpty() && waveIndex < _swdir2.size()) {
                Double swdir2 = _swdir2.get(waveIndex);
                if (null != swdir2) {
                    model.setSwdir2(swdir2);
                }
            }
            // 二级涌浪周期
            List<Double> _swper2 = waveData.getSwper2();
            if (null != _swper2 && !_swper2.isEmpty() && waveIndex < _swper2.size()) {
                Double swper2 = _swper2.get(waveIndex);
                if (null != swper2) {
                    model.setSwper2(swper2);
                }
            }
            // 二级涌浪波高
            List<Double> _swell2 = waveData.getSwell2();
            if (null != _swell2 && !_swell2.isEmpty() && waveIndex < _swell2.size()) {
                Double swell2 = _swell2.get(waveIndex);
                if (null != swell2) {
                    model.setSwell2(swell2);
                }
            }
        }

        // 海表温
        if (null != sstData) {
            // The same shift is applied here with the SST offset.
            int sstIndex = index + minusDayIndex2;
            List<Double> _sst = sstData.getTmp();
            if (null != _sst && !_sst.isEmpty() && sstIndex < _sst.size()) {
                Double sstD = _sst.get(sstIndex);
                if (null != sstD) {
                    model.setSst(sstD);
                    if (isCurHourAfter) {
                        modelTop.setSst(sstD);
                    }
                }
            }
        }
    }

    /**
     * Builds the date strip with each cell a seventh of the screen width. The adapter starts with
     * mDateSelectedPos as its selected position.
     */
    private void bindData() {
        int w = DensityUtil.getScreenW(requireActivity()) / LIMIT_DAY;
        WeatherDateAdapter dateAdapter = new WeatherDateAdapter(w, mDateSelectedPos, mDateSelectedPos);
        // Tapping a date records its position and redraws every view for that day.
        dateAdapter.setCallBack((model, position) -> {
            mDateSelectedPos = position;
            loadViewData();
        });
        recyclerView.setAdapter(dateAdapter);
        // Only the first seven summaries are shown. An eighth day, if collected, stays in
        // mEverDayDataList to serve as the following day for the chart and tide views.
        ArrayList<WindWavesModel> data = mTopDateList.size() > LIMIT_DAY ? new ArrayList<>(mTopDateList.subList(0, LIMIT_DAY)) : new ArrayList<>(mTopDateList);
        dateAdapter.setData(data);

        loadViewData();
    }

    /**
     * Pushes the selected day into the views. The bounds checks make it do nothing when the lists
     * are shorter than the selection, as when no weather was parsed.
     */
    private void loadViewData() {
        // 头部
        if (mDateSelectedPos < mTopDateList.size()) {
            WindWavesModel modelTop = mTopDateList.get(mDateSelectedPos);
            // The third argument marks the first day, the one that starts at the current hour.
            curWeather.setData(modelTop, mGeoHash, mDateSelectedPos == 0);
            currentWind.setData(modelTop);

            // The date string is rebuilt from the summary's first forecast time and passed to the
            // air-quality, sun and moon views.
            String ymdStr = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(modelTop.getFtime()), "yyyy-MM-dd");
            weatherAir.setSelectedYmd(ymdStr);
            weatherAir.requestData(mGeoHash);
            weatherAir.refreshData();
            curSunMoon.setData(ymdStr, mGeoHash);
            curMoon.setData(ymdStr, mGeoHash);
        }

        // 24小时趋势图、当前潮位
        if (mDateSelectedPos < mEverDayDataList.size()) {
            ArrayList<WindWavesModel> models = mEverDayDataList.get(mDateSelectedPos);
            // The next day's hours are passed along when present; the last collected day gets null
            // instead.
            if (mDateSelectedPos + 1 < mEverDayDataList.size()) {
                ArrayList<WindWavesModel> models2 = mEverDayDataList.get(mDateSelectedPos + 1);
                hourTrendChart.setData(mHasSst, models, models2);
            } else {
                hourTrendChart.setData(mHasSst, models, null);
            }
            // The tide view is shown only when both hc and datum arrived in the arguments.
            if (mHasTide) {
                currentTide.setVisibility(View.VISIBLE);
                if (mDateSelectedPos + 1 < mEverDayDataList.size()) {
                    ArrayList<WindWavesModel> models2 = mEverDayDataList.get(mDateSelectedPos + 1);
                    currentTide.setData(models, models2);
                } else {
                    currentTide.setData(models, null);
                }
            } else {
                currentTide.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_weather_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws when no arguments were set, so the fragment is expected to come
        // from newInstance.
        mGeoHash = requireArguments().getString("extra_geo_hash");
        String hc = requireArguments().getString(EXTRA_HC);
        String datum = requireArguments().getString(EXTRA_DATUM);
        mHasTide = !TextUtils.isEmpty(hc) && !TextUtils.isEmpty(datum);
        // The hour is captured once per view creation and used by every later grouping pass.
        mCurHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        initView(view);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        curWeather = view.findViewById(R.id.curWeather);
        hourTrendChart = view.findViewById(R.id.hourTrendChart);
        weatherAir = view.findViewById(R.id.weatherAir);
        currentWind = view.findViewById(R.id.currentWind);
        currentTide = view.findViewById(R.id.currentTide);
        curSunMoon = view.findViewById(R.id.curSunMoon);
        curMoon = view.findViewById(R.id.curMoon);

        // Both views start hidden, and loadViewData shows the tide view when mHasTide holds.
        weatherAir.setVisibility(View.GONE);
        currentTide.setVisibility(View.GONE);
    }
}
