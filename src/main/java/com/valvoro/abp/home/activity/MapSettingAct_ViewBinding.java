/*
 * Binds the map-settings activity's title, finish button and list to its fields, and routes clicks
 * on the finish button and the back area through debounced listeners to the activity's
 * onViewClicked(View). unbind() reverses this once: it nulls the activity's fields and detaches
 * both listeners.
 */
package com.valvoro.abp.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;

public class MapSettingAct_ViewBinding implements Unbinder {
  private MapSettingAct target;

  private View tvFinishView;

  private View rlBackView;

  public MapSettingAct_ViewBinding(MapSettingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapSettingAct_ViewBinding(final MapSettingAct target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMapSetting = Utils.findRequiredViewAsType(source, R.id.rvMapSetting, "field 'rvMapSetting'", RecyclerView.class);
    // rlBack is bound only for its click; the activity has no field for it, so rlBackView is the
    // only reference used later to detach the listener.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'onViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MapSettingAct target = this.target;
    // A second unbind() call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvFinish = null;
    target.rvMapSetting = null;

    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
