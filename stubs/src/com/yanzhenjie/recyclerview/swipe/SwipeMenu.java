package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for SwipeRecyclerView's SwipeMenu: the items shown, from the left, when a row is swiped. */
public class SwipeMenu {
  final List<SwipeMenuItem> items = new ArrayList<>();

  SwipeMenu() {
  }

  public void addMenuItem(SwipeMenuItem item) {
    items.add(item);
  }

  int getWidth() {
    int width = 0;
    for (SwipeMenuItem item : items) width += item.width;
    return width;
  }
}
