/*
 * Sets up BigImageAct's one view. bind finds the required ivImage view in the source, stores it on
 * the target and sends its clicks, through a debouncing listener, to onViewClicked. unbind clears
 * the field again.
 */
package com.valvoro.abp.tideweather.tidev2.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;

public class BigImageAct$$ViewBinder<T extends BigImageAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivImage = null;
  }
}
