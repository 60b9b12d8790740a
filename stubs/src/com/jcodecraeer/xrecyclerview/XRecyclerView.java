package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for XRecyclerView (AndroidX RecyclerView): when a scroll comes to rest with the last
 * row in view, it asks the LoadingListener for more, once until loadMoreComplete. There is no
 * pull-to-refresh, so onRefresh is never called.
 */
public class XRecyclerView extends RecyclerView {
  private LoadingListener loadingListener;
  private boolean loadingMoreEnabled = true;
  private boolean loadingData;

  public interface LoadingListener {
    void onRefresh();

    void onLoadMore();
  }

  public XRecyclerView(Context context) {
    this(context, null);
  }

  public XRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setLoadingListener(LoadingListener listener) {
    loadingListener = listener;
  }

  public void setPullRefreshEnabled(boolean enabled) {
  }

  public void setLoadingMoreEnabled(boolean enabled) {
    loadingMoreEnabled = enabled;
  }

  public void loadMoreComplete() {
    loadingData = false;
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingData) return;
    if (!(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) return;
    int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
    if (last >= getAdapter().getItemCount() - 1) {
      loadingData = true;
      loadingListener.onLoadMore();
    }
  }
}
