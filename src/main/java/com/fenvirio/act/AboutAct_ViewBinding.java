/*
 * Binds an AboutAct to its layout by looking up each required view under a source view (the
 * window's decor view by default), checking its type and storing it in the activity's fields.
 * Clicks on ivRight, tvFindMore and the back view all go to the activity's single onViewClicked
 * handler through debouncing listeners. Those three views are also kept here so that unbind can
 * detach their listeners. unbind clears every field this constructor set, and calling it a second
 * time throws.
 */
package com.fenvirio.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvoro.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.abp.setting.view.AutoScrollView;

public class AboutAct_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private AboutAct target;

  /**
   * Held only so that unbind can remove the click listener set on ivRight.
   */
  private View view7f0901bf;

  /**
   * Held only so that unbind can remove the click listener set on tvFindMore.
   */
  private View view7f09070b;

  /**
   * Held for the back view, which is wired for clicks but has no field on the activity.
   */
  private View view7f090064;

  /**
   * The decor view is the search root, so the activity's content view must already be set;
   * otherwise the required lookups find nothing and throw.
   */
  public AboutAct_ViewBinding(AboutAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutAct_ViewBinding(final AboutAct target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent, and the AsType variants also throw if the
    // view is not of the given class. The quoted text only names the binding in that error
    // message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The view is looked up once and used twice: castView checks it for the field, and the same
    // view receives the click listener.
    view = Utils.findRequiredView(source, com.valvoro.R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, com.valvoro.R.id.ivRight, "field 'ivRight'", ImageView.class);
    view7f0901bf = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same handler, so the activity has to tell the sources apart
        // by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvAppName = Utils.findRequiredViewAsType(source, com.valvoro.R.id.tvAppName, "field 'tvAppName'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, com.valvoro.R.id.tvVersionCode, "field 'tvVersionCode'", TextView.class);
    view = Utils.findRequiredView(source, com.valvoro.R.id.tvFindMore, "field 'tvFindMore' and method 'onViewClicked'");
    target.tvFindMore = Utils.castView(view, com.valvoro.R.id.tvFindMore, "field 'tvFindMore'", TextView.class);
    view7f09070b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, com.valvoro.R.id.ivLogo, "field 'ivLogo'", SimpleDraweeView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, com.valvoro.R.id.ivBottom, "field 'ivBottom'", SimpleDraweeView.class);
    target.autoSrollView = Utils.findRequiredViewAsType(source, com.valvoro.R.id.autoSrollView, "field 'autoSrollView'", AutoScrollView.class);
    target.textViewLin = Utils.findRequiredViewAsType(source, com.valvoro.R.id.textViewLin, "field 'textViewLin'", LinearLayout.class);
    target.lineView1 = Utils.findRequiredView(source, com.valvoro.R.id.lineView1, "field 'lineView1'");
    target.lineView2 = Utils.findRequiredView(source, com.valvoro.R.id.lineView2, "field 'lineView2'");
    target.topRel = Utils.findRequiredViewAsType(source, com.valvoro.R.id.topRel, "field 'topRel'", RelativeLayout.class);
    target.logoLin = Utils.findRequiredViewAsType(source, com.valvoro.R.id.logoLin, "field 'logoLin'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, com.valvoro.R.id.textView, "field 'textView'", TextView.class);
    // The back view is wired only for clicks, so nothing is assigned on the activity.
    view = Utils.findRequiredView(source, com.valvoro.R.id.back, "method 'onViewClicked'");
    view7f090064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutAct target = this.target;
    // The target is nulled right after this check, so any later call fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivRight = null;
    target.tvAppName = null;
    target.tvVersionCode = null;
    target.tvFindMore = null;
    target.ivLogo = null;
    target.ivBottom = null;
    target.autoSrollView = null;
    target.textViewLin = null;
    target.lineView1 = null;
    target.lineView2 = null;
    target.topRel = null;
    target.logoLin = null;
    target.textView = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f09070b.setOnClickListener(null);
    view7f09070b = null;
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
  }
}
