package com.yanzhenjie.recyclerview.swipe;

import android.view.View;

/** Stand-in for SwipeRecyclerView's SwipeItemClickListener: a row was clicked (position in the app's adapter). */
public interface SwipeItemClickListener {
  void onItemClick(View itemView, int position);
}
