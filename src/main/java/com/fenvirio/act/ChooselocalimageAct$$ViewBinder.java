/*
 * Butter Knife binder for ChooselocalimageAct: bind fills six view fields of the target from
 * source and gives four views (allImages, complete, backImageView and back) listeners that all
 * call the same onClick. unbind nulls the six fields. findRequiredView fails with the quoted
 * description when an id is absent, so every id here must exist in the layout.
 */
package com.fenvirio.act;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class ChooselocalimageAct$$ViewBinder<T extends ChooselocalimageAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each step reuses the local view; castView reports the field name if the view is not of the
    // expected class.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = (TextView) finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.gridView, "field 'gridView'");
    // A field and a click target at once: the view is stored, then given a listener.
    view = finder.findRequiredView(source, R.id.allImages, "field 'allImages' and method 'onClick'");
    target.allImages = (TextView) finder.castView(view, R.id.allImages, "field 'allImages'");
    // Every listener passes the clicked view, so onClick receives clicks from all four views and
    // has only the view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = (TextView) finder.castView(view, R.id.complete, "field 'complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_photo_bottom, "field 'selectPhotoBottom'");
    target.selectPhotoBottom = (RelativeLayout) finder.castView(view, R.id.select_photo_bottom, "field 'selectPhotoBottom'");
    // Click-only views get no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are nulled; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.tvRight = null;
    target.gridView = null;
    target.allImages = null;
    target.complete = null;
    target.selectPhotoBottom = null;
  }
}
