/*
 * Looks up the RecyclerView by id in the source and assigns it to the target's mRecyclerView.
 * Binding fails when that view is missing.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valvoro.R;

public class V2TodayFragment$$ViewBinder<T extends V2TodayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  /**
   * Drops the reference to the bound list view.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
