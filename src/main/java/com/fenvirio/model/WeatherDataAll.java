/*
 * Combines several forecast sources into one holder of atmosphere, wave, sea surface temperature,
 * UV and air quality models. formatDataFromEcm builds a new holder from a ForecastECMVFResp: it
 * copies the atmosphere series, derives temperature, humidity, snow flags and sea temperature, and
 * copies the wave series. formatDataFromAtmos then runs on that holder to add or replace wind
 * series at several heights from a ForecastAtmosResponse, so it must run after atmos has a
 * dataset. Neither method fills uv or aq.
 */
package com.fenvirio.model;

import com.fenvirio.utils.EcmWeatherUtils;
import com.valvoro.util.algorithm.UnitsUtil;

import java.util.ArrayList;
import java.util.List;

public class WeatherDataAll {

    private WeatherInfoNew atmos;
    private WaveInfo wave;
    private SstBean sst;
    private UviBean uv;
    private AqiBean aq;

    public WeatherInfoNew getAtmos() {
        return atmos;
    }

    public void setAtmos(WeatherInfoNew atmos) {
        this.atmos = atmos;
    }

    public WaveInfo getWave() {
        return wave;
    }

    public void setWave(WaveInfo wave) {
        this.wave = wave;
    }

    public SstBean getSst() {
        return sst;
    }

    public void setSst(SstBean sst) {
        this.sst = sst;
    }

    public UviBean getUv() {
        return uv;
    }

    public void setUv(UviBean uv) {
        this.uv = uv;
    }

    public AqiBean getAq() {
        return aq;
    }

    public void setAq(AqiBean aq) {
        this.aq = aq;
    }


    /**
     * Returns null if the response, its data, its ifs block or its dataset is missing. Once past
     * those checks, it always returns a holder with atmos, sst and wave set, even when their
     * series are null or empty.
     */
    public static WeatherDataAll formatDataFromEcm(ForecastECMVFResp res) {
        if (res == null) {
            return null;
        }
        ForecastECMVFData data = res.getData();
        if (data == null) {
            return null;
        }
        ForecastECMVFIFS ifs = data.getIfs();
        if (ifs == null) {
            return null;
        }
        ForecastECMVFIFSDataset dataset = ifs.getDataset();
        if (dataset == null) {
            return null;
        }
        WeatherDataAll weatherDataAll = new WeatherDataAll();
        List<String> timeList = dataset.getFtime();
        List<Double> precipitation = dataset.getPrecipitation();
        List<Double> depth = dataset.getSnow_depth();
        List<Double> gust = dataset.getWind_gusts_10m();
        List<Double> clouds = dataset.getCloud_cover();
        List<Double> visibility = dataset.getVisibility();
        List<Double> pressure_msl = dataset.getPressure_msl();
        List<Double> wind10m = dataset.getWind_10m_speed();
        List<Double> wdir10m = dataset.getWind_10m_direction();

        List<Double> temperature_2m = dataset.getTemperature_2m();
        List<Double> dew_point_2m = dataset.getDew_point_2m();
        List<Double> sea_surface_temperature = dataset.getSea_surface_temperature();
        dataset.getCloud_cover_high();

        //100米的风速资料
        List<Double> wind100m = dataset.getWind_100m_speed();
        List<Double> wdir_100m = dataset.getWind_100m_direction();
        //200米的风速资料
        List<Double> wind200m = dataset.getWind_200m_speed();
        List<Double> wdir_200m = dataset.getWind_200m_direction();
        WeatherInfoNew newWeather = new WeatherInfoNew();
        WeatherInfoNew.DataSet weatherDataSet = new WeatherInfoNew.DataSet();
        weatherDataAll.setAtmos(newWeather);
        newWeather.setDataset(weatherDataSet);
        // The same timeList object is also given to the sst dataset below, so both share one time
        // axis. The lists set here are the response's own list objects.
        weatherDataSet.setFtime(timeList);
        weatherDataSet.setApcp(precipitation);
        weatherDataSet.setSnod(depth);
        weatherDataSet.setGust(gust);
        weatherDataSet.setTcdc(clouds);
        weatherDataSet.setVis(visibility);
        weatherDataSet.setPres(pressure_msl);
        weatherDataSet.setWind(wind10m);
        weatherDataSet.setWdir(wdir10m);
        weatherDataSet.setWind_grd100(wind100m);
        weatherDataSet.setWdir_grd100(wdir_100m);
        weatherDataSet.setWind_grd200(wind200m);
        weatherDataSet.setWdir_grd200(wdir_200m);

        // tmp and rh are built step by step by index, so each entry lines up with the same time
        // step. They are set on the dataset only when both source lists exist and have the same
        // size; otherwise they are never set.
        List<Double> tmp = new ArrayList<>();
        List<Double> rh = new ArrayList<>();
        if (temperature_2m != null && dew_point_2m != null
                && temperature_2m.size() == dew_point_2m.size()) {
            for (int i = 0; i < temperature_2m.size(); i++) {
                // A null temperature puts null in both tmp and rh. A null dew point alone gives a
                // null rh but still a converted tmp. Example: temperature [20.0, null] with dew
                // point [15.0, 10.0] gives tmp [CtoK(20.0), null] and rh [humidity(20.0, 15.0),
                // null].
                Double temperatureD = temperature_2m.get(i);
                if (temperatureD != null) {
                    tmp.add(UnitsUtil.CtoK(temperatureD));
                } else {
                    tmp.add(null);
                }
                Double dewPointD = dew_point_2m.get(i);
                if (temperatureD != null && dewPointD != null) {
                    // The humidity calculation takes the raw temperature, not the converted value
                    // stored in tmp.
                    double humidity = EcmWeatherUtils.INSTANCE.calculateHumidity(temperatureD, dewPointD);
                    rh.add(humidity);
                } else {
                    rh.add(null);
                }
            }
            weatherDataSet.setTmp(tmp);
            weatherDataSet.setRh(rh);
        }
        // One snow flag per step, true only for a depth above zero. Example: depth [0.0, 0.3,
        // null] gives [false, true, false].
        if (depth != null) {
            List<Boolean> csnow = new ArrayList<>();
            for (int i = 0; i < depth.size(); i++) {
                Double depthD = depth.get(i);
                if (depthD != null && depthD > 0) {
                    csnow.add(true);
                } else {
                    csnow.add(false);
                }
            }
            weatherDataSet.setCsnow(csnow);
        }
        SstBean sstBean = new SstBean();
        SstBean.SstData sstDataset = new SstBean.SstData();
        weatherDataAll.setSst(sstBean);
        sstBean.setDataset(sstDataset);
        sstDataset.setFtime(timeList);
        // This list is always set, so the sst tmp is an empty list rather than null when the
        // source has no sea temperature. Null entries keep their place in the list.
        List<Double> sstList = new ArrayList<>();
        if (sea_surface_temperature != null) {
            for (int i = 0; i < sea_surface_temperature.size(); i++) {
                Double sstD = sea_surface_temperature.get(i);
                if (sstD != null) {
                    sstList.add(UnitsUtil.CtoK(sstD));
                } else {
                    sstList.add(null);
                }
            }
        }
        sstDataset.setTmp(sstList);

        // The wave model is attached before wam is checked, so a missing wam or dataset leaves an
        // empty WaveData with no series rather than a null wave.
        WaveInfo waveInfo = new WaveInfo();
        WaveInfo.WaveData waveData = new WaveInfo.WaveData();
        weatherDataAll.setWave(waveInfo);
        waveInfo.setDataset(waveData);
        ForecastECMVFWAM wam = data.getWam();
        if (wam != null) {
            ForecastECMVFWAMDataset wamDataSet = wam.getDataset();
            if (wamDataSet != null) {
                // The waves use their own time list, which need not match the atmosphere time
                // axis.
                List<String> wamFtime = wamDataSet.getFtime();
                //波浪传播的主导方向
                List<Double> wave_direction = wamDataSet.getWave_direction();
                //波浪高度
                List<Double> wave_height = wamDataSet.getWave_height();
                //波浪周期
                List<Double> wave_period = wamDataSet.getWave_period();
                //波浪峰值周期
                wamDataSet.getWave_peak_period();
                waveData.setFtime(wamFtime);
                // The source direction, height and period lists are stored directly as dirpw,
                // htsgw and perpw.
                waveData.setDirpw(wave_direction);
                waveData.setHtsgw(wave_height);
                waveData.setPerpw(wave_period);
            }
        }
        return weatherDataAll;
    }


    /**
     * Only fills an existing holder. It returns without change if the response, its data or its
     * dataset is missing, or if atmos or its dataset has not been set, as formatDataFromEcm does.
     */
    public void formatDataFromAtmos(ForecastAtmosResponse res) {
        if (res == null) {
            return;
        }
        ForecastAtmosData data = res.getData();
        if (data == null) {
            return;
        }
        ForecastAtmosDataset atmosDataset = data.getDataset();
        if (atmosDataset == null) {
            return;
        }
        if (this.atmos == null) {
            return;
        }
        WeatherInfoNew.DataSet weatherDataSet = atmos.getDataset();
        if (weatherDataSet == null) {
            return;
        }
        // The 20 to 80 m series come only from this response; the Ecm conversion sets the 10 m
        // (wind/wdir), 100 m and 200 m series.
        weatherDataSet.setWdir_grd20(atmosDataset.getWdir_grd20());
        weatherDataSet.setWind_grd20(atmosDataset.getWind_grd20());
        weatherDataSet.setWdir_grd30(atmosDataset.getWdir_grd30());
        weatherDataSet.setWind_grd30(atmosDataset.getWind_grd30());
        weatherDataSet.setWdir_grd40(atmosDataset.getWdir_grd40());
        weatherDataSet.setWind_grd40(atmosDataset.getWind_grd40());
        weatherDataSet.setWdir_grd50(atmosDataset.getWdir_grd50());
        weatherDataSet.setWind_grd50(atmosDataset.getWind_grd50());
        weatherDataSet.setWdir_grd80(atmosDataset.getWdir_grd80());
        weatherDataSet.setWind_grd80(atmosDataset.getWind_grd80());

        // The 100 m series set by formatDataFromEcm are replaced with this response's series, so
        // the calling order decides which source wins.
        weatherDataSet.setWdir_grd100(atmosDataset.getWdir_grd100());
        weatherDataSet.setWind_grd100(atmosDataset.getWind_grd100());
    }
}
