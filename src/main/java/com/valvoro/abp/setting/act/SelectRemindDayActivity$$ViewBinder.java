/*
 * Binds SelectRemindDayActivity's title, Done text and list fields from the layout, and sends
 * clicks on tvRight and back to the activity's onClick. The back view is looked up only to attach
 * a listener, so it is never stored, and unbind clears just three fields.
 */
package com.valvoro.abp.setting.act;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class SelectRemindDayActivity$$ViewBinder<T extends SelectRemindDayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.<TextView>castView(view, R.id.tvRight, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvSetting, "field 'lvSetting'");
    target.lvSetting = finder.<ListView>castView(view, R.id.lvSetting, "field 'lvSetting'");
    // The description names only the method: back must exist in the layout for its click handler
    // but has no field.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.tvRight = null;
    target.lvSetting = null;
  }
}
