/*
 * Binds a NewTideActV2 layout through ButterKnife. Five display views are assigned straight into
 * the activity, and rlMore, rlBack and rlCollect all forward debounced clicks to the activity's
 * single onClick handler. rlMore is also stored on the activity as a RelativeLayout, so one lookup
 * serves both uses. unbind clears all six activity fields and the three listeners, and a second
 * unbind throws.
 */
package com.fenvirio.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;

public class NewTideActV2_ViewBinding implements Unbinder {
  private NewTideActV2 target;

  private View rlMoreView;

  private View rlBackView;

  private View rlCollectView;

  @UiThread
  public NewTideActV2_ViewBinding(NewTideActV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTideActV2_ViewBinding(final NewTideActV2 target, View source) {
    this.target = target;

    View view;
    target.viewPagerTide = Utils.findRequiredViewAsType(source, R.id.viewPagerTide, "field 'viewPagerTide'", ViewPager2.class);
    target.circleLay = Utils.findRequiredViewAsType(source, R.id.circleLay, "field 'circleLay'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvLatLng = Utils.findRequiredViewAsType(source, R.id.tvLatLng, "field 'tvLatLng'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    // The view is fetched once as a plain View and then cast for the field. castView fails if
    // rlMore is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rlMore, "field 'rlMore' and method 'onClick'");
    target.rlMore = Utils.castView(view, R.id.rlMore, "field 'rlMore'", RelativeLayout.class);
    rlMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'onClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlBack and rlCollect serve only as click targets and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.rlCollect, "method 'onClick'");
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTideActV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerTide = null;
    target.circleLay = null;
    target.tvTitle = null;
    target.tvLatLng = null;
    target.ivCollect = null;
    // rlMore is cleared here as an activity field, and again below as the view holding a listener.
    target.rlMore = null;

    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
  }
}
