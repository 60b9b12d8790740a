/*
 * Connects the activity's layout to its fields and its click handling. bind looks up each view in
 * source and stores eleven of them in package-visible fields of the target. It also gives nine
 * clickable views a listener that forwards the clicked view to target.onViewClicked. unbind clears
 * the same eleven fields, so the activity must be bound before it reads any of them and must not
 * read them after unbinding.
 */
package com.valvoro.abp.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

/**
 * Typed on the activity or a subclass of it, so the writes below need those fields to be
 * non-private and in this package.
 */
public class FishPointActivity$$ViewBinder<T extends FishPointActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking one of these ids fails here with the
   * quoted description instead of leaving a null field. castView then converts the view to the
   * field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rlRoot, "field 'rlRoot'");
    view = finder.findRequiredView(source, R.id.tvLatLon, "field 'tvLatLon'");
    target.tvLatLon = finder.castView(view, R.id.tvLatLon, "field 'tvLatLon'");
    view = finder.findRequiredView(source, R.id.tvSearchLocation, "field 'tvSearchLocation'");
    target.tvSearchLocation = finder.castView(view, R.id.tvSearchLocation, "field 'tvSearchLocation'");
    view = finder.findRequiredView(source, R.id.llSearch, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.llSearch, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.llBottomSheet, "field 'llBottomSheet'");
    target.llBottomSheet = finder.castView(view, R.id.llBottomSheet, "field 'llBottomSheet'");
    view = finder.findRequiredView(source, R.id.llSatelliteLocation, "field 'llSatelliteLocation'");
    target.llSatelliteLocation = finder.castView(view, R.id.llSatelliteLocation, "field 'llSatelliteLocation'");
    view = finder.findRequiredView(source, R.id.llBottomInput, "field 'llBottomInput'");
    target.llBottomInput = finder.castView(view, R.id.llBottomInput, "field 'llBottomInput'");
    view = finder.findRequiredView(source, R.id.etPointName, "field 'etPointName'");
    target.etPointName = finder.castView(view, R.id.etPointName, "field 'etPointName'");
    // The create button is both a field and a click source. The same found view is cast into the
    // field and then given a listener, and the description string names both uses for the error
    // message.
    view = finder.findRequiredView(source, R.id.btCreatePoint, "field 'btCreatePoint' and method 'onViewClicked'");
    target.btCreatePoint = finder.castView(view, R.id.btCreatePoint, "field 'btCreatePoint'");
    // The debouncing base class drops a click that follows another too quickly, so a double tap
    // runs onViewClicked once. p0 is the clicked view, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btSavePoint, "field 'btSavePoint' and method 'onViewClicked'");
    target.btSavePoint = finder.castView(view, R.id.btSavePoint, "field 'btSavePoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click-only: they get a listener but no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btWeather, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCatches, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivSatellite, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLocation, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the eleven view references taken in bind so the activity no longer points at them.
   */
  @Override
  public void unbind(T target) {
    target.rlRoot = null;
    target.tvLatLon = null;
    target.tvSearchLocation = null;
    target.llSearch = null;
    target.llBottomSheet = null;
    target.llSatelliteLocation = null;
    target.llBottomInput = null;
    target.etPointName = null;
    target.btCreatePoint = null;
    target.btSavePoint = null;
    target.ivLeft = null;
  }
}
