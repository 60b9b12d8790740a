/*
 * Connects the views of a PaymentMethodAct layout to the activity's fields and routes their clicks
 * back to it. bind finds each view by id in source through the finder, casts it where the field
 * has a narrower type, and stores it on the target. Five of those views also get a debouncing
 * click listener that calls target.onViewClicked with the clicked view. unbind clears the same
 * fourteen fields, so it belongs after bind, and the activity must not use those fields
 * afterwards.
 */
package com.valvoro.abp.payment.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class PaymentMethodAct$$ViewBinder<T extends com.valvoro.abp.payment.act.PaymentMethodAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener attaches to the view found just before
    // it, so each setOnClickListener must stay right after its own findRequiredView.
    View view;
    // findRequiredView fails, using the quoted description, if the id is not in the view tree.
    // Every id bound here must therefore exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.ivLeftImgae, "field 'ivLeftImgae' and method 'onViewClicked'");
    target.ivLeftImgae = finder.castView(view, R.id.ivLeftImgae, "field 'ivLeftImgae'");
    // DebouncingOnClickListener drops a click that arrives right after one it has already passed
    // on. This keeps a quick double tap from running onViewClicked twice, for example starting two
    // orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lineView, "field 'lineView'");
    // lineView, vApplepay and vAilpay are plain View fields, so they are stored without a cast.
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.ivCheckApplepay, "field 'ivCheckApplepay'");
    target.ivCheckApplepay = finder.castView(view, R.id.ivCheckApplepay, "field 'ivCheckApplepay'");
    view = finder.findRequiredView(source, R.id.layApplepay, "field 'layApplepay' and method 'onViewClicked'");
    target.layApplepay = finder.castView(view, R.id.layApplepay, "field 'layApplepay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vApplepay, "field 'vApplepay'");
    target.vApplepay = view;
    view = finder.findRequiredView(source, R.id.ivCheckAilpay, "field 'ivCheckAilpay'");
    target.ivCheckAilpay = finder.castView(view, R.id.ivCheckAilpay, "field 'ivCheckAilpay'");
    view = finder.findRequiredView(source, R.id.tvAilpay, "field 'tvAilpay'");
    target.tvAilpay = finder.castView(view, R.id.tvAilpay, "field 'tvAilpay'");
    view = finder.findRequiredView(source, R.id.layAilpay, "field 'layAilpay' and method 'onViewClicked'");
    target.layAilpay = finder.castView(view, R.id.layAilpay, "field 'layAilpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vAilpay, "field 'vAilpay'");
    target.vAilpay = view;
    view = finder.findRequiredView(source, R.id.ivCheckWechat, "field 'ivCheckWechat'");
    target.ivCheckWechat = finder.castView(view, R.id.ivCheckWechat, "field 'ivCheckWechat'");
    view = finder.findRequiredView(source, R.id.tvWechat, "field 'tvWechat'");
    target.tvWechat = finder.castView(view, R.id.tvWechat, "field 'tvWechat'");
    view = finder.findRequiredView(source, R.id.laywechat, "field 'laywechat' and method 'onViewClicked'");
    target.laywechat = finder.castView(view, R.id.laywechat, "field 'laywechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id uses an underscore, tv_immediatepromotion, while the field is
    // tvImmediatepromotion. Each name has to stay in step with its own source.
    view = finder.findRequiredView(source, R.id.tv_immediatepromotion, "field 'tvImmediatepromotion' and method 'onViewClicked'");
    target.tvImmediatepromotion = finder.castView(view, R.id.tv_immediatepromotion, "field 'tvImmediatepromotion'");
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
  }
}
