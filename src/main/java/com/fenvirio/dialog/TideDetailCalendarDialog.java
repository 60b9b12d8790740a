/*
 * Shows a centered month-grid date picker for browsing from six months before the current month to
 * the same month next year and confirming one day. setData sets the shown month, the selected day
 * and the first and last allowed dates, then fills the grid. The arrow, "today" and finish buttons
 * either change mYear/mMonth and rebuild the grid through setTopDateText and initData, or read the
 * adapter's selection. The adapter callback keeps mSelectedYear/Month/Day in step with taps, so a
 * selection survives paging to other months. Finish passes the chosen date to CallBack only when
 * it lies between the first and last dates.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.fenvirio.adapter.TideDetailCalendarAdapter;
import com.fenvirio.model.TideDetailCalendarModel;
import com.valvoro.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TideDetailCalendarDialog extends Dialog {
    //返回今天
    private TextView tvToday;
    //完成
    private TextView tvFinish;
    //ivLeft
    private ImageView ivLeft;
    //tvDate
    private TextView tvDate;
    //ivRight
    private ImageView ivRight;
    //RecyclerView
    private RecyclerView recyclerView;

    /**
     * Finish calls this after the range checks pass, so setCallBack must be called before the user
     * can confirm a valid day.
     */
    private CallBack mCallBack;
    /**
     * Today's year, month and day are read once when the dialog is built; "today" jumps back to
     * them and the allowed range is derived from them.
     */
    private final int mCurYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private final int mCurMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private final int mCurDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");
    /**
     * These hold the year and month shown in the grid; the arrows move them one month at a time
     * and setData overwrites them.
     */
    private int mYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private int mMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private int mDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");
    //最大 年,月
    private int mMaxMonth, mMaxYear;
    //最小 年,月
    private int mMinYear, mMinMonth;
    //可选范围的第一天
    private String mFirstDate;
    //可选范围的最后一天
    private String mLastDate;
    private TideDetailCalendarAdapter mAdapter;
    /**
     * initData uses this date to mark the matching cell; it is updated by taps in the adapter, by
     * "today" and by setData.
     */
    private int mSelectedYear, mSelectedMonth, mSelectedDay;

    /**
     * setContentView runs before initView because findViewById needs the layout, and initAdapter
     * runs after initView because it needs recyclerView; the grid stays empty until setData or
     * "today" runs initData.
     */
    public TideDetailCalendarDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_tide_detail_calendar);
        initWH();
        initView();
        initListener();
        initMaxYearMonth();
        initAdapter();
    }

    private void initWH() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            getWindow().setAttributes(attributes);
        }
    }

    private void initView() {
        ivLeft = findViewById(R.id.ivLeft);
        tvDate = findViewById(R.id.tvDate);
        ivRight = findViewById(R.id.ivRight);
        tvToday = findViewById(R.id.tvToday);
        tvFinish = findViewById(R.id.tvFinish);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initListener() {
        // Moves both the shown month and the selection to today without checking the first/last
        // date range; that check happens only on finish.
        tvToday.setOnClickListener(view -> {
            mYear = mCurYear;
            mMonth = mCurMonth;
            mSelectedYear = mCurYear;
            mSelectedMonth = mCurMonth;
            mSelectedDay = mCurDay;
            setTopDateText();
            initData();
        });
        tvFinish.setOnClickListener(view -> {
            // If either range bound was never set by setData, or no cell is selected, finish just
            // closes and reports nothing.
            if (TextUtils.isEmpty(mFirstDate)) {
                dismiss();
                return;
            }
            if (TextUtils.isEmpty(mLastDate)) {
                dismiss();
                return;
            }
            TideDetailCalendarModel selectedModel = mAdapter.getSelectedModel();
            if (selectedModel == null) {
                dismiss();
                return;
            }
            long timeStamp1 = DateUtils.toTimeStamp("yyyy-MM-dd", mFirstDate);
            long timeStamp2 = DateUtils.toTimeStamp("yyyy-MM-dd", mLastDate);
            // Month and day are not zero-padded here, so 2024, 3 and 5 give "2024-3-5", and this
            // same string is what the callback receives.
            String outDate = selectedModel.getYear() + "-" + selectedModel.getMonth() + "-" + selectedModel.getDay();
            long timeStamp = DateUtils.toTimeStamp("yyyy-MM-dd", outDate);
            // Both bounds are inclusive; a date outside them shows a toast and leaves the dialog
            // open.
            if (timeStamp < timeStamp1) {
                Toast.makeText(getContext(), R.string.text_tide_detail_date_out_of_range, Toast.LENGTH_SHORT).show();
                return;
            }
            if (timeStamp > timeStamp2) {
                Toast.makeText(getContext(), R.string.text_tide_detail_date_out_of_range, Toast.LENGTH_SHORT).show();
                return;
            }
            mCallBack.selectedDate(outDate);
            dismiss();
        });
        ivLeft.setOnClickListener(view -> {
            // Paging back stops only when both the year and the month are at or below the minimum;
            // otherwise the shown month steps back by one.
            if (mYear <= mMinYear && mMonth <= mMinMonth) {
                return;
            }
            plusMonth();
            setTopDateText();
            initData();
        });
        ivRight.setOnClickListener(view -> {
            // The same check against the maximum runs before the shown month steps forward by one.
            if (mYear >= mMaxYear && mMonth >= mMaxMonth) {
                return;
            }
            minusTime();
            setTopDateText();
            initData();
        });
    }

    private void initAdapter() {
        mAdapter = new TideDetailCalendarAdapter();
        // Each cell tap reports its model, which is stored as the selection so initData can mark
        // it again after paging.
        mAdapter.setCallBack(model -> {
            mSelectedYear=model.getYear();
            mSelectedMonth=model.getMonth();
            mSelectedDay=model.getDay();
        });
        recyclerView.setAdapter(mAdapter);
    }

    //初始化date,最大,最小年,月
    private void initMaxYearMonth() {
        // The upper limit is this month next year and the lower limit is six months back,
        // borrowing from the previous year when needed. For March, 3 - 6 = -3, so the minimum is
        // September of last year; for June, 6 - 6 = 0 also borrows and gives December of last
        // year; for July the minimum is January of this year.
        mMaxMonth = mCurMonth;
        mMaxYear = mCurYear + 1;
        int subMonth = mCurMonth - 6;
        if (subMonth < 1) {
            mMinYear = mCurYear - 1;
            int needSubMonth = 6 - mCurMonth;
            mMinMonth = 12 - needSubMonth;
        } else {
            mMinYear = mCurYear;
            mMinMonth = mCurMonth - 6;
        }
    }

    //前推一个月
    private void plusMonth() {
        // Steps the shown month back by one, wrapping January to December of the previous year;
        // the left arrow calls it.
        if (mMonth == 1) {
            mMonth = 12;
            mYear = mYear - 1;
        } else {
            mMonth = mMonth - 1;
        }
    }

    //后推一个月
    private void minusTime() {
        // Steps the shown month forward by one, wrapping December to January of the next year; the
        // right arrow calls it.
        if (mMonth == 12) {
            mMonth = 1;
            mYear = mYear + 1;
        } else {
            mMonth = mMonth + 1;
        }
    }

    private void setTopDateText() {
        // The title is year-month with the month padded to two digits, so 2024 and 3 give
        // "2024-03".
        String dayText = String.valueOf(mYear);
        String time;
        if (mMonth < 10) {
            time = dayText + "-" + "0" + mMonth;
        } else {
            time = dayText + "-" + mMonth;
        }
        tvDate.setText(time);
    }

    private void initData() {
        // Builds one model per day of the shown month, then puts blank cells in front for the
        // weekday of the 1st and adds blanks after to reach 42 cells.
        int monthOfDay = DateUtils.getMonthOfDay(mYear, mMonth);
        ArrayList<TideDetailCalendarModel> datalist = new ArrayList<>();
        for (int day = 1; day <= monthOfDay; day++) {
            TideDetailCalendarModel model = new TideDetailCalendarModel();
            model.setYear(mYear);
            model.setMonth(mMonth);
            model.setDay(day);
            model.setSelected(day == mSelectedDay && mMonth == mSelectedMonth && mYear == mSelectedYear);
            datalist.add(model);
        }
        // Index 0 is still day 1 at this point, before any blanks are inserted; its date is
        // formatted with padding so its weekday can be found.
        TideDetailCalendarModel model = datalist.get(0);
        String myStartMonth;
        if (model.getMonth() < 10) {
            myStartMonth = "0" + model.getMonth();
        } else {
            myStartMonth = String.valueOf(model.getMonth());
        }
        String myStartDay;
        if (model.getDay() < 10) {
            myStartDay = "0" + model.getDay();
        } else {
            myStartDay = String.valueOf(model.getDay());
        }
        String myDate = model.getYear() + "-" + myStartMonth + "-" + myStartDay;
        long timeStampSec = DateUtils.toTimeStamp("yyyy-MM-dd", myDate);
        Date date = new Date(timeStampSec);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        //当月一日之前按星期补空格子
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < w; i++) {
            TideDetailCalendarModel model1 = new TideDetailCalendarModel();
            model1.setEmpty(true);
            datalist.add(0, model1);
        }
        //集合不到42的加入空格子
        if (datalist.size() < 42) {
            int listSize = datalist.size();
            for (int i = listSize; i < 42; i++) {
                TideDetailCalendarModel model1 = new TideDetailCalendarModel();
                model1.setEmpty(true);
                datalist.add(model1);
            }
        }
        mAdapter.setData(datalist);
    }

    public interface CallBack {
        void selectedDate(String date);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * date, firstDate and lastDate are read as yyyy-MM-dd text. date becomes both the shown month
     * and the selection, and the two bounds are kept for the finish check.
     */
    public void setData(String date, String firstDate, String lastDate) {
        mFirstDate = firstDate;
        mLastDate = lastDate;
        mYear = DateUtils.fromDateStrToYear(date);
        mMonth = DateUtils.fromDateStrToMonth(date);
        mDay = DateUtils.fromDateStrToDay(date);
        mSelectedYear = DateUtils.fromDateStrToYear(date);
        mSelectedMonth = DateUtils.fromDateStrToMonth(date);
        mSelectedDay = DateUtils.fromDateStrToDay(date);
        setTopDateText();
        initData();
    }
}
