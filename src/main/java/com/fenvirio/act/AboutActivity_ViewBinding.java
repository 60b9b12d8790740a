/*
 * Connects an AboutActivity's layout to the activity through ButterKnife. The constructor looks up
 * the version text view and seven clickable views, and routes every click to the activity's
 * onViewClicked with the clicked view. The views are kept here so that unbind can detach their
 * listeners later. Binding needs the layout already in place, because a missing id throws, and
 * unbind may run only once.
 */
package com.fenvirio.act;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target is how a second unbind is detected.
   */
  private AboutActivity target;

  private View rlBackView;

  private View llVersionHistoryView;

  private View llCheckUpdateView;

  private View llContactUsView;

  private View llPrivacyView;

  private View ivSolotLogoView;

  private View agreementView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches the window's decor view, so the whole activity hierarchy is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tvVersion is missing or is not a TextView, and the quoted text names the field in
    // that error.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    // All seven click targets share one handler, so onViewClicked must tell them apart by the
    // view's id.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'onViewClicked'");
    rlBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llVersionHistory, "method 'onViewClicked'");
    llVersionHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCheckUpdate, "method 'onViewClicked'");
    llCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llContactUs, "method 'onViewClicked'");
    llContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacy, "method 'onViewClicked'");
    llPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSolotLogo, "method 'onViewClicked'");
    ivSolotLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onViewClicked'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the field be nulled at once while the activity's own fields
    // are still cleared below. A second call finds null and throws.
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released once the activity is gone.
    target.tvVersion = null;

    // Removing each listener stops later clicks from calling into an unbound activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llVersionHistoryView.setOnClickListener(null);
    llVersionHistoryView = null;
    llCheckUpdateView.setOnClickListener(null);
    llCheckUpdateView = null;
    llContactUsView.setOnClickListener(null);
    llContactUsView = null;
    llPrivacyView.setOnClickListener(null);
    llPrivacyView = null;
    ivSolotLogoView.setOnClickListener(null);
    ivSolotLogoView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
