/*
 * Binds and releases the three views that CityListFragment marks with @Bind. bind looks up each
 * view by id in the source through the ButterKnife finder and casts it into the matching field of
 * the target. unbind sets the same fields back to null.
 */
package com.valvoro.abp.setting.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valvoro.R;
import com.valvoro.widget.SearchBarLayout;

public class CityListFragment$$ViewBinder<T extends CityListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name goes
    // into that failure message.
    view = finder.findRequiredView(source, R.id.lvContact, "field 'lvContact'");
    target.lvContact = finder.castView(view, R.id.lvContact, "field 'lvContact'");
    view = finder.findRequiredView(source, R.id.friendLay, "field 'friendLay'");
    target.friendLay = finder.castView(view, R.id.friendLay, "field 'friendLay'");
    view = finder.findRequiredView(source, R.id.searchBarlayout, "field 'searchBarlayout'");
    target.searchBarlayout = finder.castView(view, R.id.searchBarlayout, "field 'searchBarlayout'");
  }

  @Override public void unbind(T target) {
    target.lvContact = null;
    target.friendLay = null;
    target.searchBarlayout = null;
  }
}
