/*
 * Drives CalendarPickerView through clicks on cells of its June 2030 month view. A day before the
 * selectable range is ignored. A day after it fires the picker's event and leaves the selection as
 * it was. A day inside it becomes the selection and posts MSG_DATE_SELECTED on the handler given
 * to the picker. The month view is built through the picker's adapter, and each cell is found by
 * the MonthCellDescriptor in its tag.
 */
package com.valvoro.abp.tideweather.tidev2.view.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CalendarPickerViewTest {

    /**
     * clear() zeroes every field first, so two calls for the same day give equal Dates, which the
     * getSelectedDate assertions depend on.
     */
    private static Date june(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2030, Calendar.JUNE, day);
        return c.getTime();
    }

    /** The cell of that June day in the month view. */
    private static CalendarCellView cell(MonthView month, int day) {
        // Child 1 of the month view is the day grid; the loop starts at grid row 1, so row 0 is
        // never searched.
        ViewGroup grid = (ViewGroup) month.getChildAt(1);
        for (int row = 1; row < grid.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) grid.getChildAt(row);
            for (int i = 0; i < week.getChildCount(); i++) {
                MonthCellDescriptor d = (MonthCellDescriptor) week.getChildAt(i).getTag();
                // isCurrentMonth skips the May and July days that fill the grid's edges, so day 5
                // cannot match a neighbouring month's cell.
                if (d != null && d.isCurrentMonth() && d.getValue() == day) return (CalendarCellView) week.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + day);
    }

    @Test
    public void picksDaysInRangeAndOffersVipBeyondIt() {
        CalendarPickerView picker = new CalendarPickerView(RuntimeEnvironment.getApplication(), null);
        Handler handler = new Handler(Looper.getMainLooper());
        boolean[] vipOffered = {false};
        picker.setHandler(handler);
        picker.setPickerViewEvent(() -> vipOffered[0] = true);
        Calendar selected = Calendar.getInstance();
        selected.setTime(june(11));
        // The selectable range runs from 10 to 12 June, and the click on the 12th below shows that
        // the end day is selectable too.
        picker.init(june(10), june(12), selected);
        assertEquals(june(11), picker.getSelectedDate());
        MonthView month = (MonthView) picker.getAdapter().getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));

        cell(month, 5).performClick();
        assertFalse(vipOffered[0]);
        // The click on the 5th posted nothing, so the handler still holds no selection message.
        assertFalse(handler.hasMessages(CalendarPickerView.MSG_DATE_SELECTED));

        cell(month, 20).performClick();
        assertTrue(vipOffered[0]);
        assertEquals(june(11), picker.getSelectedDate());

        cell(month, 12).performClick();
        assertEquals(june(12), picker.getSelectedDate());
        assertTrue(handler.hasMessages(CalendarPickerView.MSG_DATE_SELECTED));
    }
}
