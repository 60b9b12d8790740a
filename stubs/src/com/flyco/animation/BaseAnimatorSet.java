package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

/** Stand-in for FlycoAnimation's BaseAnimatorSet: an animator set built for one view and played on it. */
public abstract class BaseAnimatorSet {
  protected AnimatorSet animatorSet = new AnimatorSet();
  protected long duration = 500;

  /** Fills animatorSet with the animations of this effect for the view. */
  public abstract void setAnimation(View view);

  public void playOn(View view) {
    animatorSet = new AnimatorSet();
    setAnimation(view);
    animatorSet.setDuration(duration);
    animatorSet.start();
  }
}
