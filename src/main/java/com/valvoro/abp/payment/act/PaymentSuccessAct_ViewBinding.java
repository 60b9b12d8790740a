/*
 * Binds the PaymentSuccessAct screen's header views and payment-summary text views to the
 * activity's fields. Clicks on tvsuccess, the only view given a listener, are forwarded to
 * onViewClicked. unbind clears these fields and that listener and throws if called a second time.
 */
package com.valvoro.abp.payment.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;

public class PaymentSuccessAct_ViewBinding implements Unbinder {
  private PaymentSuccessAct target;

  private View tvsuccessClickView;

  public PaymentSuccessAct_ViewBinding(PaymentSuccessAct target) {
    // Searches from the decor view, so call it only after the activity's content is set.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentSuccessAct_ViewBinding(final PaymentSuccessAct target, View source) {
    this.target = target;

    View view;
    // ivLeftImgae gets only its field on this screen, with no click listener attached.
    target.ivLeftImgae = Utils.findRequiredViewAsType(source, R.id.ivLeftImgae, "field 'ivLeftImgae'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.tvpaymethod = Utils.findRequiredViewAsType(source, R.id.tvpaymethod, "field 'tvpaymethod'", TextView.class);
    target.tvtype = Utils.findRequiredViewAsType(source, R.id.tvtype, "field 'tvtype'", TextView.class);
    target.tvpaymoney = Utils.findRequiredViewAsType(source, R.id.tvpaymoney, "field 'tvpaymoney'", TextView.class);
    target.tvmoney = Utils.findRequiredViewAsType(source, R.id.tvmoney, "field 'tvmoney'", TextView.class);
    // Fetched as a raw View first so the same object can be cast into the field, kept for unbind
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.tvsuccess, "field 'tvsuccess' and method 'onViewClicked'");
    target.tvsuccess = Utils.castView(view, R.id.tvsuccess, "field 'tvsuccess'", TextView.class);
    tvsuccessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSuccessAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftImgae = null;
    target.tvTitle = null;
    target.lineView = null;
    target.tvpaymethod = null;
    target.tvtype = null;
    target.tvpaymoney = null;
    target.tvmoney = null;
    target.tvsuccess = null;

    // tvsuccessClickView is kept separately because target.tvsuccess was just nulled, yet its
    // listener still has to be detached.
    tvsuccessClickView.setOnClickListener(null);
    tvsuccessClickView = null;
  }
}
