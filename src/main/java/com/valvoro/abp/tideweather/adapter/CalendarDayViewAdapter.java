/*
 * Builds the content of each calendar day cell from custom_day_view and registers its day-number
 * TextView and root view with the cell, where CalendarDayDecorator later finds them.
 */
package com.valvoro.abp.tideweather.adapter;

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
