/*
 * Connects a SelectLanguageAct instance to its inflated layout. bind looks up the back button, the
 * title, the apply text and the list by id, and stores each in the activity's field. Clicks on
 * back and tvRight go to the activity's onClick through ButterKnife's debouncing listener. unbind
 * clears the same four fields.
 */
package com.valvoro.abp.setting.act;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class SelectLanguageAct$$ViewBinder<T extends SelectLanguageAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, so the layout must contain every
    // bound id; the description string only feeds that failure message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.<RelativeLayout>castView(view, R.id.back, "field 'back'");
    // Both clickable views share one handler, so the activity's onClick tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.tvRight = null;
    target.lvSetting = null;
  }
}
