/*
 * Binds the fragment's calendar picker and its header row from the given source view, and clears
 * both on unbind. Both ids must exist in source with the expected types, or construction throws.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoro.R;
import com.squareup.timessquare.CalendarPickerView;
import com.squareup.timessquare.CalendarRowView;

public class V2MonthsAgeFragment_ViewBinding implements Unbinder {
  private V2MonthsAgeFragment target;

  public V2MonthsAgeFragment_ViewBinding(V2MonthsAgeFragment target, View source) {
    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarPickerView.class);
    target.headerRow = Utils.findRequiredViewAsType(source, R.id.headerRow, "field 'headerRow'", CalendarRowView.class);
  }

  @Override
  public void unbind() {
    V2MonthsAgeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is nulled before the fields are cleared, so a second unbind fails instead
    // of clearing the fields twice.
    this.target = null;

    target.calendarView = null;
    target.headerRow = null;
  }
}
