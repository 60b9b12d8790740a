/*
 * Binds SearchActivity's views: the back icon, the clear icon, the search field and the result
 * list are looked up in source, cast and stored on the target. The two icons also get click
 * listeners that call onViewClicked. unbind drops all four references so the activity no longer
 * holds the views.
 */
package com.valvoro.abp.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchActivity$$ViewBinder<T extends com.valvoro.abp.home.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearchText = finder.castView(finder.findRequiredView(source, R.id.etSearchText, "field 'etSearchText'"), R.id.etSearchText, "field 'etSearchText'");
    target.rvSearch = finder.castView(finder.findRequiredView(source, R.id.rvSearch, "field 'rvSearch'"), R.id.rvSearch, "field 'rvSearch'");
    view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = finder.castView(view, R.id.ivClear, "field 'ivClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay set on the views themselves.
    target.ivLeft = null;
    target.etSearchText = null;
    target.rvSearch = null;
    target.ivClear = null;
  }
}
