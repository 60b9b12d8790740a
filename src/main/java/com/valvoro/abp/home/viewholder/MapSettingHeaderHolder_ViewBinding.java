/*
 * Binds the map-settings list header: it finds its text labels, layer boxes, footer and divider in
 * the item view and stores them in MapSettingHeaderHolder, and sends clicks on the map-service
 * row, the select-all label and the satellite and common layer rows to the holder's onViewClicked.
 * Two of the clickable views are also stored as typed fields, so the holder can both change them
 * and react to them. unbind clears every field and listener and throws if repeated.
 */
package com.valvoro.abp.home.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;

public class MapSettingHeaderHolder_ViewBinding implements Unbinder {
  private MapSettingHeaderHolder target;

  private View rlMapServiceView;

  private View tvSelectAllView;

  private View llSatelliteLayerView;

  private View llCommonLayerView;

  public MapSettingHeaderHolder_ViewBinding(final MapSettingHeaderHolder target, View source) {
    this.target = target;

    View view;
    // rootView and line use the untyped lookup, so any View subclass is accepted for them.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.tvMapService = Utils.findRequiredViewAsType(source, R.id.tvMapService, "field 'tvMapService'", TextView.class);
    target.tvLayerSatellite = Utils.findRequiredViewAsType(source, R.id.tvLayerSatellite, "field 'tvLayerSatellite'", TextView.class);
    target.tvLayerCommon = Utils.findRequiredViewAsType(source, R.id.tvLayerCommon, "field 'tvLayerCommon'", TextView.class);
    // Looked up once as a plain View, then passed to castView, which throws naming the field if
    // the layout gives this id a type other than RelativeLayout; the same uncast view receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.rlMapService, "field 'rlMapService' and method 'onViewClicked'");
    target.rlMapService = Utils.castView(view, R.id.rlMapService, "field 'rlMapService'", RelativeLayout.class);
    rlMapServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llFoot = Utils.findRequiredViewAsType(source, R.id.llFoot, "field 'llFoot'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // These two ids must resolve to LinearLayout; any other widget type there makes the bind fail.
    target.tvLayerSatelliteRect = Utils.findRequiredViewAsType(source, R.id.tvLayerSatelliteRect, "field 'tvLayerSatelliteRect'", LinearLayout.class);
    target.tvLayerCommonRect = Utils.findRequiredViewAsType(source, R.id.tvLayerCommonRect, "field 'tvLayerCommonRect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSelectAll, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tvSelectAll, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layer rows get no holder field; llSatelliteLayerView and llCommonLayerView are the only
    // references to them, kept so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.llSatelliteLayer, "method 'onViewClicked'");
    llSatelliteLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCommonLayer, "method 'onViewClicked'");
    llCommonLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MapSettingHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvMapService = null;
    target.tvLayerSatellite = null;
    target.tvLayerCommon = null;
    // rlMapService and tvSelectAll are the same objects as rlMapServiceView and tvSelectAllView;
    // nulling the holder's copy alone would leave the listener attached, hence the separate steps
    // below.
    target.rlMapService = null;
    target.llFoot = null;
    target.line = null;
    target.tvLayerSatelliteRect = null;
    target.tvLayerCommonRect = null;
    target.tvSelectAll = null;

    rlMapServiceView.setOnClickListener(null);
    rlMapServiceView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    llSatelliteLayerView.setOnClickListener(null);
    llSatelliteLayerView = null;
    llCommonLayerView.setOnClickListener(null);
    llCommonLayerView = null;
  }
}
