/*
 * Connects a MapSettingHeaderHolder to its inflated views for ButterKnife. bind looks up each
 * required view by id, casts it to the field's type, stores it, and routes clicks on four views to
 * the holder's onViewClicked. unbind clears the stored fields again.
 */
package com.valvoro.abp.home.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class MapSettingHeaderHolder$$ViewBinder<T extends MapSettingHeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception that names the field when an id is missing, so
        // every id listed here must exist in the bound layout.
        target.rootView = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.tvMapService = finder.castView(finder.findRequiredView(source, R.id.tvMapService, "field 'tvMapService'"), R.id.tvMapService, "field 'tvMapService'");
        target.tvLayerSatellite = finder.castView(finder.findRequiredView(source, R.id.tvLayerSatellite, "field 'tvLayerSatellite'"), R.id.tvLayerSatellite, "field 'tvLayerSatellite'");
        target.tvLayerCommon = finder.castView(finder.findRequiredView(source, R.id.tvLayerCommon, "field 'tvLayerCommon'"), R.id.tvLayerCommon, "field 'tvLayerCommon'");
        // One local is reused for each view that needs a click listener as well as, or instead of,
        // a field.
        View view;
        view = finder.findRequiredView(source, R.id.rlMapService, "field 'rlMapService' and method 'onViewClicked'");
        target.rlMapService = finder.castView(view, R.id.rlMapService, "field 'rlMapService'");
        // DebouncingOnClickListener drops repeat clicks that arrive before its posted re-enable
        // runs, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llFoot = finder.castView(finder.findRequiredView(source, R.id.llFoot, "field 'llFoot'"), R.id.llFoot, "field 'llFoot'");
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.tvLayerSatelliteRect = finder.castView(finder.findRequiredView(source, R.id.tvLayerSatelliteRect, "field 'tvLayerSatelliteRect'"), R.id.tvLayerSatelliteRect, "field 'tvLayerSatelliteRect'");
        target.tvLayerCommonRect = finder.castView(finder.findRequiredView(source, R.id.tvLayerCommonRect, "field 'tvLayerCommonRect'"), R.id.tvLayerCommonRect, "field 'tvLayerCommonRect'");
        view = finder.findRequiredView(source, R.id.tvSelectAll, "field 'tvSelectAll' and method 'onViewClicked'");
        target.tvSelectAll = finder.castView(view, R.id.tvSelectAll, "field 'tvSelectAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two layer rows have no field; they are looked up only to attach the click handler.
        view = finder.findRequiredView(source, R.id.llSatelliteLayer, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llCommonLayer, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rootView = null;
        target.tvMapService = null;
        target.tvLayerSatellite = null;
        target.tvLayerCommon = null;
        target.rlMapService = null;
        target.llFoot = null;
        target.line = null;
        target.tvLayerSatelliteRect = null;
        target.tvLayerCommonRect = null;
        target.tvSelectAll = null;
    }
}
