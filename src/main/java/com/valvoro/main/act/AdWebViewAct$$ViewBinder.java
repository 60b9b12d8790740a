/*
 * Wires AdWebViewAct's views once its layout is set: it puts the required web view in target.web
 * and hangs a debounced click on the back icon that calls target.back(). The back icon has no
 * field, so unbind only clears web.
 */
package com.valvoro.main.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class AdWebViewAct$$ViewBinder<T extends AdWebViewAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.web = null;
  }
}
