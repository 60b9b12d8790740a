/*
 * A day cell whose colours come from three flags plus the view's own selected state. Every setter
 * that changes one of these calls refresh, which recomputes the background and text colour from
 * all of them together. setToday changes only the typeface.
 */
package com.valvoro.abp.tideweather.tidev2.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valvoro.R;

/**
 * A day of the month grid. Days outside the selectable range are grey, the selected day is
 * filled, today is bold.
 */
class CalendarCellView extends TextView {
    private boolean selectable;
    private boolean currentMonth;
    private MonthCellDescriptor.RangeState rangeState = MonthCellDescriptor.RangeState.NONE;

    CalendarCellView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    void setSelectable(boolean selectable) {
        this.selectable = selectable;
        refresh();
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
        refresh();
    }

    void setToday(boolean today) {
        setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
    }

    void setRangeState(MonthCellDescriptor.RangeState rangeState) {
        this.rangeState = rangeState;
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so that refresh reads the new isSelected value.
        super.setSelected(selected);
        refresh();
    }

    private void refresh() {
        // A cell is filled when selected or in any range state other than NONE, and the fill
        // overrides the grey of unselectable days.
        boolean filled = isSelected() || rangeState != MonthCellDescriptor.RangeState.NONE;
        setBackgroundColor(filled ? ContextCompat.getColor(getContext(), R.color.calendar_selected_day_bg) : Color.TRANSPARENT);
        // White on the fill, black only for a selectable day of the shown month, light grey
        // otherwise.
        setTextColor(filled ? Color.WHITE : selectable && currentMonth ? Color.BLACK : Color.LTGRAY);
    }
}
