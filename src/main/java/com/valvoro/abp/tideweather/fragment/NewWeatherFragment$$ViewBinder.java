/*
 * Connects NewWeatherFragment to its layout: bind finds the weatherList, load and nodata views by
 * id, casts each to its field's type and assigns it, and unbind sets all three fields back to
 * null. A layout that lacks one of these ids fails in findRequiredView at bind time, reporting the
 * quoted field name.
 */
package com.valvoro.abp.tideweather.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valvoro.R;
import com.valvoro.abp.tideweather.view.PinnedHeaderListView;

public class NewWeatherFragment$$ViewBinder<T extends NewWeatherFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.weatherList, "field 'weatherList'");
    target.weatherList = (PinnedHeaderListView) finder.castView(view, R.id.weatherList, "field 'weatherList'");
    view = (View) finder.findRequiredView(source, R.id.load, "field 'load'");
    target.load = (RelativeLayout) finder.castView(view, R.id.load, "field 'load'");
    view = (View) finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = (LinearLayout) finder.castView(view, R.id.nodata, "field 'nodata'");
  }

  @Override
  public void unbind(T target) {
    target.weatherList = null;
    target.load = null;
    target.nodata = null;
  }
}
