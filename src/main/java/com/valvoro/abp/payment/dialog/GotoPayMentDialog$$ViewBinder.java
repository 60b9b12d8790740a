/*
 * Binds the payment dialog's close icon, product grid, price text and pay button to the same-named
 * fields of a GotoPayMentDialog. Both clickable views send taps to its Onclick; unbind clears the
 * four references.
 */
package com.valvoro.abp.payment.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class GotoPayMentDialog$$ViewBinder<T extends GotoPayMentDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the view is missing from the dialog's
        // layout; the same View is then cast into the field and given the click listener.
        view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'Onclick'");
        target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
        // DebouncingOnClickListener drops rapid repeated taps, so Onclick runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        target.gridView = finder.castView(finder.<View>findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
        target.tvPice = finder.castView(finder.<View>findRequiredView(source, R.id.tvPice, "field 'tvPice'"), R.id.tvPice, "field 'tvPice'");
        view = finder.findRequiredView(source, R.id.buttonPay, "field 'buttonPay' and method 'Onclick'");
        target.buttonPay = finder.castView(view, R.id.buttonPay, "field 'buttonPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
    }

    /**
     * Only the view fields are nulled; the listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.ivClose = null;
        target.gridView = null;
        target.tvPice = null;
        target.buttonPay = null;
    }
}
