/*
 * Shows an air quality index, with its level text and gauge, plus six pollutant readings, each as
 * text and a bar, for one forecast hour. requestData fetches the data through HttpUtil, parses it
 * with Gson into an AqiDataSet and calls refreshData. refreshData needs a date stored by
 * setSelectedYmd first. It picks the first forecast time after that date offset by the current
 * hour, hides the panel when there is none, and otherwise fills each field from the lists at that
 * index. setSelectedYmd only stores the date, so a caller that changes it must call refreshData
 * itself.
 */
package com.fenvirio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.DateUtils;
import com.google.gson.Gson;
import com.fenvirio.model.AqiDataSet;
import com.fenvirio.model.AqiResponse;
import com.fenvirio.utils.NumberUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherAirQualityView extends FrameLayout {
    private WeatherAirProgressView progressBar;
    private TextView tvAqiLevel;
    private TextView tvApi;
    private TextView tvPm2p5;
    private ProgressBar pbPm2p5;
    private TextView tvPm10;
    private ProgressBar pbPm10;
    private TextView tvO3;
    private ProgressBar pbO3;
    private TextView tvCo;
    private ProgressBar pbCo;
    private TextView tvSo2;
    private ProgressBar pbSo2;
    private TextView tvNo2;
    private ProgressBar pbNo2;

    private AqiDataSet mDataSet;
    private String mYmd;

    public WeatherAirQualityView(Context context) {
        super(context);
        init();
    }

    public WeatherAirQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherAirQualityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View inflatView = LayoutInflater.from(getContext()).inflate(R.layout.view_weather_air_quality, this, true);
        initView(inflatView);
    }

    private void initView(View inflatView) {
        progressBar = inflatView.findViewById(R.id.progressBar);

        tvAqiLevel = inflatView.findViewById(R.id.tvAqiLevel);
        tvApi = inflatView.findViewById(R.id.tvApi);

        tvPm2p5 = inflatView.findViewById(R.id.tvPm2p5);
        pbPm2p5 = inflatView.findViewById(R.id.pbPm2p5);

        tvPm10 = inflatView.findViewById(R.id.tvPm10);
        pbPm10 = inflatView.findViewById(R.id.pbPm10);

        tvO3= inflatView.findViewById(R.id.tvO3);
        pbO3 = inflatView.findViewById(R.id.pbO3);

        tvCo = inflatView.findViewById(R.id.tvCo);
        pbCo = inflatView.findViewById(R.id.pbCo);

        tvSo2 = inflatView.findViewById(R.id.tvSo2);
        pbSo2 = inflatView.findViewById(R.id.pbSo2);

        tvNo2 = inflatView.findViewById(R.id.tvNo2);
        pbNo2 = inflatView.findViewById(R.id.pbNo2);

        // Bar maximums come from the constants below; a reading above its maximum still shows in
        // full as text while its bar stays full.
        pbPm2p5.setMax(PM2P5_MAX);
        pbPm10.setMax(PM10_MAX);
        pbO3.setMax(O3_MAX);
        pbCo.setMax(CO_MAX);
        pbSo2.setMax(SO2_MAX);
        pbNo2.setMax(NO2_MAX);
    }

    private static final int PM2P5_MAX = 250;
    private static final int PM10_MAX = 420;
    private static final int CO_MAX = 11700;
    private static final int O3_MAX = 10000;
    private static final int SO2_MAX = 800;
    private static final int NO2_MAX = 251;

    public void refreshData() {
        // Each early return leaves the views untouched, so they keep whatever the previous refresh
        // showed.
        if(mDataSet == null) return;
        List<String> ftimes = mDataSet.getFtime();
        if(ftimes == null) return;
        if(TextUtils.isEmpty(mYmd)) return;
        // Timestamp of mYmd parsed as yyyy-MM-dd, plus the current-date HH value times 3,600,000
        // ms; an HH of 14 adds 50,400,000 ms.
        long compareTime = DateUtils.toTimeStamp("yyyy-MM-dd", mYmd);
        compareTime += DateUtils.getYearOrMonthOrDayFromCurDate("HH") * 3600000L;

        int position = -1;
        // Takes the first forecast time, in list order, strictly later than compareTime; an entry
        // equal to it is passed over.
        for (int i = 0; i < ftimes.size(); i++) {
            String ftime = ftimes.get(i);
            long ftimeZ0 = TideUtil.getTimesByStrZone0(ftime);
            if(ftimeZ0 > compareTime){
                position = i;
                break;
            }
        }
        Log.e(TAG, "position: " + position);
        // With no later forecast time, the whole panel is hidden and no field is updated.
        if(position == -1){
            setVisibility(GONE);
            return;
        }else {
            setVisibility(VISIBLE);
        }
        List<Integer> aqi = mDataSet.getAqi();
        // Each field is reset to a dash and zero before the lookup, so a missing list, a short
        // list or a null entry shows a dash instead of stale data.
        tvApi.setText("-");
        tvAqiLevel.setText("-");
        progressBar.setAqi(0);
        // position >= 0 always holds here after the -1 return; the size check covers value lists
        // shorter than the time list.
        if(position >= 0 && aqi != null && position < aqi.size()){
            Integer value = aqi.get(position);
            if(value!= null){
                String sValue = String.valueOf(value);
                tvApi.setText(sValue);
                progressBar.setAqi(value);

                /*
                50以下 好  color:#00F072    蓝绿色
                50-100 中等 color #F0E600  黄色
                100-150 轻度污染 color #FF9D29 橘黄
                150- 200 中度污染 color #F96966 橘红
                200-300 重度污染 color #E33A7C 紫色
                ＞ 300 严重污染 color #B52280 紫色
                 */
                if(value < 50){
                    // The level text follows the same bands as the gauge colour in
                    // WeatherAirProgressView.setAqi, so the two match only while both threshold
                    // lists change together.
                    String air = getContext().getString(R.string.Weather_Weather_Excellent);
                    tvAqiLevel.setText(air);
                }else if(value < 100){
                    String air = getContext().getString(R.string.Weather_Weather_AllRight);
                    tvAqiLevel.setText(air);
                }else if(value < 150){
                    String air = getContext().getString(R.string.Weather_Weather_MildContamination);
                    tvAqiLevel.setText(air);
                }else if(value < 200){
                    String air = getContext().getString(R.string.Weather_Weather_MiddleLevelPollution);
                    tvAqiLevel.setText(air);
                }else if(value < 300){
                    String air = getContext().getString(R.string.Weather_Weather_SeriousContamination);
                    tvAqiLevel.setText(air);
                }else {
                    String air = getContext().getString(R.string.Weather_Weather_SevereContamination);
                    tvAqiLevel.setText(air);
                }

            }
        }
        // setAqi above only stores the value; this call triggers the gauge redraw.
        progressBar.start();

        tvPm2p5.setText("-");
        pbPm2p5.setProgress(0);
        List<Double> pm2p5 = mDataSet.getPm2p5();
        if(position >= 0 && pm2p5 != null && position < pm2p5.size()){
            Double value = pm2p5.get(position);
            if(value!= null){
                // The text is the value formatted by NumberUtils.getNumberScale with scale 1,
                // while the bar takes the value truncated by intValue, so 35.8 sets progress 35.
                String sValue = String.valueOf(NumberUtils.getNumberScale(value.doubleValue(),1));
                tvPm2p5.setText(sValue);
                pbPm2p5.setProgress(value.intValue());
            }
        }

        tvPm10.setText("-");
        pbPm10.setProgress(0);
        List<Double> pm10 = mDataSet.getPm10();
        if(position >= 0 && pm10 != null && position < pm10.size()){
            Double value = pm10.get(position);
            if(value!= null){
                String sValue = String.valueOf(NumberUtils.getNumberScale(value.doubleValue(),1));
                tvPm10.setText(sValue);
                pbPm10.setProgress(value.intValue());
            }
        }

        tvO3.setText("-");
        pbO3.setProgress(0);
        List<Double> go3 = mDataSet.getGo3();
        if(position >= 0 && go3 != null && position < go3.size()){
            Double value = go3.get(position);
            if(value!= null){
                String sValue = String.valueOf(NumberUtils.getNumberScale(value.doubleValue(),1));
                tvO3.setText(sValue);
                pbO3.setProgress(value.intValue());
            }
        }

        tvCo.setText("-");
        pbCo.setProgress(0);
        List<Double> co = mDataSet.getCo();
        if(position >= 0 && co != null && position < co.size()){
            Double value = co.get(position);
            if(value!= null){
                String sValue = String.valueOf(NumberUtils.getNumberScale(value.doubleValue(),1));
                tvCo.setText(sValue);
                pbCo.setProgress(value.intValue());
            }
        }

        tvSo2.setText("-");
        pbSo2.setProgress(0);
        List<Double> so2 = mDataSet.getSo2();
        if(position >= 0 && so2 != null && position < so2.size()){
            Double value = so2.get(position);
            if(value!= null){
                String sValue = String.valueOf(NumberUtils.getNumberScale(value.doubleValue(),1));
                tvSo2.setText(sValue);
                pbSo2.setProgress(value.intValue());
            }
        }

        tvNo2.setText("-");
        pbNo2.setProgress(0);
        List<Double> no2 = mDataSet.getNo2();
        if(position >= 0 && no2 != null && position < no2.size()){
            Double value = no2.get(position);
            if(value!= null){
                String sValue = String.valueOf(NumberUtils.getNumberScale(value.doubleValue(),1));
                tvNo2.setText(sValue);
                pbNo2.setProgress(value.intValue());
            }
        }
    }

    public void requestData(final String searchID) {
        // Once a response has been parsed, later calls do nothing, even for another searchID.
        // Failed attempts leave mDataSet null, so the next call tries again.
        if(mDataSet != null)return;
        HttpUtil.getInstance()
                .apiCurrents()
                .aqi(searchID)
                .enqueue(new Callback<ResponseBody>() {
                    // Network failures are ignored: the view keeps its current state and mDataSet
                    // stays null.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int code = response.code();
                        // Only an exact 200 is accepted; other success codes, such as 204, are
                        // dropped too.
                        if(code != 200)return;
                        ResponseBody body = response.body();
                        if(body == null)return;
                        String json = null;
                        try {
                            // The body is read once into a string; a read error ends the callback
                            // without a refresh.
                            json = body.string();
                        } catch (IOException e) {
                            return;
                        }
                        AqiResponse r = null;
                        try {
                            // Malformed JSON makes fromJson throw, which is caught and ends the
                            // callback. A null result, as for empty input, is dropped below.
                            r = new Gson().fromJson(json,AqiResponse.class);
                        }catch (Exception e){
                            return;
                        }
                        if(r == null)return;
                        // Storing the data set before refreshData is what makes later requestData
                        // calls return early; refreshData still needs a date from setSelectedYmd.
                        mDataSet = r.getDataset();
                        refreshData();
                    }
                });
    }

    /**
     * Expected in yyyy-MM-dd form, which refreshData parses; nothing changes on screen until
     * refreshData runs.
     */
    public void setSelectedYmd(String ymd) {
        this.mYmd = ymd;
    }

    private static final String TAG = WeatherAirQualityView.class.getSimpleName();
}
