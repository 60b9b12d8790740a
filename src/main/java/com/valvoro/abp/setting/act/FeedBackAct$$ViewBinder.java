/*
 * Connects FeedBackAct's annotated view fields and click handler to the inflated layout. bind
 * looks up each view by id in source through the Finder, casts it to the field's type and stores
 * it on the target. unbind clears those same fields so the activity no longer holds the views.
 * Three views, tvRight, layFeedbackType and back, forward clicks to target.onClick, which tells
 * them apart by view id.
 */
package com.valvoro.abp.setting.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class FeedBackAct$$ViewBinder<T extends FeedBackAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the target's
    // layout, so every id looked up here must exist there.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // DebouncingOnClickListener drops a click that arrives in the same frame as another one, so a
    // fast double tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTypeSelected, "field 'tvTypeSelected'");
    target.tvTypeSelected = finder.castView(view, R.id.tvTypeSelected, "field 'tvTypeSelected'");
    view = finder.findRequiredView(source, R.id.layFeedbackType, "field 'layFeedbackType' and method 'onClick'");
    target.layFeedbackType = finder.castView(view, R.id.layFeedbackType, "field 'layFeedbackType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.imageGv, "field 'imageGv'");
    target.imageGv = finder.castView(view, R.id.imageGv, "field 'imageGv'");
    view = finder.findRequiredView(source, R.id.imageGvLay, "field 'imageGvLay'");
    target.imageGvLay = finder.castView(view, R.id.imageGvLay, "field 'imageGvLay'");
    view = finder.findRequiredView(source, R.id.limit, "field 'limit'");
    target.limit = finder.castView(view, R.id.limit, "field 'limit'");
    // back is looked up only to attach the listener and has no field, which is why unbind does not
    // clear it.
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
    target.ivRight = null;
    target.tvRight = null;
    target.tvTypeSelected = null;
    target.layFeedbackType = null;
    target.etContent = null;
    target.imageGv = null;
    target.imageGvLay = null;
    target.limit = null;
  }
}
