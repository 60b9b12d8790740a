/*
 * Binds ContactUsAct's two LinearLayout fields and routes clicks on rlBack to onViewClicked, using
 * the decor view when no source view is given. unbind may run once; it nulls the fields and
 * removes the rlBack listener, which is why that view is kept in rlBackClickTarget.
 */
package com.fenvirio.act;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;

public class ContactUsAct_ViewBinding implements Unbinder {
  private ContactUsAct target;

  private View rlBackClickTarget;

  public ContactUsAct_ViewBinding(ContactUsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactUsAct_ViewBinding(final ContactUsAct target, View source) {
    this.target = target;

    View view;
    target.linAbout = Utils.findRequiredViewAsType(source, R.id.linAbout, "field 'linAbout'", LinearLayout.class);
    target.linBusiness = Utils.findRequiredViewAsType(source, R.id.linBusiness, "field 'linBusiness'", LinearLayout.class);
    // rlBack is looked up only for its click; if the id is missing, binding fails with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'onViewClicked'");
    rlBackClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContactUsAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linAbout = null;
    target.linBusiness = null;

    rlBackClickTarget.setOnClickListener(null);
    rlBackClickTarget = null;
  }
}
