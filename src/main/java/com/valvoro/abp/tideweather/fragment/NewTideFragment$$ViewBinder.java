/*
 * Connects NewTideFragment to its inflated layout by assigning every view field and wiring three
 * click targets. bind looks up each view by resource id in the given source, casts it to the
 * field's type and stores it on the target. Three views (tideTime, tideSync, weatherLay) also get
 * listeners that forward to target.onClick. unbind later clears every one of those fields, so bind
 * must run after the layout exists and unbind after the views are no longer used.
 */
package com.valvoro.abp.tideweather.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

/**
 * The type parameter lets the same binder fill any subclass of NewTideFragment, because it only
 * touches fields and the onClick method declared there.
 */
public class NewTideFragment$$ViewBinder<T extends NewTideFragment> implements ViewBinder<T> {
  /**
   * Runs each lookup in turn. If a lookup or cast throws partway, the fields assigned before it
   * stay set and the later ones stay null, since nothing is rolled back.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source. The
    // quoted text is only the description used in that error message.
    view = finder.findRequiredView(source, R.id.weatherImage, "field 'weatherImage'");
    // castView converts the found view to the declared type of the receiving field. A mismatch
    // with the layout is reported using the same description.
    target.weatherImage = finder.castView(view, R.id.weatherImage, "field 'weatherImage'");
    view = finder.findRequiredView(source, R.id.temperature, "field 'temperature'");
    target.temperature = finder.castView(view, R.id.temperature, "field 'temperature'");
    view = finder.findRequiredView(source, R.id.temperatureUnits, "field 'temperatureUnits'");
    target.temperatureUnits = finder.castView(view, R.id.temperatureUnits, "field 'temperatureUnits'");
    view = finder.findRequiredView(source, R.id.weatherText, "field 'weatherText'");
    target.weatherText = finder.castView(view, R.id.weatherText, "field 'weatherText'");
    view = finder.findRequiredView(source, R.id.temperatureLevel, "field 'temperatureLevel'");
    target.temperatureLevel = finder.castView(view, R.id.temperatureLevel, "field 'temperatureLevel'");
    view = finder.findRequiredView(source, R.id.windName, "field 'windName'");
    target.windName = finder.castView(view, R.id.windName, "field 'windName'");
    view = finder.findRequiredView(source, R.id.windImage, "field 'windImage'");
    target.windImage = finder.castView(view, R.id.windImage, "field 'windImage'");
    view = finder.findRequiredView(source, R.id.windText, "field 'windText'");
    target.windText = finder.castView(view, R.id.windText, "field 'windText'");
    view = finder.findRequiredView(source, R.id.windUnit, "field 'windUnit'");
    target.windUnit = finder.castView(view, R.id.windUnit, "field 'windUnit'");
    view = finder.findRequiredView(source, R.id.windLevel, "field 'windLevel'");
    target.windLevel = finder.castView(view, R.id.windLevel, "field 'windLevel'");
    view = finder.findRequiredView(source, R.id.wavesName, "field 'wavesName'");
    target.wavesName = finder.castView(view, R.id.wavesName, "field 'wavesName'");
    // The field names here and at the next pair are used exactly as the fragment declares them.
    // wavesTetx receives the view with id wavesTetx, whatever widget the layout gives it.
    view = finder.findRequiredView(source, R.id.wavesTetx, "field 'wavesTetx'");
    target.wavesTetx = finder.castView(view, R.id.wavesTetx, "field 'wavesTetx'");
    view = finder.findRequiredView(source, R.id.wavesImage, "field 'wavesImage'");
    target.wavesImage = finder.castView(view, R.id.wavesImage, "field 'wavesImage'");
    view = finder.findRequiredView(source, R.id.wavesUnit, "field 'wavesUnit'");
    target.wavesUnit = finder.castView(view, R.id.wavesUnit, "field 'wavesUnit'");
    view = finder.findRequiredView(source, R.id.wavesLevel, "field 'wavesLevel'");
    target.wavesLevel = finder.castView(view, R.id.wavesLevel, "field 'wavesLevel'");
    view = finder.findRequiredView(source, R.id.wavesLay, "field 'wavesLay'");
    target.wavesLay = finder.castView(view, R.id.wavesLay, "field 'wavesLay'");
    view = finder.findRequiredView(source, R.id.temperatureRange, "field 'temperatureRange'");
    target.temperatureRange = finder.castView(view, R.id.temperatureRange, "field 'temperatureRange'");
    // The layout id is drawLine but the field is drawline. The description string carries the
    // field name, so errors name the field rather than the id.
    view = finder.findRequiredView(source, R.id.drawLine, "field 'drawline'");
    target.drawline = finder.castView(view, R.id.drawLine, "field 'drawline'");
    // The description mentions both the field and onClick because this view feeds a field and a
    // click handler. A lookup failure therefore reports both uses.
    view = finder.findRequiredView(source, R.id.tideTime, "field 'tideTime' and method 'onClick'");
    target.tideTime = finder.castView(view, R.id.tideTime, "field 'tideTime'");
    // DebouncingOnClickListener drops clicks that arrive again before its reset runs, so a rapid
    // double tap reaches onClick once. All three listeners call the same target.onClick, which
    // tells them apart by view id. A new clickable view needs both a listener here and a case in
    // that switch.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // p0 is the clicked view itself, passed straight through so onClick can read its id.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Same wiring as tideTime. The sync icon is kept as a field because onClick animates it
    // directly.
    view = finder.findRequiredView(source, R.id.tideSync, "field 'tideSync' and method 'onClick'");
    target.tideSync = finder.castView(view, R.id.tideSync, "field 'tideSync'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tideLevel, "field 'tideLevel'");
    target.tideLevel = finder.castView(view, R.id.tideLevel, "field 'tideLevel'");
    view = finder.findRequiredView(source, R.id.fishLay, "field 'fishLay'");
    target.fishLay = finder.castView(view, R.id.fishLay, "field 'fishLay'");
    view = finder.findRequiredView(source, R.id.fishLevel0, "field 'fishLevel0'");
    target.fishLevel0 = finder.castView(view, R.id.fishLevel0, "field 'fishLevel0'");
    view = finder.findRequiredView(source, R.id.fishLevel1, "field 'fishLevel1'");
    target.fishLevel1 = finder.castView(view, R.id.fishLevel1, "field 'fishLevel1'");
    view = finder.findRequiredView(source, R.id.fishLevel2, "field 'fishLevel2'");
    target.fishLevel2 = finder.castView(view, R.id.fishLevel2, "field 'fishLevel2'");
    view = finder.findRequiredView(source, R.id.tideDateText, "field 'tideDateText'");
    target.tideDateText = finder.castView(view, R.id.tideDateText, "field 'tideDateText'");
    view = finder.findRequiredView(source, R.id.tideWeek, "field 'tideWeek'");
    target.tideWeek = finder.castView(view, R.id.tideWeek, "field 'tideWeek'");
    view = finder.findRequiredView(source, R.id.tideGMT, "field 'tideGMT'");
    target.tideGMT = finder.castView(view, R.id.tideGMT, "field 'tideGMT'");
    view = finder.findRequiredView(source, R.id.tideChineseCalendar, "field 'tideChineseCalendar'");
    target.tideChineseCalendar = finder.castView(view, R.id.tideChineseCalendar, "field 'tideChineseCalendar'");
    view = finder.findRequiredView(source, R.id.tideConstituent, "field 'tideConstituent'");
    target.tideConstituent = finder.castView(view, R.id.tideConstituent, "field 'tideConstituent'");
    view = finder.findRequiredView(source, R.id.tideLay, "field 'tideLay'");
    target.tideLay = finder.castView(view, R.id.tideLay, "field 'tideLay'");
    view = finder.findRequiredView(source, R.id.moonageIcon, "field 'moonageIcon'");
    target.moonageIcon = finder.castView(view, R.id.moonageIcon, "field 'moonageIcon'");
    view = finder.findRequiredView(source, R.id.moonageRiseTimeLine, "field 'moonageRiseTimeLine'");
    target.moonageRiseTimeLine = finder.castView(view, R.id.moonageRiseTimeLine, "field 'moonageRiseTimeLine'");
    view = finder.findRequiredView(source, R.id.moonageSetTimeLine, "field 'moonageSetTimeLine'");
    target.moonageSetTimeLine = finder.castView(view, R.id.moonageSetTimeLine, "field 'moonageSetTimeLine'");
    view = finder.findRequiredView(source, R.id.moonageSetRiseTimeLine, "field 'moonageSetRiseTimeLine'");
    target.moonageSetRiseTimeLine = finder.castView(view, R.id.moonageSetRiseTimeLine, "field 'moonageSetRiseTimeLine'");
    view = finder.findRequiredView(source, R.id.moonageRiseTime, "field 'moonageRiseTime'");
    target.moonageRiseTime = finder.castView(view, R.id.moonageRiseTime, "field 'moonageRiseTime'");
    view = finder.findRequiredView(source, R.id.moonageSetTime, "field 'moonageSetTime'");
    target.moonageSetTime = finder.castView(view, R.id.moonageSetTime, "field 'moonageSetTime'");
    view = finder.findRequiredView(source, R.id.moonageSetRiseTime, "field 'moonageSetRiseTime'");
    target.moonageSetRiseTime = finder.castView(view, R.id.moonageSetRiseTime, "field 'moonageSetRiseTime'");
    view = finder.findRequiredView(source, R.id.tideScrollView, "field 'tideScrollView'");
    target.tideScrollView = finder.castView(view, R.id.tideScrollView, "field 'tideScrollView'");
    // The weather panel is both a field and a click target. Its clicks end in the fragment's Event
    // callback when one is set.
    view = finder.findRequiredView(source, R.id.weatherLay, "field 'weatherLay' and method 'onClick'");
    target.weatherLay = finder.castView(view, R.id.weatherLay, "field 'weatherLay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The layout id linegraphicview fills the field temperatureView. A search by field name will
    // not find this id.
    view = finder.findRequiredView(source, R.id.linegraphicview, "field 'temperatureView'");
    target.temperatureView = finder.castView(view, R.id.linegraphicview, "field 'temperatureView'");
    view = finder.findRequiredView(source, R.id.temperatureText, "field 'temperatureText'");
    target.temperatureText = finder.castView(view, R.id.temperatureText, "field 'temperatureText'");
    view = finder.findRequiredView(source, R.id.waterTempUnit, "field 'waterTempUnit'");
    target.waterTempUnit = finder.castView(view, R.id.waterTempUnit, "field 'waterTempUnit'");
  }

  /**
   * Nulls every field that bind assigned, so the fragment holds no reference into the destroyed
   * view tree. The click listeners stay on the views themselves but are no longer reachable from
   * the fragment.
   */
  @Override public void unbind(T target) {
    target.weatherImage = null;
    target.temperature = null;
    target.temperatureUnits = null;
    target.weatherText = null;
    target.temperatureLevel = null;
    target.windName = null;
    target.windImage = null;
    target.windText = null;
    target.windUnit = null;
    target.windLevel = null;
    target.wavesName = null;
    target.wavesTetx = null;
    target.wavesImage = null;
    target.wavesUnit = null;
    target.wavesLevel = null;
    target.wavesLay = null;
    target.temperatureRange = null;
    target.drawline = null;
    target.tideTime = null;
    target.tideSync = null;
    target.tideLevel = null;
    target.fishLay = null;
    target.fishLevel0 = null;
    target.fishLevel1 = null;
    target.fishLevel2 = null;
    target.tideDateText = null;
    target.tideWeek = null;
    target.tideGMT = null;
    target.tideChineseCalendar = null;
    target.tideConstituent = null;
    target.tideLay = null;
    target.moonageIcon = null;
    target.moonageRiseTimeLine = null;
    target.moonageSetTimeLine = null;
    target.moonageSetRiseTimeLine = null;
    target.moonageRiseTime = null;
    target.moonageSetTime = null;
    target.moonageSetRiseTime = null;
    target.tideScrollView = null;
    target.weatherLay = null;
    target.temperatureView = null;
    target.temperatureText = null;
    target.waterTempUnit = null;
  }
}
