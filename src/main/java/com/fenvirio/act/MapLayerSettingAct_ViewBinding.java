/*
 * ButterKnife binding for MapLayerSettingAct. It fills the activity's row layouts and check-mark
 * image fields from the view tree. It routes clicks on rlBack, rlAuto, rlGaode and rlGoogle to the
 * activity's onViewClicked. The check-mark ImageViews are bound as plain fields with no listener.
 * unbind clears every field, detaches the four listeners and throws if it is called a second time.
 */
package com.fenvirio.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;

public class MapLayerSettingAct_ViewBinding implements Unbinder {
  private MapLayerSettingAct target;

  /**
   * Each clickable row is remembered here so unbind can clear its listener after the activity
   * fields are nulled.
   */
  private View rlBackView;

  private View rlAutoView;

  private View rlGaodeView;

  private View rlGoogleView;

  /**
   * Uses the window's decor view as the source, so binding must follow setContentView.
   */
  @UiThread
  public MapLayerSettingAct_ViewBinding(MapLayerSettingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapLayerSettingAct_ViewBinding(final MapLayerSettingAct target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Check marks are found and cast in one step, since they need no listener.
    target.ivCheckAuto = Utils.findRequiredViewAsType(source, R.id.ivCheckAuto, "field 'ivCheckAuto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlAuto, "field 'rlAuto' and method 'onViewClicked'");
    target.rlAuto = Utils.castView(view, R.id.rlAuto, "field 'rlAuto'", RelativeLayout.class);
    rlAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCheckGaode = Utils.findRequiredViewAsType(source, R.id.ivCheckGaode, "field 'ivCheckGaode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlGaode, "field 'rlGaode' and method 'onViewClicked'");
    target.rlGaode = Utils.castView(view, R.id.rlGaode, "field 'rlGaode'", RelativeLayout.class);
    rlGaodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCheckGoogle = Utils.findRequiredViewAsType(source, R.id.ivCheckGoogle, "field 'ivCheckGoogle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlGoogle, "field 'rlGoogle' and method 'onViewClicked'");
    target.rlGoogle = Utils.castView(view, R.id.rlGoogle, "field 'rlGoogle'", RelativeLayout.class);
    rlGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapLayerSettingAct target = this.target;
    // Nulling target first makes any later unbind fail fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.ivCheckAuto = null;
    target.rlAuto = null;
    target.ivCheckGaode = null;
    target.rlGaode = null;
    target.ivCheckGoogle = null;
    target.rlGoogle = null;

    // Detaching listeners cuts the path from the row views back to onViewClicked.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlAutoView.setOnClickListener(null);
    rlAutoView = null;
    rlGaodeView.setOnClickListener(null);
    rlGaodeView = null;
    rlGoogleView.setOnClickListener(null);
    rlGoogleView = null;
  }
}
