/*
 * Fetches a weather bundle for one geohash and merges its parts into a per-day list of
 * WeatherInfo. The constructor creates a TideUtil that reports back to this object and starts the
 * request at once. TideUtil later calls MyEmitStoreChange with a WeatherDataAll: the atmospheric
 * forecast becomes the day list, while the air quality, UV, sea temperature and wave parts are
 * kept in fields. composeWeatherData writes those parts onto each day and hands the list to
 * WeatherResult, or null goes out when no forecast arrived. All of this runs under the object_s
 * lock.
 */
package com.valvoro.abp.tideweather.tidev2.model;

import android.util.Log;

import com.valvoro.abp.tideweather.tidev2.arithmetic.util.AqSave;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.AqiBean;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.AqiDataOneDay;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SstBean;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.UviBean;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WaveInfoNew;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherDataAll;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.UtilityDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeatherModelImpl implements WeatherModel, TideUtil.TideFragmentUtilEvent {

    public final static int GETWEATHER_SUCC = 0, GETWEATHER_FAIL = 1;
    public final static int GETAQ_SUCC = 2, GETAQ_FAIL = 3;
    public final static int GETUV_SUCC = 4, GETUV_FAIL = 5;
    public final static int GETSST_SUCC = 8, GETSST_FAIL = 9;
    public final static int GETWAVE_SUCC = 6, GETWAVE_FAIL = 7;

    private String TAG = "WeatherModelImpl";


    private TideUtil tideUtil;

    /**
     * One bit per data part; their sum 1+2+4+8+16 = 31 is FINISH, meaning every part is done.
     */
    private final int WEATHER_FINISH = 1;
    private final int AQ_FINISH = 2;
    private final int UV_FINISH = 4;
    private final int SST_FINISH = 8;
    private final int WAVE_FINISH = 16;

    private final int FINISH = 31;


    /**
     * Completion bits, read and written only inside the object_s lock; the callback assigns FINISH
     * to it directly on each call.
     */
    private int action = 0;
    /**
     * Lock taken by MyEmitStoreChange so two callbacks cannot interleave their writes to the
     * shared fields below.
     */
    private Object object_s = new Object();

    private WeatherResult weatherResult;
    private String hash;

    /**
     * These fields keep their values across callbacks, so a later payload without a part leaves
     * the earlier part in place.
     */
    private AqiDataOneDay aqs;
    private SstBean sstBean;
    private UviBean uviBean;
    private List<WeatherInfo> weatherInfos;


    private WaveInfoNew waveInfo;

    /**
     * hash and weatherResult are assigned before the request starts because the callback reads
     * both.
     */
    public WeatherModelImpl(String geohash, WeatherResult weatherResult) {
        this.hash = geohash;
        this.weatherResult = weatherResult;
        tideUtil = new TideUtil(this);
        getWeather(geohash);
    }

    @Override
    public void getWeather(String geohash) {
        Log.i(TAG, "getWeather " + geohash);
        // The data does not come back from this call; it arrives through MyEmitStoreChange.
        tideUtil.getWeatheAll(geohash);
    }

    @Override
    public void MyEmitStoreChange(String caller_contex, Object object) {
        synchronized (object_s) {
            // With action forced to FINISH here, the completion check below passes on every call.
            action = FINISH;
            if (object != null) {
                // The payload must be a WeatherDataAll, otherwise the cast throws
                // ClassCastException.
                WeatherDataAll dataAll = (WeatherDataAll) object;
                if (dataAll != null) {
                    if (dataAll.getAtmos() != null) {
                        // The order of this list decides which day gets the air quality and which
                        // UV and wave entries each day consumes later.
                        weatherInfos = tideUtil.WeatherInfoNewToWeatherInfo(dataAll.getAtmos());
                        AqiBean aqiBean = dataAll.getAq();
                        // Air quality is processed only when its dataset lists at least one
                        // forecast time.
                        if (aqiBean != null && !aqiBean.getDataset().getFtime().isEmpty()) {
                            aqiBean.setGeohash(hash);
                            List<AqSave> aqSaves = tideUtil.aqDataToSave(aqiBean);
                            List<AqSave> newsaves = new ArrayList<>();
                            long min = tideUtil.getTodayStartTimes();
                            // keep only today's entries
                            for (AqSave aqSave : aqSaves) {
                                // Keeps entries in [min, min + 86,400,000) and stops at the first
                                // one past the window, so the list is assumed ascending. Example:
                                // with min = 1,000,000, entries at 900,000 (skipped), 1,000,000
                                // (kept) and 87,400,000 (loop ends).
                                if (aqSave.getWeathertime() < min + 1000 * 60 * 60 * 24) {
                                    if (aqSave.getWeathertime() >= min) {
                                        newsaves.add(aqSave);
                                    }
                                } else {
                                    break;
                                }
                            }
                            // The day's value is computed from the kept entries only.
                            int aqi = tideUtil.getAqi(newsaves);
                            aqs = new AqiDataOneDay();
                            // The time in the pair comes from the first entry of the unfiltered
                            // aqSaves, written as a decimal string beside the aqi.
                            aqs.setAqi(new String[]{aqSaves.get(0).getWeathertime() + "", aqi + ""});
                            aqs.setData(newsaves);
                        }
                        // Stored even when null; composeWeatherData checks each one before use.
                        uviBean = dataAll.getUv();
                        waveInfo = dataAll.getWave();
                        sstBean = dataAll.getSst();
                    }
                }
            }

            // Reaching this point with no forecast list reports null to the callback; otherwise
            // the parts are merged first.
            if (action == FINISH) {
                if (weatherInfos == null) {
                    weatherResult.backResult(null);
                } else {
                    composeWeatherData();
                }
            }
            Loger.i(TAG, "action=" + action);
        }

    }

    /**
     * Mutates each WeatherInfo in place, then passes the same list on. UV and wave entries are
     * read with cursors p and qq that survive from one day to the next. Each day consumes the
     * consecutive entries whose formatted date equals its tday and stops at the first that
     * differs. Both lists must therefore start on the first day's date and run in day order. An
     * entry dated to no day halts its cursor, leaving later days without values.
     */
    private void composeWeatherData() {
        if (aqs != null) {
            List<String[]> aqis = new ArrayList<>();
            aqis.add(aqs.getAqi());
            // Only the first day receives air quality; its one-element list holds the [time, aqi]
            // pair.
            weatherInfos.get(0).setAqi(aqis);
            weatherInfos.get(0).setAqiData(aqs.getData());
        }

        // Declared outside the day loop so each day resumes where the previous day stopped.
        int p = 0;
        int qq = 0;
        for (WeatherInfo weatherInfo : weatherInfos) {
            if (uviBean != null) {
                List<String[]> uvs = new ArrayList<>();
                for (; p < uviBean.getDataset().getFtime().size(); p++) {
                    String timeZero = uviBean.getDataset().getFtime().get(p);
                    // The entry time is turned into a long and formatted into the same date string
                    // form as getTday, so the two can be compared.
                    long time = tideUtil.getTimesByStrZone0(timeZero);
                    String time1 = UtilityDateTime.formatDatetoString(time + "");

                    if (time1.equals(weatherInfo.getTday())) {

                        Double uv = uviBean.getDataset().getUvi().get(p);
                        float uvs1 = 0;
                        if (uv != null) {
                            // Example: a uv of 0.25 becomes 10.0 and is stored as "10.0"; a null
                            // uv is stored as "0.0".
                            uvs1 = (uv.floatValue()) * 40;
                        }
                        uvs.add(new String[]{time + "", String.format(Locale.ENGLISH, "%.1f", uvs1)});

                    } else {
                        // The break skips p++, so the mismatching entry is examined again for the
                        // next day.
                        break;
                    }

                }
                // Set even when nothing matched, giving that day an empty list.
                weatherInfo.setUv(uvs);
            }
            if (sstBean != null) {
                if(sstBean.getDataset()!=null) {
                    // Every day gets the same value, the first tmp of the dataset converted by
                    // getTmpByK and stored as a string; a null dataset leaves sst unset.
                    weatherInfo.setSst(tideUtil.getTmpByK(sstBean.getDataset().getTmp().get(0).floatValue()) + "");
                }
            }


            // Twelve builders, one per wave field; values are appended to all of them together, so
            // position i of every string refers to the same forecast time.
            StringBuilder sbStringBuilderdirpw = new StringBuilder();
            StringBuilder sbStringBuilderperpw = new StringBuilder();
            StringBuilder sbStringBuilderhtsgw = new StringBuilder();
            StringBuilder sbStringBuilderwvhgt = new StringBuilder();
            StringBuilder sbStringBuilderwvdir = new StringBuilder();
            StringBuilder sbStringBuilderwvper = new StringBuilder();
            StringBuilder sbStringBuilderswdir1 = new StringBuilder();
            StringBuilder sbStringBuilderswell1 = new StringBuilder();
            StringBuilder sbStringBuilderswper1 = new StringBuilder();
            StringBuilder sbStringBuilderswdir2 = new StringBuilder();
            StringBuilder sbStringBuilderswell2 = new StringBuilder();
            StringBuilder sbStringBuilderswper2 = new StringBuilder();

            if (waveInfo != null) {
                // consume consecutive entries belonging to this day
                for (; qq < waveInfo.getDataset().getFtime().size(); qq++) {
                    String timeZero = waveInfo.getDataset().getFtime().get(qq);
                    long time = tideUtil.getTimesByStrZone0(timeZero);
                    String time1 = UtilityDateTime.formatDatetoString(time + "");
                    // As with UV, a mismatch breaks before qq++, leaving that entry for the next
                    // day.
                    if (time1.equals(weatherInfo.getTday())) {
                        Double dirpw = waveInfo.getDataset().getDirpw().get(qq);
                        String dirpws = null;

                        if (dirpw != null) {
                            // The value is truncated to an int and printed as a float, e.g. 237.8
                            // gives "237.0". A null value stays null, and StringBuilder.append
                            // writes it as "null", which keeps the positions aligned.
                            dirpws = (float) dirpw.intValue()+"";
                        }
                        // Commas go only between values, so three values give "a,b,c".
                        if (sbStringBuilderdirpw.length() != 0) {
                            sbStringBuilderdirpw.append(",");
                        }
                        sbStringBuilderdirpw.append(dirpws);

                        Double perpw = waveInfo.getDataset().getPerpw().get(qq);
                        String perpws = null;
                        if (perpw != null) {
                            // A point, not the device's decimal comma, so the comma-joined
                            // lists stay aligned.
                            perpws = String.format(Locale.ENGLISH, "%.1f", perpw.floatValue());
                        }


                        if (sbStringBuilderperpw.length() != 0) {
                            sbStringBuilderperpw.append(",");
                        }
                        sbStringBuilderperpw.append(perpws);

                        Double htsgw = waveInfo.getDataset().getHtsgw().get(qq);
                        String htsgws = null;

                        if (htsgw != null) {
                            htsgws = String.format(Locale.ENGLISH, "%.1f", htsgw.floatValue());
                        }

                        if (sbStringBuilderhtsgw.length() != 0) {
                            sbStringBuilderhtsgw.append(",");
                        }
                        sbStringBuilderhtsgw.append(htsgws);

                        Double wvhgt = waveInfo.getDataset().getWvhgt().get(qq);
                        String wvhgts = null;
                        if (wvhgt != null) {
                            wvhgts = String.format(Locale.ENGLISH, "%.1f", wvhgt.floatValue());
                        }

                        if (sbStringBuilderwvhgt.length() != 0) {
                            sbStringBuilderwvhgt.append(",");
                        }
                        sbStringBuilderwvhgt.append(wvhgts);

                        Double wvdir = waveInfo.getDataset().getWvdir().get(qq);
                        String wvdirs = null;

                        if (wvdir != null) {
                            // Directions are truncated to whole degrees, e.g. 195.9 gives "195".
                            wvdirs = String.format("%d", (int) wvdir.floatValue());
                        }

                        if (sbStringBuilderwvdir.length() != 0) {
                            sbStringBuilderwvdir.append(",");
                        }
                        sbStringBuilderwvdir.append(wvdirs);

                        Double wvper = waveInfo.getDataset().getWvper().get(qq);
                        String wvpers = null;
                        if (wvper != null) {
                            wvpers = String.format(Locale.ENGLISH, "%.1f", wvper.floatValue());
                        }

                        if (sbStringBuilderwvper.length() != 0) {
                            sbStringBuilderwvper.append(",");
                        }
                        sbStringBuilderwvper.append(wvpers);

                        Double swdir1 = waveInfo.getDataset().getSwdir1().get(qq);
                        String swdir1s = null;

                        if (swdir1 != null) {
                            swdir1s = String.format("%d", (int) swdir1.floatValue());
                        }

                        if (sbStringBuilderswdir1.length() != 0) {
                            sbStringBuilderswdir1.append(",");
                        }
                        sbStringBuilderswdir1.append(swdir1s);

                        Double swell1 = waveInfo.getDataset().getSwell1().get(qq);
                        String swell1s = null;

                        if (swell1 != null) {
                            swell1s = String.format(Locale.ENGLISH, "%.1f", swell1.floatValue());
                        }

                        if (sbStringBuilderswell1.length() != 0) {
                            sbStringBuilderswell1.append(",");
                        }
                        sbStringBuilderswell1.append(swell1s);

                        Double swper1 = waveInfo.getDataset().getSwper1().get(qq);
                        String swper1s = null;

                        if (swper1 != null) {
                            swper1s = String.format(Locale.ENGLISH, "%.1f", swper1.floatValue());
                        }

                        if (sbStringBuilderswper1.length() != 0) {
                            sbStringBuilderswper1.append(",");
                        }
                        sbStringBuilderswper1.append(swper1s);

                        Double swdir2 = waveInfo.getDataset().getSwdir2().get(qq);
                        String swdir2s = null;

                        if (swdir2 != null) {
                            swdir2s = String.format("%d", (int) swdir2.floatValue());
                        }

                        if (sbStringBuilderswdir2.length() != 0) {
                            sbStringBuilderswdir2.append(",");
                        }
                        sbStringBuilderswdir2.append(swdir2s);

                        Double swell2 = waveInfo.getDataset().getSwell2().get(qq);
                        String swell2s = null;

                        if (swell2 != null) {
                            swell2s = String.format(Locale.ENGLISH, "%.1f", swell2.floatValue());
                        }

                        if (sbStringBuilderswell2.length() != 0) {
                            sbStringBuilderswell2.append(",");
                        }
                        sbStringBuilderswell2.append(swell2s);

                        Double swper2 = waveInfo.getDataset().getSwper2().get(qq);
                        String swper2s = null;
                        if (swper2 != null) {
                            swper2s = String.format(Locale.ENGLISH, "%.1f", swper2.floatValue());
                        }

                        if (sbStringBuilderswper2.length() != 0) {
                            sbStringBuilderswper2.append(",");
                        }
                        sbStringBuilderswper2.append(swper2s);
                    } else {
                        break;
                    }

                }
                // Pads every field with ",null" until it has one value per ttime slot, measured on
                // dirpw since all twelve grow together. Example: ttime "0,3,6,9" and dirpw
                // "10.0,20.0" give "10.0,20.0,null,null". With no matching entry the builder is
                // empty, "".split(",") has length 1, and the result is ",null,null,null", whose
                // first field is empty.
                if (weatherInfo.getTtime().split(",").length > sbStringBuilderdirpw.toString().split(",").length) {
                    int d = sbStringBuilderdirpw.toString().split(",").length;
                    for (int i = d; i < weatherInfo.getTtime().split(",").length; i++) {
                        sbStringBuilderdirpw.append(",null");
                        sbStringBuilderperpw.append(",null");
                        sbStringBuilderhtsgw.append(",null");
                        sbStringBuilderwvhgt.append(",null");
                        sbStringBuilderwvdir.append(",null");
                        sbStringBuilderwvper.append(",null");
                        sbStringBuilderswdir1.append(",null");
                        sbStringBuilderswell1.append(",null");
                        sbStringBuilderswper1.append(",null");
                        sbStringBuilderswdir2.append(",null");
                        sbStringBuilderswell2.append(",null");
                        sbStringBuilderswper2.append(",null");

                    }
                }
            } else {
                // Without wave data every field gets one "null" per ttime slot, e.g. three slots
                // give "null,null,null".
                for (int i = 0; i < weatherInfo.getTtime().split(",").length; i++) {
                    if (i == 0) {
                        sbStringBuilderdirpw.append("null");
                        sbStringBuilderperpw.append("null");
                        sbStringBuilderhtsgw.append("null");
                        sbStringBuilderwvhgt.append("null");
                        sbStringBuilderwvdir.append("null");
                        sbStringBuilderwvper.append("null");
                        sbStringBuilderswdir1.append("null");
                        sbStringBuilderswell1.append("null");
                        sbStringBuilderswper1.append("null");
                        sbStringBuilderswdir2.append("null");
                        sbStringBuilderswell2.append("null");
                        sbStringBuilderswper2.append("null");
                    } else {
                        sbStringBuilderdirpw.append(",null");
                        sbStringBuilderperpw.append(",null");
                        sbStringBuilderhtsgw.append(",null");
                        sbStringBuilderwvhgt.append(",null");
                        sbStringBuilderwvdir.append(",null");
                        sbStringBuilderwvper.append(",null");
                        sbStringBuilderswdir1.append(",null");
                        sbStringBuilderswell1.append(",null");
                        sbStringBuilderswper1.append(",null");
                        sbStringBuilderswdir2.append(",null");
                        sbStringBuilderswell2.append(",null");
                        sbStringBuilderswper2.append(",null");
                    }
                }
            }


            weatherInfo.setDirpw(sbStringBuilderdirpw.toString());
            weatherInfo.setPerpw(sbStringBuilderperpw.toString());
            // The htsgw string is stored through setWave; the other fields keep setter names
            // matching their own.
            weatherInfo.setWave(sbStringBuilderhtsgw.toString());
            weatherInfo.setWvhgt(sbStringBuilderwvhgt.toString());
            weatherInfo.setWvdir(sbStringBuilderwvdir.toString());
            weatherInfo.setWvper(sbStringBuilderwvper.toString());
            weatherInfo.setSwdir1(sbStringBuilderswdir1.toString());
            weatherInfo.setSwell1(sbStringBuilderswell1.toString());
            weatherInfo.setSwper1(sbStringBuilderswper1.toString());
            weatherInfo.setSwdir2(sbStringBuilderswdir2.toString());
            weatherInfo.setSwell2(sbStringBuilderswell2.toString());
            weatherInfo.setSwper2(sbStringBuilderswper2.toString());
            Loger.i(TAG, "wvdir=" + sbStringBuilderwvdir.toString());

        }

        // This is the list created in MyEmitStoreChange, now carrying UV, sea temperature and wave
        // strings.
        weatherResult.backResult(weatherInfos);
    }

    /**
     * Receives either the completed List<WeatherInfo> or null when the payload carried no
     * forecast; it is called while object_s is held.
     */
    public interface WeatherResult {
        void backResult(Object object);
    }
}
