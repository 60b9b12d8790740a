/*
 * Connects ContactUsAct to its layout for ButterKnife. bind stores the back bar and three
 * container layouts in fields, and only the back bar gets a click listener, which calls
 * onViewClicked. The containers get no listener here because their rows are added in code with
 * their own listener. unbind nulls all four fields.
 */
package com.valvoro.abp.setting.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class ContactUsAct$$ViewBinder<T extends ContactUsAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back bar is both a field and the only click target bound in this method.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linAbout, linBusiness and linCounts are looked up only to fill fields, and no click handling
    // is attached to them.
    view = finder.findRequiredView(source, R.id.linAbout, "field 'linAbout'");
    target.linAbout = finder.castView(view, R.id.linAbout, "field 'linAbout'");
    view = finder.findRequiredView(source, R.id.linBusiness, "field 'linBusiness'");
    target.linBusiness = finder.castView(view, R.id.linBusiness, "field 'linBusiness'");
    view = finder.findRequiredView(source, R.id.linCounts, "field 'linCounts'");
    target.linCounts = finder.castView(view, R.id.linCounts, "field 'linCounts'");
  }

  /**
   * All four references are cleared so the activity stops holding the layout's views.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.linAbout = null;
    target.linBusiness = null;
    target.linCounts = null;
  }
}
