/*
 * Binds the tide card's indicator strip and the wave-info pager below it from a source view, and
 * clears both fields on unbind. A repeated unbind throws because the target is cleared first.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoro.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CurTideView_ViewBinding implements Unbinder {
  private CurTideView target;

  public CurTideView_ViewBinding(CurTideView target) {
    this(target, target);
  }

  public CurTideView_ViewBinding(CurTideView target, View source) {
    this.target = target;

    target.waveTitle = Utils.findRequiredViewAsType(source, R.id.waveTitle, "field 'waveTitle'", MagicIndicator.class);
    // The resource id is lower-case waveinfo, unlike the field name waveInfo, so the layout must
    // declare it with that spelling.
    target.waveInfo = Utils.findRequiredViewAsType(source, R.id.waveinfo, "field 'waveInfo'", WaveInfoViewPager.class);
  }

  @Override
  public void unbind() {
    CurTideView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waveTitle = null;
    target.waveInfo = null;
  }
}
