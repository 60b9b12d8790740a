/*
 * Styles each timessquare day cell after the library has placed it. Cells outside the shown month
 * are hidden. The rest get today or normal colouring and a lunar date, a tide name and a
 * tide-number badge colour from ChineseCalendarGB, all keyed by the same year-month-day string.
 * The views are looked up by id in the cell view that CalendarDayViewAdapter installs.
 */
package com.valvoro.abp.tideweather.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ChineseCalendarGB;
import com.valvoro.util.LanguageUtil;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import java.util.Calendar;
import java.util.Date;

public class CalendarDayDecorator implements CalendarCellDecorator {
	@Override
	public void decorate(CalendarCellView cellView, Date date) {
		if (cellView.isCurrentMonth()) {
			cellView.setVisibility(View.VISIBLE);
			View view = cellView.getCellView();
			TextView tvDay = (TextView) view.findViewById(R.id.tvDay);
			TextView tvCnDay = (TextView) view.findViewById(R.id.tvCnDay);
			TextView tvDamp = (TextView) view.findViewById(R.id.tvDamp);
			TextView tvDamp2 = (TextView) view.findViewById(R.id.tvDamp2);
			LinearLayout layDate = (LinearLayout) view.findViewById(R.id.layDate);
			// Both branches set the text colour and the background of layDate, so a cell that was
			// once styled as today loses the red circle when it is decorated again for another
			// day.
			if (cellView.isToday()) {
				tvDay.setTextColor(Color.WHITE);
				tvCnDay.setTextColor(Color.WHITE);
				layDate.setBackgroundResource(R.drawable.red_circle);
			} else {
				tvDay.setTextColor(Color.BLACK);
				tvCnDay.setTextColor(Color.BLACK);
				layDate.setBackgroundColor(Color.TRANSPARENT);
			}
			// Only the China case shows the lunar day, with tvDamp as the badge; otherwise tvDamp2
			// carries the same tide text alone.
			if (LanguageUtil.getInstance().isChina()) {
				tvCnDay.setVisibility(View.VISIBLE);
				tvDamp2.setVisibility(View.GONE);
				tvDamp.setVisibility(View.VISIBLE);
			} else {
				tvCnDay.setVisibility(View.GONE);
				tvDamp.setVisibility(View.GONE);
				tvDamp2.setVisibility(View.VISIBLE);
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// Month gets +1 because Calendar.MONTH counts from zero, and no part is zero-padded,
			// so the fifth of March gives a string ending in "-3-5".
			String formDate = year + "-" + month + "-" + day;
			String ccDate = ChineseCalendarGB.getInstance().getChineseCalendarDate(formDate);
			tvCnDay.setText(ccDate);
			String tideName = ChineseCalendarGB.getInstance().getTideName(formDate);
			tvDamp.setText(tideName);
			tvDamp2.setText(tideName);
			int tideNameNum = ChineseCalendarGB.getInstance().getTideNameNum(formDate);
			if (tideNameNum == 3) {
				tvDamp.setBackgroundResource(R.drawable.rect_round_red);
				tvDamp2.setBackgroundResource(R.drawable.rect_round_red);
			} else if (tideNameNum == 2) {
				tvDamp.setBackgroundResource(R.drawable.rect_round_blue);
				tvDamp2.setBackgroundResource(R.drawable.rect_round_blue);
			} else {
				tvDamp.setBackgroundResource(R.drawable.rect_round_gray);
				tvDamp2.setBackgroundResource(R.drawable.rect_round_gray);
			}
		} else {
			cellView.setVisibility(View.GONE);
		}
	}


}
