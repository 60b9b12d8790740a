/*
 * Binds FeedbackTypeActivity's back, title and lvSetting views, and back also forwards clicks to
 * onClick. unbind nulls the three fields, removes the back listener, and throws if it is called a
 * second time.
 */
package com.fenvirio.act;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;

public class FeedbackTypeActivity_ViewBinding implements Unbinder {
  private FeedbackTypeActivity target;

  private View backClickTarget;

  public FeedbackTypeActivity_ViewBinding(FeedbackTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackTypeActivity_ViewBinding(final FeedbackTypeActivity target, View source) {
    this.target = target;

    View view;
    // back is found once as a View, then cast to RelativeLayout for the field, while the same view
    // keeps the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    backClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lvSetting = Utils.findRequiredViewAsType(source, R.id.lvSetting, "field 'lvSetting'", ListView.class);
  }

  @Override
  public void unbind() {
    FeedbackTypeActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.lvSetting = null;

    // Removing the listener releases the anonymous class's reference to the activity.
    backClickTarget.setOnClickListener(null);
    backClickTarget = null;
  }
}
