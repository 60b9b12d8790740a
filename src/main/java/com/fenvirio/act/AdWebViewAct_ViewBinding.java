/*
 * Binds an AdWebViewAct's layout through ButterKnife. It stores the web view in the activity and
 * makes each debounced click on ivBack call the activity's back method, and unbind clears both of
 * these, once only.
 */
package com.fenvirio.act;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;

public class AdWebViewAct_ViewBinding implements Unbinder {
  private AdWebViewAct target;

  private View ivBackView;

  @UiThread
  public AdWebViewAct_ViewBinding(AdWebViewAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdWebViewAct_ViewBinding(final AdWebViewAct target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks a WebView with the id web.
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdWebViewAct target = this.target;
    // Throws on a second call, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
