/*
 * Butter Knife binder for FeedBackAct: bind fills seven view fields, among them the app's own
 * ScrollGridView for images, and connects tvRight, back and layFeedbackType to the one onClick
 * method. unbind nulls the seven fields. A missing id or a view of the wrong class makes bind
 * fail, naming the field in its message.
 */
package com.fenvirio.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;
import com.valvoro.abp.setting.view.ScrollGridView;

public class FeedBackAct$$ViewBinder<T extends FeedBackAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = (ImageView) finder.castView(view, R.id.ivRight, "field 'ivRight'");
    // tvRight is both stored and clickable; its clicks, like those of back and layFeedbackType, go
    // to onClick with the clicked view.
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = (TextView) finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTypeSelected, "field 'tvTypeSelected'");
    target.tvTypeSelected = (TextView) finder.castView(view, R.id.tvTypeSelected, "field 'tvTypeSelected'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.imageGv, "field 'imageGv'");
    // The cast needs the imageGv view to be a ScrollGridView, not a plain grid.
    target.imageGv = (ScrollGridView) finder.castView(view, R.id.imageGv, "field 'imageGv'");
    view = finder.findRequiredView(source, R.id.limit, "field 'limit'");
    target.limit = (TextView) finder.castView(view, R.id.limit, "field 'limit'");
    // back and layFeedbackType are listened to but not stored, so no field exists for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each debouncing listener drops clicks arriving before the main thread has handled the
    // previous one.
    view = finder.findRequiredView(source, R.id.layFeedbackType, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every stored field; the click listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tvTypeSelected = null;
    target.etContent = null;
    target.imageGv = null;
    target.limit = null;
  }
}
