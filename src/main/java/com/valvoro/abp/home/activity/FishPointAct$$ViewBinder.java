/*
 * Attaches a FishPointAct to its inflated layout and sends clicks to one handler. bind looks up
 * each id through the Finder on the given source, casts the view to the field's type and stores it
 * on the target. For clickable ids it also installs a DebouncingOnClickListener that forwards the
 * clicked view to target.onViewClicked, which tells the controls apart by id. Three ids
 * (rlLatLngText, btWeather, rlClear) get only a listener and no field. unbind nulls every field
 * that bind assigned and leaves the listeners on the views.
 */
package com.valvoro.abp.home.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

/**
 * T is bounded by FishPointAct, so an instance of it or of a subclass can be the target. The
 * fields are written directly, so they must be visible from this package.
 */
public class FishPointAct$$ViewBinder<T extends FishPointAct> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, so each setOnClickListener must come right
   * after the findRequiredView for the same id. Moving a listener below a later lookup would
   * attach it to the wrong view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the most recently found view.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from the source. The
    // description string names the field so the error message points at it.
    view = finder.findRequiredView(source, R.id.flMap, "field 'flMap'");
    // castView takes the target type from the field it is assigned to, here FrameLayout. A layout
    // view of a different class makes the cast fail.
    target.flMap = finder.castView(view, R.id.flMap, "field 'flMap'");
    // The description names both the field and the handler, because this id is needed for both.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // DebouncingOnClickListener drops clicks that arrive before its previous click has finished
    // being handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is the final parameter captured by the listener. The handler receives the clicked
        // view, not the field, and dispatches on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSearch, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = finder.castView(view, R.id.rlSearch, "field 'rlSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMapSetting, "field 'rlMapSetting' and method 'onViewClicked'");
    target.rlMapSetting = finder.castView(view, R.id.rlMapSetting, "field 'rlMapSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlLatLng, "field 'rlLatLng' and method 'onViewClicked'");
    target.rlLatLng = finder.castView(view, R.id.rlLatLng, "field 'rlLatLng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivMyLocation, "field 'ivMyLocation' and method 'onViewClicked'");
    target.ivMyLocation = finder.castView(view, R.id.ivMyLocation, "field 'ivMyLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom sheet is only shown or hidden from code, so it gets a field and no click
    // listener.
    view = finder.findRequiredView(source, R.id.llBottomSheet, "field 'llBottomSheet'");
    target.llBottomSheet = finder.castView(view, R.id.llBottomSheet, "field 'llBottomSheet'");
    view = finder.findRequiredView(source, R.id.llNavigate, "field 'llNavigate' and method 'onViewClicked'");
    target.llNavigate = finder.castView(view, R.id.llNavigate, "field 'llNavigate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    // The create button is enabled and disabled from code. DebouncingOnClickListener still runs,
    // but a disabled view does not deliver clicks.
    view = finder.findRequiredView(source, R.id.btCreatePoint, "field 'btCreatePoint' and method 'onViewClicked'");
    target.btCreatePoint = finder.castView(view, R.id.btCreatePoint, "field 'btCreatePoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.llBottomInput, "field 'llBottomInput'");
    target.llBottomInput = finder.castView(view, R.id.llBottomInput, "field 'llBottomInput'");
    view = finder.findRequiredView(source, R.id.etPointName, "field 'etPointName'");
    target.etPointName = finder.castView(view, R.id.etPointName, "field 'etPointName'");
    view = finder.findRequiredView(source, R.id.tvLatLng, "field 'tvLatLng'");
    target.tvLatLng = finder.castView(view, R.id.tvLatLng, "field 'tvLatLng'");
    view = finder.findRequiredView(source, R.id.tvDepth, "field 'tvDepth'");
    target.tvDepth = finder.castView(view, R.id.tvDepth, "field 'tvDepth'");
    view = finder.findRequiredView(source, R.id.tvQuality, "field 'tvQuality'");
    target.tvQuality = finder.castView(view, R.id.tvQuality, "field 'tvQuality'");
    view = finder.findRequiredView(source, R.id.tvBottomMaterial, "field 'tvBottomMaterial'");
    target.tvBottomMaterial = finder.castView(view, R.id.tvBottomMaterial, "field 'tvBottomMaterial'");
    // The depth, water quality and bottom material rows each open their own picker through the
    // same shared handler.
    view = finder.findRequiredView(source, R.id.rlDepth, "field 'rlDepth' and method 'onViewClicked'");
    target.rlDepth = finder.castView(view, R.id.rlDepth, "field 'rlDepth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlQuality, "field 'rlQuality' and method 'onViewClicked'");
    target.rlQuality = finder.castView(view, R.id.rlQuality, "field 'rlQuality'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBottomMaterial, "field 'rlBottomMaterial' and method 'onViewClicked'");
    target.rlBottomMaterial = finder.castView(view, R.id.rlBottomMaterial, "field 'rlBottomMaterial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etRemark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.etRemark, "field 'etRemark'");
    // The save button shares the debounced handler. The activity also keeps its own isSaving flag
    // against repeated saves.
    view = finder.findRequiredView(source, R.id.btSavePoint, "field 'btSavePoint' and method 'onViewClicked'");
    target.btSavePoint = finder.castView(view, R.id.btSavePoint, "field 'btSavePoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The depth keyboard's full-size container is clickable, so a tap outside the keyboard reaches
    // the handler and dismisses it.
    view = finder.findRequiredView(source, R.id.rlDepthKeyboard, "field 'rlDepthKeyboard' and method 'onViewClicked'");
    target.rlDepthKeyboard = finder.castView(view, R.id.rlDepthKeyboard, "field 'rlDepthKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vKeyboardView is cast to the custom DepthKeyboardView declared on the field, so the layout
    // must use that class for this id.
    view = finder.findRequiredView(source, R.id.vKeyboardView, "field 'vKeyboardView'");
    target.vKeyboardView = finder.castView(view, R.id.vKeyboardView, "field 'vKeyboardView'");
    view = finder.findRequiredView(source, R.id.flSearchRoot, "field 'flSearchRoot'");
    target.flSearchRoot = finder.castView(view, R.id.flSearchRoot, "field 'flSearchRoot'");
    view = finder.findRequiredView(source, R.id.llSearchBarCommon, "field 'llSearchBarCommon'");
    target.llSearchBarCommon = finder.castView(view, R.id.llSearchBarCommon, "field 'llSearchBarCommon'");
    // This container hosts the place autocomplete fragment that the activity adds when the map
    // service is MAP_GOOGLE.
    view = finder.findRequiredView(source, R.id.flSearchBarGoogle, "field 'flSearchBarGoogle'");
    target.flSearchBarGoogle = finder.castView(view, R.id.flSearchBarGoogle, "field 'flSearchBarGoogle'");
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rvSearch, "field 'rvSearch'");
    target.rvSearch = finder.castView(view, R.id.rvSearch, "field 'rvSearch'");
    // This id has a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rlLatLngText, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The weather button is likewise only a click target, with no field.
    view = finder.findRequiredView(source, R.id.btWeather, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear control only empties the search box through the handler, so no field is kept.
    view = finder.findRequiredView(source, R.id.rlClear, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets all 30 fields assigned in bind back to null so the target no longer references the views.
   * Any code that reads them after this call sees null.
   */
  @Override public void unbind(T target) {
    target.flMap = null;
    target.rlBack = null;
    target.rlSearch = null;
    target.rlMapSetting = null;
    target.rlLatLng = null;
    target.ivMyLocation = null;
    target.llBottomSheet = null;
    target.llNavigate = null;
    target.tvName = null;
    target.btCreatePoint = null;
    target.tvAddress = null;
    target.llBottomInput = null;
    target.etPointName = null;
    target.tvLatLng = null;
    target.tvDepth = null;
    target.tvQuality = null;
    target.tvBottomMaterial = null;
    target.rlDepth = null;
    target.rlQuality = null;
    target.rlBottomMaterial = null;
    target.etRemark = null;
    target.btSavePoint = null;
    target.rlDepthKeyboard = null;
    target.vKeyboardView = null;
    target.flSearchRoot = null;
    target.llSearchBarCommon = null;
    target.flSearchBarGoogle = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.rvSearch = null;
  }
}
