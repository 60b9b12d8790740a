/*
 * Butter Knife binder for BigImageAct: bind stores the ivImage view in the target and sends its
 * clicks to onViewClicked, and unbind clears the field.
 */
package com.fenvirio.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;

public class BigImageAct$$ViewBinder<T extends BigImageAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if the layout has no ivImage view.
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage' and method 'onViewClicked'");
    target.ivImage = (SimpleDraweeView) finder.castView(view, R.id.ivImage, "field 'ivImage'");
    // The debouncing listener drops further clicks until the main thread has handled this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivImage = null;
  }
}
