/*
 * Connects MapLayerSettingAct's fields and click handler to its layout. bind finds each view by
 * id, casts it into the matching field, and gives the four rows, rlBack, rlAuto, rlGaode and
 * rlGoogle, a debounced listener that calls target.onViewClicked, which branches on the view id.
 * The three check icons are bound as fields only and get no listener. unbind nulls all seven
 * fields.
 */
package com.valvoro.abp.setting.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class MapLayerSettingAct$$ViewBinder<T extends MapLayerSettingAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so each of these ids must be present.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // The debouncing listener drops a click that follows another within the same frame, so a fast
    // double tap on a row saves the setting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivCheckAuto, "field 'ivCheckAuto'");
    target.ivCheckAuto = finder.castView(view, R.id.ivCheckAuto, "field 'ivCheckAuto'");
    view = finder.findRequiredView(source, R.id.rlAuto, "field 'rlAuto' and method 'onViewClicked'");
    target.rlAuto = finder.castView(view, R.id.rlAuto, "field 'rlAuto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivCheckGaode, "field 'ivCheckGaode'");
    target.ivCheckGaode = finder.castView(view, R.id.ivCheckGaode, "field 'ivCheckGaode'");
    view = finder.findRequiredView(source, R.id.rlGaode, "field 'rlGaode' and method 'onViewClicked'");
    target.rlGaode = finder.castView(view, R.id.rlGaode, "field 'rlGaode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivCheckGoogle, "field 'ivCheckGoogle'");
    target.ivCheckGoogle = finder.castView(view, R.id.ivCheckGoogle, "field 'ivCheckGoogle'");
    view = finder.findRequiredView(source, R.id.rlGoogle, "field 'rlGoogle' and method 'onViewClicked'");
    target.rlGoogle = finder.castView(view, R.id.rlGoogle, "field 'rlGoogle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rlBack = null;
    target.ivCheckAuto = null;
    target.rlAuto = null;
    target.ivCheckGaode = null;
    target.rlGaode = null;
    target.ivCheckGoogle = null;
    target.rlGoogle = null;
  }
}
