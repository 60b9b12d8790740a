/*
 * Binds a PublicWebViewAct layout through ButterKnife. It assigns the title text, the web view and
 * the progress bar to the activity and makes the back view call back on each debounced click.
 * unbind reverses this, once only.
 */
package com.fenvirio.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.valvoro.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PublicWebViewAct_ViewBinding implements Unbinder {
  private PublicWebViewAct target;

  private View backView;

  @UiThread
  public PublicWebViewAct_ViewBinding(PublicWebViewAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicWebViewAct_ViewBinding(final PublicWebViewAct target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The fully qualified com.valvoro.R is the same class as the imported R.
    target.web = Utils.findRequiredViewAsType(source, com.valvoro.R.id.web, "field 'web'", WebView.class);
    target.pb = Utils.findRequiredViewAsType(source, com.valvoro.R.id.pb, "field 'pb'", ProgressBar.class);
    view = Utils.findRequiredView(source, com.valvoro.R.id.back, "method 'back'");
    backView = view;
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
    PublicWebViewAct target = this.target;
    // The null check makes a repeated unbind throw instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.web = null;
    target.pb = null;

    // Detaching the listener keeps late clicks from reaching a finished activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
