/*
 * Attaches the views of an AddCollectionAct screen to its fields and routes clicks on them to the
 * activity. bind looks up each view by id in the source and casts it into the matching field on
 * the target. It gives the five row containers, the save button, the depth keyboard backdrop and
 * the back image one listener each, and every listener calls target.onViewClicked with the clicked
 * view, which then switches on the view id. unbind clears the same sixteen fields, so the target
 * holds no views after the screen is torn down.
 */
package com.valvoro.abp.tideweather.tidev2.act;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;
import com.valvoro.abp.home.view.DepthKeyboardView;
import com.valvoro.abp.home.view.StrokeTextView;

public class AddCollectionAct$$ViewBinder<T extends AddCollectionAct> implements ButterKnife.ViewBinder<T> {
  /**
   * bind takes its views from source, uses finder to resolve them and writes them onto target.
   * findRequiredView fails with a message naming the field if the id is missing from the layout,
   * so the layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPointName, "field 'etPointName'");
    target.etPointName = finder.castView(view, R.id.etPointName, "field 'etPointName'");
    view = finder.findRequiredView(source, R.id.etRemark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.etRemark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    // rlType is both stored as a field and made clickable. The description names both uses, so a
    // lookup failure reports each of them.
    view = finder.findRequiredView(source, R.id.rlType, "field 'rlType' and method 'onViewClicked'");
    target.rlType = finder.castView(view, R.id.rlType, "field 'rlType'");
    // DebouncingOnClickListener drops a click that arrives while a previous click from the same
    // listener is still being handled. This keeps a double tap from opening a dialog or saving
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDepth, "field 'tvDepth'");
    target.tvDepth = finder.castView(view, R.id.tvDepth, "field 'tvDepth'");
    view = finder.findRequiredView(source, R.id.rlDepth, "field 'rlDepth' and method 'onViewClicked'");
    target.rlDepth = finder.castView(view, R.id.rlDepth, "field 'rlDepth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvQuality, "field 'tvQuality'");
    target.tvQuality = finder.castView(view, R.id.tvQuality, "field 'tvQuality'");
    view = finder.findRequiredView(source, R.id.rlQuality, "field 'rlQuality' and method 'onViewClicked'");
    target.rlQuality = finder.castView(view, R.id.rlQuality, "field 'rlQuality'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBottomMaterial, "field 'tvBottomMaterial'");
    target.tvBottomMaterial = finder.castView(view, R.id.tvBottomMaterial, "field 'tvBottomMaterial'");
    view = finder.findRequiredView(source, R.id.rlBottomMaterial, "field 'rlBottomMaterial' and method 'onViewClicked'");
    target.rlBottomMaterial = finder.castView(view, R.id.rlBottomMaterial, "field 'rlBottomMaterial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btSavePoint, "field 'btSavePoint' and method 'onViewClicked'");
    target.btSavePoint = finder.castView(view, R.id.btSavePoint, "field 'btSavePoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llBottomInput, "field 'llBottomInput'");
    target.llBottomInput = finder.castView(view, R.id.llBottomInput, "field 'llBottomInput'");
    view = finder.findRequiredView(source, R.id.flMap, "field 'flMap'");
    target.flMap = finder.castView(view, R.id.flMap, "field 'flMap'");
    view = finder.findRequiredView(source, R.id.tvInputLocation, "field 'tvInputLocation'");
    target.tvInputLocation = finder.castView(view, R.id.tvInputLocation, "field 'tvInputLocation'");
    view = finder.findRequiredView(source, R.id.rlDepthKeyboard, "field 'rlDepthKeyboard' and method 'onViewClicked'");
    target.rlDepthKeyboard = finder.castView(view, R.id.rlDepthKeyboard, "field 'rlDepthKeyboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vKeyboardView, "field 'vKeyboardView'");
    target.vKeyboardView = finder.castView(view, R.id.vKeyboardView, "field 'vKeyboardView'");
    // ivLeftImgae is only looked up to attach a click listener and is not stored in any field. For
    // that reason it does not appear in unbind.
    view = finder.findRequiredView(source, R.id.ivLeftImgae, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind sets every field that bind assigned back to null. It leaves the click listeners on the
   * views as they are.
   */
  @Override public void unbind(T target) {
    target.etPointName = null;
    target.etRemark = null;
    target.tvType = null;
    target.rlType = null;
    target.tvDepth = null;
    target.rlDepth = null;
    target.tvQuality = null;
    target.rlQuality = null;
    target.tvBottomMaterial = null;
    target.rlBottomMaterial = null;
    target.btSavePoint = null;
    target.llBottomInput = null;
    target.flMap = null;
    target.tvInputLocation = null;
    target.rlDepthKeyboard = null;
    target.vKeyboardView = null;
  }
}
