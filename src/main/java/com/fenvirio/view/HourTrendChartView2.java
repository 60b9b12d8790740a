/*
 * Builds an hourly trend chart panel. setData turns two lists of WindWavesModel forecasts into
 * unit-converted series for temperature, precipitation, humidity, wind and gust, pressure, sea
 * temperature and lmlt, all stored in one shared HourTrendChartLocalModel. It then hands that
 * model to TrendChartView2 with a layer chosen from the tab type stored in SDBasePref. The chart's
 * scroll callbacks write the value and hour under the finger into tvNum and tvTime, using the unit
 * strings captured in setData. Tapping llTabType opens WeatherHourChartDialog, and dismissing it
 * rereads the stored tab type and redraws the chart. setData must run before any scroll callback,
 * because the unit strings are set only there.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.fenvirio.base.SDBasePref;
import com.fenvirio.dialog.WeatherHourChartDialog;
import com.fenvirio.model.HourTrendChartLocalModel;
import com.fenvirio.model.Units;
import com.fenvirio.model.WindWavesModel;
import com.valvoro.util.DateUtils;
import com.fenvirio.utils.ResImageUtils;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.UnitsUtil;
import com.fenvirio.utils.WeatherUtils;

import java.util.ArrayList;

/**
 * 逐3小时趋势报告页面 逐小时折线图
 */
public class HourTrendChartView2 extends LinearLayout {
    // 降雨量单位
    public static final String AP_CP_UNIT = "mm";
    /**
     * Suffix for humidity readouts, which the scroll callback shows at position 2.
     */
    public static final String RH_UNIT = "%";
    private TextView tvNum;
    private TextView tvTime;
    private TrendChartView2 trendChartView2;
    private View llTabType;
    private ImageView ivTabType;
    private boolean mHasSst; // 是否有海温
    private boolean mHasLaKet; // 是否有拉科特数据

    /**
     * Unit keys from UnitsUtil.getUnitsInstance(); every deal* method converts raw values with
     * them, and they are reread on each setData call.
     */
    private String mTmpKey, mPreKey, mWindSpeedKey;
    /**
     * Display suffixes that match the keys above; they are used only when formatting the scroll
     * readouts.
     */
    private String mTmpUnit, mPreUnit, mWindUnit;
    /**
     * A single model reused across setData calls: it is cleared and refilled each time, and the
     * same instance goes to trendChartView2 on every bind, including the rebind after the dialog
     * closes.
     */
    private final HourTrendChartLocalModel mBindLocalModel = new HourTrendChartLocalModel();

    public HourTrendChartView2(Context context) {
        super(context);
        init(context);
    }

    public HourTrendChartView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_hour_trend_chart_2, this, true);
        initView(rootView);
        initListener();
    }

    private void initView(View view) {
        tvNum = view.findViewById(R.id.tvNum);
        tvTime = view.findViewById(R.id.tvTime);
        llTabType = view.findViewById(R.id.llTabType);
        ivTabType = view.findViewById(R.id.ivTabType);
        trendChartView2 = view.findViewById(R.id.trendChartView2);
        trendChartView2.setCallBack(new TrendChartView2.CallBack() {
            @Override
            public void scrollPosition(int position, Integer hour24, Float num) {
                // Position selects the readout format: 0 is temperature in whole units, 1 is
                // precipitation to one decimal in mm, 2 is humidity in %, 4 is pressure in whole
                // units, and any other position shows one decimal with the temperature suffix.
                if (position == 0) {
                    String tempStr = Math.round(num) + mTmpUnit;
                    tvNum.setText(tempStr);
                } else if (position == 1) {
                    // Example: num 2.46 gives Math.round(24.6) = 25, then 25 / 10F = 2.5, so the
                    // text is "2.5mm".
                    String tempStr = Math.round(num * 10) / 10F + AP_CP_UNIT;
                    tvNum.setText(tempStr);
                } else if (position == 2) {
                    String tempStr = Math.round(num) + RH_UNIT;
                    tvNum.setText(tempStr);
                } else if (position == 4) {
                    String tempStr = Math.round(num) + mPreUnit;
                    tvNum.setText(tempStr);
                } else {
                    String tempStr = Math.round(num * 10) / 10F + mTmpUnit;
                    tvNum.setText(tempStr);
                }
                tvNum.setTextColor(TrendChartView2.getLayerStartColor(getContext(), position));

                int fixedTime = hour24;
                // Hours taken from the next day's list are stored as hour + 24 in setData, so 26
                // comes back to 2 and is then padded to "02:00"; a value of exactly 24 is not
                // reduced and shows as "24:00".
                if (hour24 > 24) { //大于24，减去24
                    fixedTime = hour24 - 24;
                }
                String timeStr = fixedTime + ":00";
                if (fixedTime < 10) {//小于10 十位补0
                    timeStr = "0" + fixedTime + ":00";
                }

                tvTime.setText(timeStr);
            }

            @Override
            public void scrollPositionGust(int position, Integer hour24, Float folw, Float fhgt) {
                // folw is the main value, to one decimal in the wind unit, and fhgt is prefixed to
                // the time, giving for example "<gust label> 12.3<unit> | 05:00".
                String tempStr = Math.round(folw * 10) / 10F + mWindUnit;
                tvNum.setText(tempStr);
                tvNum.setTextColor(TrendChartView2.getLayerStartColor(getContext(), position));

                int fixedTime = hour24;
                if (hour24 > 24) { //大于24，减去24
                    fixedTime = hour24 - 24;
                }

                String timeStr = fixedTime + ":00";
                if (fixedTime < 10) {//小于10 十位补0
                    timeStr = "0" + fixedTime + ":00";
                }
                String gustStr = getContext().getString(R.string.public_Tide_gust)
                        + " " + Math.round(fhgt * 10) / 10F +
                        mWindUnit;
                timeStr = gustStr + " | " + timeStr;
                tvTime.setText(timeStr);
            }
        });
    }

    private void initListener() {
        llTabType.setOnClickListener(v -> {
            // The tab row's on-screen y coordinate is passed to setDialogParams.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int y = location[1];
            WeatherHourChartDialog dialog = new WeatherHourChartDialog(v.getContext(),
                    mHasSst, mHasLaKet);
            // Rebinding on dismiss picks up whatever tab type the dialog stored in SDBasePref.
            dialog.setOnDismissListener(dialog1 -> bindTabTypeData());
            dialog.setDialogParams(y);
            dialog.show();
        });
    }

    // 数据重置处理
    private void updatePreTabType() {
        // A stored type of 5 (sea temperature) or 6 (lmlt) is reset to 0 when the current data
        // lacks that series; any other stored value is kept.
        int hourChartTabType = SDBasePref.getHourChartTabType(getContext());
        if (hourChartTabType == 5) {
            if (!mHasSst) {
                SDBasePref.putHourChartTabType(getContext(), 0);
            }
        } else if (hourChartTabType == 6) {
            if (!mHasLaKet) {
                SDBasePref.putHourChartTabType(getContext(), 0);
            }
        }
    }

    // 切换栏目
    private void bindTabTypeData() {
        // The stored type picks the icon and the chart layer; the second setData argument is 1 for
        // types 1, 3, 5 and 6 and 0 otherwise, and any value outside 1–6 draws layer 0.
        int preTabType = SDBasePref.getHourChartTabType(getContext());
        int resId = ResImageUtils.getTabTypeResId(preTabType);
        ivTabType.setImageResource(resId);
        if (preTabType == 1) {
            trendChartView2.setData(1, 1, mBindLocalModel);
        } else if (preTabType == 2) {
            trendChartView2.setData(2, 0, mBindLocalModel);
        } else if (preTabType == 3) {
            trendChartView2.setData(3, 1, mBindLocalModel);
        } else if (preTabType == 4) {
            trendChartView2.setData(4, 0, mBindLocalModel);
        } else if (preTabType == 5) {
            trendChartView2.setData(5, 1, mBindLocalModel);
        } else if (preTabType == 6) {
            trendChartView2.setData(6, 1, mBindLocalModel);
        } else {
            // 全部
            trendChartView2.setData(0, 0, mBindLocalModel);
        }
    }

    public void setData(boolean hasSst, boolean hasLaKet, ArrayList<WindWavesModel> leftHourList,
                        ArrayList<WindWavesModel> rightHourList) {
        // The flags are set first because updatePreTabType, dealSstList and dealLmLtList all read
        // them.
        mHasSst = hasSst;
        mHasLaKet = hasLaKet;
        updatePreTabType();

        // Units are read on every call, so a changed unit setting takes effect at the next
        // setData.
        Units unitsInstance = UnitsUtil.getUnitsInstance();
        mTmpKey = unitsInstance.getTemperature();
        mTmpUnit = UnitsUtil.getTemperatureStr(mTmpKey);

        mPreKey = unitsInstance.getAirPressure();
        mPreUnit = UnitsUtil.getAirPressureStr(mPreKey);

        mWindSpeedKey = unitsInstance.getWindSpeed();
        mWindUnit = UnitsUtil.getWindSpeedStr(mWindSpeedKey);

        mBindLocalModel.clear();
        // If leftHourList is null or empty, no points are added, rightHourList is ignored, and the
        // chart is still bound with the emptied model.
        if (leftHourList != null && !leftHourList.isEmpty()) {
            for (int i = 0; i < leftHourList.size(); i++) {
                WindWavesModel model = leftHourList.get(i);
                // The hour of day comes from ftime via getTimesByStrZone0, formatted as "HH" and
                // parsed to an int.
                int time = StringUtils.toInt(
                        DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(model.getFtime()), "HH"));
                mBindLocalModel.ftTimeList.add(time);
                // The tmp, apcp, rh, wind, gust, wdir and pre lists get one entry per hour and
                // stay aligned with ftTimeList; the img, sst and lmlt lists can skip hours.
                dealTmpList(model, time);
                dealApCpList(model);
                dealRhList(model);
                dealSpeedList(model);
                dealPreList(model);
                dealSstList(model);
                dealLmLtList(model);
            }

            if (!mBindLocalModel.ftTimeList.isEmpty()) {
                // lastTimeIndex holds the first left-list hour, and right-list hours are kept only
                // up to it: a left list starting at 14 takes right hours 0–14 and stores them as
                // 24–38.
                int lastTimeIndex = mBindLocalModel.ftTimeList.get(0);
                if (rightHourList != null && !rightHourList.isEmpty()) {
                    for (int i = 0; i < rightHourList.size(); i++) {
                        WindWavesModel model = rightHourList.get(i);
                        int time = StringUtils.toInt(
                                DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(model.getFtime()), "HH"));
                        if (time <= lastTimeIndex) {
                            // 次日的小时按 +24 存入时间轴
                            mBindLocalModel.ftTimeList.add(time + 24);
                            // The unshifted hour is passed, so the weather icon is chosen for the
                            // real hour of day.
                            dealTmpList(model, time);
                            dealApCpList(model);
                            dealRhList(model);
                            dealSpeedList(model);
                            dealPreList(model);
                            dealSstList(model);
                            dealLmLtList(model);
                        }
                    }
                }
            }
        }

        // This runs even when nothing was added, so the chart always reflects this call's data.
        bindTabTypeData();
    }


    private void dealTmpList(WindWavesModel model, int time) {
        // The raw tmp goes through getTmpByK1, is converted to the user's unit, and is rounded to
        // whole degrees before updating the high and low.
        float temp = UnitsUtil.getTmpByK1((float) model.getTmp());
        temp = UnitsUtil.getTemperatureFromUnit(temp, mTmpKey);
        temp = Math.round(temp);
        if (temp > mBindLocalModel.tmpHigh) {
            mBindLocalModel.tmpHigh = temp;
        }
        if (temp < mBindLocalModel.tmpLow) {
            mBindLocalModel.tmpLow = temp;
        }
        mBindLocalModel.tmpList.add(temp);

        // Precipitation is rounded to one decimal and cloud cover is floored; the snow factor is 1
        // when isCsnow, otherwise snod. These and the hour choose the icon name, prefixed
        // "weather_". Without sunMoonTime no icon is added.
        double apcp = Math.round(model.getApcp() * 10) / 10F;
        double tcdc = Math.floor(model.getTcdc());
        float csow = model.isCsnow() ? 1 : (float) model.getSnod();
        SunMoonTime sunMoonTime = model.getSunMoonTime();
        if (sunMoonTime != null) {
            String weatherImageRes = "weather_" + WeatherUtils.getWeatherImage(sunMoonTime, time, (float) apcp,
                    (float) tcdc, 0,
                    csow);
            mBindLocalModel.imgList.add(weatherImageRes);
        }
    }

    private void dealApCpList(WindWavesModel model) {
        // The cast applies to the rounded long, and the division is done in float: 0.26 gives
        // Math.round(2.6) = 3, then 3f / 10 = 0.3.
        float apcp = (float) Math.round(model.getApcp() * 10) / 10;

        if (apcp > mBindLocalModel.apCpHigh) {
            mBindLocalModel.apCpHigh = apcp;
        }
        if (apcp < mBindLocalModel.apCpLow) {
            mBindLocalModel.apCpLow = apcp;
        }
        mBindLocalModel.apcpList.add(apcp);
    }

    private void dealRhList(WindWavesModel model) {
        float rh = Math.round(model.getRh());
        if (rh > mBindLocalModel.rhHigh) {
            mBindLocalModel.rhHigh = rh;
        }
        if (rh < mBindLocalModel.rhLow) {
            mBindLocalModel.rhLow = rh;
        }
        mBindLocalModel.rhList.add(rh);
    }

    private void dealSpeedList(WindWavesModel model) {
        // Dividing by 0.514444, the metres per second in one knot, turns an m/s value into knots
        // before getWindSpeedFromUnit converts it.
        double windSpeed = model.getWind() / 0.514444;
        double gust = model.getGust() / 0.514444;
        // Gust is raised to at least the wind speed, so the gust line is never below the wind
        // line.
        if (gust < windSpeed) {
            gust = windSpeed;
        }
        gust = UnitsUtil.getWindSpeedFromUnit(gust, mWindSpeedKey);
        float gustF = (float) Math.round(gust * 10) / 10;

        windSpeed = UnitsUtil.getWindSpeedFromUnit(windSpeed, mWindSpeedKey);
        float windSpeedF = (float) Math.round(windSpeed * 10) / 10;

        // 对比是有最大的和最小的
        if (windSpeedF > mBindLocalModel.windHigh) {
            mBindLocalModel.windHigh = windSpeedF;
        }
        if (windSpeedF < mBindLocalModel.windLow) {
            mBindLocalModel.windLow = windSpeedF;
        }
        // Wind and gust both update windHigh and windLow, so the two lines share one vertical
        // range.
        if (gustF > mBindLocalModel.windHigh) {
            mBindLocalModel.windHigh = gustF;
        }
        if (gustF < mBindLocalModel.windLow) {
            mBindLocalModel.windLow = gustF;
        }

        mBindLocalModel.windList.add(windSpeedF);
        mBindLocalModel.gustList.add(gustF);
        mBindLocalModel.wdirList.add(model.getWdir());
    }

    private void dealPreList(WindWavesModel model) {
        double pres = model.getPres();
        // The raw pressure is divided by 100 before unit conversion, for example 101325 to
        // 1013.25, then rounded; the high and low are stored as ints.
        pres = pres / 100;
        pres = UnitsUtil.getAirPressureFromUnit(pres, mPreKey);
        pres = Math.round(pres);
        if (pres > mBindLocalModel.preHigh) {
            mBindLocalModel.preHigh = (int) pres;
        }
        if (pres < mBindLocalModel.preLow) {
            mBindLocalModel.preLow = (int) pres;
        }
        mBindLocalModel.preList.add((float) pres);
    }

    // 海温 section
    private void dealSstList(WindWavesModel model) {
        // The series is skipped entirely without the flag, and hours with null sst are skipped, so
        // sstList can be shorter than ftTimeList.
        if (!mHasSst) {
            return;
        }
        if (model.getSst() == null) {
            return;
        }
        float temp = UnitsUtil.getTmpByK1(model.getSst());
        temp = UnitsUtil.getTemperatureFromUnit(temp, mTmpKey);
        temp = (float) Math.round(temp * 10.0) / 10;
        if (temp > mBindLocalModel.sstHigh) {
            mBindLocalModel.sstHigh = temp;
        }
        if (temp < mBindLocalModel.sstLow) {
            mBindLocalModel.sstLow = temp;
        }
        mBindLocalModel.sstList.add(temp);
    }

    // 拉科特数据
    private void dealLmLtList(WindWavesModel model) {
        if (!mHasLaKet) {
            return;
        }
        double val = model.getLmlt();
        // Values of zero or less count as missing and are skipped.
        if (val <= 0) {
            return;
        }
        float temp = UnitsUtil.getTmpByK1((float) val);
        temp = UnitsUtil.getTemperatureFromUnit(temp, mTmpKey);
        temp = (float) Math.round(temp * 10.0) / 10;
        // The first kept value seeds both the high and the low, so the range never depends on the
        // model's initial lmlt bounds.
        if (mBindLocalModel.lmltList.isEmpty()) {
            mBindLocalModel.lmltHigh = temp;
            mBindLocalModel.lmltLow = temp;
        } else {
            if (temp > mBindLocalModel.lmltHigh) {
                mBindLocalModel.lmltHigh = temp;
            }
            if (temp < mBindLocalModel.lmltLow) {
                mBindLocalModel.lmltLow = temp;
            }
        }
        mBindLocalModel.lmltList.add(temp);
    }
}
