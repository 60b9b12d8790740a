/*
 * Connects the MapsOfflineAct layout to the activity's fields and click handler. bind looks up
 * each required view by id in source, casts it into the matching target field and, for the two
 * tabs, the update-all text and the back button, attaches a click listener that forwards to
 * onViewClicked. viewPager and ivMsg only get field assignment. unbind clears the five fields that
 * bind set.
 */
package com.valvoro.abp.setting.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;
import com.valvoro.abp.setting.view.NoScrollViewPager;

public class MapsOfflineAct$$ViewBinder<T extends MapsOfflineAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single variable is reused for each lookup, so every listener is attached to the view that
    // was just cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.titleCity, "field 'titleCity' and method 'onViewClicked'");
    target.titleCity = finder.castView(view, R.id.titleCity, "field 'titleCity'");
    // ButterKnife's DebouncingOnClickListener ignores a rapid second tap that arrives before the
    // first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.titleDownload, "field 'titleDownload' and method 'onViewClicked'");
    target.titleDownload = finder.castView(view, R.id.titleDownload, "field 'titleDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tvAllUpda, "field 'tvAllUpda' and method 'onViewClicked'");
    target.tvAllUpda = finder.castView(view, R.id.tvAllUpda, "field 'tvAllUpda'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMsg = finder.castView((View) finder.findRequiredView(source, R.id.ivMsg, "field 'ivMsg'"), R.id.ivMsg, "field 'ivMsg'");
    // The back button is looked up only to attach its listener, so it has no field and unbind does
    // not clear it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields is what lets the activity's background scan detect a torn-down screen
    // through a null ivMsg.
    target.titleCity = null;
    target.titleDownload = null;
    target.viewPager = null;
    target.tvAllUpda = null;
    target.ivMsg = null;
  }
}
