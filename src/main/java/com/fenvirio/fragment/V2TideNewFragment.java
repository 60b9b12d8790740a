/*
 * Shows a tide chart and its readouts for one fishing spot on a chosen day, with a scrollable date
 * strip that puts days outside a short window behind a membership panel. onViewCreated reads the
 * spot and title from the arguments and builds the shared TidesViewData. getTideData then computes
 * sun/moon times and tide results for the day before, the day itself and the two days after,
 * stores them in that holder and calls drawTideView, which posts chart creation until layout sizes
 * are known. The chart reports pointer moves and taps through the handler, which drives showDate,
 * weather, showBottom and moonage. Date taps and changeDate either show the panel or reach
 * getTideData through showTideView, so tideDate and mTidesViewData are the state every path reads.
 */
package com.fenvirio.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.adapter.V2PeakPointsAdapter;
import com.valvoro.abp.tideweather.tidev2.arithmetic.AriUitl;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ChineseCalendarGB;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ConstituentTides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.FishActive;
import com.valvoro.abp.tideweather.tidev2.arithmetic.FishActiveness;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.MoonAge;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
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
import com.valvoro.util.system.DensityUtils;
import com.fenvirio.act.TideCalendarActivity;
import com.fenvirio.adapter.DateSelectAdapter;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.cusview.RecyclerViewAtViewPager2;
import com.fenvirio.dialog.YQTideEditDialog;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.view.YQTidesView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class V2TideNewFragment extends BaseFragment {
    //半年
    private static final int START_DAY = 183;
    /**
     * Number of days, counted from the start date at index START_DAY, that users without VIP or
     * trial status can open. With 7, positions 183 through 189 load the chart and any other
     * position shows the wrapVip panel.
     */
    private static final int LIMIT_DAY = 7;
    public static final String TAG = "V2TideNewFragment";
    /**
     * Hour labels handed to the chart as its time axis. There are nine labels for 24 hours at
     * 3-hour steps, ending on "0" for the next midnight; timeMark48 has seventeen labels covering
     * two days.
     */
    private static final String[] timeMark24 = {"0", "3", "6", "9", "12", "15", "18", "21", "0"};
    private static final String[] timeMark48 = {"0", "3", "6", "9", "12", "15", "18", "21", "0", "3", "6", "9", "12", "15", "18", "21", "0"};
    private TextView tideDateText;
    private TextView tideWeek;
    private TextView tideGMT;
    private TextView tideChineseCalendar;
    private TextView tideConstituent;
    private TextView tideLevel;
    private ImageView fishLevel0, fishLevel1, fishLevel2;
    private LinearLayout tideLay;
    private LinearLayout tideInfoLay;
    private TextView tidesMonth;
    private TextView tidesDate;
    private TextView tidesTime;
    private TextView tidesHeight;
    private SimpleDraweeView tidesMoonImage;
    private TextView tidesMoonRise;
    private TextView tidesMoonSet;
    private TextView tidesInterphase;
    private RecyclerView tidesRV;
    private RecyclerViewAtViewPager2 recyclerview;
    private TextView speed;
    private View llMonth;
    private LinearLayout fishLay;
    private RelativeLayout drawLine;
    /**
     * Dates for the selector strip, filled once in initAdapter. changeDate turns a date into a
     * position by its day difference from the first entry, so the entries must stay as consecutive
     * days in order.
     */
    private final List<String> mDateList = new ArrayList<>();
    private TextView tvMonth;
    private View wrapVip;
    private View ll1;
    private TextView tvExperienceTime;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.v2_tide_fragment, container, false);
    }

    private YQTidesView newTidesView;
    private TextView tvName;
    private ImageView ivTideEdit;
    private LinearLayout llDiaoYu;
    private LinearLayout llGanHai;
    private ImageView ivDiaoYu;
    private ImageView ivGanHai;
    private ImageView tideTime;
    /**
     * The spot from the arguments. When it is absent, mTidesViewData stays null, so getTideData,
     * drawTideView and the month button do nothing.
     */
    private FishingSpots mUserFishingSpots;
    private String mTitle="";
    /**
     * Holder shared with YQTidesView and the arithmetic helpers. The date, 48-hour flag, sun/moon
     * times, tide results, marks, fish activity and chart size all live here and are read back in
     * weather and moonage.
     */
    private TidesViewData mTidesViewData;
    /**
     * Toggled by the tideTime button and copied into mTidesViewData; getTideData reads the
     * holder's copy, not this field.
     */
    private boolean is48h;
    /**
     * The shown date as a "year-month-day" string, which getTideData and showBottom split on "-".
     * It starts as today, and initAdapter anchors the date list on its value at that moment.
     */
    private String tideDate = UtilityDateTime.getDate();

    private DateSelectAdapter dateSelectAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spot may be missing because newInstance only puts it into the arguments when it is
        // non-null; requireArguments throws if no arguments were set at all.
        mUserFishingSpots = (FishingSpots) requireArguments().getSerializable("extra_user_fishing_spots");
        mTitle = requireArguments().getString("extra_title");
        if (mUserFishingSpots != null) {
            mTidesViewData = new TidesViewData();
            mTidesViewData.setFishingSpots(mUserFishingSpots);
        }
        // Order matters here. initView must find the views before getTideData touches ivTideEdit,
        // tideLevel and fishLay, and getTideData settles tideDate before bindTextData reads it for
        // the month label.
        initView(view);
        getTideData(tideDate);
        bindTextData();
        initAdapter();
    }

    private void initView(@NonNull View view) {
        drawLine = view.findViewById(R.id.drawLine);
        tideLevel = view.findViewById(R.id.tideLevel);
        fishLevel0 = view.findViewById(R.id.fishLevel0);
        fishLevel1 = view.findViewById(R.id.fishLevel1);
        fishLevel2 = view.findViewById(R.id.fishLevel2);
        fishLay = view.findViewById(R.id.fishLay);
        tideDateText = view.findViewById(R.id.tideDateText);
        tideWeek = view.findViewById(R.id.tideWeek);
        tideGMT = view.findViewById(R.id.tideGMT);
        tideChineseCalendar = view.findViewById(R.id.tideChineseCalendar);
        tideConstituent = view.findViewById(R.id.tideConstituent);
        tideLay = view.findViewById(R.id.tideLay);
        tideInfoLay = view.findViewById(R.id.tideInfoLay);
        tidesMonth = view.findViewById(R.id.tidesMonth);
        tidesDate = view.findViewById(R.id.tidesDate);
        tidesTime = view.findViewById(R.id.tidesTime);
        tidesHeight = view.findViewById(R.id.tidesHeight);
        tidesMoonImage = view.findViewById(R.id.tidesMoonImage);
        tidesMoonRise = view.findViewById(R.id.tidesMoonRise);
        tidesMoonSet = view.findViewById(R.id.tidesMoonSet);
        tidesInterphase = view.findViewById(R.id.tidesInterphase);
        tidesRV = view.findViewById(R.id.tidesRV);
        speed = view.findViewById(R.id.speed);
        recyclerview = view.findViewById(R.id.recyclerview);
        llMonth = view.findViewById(R.id.llMonth);
        // The calendar screen receives the current chart's benchmark together with the spot's
        // geohash, datum and hc values.
        llMonth.setOnClickListener(v -> {
            if (mUserFishingSpots != null) {
                TideCalendarActivity.start(requireActivity(), mTitle, newTidesView.benchmark, mUserFishingSpots.getGeohash(), mUserFishingSpots.getDatum(), mUserFishingSpots.getHc());
            }
        });
        tvMonth = view.findViewById(R.id.tvMonth);
        wrapVip = view.findViewById(R.id.wrapVip);
        // Both actions on the VIP panel are forwarded to the CallBack given to newInstance; with
        // no callback the taps do nothing.
        View llBuyVip = wrapVip.findViewById(R.id.llBuyVip);
        tvExperienceTime = wrapVip.findViewById(R.id.tvExperienceTime);
        llBuyVip.setOnClickListener(v -> {
            if (mCallBack!=null){
                mCallBack.toBuyVip();
            }
        });
        FrameLayout flWatchAd = wrapVip.findViewById(R.id.flWatchAd);
        flWatchAd.setOnClickListener(v -> {
            if (mCallBack!=null){
                mCallBack.toWatchRewardAd();
            }
        });

        ivTideEdit = view.findViewById(R.id.ivTideEdit);
        // The key is the spot's lat/lng string or, when that is empty, its geohash. getTideData
        // and moonage use the same key, and the dialog's callback recomputes the current date so a
        // saved height offset shows at once.
        ivTideEdit.setOnClickListener(v -> {
            if (mUserFishingSpots != null) {
                String latLng = mUserFishingSpots.getLatlng();
                if (TextUtils.isEmpty(latLng)) {
                    latLng = mUserFishingSpots.getGeohash();
                }
                YQTideEditDialog yqTideEditDialog = new YQTideEditDialog(v.getContext(), latLng);
                yqTideEditDialog.setmCallBack(() -> getTideData(tideDate));
                yqTideEditDialog.show();
            }
        });
        // Hidden at first. getTideData shows it only for collected spots, and cancelCollect and
        // showCollect switch it from outside.
        ivTideEdit.setVisibility(View.GONE);
        tvName = view.findViewById(R.id.tvName);

        llDiaoYu = view.findViewById(R.id.llDY);
        llDiaoYu.setOnClickListener(v -> {
            selectedDY();
        });
        ivDiaoYu = view.findViewById(R.id.ivDY);
        llGanHai = view.findViewById(R.id.llGH);
        // On the first GH tap ever, the chart's dialog is shown once. The preference flag is set
        // to 1 before showing it, and selectedGH then switches the mode.
        llGanHai.setOnClickListener(v -> {
            if (MyPreferences.isShowGHDialog() == 0) {
                MyPreferences.setShowGHDialog(1);
                if (newTidesView != null) {
                    newTidesView.showGHDialog();
                }
            }
            selectedGH();
        });
        ivGanHai = view.findViewById(R.id.ivGH);
        tideTime = view.findViewById(R.id.tideTime);
        tideTime.setOnClickListener(v -> {
            // The flag reaches the chart only through mTidesViewData. getTideData is rerun on the
            // holder's date so that the tide points and time marks are rebuilt for the new span.
            is48h = !is48h;
            if (is48h) {
                //48小时
                tideTime.setImageResource(R.drawable.tide_48);
            } else {
                //24小时
                tideTime.setImageResource(R.drawable.tide_24);
            }
            if (mTidesViewData != null) {
                mTidesViewData.setIs48h(is48h);
                getTideData(mTidesViewData.getTideDate());
            }
        });
        ll1 = view.findViewById(R.id.ll1);
    }

    /**
     * Switches the chart to type 0 and shows ll1, returning early if this tab is already selected.
     * Neither tab starts selected, so drawTideView passes type 0 until GH is picked.
     */
    private void selectedDY() {
        if (llDiaoYu.isSelected()) {
            return;
        }
        ll1.setVisibility(View.VISIBLE);
        llDiaoYu.setSelected(true);
        llDiaoYu.setBackgroundResource(R.drawable.shape_white_r999);
        llGanHai.setSelected(false);
        llGanHai.setBackgroundResource(0);
        ivDiaoYu.setImageResource(R.drawable.ic_diao_yu_selected);
        ivGanHai.setImageResource(R.drawable.ic_gan_hai_normal);
        if (newTidesView != null) {
            newTidesView.setType(0);
            newTidesView.invalidate();
        }
    }

    /**
     * Mirror of selectedDY for type 1, hiding ll1. drawTideView reads llGanHai's selected state,
     * so a rebuilt chart keeps this mode.
     */
    private void selectedGH() {
        if (llGanHai.isSelected()) {
            return;
        }
        ll1.setVisibility(View.GONE);
        llGanHai.setSelected(true);
        llGanHai.setBackgroundResource(R.drawable.shape_white_r999);
        llDiaoYu.setSelected(false);
        llDiaoYu.setBackgroundResource(0);
        ivGanHai.setImageResource(R.drawable.ic_gan_hai_selected);
        ivDiaoYu.setImageResource(R.drawable.ic_diao_yu_normal);
        if (newTidesView != null) {
            newTidesView.setType(1);
            newTidesView.invalidate();
        }
    }

    /**
     * Fills the month label from tideDate, and the trial-time text from the remaining experience
     * time in seconds.
     */
    private void bindTextData() {
        int fromDateStrToMonth = DateUtils.fromDateStrToMonth(tideDate);
        if (LanguageUtil.getInstance().isChina()) {
            tvMonth.setText(fromDateStrToMonth + getString(R.string.Home_General_Month));
        } else {
            String borderTitle = StringUtils.getMonthStr(requireContext(), fromDateStrToMonth);
            tvMonth.setText(borderTitle);
        }
        long time = MyPreferences.getExperienceLimitVipTime();
        // Under one hour the text shows whole minutes, otherwise whole hours, both by integer
        // division: 3599 seconds gives 59 minutes and 5400 gives 1 hour. English settings put
        // spaces between the pieces.
        if (MyPreferences.getExperienceLimitVipTime() < 60 * 60) {
            long min = time / 60;
            if (LanguageUtil.getInstance().isEnSetting()) {
                String text = getString(R.string.text_vip_to_buy_dialog_4) + " " + min + " " + getString(R.string.text_vip_to_buy_dialog_8) + " " + getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(text);
            } else {
                String text = getString(R.string.text_vip_to_buy_dialog_4) + min + getString(R.string.text_vip_to_buy_dialog_8) + getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(text);
            }

        } else {
            long hour = time / 3600;
            if (LanguageUtil.getInstance().isEnSetting()) {
                String text = getString(R.string.text_vip_to_buy_dialog_4) + " " + hour + " " + getString(R.string.text_vip_to_buy_dialog_7) + " " + getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(text);
            } else {
                String text = getString(R.string.text_vip_to_buy_dialog_4) + hour + getString(R.string.text_vip_to_buy_dialog_7) + getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(text);
            }
        }
    }

    private void initAdapter() {
        // The list runs from 183 days before the start date to 364 days after it, 548 entries in
        // all. Index START_DAY is therefore the start date itself, and every gate and position
        // below relies on that offset. It is built once, so a recreated view does not append the
        // dates again.
        if (mDateList.isEmpty()) {
            for (int i = -START_DAY; i < 365; i++) {
                mDateList.add(UtilityDateTime.nDaysAfterOneDateString(tideDate, i));
            }
        }
        // Each date cell is the screen width minus the month column's width and right margin, so
        // one cell fills the rest of the row.
        int itemWidth = (int) (DensityUtil.getScreenW(llMonth.getContext()) - llMonth.getContext().getResources().getDimension(R.dimen.com_details_month_width) - llMonth.getContext().getResources().getDimension(R.dimen.com_details_month_margin_right));
        dateSelectAdapter = new DateSelectAdapter(mDateList, itemWidth, START_DAY, START_DAY);
        recyclerview.setAdapter(dateSelectAdapter);
        // Scrolls to index 182, the day before the start date, while the adapter marks index 183
        // as selected.
        recyclerview.scrollToPosition(START_DAY - 1);
        // A tapped date becomes tideDate and the month label is refreshed before the gate runs.
        // Logged-in VIP users and trial users may open any day; others only positions 183 to 189,
        // so 190 shows the panel while 189 loads the chart. When the panel shows, nothing is
        // recomputed and the chart beneath keeps its earlier day.
        dateSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            dateSelectAdapter.setSelectPos(position);
            tideDate = mDateList.get(position);
            bindTextData();
            //只允许切换后七天
            String accessToken = MyPreferences.getAccessToken();
            boolean isLogin = !TextUtils.isEmpty(accessToken);
            if (MyPreferences.isVip() && isLogin) {
                    showTideView();
            } else if (MyPreferences.isExperienceVip()) {
                showTideView();
            } else {
                if (position >= (START_DAY + LIMIT_DAY) || position < START_DAY) {
                    wrapVip.setVisibility(View.VISIBLE);
                } else {
                    showTideView();
                }
            }
        });
    }

    private TideResult result;

    /**
     * Does nothing without the spot, and falls back to today on an empty date. The date must be
     * "yyyy-MM-dd"; parseInt throws on anything else.
     */
    private void getTideData(String tideDate) {
        if (mTidesViewData == null || mUserFishingSpots == null) return;
        if (StringUtils.isStringNull(tideDate)) {
            tideDate = UtilityDateTime.getDate();
        }
        this.tideDate = tideDate;
        mTidesViewData.setTideDate(tideDate);
        String[] split = tideDate.split("-");
        int tideYear = Integer.parseInt(split[0]);
        int tideMonth = Integer.parseInt(split[1]);
        int tideDay = Integer.parseInt(split[2]);
        double[] latlng;
        // The decoded pair is passed with index 1 first and index 0 second to every getSunMoonTime
        // call below.
        latlng = Geohash.decode(mUserFishingSpots.getGeohash());
        SunMoonTime sunMoonTime = SunMoonTime.getSunMoonTime(latlng[1], latlng[0], tideYear, tideMonth, tideDay, Utility.getTimeZoneD());

        // The neighbouring days come from the holder's date, which was just set to tideDate.
        // Yesterday and tomorrow feed fish activity, and tomorrow and the day after feed moonage
        // when the pointer is in the second day.
        String yesterday = UtilityDateTime.nDaysAfterOneDateString(mTidesViewData.getTideDate(), -1);
        String tomorrowString = UtilityDateTime.nDaysAfterOneDateString(mTidesViewData.getTideDate(), 1);
        String afterTomorrowString = UtilityDateTime.nDaysAfterOneDateString(mTidesViewData.getTideDate(), 2);
        String[] yesterdays = yesterday.split("-");
        String[] twomorrows = tomorrowString.split("-");
        String[] twomorrowsAfter = afterTomorrowString.split("-");
        SunMoonTime yesterdaySunMoonTime = SunMoonTime.getSunMoonTime(latlng[1], latlng[0], Integer.parseInt(yesterdays[0]), Integer.parseInt(yesterdays[1]), Integer.parseInt(yesterdays[2]), Utility.getTimeZoneD());
        SunMoonTime tomorrowSunMoonTime = SunMoonTime.getSunMoonTime(latlng[1], latlng[0], Integer.parseInt(twomorrows[0]), Integer.parseInt(twomorrows[1]), Integer.parseInt(twomorrows[2]), Utility.getTimeZoneD());
        SunMoonTime afterTomorrowSunMoonTime = SunMoonTime.getSunMoonTime(latlng[1], latlng[0], Integer.parseInt(twomorrowsAfter[0]), Integer.parseInt(twomorrowsAfter[1]), Integer.parseInt(twomorrowsAfter[2]), Utility.getTimeZoneD());
        mTidesViewData.setSunMoonTime(sunMoonTime);
        mTidesViewData.setYesterdaySunMoonTime(yesterdaySunMoonTime);
        mTidesViewData.setTomorrowSunMoonTime(tomorrowSunMoonTime);
        mTidesViewData.setAfterTomorrowSunMoonTime(afterTomorrowSunMoonTime);
        mTidesViewData.setTomorrowDate(tomorrowString);
        // Tide results are computed only when isTrue holds. Otherwise result keeps its value from
        // an earlier call, null on the first, and only the marks and the chart are updated.
        if (mUserFishingSpots.isTrue()) {
            // result is a separate getResult call from the one stored as today's result. Only
            // result gets tomorrow's points appended for the 48-hour view below.
            result = TideUtil.getResult(tideDate, mUserFishingSpots);
            mTidesViewData.setTodayResult(TideUtil.getResult(tideDate, mUserFishingSpots));
            mTidesViewData.setYesterdayResult(TideUtil.getResult(yesterday, mUserFishingSpots));
            mTidesViewData.setTomorrowResult(TideUtil.getResult(tomorrowString, mUserFishingSpots));
            mTidesViewData.setAfterTomorrowResult(TideUtil.getResult(afterTomorrowString, mUserFishingSpots));
            //基准面编辑
            String latLng = mUserFishingSpots.getLatlng();
            if (TextUtils.isEmpty(latLng)) {
                latLng = mUserFishingSpots.getGeohash();
            }
            // For a collected spot the saved height offset for the key is applied through
            // resetHeight to result and to all four day results in the holder, and the edit button
            // is shown.
            if (DBFishPointHelper.getInstance().isCollected(latLng)) {
                float tideEditHeight = MyPreferences.getTideEditHeight(latLng);
                result.resetHeight(tideEditHeight);
                mTidesViewData.getTodayResult().resetHeight(tideEditHeight);
                mTidesViewData.getYesterdayResult().resetHeight(tideEditHeight);
                mTidesViewData.getTomorrowResult().resetHeight(tideEditHeight);
                mTidesViewData.getAfterTomorrowResult().resetHeight(tideEditHeight);
                ivTideEdit.setVisibility(View.VISIBLE);
            } else {
                ivTideEdit.setVisibility(View.GONE);
            }
            // In 48-hour mode the day's points are followed by tomorrow's, already offset, in one
            // list set back on result. Indexes past the first day's count therefore belong to
            // tomorrow.
            if (mTidesViewData.is48h()) {
                List<TidePoint> tidePoints = new ArrayList<>();
                tidePoints.addAll(result.getTidePoints());
                tidePoints.addAll(mTidesViewData.getTomorrowResult().getTidePoints());
                result.setTidePoints(tidePoints);
            }
            // result is stored both as result and as resultAll; weather reads resultAll to turn a
            // chart position into a point.
            mTidesViewData.setResult(result);
            mTidesViewData.setResultAll(result);
        }
        //设置时间刻度
        if (mTidesViewData.is48h()) {
            mTidesViewData.setTimeMark(timeMark48);
        } else {
            mTidesViewData.setTimeMark(timeMark24);
        }
        //设置海况刻度
        if (result != null) {
            TideUtil.initMarkData(mTidesViewData);
        } else {
            mTidesViewData.setWaveMark(new float[]{1.0f, 1.8f, 2.6f, 3.4f, 4.0f});
        }
        //鱼活度
        if (mUserFishingSpots.isTrue() && result != null) {
            List<Integer> listFishActive = new FishActive().getFishActive(sunMoonTime, yesterdaySunMoonTime, tomorrowSunMoonTime, result.getPeakPoints());
            mTidesViewData.setListFishActive(listFishActive);
            //计算鱼活度
            int[] fishLevel = FishActiveness.getFishActiveness(requireContext(), mTidesViewData);
            mTidesViewData.setFishLevel(fishLevel);
        }
        drawTideView();
        // The level text and fish icons are only ever made visible here, for true spots; this
        // method never hides them.
        if (mUserFishingSpots != null && mUserFishingSpots.isTrue()) {
            tideLevel.setVisibility(View.VISIBLE);
            fishLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts to the main looper so the heights of wrapVip, tideLay and tideInfoLay are read after
     * layout, and the chart gets what remains, e.g. 1600 − 300 − 400 = 900 px. Each call removes
     * the old chart and builds a new YQTidesView, passing the selected mode and the shared
     * handler.
     */
    private void drawTideView() {
        if (isRemovedFrag()) return;
        if (mTidesViewData == null || mUserFishingSpots == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            int height = wrapVip.getHeight() - tideLay.getHeight() - tideInfoLay.getHeight();
            int screenW = DensityUtils.getScreenW(wrapVip.getContext());
            mTidesViewData.setTidesMapWidth(screenW);
            mTidesViewData.setTidesMapHeight(height);
            drawLine.removeAllViews();
            if (mTidesViewData.getFishingSpots() != null) {
                newTidesView = new YQTidesView(wrapVip.getContext(), mTidesViewData, handler, llGanHai.isSelected() ? 1 : 0);
                drawLine.addView(newTidesView);
                newTidesView.invalidate();
            }
            // 50 dp converted to pixels plus the status bar height is stored for the chart, and
            // the date header is then refreshed for the holder's date.
            int topanddateH = DensityUtils.dip2px(wrapVip.getContext(), 50) + DensityUtils.getStatusHeight(wrapVip.getContext());
            mTidesViewData.setTopanddateH(topanddateH);
            showDate(mTidesViewData.getTideDate());
        });
    }

    @SuppressLint("SetTextI18n")
    private void showDate(String date) {
        if (isRemovedFrag()) return;
        if (mTidesViewData == null) return;
        tideDateText.setText(Utility.formDate(date));
        tideWeek.setText(tideWeek.getContext().getString(Utility.getWeekOfDate(date)));
        tideGMT.setText("GMT " + Utility.getTimeZoneString2());
        //农历
        ChineseCalendarGB chineseCalendarGB = new ChineseCalendarGB();
        String str = chineseCalendarGB.getChineseCalendar(date);
        if (LanguageUtil.getInstance().isChina()) {
            tideChineseCalendar.setText(str);
        } else {
            String textLunar = tideChineseCalendar.getContext().getString(R.string.month_lunar) + " " + str;
            tideChineseCalendar.setText(textLunar);
        }
        boolean aliveWater = chineseCalendarGB.isAliveWater();
        String text;
        if (LanguageUtil.getInstance().isChina()) {
            String tide = getString(aliveWater ? R.string.public_Tide_DeadTide : R.string.public_Weather_DeadTide);
            text = chineseCalendarGB.getTideName(tideConstituent.getContext(), mTidesViewData.getTideDate()) + " (" + tide + ")";
        } else {
            text = chineseCalendarGB.getTideName(tideConstituent.getContext(), mTidesViewData.getTideDate());
        }
        tideConstituent.setText(text);
    }

    /**
     * Called from the handler with either a point from a pointer move or null from a tap. With
     * null, the point is looked up in resultAll at the chart's index for its current time. value
     * is used as the minute only when no point is found.
     */
    private void weather(TidePoint tidePoint, int value, String date) {
        if (mTidesViewData == null) {
            return;
        }

        if (StringUtils.isStringNull(date)) {
            date = tideDate;
        }

        if (tidePoint == null) {
            int point = newTidesView.getTidePoint(newTidesView.nowTime());
            tidePoint = mTidesViewData.getResultAll().getTidePoints().get(point);
        }
        String constituentStr = tideLevel.getContext().getString(R.string.noData);
        if (tidePoint != null) {
            constituentStr = ConstituentTides.somewhatTides(tideLevel.getContext(), mTidesViewData, tidePoint, 0).getConstituent();
        }

        // The level row is hidden when its text equals the noData string, as happens when no point
        // is available.
        if (constituentStr != null) {
            tideLevel.setText(constituentStr);
            if (constituentStr.equals(tideLevel.getContext().getString(R.string.noData))){
                tideLevel.setVisibility(View.GONE);
            }else {
                tideLevel.setVisibility(View.VISIBLE);
            }
        }

        // The hour index is floor(minutes / 60): 125 minutes gives 2, the third entry, and 1500
        // minutes in 48-hour mode gives 25, used only if the array is that long.
        long minute = tidePoint != null ? tidePoint.getMinuts() : value;
        int i = (int) Math.floor(minute / 60.0);
        if (mTidesViewData != null && mTidesViewData.getFishLevel() != null && i < mTidesViewData.getFishLevel().length) {
            int fishActiveness = mTidesViewData.getFishLevel()[i];
            setNowFishActivity(fishActiveness);
        }
        showBottom(tidePoint, date);
    }

    /**
     * Fills the bottom row for a point: month and day from the date, time from its minutes, height
     * through the chart's getWaveH plus a unit, and speed plus a unit. It then sets the moon image
     * and name for the date. It needs newTidesView and a non-null point.
     */
    public void showBottom(TidePoint timeHeight, String date) {
        if (isRemovedFrag()) return;
        Date currentDate = DateUtils.StringToDate(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        tidesMonth.setText(StringUtils.getMonthStr(getContext(), month + 1));
        tidesDate.setText((day) + "");

        String timeStr1 = UtilityDateTime.minuteToHour(timeHeight.getMinuts());
        String heightStr1 = newTidesView.getWaveH(timeHeight.getHeight()) + UnitsUtil.getInstance().getHeightUnitsResStr(tidesHeight.getContext());
        tidesTime.setText(timeStr1);
        tidesHeight.setText(heightStr1);

        String speedDataStr = UnitsUtil.getInstance().getWaterFlowRateStr(String.valueOf(timeHeight.getSpeed()))
                + UnitsUtil.getInstance().getWaterFlowRateUnits();
        speed.setText(speedDataStr);

        String[] start = date.split("-");

        String moonImgUrl = MoonAge.getMoonImg(Integer.parseInt(start[0]), Integer.parseInt(start[1]), Integer.parseInt(start[2]), Utility.getTimeZoneD());
        // The "@2x" suffix is added to the moon image name before it goes to the Fresco display
        // helper.
        moonImgUrl = moonImgUrl + "@2x";
        if (!StringUtils.isStringNull(moonImgUrl)) {
            DisplayImage.getInstance().showMoonAge(tidesMoonImage, moonImgUrl);
        }
        String moonAgeName = MoonAge.getMoonAgeName(tvName.getContext(), Integer.parseInt(start[0]), Integer.parseInt(start[1]), Integer.parseInt(start[2]), Utility.getTimeZoneD());
        tvName.setText(moonAgeName);
        moonage(date);
    }

    /**
     * Uses the holder's own day when date equals its tide date; otherwise it uses tomorrow's and
     * the day after's data, which is the second day of a 48-hour chart.
     */
    private void moonage(String date) {
        if (mTidesViewData == null) return;

        boolean equals = date.equals(mTidesViewData.getTideDate());
        SunMoonTime sunMoonTime = mTidesViewData.getSunMoonTime();
        SunMoonTime tomorrowSunMoonTime = mTidesViewData.getTomorrowSunMoonTime();
        List<TidePeakPoint> peakPoints = mTidesViewData.getTodayResult().getPeakPoints();
        if (!equals) {
            sunMoonTime = mTidesViewData.getTomorrowSunMoonTime();
            tomorrowSunMoonTime = mTidesViewData.getAfterTomorrowSunMoonTime();
            peakPoints = mTidesViewData.getTomorrowResult().getPeakPoints();
        }

        String moonRise = UtilityDateTime.doubleToHourNoNegative(sunMoonTime.getMoonRise());
        String moonSet = UtilityDateTime.doubleToHourNoNegative(sunMoonTime.getMoonSet());

        // Moon times are hours and are converted to minutes here; zero or a negative value is
        // treated as absent.
        double moonRiseMin = sunMoonTime.getMoonRise() * 60;
        double moonSetMin = sunMoonTime.getMoonSet() * 60;
        double nextRise = tomorrowSunMoonTime.getMoonRise() * 60;
        double nextSet = tomorrowSunMoonTime.getMoonSet() * 60;
        double intervalTime = 0;
        // The midpoint of the moon's time up. With rise 360 and set 1080 it is 360 + 360 = 720,
        // i.e. 12:00. If the set comes first, the next set is used: rise 1200 and next set 480
        // give 1200 + (480 + 1440 − 1200) / 2 = 1560, wrapped to 120, i.e. 02:00. Otherwise noData
        // is shown.
        if (moonRiseMin > 0 && moonSetMin > 0 && moonRiseMin < moonSetMin) {
            intervalTime = moonRiseMin + (moonSetMin - moonRiseMin) / 2;
        } else if (moonRiseMin > 0 && nextSet > 0) {
            intervalTime = moonRiseMin + (nextSet + 24 * 60 - moonRiseMin) / 2;
            if (intervalTime > 24 * 60) {
                intervalTime = intervalTime - 24 * 60;
            }
        }
        String interphase;
        if (intervalTime > 0) {
            interphase = UtilityDateTime.doubleToHourNoNegative(intervalTime / 60.0);
        } else {
            interphase = tidesInterphase.getContext().getString(R.string.noData);
        }
        String moonriseStr = tidesMoonRise.getContext().getString(R.string.public_Tide_Moonrise) + " " + moonRise;
        String moonsetStr = tidesMoonSet.getContext().getString(R.string.public_Tide_Moonset) + " " + moonSet;
        String interphaseStr = tidesInterphase.getContext().getString(R.string.public_Tide_Period) + " " + interphase;
        tidesMoonRise.setText(moonriseStr);
        tidesMoonSet.setText(moonsetStr);
        tidesInterphase.setText(interphaseStr);

        List<TidePeakPoint> tidePeakPoints = new ArrayList<>();
        for (TidePeakPoint tidePeakPoint : peakPoints) {
            // Each peak height is the chart's getWaveH string parsed back to a double plus 0.09,
            // so getWaveH must return a plain number.
            double height = Double.parseDouble(newTidesView.getWaveH(tidePeakPoint.getHeight())) + 0.09;
            tidePeakPoints.add(new TidePeakPoint(height, tidePeakPoint.getMinuts(), tidePeakPoint.getType()));
        }
        if (mUserFishingSpots != null) {
            String latLng = mUserFishingSpots.getLatlng();
            if (TextUtils.isEmpty(latLng)) {
                latLng = mUserFishingSpots.getGeohash();
            }
            // The peak adapter gets the same lat/lng-or-geohash key used for the height offset.
            V2PeakPointsAdapter peakPointsAdapter = new V2PeakPointsAdapter(tidePeakPoints, latLng);
            tidesRV.setAdapter(peakPointsAdapter);
        }
    }

    /**
     * Values 1–3 show one icon, 4–6 two and 7 or more three; zero or less shows none.
     */
    private void setNowFishActivity(int fishActiveness) {
        fishLevel0.setVisibility(View.GONE);
        fishLevel1.setVisibility(View.GONE);
        fishLevel2.setVisibility(View.GONE);
        if (fishActiveness >= 7) {
            fishLevel0.setVisibility(View.VISIBLE);
            fishLevel1.setVisibility(View.VISIBLE);
            fishLevel2.setVisibility(View.VISIBLE);
        } else if (fishActiveness >= 4) {
            fishLevel0.setVisibility(View.VISIBLE);
            fishLevel1.setVisibility(View.VISIBLE);
        } else if (fishActiveness > 0) {
            fishLevel0.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a date change from outside; an empty date keeps the current one. The position is the
     * day difference from the first list entry, so the start date gives 183. The gate matches the
     * tap handler. It returns early if initAdapter has not filled the list, then selects, scrolls
     * and refreshes the month label.
     */
    public void changeDate(String tideDate) {
        if (isRemovedFrag()) return;
        if (mDateList.isEmpty()) return;
        if (!TextUtils.isEmpty(tideDate)) {
            this.tideDate = tideDate;
        }
        int pos = AriUitl.getDateDiff(mDateList.get(0), this.tideDate);
        String accessToken = MyPreferences.getAccessToken();
        boolean isLogin = !TextUtils.isEmpty(accessToken);
        if (MyPreferences.isVip() && isLogin) {
            showTideView();
        } else if (MyPreferences.isExperienceVip()) {
            showTideView();
        } else {
            if (pos >= (START_DAY + LIMIT_DAY) || pos < START_DAY) {
                wrapVip.setVisibility(View.VISIBLE);
            } else {
                showTideView();
            }
        }
        dateSelectAdapter.setSelectPos(pos);
        recyclerview.scrollToPosition(pos);
        bindTextData();
    }

    /**
     * Hides the membership panel and recomputes everything for tideDate.
     */
    public void showTideView() {
        if (isRemovedFrag()) return;
        wrapVip.setVisibility(View.GONE);
        getTideData(tideDate);
    }

    /**
     * Receives chart messages on the main thread. CHANGE_TIME carries the point under "object" and
     * its date under "type"; CHANGE_TIME2 carries a position under "num".
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {

            switch (msg.what) {
                case YQTidesView.CHANGE_TIME:
                    //指针展示
                    TidePoint tidePoint = (TidePoint) msg.getData().getSerializable("object");
                    String type = msg.getData().getString("type");
                    showDate(type);
                    weather(tidePoint, -10, type);
                    break;
                case YQTidesView.CHANGE_TIME2:
                    //点击
                    int point = msg.getData().getInt("num");
                    if (mTidesViewData != null) {
                        weather(null, point, mTidesViewData.getTideDate());
                    }
                    break;
            }
        }
    };

    /**
     * The callback is kept in a field, not in the Bundle, so only the spot and title survive
     * recreation of the fragment.
     */
    public static V2TideNewFragment newInstance(FishingSpots userFishingSpots, String title, CallBack callBack) {
        V2TideNewFragment fragment = new V2TideNewFragment();
        fragment.setCallBack(callBack);
        Bundle args = new Bundle();
        if (userFishingSpots != null) {
            args.putSerializable("extra_user_fishing_spots", userFishingSpots);
        }
        args.putString("extra_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public void cancelCollect() {
        if (isRemovedFrag()) return;
        ivTideEdit.setVisibility(View.GONE);
    }

    public void showCollect() {
        if (isRemovedFrag()) return;
        ivTideEdit.setVisibility(View.VISIBLE);
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Actions requested from the VIP panel: watching a reward ad or buying a membership.
     */
    public interface CallBack {
        void toWatchRewardAd();

        void toBuyVip();
    }

    /**
     * True when the fragment is detached or its activity is gone or finishing. Public entry points
     * and posted work check it before touching views.
     */
    private boolean isRemovedFrag() {
        return !isAdded() || getActivity() == null || getActivity().isFinishing();
    }
}
