/*
 * Connects MyRewardAct's title and mRecyclerView fields to their layout views and sends clicks on
 * the back view to onClick through a debouncing listener. The back view gets only a listener and
 * no field, which is why unbind nulls just the two fields.
 */
package com.valvoro.abp.setting.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class MyRewardAct$$ViewBinder<T extends MyRewardAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
    // The description names only the method, because there is no field for back.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.mRecyclerView = null;
  }
}
