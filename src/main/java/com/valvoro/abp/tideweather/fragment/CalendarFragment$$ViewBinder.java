/*
 * Connects CalendarFragment to its layout: bind finds the calendar_view widget in the inflated
 * view and stores it in calendarView, and unbind clears that field again.
 */
package com.valvoro.abp.tideweather.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valvoro.R;
import com.squareup.timessquare.CalendarPickerView;

public class CalendarFragment$$ViewBinder<T extends CalendarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no calendar_view, so calendarView is
    // never left null after a successful bind.
    view = (View) finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
    target.calendarView = (CalendarPickerView) finder.castView(view, R.id.calendar_view, "field 'calendarView'");
  }

  @Override
  public void unbind(T target) {
    target.calendarView = null;
  }
}
