package com.valvoro.abp.tideweather.tidev2.view.calendar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Scrolling list of months from the month of minDate to the month of maxDate, one day selectable
 * in between. Picking a day sends {@link #MSG_DATE_SELECTED} to the handler, whose owner then
 * reads getSelectedDate(); a day past maxDate asks the event to offer VIP, which allows more days.
 */
public class CalendarPickerView extends ListView {
    /** Message sent to the handler when a day was picked. */
    public static final int MSG_DATE_SELECTED = 2323;

    /** Told when a day beyond the allowed range was tapped. */
    public interface CalendarPickerViewEvent {
        void showBuyVip();
    }

    private final List<MonthDescriptor> months = new ArrayList<>();
    private final DateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    private final DateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    private Calendar minCal, maxCal, selectedCal;
    private Handler handler;
    private CalendarPickerViewEvent pickerViewEvent;

    private final MonthView.Listener listener = new MonthView.Listener() {
        @Override
        public void handleClick(MonthCellDescriptor cell) {
            if (cell.isSelectable()) {
                selectedCal = calendarOf(cell.getDate());
                ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                if (handler != null) handler.sendEmptyMessage(MSG_DATE_SELECTED);
            } else if (cell.getDate().after(maxCal.getTime()) && pickerViewEvent != null) {
                pickerViewEvent.showBuyVip();
            }
        }
    };

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerHeight(0);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setPickerViewEvent(CalendarPickerViewEvent pickerViewEvent) {
        this.pickerViewEvent = pickerViewEvent;
    }

    /**
     * Days from minDate to maxDate (both whole days) are selectable; selected is preselected when
     * it lies in that range, and its month is scrolled to.
     */
    public void init(Date minDate, Date maxDate, Calendar selected) {
        minCal = dayStart(minDate);
        maxCal = dayStart(maxDate);
        Calendar s = selected == null ? null : dayStart(selected.getTime());
        selectedCal = s != null && !s.before(minCal) && !s.after(maxCal) ? s : null;
        months.clear();
        Calendar month = dayStart(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        int selectedIndex = 0;
        while (!month.after(maxCal)) {
            if (selectedCal != null && sameMonth(month, selectedCal)) selectedIndex = months.size();
            months.add(new MonthDescriptor(month.getTime(), monthFormat.format(month.getTime())));
            month.add(Calendar.MONTH, 1);
        }
        setAdapter(new MonthAdapter());
        setSelection(selectedIndex);
    }

    /** The picked day (its start), or null when none is picked. */
    public Date getSelectedDate() {
        return selectedCal == null ? null : selectedCal.getTime();
    }

    /** The weeks of a month, each seven days from the calendar's first day of the week. */
    List<List<MonthCellDescriptor>> getMonthCells(MonthDescriptor month) {
        Calendar target = calendarOf(month.getDate());
        Calendar cal = calendarOf(month.getDate());
        int offset = cal.getFirstDayOfWeek() - cal.get(Calendar.DAY_OF_WEEK);
        cal.add(Calendar.DATE, offset > 0 ? offset - 7 : offset);
        Calendar today = dayStart(new Date());
        List<List<MonthCellDescriptor>> weeks = new ArrayList<>();
        do {
            List<MonthCellDescriptor> week = new ArrayList<>();
            for (int d = 0; d < 7; d++) {
                boolean inMonth = sameMonth(cal, target);
                boolean selectable = inMonth && !cal.before(minCal) && !cal.after(maxCal);
                week.add(new MonthCellDescriptor(cal.getTime(), inMonth, selectable,
                        selectedCal != null && cal.equals(selectedCal), cal.equals(today),
                        cal.get(Calendar.DAY_OF_MONTH), MonthCellDescriptor.RangeState.NONE));
                cal.add(Calendar.DATE, 1);
            }
            weeks.add(week);
        } while (sameMonth(cal, target));
        return weeks;
    }

    private static Calendar dayStart(Date date) {
        Calendar c = calendarOf(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Calendar calendarOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    private static boolean sameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthView view = (MonthView) convertView;
            if (view == null) {
                view = MonthView.create(parent, LayoutInflater.from(getContext()), weekdayFormat, listener,
                        Calendar.getInstance());
            }
            MonthDescriptor month = months.get(position);
            view.init(month, getMonthCells(month));
            return view;
        }
    }
}
