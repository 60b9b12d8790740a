package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;

/** Stand-in for SwipeRecyclerView's SwipeMenuItem: one coloured, labelled button of a swipe menu. */
public class SwipeMenuItem {
  private final Context context;
  int type;
  int backgroundColor = Color.LTGRAY;
  String text = "";
  int textColor = Color.BLACK;
  int textSize = 14;
  int width;

  public SwipeMenuItem(Context context) {
    this.context = context;
  }

  /** A tag the click listener reads back through SwipeMenuBridge.getType. */
  public SwipeMenuItem setType(int type) {
    this.type = type;
    return this;
  }

  public SwipeMenuItem setBackgroundColor(int color) {
    backgroundColor = color;
    return this;
  }

  public SwipeMenuItem setText(int resId) {
    text = context.getString(resId);
    return this;
  }

  public SwipeMenuItem setTextColor(int color) {
    textColor = color;
    return this;
  }

  /** In sp. */
  public SwipeMenuItem setTextSize(int size) {
    textSize = size;
    return this;
  }

  /** In px. */
  public SwipeMenuItem setWidth(int width) {
    this.width = width;
    return this;
  }

  /** Items always take the row's height. */
  public SwipeMenuItem setHeight(int height) {
    return this;
  }
}
