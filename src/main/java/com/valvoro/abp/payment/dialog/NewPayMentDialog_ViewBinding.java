/*
 * Binds a payment dialog's views to NewPayMentDialog's fields: the close icon, option grid, price,
 * title and value texts, layout sections, pay button and service-number text. Close and pay clicks
 * are routed to its Onclick method. Only those two views get listeners; the other twelve are bound
 * as fields only. unbind undoes the binding once and throws on a repeat.
 */
package com.valvoro.abp.payment.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;

public class NewPayMentDialog_ViewBinding implements Unbinder {
  private NewPayMentDialog target;

  private View ivCloseClickView;

  private View buttonPayClickView;

  public NewPayMentDialog_ViewBinding(NewPayMentDialog target) {
    // Requires the dialog's content to be set first, since all fourteen lookups search the
    // window's decor view and each throws if its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  public NewPayMentDialog_ViewBinding(final NewPayMentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView, rather than findRequiredViewAsType, is used where the raw
    // view is also needed to attach a listener and keep it for unbind.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'Onclick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.tvPice = Utils.findRequiredViewAsType(source, R.id.tvPice, "field 'tvPice'", TextView.class);
    target.dialogTitleTv = Utils.findRequiredViewAsType(source, R.id.dialogTitleTv, "field 'dialogTitleTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.valueTv, "field 'valueTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.selectPayTv = Utils.findRequiredViewAsType(source, R.id.selectPayTv, "field 'selectPayTv'", TextView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.ivUp, "field 'ivUp'", ImageView.class);
    target.LinPice = Utils.findRequiredViewAsType(source, R.id.LinPice, "field 'LinPice'", LinearLayout.class);
    // Bound as a plain View, so its widget type in the layout is not checked.
    target.lineView = Utils.findRequiredView(source, R.id.lineView, "field 'lineView'");
    target.titleInfoLin = Utils.findRequiredViewAsType(source, R.id.titleInfoLin, "field 'titleInfoLin'", LinearLayout.class);
    target.vipInfoLin = Utils.findRequiredViewAsType(source, R.id.vipInfoLin, "field 'vipInfoLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonPay, "field 'buttonPay' and method 'Onclick'");
    target.buttonPay = Utils.castView(view, R.id.buttonPay, "field 'buttonPay'", Button.class);
    buttonPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    // If this last lookup throws, the earlier fields and both listeners have already been set on
    // the dialog.
    target.tvServiceNumber = Utils.findRequiredViewAsType(source, R.id.tvServiceNumber, "field 'tvServiceNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    NewPayMentDialog target = this.target;
    // Rejects a second unbind; the field is nulled right after so any repeat lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
    // buttonPayClickView is the same view as the nulled target.buttonPay; going through the saved
    // reference is what lets its listener be removed.
    buttonPayClickView.setOnClickListener(null);
    buttonPayClickView = null;
  }
}
