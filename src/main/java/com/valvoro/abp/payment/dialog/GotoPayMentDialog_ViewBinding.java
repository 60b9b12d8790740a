/*
 * Binds the GotoPayMentDialog's close icon, grid, price text and pay button to the dialog's
 * fields. Clicks on the close icon and the pay button go to the dialog's Onclick method. unbind
 * reverses this once, and a second call throws.
 */
package com.valvoro.abp.payment.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;

public class GotoPayMentDialog_ViewBinding implements Unbinder {
  private GotoPayMentDialog target;

  private View ivCloseClickView;

  private View buttonPayClickView;

  public GotoPayMentDialog_ViewBinding(GotoPayMentDialog target) {
    // getWindow() is the dialog's window here, so the lookups succeed only after the dialog's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public GotoPayMentDialog_ViewBinding(final GotoPayMentDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'Onclick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseClickView = view;
    // Both listeners call the same Onclick, which must branch on v's id; debouncing keeps a quick
    // double tap on pay from reaching it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.tvPice = Utils.findRequiredViewAsType(source, R.id.tvPice, "field 'tvPice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonPay, "field 'buttonPay' and method 'Onclick'");
    target.buttonPay = Utils.castView(view, R.id.buttonPay, "field 'buttonPay'", Button.class);
    buttonPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GotoPayMentDialog target = this.target;
    // The null check makes a repeated unbind throw instead of acting on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.gridView = null;
    target.tvPice = null;
    target.buttonPay = null;

    // Listeners are detached through the saved views because the dialog's fields were nulled just
    // above.
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
    buttonPayClickView.setOnClickListener(null);
    buttonPayClickView = null;
  }
}
