/*
 * Generated ButterKnife binder that fills the four TextView fields of MsgItemHolder from the row
 * view and clears them again. ButterKnife calls bind when the holder is built and unbind to drop
 * the view references.
 */
package com.valvoro.abp.setting.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valvoro.R;

public class MsgItemViewHolder$MsgItemHolder$$ViewBinder<T extends MsgItemViewHolder.MsgItemHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // Each view is found by id, then cast to the field's type. The description string names the
      // field in the error that findRequiredView raises when the id is absent from the layout.
      View view;
      view = (View) finder.findRequiredView(source, R.id.tvCreateDay, "field 'tvCreateDay'");
      target.tvCreateDay = (TextView) finder.castView(view, R.id.tvCreateDay, "field 'tvCreateDay'");
      view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
      target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
      view = (View) finder.findRequiredView(source, R.id.tvCreatetime, "field 'tvCreatetime'");
      target.tvCreatetime = (TextView) finder.castView(view, R.id.tvCreatetime, "field 'tvCreatetime'");
      view = (View) finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
      target.tvContent = (TextView) finder.castView(view, R.id.tvContent, "field 'tvContent'");
  }

  /**
   * Only the field references are cleared. The views themselves are left as they are.
   */
  @Override
  public void unbind(T target) {
      target.tvCreateDay = null;
      target.tvTitle = null;
      target.tvCreatetime = null;
      target.tvContent = null;
  }


}
