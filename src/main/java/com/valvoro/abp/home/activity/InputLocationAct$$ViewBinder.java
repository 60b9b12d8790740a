/*
 * Binds the location-input screen's views into fields of an InputLocationAct and sends clicks from
 * eleven views to its single onViewClicked method. bind looks up each id through the ButterKnife
 * Finder, casts the view to the field's declared type, and attaches a debouncing click listener
 * where a method is bound. unbind later clears the same nineteen fields that bind filled.
 */
package com.valvoro.abp.home.activity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;

/**
 * Generic over T so the binder serves InputLocationAct and any subclass; fields are assigned
 * directly, so the target's bound fields cannot be private.
 */
public class InputLocationAct$$ViewBinder<T extends InputLocationAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // navView is kept as a plain View, so it is the only field assigned without a castView type
    // check.
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navView'");
    target.navView = view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.<DrawerLayout>castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.rightView, "field 'rightView'");
    target.rightView = finder.<FrameLayout>castView(view, R.id.rightView, "field 'rightView'");
    view = finder.findRequiredView(source, R.id.llTitleBar, "field 'llTitleBar'");
    target.llTitleBar = finder.<LinearLayout>castView(view, R.id.llTitleBar, "field 'llTitleBar'");
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.<SimpleDraweeView>castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    // The description names both the field and the click method because the same view supplies
    // both: it is cast into rlInfoWindow and also gets a listener below.
    view = finder.findRequiredView(source, R.id.rlInfoWindow, "field 'rlInfoWindow' and method 'onViewClicked'");
    // castView throws if the view found under this id is not a RelativeLayout, so changing the
    // view's type in the layout needs the field type changed to match.
    target.rlInfoWindow = finder.<RelativeLayout>castView(view, R.id.rlInfoWindow, "field 'rlInfoWindow'");
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // one's handling has been reset, which keeps a fast double tap from running onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every listener in this method forwards to the same onViewClicked, which branches on the
        // view id, so adding a click target means adding its id both here and in that switch.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvInfoName, "field 'tvInfoName'");
    target.tvInfoName = finder.<TextView>castView(view, R.id.tvInfoName, "field 'tvInfoName'");
    view = finder.findRequiredView(source, R.id.ivWindowButton, "field 'ivWindowButton'");
    target.ivWindowButton = finder.<ImageView>castView(view, R.id.ivWindowButton, "field 'ivWindowButton'");
    view = finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = finder.<TextView>castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tvLatLng, "field 'tvLatLng'");
    target.tvLatLng = finder.<TextView>castView(view, R.id.tvLatLng, "field 'tvLatLng'");
    view = finder.findRequiredView(source, R.id.ivPinMark, "field 'ivPinMark'");
    target.ivPinMark = finder.<ImageView>castView(view, R.id.ivPinMark, "field 'ivPinMark'");
    view = finder.findRequiredView(source, R.id.flMap, "field 'flMap'");
    target.flMap = finder.<FrameLayout>castView(view, R.id.flMap, "field 'flMap'");
    view = finder.findRequiredView(source, R.id.ivWeather, "field 'ivWeather' and method 'onViewClicked'");
    target.ivWeather = finder.<ImageView>castView(view, R.id.ivWeather, "field 'ivWeather'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leadframe, "field 'leadframe'");
    target.leadframe = finder.<RelativeLayout>castView(view, R.id.leadframe, "field 'leadframe'");
    view = finder.findRequiredView(source, R.id.flSearchRoot, "field 'flSearchRoot'");
    target.flSearchRoot = finder.<FrameLayout>castView(view, R.id.flSearchRoot, "field 'flSearchRoot'");
    view = finder.findRequiredView(source, R.id.rlSearchBar, "field 'rlSearchBar'");
    target.rlSearchBar = finder.<RelativeLayout>castView(view, R.id.rlSearchBar, "field 'rlSearchBar'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.<EditText>castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.rlClear, "field 'rlClear' and method 'onViewClicked'");
    target.rlClear = finder.<RelativeLayout>castView(view, R.id.rlClear, "field 'rlClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rvSearch, "field 'rvSearch'");
    target.rvSearch = finder.<RecyclerView>castView(view, R.id.rvSearch, "field 'rvSearch'");
    // From here on, views are looked up only to attach click listeners and have no field, so
    // unbind has nothing to clear for them; they are still required and fail binding if absent.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMapSetting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMyLocation, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlInfoButton, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlAvatar, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSearchBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLatLngclick, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.navView = null;
    target.drawerLayout = null;
    target.rightView = null;
    target.llTitleBar = null;
    target.ivAvatar = null;
    target.rlInfoWindow = null;
    target.tvInfoName = null;
    target.ivWindowButton = null;
    target.tvDistance = null;
    target.tvLatLng = null;
    target.ivPinMark = null;
    target.flMap = null;
    target.ivWeather = null;
    target.leadframe = null;
    target.flSearchRoot = null;
    target.rlSearchBar = null;
    target.etSearch = null;
    target.rlClear = null;
    target.rvSearch = null;
  }
}
