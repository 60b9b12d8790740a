/*
 * Butter Knife binder for LocalPhotoGalleryActivity: bind fills eight view fields, a
 * HackyViewPager among them, and routes clicks from childCheckImage, originalImage, complete2 and
 * backImageView to the target's single onClick. unbind nulls the eight fields. bind fails with the
 * quoted description if an id is missing or a view has the wrong class.
 */
package com.fenvirio.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;
import com.valvoro.util.imagelocal.view.HackyViewPager;

public class LocalPhotoGalleryActivity$$ViewBinder<T extends LocalPhotoGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (HackyViewPager) finder.castView(view, R.id.pager, "field 'pager'");
    // A CheckBox flips its checked state before calling its click listener, so onClick already
    // sees the new state.
    view = finder.findRequiredView(source, R.id.childCheckImage, "field 'childCheckImage' and method 'onClick'");
    target.childCheckImage = (CheckBox) finder.castView(view, R.id.childCheckImage, "field 'childCheckImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // title is a RelativeLayout here, so the layout's title view must be one, or the cast fails.
    target.title = (RelativeLayout) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = (RelativeLayout) finder.castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.titleLeftText, "field 'titleLeftText'");
    target.titleLeftText = (TextView) finder.castView(view, R.id.titleLeftText, "field 'titleLeftText'");
    // originalImage is also a CheckBox, wired like childCheckImage, so the same
    // toggle-before-click order applies.
    view = finder.findRequiredView(source, R.id.originalImage, "field 'originalImage' and method 'onClick'");
    target.originalImage = (CheckBox) finder.castView(view, R.id.originalImage, "field 'originalImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // preview is stored but given no listener here.
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = (TextView) finder.castView(view, R.id.preview, "field 'preview'");
    // complete2 is both a field and a click target.
    view = finder.findRequiredView(source, R.id.complete2, "field 'complete2' and method 'onClick'");
    target.complete2 = (TextView) finder.castView(view, R.id.complete2, "field 'complete2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow is only listened to; no field holds it.
    view = finder.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the eight fields; listeners set in bind are left on the views.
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
