/*
 * Unlike the library, this adapter keeps no footer, empty or load-more rows: getItemCount counts
 * only the header and the data, and load-more is asked for when the last data row is bound rather
 * than when a load-more row comes into view.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (AndroidX RecyclerView): one
 * row layout per item, an optional header, item and child clicks, load-more on reaching the last
 * row, and expanding/collapsing of IExpandable rows.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
  static final int HEADER_VIEW = 0x111;

  protected Context mContext;
  protected int mLayoutResId;
  protected LayoutInflater mLayoutInflater;
  protected List<T> mData;
  private LinearLayout mHeaderLayout;
  private RecyclerView mRecyclerView;
  private OnItemClickListener mOnItemClickListener;
  private OnItemChildClickListener mOnItemChildClickListener;
  private RequestLoadMoreListener mLoadMoreListener;
  private boolean mLoading;
  private boolean mLoadMoreEnd;

  public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter adapter, View view, int position);
  }

  public interface OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
  }

  public interface RequestLoadMoreListener {
    void onLoadMoreRequested();
  }

  public BaseQuickAdapter(int layoutResId, List<T> data) {
    mData = data == null ? new ArrayList<T>() : data;
    mLayoutResId = layoutResId;
  }

  public BaseQuickAdapter(List<T> data) {
    this(0, data);
  }

  public BaseQuickAdapter(int layoutResId) {
    this(layoutResId, null);
  }

  protected abstract void convert(K helper, T item);

  public List<T> getData() {
    return mData;
  }

  /** The item at a data position (header not counted), or null outside the data. */
  public T getItem(int position) {
    return position >= 0 && position < mData.size() ? mData.get(position) : null;
  }

  public void setNewData(List<T> data) {
    mData = data == null ? new ArrayList<T>() : data;
    mLoading = false;
    mLoadMoreEnd = false;
    notifyDataSetChanged();
  }

  public void addData(Collection<? extends T> newData) {
    int start = mData.size();
    mData.addAll(newData);
    notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
  }

  public void remove(int position) {
    mData.remove(position);
    notifyItemRemoved(position + getHeaderLayoutCount());
  }

  public RecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  /** Sets this adapter on the list and keeps the list. */
  public void bindToRecyclerView(RecyclerView recyclerView) {
    mRecyclerView = recyclerView;
    recyclerView.setAdapter(this);
  }

  public int getHeaderLayoutCount() {
    return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
  }

  public void addHeaderView(View header) {
    boolean had = getHeaderLayoutCount() == 1;
    if (mHeaderLayout == null) {
      mHeaderLayout = new LinearLayout(header.getContext());
      mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
      mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    mHeaderLayout.addView(header);
    if (!had) notifyItemInserted(0);
  }

  /** Replaces the header with this one view. */
  public void setHeaderView(View header) {
    if (mHeaderLayout != null && mHeaderLayout.getChildCount() > 0) {
      mHeaderLayout.removeAllViews();
      mHeaderLayout.addView(header);
    } else {
      addHeaderView(header);
    }
  }

  /** The adapter shows no footers, so there is nothing to remove. */
  public void removeAllFooterView() {
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    mOnItemClickListener = listener;
  }

  public void setOnItemChildClickListener(OnItemChildClickListener listener) {
    mOnItemChildClickListener = listener;
  }

  public OnItemChildClickListener getOnItemChildClickListener() {
    return mOnItemChildClickListener;
  }

  /**
   * The RecyclerView argument is ignored here, while the library keeps it as the adapter's list.
   */
  public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
    mLoadMoreListener = listener;
    mLoading = false;
    mLoadMoreEnd = false;
  }

  public void loadMoreComplete() {
    mLoading = false;
  }

  public void loadMoreEnd() {
    loadMoreEnd(false);
  }

  /**
   * The gone flag is ignored, as there is no load-more row to hide; in the library it hides the
   * end-of-list row.
   */
  public void loadMoreEnd(boolean gone) {
    mLoading = false;
    mLoadMoreEnd = true;
  }

  @Override
  public int getItemCount() {
    return getHeaderLayoutCount() + mData.size();
  }

  @Override
  public int getItemViewType(int position) {
    if (position < getHeaderLayoutCount()) return HEADER_VIEW;
    return getDefItemViewType(position - getHeaderLayoutCount());
  }

  protected int getDefItemViewType(int position) {
    return 0;
  }

  protected int getLayoutId(int viewType) {
    return mLayoutResId;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    mRecyclerView = recyclerView;
  }

  @SuppressWarnings("unchecked")
  @Override
  public K onCreateViewHolder(ViewGroup parent, int viewType) {
    mContext = parent.getContext();
    mLayoutInflater = LayoutInflater.from(mContext);
    if (viewType == HEADER_VIEW) {
      if (mHeaderLayout.getParent() instanceof ViewGroup) {
        ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
      }
      return (K) new BaseViewHolder(mHeaderLayout);
    }
    // This is always a plain BaseViewHolder cast to K, where the library builds an instance of the
    // adapter's own K subclass.
    final K holder = (K) new BaseViewHolder(mLayoutInflater.inflate(getLayoutId(viewType), parent, false));
    holder.adapter = this;
    holder.itemView.setOnClickListener(v -> {
      int position = holder.getLayoutPosition() - getHeaderLayoutCount();
      if (mOnItemClickListener != null && position >= 0) {
        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
      }
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(K holder, int position) {
    if (holder.getItemViewType() == HEADER_VIEW) return;
    int dataPosition = position - getHeaderLayoutCount();
    convert(holder, getItem(dataPosition));
    if (dataPosition == mData.size() - 1 && mLoadMoreListener != null && !mLoading && !mLoadMoreEnd) {
      mLoading = true;
      holder.itemView.post(mLoadMoreListener::onLoadMoreRequested);
    }
  }

  /** Shows the sub-rows of the expandable row at this adapter position; returns how many. */
  @SuppressWarnings("unchecked")
  public int expand(int position) {
    T item = getItem(position - getHeaderLayoutCount());
    if (!(item instanceof IExpandable)) return 0;
    IExpandable<T> expandable = (IExpandable<T>) item;
    List<T> subItems = expandable.getSubItems();
    if (expandable.isExpanded() || subItems == null || subItems.isEmpty()) {
      expandable.setExpanded(true);
      return 0;
    }
    int dataPosition = position - getHeaderLayoutCount();
    mData.addAll(dataPosition + 1, subItems);
    expandable.setExpanded(true);
    notifyItemRangeInserted(position + 1, subItems.size());
    return subItems.size();
  }

  /** Hides the sub-rows (and their open sub-rows) of the row at this adapter position; returns how many. */
  @SuppressWarnings("unchecked")
  public int collapse(int position) {
    T item = getItem(position - getHeaderLayoutCount());
    if (!(item instanceof IExpandable) || !((IExpandable<T>) item).isExpanded()) return 0;
    IExpandable<T> expandable = (IExpandable<T>) item;
    int removed = 0;
    List<T> subItems = expandable.getSubItems();
    if (subItems != null) {
      for (T sub : subItems) {
        int subPosition = mData.indexOf(sub);
        if (subPosition < 0) continue;
        removed += collapse(subPosition + getHeaderLayoutCount());
        mData.remove(subPosition);
        removed++;
      }
    }
    expandable.setExpanded(false);
    notifyItemRangeRemoved(position + 1, removed);
    return removed;
  }
}
