/*
 * Binds the title, web and pb views of a PublicWebViewAct and wires the back view to its back
 * method. Every lookup is required, so a missing id fails during bind. unbind clears the three
 * fields but leaves the click listener in place.
 */
package com.valvoro.abp.web.act;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PublicWebViewAct$$ViewBinder<T extends PublicWebViewAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.web = null;
    target.pb = null;
  }
}
