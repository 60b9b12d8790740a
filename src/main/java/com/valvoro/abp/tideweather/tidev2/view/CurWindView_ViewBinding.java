/*
 * Binds the wind card's four labels for direction, speed, level and gust from the card or a given
 * source view, and nulls them on unbind. A second unbind throws because the target is cleared
 * first.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoro.R;

public class CurWindView_ViewBinding implements Unbinder {
  private CurWindView target;

  /**
   * Passing the card as both target and source limits the search to the card's own subtree.
   */
  public CurWindView_ViewBinding(CurWindView target) {
    this(target, target);
  }

  public CurWindView_ViewBinding(CurWindView target, View source) {
    this.target = target;

    target.windd = Utils.findRequiredViewAsType(source, R.id.windd, "field 'windd'", TextView.class);
    target.windspeed = Utils.findRequiredViewAsType(source, R.id.windspeed, "field 'windspeed'", TextView.class);
    target.windlevel = Utils.findRequiredViewAsType(source, R.id.windlevel, "field 'windlevel'", TextView.class);
    target.gust = Utils.findRequiredViewAsType(source, R.id.gust, "field 'gust'", TextView.class);
  }

  @Override
  public void unbind() {
    CurWindView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.windd = null;
    target.windspeed = null;
    target.windlevel = null;
    target.gust = null;
  }
}
