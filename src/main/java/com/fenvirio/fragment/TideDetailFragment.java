/*
 * Shows tide, moon and fish-activity details for one location, given as a geohash, on a date
 * picked from a horizontal strip that runs from 183 days before the first date to 364 days after
 * it. onViewCreated reads the arguments, binds views and adapters, then calls refreshAllData.
 * refreshAllData recomputes tide and sun/moon results for the day before the selected date through
 * two days after it. When the spot is collected, it applies the saved height and minute edits,
 * then binds the header texts and passes everything to TideCurveLineView. The result fields are
 * shared with the curve's scroll callback (weather), which rebinds the header whenever the
 * scrolled point moves between the selected day and the next. The host drives the public methods,
 * and each of them returns early when the fragment is not added.
 */
package com.fenvirio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.AriUitl;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ConstituentTides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.FishActiveness;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.util.DateUtils;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.fenvirio.act.PublicWebViewAct;
import com.fenvirio.act.TideCalendar2Activity;
import com.fenvirio.adapter.DateSelectAdapter;
import com.fenvirio.adapter.PeakPointsAdapter;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.cusview.RecyclerViewAtViewPager2;
import com.fenvirio.dialog.GoSeaDialog;
import com.fenvirio.dialog.YQTideEditDialog;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePeakType;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.utils.TideTextImageUtils;
import com.fenvirio.utils.YQCalendarUtils;
import com.fenvirio.view.TideCurveLineView;

import java.util.ArrayList;
import java.util.List;

public class TideDetailFragment extends BaseFragment {

    private static final String EXTRA_HC = "extra_hc";
    private static final String EXTRA_DATUM = "extra_datum";
    private String mGeoHash;
    private boolean is48h;
    private String mTitle;
    private List<String> mDateList = new ArrayList<>();
    /**
     * Also the index of the first date inside mDateList. The list starts START_DAY days earlier,
     * so index 183 is the date that was selected when the list was built.
     */
    private static final int START_DAY = 183;//显示到往前半年
    private static final int LIMIT_DAY = 7;//每次注册获取后7天未开放提示购买会员
    private DateSelectAdapter dateSelectAdapter;
    private TideCurveLineView viewTideCurve;
    /**
     * Index into mDateList of the selected date. showWrapVip reads it to decide whether the
     * membership prompt covers the day, so it must be updated before refreshAllData runs.
     */
    private int mSelectedPosition = START_DAY;
    private TextView tidesTime, tidesHeight, tidesMonth, tidesDate, tideDateText, tideWeek, tideGMT, tidesMoonRise, tidesMoonSet, tidesInterphase, tideChineseCalendar, tideConstituent;
    private TextView tideLevel, tvMonth, tvExperienceTime, tvName, speed;
    private ImageView fishLevel0, fishLevel1, fishLevel2;
    private View llMonth;
    private SimpleDraweeView tidesMoonImage;
    private String mDatum, mHc;
    private RecyclerView tidesRV;
    private PeakPointsAdapter peakPointsAdapter;

    private ImageView tideTime, ivDataDes;
    private RecyclerViewAtViewPager2 recyclerview;
    private LinearLayout llDiaoYu, llGanHai;
    private ImageView ivDiaoYu, ivGanHai;
    private int mType;//0钓鱼 1赶海

    /**
     * Kept as year-month-day joined by hyphens. Several methods split it on "-" and parse the
     * three parts as integers in that order.
     */
    private String mSelecteDate = UtilityDateTime.getDate();

    private View wrapVip, ll1;
    private ImageView ivTideEdit;
    /**
     * Length unit key, read once in onViewCreated. It converts every peak and point height that
     * this fragment shows.
     */
    private String mLengthKey;

    /**
     * The callback is set on the instance and not stored in the arguments. A fragment rebuilt by
     * the system has none until setCallBack is called, and the VIP buttons then do nothing because
     * they check for null.
     */
    public static TideDetailFragment newInstance(String geoHash, FishingSpots model, String title, CallBack mCallBack) {
        TideDetailFragment fragment = new TideDetailFragment();
        fragment.setCallBack(mCallBack);
        Bundle args = new Bundle();
        // Without a model, hc and datum are not stored, and they read back as null in
        // onViewCreated.
        if (model != null) {
            args.putSerializable(EXTRA_HC, model.getHc());
            args.putSerializable(EXTRA_DATUM, model.getDatum());
        }
        args.putString("extra_geo_hash", geoHash);
        args.putString("extra_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_tide_detail, container, false);
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = requireArguments().getString("extra_title");
        mGeoHash = requireArguments().getString("extra_geo_hash");
        mHc = requireArguments().getString(EXTRA_HC);
        mDatum = requireArguments().getString(EXTRA_DATUM);
        // Order matters below: initView must come first because initAdapter reads llMonth and
        // recyclerview. initCollectedView must run before refreshAllData, because
        // resetTideDataFromPre uses the edit button's visibility to decide whether saved edits
        // apply.
        mLengthKey = UnitsUtil.getInstance().getUnits().getLength();

        initView(view);
        initAdapter();

        initVipInfoData();
        initCollectedView();
        refreshAllData();
    }

    /**
     * Recomputes and redraws everything for mSelecteDate. calTideSunMoonParams must run before the
     * bind calls and setSelectedDate, which read the fields it fills. Peak heights in the list add
     * the curve's current benchmark.
     */
    private void refreshAllData() {
        showWrapVip();
        bindDateTextData();
        bindDateAndMoonViewData(mSelecteDate);
        calTideSunMoonParams();
        bindMoonListViewData(todaySunMoonTime, tomorrowSunMoonTime);
        bindTideListViewData(todayTideResult);
        viewTideCurve.setSelectedDate(mSelecteDate, is48h, mType, todayTideResult, yesterdayTideResult, tomorrowTideResult, todaySunMoonTime, tomorrowSunMoonTime, fishLevel);
    }

    /**
     * The edit button's visibility is the only record here of whether the spot is collected.
     * resetTideDataFromPre checks it on every recalculation.
     */
    private void initCollectedView() {
        //判断是否被收藏
        if (DBFishPointHelper.getInstance().isCollected(mGeoHash)) {

            ivTideEdit.setVisibility(View.VISIBLE);
        } else {
            ivTideEdit.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        // Filled only once, so a rebuilt view reuses the same 548 dates (offsets -183 through 364)
        // instead of appending a second copy.
        if (mDateList.isEmpty()) {
            for (int i = -START_DAY; i < 365; i++) {
                mDateList.add(UtilityDateTime.nDaysAfterOneDateString(mSelecteDate, i));
            }
        }
        // Width left for the date strip: the screen width minus the month label's width and its
        // right margin.
        int mScreenW = (int) ((DensityUtil.getScreenW(llMonth.getContext())
                - llMonth.getContext().getResources().getDimension(R.dimen.com_details_month_width)
                - llMonth.getContext().getResources().getDimension(R.dimen.com_details_month_margin_right)));
        dateSelectAdapter = new DateSelectAdapter(mDateList, mScreenW, START_DAY, START_DAY);
        recyclerview.setAdapter(dateSelectAdapter);
        // Scrolls to index 182, the entry just before the initially selected date.
        recyclerview.scrollToPosition(START_DAY - 1);
        dateSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position is stored first because refreshAllData, through showWrapVip, reads it.
            mSelectedPosition = position;
            dateSelectAdapter.setSelectPos(mSelectedPosition);
            mSelecteDate = mDateList.get(position);
            refreshAllData();
        });

        peakPointsAdapter = new PeakPointsAdapter();
        tidesRV.setAdapter(peakPointsAdapter);
    }

    private void initView(View vv) {
        viewTideCurve = vv.findViewById(R.id.viewTideCurve);
        // Each point scrolled to on the curve goes to weather, which updates the time, height,
        // speed and activity texts, and switches the header between today and tomorrow.
        viewTideCurve.setScrollPointCallBack(this::weather);
        // The displayed peak heights include the benchmark, so a benchmark change requires
        // rebuilding today's peak list.
        viewTideCurve.setScrollBenchmarkCallBack(data -> {
            bindTideListViewData(todayTideResult);
        });
        tideLevel = vv.findViewById(R.id.tideLevel);
        fishLevel0 = vv.findViewById(R.id.fishLevel0);
        fishLevel1 = vv.findViewById(R.id.fishLevel1);
        fishLevel2 = vv.findViewById(R.id.fishLevel2);
        tideDateText = vv.findViewById(R.id.tideDateText);
        tideWeek = vv.findViewById(R.id.tideWeek);
        tideGMT = vv.findViewById(R.id.tideGMT);
        tideChineseCalendar = vv.findViewById(R.id.tideChineseCalendar);
        tideConstituent = vv.findViewById(R.id.tideConstituent);
        tidesMonth = vv.findViewById(R.id.tidesMonth);
        tidesDate = vv.findViewById(R.id.tidesDate);
        tidesTime = vv.findViewById(R.id.tidesTime);
        tidesHeight = vv.findViewById(R.id.tidesHeight);
        tidesMoonImage = vv.findViewById(R.id.tidesMoonImage);
        tidesMoonRise = vv.findViewById(R.id.tidesMoonRise);
        tidesMoonSet = vv.findViewById(R.id.tidesMoonSet);
        tidesInterphase = vv.findViewById(R.id.tidesInterphase);

        tidesRV = vv.findViewById(R.id.tidesRV);

        speed = vv.findViewById(R.id.speed);

        ivDataDes = vv.findViewById(R.id.ivDataDes);
        ivDataDes.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), PublicWebViewAct.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://static.example/help/global/tips.html");
            bundle.putString("title", view.getContext().getString(R.string.Home_Settings_Reminder));
            intent.putExtras(bundle);
            view.getContext().startActivity(intent);
        });

        recyclerview = vv.findViewById(R.id.recyclerview);
        llMonth = vv.findViewById(R.id.llMonth);
        // Opens the calendar screen with the same location data and the curve's current benchmark.
        llMonth.setOnClickListener(view -> TideCalendar2Activity.start(requireActivity(), mTitle, viewTideCurve.getBenchmark(), mGeoHash, mDatum, mHc));

        tvMonth = vv.findViewById(R.id.tvMonth);

        //vip部分
        wrapVip = vv.findViewById(R.id.wrapVip);
        View llBuyVip = wrapVip.findViewById(R.id.llBuyVip);
        tvExperienceTime = wrapVip.findViewById(R.id.tvExperienceTime);
        llBuyVip.setOnClickListener(view1 -> {
            if (mCallBack != null) {
                mCallBack.toBuyVip();
            }
        });
        FrameLayout flWatchAd = wrapVip.findViewById(R.id.flWatchAd);
        flWatchAd.setOnClickListener(view1 -> {
            if (mCallBack != null) {
                mCallBack.toWatchRewardAd();
            }
        });

        //潮汐数据编辑
        ivTideEdit = vv.findViewById(R.id.ivTideEdit);
        // After a successful edit in the dialog, the results are recomputed from scratch.
        // resetTideDataFromPre then applies the newly saved height and minute offset. Only the
        // tide list and the curve are redrawn, because the date has not changed.
        ivTideEdit.setOnClickListener(view12 -> {
            YQTideEditDialog dialog = new YQTideEditDialog(view12.getContext(), mGeoHash);
            dialog.setmCallBack(() -> {
                //潮汐校准成功 这里刷新列表和曲线图
                calTideSunMoonParams();
                bindTideListViewData(todayTideResult);
                viewTideCurve.setSelectedDate(mSelecteDate, is48h, mType, todayTideResult, yesterdayTideResult, tomorrowTideResult, todaySunMoonTime, tomorrowSunMoonTime, fishLevel);
            });
            dialog.show();
        });
        // Hidden until initCollectedView or showCollect shows it.
        ivTideEdit.setVisibility(View.GONE);//初始化，默认不显示

        tvName = vv.findViewById(R.id.tvName);

        //钓鱼&感海
        llDiaoYu = vv.findViewById(R.id.llDY);
        llDiaoYu.setOnClickListener(view13 -> selectedDY());
        ivDiaoYu = vv.findViewById(R.id.ivDY);
        llGanHai = vv.findViewById(R.id.llGH);
        llGanHai.setOnClickListener(view14 -> {
            // The dialog appears only on the first tap ever. The preference flag moves from 0 to 1
            // before the dialog is shown, and the selection change happens on every tap.
            if (MyPreferences.isShowGHDialog() == 0) {
                MyPreferences.setShowGHDialog(1);
                GoSeaDialog goSeaDialog = new GoSeaDialog(view14.getContext());
                goSeaDialog.show();
            }
            selectedGH();
        });
        ivGanHai = vv.findViewById(R.id.ivGH);

        tideTime = vv.findViewById(R.id.tideTime);
        tideTime.setOnClickListener(view15 -> {
            // Only the curve is redrawn, from the cached results, since the day-window flag does
            // not change the computed data.
            is48h = !is48h;
            if (is48h) {
                tideTime.setImageResource(R.drawable.tide_48);
            } else {
                tideTime.setImageResource(R.drawable.tide_24);
            }

            viewTideCurve.setSelectedDate(mSelecteDate, is48h, mType, todayTideResult, yesterdayTideResult, tomorrowTideResult, todaySunMoonTime, tomorrowSunMoonTime, fishLevel);
        });

        ll1 = vv.findViewById(R.id.ll1);
    }

    /**
     * Remaining trial time shown in the VIP panel. Values under 3600 are divided by 60 (1800 gives
     * 30) and paired with text_vip_to_buy_dialog_8. Larger values are divided by 3600 (7200 gives
     * 2) and paired with text_vip_to_buy_dialog_7. Integer division truncates, so 5399 gives 1.
     * English settings put spaces between the pieces, and other languages join them with none.
     * This runs only from onViewCreated.
     */
    private void initVipInfoData() {
        if (MyPreferences.getExperienceLimitVipTime() < 60 * 60) {//不到1小时
            long times = MyPreferences.getExperienceLimitVipTime() / 60;
            if (LanguageUtil.getInstance().isEnSetting()) {
                tvExperienceTime.setText(getString(R.string.text_vip_to_buy_dialog_4) + " " + times + " " + getString(R.string.text_vip_to_buy_dialog_8) + " " + getString(R.string.text_vip_to_buy_dialog_5));
            } else {
                tvExperienceTime.setText(getString(R.string.text_vip_to_buy_dialog_4) + times + getString(R.string.text_vip_to_buy_dialog_8) + getString(R.string.text_vip_to_buy_dialog_5));
            }
        } else {
            long times = MyPreferences.getExperienceLimitVipTime() / 60 / 60;
            if (LanguageUtil.getInstance().isEnSetting()) {
                tvExperienceTime.setText(getString(R.string.text_vip_to_buy_dialog_4) + " " + times + " " + getString(R.string.text_vip_to_buy_dialog_7) + " " + getString(R.string.text_vip_to_buy_dialog_5));
            } else {
                tvExperienceTime.setText(getString(R.string.text_vip_to_buy_dialog_4) + times + getString(R.string.text_vip_to_buy_dialog_7) + getString(R.string.text_vip_to_buy_dialog_5));
            }
        }
    }

    /**
     * Implemented by the host. The buy and watch-ad buttons in the VIP panel call it when it has
     * been set.
     */
    public interface CallBack {
        void toBuyVip();

        void toWatchRewardAd();
    }

    /**
     * Activity values for the selected day, indexed by whole hour in weather and grouped into icon
     * counts by setNowFishActivity.
     */
    private int[] fishLevel;
    /**
     * Results for the day before, the selected day, the day after, and two days after
     * mSelecteDate. The last one only supplies points when tomorrow's curve is shifted earlier.
     */
    private TideResult todayTideResult, yesterdayTideResult, tomorrowTideResult, afterTomorrowResult;
    private SunMoonTime todaySunMoonTime, tomorrowSunMoonTime, afterTomorrowSunMoonTime;

    private void calTideSunMoonParams() {
        double[] position = Geohash.decode(mGeoHash);
        String[] toDayArr = mSelecteDate.split("-");
        int toDayY = Integer.parseInt(toDayArr[0]);
        int toDayM = Integer.parseInt(toDayArr[1]);
        int toDayD = Integer.parseInt(toDayArr[2]);

        String[] yesterdayArr = UtilityDateTime.nDaysAfterOneDateString(mSelecteDate, -1).split("-");
        int yesterdayY = Integer.parseInt(yesterdayArr[0]);
        int yesterdayM = Integer.parseInt(yesterdayArr[1]);
        int yesterdayD = Integer.parseInt(yesterdayArr[2]);

        String[] tomorrowArr = UtilityDateTime.nDaysAfterOneDateString(mSelecteDate, 1).split("-");
        int tomorrowY = Integer.parseInt(tomorrowArr[0]);
        int tomorrowM = Integer.parseInt(tomorrowArr[1]);
        int tomorrowD = Integer.parseInt(tomorrowArr[2]);

        String[] afterTomorrowArr = UtilityDateTime.nDaysAfterOneDateString(mSelecteDate, 2).split("-");
        int afterTomorrowY = Integer.parseInt(afterTomorrowArr[0]);
        int afterTomorrowM = Integer.parseInt(afterTomorrowArr[1]);
        int afterTomorrowD = Integer.parseInt(afterTomorrowArr[2]);

        //tide params
        todayTideResult = Tides.tideResultFor(toDayY, toDayM, toDayD, Utility.getTimeZoneD(), StringUtils.toDouble(mDatum), mHc);
        yesterdayTideResult = Tides.tideResultFor(yesterdayY, yesterdayM, yesterdayD, Utility.getTimeZoneD(), StringUtils.toDouble(mDatum), mHc);
        tomorrowTideResult = Tides.tideResultFor(tomorrowY, tomorrowM, tomorrowD, Utility.getTimeZoneD(), StringUtils.toDouble(mDatum), mHc);
        afterTomorrowResult = Tides.tideResultFor(afterTomorrowY, afterTomorrowM, afterTomorrowD, Utility.getTimeZoneD(), StringUtils.toDouble(mDatum), mHc);

        //Moon params
        todaySunMoonTime = SunMoonTime.getSunMoonTime(position[1], position[0], toDayY, toDayM, toDayD, Utility.getTimeZoneD());
        tomorrowSunMoonTime = SunMoonTime.getSunMoonTime(position[1], position[0], tomorrowY, tomorrowM, tomorrowD, Utility.getTimeZoneD());
        afterTomorrowSunMoonTime = SunMoonTime.getSunMoonTime(position[1], position[0], afterTomorrowY, afterTomorrowM, afterTomorrowD, Utility.getTimeZoneD());

        // This must run after all four tide results exist and before fishLevel is computed, so the
        // activity values use the edited curve.
        resetTideDataFromPre();

        fishLevel = FishActiveness.getFishActiveness2(getContext(), mSelecteDate, todayTideResult.getTidePoints(), todayTideResult.getPeakPoints(), yesterdayTideResult.getPeakPoints(), tomorrowTideResult.getPeakPoints(), todaySunMoonTime);
    }

    //进入缓存中重新获取潮汐数据
    private void resetTideDataFromPre() {
        // Saved edits are keyed by geohash and apply only to collected spots. The height is
        // applied before the minute shift.
        if (todayTideResult == null || yesterdayTideResult == null || tomorrowTideResult == null) return;
        //判断是否被收藏
        if (ivTideEdit.getVisibility() == View.VISIBLE) {
            //已收藏
            float height = MyPreferences.getTideEditHeight(mGeoHash);
            resetHeight(height);

            int minute = MyPreferences.getTideEditTime(mGeoHash);
            resetTideMinute(minute);
        }
    }

    /**
     * The same saved height goes to all four day results, so the neighbouring days stay consistent
     * with the shifted points taken from them.
     */
    private void resetHeight(float height) {
        todayTideResult.resetHeight(height);
        yesterdayTideResult.resetHeight(height);
        tomorrowTideResult.resetHeight(height);
        afterTomorrowResult.resetHeight(height);
    }

    /**
     * Shifts the stored curves by a saved offset in minutes. It rebuilds today's and tomorrow's
     * point lists from neighbouring days, each about as long as before. A positive offset pulls
     * extra points from the end of the previous day, and a negative one pulls them from the start
     * of the following day. An offset under 5 minutes either way changes nothing. The TidePoint
     * objects are reused, not copied, so the renumbering below changes their minutes in place; no
     * point is taken into two lists.
     */
    private void resetTideMinute(int minute) {
        if (todayTideResult == null || yesterdayTideResult == null || tomorrowTideResult == null || afterTomorrowResult == null)
            return;

        // Java division and remainder truncate toward zero: 17 gives 3 steps with remainder 2, and
        // -17 gives -3 steps with remainder -2.
        int minute5 = minute / 5;
        int minute5M = minute % 5;

        minute5 = Math.abs(minute5);//得到的结果有可能是负值，统一转正
        List<TidePoint> points = todayTideResult.getTidePoints();

        List<TidePoint> oTide;
        List<TidePoint> nextTide;

        List<TidePoint> temp;
        if (minute > 0) {
            //先处理前一天和当前天的数据
            if (minute5 > 0) {
                // With step count k and N points per list (N-1 is 24:00, the next day's 0:00),
                // this takes yesterday's last k points before 24:00, then today's first N - k - 1
                // points. For 17 minutes (k = 3), yesterday supplies indices N-4 to N-2.
                List<TidePoint> fromYesterday = yesterdayTideResult.getTidePoints();
                oTide = fromYesterday.subList(fromYesterday.size() - minute5 - 1, fromYesterday.size() - 1);
                // Today's first N - k - 1 points. Together with yesterday's k points, the list has
                // N - 1 entries.
                nextTide = points.subList(0, points.size() - minute5 - 1);


                temp = new ArrayList<>(oTide);
                temp.addAll(nextTide);

                //取分钟数的时候，如果余数不为0，要删掉最后一个点
                if (minute5M > 0) {
                    // For an offset of 17, this leaves N - 2 points, and the last one sits at
                    // minute 286 * 5 + 2 = 1432 when N is 289.
                    temp.remove(temp.size() - 1);
                }

                ArrayList<TidePeakPoint> smallItems = new ArrayList<>();
                for (int i = 0; i < temp.size(); i++) {
                    TidePoint point = temp.get(i);
                    // Yesterday's 23:45 point becomes minute 2 for an offset of 17. setMinuts runs
                    // before addPeakPointList, so each peak records the new minute.
                    point.setMinuts(i * 5 + minute5M);
                    addPeakPointList(i, temp, point, smallItems);

                }
                todayTideResult.setTidePoints(temp);
                todayTideResult.setPeakPoints(smallItems);


                //处理第二天和当天的可用数据
                oTide = points.subList(points.size() - minute5 - 1, points.size() - 1);
                List<TidePoint> tomorrowPoints = tomorrowTideResult.getTidePoints();

                // Tomorrow's first N - k points, using today's list size as the length. With
                // today's k points, this gives N entries, or N - 1 after the drop below.
                nextTide = tomorrowPoints.subList(0, points.size() - minute5);
                temp = new ArrayList<>(oTide);
                temp.addAll(nextTide);

                if (minute5M > 0) {
                    temp.remove(temp.size() - 1);
                }

                smallItems = new ArrayList<>();
                for (int i = 0; i < temp.size(); i++) {
                    TidePoint point = temp.get(i);
                    point.setMinuts(i * 5 + minute5M);
                    addPeakPointList(i, temp, point, smallItems);
                }
                tomorrowTideResult.setTidePoints(temp);
                tomorrowTideResult.setPeakPoints(smallItems);
            }

        } else if (minute < 0 && minute5 > 0) {
            List<TidePoint> tomorrowTidePoints = tomorrowTideResult.getTidePoints();

            // Today's points from index k onward, so for -15 the point at original minute 15
            // becomes minute 0.
            nextTide = points.subList(minute5, points.size());
            // Tomorrow's list starts at index 1 because its index 0 is the same instant as today's
            // last point, 24:00.
            oTide = tomorrowTidePoints.subList(1, minute5 + 1);

            temp = new ArrayList<>(nextTide);
            temp.addAll(oTide);
            ArrayList<TidePeakPoint> smallItems = new ArrayList<>();

            // With a leftover such as -2, the first point would land before midnight. For -17,
            // original minute 15 would become -2, so it is dropped.
            if (minute5M < 0) {
                temp.remove(0);
            }

            for (int i = 0; i < temp.size(); i++) {
                TidePoint t = temp.get(i);
                // Minutes start at 0 for an offset of -15. For -17 they start at 3, after the
                // first point was dropped.
                t.setMinuts(i * 5 + minute5M + (minute5M < 0 ? 5 : 0));

                addPeakPointList(i, temp, t, smallItems);
            }
            todayTideResult.setTidePoints(temp);
            todayTideResult.setPeakPoints(smallItems);


            //处理次日和后一天
            List<TidePoint> afterTomorrowTidePoints = afterTomorrowResult.getTidePoints();
            // Starts at k + 1 because indices 1 through k of tomorrow's list were moved into
            // today's list.
            nextTide = tomorrowTidePoints.subList(minute5 + 1, tomorrowTidePoints.size());
            // k + 1 points from the day after tomorrow, skipping its index 0 for the same reason
            // as above, which keeps tomorrow's list at N entries.
            oTide = afterTomorrowTidePoints.subList(1, minute5 + 2);

            temp = new ArrayList<>(nextTide);
            temp.addAll(oTide);

            smallItems = new ArrayList<>();
            // For -17, tomorrow's original minute 20 point is dropped, and the next one (minute
            // 25) becomes 0 * 5 - 2 + 10 = 8, which is 25 - 17.
            if (minute5M < 0) {
                temp.remove(0);
            }

            for (int i = 0; i < temp.size(); i++) {
                TidePoint t = temp.get(i);
                // Tomorrow starts one point later than today, at minute 5 for -15.
                t.setMinuts(i * 5 + minute5M + (minute5M < 0 ? 10 : 5));

                addPeakPointList(i, temp, t, smallItems);
            }
            tomorrowTideResult.setTidePoints(temp);
            tomorrowTideResult.setPeakPoints(smallItems);
        }
    }

    /**
     * A point is a peak only if it is strictly higher or strictly lower than both of its immediate
     * neighbours in `points`. The first and last points are never peaks, and equal neighbouring
     * heights produce none. `i` must be the point's index in `points`.
     */
    private void addPeakPointList(int i, List<TidePoint> points, TidePoint point, List<TidePeakPoint> smallItems) {
        TidePeakType type = null;
        boolean isPeakPoint = false;
        if (i > 0 && i < points.size() - 1) {
            TidePoint pre = points.get(i - 1);
            TidePoint next = points.get(i + 1);
            if (point.height > pre.height && point.height > next.height) {
                type = TidePeakType.HIGH;
                isPeakPoint = true;
            } else if (point.height < pre.height && point.height < next.height) {
                type = TidePeakType.LOW;
                isPeakPoint = true;
            }

            if (isPeakPoint)
                smallItems.add(new TidePeakPoint(point.height, point.minuts, type));
        }
    }

    /**
     * The early return keeps repeated taps from redrawing. This method and selectedGH each clear
     * the other's selection, so at most one of the two is marked, and mType matches the marked
     * one.
     */
    private void selectedDY() {
        if (llDiaoYu.isSelected()) return;
        ll1.setVisibility(View.VISIBLE);
        llDiaoYu.setSelected(true);
        llDiaoYu.setBackgroundResource(R.drawable.shape_white_r999);

        llGanHai.setSelected(false);
        llGanHai.setBackgroundResource(0);

        ivDiaoYu.setImageResource(R.drawable.ic_diao_yu_selected);
        ivGanHai.setImageResource(R.drawable.ic_gan_hai_normal);

        mType = 0;
        viewTideCurve.setSelectedDate(mSelecteDate, is48h, 0, todayTideResult, yesterdayTideResult, tomorrowTideResult, todaySunMoonTime, tomorrowSunMoonTime, fishLevel);
    }

    private void selectedGH() {
        if (llGanHai.isSelected()) return;
        ll1.setVisibility(View.GONE);
        llGanHai.setSelected(true);
        llGanHai.setBackgroundResource(R.drawable.shape_white_r999);

        llDiaoYu.setSelected(false);
        llDiaoYu.setBackgroundResource(0);

        ivGanHai.setImageResource(R.drawable.ic_gan_hai_selected);
        ivDiaoYu.setImageResource(R.drawable.ic_diao_yu_normal);

        mType = 1;
        viewTideCurve.setSelectedDate(mSelecteDate, is48h, 1, todayTideResult, yesterdayTideResult, tomorrowTideResult, todaySunMoonTime, tomorrowSunMoonTime, fishLevel);
    }

    /**
     * Chinese settings show the month number followed by a suffix string. Other settings use the
     * month name from StringUtils.
     */
    private void bindDateTextData() {
        int month = DateUtils.fromDateStrToMonth(mSelecteDate);
        if (LanguageUtil.getInstance().isChina()) {
            tvMonth.setText(month + getString(R.string.Home_General_Month));
        } else {
            tvMonth.setText(StringUtils.getMonthStr(requireContext(), month));
        }
    }

    /**
     * The date is a parameter so that weather can show the following day's header while the curve
     * is scrolled into it.
     */
    private void bindDateAndMoonViewData(String date) {
        tideDateText.setText(Utility.formDate(date));
        tideWeek.setText(tideWeek.getContext().getString(Utility.getWeekOfDate(date)));
        String str = "GMT " + Utility.getTimeZoneString2();
        tideGMT.setText(str);
        String[] strings = date.split("-");
        int year = Integer.parseInt(strings[0]);
        int month = Integer.parseInt(strings[1]);
        int day = Integer.parseInt(strings[2]);

        // The lunar day from this model chooses the tide name, the moon image name and the moon
        // age name below.
        YQNLModel nlModel = YQCalendarUtils.getNLModel(year, month, day);
        String nlStr = nlModel.chineseDayStr;
        if (LanguageUtil.getInstance().isChina()) {
            tideChineseCalendar.setText(nlStr);
        } else {
            nlStr = tideChineseCalendar.getContext().getString(R.string.month_lunar) + " " + nlStr;
            tideChineseCalendar.setText(nlStr);
        }

        String tideName = TideTextImageUtils.getTideName(tideConstituent.getContext(), nlModel.chineseDay);
        if (LanguageUtil.getInstance().isChina()) {
            // The parenthetical is added only for Chinese settings. Its string depends on
            // isAliveWater for the lunar day.
            boolean b = TideTextImageUtils.isAliveWater(nlModel.chineseDay);
            tideName += " (" + (b ? getString(R.string.public_Tide_DeadTide) : getString(R.string.public_Weather_DeadTide)) + ")";
        }
        tideConstituent.setText(tideName);

        tidesMonth.setText(StringUtils.getMonthStr(getContext(), month));

        tidesDate.setText(day + "");

        String imgName = nlModel.chineseDay + "@2x";
        if (!TextUtils.isEmpty(imgName))
            DisplayImage.getInstance().showMoonAge(tidesMoonImage, imgName);

        String moonAgeName = TideTextImageUtils.getMoonAgeName(requireContext(), nlModel.chineseDay);
        tvName.setText(moonAgeName);
    }

    private boolean mIsTomorrow;

    /**
     * Rise and set times arrive in hours and are converted to minutes. Zero or negative values
     * count as missing. The period is the midpoint between moonrise and moonset: rise 360 and set
     * 1110 give 735, shown as 12:15. If the moon sets on the next day, tomorrow's set is moved
     * forward by DAY_MINUTE before the midpoint is taken, and the result is reduced by DAY_MINUTE
     * when it passes one day. With no usable pair, the noData text is shown. A null input leaves
     * the previous texts in place.
     */
    private void bindMoonListViewData(SunMoonTime toDay, SunMoonTime tomorrow) {
        if (toDay == null || tomorrow == null) return;
        String moonriseStr = UtilityDateTime.doubleToHourNoNegative(toDay.getMoonRise());
        String moonsetStr = UtilityDateTime.doubleToHourNoNegative(toDay.getMoonSet());

        double moonrise = toDay.getMoonRise() * 60;
        double moonset = toDay.getMoonSet() * 60;
        double moonriseT = tomorrow.getMoonRise() * 60;
        double moonsetT = tomorrow.getMoonSet() * 60;

        double moonPeriod = 0;
        if (moonrise > 0 && moonset > 0 && moonrise < moonset) {
            moonPeriod = moonrise + (moonset - moonrise) / 2;
        } else if (moonrise > 0 && moonsetT > 0) {
            moonPeriod = moonrise + (TideCurveLineView.DAY_MINUTE + moonsetT - moonrise) / 2;
            if (moonPeriod > TideCurveLineView.DAY_MINUTE) {
                moonPeriod -= TideCurveLineView.DAY_MINUTE;
            }
        }

        String period;
        if (moonPeriod > 0) {
            period = UtilityDateTime.doubleToHourNoNegative(moonPeriod / 60);
        } else {
            period = tidesInterphase.getContext().getString(R.string.noData);
        }

        tidesMoonRise.setText(tidesMoonRise.getContext().getString(R.string.public_Tide_Moonrise) + " " + moonriseStr);
        tidesMoonSet.setText(tidesMoonSet.getContext().getString(R.string.public_Tide_Moonset) + " " + moonsetStr);
        tidesInterphase.setText(tidesInterphase.getContext().getString(R.string.public_Tide_Period) + " " + period);
    }

    /**
     * Builds new peak objects, so the stored peaks keep their raw heights. Each height adds the
     * benchmark, is converted to the chosen unit, and is rounded to one decimal: 1.26 becomes
     * 12.6, rounds to 13, and gives 1.3.
     */
    private void bindTideListViewData(TideResult list) {
        if (list == null) return;
        List<TidePeakPoint> peakPoints = list.getPeakPoints();
        List<TidePeakPoint> tidePeakPoints = new ArrayList<>();
        for (TidePeakPoint data : peakPoints) {
            float height = (float) (data.getHeight() + viewTideCurve.getBenchmark());
            double d = Math.round(UnitsUtil.getLengthFromUnit(height, mLengthKey) * 10d) / 10d;
            TidePeakPoint tidePeakPoint = new TidePeakPoint(d, data.getMinuts(), data.getType());
            tidePeakPoints.add(tidePeakPoint);
        }
        peakPointsAdapter.setData(tidePeakPoints);
    }

    /**
     * The tide-level text is hidden when the calculation returns the noData string and shown
     * otherwise. A null result leaves it as it was.
     */
    private void weather(boolean isTomorrow, TidePoint point) {
        if (todayTideResult != null && yesterdayTideResult != null && tomorrowTideResult != null) {
            String weatherStr = ConstituentTides.somewhatTides2(tideLevel.getContext(), todayTideResult.getPeakPoints(), yesterdayTideResult.getPeakPoints(), tomorrowTideResult.getPeakPoints(), point, 0).getConstituent();
            if (weatherStr != null) {
                tideLevel.setText(weatherStr);
                if (weatherStr.equals(tideLevel.getContext().getString(R.string.noData))) {
                    tideLevel.setVisibility(View.GONE);
                } else {
                    tideLevel.setVisibility(View.VISIBLE);
                }
            }
            // Points map to hourly activity levels by whole hours, so minute 135 reads
            // fishLevel[2]. The length check skips points past the end of the array. The levels
            // cover only the selected day, so tomorrow's points in 48-hour mode show none.
            int index = (int) Math.floor(point.getMinuts() / 60.0);
            if (fishLevel != null && index < fishLevel.length) {
                setNowFishActivity(isTomorrow ? 0 : fishLevel[index]);
            }
            String time = UtilityDateTime.minuteToHour(point.getMinuts());
            float height = (float) (point.getHeight() + viewTideCurve.getBenchmark());
            // Same benchmark, unit conversion and one-decimal rounding as the peak list, so the
            // cursor reading matches the listed peaks.
            double d = Math.round(UnitsUtil.getLengthFromUnit(height, mLengthKey) * 10d) / 10d;
            String heightStr = d + "" + UnitsUtil.getInstance().getHeightUnitsResStr(tidesHeight.getContext());
            tidesTime.setText(time);
            tidesHeight.setText(heightStr);

            String str = UnitsUtil.getInstance().getWaterFlowRateStr(String.valueOf(point.getSpeed())) + "m/h";
            speed.setText(str);
        }
        // mIsTomorrow records which day the header currently shows. Rebinding happens only when
        // the scrolled point crosses between days, not on every scroll step. The moon period for
        // tomorrow uses the next day's data as its second day.
        if (!mIsTomorrow && isTomorrow) {
            mIsTomorrow = true;
            bindDateAndMoonViewData(UtilityDateTime.nDaysAfterOneDateString(mSelecteDate, 1));
            bindMoonListViewData(tomorrowSunMoonTime, afterTomorrowSunMoonTime);
            bindTideListViewData(tomorrowTideResult);
        } else if (mIsTomorrow && !isTomorrow) {
            mIsTomorrow = false;
            bindDateAndMoonViewData(mSelecteDate);
            bindMoonListViewData(todaySunMoonTime, tomorrowSunMoonTime);
            bindTideListViewData(todayTideResult);
        }
    }

    /**
     * All three icons are hidden first, so a lower value correctly replaces a higher one. 7 or
     * more shows three icons, 4 to 6 shows two, 1 to 3 shows one, and 0 or less shows none.
     */
    private void setNowFishActivity(int i) {
        fishLevel0.setVisibility(View.GONE);
        fishLevel1.setVisibility(View.GONE);
        fishLevel2.setVisibility(View.GONE);
        if (i >= 7) {
            fishLevel0.setVisibility(View.VISIBLE);
            fishLevel1.setVisibility(View.VISIBLE);
            fishLevel2.setVisibility(View.VISIBLE);
        } else if (i >= 4) {
            fishLevel0.setVisibility(View.VISIBLE);
            fishLevel1.setVisibility(View.VISIBLE);
        } else if (i > 0) {
            fishLevel0.setVisibility(View.VISIBLE);
        }
    }

    public void showWrapVip() {
        if(!isAdded()) return;
        
        String accessToken = MyPreferences.getAccessToken();
        // Without a VIP flag and an access token, the user is treated as a non-member. A remaining
        // trial still hides the panel.
        if (!MyPreferences.isVip() || TextUtils.isEmpty(accessToken)) {//不是会员
            if (MyPreferences.isExperienceVip()) {//剩有体验会员，不显示
                wrapVip.setVisibility(View.GONE);
                return;
            }

            // Positions 183 through 189 (the first date and the six days after it) are free.
            // Earlier dates, or dates seven or more days ahead, are covered. Position 190 is
            // covered.
            if (mSelectedPosition >= START_DAY + 7 || mSelectedPosition < START_DAY) {
                wrapVip.setVisibility(View.VISIBLE);
            } else {
                wrapVip.setVisibility(View.GONE);
            }
        } else {
            wrapVip.setVisibility(View.GONE);
        }
    }

    //其他界面日历弹窗选择日期后，列表变化
    public void changeDate(String date) {
        if(!isAdded()) return;
        
        this.mSelecteDate = date;

        // The index is the day difference from the first date in the list. It is set before
        // refreshAllData because showWrapVip reads it.
        mSelectedPosition = AriUitl.getDateDiff(mDateList.get(0), mSelecteDate);
        dateSelectAdapter.setSelectPos(mSelectedPosition);
        recyclerview.scrollToPosition(mSelectedPosition);

        refreshAllData();
    }

    public void showTideView() {
        if(!isAdded()) return;
        // Hides the panel without checking membership. The next refreshAllData runs showWrapVip
        // again and may show it.
        wrapVip.setVisibility(View.GONE);
    }

    public void showCollect() {
        if(!isAdded()) return;
        // Only changes visibility. Saved edits take effect at the next recalculation, which reads
        // this visibility.
        ivTideEdit.setVisibility(View.VISIBLE);
    }

    public void cancelCollect() {
        if(!isAdded()) return;
        ivTideEdit.setVisibility(View.GONE);
    }
}
