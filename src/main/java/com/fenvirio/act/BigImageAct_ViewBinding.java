/*
 * Finds BigImageAct's required ivImage under a source view (its decor view by default), stores it
 * on the activity and sends debounced clicks on it to onViewClicked. The view is kept here so that
 * unbind can remove the listener; unbind clears the field and throws on a second call.
 */
package com.fenvirio.act;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;

public class BigImageAct_ViewBinding implements Unbinder {
  private BigImageAct target;

  private View view7f0901ad;

  public BigImageAct_ViewBinding(BigImageAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public BigImageAct_ViewBinding(final BigImageAct target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, and castView throws if the view is not a SimpleDraweeView.
    view = Utils.findRequiredView(source, R.id.ivImage, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = Utils.castView(view, R.id.ivImage, "field 'ivImage'", SimpleDraweeView.class);
    view7f0901ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BigImageAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;

    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;
  }
}
