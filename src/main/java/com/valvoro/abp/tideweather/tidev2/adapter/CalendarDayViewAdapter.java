/*
 * Builds each calendar cell. It inflates custom_day_view into the cell, hands its tvDay to the
 * cell as the day-number view and registers the inflated view, which CalendarDayDecorator reads
 * back through getCellView.
 */
package com.valvoro.abp.tideweather.tidev2.adapter;

import android.view.View;
import android.widget.TextView;

import com.valvoro.R;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.DayViewAdapter;

public class CalendarDayViewAdapter implements DayViewAdapter {
    @Override
    public void makeCellView(CalendarCellView parent) {
        View view = View.inflate(parent.getContext(), R.layout.custom_day_view, null);
        parent.addView(view);
        parent.setDayOfMonthTextView((TextView) view.findViewById(R.id.tvDay));
        parent.setCellView(view);
    }
}
