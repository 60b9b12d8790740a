/*
 * Looks up the home screen's user icon, diamond image, swipe-menu list and new-message icon inside
 * the given root view and stores them in HomeFragment's fields, then routes clicks on the settings
 * and map rows to the fragment's onViewClicked. The constructor does every lookup at once, so each
 * id must exist in the layout or ButterKnife throws. unbind reverses the work and may be called
 * only once.
 */
package com.valvoro.abp.home.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Not stored on the fragment, so this reference is the only way unbind can reach the settings
   * row to detach its listener.
   */
  private View rlSettingView;

  private View rlMapView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", ShapeableImageView.class);
    target.ivDiamonds2 = Utils.findRequiredViewAsType(source, R.id.ivDiamonds2, "field 'ivDiamonds2'", ImageView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rvHome, "field 'rvHome'", SwipeMenuRecyclerView.class);
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.ivNewMsg, "field 'ivNewMsg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlSetting, "method 'onViewClicked'");
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMap, "method 'onViewClicked'");
    rlMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and fails here rather than touching the cleared
    // view fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.ivDiamonds2 = null;
    target.rvHome = null;
    target.ivNewMsg = null;

    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlMapView.setOnClickListener(null);
    rlMapView = null;
  }
}
