/*
 * Looks up the required picturePager view in the layout, casts it and stores it on the activity;
 * unbind sets that field back to null.
 */
package com.valvoro.util.imagelocal.act;

import android.view.View;

import butterknife.ButterKnife;

import com.valvoro.R;

public class PictureGalleryActivity$$ViewBinder<T extends PictureGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picturePager, "field 'picturePager'");
    target.picturePager = finder.castView(view, R.id.picturePager, "field 'picturePager'");
  }

  @Override public void unbind(T target) {
    target.picturePager = null;
  }
}
