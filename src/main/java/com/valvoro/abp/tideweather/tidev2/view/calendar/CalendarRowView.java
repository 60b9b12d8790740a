package com.valvoro.abp.tideweather.tidev2.view.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * One week of the month grid: seven equal cells; a click on a cell reports its
 * MonthCellDescriptor (the cell's tag) to the listener.
 */
class CalendarRowView extends LinearLayout implements View.OnClickListener {
    private MonthView.Listener listener;

    CalendarRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        child.setOnClickListener(this);
        super.addView(child, index, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    void setListener(MonthView.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && v.getTag() instanceof MonthCellDescriptor) {
            listener.handleClick((MonthCellDescriptor) v.getTag());
        }
    }
}
