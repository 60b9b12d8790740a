/*
 * Shows a switchable hourly trend chart for six weather quantities built from forecast models.
 * setData flattens today's models and the leading part of the next day's into per-quantity value
 * lists that share one hour axis, and keeps a low and high for each list. It then hands the list
 * of whichever tab is selected to the embedded TrendChartView. The click listeners set up in init
 * restyle the six tab TextViews and push the matching list and bounds, so the tabs' selected state
 * is what setData reads to decide what to redraw.
 */
package com.fenvirio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.util.DateUtils;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.UnitsUtil;
import com.fenvirio.model.WindWavesModel;

import java.util.ArrayList;
import java.util.List;

public class HourTrendChartView extends LinearLayout {
    /**
     * Hour axis shared by every list except sstList; next-day hours are stored as hour + 24 so the
     * axis keeps increasing.
     */
    private final List<Integer> ftTimeList = new ArrayList<>();
    private final List<Float> tmpList = new ArrayList<>();
    private final List<Float> apcpList = new ArrayList<>();
    private final List<Float> rhList = new ArrayList<>();
    private final List<Float> windList = new ArrayList<>();
    private final List<Float> preList = new ArrayList<>();
    private final List<Float> sstList = new ArrayList<>();
    /** The hours of sstList's samples, which skips hours without a sea temperature. */
    private final List<Integer> sstTimeList = new ArrayList<>();
    private boolean mShowCurNum = true;
    /**
     * Each High/Low pair is reset in setData and then widened by its deal method as samples
     * arrive; a high that starts at 0 can never end below 0.
     */
    private float tmpHigh;
    private float tmpLow;
    private float apCpHigh;
    private float apCpLow;
    private float rhHigh;
    private float rhLow;
    private float windHigh;
    private float windLow;
    private float preHigh;
    private float preLow;
    private float sstHigh;
    private float sstLow;
    private boolean mHasSst;
    /**
     * Wind unit key and its display label, read once in init from UnitsUtil and reused for every
     * later setData call and tab click.
     */
    private String mWindSpeedKey;
    private String mWindUnit;

    private TrendChartView trendChartView;
    private TextView tvTmp;
    private TextView tvApCp;
    private TextView tvRh;
    private TextView tvWind;
    private TextView tvPre;
    private TextView tvSst;

    public HourTrendChartView(Context context) {
        super(context);
        init(context);
    }

    public HourTrendChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Rebuilds every list from scratch, so it can be called repeatedly. A null or empty
     * todayWindWaves leaves all lists empty, the chart gets empty data, and nextDayWindWaves is
     * then ignored.
     */
    public void setData(boolean hasSst, ArrayList<WindWavesModel> todayWindWaves,
                        ArrayList<WindWavesModel> nextDayWindWaves) {
        mHasSst = hasSst;
        if (mHasSst) {
            tvSst.setVisibility(VISIBLE);
        } else {
            tvSst.setVisibility(GONE);
        }

        ftTimeList.clear();

        tmpList.clear();
        // Bounds start outside the usual range so the first sample replaces them; e.g. tmpHigh
        // -100 and tmpLow 100 both become 21 after a single 21 degree sample.
        tmpHigh = -100;
        tmpLow = 100;

        apcpList.clear();
        apCpHigh = 0;
        apCpLow = 100;

        rhList.clear();
        rhHigh = 0;
        rhLow = 100;

        windList.clear();
        windHigh = 0;
        windLow = 100;

        preList.clear();
        preHigh = 0;
        preLow = 2000;

        sstList.clear();
        sstTimeList.clear();
        sstHigh = 0;
        sstLow = 100;

        if (todayWindWaves != null && !todayWindWaves.isEmpty()) {
            for (int i = 0; i < todayWindWaves.size(); i++) {
                WindWavesModel curModel = todayWindWaves.get(i);
                // Each forecast time string is parsed with TideUtil.getTimesByStrZone0 and
                // reformatted to its two-digit hour, which StringUtils.toInt turns into the axis
                // value.
                long curDate = TideUtil.getTimesByStrZone0(curModel.getFtime());
                String hour = DateUtils.formatTimeToDateStr(curDate, "HH");
                int hourInt = StringUtils.toInt(hour);
                ftTimeList.add(hourInt);
                dealTmpList(curModel);
                dealApCpList(curModel);
                dealRhList(curModel);
                dealSpeedList(curModel);
                dealPreList(curModel);
                // dealSstList must stay after ftTimeList.add because it tags its sample with the
                // last hour in that list.
                dealSstList(curModel);
            }

            if (!ftTimeList.isEmpty()) {
                // Today's first hour is the cut-off. If today starts at 08, next-day samples at 00
                // to 08 are kept as 24 to 32 and later ones are dropped, so the chart covers about
                // one day of hours.
                int lastHour = ftTimeList.get(0);
                if (nextDayWindWaves != null && !nextDayWindWaves.isEmpty()) {
                    // next day's hours up to the first hour are appended as hour + 24
                    for (int i = 0; i < nextDayWindWaves.size(); i++) {
                        WindWavesModel curModel = nextDayWindWaves.get(i);
                        long curDate = TideUtil.getTimesByStrZone0(curModel.getFtime());
                        String hour = DateUtils.formatTimeToDateStr(curDate, "HH");
                        int hourInt = StringUtils.toInt(hour);
                        if (hourInt <= lastHour) {
                            hourInt += 24;
                            ftTimeList.add(hourInt);
                            dealTmpList(curModel);
                            dealApCpList(curModel);
                            dealRhList(curModel);
                            dealSpeedList(curModel);
                            dealPreList(curModel);
                            dealSstList(curModel);
                        }
                    }
                }
            }
        }

        // Redraws whichever tab is selected; tvTmp starts selected, so before any click the
        // temperature list is shown. The sea-temperature branch passes sstTimeList because its
        // list can be shorter than ftTimeList.
        if (tvTmp.isSelected()) {
            trendChartView.setData(mShowCurNum, 0, "℃", tmpList, ftTimeList, tmpLow, tmpHigh);
        } else if (tvApCp.isSelected()) {
            trendChartView.setData(mShowCurNum, 1, "mm", apcpList, ftTimeList, apCpLow, apCpHigh);
        } else if (tvRh.isSelected()) {
            trendChartView.setData(mShowCurNum, 0, "%", rhList, ftTimeList, rhLow, rhHigh);
        } else if (tvWind.isSelected()) {
            trendChartView.setData(mShowCurNum, 0, mWindUnit, windList, ftTimeList, windLow, windHigh);
        } else if (tvPre.isSelected()) {
            trendChartView.setData(mShowCurNum, 0, "hpa", preList, ftTimeList, preLow, preHigh);
        } else if (tvSst.isSelected()) {
            trendChartView.setData(mShowCurNum, 0, "℃", sstList, sstTimeList, sstLow, sstHigh);
        }
    }

    private void dealTmpList(WindWavesModel model) {
        // The value is converted with TideUtil.getTmpByK1 and rounded to a whole degree before
        // being stored as a float.
        long tmp = (long) Math.round(TideUtil.getTmpByK1((float) model.getTmp()));
        if (tmp > tmpHigh) {
            tmpHigh = tmp;
        }
        if (tmp < tmpLow) {
            tmpLow = tmp;
        }
        tmpList.add((float) tmp);
    }

    private void dealApCpList(WindWavesModel model) {
        double apcp = model.getApcp();
        // Rounded to one decimal place: 2.345 gives 23.45, rounds to 23, and becomes 2.3.
        float mm = Math.round(apcp * 10) / 10F;
        if (mm > apCpHigh) {
            apCpHigh = mm;
        }
        if (mm < apCpLow) {
            apCpLow = mm;
        }
        apcpList.add(mm);
    }

    private void dealRhList(WindWavesModel model) {
        long rh = Math.round(model.getRh());
        if (rh > rhHigh) {
            rhHigh = rh;
        }
        if (rh < rhLow) {
            rhLow = rh;
        }
        rhList.add((float) rh);
    }

    private void dealSpeedList(WindWavesModel model) {
        // The raw wind value is divided by 0.514444 before UnitsUtil converts it into the unit
        // chosen by mWindSpeedKey, and the result is rounded to a whole number.
        float windSpeed = (float) Math.round(UnitsUtil.getWindSpeedFromUnit(model.getWind() / 0.514444, mWindSpeedKey));
        if (windSpeed > windHigh) {
            windHigh = windSpeed;
        }
        if (windSpeed < windLow) {
            windLow = windSpeed;
        }
        windList.add(windSpeed);
    }

    private void dealPreList(WindWavesModel model) {
        double pre = model.getPres();
        // Pressure is divided by 100 and rounded; e.g. 101325 becomes 1013, matching the hpa label
        // used for this list.
        long preLong = Math.round(pre / 100);
        if (preLong > preHigh) {
            preHigh = (int) preLong;
        }
        if (preLong < preLow) {
            preLow = (int) preLong;
        }
        preList.add((float) preLong);
    }

    /**
     * Samples are added only when hasSst is true and sst is non-null, so sstList can hold fewer
     * points than ftTimeList; sstTimeList keeps the hour of each, the one just added to ftTimeList.
     */
    private void dealSstList(WindWavesModel model) {
        if (!mHasSst) {
            return;
        }
        if (model.getSst() == null) {
            return;
        }
        long sstLong = (long) Math.round(TideUtil.getTmpByK1(model.getSst().floatValue()));
        if (sstLong > sstHigh) {
            sstHigh = sstLong;
        }
        if (sstLong < sstLow) {
            sstLow = sstLong;
        }
        sstList.add((float) sstLong);
        sstTimeList.add(ftTimeList.get(ftTimeList.size() - 1));
    }

    private void init(Context context) {
        // With attachToRoot set to true, the layout's views become children of this LinearLayout,
        // which is where initView looks them up.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_hour_trend_chart, this, true);
        initView(rootView);
        initListener();
        mWindSpeedKey = UnitsUtil.getInstance().getUnits().getWindSpeed();
        mWindUnit = UnitsUtil.getWindSpeedStr(mWindSpeedKey);
    }

    private void initListener() {
        // Each listener styles its own tab as selected and the other five as normal, then pushes
        // the current list and bounds. A click after setData therefore shows the latest data
        // without another setData call.
        tvTmp.setOnClickListener(v -> {
            setSelectedBtn(tvTmp);
            setNormalBtn(tvApCp);
            setNormalBtn(tvRh);
            setNormalBtn(tvWind);
            setNormalBtn(tvPre);
            setNormalBtn(tvSst);
            trendChartView.setData(mShowCurNum, 0, "℃", tmpList, ftTimeList, tmpLow, tmpHigh);
        });
        // Marks temperature as the default tab that setData draws.
        tvTmp.setSelected(true);
        tvApCp.setOnClickListener(v -> {
            setSelectedBtn(tvApCp);
            setNormalBtn(tvTmp);
            setNormalBtn(tvRh);
            setNormalBtn(tvWind);
            setNormalBtn(tvPre);
            setNormalBtn(tvSst);
            trendChartView.setData(mShowCurNum, 1, "mm", apcpList, ftTimeList, apCpLow, apCpHigh);
        });
        tvRh.setOnClickListener(v -> {
            setSelectedBtn(tvRh);
            setNormalBtn(tvTmp);
            setNormalBtn(tvApCp);
            setNormalBtn(tvWind);
            setNormalBtn(tvPre);
            setNormalBtn(tvSst);
            trendChartView.setData(mShowCurNum, 0, "%", rhList, ftTimeList, rhLow, rhHigh);
        });
        tvWind.setOnClickListener(v -> {
            setSelectedBtn(tvWind);
            setNormalBtn(tvTmp);
            setNormalBtn(tvApCp);
            setNormalBtn(tvRh);
            setNormalBtn(tvPre);
            setNormalBtn(tvSst);
            trendChartView.setData(mShowCurNum, 0, mWindUnit, windList, ftTimeList, windLow, windHigh);
        });
        tvPre.setOnClickListener(v -> {
            setSelectedBtn(tvPre);
            setNormalBtn(tvTmp);
            setNormalBtn(tvApCp);
            setNormalBtn(tvRh);
            setNormalBtn(tvWind);
            setNormalBtn(tvSst);
            trendChartView.setData(mShowCurNum, 0, "hpa", preList, ftTimeList, preLow, preHigh);
        });
        tvSst.setOnClickListener(v -> {
            setSelectedBtn(tvSst);
            setNormalBtn(tvTmp);
            setNormalBtn(tvApCp);
            setNormalBtn(tvRh);
            setNormalBtn(tvWind);
            setNormalBtn(tvPre);
            trendChartView.setData(mShowCurNum, 0, "℃", sstList, sstTimeList, sstLow, sstHigh);
        });
    }

    private void initView(View rootView) {
        trendChartView = rootView.findViewById(R.id.trendChartView);
        tvTmp = rootView.findViewById(R.id.tvTmp);
        tvApCp = rootView.findViewById(R.id.tvApCp);
        tvRh = rootView.findViewById(R.id.tvRh);
        tvWind = rootView.findViewById(R.id.tvWind);
        tvPre = rootView.findViewById(R.id.tvPre);
        tvSst = rootView.findViewById(R.id.tvSst);
        // The sea-temperature tab stays hidden until setData is called with hasSst true.
        tvSst.setVisibility(GONE);
    }

    /**
     * The selected flag set here and in setSelectedBtn is what setData reads to pick the list to
     * redraw.
     */
    private void setNormalBtn(TextView tv) {
        tv.setBackgroundResource(0);
        tv.setTextColor(getContext().getColor(android.R.color.white));
        tv.setTypeface(null, Typeface.NORMAL);
        tv.setSelected(false);
    }

    private void setSelectedBtn(TextView tv) {
        tv.setBackgroundResource(R.drawable.shape_99ffffff_r99);
        tv.setTextColor(getContext().getColor(R.color.color_169DF2));
        tv.setTypeface(null, Typeface.BOLD);
        tv.setSelected(true);
    }
}
