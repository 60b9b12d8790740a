/*
 * Butter Knife binder for MapSettingAct: bind stores tvTitle, tvFinish and the rvMapSetting list,
 * and sends clicks from tvFinish and rlBack to onViewClicked. unbind clears the three fields.
 */
package com.fenvirio.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class MapSettingAct$$ViewBinder<T extends MapSettingAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // tvFinish is kept as a field and also listened to.
    view = finder.findRequiredView(source, R.id.tvFinish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = (TextView) finder.castView(view, R.id.tvFinish, "field 'tvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast requires rvMapSetting to be an androidx RecyclerView.
    view = finder.findRequiredView(source, R.id.rvMapSetting, "field 'rvMapSetting'");
    target.rvMapSetting = (RecyclerView) finder.castView(view, R.id.rvMapSetting, "field 'rvMapSetting'");
    // rlBack has no field; only its clicks matter, and they reach onViewClicked with the view.
    view = finder.findRequiredView(source, R.id.rlBack, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Listeners stay attached; only the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvFinish = null;
    target.rvMapSetting = null;
  }
}
