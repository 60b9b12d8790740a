/*
 * Connects the eight views of a PaymentSuccessAct layout to the activity's fields, and clears them
 * again in unbind. Each view is found by id in source through the finder and cast to its field's
 * type. Only tvsuccess also gets a debouncing listener that forwards clicks to
 * target.onViewClicked, so ivLeftImgae gets no click handling here even though onViewClicked lists
 * its id.
 */
package com.valvoro.abp.payment.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class PaymentSuccessAct$$ViewBinder<T extends com.valvoro.abp.payment.act.PaymentSuccessAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so every id bound here
    // must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.ivLeftImgae, "field 'ivLeftImgae'");
    target.ivLeftImgae = finder.castView(view, R.id.ivLeftImgae, "field 'ivLeftImgae'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.tvpaymethod, "field 'tvpaymethod'");
    target.tvpaymethod = finder.castView(view, R.id.tvpaymethod, "field 'tvpaymethod'");
    view = finder.findRequiredView(source, R.id.tvtype, "field 'tvtype'");
    target.tvtype = finder.castView(view, R.id.tvtype, "field 'tvtype'");
    view = finder.findRequiredView(source, R.id.tvpaymoney, "field 'tvpaymoney'");
    target.tvpaymoney = finder.castView(view, R.id.tvpaymoney, "field 'tvpaymoney'");
    view = finder.findRequiredView(source, R.id.tvmoney, "field 'tvmoney'");
    target.tvmoney = finder.castView(view, R.id.tvmoney, "field 'tvmoney'");
    view = finder.findRequiredView(source, R.id.tvsuccess, "field 'tvsuccess' and method 'onViewClicked'");
    target.tvsuccess = finder.castView(view, R.id.tvsuccess, "field 'tvsuccess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivLeftImgae = null;
    target.tvTitle = null;
    target.lineView = null;
    target.tvpaymethod = null;
    target.tvtype = null;
    target.tvpaymoney = null;
    target.tvmoney = null;
    target.tvsuccess = null;
  }
}
