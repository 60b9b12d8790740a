/*
 * Binds the today fragment's single RecyclerView into mRecyclerView and clears it on unbind. The
 * constructor throws if the layout lacks that id or holds another type there, and a second unbind
 * throws because target is already null.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvoro.R;

public class V2TodayFragment_ViewBinding implements Unbinder {
  private V2TodayFragment target;

  public V2TodayFragment_ViewBinding(V2TodayFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    V2TodayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
