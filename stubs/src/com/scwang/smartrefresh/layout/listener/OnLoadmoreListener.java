package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout 1.x's OnLoadmoreListener: the user asked for the next page. */
public interface OnLoadmoreListener {
  void onLoadmore(RefreshLayout refreshlayout);
}
