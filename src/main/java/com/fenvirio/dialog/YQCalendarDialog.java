/*
 * Shows a month calendar in a dialog. Its header gives a chosen date's weekday, its lunar date and
 * a percent score with a dotted progress animation, and its grid holds 42 cells of per-day scores.
 * setDate fills the header through bindData and then builds the grid. The arrow listeners move
 * only mYear and mMonth and rebuild the grid, so the header day stays as it was. Month steps are
 * bounded by limits computed once from the current month, and tapping a grid day reports its year,
 * month and day through CallBack and dismisses the dialog.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.util.DateUtils;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.LanguageUtil;
import com.fenvirio.adapter.YQCalendarAdapter;
import com.fenvirio.model.YQCalendarModel;
import com.fenvirio.model.YQDayModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.YQCalendarUtils;
import com.fenvirio.utils.YQUtils;
import com.fenvirio.view.YQDottedProgressView;

import java.util.ArrayList;
import java.util.List;

public class YQCalendarDialog extends Dialog {
    private static final String DAY_STR = "日";
    private static final String MONTH_STR = "月";
    private static final String YEAR_STR = "年";

    /**
     * Current year and month, read once at construction; they anchor the navigation limits set in
     * initMaxYearMonth.
     */
    private final int mCurYear;
    private final int mCurMonth;

    private int mMaxYear;
    private int mMaxMonth;
    private int mMinYear;
    private int mMinMonth;

    private TextView tvYMD;
    private TextView tvWeek;
    private TextView tvYM;
    private TextView tvChinaYear;
    private TextView tvChinaMonthDay;
    private TextView tvNum;
    private YQDottedProgressView progressBar;
    private RecyclerView recyclerView;
    private final YQCalendarAdapter mYQCalendarAdapter;
    private ImageView ivDateLeft;
    private ImageView ivDateRight;

    /**
     * Date used by the header and month shown in the grid; bindData sets all three, while the
     * arrows change only year and month.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private CallBack mCallBack;

    public YQCalendarDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);

        setContentView(R.layout.dialog_yq_calendar);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // The pattern string selects which field of today's date is returned as an int.
        mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
        mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
        this.mYQCalendarAdapter = new YQCalendarAdapter();

        // initView must run before initListener, which attaches the adapter and click handlers to
        // the views it looks up.
        initLayoutParams();
        initView();
        initMaxYearMonth();
        initListener();
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Stores the date first because setYMText and setYMDText read mYear, mMonth and mDay rather
     * than their own arguments.
     */
    private void bindData(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;

        String week = DateUtils.getWeeks(year, month, day);
        tvWeek.setText(week);

        YQNLModel nlModel = YQCalendarUtils.getNLModel(year, month, day);
        // The score is keyed by lunar month and day, so the solar date is converted first; the
        // same percent feeds both the number label and the progress view.
        YQDayModel yqDayModel = YQUtils.getYQDayModel(nlModel.chineseMonth, nlModel.chineseDay);
        tvNum.setText(String.valueOf(yqDayModel.percent));
        progressBar.setPercent(yqDayModel.percent);
        progressBar.start();

        setYMText();
        setYMDText(nlModel.chineseYearStr, nlModel.chineseMonthStr, nlModel.chineseDayStr);
    }

    private void initLayoutParams() {
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Leaves a 10 dp margin on each side of the screen.
        params.width = DensityUtil.getScreenW(getContext()) - DensityUtil.dip2px(getContext(), 10) * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    private void initListener() {
        recyclerView.setAdapter(mYQCalendarAdapter);

        mYQCalendarAdapter.setCallBack(yqCalendarModel -> {
            if (null != mCallBack) {
                mCallBack.onDate(yqCalendarModel.getYear(), yqCalendarModel.getMonth(), yqCalendarModel.getDay());
            }
            dismiss();
        });

        ivDateLeft.setOnClickListener(v -> {
            // The left arrow steps back one month through plusMonth while the year is above
            // mMinYear or the month number is above mMinMonth.
            if (mYear > mMinYear || mMonth > mMinMonth) {
                plusMonth();
                setYMText();
                loadYQCalendarList();
            }
        });

        ivDateRight.setOnClickListener(v -> {
            // The right arrow steps forward one month through minusTime while the year is below
            // mMaxYear or the month number is below mMaxMonth.
            if (mYear < mMaxYear || mMonth < mMaxMonth) {
                minusTime();
                setYMText();
                loadYQCalendarList();
            }
        });
    }

    /**
     * Limits run from six months before the current month to the same month of the next year.
     * Example: current month 3 gives 3 - 6 < 1, so the minimum is month 12 - (6 - 3) = 9 of the
     * previous year; current month 8 gives month 2 of the current year.
     */
    private void initMaxYearMonth() {
        mMaxMonth = mCurMonth;
        mMaxYear = mCurYear + 1;

        if (mCurMonth - 6 < 1) {
            mMinYear = mCurYear - 1;
            mMinMonth = 12 - (6 - mCurMonth);
        } else {
            mMinYear = mCurYear;
            mMinMonth = mCurMonth - 6;
        }
    }

    private void initView() {
        tvYMD = findViewById(R.id.tvYMD);
        tvWeek = findViewById(R.id.tvWeek);
        tvYM = findViewById(R.id.tvYM);
        tvChinaYear = findViewById(R.id.tvChinaTime1);
        tvChinaMonthDay = findViewById(R.id.tvChinaTime2);
        tvNum = findViewById(R.id.tvNum);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.dp_4));
        ivDateLeft = findViewById(R.id.ivDateLeft);
        ivDateRight = findViewById(R.id.ivDateRight);
        recyclerView = findViewById(R.id.recyclerview);
    }

    /**
     * 加载当月日历数据，前后用隐藏格补齐到42格
     */
    private void loadYQCalendarList() {
        List<YQCalendarModel> list = new ArrayList<>();
        // Inserts firstWeek - 1 hidden cells before day 1 to push it into its weekday column; for
        // example, a firstWeek of 4 yields 3 leading blanks.
        int firstWeek = DateUtils.getMonthFirstWeek(mYear, mMonth);
        while (firstWeek > 1) {
            YQCalendarModel yqCalendarModel = new YQCalendarModel();
            yqCalendarModel.setHideView(true);
            list.add(yqCalendarModel);
            firstWeek--;
        }

        int monthLastDay = DateUtils.getMonthLastDay(mYear, mMonth);
        for (int i = 0; i < monthLastDay; i++) {
            int day = i + 1;

            YQNLModel nlModel = YQCalendarUtils.getNLModel(mYear, mMonth, day);
            YQDayModel yqDayModel = YQUtils.getYQDayModel(nlModel.chineseMonth, nlModel.chineseDay);
            // The icon name is built from the lunar day number plus the suffix, so each lunar day
            // maps to its own image.
            String icon = nlModel.chineseDay + "@2x";
            YQCalendarModel yqCalendarModel = new YQCalendarModel();
            yqCalendarModel.setHideView(false);
            yqCalendarModel.setYear(mYear);
            yqCalendarModel.setMonth(mMonth);
            yqCalendarModel.setDay(day);
            yqCalendarModel.setIcon(icon);
            yqCalendarModel.setStar(yqDayModel.star);
            yqCalendarModel.setPercent(yqDayModel.percent);
            list.add(yqCalendarModel);
        }

        // Trailing hidden cells bring the list to 42, six rows of seven; for example, 6 leading
        // blanks plus 31 days leaves 5. If the list already holds more than 42, size is negative
        // and nothing is added.
        int size = 42 - list.size();
        for (int i = 0; i < size; i++) {
            YQCalendarModel yqCalendarModel = new YQCalendarModel();
            yqCalendarModel.setHideView(true);
            list.add(yqCalendarModel);
        }

        // The adapter receives only the day number, not the year or month, so the same day number
        // is passed in whichever month is shown.
        mYQCalendarAdapter.setSelectedDay(mDay);
        mYQCalendarAdapter.setNewData(list);
    }

    /**
     * 右推
     */
    private void minusTime() {
        // Wraps December to January of the next year.
        if (mMonth == 12) {
            mMonth = 1;
            mYear++;
        } else {
            mMonth++;
        }
    }

    /**
     * 左推
     */
    private void plusMonth() {
        // Wraps January to December of the previous year.
        if (mMonth == 1) {
            mMonth = 12;
            mYear--;
        } else {
            mMonth--;
        }
    }

    private void setYMDText(String nlYear, String nlMonth, String nlDay) {
        // The Chinese locale shows year, month and day with their characters plus the lunar
        // strings; here dayStr holds the month part and monthStr the year part. Other locales get
        // numbers separated by two spaces and blank lunar fields.
        if (LanguageUtil.getInstance().isChina()) {
            String dayStr = mMonth + MONTH_STR;
            String monthStr = mYear + YEAR_STR;
            String dayStr1 = mDay + DAY_STR;
            String mText = monthStr + dayStr + dayStr1;
            tvYMD.setText(mText);
            tvChinaYear.setText(nlYear);
            tvChinaMonthDay.setText(nlMonth + nlDay);
        } else {
            String mText = mYear + "  " + mMonth + "  " + mDay;
            tvYMD.setText(mText);
            tvChinaYear.setText("");
            tvChinaMonthDay.setText("");
        }
    }

    private void setYMText() {
        if (LanguageUtil.getInstance().isChina()) {
            String dayStr = mMonth + MONTH_STR;
            String monthStr = mYear + YEAR_STR;
            String mText = monthStr + dayStr;
            tvYM.setText(mText);
        } else {
            String mText = mYear + "  " + mMonth;
            tvYM.setText(mText);
        }
    }

    /**
     * Until this runs, this class sets no header text or grid data, and mYear and mMonth stay 0.
     */
    public void setDate(int year, int month, int day) {
        bindData(year, month, day);
        loadYQCalendarList();
    }

    public interface CallBack {
        void onDate(int year, int month, int day);
    }
}
