/*
 * Connects the chooser activity's layout to its fields and sends clicks from four views to the
 * activity's single onClick handler. bind looks up and casts six views into fields and attaches
 * listeners. unbind clears those fields.
 */
package com.valvoro.util.imagelocal.act;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class ChooselocalimageAct$$ViewBinder<T extends com.valvoro.util.imagelocal.act.ChooselocalimageAct> implements ButterKnife.ViewBinder<T> {
	@Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView call fails with the quoted
    // description if the id is absent from the layout, so a missing view surfaces at bind time
    // rather than as a later null.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.allImages, "field 'allImages' and method 'onClick'");
    target.allImages = finder.castView(view, R.id.allImages, "field 'allImages'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession. A double tap on
    // allImages or complete therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = finder.castView(view, R.id.complete, "field 'complete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_photo_bottom, "field 'selectPhotoBottom'");
    target.selectPhotoBottom = finder.castView(view, R.id.select_photo_bottom, "field 'selectPhotoBottom'");
    // backImageView and back have no field in the activity. They are looked up only to receive the
    // shared click handler.
    view = finder.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields are cleared here. The click listeners set in bind stay attached to their
    // views.
    target.title = null;
    target.tvRight = null;
    target.gridView = null;
    target.allImages = null;
    target.complete = null;
    target.selectPhotoBottom = null;
  }
}
