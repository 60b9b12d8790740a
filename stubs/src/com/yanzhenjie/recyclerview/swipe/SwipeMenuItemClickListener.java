package com.yanzhenjie.recyclerview.swipe;

/** Stand-in for SwipeRecyclerView's SwipeMenuItemClickListener: a menu item of a swiped row was clicked. */
public interface SwipeMenuItemClickListener {
  void onItemClick(SwipeMenuBridge menuBridge);
}
