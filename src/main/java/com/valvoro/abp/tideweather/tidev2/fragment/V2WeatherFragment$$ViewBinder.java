/*
 * Wires V2WeatherFragment to its inflated layout through ButterKnife: bind finds the required
 * weatherList view in source, casts it to PinnedHeaderListView and stores it on the target, and
 * unbind sets that field back to null.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.view.PinnedHeaderListView;

public class V2WeatherFragment$$ViewBinder<T extends V2WeatherFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.weatherList = (PinnedHeaderListView) finder.castView((View)finder.findRequiredView(source, R.id.weatherList, "field 'weatherList'"), R.id.weatherList, "field 'weatherList'");
    }

    @Override
    public void unbind(T target) {
        target.weatherList = null;
    }
}
