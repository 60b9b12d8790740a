/*
 * ButterKnife binding for LocalPhotoGalleryActivity. The constructor looks up each bound view in
 * the source tree, casts it into the activity's field and wires the four clickable views to the
 * activity's onClick through debouncing listeners. unbind reverses this by clearing the fields and
 * detaching the listeners, and it may run only once per binding.
 */
package com.fenvirio.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;
import com.valvoro.util.imagelocal.view.HackyViewPager;

public class LocalPhotoGalleryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  private LocalPhotoGalleryActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners, including backImageView, which
   * has no field in the activity.
   */
  private View childCheckImageView;

  private View originalImageView;

  private View complete2View;

  private View backImageView;

  /**
   * Binds against the window's decor view, so setContentView must have run first.
   */
  @UiThread
  public LocalPhotoGalleryActivity_ViewBinding(LocalPhotoGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalPhotoGalleryActivity_ViewBinding(final LocalPhotoGalleryActivity target,
      View source) {
    this.target = target;

    // The required lookups throw when an id is missing from the layout, so a mismatched layout
    // fails at bind time, not at first use.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", HackyViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.childCheckImage, "field 'childCheckImage' and method 'onClick'");
    target.childCheckImage = Utils.castView(view, R.id.childCheckImage, "field 'childCheckImage'", CheckBox.class);
    childCheckImageView = view;
    // The debouncing wrapper filters rapid repeated clicks before forwarding to the activity's
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.titleLeftText = Utils.findRequiredViewAsType(source, R.id.titleLeftText, "field 'titleLeftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.originalImage, "field 'originalImage' and method 'onClick'");
    target.originalImage = Utils.castView(view, R.id.originalImage, "field 'originalImage'", CheckBox.class);
    originalImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complete2, "field 'complete2' and method 'onClick'");
    target.complete2 = Utils.castView(view, R.id.complete2, "field 'complete2'", TextView.class);
    complete2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // backImageView is only a click target; the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.backImageView, "method 'onClick'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPhotoGalleryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.childCheckImage = null;
    target.title = null;
    target.bottom = null;
    target.titleLeftText = null;
    target.originalImage = null;
    target.preview = null;
    target.complete2 = null;

    // Listeners are removed so the views no longer reference the activity through the click
    // handlers.
    childCheckImageView.setOnClickListener(null);
    childCheckImageView = null;
    originalImageView.setOnClickListener(null);
    originalImageView = null;
    complete2View.setOnClickListener(null);
    complete2View = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
