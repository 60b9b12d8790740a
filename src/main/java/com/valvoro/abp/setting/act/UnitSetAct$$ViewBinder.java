/*
 * Connects UnitSetAct's widget fields and click handling to its inflated layout through
 * ButterKnife's ViewBinder contract. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. The five setting rows and the back control also get a
 * debouncing listener that forwards each click to the target's single onClick, which tells them
 * apart by view id. unbind clears the stored fields afterwards, so the activity no longer refers
 * to the widgets.
 */
package com.valvoro.abp.setting.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class UnitSetAct$$ViewBinder<T extends com.valvoro.abp.setting.act.UnitSetAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached to whatever view the local
    // holds just before it, so each setOnClickListener call must stay directly after its own row's
    // lookup.
    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = (ImageView) finder.castView(view, R.id.ivRight, "field 'ivRight'");
    view = (View) finder.findRequiredView(source, R.id.tvPublicMileSelected, "field 'tvPublicMileSelected'");
    target.tvPublicMileSelected = (TextView) finder.castView(view, R.id.tvPublicMileSelected, "field 'tvPublicMileSelected'");
    view = (View) finder.findRequiredView(source, R.id.layPublicMile, "field 'layPublicMile' and method 'onClick'");
    target.layPublicMile = (LinearLayout) finder.castView(view, R.id.layPublicMile, "field 'layPublicMile'");
    // DebouncingOnClickListener drops a repeated tap that arrives before the previous click has
    // been handled, so a quick double tap on a row opens the selection screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All rows route to the same target method, which branches on the clicked view's id, so
          // p0 must be passed through unchanged.
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tvWindSpeedSelected, "field 'tvWindSpeedSelected'");
    target.tvWindSpeedSelected = (TextView) finder.castView(view, R.id.tvWindSpeedSelected, "field 'tvWindSpeedSelected'");
    view = (View) finder.findRequiredView(source, R.id.layWindSpeed, "field 'layWindSpeed' and method 'onClick'");
    target.layWindSpeed = (LinearLayout) finder.castView(view, R.id.layWindSpeed, "field 'layWindSpeed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tvivAirPressureSelected, "field 'tvivAirPressureSelected'");
    target.tvivAirPressureSelected = (TextView) finder.castView(view, R.id.tvivAirPressureSelected, "field 'tvivAirPressureSelected'");
    view = (View) finder.findRequiredView(source, R.id.layAirPressure, "field 'layAirPressure' and method 'onClick'");
    target.layAirPressure = (LinearLayout) finder.castView(view, R.id.layAirPressure, "field 'layAirPressure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tvTemperatureSelected, "field 'tvTemperatureSelected'");
    target.tvTemperatureSelected = (TextView) finder.castView(view, R.id.tvTemperatureSelected, "field 'tvTemperatureSelected'");
    view = (View) finder.findRequiredView(source, R.id.layTemperature, "field 'layTemperature' and method 'onClick'");
    target.layTemperature = (LinearLayout) finder.castView(view, R.id.layTemperature, "field 'layTemperature'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tvDistance, "field 'tvDistance'");
    target.tvDistance = (TextView) finder.castView(view, R.id.tvDistance, "field 'tvDistance'");
    view = (View) finder.findRequiredView(source, R.id.layDistance, "field 'layDistance' and method 'onClick'");
    target.layDistance = (LinearLayout) finder.castView(view, R.id.layDistance, "field 'layDistance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back control is looked up only to attach a listener and has no field on the target,
    // which is why unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.ivRight = null;
    target.tvPublicMileSelected = null;
    target.layPublicMile = null;
    target.tvWindSpeedSelected = null;
    target.layWindSpeed = null;
    target.tvivAirPressureSelected = null;
    target.layAirPressure = null;
    target.tvTemperatureSelected = null;
    target.layTemperature = null;
    target.tvDistance = null;
    target.layDistance = null;
  }
}
