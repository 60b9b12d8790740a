/*
 * Connects the preview activity's layout to its fields and click handler. bind finds each view by
 * id in source, casts it and stores it on the target. Four views also get a debouncing listener
 * that forwards to target.onClick, so every click lands in one switch on the view id. unbind
 * clears the stored fields so the activity stops holding the views.
 */
package com.valvoro.util.imagelocal.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class LocalPhotoGalleryActivity$$ViewBinder<T extends LocalPhotoGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so the layout must contain every id bound
    // here; the description string names the field in that error.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.childCheckImage, "field 'childCheckImage' and method 'onClick'");
    target.childCheckImage = finder.castView(view, R.id.childCheckImage, "field 'childCheckImage'");
    // Forwards to the activity's single onClick; the debouncing base class ignores a second click
    // that arrives in quick succession, so one fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.titleLeftText, "field 'titleLeftText'");
    target.titleLeftText = finder.castView(view, R.id.titleLeftText, "field 'titleLeftText'");
    view = finder.findRequiredView(source, R.id.originalImage, "field 'originalImage' and method 'onClick'");
    target.originalImage = finder.castView(view, R.id.originalImage, "field 'originalImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'");
    view = finder.findRequiredView(source, R.id.complete2, "field 'complete2' and method 'onClick'");
    target.complete2 = finder.castView(view, R.id.complete2, "field 'complete2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back view is looked up only to attach the listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.childCheckImage = null;
    target.title = null;
    target.bottom = null;
    target.titleLeftText = null;
    target.originalImage = null;
    target.preview = null;
    target.complete2 = null;
  }
}
