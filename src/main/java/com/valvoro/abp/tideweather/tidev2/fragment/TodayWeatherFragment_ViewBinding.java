/*
 * Finds eight views of the today-weather screen by id and assigns them into the fragment: a date
 * list, the weather, wind, moon, sun-moon and tide cards, a trend chart and a place label. Taps on
 * the go-to-weather view are routed to the fragment's onClick. unbind clears those fields and
 * detaches the click listener, and it throws if called a second time.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.view.CurMoonView;
import com.valvoro.abp.tideweather.tidev2.view.CurSunMoonView;
import com.valvoro.abp.tideweather.tidev2.view.CurTideView;
import com.valvoro.abp.tideweather.tidev2.view.CurWeatherView;
import com.valvoro.abp.tideweather.tidev2.view.CurWindView;
import com.valvoro.abp.tideweather.tidev2.view.TrendChart;

public class TodayWeatherFragment_ViewBinding implements Unbinder {
  private TodayWeatherFragment target;

  /**
   * Kept only so unbind can remove the click listener, because the clicked view is never stored in
   * a fragment field.
   */
  private View gotoWeatherView;

  public TodayWeatherFragment_ViewBinding(final TodayWeatherFragment target, View source) {
    this.target = target;

    View view;
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", RecyclerView.class);
    target.curweather = Utils.findRequiredViewAsType(source, R.id.curweather, "field 'curweather'", CurWeatherView.class);
    target.trend_24 = Utils.findRequiredViewAsType(source, R.id.trend_24, "field 'trend_24'", TrendChart.class);
    target.curwind = Utils.findRequiredViewAsType(source, R.id.curwind, "field 'curwind'", CurWindView.class);
    target.curmoon = Utils.findRequiredViewAsType(source, R.id.curmoon, "field 'curmoon'", CurMoonView.class);
    target.sunmoon = Utils.findRequiredViewAsType(source, R.id.sunmoon, "field 'sunmoon'", CurSunMoonView.class);
    target.curtide = Utils.findRequiredViewAsType(source, R.id.curtide, "field 'curtide'", CurTideView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gotoweather, "method 'onClick'");
    gotoWeatherView = view;
    // The debouncing listener drops repeated taps that arrive before the previous one is
    // delivered, so onClick sees one event per burst, with clicked being the gotoweather view
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TodayWeatherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.curweather = null;
    target.trend_24 = null;
    target.curwind = null;
    target.curmoon = null;
    target.sunmoon = null;
    target.curtide = null;
    target.place = null;

    // Removing the listener releases the anonymous class, which holds the fragment through the
    // captured target, so the view no longer keeps the fragment reachable.
    gotoWeatherView.setOnClickListener(null);
    gotoWeatherView = null;
  }
}
