package com.yanzhenjie.recyclerview.swipe;

/** Stand-in for SwipeRecyclerView's SwipeMenuCreator: fills the menus of the rows of one view type. */
public interface SwipeMenuCreator {
  void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
