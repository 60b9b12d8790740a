/*
 * Connects NewPayMentDialog's view fields to the views in its layout and sends clicks on the close
 * icon and the pay button to its Onclick method. bind finds each id in source, casts the view to
 * the field's type and stores it on the target, so it can only run once the layout is set. unbind
 * clears the same fields so the dialog no longer refers to those views.
 */
package com.valvoro.abp.payment.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class NewPayMentDialog$$ViewBinder<T extends NewPayMentDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and castView fails when the
   * view's type does not match the field; the text passed with each id names the field and method
   * in that error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for the two views that need both a field and a click listener, so each of
    // them is looked up once.
    View view;
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'Onclick'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a quick
    // double tap on close or pay reaches Onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    target.tvPice = finder.castView(finder.findRequiredView(source, R.id.tvPice, "field 'tvPice'"), R.id.tvPice, "field 'tvPice'");
    target.dialogTitleTv = finder.castView(finder.findRequiredView(source, R.id.dialogTitleTv, "field 'dialogTitleTv'"), R.id.dialogTitleTv, "field 'dialogTitleTv'");
    target.valueTv = finder.castView(finder.findRequiredView(source, R.id.valueTv, "field 'valueTv'"), R.id.valueTv, "field 'valueTv'");
    target.titleTv = finder.castView(finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'"), R.id.titleTv, "field 'titleTv'");
    target.selectPayTv = finder.castView(finder.findRequiredView(source, R.id.selectPayTv, "field 'selectPayTv'"), R.id.selectPayTv, "field 'selectPayTv'");
    target.ivUp = finder.castView(finder.findRequiredView(source, R.id.ivUp, "field 'ivUp'"), R.id.ivUp, "field 'ivUp'");
    target.LinPice = finder.castView(finder.findRequiredView(source, R.id.LinPice, "field 'LinPice'"), R.id.LinPice, "field 'LinPice'");
    // lineView is used only as a plain View, so it is stored without a cast.
    target.lineView = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.titleInfoLin = finder.castView(finder.findRequiredView(source, R.id.titleInfoLin, "field 'titleInfoLin'"), R.id.titleInfoLin, "field 'titleInfoLin'");
    target.vipInfoLin = finder.castView(finder.findRequiredView(source, R.id.vipInfoLin, "field 'vipInfoLin'"), R.id.vipInfoLin, "field 'vipInfoLin'");
    view = finder.findRequiredView(source, R.id.buttonPay, "field 'buttonPay' and method 'Onclick'");
    target.buttonPay = finder.castView(view, R.id.buttonPay, "field 'buttonPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Onclick(clicked);
      }
    });
    target.tvServiceNumber = finder.castView(finder.findRequiredView(source, R.id.tvServiceNumber, "field 'tvServiceNumber'"), R.id.tvServiceNumber, "field 'tvServiceNumber'");
  }

  /**
   * Only sets each bound field back to null; it does not remove the two click listeners from their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.ivClose = null;
    target.gridView = null;
    target.tvPice = null;
    target.dialogTitleTv = null;
    target.valueTv = null;
    target.titleTv = null;
    target.selectPayTv = null;
    target.ivUp = null;
    target.LinPice = null;
    target.lineView = null;
    target.titleInfoLin = null;
    target.vipInfoLin = null;
    target.buttonPay = null;
    target.tvServiceNumber = null;
  }
}
