/*
 * Looks up each view of V2TideNewFragment by id in the inflated layout, casts it to the field's
 * declared type and assigns it to the fragment. It attaches debounced click listeners to tideTime
 * and tideSync. unbind nulls every bound field, removes those two listeners and drops its own
 * references, so it must run at most once.
 */
package com.fenvirio.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.fenvirio.cusview.RecyclerViewAtViewPager2;

public class V2TideNewFragment_ViewBinding implements Unbinder {
  private V2TideNewFragment target;

  /**
   * These are kept because unbind has to detach the click listeners after the fragment's fields
   * are already nulled.
   */
  private View tideTimeView;
  private View tideSyncView;

  public V2TideNewFragment_ViewBinding(final V2TideNewFragment target, View source) {
    this.target = target;

    // Butter Knife throws IllegalStateException, naming the field in the message, if the id is
    // absent from the layout or the view is of another type.
    target.drawLine = Utils.findRequiredViewAsType(source, R.id.drawLine, "field 'drawLine'", RelativeLayout.class);
    View view;
    // The description names both the field and the method so that a lookup failure points to both
    // uses.
    view = Utils.findRequiredView(source, R.id.tideTime, "field 'tideTime' and method 'onClick'");
    target.tideTime = Utils.castView(view, R.id.tideTime, "field 'tideTime'", ImageView.class);
    tideTimeView = view;
    // Butter Knife's debouncing ignores clicks on any debounced view until the main thread
    // re-enables them after the current click is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both views call the same onClick with the clicked view, so the fragment must tell them
        // apart by that view.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tideSync, "field 'tideSync' and method 'onClick'");
    target.tideSync = Utils.castView(view, R.id.tideSync, "field 'tideSync'", ImageView.class);
    tideSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tideLevel = Utils.findRequiredViewAsType(source, R.id.tideLevel, "field 'tideLevel'", TextView.class);
    target.fishLevel0 = Utils.findRequiredViewAsType(source, R.id.fishLevel0, "field 'fishLevel0'", ImageView.class);
    target.fishLevel1 = Utils.findRequiredViewAsType(source, R.id.fishLevel1, "field 'fishLevel1'", ImageView.class);
    target.fishLevel2 = Utils.findRequiredViewAsType(source, R.id.fishLevel2, "field 'fishLevel2'", ImageView.class);
    target.fishLay = Utils.findRequiredViewAsType(source, R.id.fishLay, "field 'fishLay'", LinearLayout.class);
    target.tideDateText = Utils.findRequiredViewAsType(source, R.id.tideDateText, "field 'tideDateText'", TextView.class);
    target.tideWeek = Utils.findRequiredViewAsType(source, R.id.tideWeek, "field 'tideWeek'", TextView.class);
    target.tideGMT = Utils.findRequiredViewAsType(source, R.id.tideGMT, "field 'tideGMT'", TextView.class);
    target.tideChineseCalendar = Utils.findRequiredViewAsType(source, R.id.tideChineseCalendar, "field 'tideChineseCalendar'", TextView.class);
    target.tideConstituent = Utils.findRequiredViewAsType(source, R.id.tideConstituent, "field 'tideConstituent'", TextView.class);
    target.tideLay = Utils.findRequiredViewAsType(source, R.id.tideLay, "field 'tideLay'", LinearLayout.class);
    target.tideInfoLay = Utils.findRequiredViewAsType(source, R.id.tideInfoLay, "field 'tideInfoLay'", LinearLayout.class);
    target.tidesMonth = Utils.findRequiredViewAsType(source, R.id.tidesMonth, "field 'tidesMonth'", TextView.class);
    target.tidesDate = Utils.findRequiredViewAsType(source, R.id.tidesDate, "field 'tidesDate'", TextView.class);
    target.tidesTime = Utils.findRequiredViewAsType(source, R.id.tidesTime, "field 'tidesTime'", TextView.class);
    target.tidesHeight = Utils.findRequiredViewAsType(source, R.id.tidesHeight, "field 'tidesHeight'", TextView.class);
    target.tidesMoonImage = Utils.findRequiredViewAsType(source, R.id.tidesMoonImage, "field 'tidesMoonImage'", SimpleDraweeView.class);
    target.tidesMoonRise = Utils.findRequiredViewAsType(source, R.id.tidesMoonRise, "field 'tidesMoonRise'", TextView.class);
    target.tidesMoonSet = Utils.findRequiredViewAsType(source, R.id.tidesMoonSet, "field 'tidesMoonSet'", TextView.class);
    target.tidesInterphase = Utils.findRequiredViewAsType(source, R.id.tidesInterphase, "field 'tidesInterphase'", TextView.class);
    target.tidesRV = Utils.findRequiredViewAsType(source, R.id.tidesRV, "field 'tidesRV'", RecyclerView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    // The layout must declare this view as RecyclerViewAtViewPager2 or a subclass, or the cast
    // check throws.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerViewAtViewPager2.class);
  }

  @Override
  public void unbind() {
    V2TideNewFragment target = this.target;
    // Calling unbind a second time throws, because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawLine = null;
    target.tideTime = null;
    target.tideSync = null;
    target.tideLevel = null;
    target.fishLevel0 = null;
    target.fishLevel1 = null;
    target.fishLevel2 = null;
    target.fishLay = null;
    target.tideDateText = null;
    target.tideWeek = null;
    target.tideGMT = null;
    target.tideChineseCalendar = null;
    target.tideConstituent = null;
    target.tideLay = null;
    target.tideInfoLay = null;
    target.tidesMonth = null;
    target.tidesDate = null;
    target.tidesTime = null;
    target.tidesHeight = null;
    target.tidesMoonImage = null;
    target.tidesMoonRise = null;
    target.tidesMoonSet = null;
    target.tidesInterphase = null;
    target.tidesRV = null;
    target.speed = null;
    target.recyclerview = null;

    // Removing the listeners and dropping these references leaves the binding holding no views,
    // and the listeners no longer reach the fragment.
    tideTimeView.setOnClickListener(null);
    tideTimeView = null;
    tideSyncView.setOnClickListener(null);
    tideSyncView = null;
  }
}
