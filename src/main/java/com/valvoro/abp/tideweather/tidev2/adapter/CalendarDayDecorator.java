/*
 * Styles each day cell of the times-square month view, and hides cells that fall outside the
 * displayed month. For a shown cell it colours today's numbers differently from other days and
 * picks which tide label to show by language. It builds a "year-month-day" string and sends it to
 * ChineseCalendarGB for the lunar date, the tide name and a tide number. The tide number chooses
 * the label's background. The child views it looks up come from the layout that
 * CalendarDayViewAdapter inflates and registers with setCellView.
 */
package com.valvoro.abp.tideweather.tidev2.adapter;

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
        // Cells outside the current month are set to GONE rather than left blank, so the grid
        // shows only this month's days.
        if (cellView.isCurrentMonth()) {
            cellView.setVisibility(View.VISIBLE);
            View parent = cellView.getCellView();

            TextView tvDay = (TextView) parent.findViewById(R.id.tvDay);
            TextView tvCnDay = (TextView) parent.findViewById(R.id.tvCnDay);
            TextView tvDamp = (TextView) parent.findViewById(R.id.tvDamp);
            TextView tvDampChina = (TextView) parent.findViewById(R.id.tvDamp2);
            LinearLayout layCellView = (LinearLayout) parent.findViewById(R.id.layDate);

            // Today gets 0xff248FF2 and every other day gets black. Both branches set the text
            // colours and a transparent background, so a cell decorated again keeps nothing from
            // an earlier pass.
            if (cellView.isToday()) {
                tvDay.setTextColor(0xff248FF2);
                tvCnDay.setTextColor(0xff248FF2);
                layCellView.setBackgroundColor(0x00000000);
            } else {
                tvDay.setTextColor(Color.BLACK);
                tvCnDay.setTextColor(Color.BLACK);
                layCellView.setBackgroundColor(0x00000000);
            }

            // tvDamp and tvDamp2 get the same text below, so only visibility differs. With the
            // China locale the lunar day and tvDamp show. Otherwise both are hidden and tvDamp2
            // shows.
            if (LanguageUtil.getInstance().isChina()) {
                tvCnDay.setVisibility(View.VISIBLE);
                tvDampChina.setVisibility(View.GONE);
                tvDamp.setVisibility(View.VISIBLE);
            } else {

                tvCnDay.setVisibility(View.GONE);
                tvDamp.setVisibility(View.GONE);
                tvDampChina.setVisibility(View.VISIBLE);
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH counts from 0, hence the +1. Nothing is zero-padded, so month index 2
            // with day 9 yields "3" and "9" in the string.
            String strDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
            tvCnDay.setText(ChineseCalendarGB.getInstance().getChineseCalendarDate(strDate));
            String tideName = ChineseCalendarGB.getInstance().getTideName(strDate);
            tvDamp.setText(tideName);
            tvDampChina.setText(tideName);
            int tideNameNum = ChineseCalendarGB.getInstance().getTideNameNum(strDate);
            // A tide number of 3 gives red labels and 2 gives gray. Any other value, including an
            // unexpected one, falls to blue.
            if(tideNameNum == 3){
                tvDamp.setBackgroundResource(R.drawable.v2_rect_round_red);
                tvDampChina.setBackgroundResource(R.drawable.v2_rect_round_red);
            }else if(tideNameNum == 2){
                tvDamp.setBackgroundResource(R.drawable.v2_rect_round_gray);
                tvDampChina.setBackgroundResource(R.drawable.v2_rect_round_gray);
            }else{
                tvDamp.setBackgroundResource(R.drawable.v2_rect_round_blue);
                tvDampChina.setBackgroundResource(R.drawable.v2_rect_round_blue);
            }

        } else {
            cellView.setVisibility(View.GONE);
        }
    }
}
