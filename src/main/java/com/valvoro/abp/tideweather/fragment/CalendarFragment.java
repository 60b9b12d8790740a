/*
 * Shows a display-only calendar that runs from the current moment to two months later, with today
 * selected, under a header row of weekday labels. onCreateView inflates the layout, binds
 * calendarView through ButterKnife and takes the first child as the header row. onActivityCreated
 * then calls init, which needs both of those views. One instance is cached in a static field and
 * dropped when its view is destroyed. onResume and onPause report the page start and end to Umeng
 * analytics.
 */
package com.valvoro.abp.tideweather.fragment;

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
import com.valvoro.abp.tideweather.adapter.CalendarDayDecorator;
import com.valvoro.abp.tideweather.adapter.CalendarDayViewAdapter;
import com.valvoro.util.DateUtil;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarRowView;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class CalendarFragment extends Fragment {
    /**
     * Shared instance returned by newInstance. It is reset to null in onDestroyView, so the next
     * call after a view teardown creates a new fragment.
     */
    static CalendarFragment fragment = null;

    @Bind(R.id.calendar_view)
    CalendarPickerView calendarView;
    private CalendarRowView headerRow;

    public static CalendarFragment newInstance() {
        if(fragment == null ){
            fragment = new CalendarFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = null;
        view = (ViewGroup) View.inflate(getActivity(), R.layout.fragment_calendar, null);
        ButterKnife.bind(this, view);


        // Assumes the header row is the root's first child. init reads its first seven children as
        // TextViews, so that row must hold at least seven.
        headerRow = (CalendarRowView)view.getChildAt(0);

        return view;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    private void init(){

        // 表头周几，首尾两列（周末）用灰色
        for(int index=0;index<7;index++){
            TextView textView = (TextView) headerRow.getChildAt(index);
            textView.setText(DateUtil.getWeek(index));
            if(index!=0 && index !=6){
                textView.setTextColor(Color.BLACK);
            }else{
                textView.setTextColor(Color.GRAY);
            }
        }

        Calendar nextYear = Calendar.getInstance();
        // Adding zero months leaves this at the current time, so the calendar starts now. The
        // bound built below is two months ahead: opened mid-month in month M, the range ends on
        // the same day of month M+2.
        nextYear.add(Calendar.MONTH, 0);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.MONTH, 2);
        // displayOnly keeps the user from changing the selection, so today stays the only selected
        // date.
        calendarView.init(nextYear.getTime(),lastYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.SINGLE).displayOnly()
                .withSelectedDate(new Date());

        calendarView.setDecorators(Arrays.asList(new CalendarCellDecorator[]{new CalendarDayDecorator()}));
        calendarView.setCustomDayView(new CalendarDayViewAdapter());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears calendarView. Clearing the static cache means a later newInstance does
        // not return this fragment with its view torn down.
        ButterKnife.unbind(this);
        fragment = null;
    }


}
