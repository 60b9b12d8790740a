/*
 * Connects a PrivacyFragment to its inflated layout. bind finds the required views in source,
 * stores the text and logo on the target, and gives the agree and cancel buttons listeners that
 * both call onViewClicked, which tells them apart by view id; unbind clears the two fields again.
 */
package com.valvoro.abp.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

/**
 * Binds fragment_privacy's text and logo to PrivacyFragment and routes the agree and cancel clicks
 * to onViewClicked (written from PrivacyFragment_ViewBinding).
 */
public class PrivacyFragment$$ViewBinder<T extends PrivacyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.privacytext, "field 'privacytext'");
    target.privacytext = finder.castView(view, R.id.privacytext, "field 'privacytext'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    // Both buttons feed one handler, and DebouncingOnClickListener ignores a repeat tap that
    // arrives before the first one has been handled.
    view = finder.findRequiredView(source, R.id.agree, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields that bind set are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.privacytext = null;
    target.logo = null;
  }
}
