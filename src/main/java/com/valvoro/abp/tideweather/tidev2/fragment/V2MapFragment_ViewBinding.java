/*
 * Binds the map fragment's views to its fields from an inflated root view, and sends clicks on two
 * views, the settings image and the tide message view, to the fragment's onClick. unbind later
 * undoes all of it. The constructor runs once per root view, and unbind may run only once, since a
 * second call throws.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.view.StrokeTextView;

public class V2MapFragment_ViewBinding implements Unbinder {
  private V2MapFragment target;

  /**
   * Kept only so unbind can detach the listeners. tideMessage gets a listener but no field on the
   * fragment.
   */
  private View ivMapSettingView;
  private View tideMessageView;

  public V2MapFragment_ViewBinding(final V2MapFragment target, View source) {
    this.target = target;

    View view;
    target.latlng = Utils.findRequiredViewAsType(source, R.id.latlng, "field 'latlng'", StrokeTextView.class);
    view = Utils.findRequiredView(source, R.id.ivMapSetting, "field 'ivMapSetting' and method 'onClick'");
    target.ivMapSetting = Utils.castView(view, R.id.ivMapSetting, "field 'ivMapSetting'", ImageView.class);
    ivMapSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnLay = Utils.findRequiredViewAsType(source, R.id.btnLay, "field 'btnLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tideMessage, "method 'onClick'");
    tideMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    V2MapFragment target = this.target;
    // Nulling target first makes any repeated unbind fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.latlng = null;
    target.ivMapSetting = null;
    target.btnLay = null;

    ivMapSettingView.setOnClickListener(null);
    ivMapSettingView = null;
    tideMessageView.setOnClickListener(null);
    tideMessageView = null;
  }
}
