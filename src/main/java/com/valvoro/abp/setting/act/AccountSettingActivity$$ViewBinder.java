/*
 * Connects AccountSettingActivity to its layout for ButterKnife. bind stores the back bar and the
 * logout row in their fields and sends taps on both to onViewClicked, which tells them apart by
 * view id. unbind clears both fields.
 */
package com.valvoro.abp.setting.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view serves as both field and click target, so one lookup fills rlBack and receives
    // the listener.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llLogout, "field 'llLogout' and method 'onViewClicked'");
    target.llLogout = finder.castView(view, R.id.llLogout, "field 'llLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling both fields releases the activity's references to the layout's views.
   */
  @Override
  public void unbind(T target) {
    target.rlBack = null;
    target.llLogout = null;
  }
}
