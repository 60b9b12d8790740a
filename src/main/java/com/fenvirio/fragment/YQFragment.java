/*
 * Shows a fishing forecast for one day, picked from a horizontal strip of dates or from a calendar
 * dialog. onViewCreated finds the views, wires the clicks and builds the date list before it reads
 * the geohash argument, and baseInitData draws the day only once that geohash is non-empty. Each
 * date choice updates the shared mCurYear, mCurMonth, mCurDay and mCurPos, re-checks the VIP
 * overlay, then calls initData. initData turns the date into a lunar month and day, looks up that
 * day's star rating and percent, and pushes them into the fish icons, score text, dotted progress
 * bar and line view.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.AriUitl;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.util.DateUtils;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.UtilityDateTime;
import com.fenvirio.adapter.DateSelectAdapter;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.cusview.RecyclerViewAtViewPager2;
import com.fenvirio.dialog.YQCalendarDialog;
import com.fenvirio.dialog.YQExplainDialog;
import com.fenvirio.model.YQDayModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.utils.YQCalendarUtils;
import com.fenvirio.utils.YQUtils;
import com.fenvirio.view.YQBseLineView;
import com.fenvirio.view.YQDottedProgressView;

import java.util.ArrayList;
import java.util.List;

public class YQFragment extends BaseFragment {

    /**
     * Number of days listed before today. Because the list starts that many days back, this is
     * also the index of today's entry: index 183 in a 548-entry list.
     */
    private static final int START_DAY = 183;

    private RecyclerViewAtViewPager2 recyclerview;
    private View llMonth;
    private TextView tvMonth;
    private YQDottedProgressView dottedLineProgressBar;
    private TextView tvNum;
    private ImageView ivYuLeft;
    private ImageView ivYuCenter;
    private ImageView ivYuRight;
    private TextView tvStarDec;
    private YQBseLineView lineView;
    private ImageView ivTip;

    /**
     * One date string per strip position, filled by initAdapter. Position 0 is the base that the
     * calendar callback measures date differences from.
     */
    private final List<String> mDateList = new ArrayList<>();
    private YQCalendarDialog mYQCalendarDialog;

    // 鱼旗默认为今天日期
    private int mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private int mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private int mCurDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");

    private View wrapVip;
    private TextView tvExperienceTime;

    private CallBack mCallBack;
    private DateSelectAdapter mDateSelectAdapter;

    /**
     * Selected strip position, which showWrapVip compares with START_DAY to tell whether today is
     * selected. It stays 0 until the user picks a date.
     */
    private int mCurPos;

    private String mGeoHash;

    public interface CallBack {
        void toBuyVip();
        void toWatchRewardAd();
    }

    /**
     * Only the spot's geohash goes into the arguments. With a null spot no geohash is stored, so
     * mGeoHash ends up null and baseInitData skips drawing. The callback is set directly on the
     * instance, not through the arguments.
     */
    public static YQFragment newInstance(FishingSpots fishingSpots, CallBack callBack) {
        YQFragment fragment = new YQFragment();
        fragment.setCallBack(callBack);
        Bundle args = new Bundle();
        if (fishingSpots != null) {
            args.putString("extra_geo_hash", fishingSpots.getGeohash());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();
        // Without a geohash nothing is drawn here; initData runs only after a date is chosen.
        if (!TextUtils.isEmpty(mGeoHash)) {
            initData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_yq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initListener and initAdapter use the views it assigns.
        initView(view);
        initListener();
        initAdapter();

        mGeoHash = requireArguments().getString("extra_geo_hash");
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Maps the day's percent to one of five descriptions, and a higher percent gives a
     * lower-numbered string. For example, 55 fails the < 25 and < 40 checks but passes < 60, so it
     * gets text_yq_star_dec_3. Values from 80 to 100 give text_yq_star_dec_1, and anything above
     * 100 gives an empty string.
     */
    private String getStarDec(int percent) {
        if (percent < 25) {
            return getString(R.string.text_yq_star_dec_5);
        }

        if (percent < 40) {
            return getString(R.string.text_yq_star_dec_4);
        }

        if (percent < 60) {
            return getString(R.string.text_yq_star_dec_3);
        }

        if (percent < 80) {
            return getString(R.string.text_yq_star_dec_2);
        }

        if (percent <= 100) {
            return getString(R.string.text_yq_star_dec_1);
        }

        return "";
    }

    public void showWrapVip() {
        // Returns early while the fragment is not attached to its host.
        if (!isAdded()) {
            return;
        }

        String token = MyPreferences.getAccessToken();
        // Hides the overlay for a VIP with a non-empty access token, or for an active experience
        // VIP. For anyone else it is hidden only while today's entry (index START_DAY) is
        // selected, so every other day is covered.
        if (MyPreferences.isVip() && !TextUtils.isEmpty(token)) {
            wrapVip.setVisibility(View.GONE);

        } else if (MyPreferences.isExperienceVip()) {
            wrapVip.setVisibility(View.GONE);

        } else {
            if (mCurPos == START_DAY) {
                wrapVip.setVisibility(View.GONE);
                return;
            }

            wrapVip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the calendar dialog once and reuses it. Its callback turns the chosen date into a
     * strip position, taken as the date difference from the first list entry. It then selects and
     * scrolls to that position and refreshes the overlay and the day's data, the same steps as a
     * tap on the strip.
     */
    private YQCalendarDialog getYQCalendarDialog() {
        if (mYQCalendarDialog == null) {
            mYQCalendarDialog = new YQCalendarDialog(requireContext());
            mYQCalendarDialog.setCallBack((year, month, day) -> {
                mCurYear = year;
                mCurMonth = month;
                mCurDay = day;

                // Built without zero padding: month 3, day 5 ends in "-3-5", the same form
                // initAdapter uses for its base date.
                String date = mCurYear + "-" + mCurMonth + "-" + mCurDay;
                int pos = AriUitl.getDateDiff(mDateList.get(0), date);
                mCurPos = pos;

                mDateSelectAdapter.setSelectPos(pos);
                recyclerview.scrollToPosition(mCurPos);

                showWrapVip();
                initData();
            });
        }

        return mYQCalendarDialog;
    }

    private void initAdapter() {
        // Covers START_DAY days before today up to 364 days after. The list is rebuilt and the
        // date fields are reset to today, so a recreated view starts again from today.
        mDateList.clear();
        mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
        mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
        mCurDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");
        // Offsets run from -183 to 364, giving 548 dates. Offset 0 lands at index 183, which is
        // why START_DAY doubles as today's index.
        for (int i = -START_DAY; i < 365; i++) {
            String date = mCurYear + "-" + mCurMonth + "-" + mCurDay;
            date = UtilityDateTime.nDaysAfterOneDateString(date, i);

            mDateList.add(date);
        }

        // Width in pixels left for the strip: screen width minus the month label's width and its
        // right margin. It is passed to the adapter for sizing its items.
        int maxSize = (int) (DensityUtil.getScreenW(llMonth.getContext())
                - llMonth.getContext().getResources().getDimension(R.dimen.com_details_month_width)
                - llMonth.getContext().getResources().getDimension(R.dimen.com_details_month_margin_right));

        mDateSelectAdapter = new DateSelectAdapter(mDateList, maxSize, START_DAY, START_DAY);
        recyclerview.setAdapter(mDateSelectAdapter);
        // Scrolls to the entry one day before today, so the strip opens near today rather than at
        // its oldest date.
        recyclerview.scrollToPosition(START_DAY - 1);

        mDateSelectAdapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            mCurPos = position;
            mDateSelectAdapter.setSelectPos(position);

            // Parses the stored date string back into year, month and day, so the month label, the
            // lunar lookup and the calendar dialog all use the tapped date.
            String date = mDateList.get(position);
            mCurYear = DateUtils.fromDateStrToYear(date);
            mCurMonth = DateUtils.fromDateStrToMonth(date);
            mCurDay = DateUtils.fromDateStrToDay(date);

            showWrapVip();
            initData();
        });
    }

    private void initData() {
        // The experience length is in seconds; the reward helper multiplies it by 1000 to get
        // milliseconds. Under an hour it is shown in whole minutes, so 1800 gives 30. Otherwise it
        // is shown in whole hours with the remainder dropped, so 5400 gives 1. English text puts
        // spaces between the parts, while other languages join them directly.
        if (MyPreferences.getExperienceLimitVipTime() < 3600) {
            long min = MyPreferences.getExperienceLimitVipTime() / 60;

            if (LanguageUtil.getInstance().isEnSetting()) {
                String text = getString(R.string.text_vip_to_buy_dialog_4) + " "
                        + min + " " + getString(R.string.text_vip_to_buy_dialog_8) + " " + getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(text);

            } else {
                String text = getString(R.string.text_vip_to_buy_dialog_4)
                        + min + getString(R.string.text_vip_to_buy_dialog_8) + getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(text);
            }

        } else {
            long hour = MyPreferences.getExperienceLimitVipTime() / 60 / 60;

            if (LanguageUtil.getInstance().isEnSetting()) {
                String text = getString(R.string.text_vip_to_buy_dialog_4) + " "
                        + hour + " " +  getString(R.string.text_vip_to_buy_dialog_7) + " " + getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(text);

            } else {
                String text = getString(R.string.text_vip_to_buy_dialog_4)
                        +  hour + getString(R.string.text_vip_to_buy_dialog_7) + getString(R.string.text_vip_to_buy_dialog_5);
                tvExperienceTime.setText(text);
            }
        }

        // For a Chinese setting the month is its number plus a month suffix; other languages get a
        // month name from StringUtils.
        if (LanguageUtil.getInstance().isChina()) {
            String month = mCurMonth + "" + getString(R.string.Home_General_Month);
            tvMonth.setText(month);

        } else {
            String month = StringUtils.getMonthStr(requireContext(), mCurMonth);
            tvMonth.setText(month);
        }

        // The forecast is keyed by lunar month and day, so the selected Gregorian date is
        // converted first.
        YQNLModel nlModel = YQCalendarUtils.getNLModel(mCurYear, mCurMonth, mCurDay);
        YQDayModel todayDayModel = YQUtils.getYQDayModel(nlModel.chineseMonth, nlModel.chineseDay);

        // The star count decides how many fish icons show: 1 shows the center one, 2 adds the left
        // one, and 3 shows all three. Any other value hides the side icons and makes the center
        // one INVISIBLE, which keeps its layout space so the row does not shift.
        if (todayDayModel.star == 1) {
            ivYuLeft.setVisibility(View.GONE);
            ivYuCenter.setVisibility(View.VISIBLE);
            ivYuRight.setVisibility(View.GONE);

        } else if (todayDayModel.star == 2) {
            ivYuLeft.setVisibility(View.VISIBLE);
            ivYuCenter.setVisibility(View.VISIBLE);
            ivYuRight.setVisibility(View.GONE);

        } else if (todayDayModel.star == 3) {
            ivYuLeft.setVisibility(View.VISIBLE);
            ivYuCenter.setVisibility(View.VISIBLE);
            ivYuRight.setVisibility(View.VISIBLE);

        } else {
            ivYuLeft.setVisibility(View.GONE);
            ivYuCenter.setVisibility(View.INVISIBLE);
            ivYuRight.setVisibility(View.GONE);
        }

        // The same percent feeds the description, the number and the dotted bar.
        String starDec = getStarDec(todayDayModel.percent);
        tvStarDec.setText(starDec);
        tvNum.setText(String.valueOf(todayDayModel.percent));

        dottedLineProgressBar.setPercent(todayDayModel.percent);
        dottedLineProgressBar.start();

        // The line view gets the geohash along with the date and star. mGeoHash can be null here
        // when a date is chosen on a fragment created without a spot.
        lineView.setData(mCurYear, mCurMonth, mCurDay, mGeoHash, todayDayModel.star);
    }

    private void initListener() {
        ivTip.setOnClickListener(view -> {
            YQExplainDialog dialog = new YQExplainDialog(view.getContext());
            dialog.show();
        });

        // The dialog is shown first and then given the current selection, so it opens on the day
        // the strip shows.
        llMonth.setOnClickListener(view -> {
            getYQCalendarDialog().show();
            getYQCalendarDialog().setDate(mCurYear, mCurMonth, mCurDay);
        });
    }

    private void initView(View view) {
        wrapVip = view.findViewById(R.id.wrapVip);

        recyclerview = view.findViewById(R.id.recyclerview);
        llMonth = view.findViewById(R.id.llMonth);
        tvMonth = view.findViewById(R.id.tvMonth);
        dottedLineProgressBar = view.findViewById(R.id.progressBar);
        tvNum = view.findViewById(R.id.tvNum);
        ivYuLeft = view.findViewById(R.id.ivYuLeft);
        ivYuCenter = view.findViewById(R.id.ivYuCenter);
        ivYuRight =  view.findViewById(R.id.ivYuRight);
        tvStarDec =  view.findViewById(R.id.tvStarDec);
        lineView =  view.findViewById(R.id.testYQView);
        ivTip = view.findViewById(R.id.ivTip);

        wrapVip = view.findViewById(R.id.wrapVip);
        tvExperienceTime = wrapVip.findViewById(R.id.tvExperienceTime);
        // Both overlay buttons forward to the host through mCallBack and do nothing when no
        // callback was set.
        wrapVip.findViewById(R.id.llBuyVip).setOnClickListener(view1 -> {
            if (mCallBack != null) {
                mCallBack.toBuyVip();
            }
        });
        wrapVip.findViewById(R.id.flWatchAd).setOnClickListener(view1 -> {
            if (mCallBack != null) {
                mCallBack.toWatchRewardAd();
            }
        });
    }
}
