/*
 * Looks up each login-screen view by resource id, casts it to the type of the matching LoginAct
 * field and stores it there, and on three of those views installs a click listener that forwards
 * to target.onViewClicked. bind has to run before the activity reads any of these fields. unbind
 * sets every field that bind filled back to null, so any field read after unbind is null.
 */
package com.valvoro.abp.login.act;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;

public class LoginAct$$ViewBinder<T extends LoginAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when source has no view with the id, so the layout must contain every
   * id listed here. The description string names the field, and the method where there is one, for
   * that failure message. One local view is reused for each lookup, so each setOnClickListener
   * call attaches to the view found just above it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivpg, "field 'ivpg'");
    target.ivpg = (SimpleDraweeView) finder.castView(view, R.id.ivpg, "field 'ivpg'");
    view = finder.findRequiredView(source, R.id.tven, "field 'tven'");
    target.tven = (TextView) finder.castView(view, R.id.tven, "field 'tven'");
    view = finder.findRequiredView(source, R.id.tvcn, "field 'tvcn'");
    target.tvcn = (TextView) finder.castView(view, R.id.tvcn, "field 'tvcn'");
    view = finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'");
    target.tvAccount = (TextView) finder.castView(view, R.id.tvAccount, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.ivLeftImgae, "field 'ivLeftImgae' and method 'onViewClicked'");
    target.ivLeftImgae = (ImageView) finder.castView(view, R.id.ivLeftImgae, "field 'ivLeftImgae'");
    // ivLeftImgae, getValidation and emailLogin all share the same handler, and onViewClicked
    // tells them apart by view id. DebouncingOnClickListener wraps the call as a guard against
    // rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginRv, "field 'loginRv'");
    target.loginRv = (RecyclerView) finder.castView(view, R.id.loginRv, "field 'loginRv'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = (EditText) finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.etValidation, "field 'etValidation'");
    target.etValidation = (EditText) finder.castView(view, R.id.etValidation, "field 'etValidation'");
    view = finder.findRequiredView(source, R.id.getValidation, "field 'getValidation' and method 'onViewClicked'");
    target.getValidation = (TextView) finder.castView(view, R.id.getValidation, "field 'getValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleLay, "field 'titleLay'");
    target.titleLay = (RelativeLayout) finder.castView(view, R.id.titleLay, "field 'titleLay'");
    view = finder.findRequiredView(source, R.id.emailLogin, "field 'emailLogin' and method 'onViewClicked'");
    target.emailLogin = (TextView) finder.castView(view, R.id.emailLogin, "field 'emailLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the same eleven fields that bind assigned. The click listeners set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.ivpg = null;
    target.tven = null;
    target.tvcn = null;
    target.tvAccount = null;
    target.ivLeftImgae = null;
    target.loginRv = null;
    target.etEmail = null;
    target.etValidation = null;
    target.getValidation = null;
    target.titleLay = null;
    target.emailLogin = null;
  }
}
