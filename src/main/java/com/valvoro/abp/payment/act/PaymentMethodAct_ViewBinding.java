/*
 * Connects a PaymentMethodAct screen to its layout by looking up each required view by id and
 * storing it in the activity's fields. Clicks on the back image, the three payment rows and the
 * promotion text all go to the activity's single onViewClicked method. The constructor must run
 * once the layout is in place, since every lookup throws when its view is absent. unbind reverses
 * the work by clearing the fields and detaching the listeners, and it may run only once.
 */
package com.valvoro.abp.payment.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;

public class PaymentMethodAct_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as cleared, which is how unbind rejects a second
   * call.
   */
  private PaymentMethodAct target;

  /**
   * Each ...ClickView field keeps the view that got a listener so unbind can still detach it after
   * the activity's own fields are nulled.
   */
  private View ivLeftImgaeClickView;

  private View layApplepayClickView;

  private View layAilpayClickView;

  private View laywechatClickView;

  private View tvImmediatepromotionClickView;

  /**
   * Searches from the window's decor view, so call it only after the activity's content view is
   * set; before that, the required lookups find nothing and throw.
   */
  public PaymentMethodAct_ViewBinding(PaymentMethodAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentMethodAct_ViewBinding(final PaymentMethodAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException with this description if the id is missing,
    // and castView throws if the view is not an ImageView, so a layout mismatch fails here instead
    // of as a later null.
    view = Utils.findRequiredView(source, R.id.ivLeftImgae, "field 'ivLeftImgae' and method 'onViewClicked'");
    target.ivLeftImgae = Utils.castView(view, R.id.ivLeftImgae, "field 'ivLeftImgae'", ImageView.class);
    ivLeftImgaeClickView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap reaches onViewClicked once; all five clickable views share that handler,
    // which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.ivCheckApplepay = Utils.findRequiredViewAsType(source, R.id.ivCheckApplepay, "field 'ivCheckApplepay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layApplepay, "field 'layApplepay' and method 'onViewClicked'");
    target.layApplepay = Utils.castView(view, R.id.layApplepay, "field 'layApplepay'", LinearLayout.class);
    layApplepayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vApplepay = Utils.findRequiredView(source, R.id.vApplepay, "field 'vApplepay'");
    target.ivCheckAilpay = Utils.findRequiredViewAsType(source, R.id.ivCheckAilpay, "field 'ivCheckAilpay'", ImageView.class);
    target.tvAilpay = Utils.findRequiredViewAsType(source, R.id.tvAilpay, "field 'tvAilpay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layAilpay, "field 'layAilpay' and method 'onViewClicked'");
    target.layAilpay = Utils.castView(view, R.id.layAilpay, "field 'layAilpay'", LinearLayout.class);
    layAilpayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vAilpay = Utils.findRequiredView(source, R.id.vAilpay, "field 'vAilpay'");
    target.ivCheckWechat = Utils.findRequiredViewAsType(source, R.id.ivCheckWechat, "field 'ivCheckWechat'", ImageView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tvWechat, "field 'tvWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.laywechat, "field 'laywechat' and method 'onViewClicked'");
    target.laywechat = Utils.castView(view, R.id.laywechat, "field 'laywechat'", LinearLayout.class);
    laywechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_immediatepromotion, "field 'tvImmediatepromotion' and method 'onViewClicked'");
    target.tvImmediatepromotion = Utils.castView(view, R.id.tv_immediatepromotion, "field 'tvImmediatepromotion'", TextView.class);
    tvImmediatepromotionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentMethodAct target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftImgae = null;
    target.tvTitle = null;
    target.lineView = null;
    target.ivCheckApplepay = null;
    target.layApplepay = null;
    target.vApplepay = null;
    target.ivCheckAilpay = null;
    target.tvAilpay = null;
    target.layAilpay = null;
    target.vAilpay = null;
    target.ivCheckWechat = null;
    target.tvWechat = null;
    target.laywechat = null;
    target.tvImmediatepromotion = null;

    // Detaching breaks the link from each view to its anonymous listener, which captures the
    // activity; the local target copy stays usable here even though the field is already null.
    ivLeftImgaeClickView.setOnClickListener(null);
    ivLeftImgaeClickView = null;
    layApplepayClickView.setOnClickListener(null);
    layApplepayClickView = null;
    layAilpayClickView.setOnClickListener(null);
    layAilpayClickView = null;
    laywechatClickView.setOnClickListener(null);
    laywechatClickView = null;
    tvImmediatepromotionClickView.setOnClickListener(null);
    tvImmediatepromotionClickView = null;
  }
}
