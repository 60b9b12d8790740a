/*
 * Binds the login activity's images, labels, email and validation-code inputs, list and title bar
 * to its fields, and sends clicks from three views through debounced listeners to the activity's
 * onViewClicked(View). Each lookup is required, so construction throws if the layout lacks any of
 * these ids or gives one of them a different type. unbind() clears the fields and listeners and
 * may run only once.
 */
package com.valvoro.abp.login.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;

public class LoginAct_ViewBinding implements Unbinder {
  private LoginAct target;

  private View ivLeftImgaeView;

  private View getValidationView;

  private View emailLoginView;

  public LoginAct_ViewBinding(LoginAct target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginAct_ViewBinding(final LoginAct target, View source) {
    this.target = target;

    View view;
    target.ivpg = Utils.findRequiredViewAsType(source, R.id.ivpg, "field 'ivpg'", SimpleDraweeView.class);
    target.tven = Utils.findRequiredViewAsType(source, R.id.tven, "field 'tven'", TextView.class);
    target.tvcn = Utils.findRequiredViewAsType(source, R.id.tvcn, "field 'tvcn'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    // The same view instance serves as the typed field and as the click source, so castView checks
    // that ivLeftImgae really is an ImageView before the listener is attached.
    view = Utils.findRequiredView(source, R.id.ivLeftImgae, "field 'ivLeftImgae' and method 'onViewClicked'");
    target.ivLeftImgae = Utils.castView(view, R.id.ivLeftImgae, "field 'ivLeftImgae'", ImageView.class);
    ivLeftImgaeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginRv = Utils.findRequiredViewAsType(source, R.id.loginRv, "field 'loginRv'", RecyclerView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etValidation = Utils.findRequiredViewAsType(source, R.id.etValidation, "field 'etValidation'", EditText.class);
    // getValidation and emailLogin follow the same pattern; all three listeners call the one
    // onViewClicked, which gets the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.getValidation, "field 'getValidation' and method 'onViewClicked'");
    target.getValidation = Utils.castView(view, R.id.getValidation, "field 'getValidation'", TextView.class);
    getValidationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleLay = Utils.findRequiredViewAsType(source, R.id.titleLay, "field 'titleLay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.emailLogin, "field 'emailLogin' and method 'onViewClicked'");
    target.emailLogin = Utils.castView(view, R.id.emailLogin, "field 'emailLogin'", TextView.class);
    emailLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a second call throw instead of
    // repeating the work.
    this.target = null;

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

    // Detaching the listeners releases the activity that each anonymous listener captured, and
    // nulling the fields drops this binding's hold on the views.
    ivLeftImgaeView.setOnClickListener(null);
    ivLeftImgaeView = null;
    getValidationView.setOnClickListener(null);
    getValidationView = null;
    emailLoginView.setOnClickListener(null);
    emailLoginView = null;
  }
}
