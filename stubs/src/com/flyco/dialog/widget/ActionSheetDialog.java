package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Stand-in for FlycoDialog's ActionSheetDialog: a sheet at the bottom of the screen with an
 * optional title, one row per item and a cancel row. An item click goes to the
 * OnOperItemClickL; cancel closes the sheet.
 */
public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {
  private final String[] mItems;
  private String mTitle = "";
  private boolean mIsTitleShow = true;
  private String mCancelText;
  private OnOperItemClickL mOnOperItemClickL;
  private TextView mTvTitle;
  private TextView mTvCancel;
  private ListView mLv;

  /**
   * animateView is ignored in this stub, while FlycoDialog's sheet keeps it and animates that view
   * as the sheet shows and hides.
   */
  public ActionSheetDialog(Context context, String[] items, View animateView) {
    super(context);
    mItems = items;
    mCancelText = context.getString(android.R.string.cancel);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getWindow() != null) getWindow().setGravity(Gravity.BOTTOM);
  }

  @Override
  public View onCreateView() {
    LinearLayout root = new LinearLayout(mContext);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setBackgroundColor(Color.WHITE);
    mTvTitle = new TextView(mContext);
    mTvTitle.setGravity(Gravity.CENTER);
    root.addView(mTvTitle);
    mLv = new ListView(mContext);
    root.addView(mLv, new LinearLayout.LayoutParams(-1, -2));
    mTvCancel = new TextView(mContext);
    mTvCancel.setGravity(Gravity.CENTER);
    int pad = (int) (12 * mDisplayMetrics.density);
    mTvCancel.setPadding(0, pad, 0, pad);
    root.addView(mTvCancel);
    return root;
  }

  @Override
  public void setUiBeforShow() {
    mTvTitle.setText(mTitle);
    mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
    mTvCancel.setText(mCancelText);
    mTvCancel.setOnClickListener(v -> dismiss());
    mLv.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mItems));
    mLv.setOnItemClickListener((parent, view, position, id) -> {
      if (mOnOperItemClickL != null) mOnOperItemClickL.onOperItemClick(parent, view, position, id);
    });
  }

  public ActionSheetDialog title(String title) {
    mTitle = title;
    return this;
  }

  public ActionSheetDialog isTitleShow(boolean isTitleShow) {
    mIsTitleShow = isTitleShow;
    return this;
  }

  public ActionSheetDialog cancelText(String cancelText) {
    mCancelText = cancelText;
    return this;
  }

  public void setOnOperItemClickL(OnOperItemClickL listener) {
    mOnOperItemClickL = listener;
  }
}
