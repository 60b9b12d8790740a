/*
 * Binds the privacy screen's text and logo views into PrivacyFragment and sends taps on the agree
 * and cancel buttons to the fragment's single onViewClicked, which must tell them apart by the
 * clicked view's id. Fields are filled in the constructor and emptied by unbind, in that order
 * only.
 */
package com.valvoro.abp.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;

public class PrivacyFragment_ViewBinding implements Unbinder {
  private PrivacyFragment target;

  private View agreeView;

  private View cancelView;

  public PrivacyFragment_ViewBinding(final PrivacyFragment target, View source) {
    this.target = target;

    View view;
    target.privacytext = Utils.findRequiredViewAsType(source, R.id.privacytext, "field 'privacytext'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.agree, "method 'onViewClicked'");
    agreeView = view;
    // Each listener captures target, so the button keeps the fragment reachable until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind is caught by the check above.
    this.target = null;

    target.privacytext = null;
    target.logo = null;

    agreeView.setOnClickListener(null);
    agreeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
