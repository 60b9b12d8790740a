/*
 * Shows a read-only, single-date calendar that runs from the current moment to two months ahead,
 * with today selected. One instance is kept in a static field. newInstance builds it with the
 * owning activity on the first call and returns that same object until onDestroy clears the field.
 * onCreateView inflates the layout, binds calendarView and headerRow through ButterKnife, then
 * calls init to fill the seven weekday titles and set up the picker, its cell decorator and its
 * custom day view.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.act.NewTideActV2;
import com.valvoro.abp.tideweather.tidev2.adapter.CalendarDayDecorator;
import com.valvoro.abp.tideweather.tidev2.adapter.CalendarDayViewAdapter;
import com.valvoro.util.DateUtil;
import com.valvoro.util.Global;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarRowView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class V2MonthsAgeFragment extends Fragment {
    @Bind(R.id.calendar_view)
    CalendarPickerView calendarView;
    @Bind(R.id.headerRow)
    CalendarRowView headerRow;

    /**
     * Shared cache used by newInstance. It is reset to null in onDestroy, so the next newInstance
     * call builds a fresh fragment.
     */
    public static V2MonthsAgeFragment fragment;

    /**
     * The act argument is used only when no cached instance exists. Later calls ignore it and
     * return the existing fragment.
     */
    public static V2MonthsAgeFragment newInstance(NewTideActV2 act) {
        if (fragment == null) {
            fragment = new V2MonthsAgeFragment(act);
        }
        return fragment;
    }

    View view;
    NewTideActV2 act;


    public V2MonthsAgeFragment(NewTideActV2 act) {
        this.act = act;
    }

    /**
     * Leaves act null. Nothing in this class reads act after construction.
     */
    public V2MonthsAgeFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.v2_monthage_fragment, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragment = null;
    }


    private void init() {
        // Expects headerRow to hold at least seven TextView children. Each is titled by
        // DateUtil.getWeek(i); columns 0 and 6 get grey text and columns 1 to 5 get black.
        for (int i = 0; i < 7; i++) {
            TextView title = (TextView) headerRow.getChildAt(i);
            title.setText(DateUtil.getWeek(i));
            if (i == 0 || i == 6) {
                title.setTextColor(Color.GRAY);
            } else {
                title.setTextColor(Color.BLACK);
            }

        }


        // The start is the current time plus zero months and the end is two months later. For
        // example, opened on 10 March, the range ends on 10 May.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.MONTH, 0);

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.MONTH, 2);

        Date today = new Date();
        Locale localtion = Global.CONTEXT.getResources().getConfiguration().locale;
        // displayOnly stops the user from changing the selection. The selected date is taken after
        // the range start above, so it is never earlier than that start.
        calendarView.init(nextYear.getTime(), lastYear.getTime(),localtion)
                .inMode(CalendarPickerView.SelectionMode.SINGLE).displayOnly()
                .withSelectedDate(today);

        // A single CalendarDayDecorator is applied to every day cell, and CalendarDayViewAdapter
        // provides the view used for each day.
        List<CalendarCellDecorator> decorators = Arrays.asList(new CalendarCellDecorator[]{
                new CalendarDayDecorator()

        });

        calendarView.setDecorators(decorators);
        calendarView.setCustomDayView(new CalendarDayViewAdapter());
    }

}
