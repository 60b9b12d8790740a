package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (AndroidX RecyclerView): caches
 * the row's views by id and offers the chained setters the adapters call.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
  private final SparseArray<View> views = new SparseArray<>();
  BaseQuickAdapter<?, ?> adapter;

  public BaseViewHolder(View view) {
    super(view);
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int viewId) {
    View view = views.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      views.put(viewId, view);
    }
    return (T) view;
  }

  public BaseViewHolder setText(int viewId, CharSequence value) {
    TextView view = getView(viewId);
    view.setText(value);
    return this;
  }

  public BaseViewHolder setText(int viewId, int strId) {
    TextView view = getView(viewId);
    view.setText(strId);
    return this;
  }

  public BaseViewHolder setImageResource(int viewId, int imageResId) {
    ImageView view = getView(viewId);
    view.setImageResource(imageResId);
    return this;
  }

  /** Hidden views stay INVISIBLE (they keep their space). */
  public BaseViewHolder setVisible(int viewId, boolean visible) {
    getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    return this;
  }

  /** A click on this child goes to the adapter's OnItemChildClickListener. */
  public BaseViewHolder addOnClickListener(int viewId) {
    View view = getView(viewId);
    if (view != null) {
      view.setClickable(true);
      view.setOnClickListener(v -> {
        if (adapter != null && adapter.getOnItemChildClickListener() != null) {
          adapter.getOnItemChildClickListener().onItemChildClick(adapter, v,
              getLayoutPosition() - adapter.getHeaderLayoutCount());
        }
      });
    }
    return this;
  }
}
