/*
 * Fills the moon card's image and five text fields by looking each id up inside the view, and
 * clears them on unbind. The one-argument constructor searches the card itself, so its layout must
 * already be inflated into it before binding.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;

public class CurMoonView_ViewBinding implements Unbinder {
  private CurMoonView target;

  public CurMoonView_ViewBinding(CurMoonView target) {
    this(target, target);
  }

  public CurMoonView_ViewBinding(CurMoonView target, View source) {
    this.target = target;

    // moonimg is a Fresco drawee view, so this id must point to a SimpleDraweeView; a plain
    // ImageView there makes the lookup throw because of the type check.
    target.moonimg = Utils.findRequiredViewAsType(source, R.id.moonimg, "field 'moonimg'", SimpleDraweeView.class);
    target.moonname = Utils.findRequiredViewAsType(source, R.id.moonname, "field 'moonname'", TextView.class);
    target.tide = Utils.findRequiredViewAsType(source, R.id.tide, "field 'tide'", TextView.class);
    target.moonstart = Utils.findRequiredViewAsType(source, R.id.moonstart, "field 'moonstart'", TextView.class);
    target.moonage = Utils.findRequiredViewAsType(source, R.id.moonage, "field 'moonage'", TextView.class);
    target.moonend = Utils.findRequiredViewAsType(source, R.id.moonend, "field 'moonend'", TextView.class);
  }

  @Override
  public void unbind() {
    CurMoonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moonimg = null;
    target.moonname = null;
    target.tide = null;
    target.moonstart = null;
    target.moonage = null;
    target.moonend = null;
  }
}
