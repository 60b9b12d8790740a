/*
 * Looks up the current-weather card's eleven child views and writes them into the card's fields:
 * nine text labels, an ImageView icon and a Fresco weather image. unbind sets each field back to
 * null. After unbind, code that updates these labels would meet null fields, so it must not run on
 * an unbound card.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;

public class CurWeatherView_ViewBinding implements Unbinder {
  private CurWeatherView target;

  /**
   * The card is used as its own search root, so this must be called after the card's layout has
   * been inflated into it.
   */
  public CurWeatherView_ViewBinding(CurWeatherView target) {
    this(target, target);
  }

  /**
   * Any missing id or wrong view type throws an exception naming the field from its description
   * string, for example 'vis' for R.id.vis.
   */
  public CurWeatherView_ViewBinding(CurWeatherView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.weather_temperature = Utils.findRequiredViewAsType(source, R.id.weather_temperature, "field 'weather_temperature'", TextView.class);
    target.weather_des = Utils.findRequiredViewAsType(source, R.id.weather_des, "field 'weather_des'", TextView.class);
    target.weather_temperature_lh = Utils.findRequiredViewAsType(source, R.id.weather_temperature_lh, "field 'weather_temperature_lh'", TextView.class);
    target.pressure_num = Utils.findRequiredViewAsType(source, R.id.pressure_num, "field 'pressure_num'", TextView.class);
    target.humidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'humidity'", TextView.class);
    target.water_temperature = Utils.findRequiredViewAsType(source, R.id.water_temperature, "field 'water_temperature'", TextView.class);
    target.water_temperature_img = Utils.findRequiredViewAsType(source, R.id.water_temperature_img, "field 'water_temperature_img'", ImageView.class);
    target.tvSwen1 = Utils.findRequiredViewAsType(source, R.id.tvSwen1, "field 'tvSwen1'", TextView.class);
    target.weather_img = Utils.findRequiredViewAsType(source, R.id.weather_img, "field 'weather_img'", SimpleDraweeView.class);
    target.vis = Utils.findRequiredViewAsType(source, R.id.vis, "field 'vis'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field before clearing the views means a repeated
    // unbind throws rather than running twice.
    CurWeatherView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.weather_temperature = null;
    target.weather_des = null;
    target.weather_temperature_lh = null;
    target.pressure_num = null;
    target.humidity = null;
    target.water_temperature = null;
    target.water_temperature_img = null;
    target.tvSwen1 = null;
    target.weather_img = null;
    target.vis = null;
  }
}
