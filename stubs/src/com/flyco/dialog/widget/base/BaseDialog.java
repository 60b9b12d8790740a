package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Stand-in for FlycoDialog's BaseDialog: a window without title whose content is the view that
 * onCreateView builds, sized to a share of the screen, with an optional animation on show.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
  protected Context mContext;
  protected DisplayMetrics mDisplayMetrics;
  protected float mWidthScale = 1f;
  protected float mHeightScale;
  private BaseAnimatorSet mShowAnim;
  private View mContentView;

  public BaseDialog(Context context) {
    super(context);
    mContext = context;
    mDisplayMetrics = context.getResources().getDisplayMetrics();
  }

  /** Builds the dialog's content. */
  public abstract View onCreateView();

  /** Runs after the content exists and before the dialog shows. */
  public abstract void setUiBeforShow();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    mContentView = onCreateView();
    setContentView(mContentView);
    Window window = getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      int width = (int) (mDisplayMetrics.widthPixels * mWidthScale);
      int height = mHeightScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
          : (int) (mDisplayMetrics.heightPixels * mHeightScale);
      window.setLayout(width, height);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    setUiBeforShow();
    if (mShowAnim != null && mContentView != null) mShowAnim.playOn(mContentView);
  }

  @SuppressWarnings("unchecked")
  public T widthScale(float widthScale) {
    mWidthScale = widthScale;
    return (T) this;
  }

  @SuppressWarnings("unchecked")
  public T heightScale(float heightScale) {
    mHeightScale = heightScale;
    return (T) this;
  }

  @SuppressWarnings("unchecked")
  public T showAnim(BaseAnimatorSet showAnim) {
    mShowAnim = showAnim;
    return (T) this;
  }

  /** Accepted; the dialog closes without it. */
  @SuppressWarnings("unchecked")
  public T dismissAnim(BaseAnimatorSet dismissAnim) {
    return (T) this;
  }
}
