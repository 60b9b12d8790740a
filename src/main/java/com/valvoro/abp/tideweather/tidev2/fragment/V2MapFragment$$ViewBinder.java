/*
 * Connects the fragment's three bound views and its click handler to the inflated layout. bind
 * looks up each required view by id and casts it into the matching field. Clicks on the settings
 * icon and on the tide-message view go to target.onClick through debouncing listeners. unbind sets
 * the three fields back to null.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.view.StrokeTextView;

public class V2MapFragment$$ViewBinder<T extends com.valvoro.abp.tideweather.tidev2.fragment.V2MapFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.latlng, "field 'latlng'");
    target.latlng = finder.castView(view, R.id.latlng, "field 'latlng'");
    view = finder.findRequiredView(source, R.id.ivMapSetting, "field 'ivMapSetting' and method 'onClick'");
    target.ivMapSetting = finder.castView(view, R.id.ivMapSetting, "field 'ivMapSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLay, "field 'btnLay'");
    target.btnLay = finder.castView(view, R.id.btnLay, "field 'btnLay'");
    // tideMessage only gets a click listener, because the fragment has no field for it. Like the
    // other lookups, findRequiredView fails when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.tideMessage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.latlng = null;
    target.ivMapSetting = null;
    target.btnLay = null;
  }
}
