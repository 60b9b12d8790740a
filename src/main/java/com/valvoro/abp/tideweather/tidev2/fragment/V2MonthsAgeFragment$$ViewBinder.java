/*
 * Looks up the calendar view and the header row by id in the given source, casts them and stores
 * them in the target's fields. Binding fails on a missing view, with the field name in the
 * message.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valvoro.R;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarRowView;

public class V2MonthsAgeFragment$$ViewBinder<T extends V2MonthsAgeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendar_view, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.headerRow, "field 'headerRow'");
    target.headerRow = finder.castView(view, R.id.headerRow, "field 'headerRow'");
  }

  /**
   * Clears both view fields so the target no longer holds the released views.
   */
  @Override public void unbind(T target) {
    target.calendarView = null;
    target.headerRow = null;
  }
}
