/*
 * Binds the year TextView and month RecyclerView of V2MonthsAgeNewFragment from the inflated
 * layout by id, and clears both fields on unbind.
 */
package com.fenvirio.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoro.R;

public class V2MonthsAgeNewFragment_ViewBinding implements Unbinder {
  private V2MonthsAgeNewFragment target;

  public V2MonthsAgeNewFragment_ViewBinding(V2MonthsAgeNewFragment target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws IllegalStateException at bind time.
    target.yearview = Utils.findRequiredViewAsType(source, R.id.year, "field 'yearview'", TextView.class);
    target.monthview = Utils.findRequiredViewAsType(source, R.id.month, "field 'monthview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    V2MonthsAgeNewFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yearview = null;
    target.monthview = null;
  }
}
