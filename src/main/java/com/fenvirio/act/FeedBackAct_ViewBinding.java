/*
 * Binds FeedBackAct's seven view fields from the layout and routes clicks on tvRight, back and
 * layFeedbackType to its onClick. A missing or mistyped id fails during construction with the
 * quoted description. unbind may run once; it nulls the fields and removes the three listeners,
 * which is why the click views are held in their own fields.
 */
package com.fenvirio.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvoro.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.abp.setting.view.ScrollGridView;

public class FeedBackAct_ViewBinding implements Unbinder {
  private FeedBackAct target;

  private View tvRightClickTarget;

  private View backClickTarget;

  private View layFeedbackTypeClickTarget;

  public FeedBackAct_ViewBinding(FeedBackAct target) {
    // With no explicit source view, every id is resolved within the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackAct_ViewBinding(final FeedBackAct target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, com.valvoro.R.id.ivRight, "field 'ivRight'", ImageView.class);
    // tvRight is both the submit field and a click source, so one lookup serves both the cast
    // field and the listener.
    view = Utils.findRequiredView(source, com.valvoro.R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, com.valvoro.R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTypeSelected = Utils.findRequiredViewAsType(source, com.valvoro.R.id.tvTypeSelected, "field 'tvTypeSelected'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, com.valvoro.R.id.etContent, "field 'etContent'", EditText.class);
    target.imageGv = Utils.findRequiredViewAsType(source, com.valvoro.R.id.imageGv, "field 'imageGv'", ScrollGridView.class);
    target.limit = Utils.findRequiredViewAsType(source, com.valvoro.R.id.limit, "field 'limit'", TextView.class);
    // back and layFeedbackType only receive clicks; the activity has no fields for them.
    view = Utils.findRequiredView(source, com.valvoro.R.id.back, "method 'onClick'");
    backClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.valvoro.R.id.layFeedbackType, "method 'onClick'");
    layFeedbackTypeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackAct target = this.target;
    // Nulling target before clearing means a repeated unbind throws instead of failing on views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tvTypeSelected = null;
    target.etContent = null;
    target.imageGv = null;
    target.limit = null;

    // Removing the listeners drops the anonymous classes that hold target.
    tvRightClickTarget.setOnClickListener(null);
    tvRightClickTarget = null;
    backClickTarget.setOnClickListener(null);
    backClickTarget = null;
    layFeedbackTypeClickTarget.setOnClickListener(null);
    layFeedbackTypeClickTarget = null;
  }
}
