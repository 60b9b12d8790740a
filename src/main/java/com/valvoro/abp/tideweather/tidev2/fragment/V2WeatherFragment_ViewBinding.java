/*
 * Binds the weather fragment's PinnedHeaderListView into weatherList when constructed with the
 * inflated root, and unbind nulls that field again. The lookup throws if the id is missing or
 * holds another view type, and unbind refuses a second call.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.view.PinnedHeaderListView;

public class V2WeatherFragment_ViewBinding implements Unbinder {
  private V2WeatherFragment target;

  public V2WeatherFragment_ViewBinding(V2WeatherFragment target, View source) {
    this.target = target;

    target.weatherList = Utils.findRequiredViewAsType(source, R.id.weatherList, "field 'weatherList'", PinnedHeaderListView.class);
  }

  @Override
  public void unbind() {
    V2WeatherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weatherList = null;
  }
}
