package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Stand-in for FlycoDialog's BaseAlertDialog: a title, a line, a content text and a row of up to
 * three buttons, numbered from the left. Button i shows btnText's i-th text and calls
 * setOnBtnClickL's i-th listener; a button without listener closes the dialog.
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
  protected String mTitle = "";
  protected boolean mIsTitleShow = true;
  protected int mTitleTextColor = Color.BLACK;
  protected float mTitleTextSize = 20;
  protected int mTitleGravity = Gravity.CENTER;
  protected float mTitleLineHeight;
  protected String mContent = "";
  protected int mContentGravity = Gravity.CENTER_VERTICAL;
  protected int mContentTextColor = Color.DKGRAY;
  protected int mDividerColor = Color.LTGRAY;
  protected float mCornerRadius = 3;
  protected int mBtnNum = 2;
  protected final String[] mBtnTexts = new String[3];
  protected final int[] mBtnTextColors = {Color.BLACK, Color.BLACK, Color.BLACK};
  protected final float[] mBtnTextSizes = {15f, 15f, 15f};
  protected int mBtnPressColor = Color.LTGRAY;
  private final OnBtnClickL[] mListeners = new OnBtnClickL[3];
  protected TextView mTvTitle;
  protected TextView mTvContent;
  protected final TextView[] mTvBtns = new TextView[3];

  public BaseAlertDialog(Context context) {
    super(context);
    widthScale(0.88f);
    mBtnTexts[0] = context.getString(android.R.string.cancel);
    mBtnTexts[1] = context.getString(android.R.string.ok);
    mBtnTexts[2] = context.getString(android.R.string.ok);
  }

  @Override
  public View onCreateView() {
    LinearLayout root = new LinearLayout(mContext);
    root.setOrientation(LinearLayout.VERTICAL);
    GradientDrawable bg = new GradientDrawable();
    bg.setColor(Color.WHITE);
    bg.setCornerRadius(dp(mCornerRadius));
    root.setBackground(bg);
    int pad = (int) dp(15);
    mTvTitle = new TextView(mContext);
    mTvTitle.setPadding(pad, pad, pad, 0);
    root.addView(mTvTitle);
    View line = new View(mContext);
    line.setBackgroundColor(mDividerColor);
    line.setVisibility(mTitleLineHeight > 0 ? View.VISIBLE : View.GONE);
    root.addView(line, new LinearLayout.LayoutParams(-1, (int) dp(mTitleLineHeight)));
    mTvContent = new TextView(mContext);
    mTvContent.setPadding(pad, pad, pad, pad);
    root.addView(mTvContent);
    View divider = new View(mContext);
    divider.setBackgroundColor(mDividerColor);
    root.addView(divider, new LinearLayout.LayoutParams(-1, 1));
    LinearLayout buttons = new LinearLayout(mContext);
    for (int i = 0; i < 3; i++) {
      TextView btn = new TextView(mContext);
      btn.setGravity(Gravity.CENTER);
      btn.setPadding(0, pad, 0, pad);
      mTvBtns[i] = btn;
      buttons.addView(btn, new LinearLayout.LayoutParams(0, -2, 1));
    }
    root.addView(buttons);
    return root;
  }

  @Override
  public void setUiBeforShow() {
    mTvTitle.setText(mTitle);
    mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
    mTvTitle.setTextColor(mTitleTextColor);
    mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
    mTvTitle.setGravity(mTitleGravity);
    mTvContent.setText(mContent);
    mTvContent.setGravity(mContentGravity);
    mTvContent.setTextColor(mContentTextColor);
    for (int i = 0; i < 3; i++) {
      final int index = i;
      TextView btn = mTvBtns[i];
      btn.setVisibility(i < mBtnNum ? View.VISIBLE : View.GONE);
      btn.setText(mBtnTexts[i]);
      btn.setTextColor(mBtnTextColors[i]);
      btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBtnTextSizes[i]);
      StateListDrawable press = new StateListDrawable();
      press.addState(new int[] {android.R.attr.state_pressed}, new GradientDrawable(
          GradientDrawable.Orientation.TOP_BOTTOM, new int[] {mBtnPressColor, mBtnPressColor}));
      btn.setBackground(press);
      btn.setOnClickListener(v -> {
        if (mListeners[index] != null) mListeners[index].onBtnClick();
        else dismiss();
      });
    }
  }

  private float dp(float value) {
    return value * mDisplayMetrics.density;
  }

  @SuppressWarnings("unchecked")
  private T self() {
    return (T) this;
  }

  public T title(String title) {
    mTitle = title;
    return self();
  }

  public T isTitleShow(boolean isTitleShow) {
    mIsTitleShow = isTitleShow;
    return self();
  }

  public T titleTextColor(int color) {
    mTitleTextColor = color;
    return self();
  }

  public T titleTextSize(float size) {
    mTitleTextSize = size;
    return self();
  }

  public T titleLineHeight(float height) {
    mTitleLineHeight = height;
    return self();
  }

  public T content(String content) {
    mContent = content;
    return self();
  }

  public T contentGravity(int gravity) {
    mContentGravity = gravity;
    return self();
  }

  public T contentTextColor(int color) {
    mContentTextColor = color;
    return self();
  }

  public T dividerColor(int color) {
    mDividerColor = color;
    return self();
  }

  public T cornerRadius(float radius) {
    mCornerRadius = radius;
    return self();
  }

  /** Number of buttons shown (1 to 3), from the left. */
  public T btnNum(int num) {
    // A count outside 1 to 3 is clamped here to the nearest end, whereas FlycoDialog throws
    // IllegalStateException for it.
    mBtnNum = Math.max(1, Math.min(3, num));
    return self();
  }

  public T btnText(String... texts) {
    // Any number of texts is taken here, with texts past the third dropped; FlycoDialog throws
    // IllegalStateException unless it gets one to three.
    System.arraycopy(texts, 0, mBtnTexts, 0, Math.min(3, texts.length));
    return self();
  }

  public T btnTextColor(int... colors) {
    for (int i = 0; i < 3; i++) mBtnTextColors[i] = colors[Math.min(i, colors.length - 1)];
    return self();
  }

  public T btnTextSize(float... sizes) {
    for (int i = 0; i < 3; i++) mBtnTextSizes[i] = sizes[Math.min(i, sizes.length - 1)];
    return self();
  }

  public T btnPressColor(int color) {
    mBtnPressColor = color;
    return self();
  }

  public void setOnBtnClickL(OnBtnClickL... listeners) {
    // Extra listeners past the third are dropped here, while FlycoDialog throws
    // IllegalStateException unless it gets one to three listeners.
    System.arraycopy(listeners, 0, mListeners, 0, Math.min(3, listeners.length));
  }
}
