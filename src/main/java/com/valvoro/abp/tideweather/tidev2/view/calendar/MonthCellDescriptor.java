package com.valvoro.abp.tideweather.tidev2.view.calendar;

import java.util.Date;

/**
 * One day cell of a month: its date, day number and how it is shown.
 */
class MonthCellDescriptor {
    /** Where the cell sits in a selected range; a single selection is NONE. */
    enum RangeState {
        NONE, FIRST, MIDDLE, LAST
    }

    private final Date date;
    private final int value;
    private final boolean currentMonth;
    private final boolean selectable;
    private final boolean selected;
    private final boolean today;
    private final RangeState rangeState;

    MonthCellDescriptor(Date date, boolean currentMonth, boolean selectable, boolean selected,
            boolean today, int value, RangeState rangeState) {
        this.date = date;
        this.currentMonth = currentMonth;
        this.selectable = selectable;
        this.selected = selected;
        this.today = today;
        this.value = value;
        this.rangeState = rangeState;
    }

    Date getDate() {
        return date;
    }

    int getValue() {
        return value;
    }

    boolean isCurrentMonth() {
        return currentMonth;
    }

    boolean isSelectable() {
        return selectable;
    }

    boolean isSelected() {
        return selected;
    }

    boolean isToday() {
        return today;
    }

    RangeState getRangeState() {
        return rangeState;
    }
}
