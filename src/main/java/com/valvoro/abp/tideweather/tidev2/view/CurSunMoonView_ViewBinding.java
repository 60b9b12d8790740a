/*
 * Assigns the sun-and-moon card's child views into the card's fields and nulls them all on unbind.
 * These are a SunMoonView stored in sunmonn plus the sunRise, sunSet, daytime and dark labels.
 * Unbind may run once per binding.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoro.R;

public class CurSunMoonView_ViewBinding implements Unbinder {
  private CurSunMoonView target;

  /**
   * The card is both target and search root, so all five ids must be among its own children when
   * this constructor runs.
   */
  public CurSunMoonView_ViewBinding(CurSunMoonView target) {
    this(target, target);
  }

  public CurSunMoonView_ViewBinding(CurSunMoonView target, View source) {
    this.target = target;

    target.sunmonn = Utils.findRequiredViewAsType(source, R.id.sunmonn, "field 'sunmonn'", SunMoonView.class);
    target.sunRise = Utils.findRequiredViewAsType(source, R.id.sunRise, "field 'sunRise'", TextView.class);
    target.sunSet = Utils.findRequiredViewAsType(source, R.id.sunSet, "field 'sunSet'", TextView.class);
    target.daytime = Utils.findRequiredViewAsType(source, R.id.daytime, "field 'daytime'", TextView.class);
    target.dark = Utils.findRequiredViewAsType(source, R.id.dark, "field 'dark'", TextView.class);
  }

  @Override
  public void unbind() {
    CurSunMoonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sunmonn = null;
    target.sunRise = null;
    target.sunSet = null;
    target.daytime = null;
    target.dark = null;
  }
}
