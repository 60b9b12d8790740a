/*
 * Generated ButterKnife binder for NewTideAct. It assigns seven view fields from the activity's
 * layout and attaches click listeners to the calendar and back views. Both listeners forward to
 * the activity's onClick, which tells them apart by view id.
 */
package com.valvoro.abp.tideweather.act;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;
import com.valvoro.abp.tideweather.view.TideViewPage;
import com.valvoro.widget.LoopForImages.LoopForImagesView;

public class NewTideAct$$ViewBinder<T extends NewTideAct> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
      target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
      // The calendar view is both a bound field and a click source, so one lookup serves both
      // roles. DebouncingOnClickListener ignores extra clicks that arrive before the first one has
      // been handled.
      view = (View) finder.findRequiredView(source, R.id.calendar, "field 'calendar' and method 'onClick'");
      target.calendar = (ImageView) finder.castView(view, R.id.calendar, "field 'calendar'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
              target.onClick(view);
          }
      });
      view = (View) finder.findRequiredView(source, R.id.circleLay, "field 'circleLay'");
      target.circleLay = (LinearLayout) finder.castView(view, R.id.circleLay, "field 'circleLay'");
      view = (View) finder.findRequiredView(source, R.id.viewPagerTide, "field 'viewPagerTide'");
      target.viewPagerTide = (TideViewPage) finder.castView(view, R.id.viewPagerTide, "field 'viewPagerTide'");
      view = (View) finder.findRequiredView(source, R.id.allLay, "field 'allLay'");
      target.allLay = (RelativeLayout) finder.castView(view, R.id.allLay, "field 'allLay'");
      view = (View) finder.findRequiredView(source, R.id.vpAdBottom, "field 'vpAdBottom'");
      target.vpAdBottom = (LoopForImagesView) finder.castView(view, R.id.vpAdBottom, "field 'vpAdBottom'");
      view = (View) finder.findRequiredView(source, R.id.AdLay, "field 'AdLay'");
      target.AdLay = (FrameLayout) finder.castView(view, R.id.AdLay, "field 'AdLay'");
      // The back view gets only a listener, with no field, so unbind has nothing to clear for it.
      view = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
              target.onClick(view);
          }
      });
  }

  /**
   * Only the field references are nulled. The click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
      target.name = null;
      target.calendar = null;
      target.circleLay = null;
      target.viewPagerTide = null;
      target.allLay = null;
      target.vpAdBottom = null;
      target.AdLay = null;
  }


}
