/*
 * Wires ChooselocalimageAct to its layout. The constructor looks up six views into the activity's
 * fields and attaches click listeners to four views, and every one of those clicks goes to the
 * activity's single onClick. Lookups go through Butterknife's Utils, which fails with the quoted
 * description when an id is missing or has the wrong type. unbind reverses this work and may run
 * only once; the click views are kept in their own fields so their listeners can be removed then.
 */
package com.fenvirio.act;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvoro.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChooselocalimageAct_ViewBinding implements Unbinder {
  private ChooselocalimageAct target;

  private View allImagesClickTarget;

  private View completeClickTarget;

  private View backImageViewClickTarget;

  private View backClickTarget;

  public ChooselocalimageAct_ViewBinding(ChooselocalimageAct target) {
    // The one-argument form binds against the window's decor view, so each id is searched in the
    // whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  public ChooselocalimageAct_ViewBinding(final ChooselocalimageAct target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, com.valvoro.R.id.tvRight, "field 'tvRight'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, com.valvoro.R.id.gridView, "field 'gridView'", GridView.class);
    // allImages is both a field and a click source, so it is found once as a plain View, then cast
    // for the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, com.valvoro.R.id.allImages, "field 'allImages' and method 'onClick'");
    target.allImages = Utils.castView(view, com.valvoro.R.id.allImages, "field 'allImages'", TextView.class);
    allImagesClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.valvoro.R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, com.valvoro.R.id.complete, "field 'complete'", TextView.class);
    completeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.selectPhotoBottom = Utils.findRequiredViewAsType(source, com.valvoro.R.id.select_photo_bottom, "field 'selectPhotoBottom'", RelativeLayout.class);
    // backImageView and back only forward clicks and no activity field holds them, so the
    // click-target fields are the only references kept for unbinding.
    view = Utils.findRequiredView(source, com.valvoro.R.id.backImageView, "method 'onClick'");
    backImageViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.valvoro.R.id.back, "method 'onClick'");
    backClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooselocalimageAct target = this.target;
    // Because target is cleared first, a second unbind fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvRight = null;
    target.gridView = null;
    target.allImages = null;
    target.complete = null;
    target.selectPhotoBottom = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    allImagesClickTarget.setOnClickListener(null);
    allImagesClickTarget = null;
    completeClickTarget.setOnClickListener(null);
    completeClickTarget = null;
    backImageViewClickTarget.setOnClickListener(null);
    backImageViewClickTarget = null;
    backClickTarget.setOnClickListener(null);
    backClickTarget = null;
  }
}
