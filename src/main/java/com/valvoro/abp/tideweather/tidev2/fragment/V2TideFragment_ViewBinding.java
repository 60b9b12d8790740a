/*
 * Binds the tide fragment's views into its fields from an inflated root view, and sends clicks on
 * four views (the time and sync images, the info layout and the calendar view) to a single
 * onClick, which must tell them apart by the clicked view. All lookups happen in the constructor,
 * so a layout missing any listed id fails at bind time, not later. unbind reverses the work: it
 * nulls every field set here and detaches each listener, and it may be called only once.
 */
package com.valvoro.abp.tideweather.tidev2.fragment;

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

public class V2TideFragment_ViewBinding implements Unbinder {
  private V2TideFragment target;

  /**
   * Held only for unbind. These are the four views that get listeners, and tideCalendar has no
   * fragment field at all.
   */
  private View tideTimeView;
  private View tideSyncView;
  private View tideInfoLayView;
  private View tideCalendarView;

  public V2TideFragment_ViewBinding(final V2TideFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so one lookup serves the cast
    // and the handler.
    View view;
    // Butterknife throws IllegalStateException, quoting this description text, when the id is
    // absent or the view has another type. The description strings exist only for that message.
    target.drawline = Utils.findRequiredViewAsType(source, R.id.drawLine, "field 'drawline'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tideTime, "field 'tideTime' and method 'onClick'");
    target.tideTime = Utils.castView(view, R.id.tideTime, "field 'tideTime'", ImageView.class);
    tideTimeView = view;
    // The debouncing listener ignores a further click until the main thread has handled the
    // previous one, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This target is the final constructor parameter, not the field. The click still reaches
        // the fragment after unbind nulls this.target, and only removing the listener stops it.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tideSync, "field 'tideSync' and method 'onClick'");
    target.tideSync = Utils.castView(view, R.id.tideSync, "field 'tideSync'", ImageView.class);
    tideSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tideLevel = Utils.findRequiredViewAsType(source, R.id.tideLevel, "field 'tideLevel'", TextView.class);
    target.fishLevel0 = Utils.findRequiredViewAsType(source, R.id.fishLevel0, "field 'fishLevel0'", ImageView.class);
    target.fishLevel1 = Utils.findRequiredViewAsType(source, R.id.fishLevel1, "field 'fishLevel1'", ImageView.class);
    target.fishLevel2 = Utils.findRequiredViewAsType(source, R.id.fishLevel2, "field 'fishLevel2'", ImageView.class);
    target.fishLay = Utils.findRequiredViewAsType(source, R.id.fishLay, "field 'fishLay'", LinearLayout.class);
    target.tideBtnLay = Utils.findRequiredViewAsType(source, R.id.tideBtnLay, "field 'tideBtnLay'", RelativeLayout.class);
    target.tideDateText = Utils.findRequiredViewAsType(source, R.id.tideDateText, "field 'tideDateText'", TextView.class);
    target.tideWeek = Utils.findRequiredViewAsType(source, R.id.tideWeek, "field 'tideWeek'", TextView.class);
    target.tideGMT = Utils.findRequiredViewAsType(source, R.id.tideGMT, "field 'tideGMT'", TextView.class);
    target.tideChineseCalendar = Utils.findRequiredViewAsType(source, R.id.tideChineseCalendar, "field 'tideChineseCalendar'", TextView.class);
    target.tideConstituent = Utils.findRequiredViewAsType(source, R.id.tideConstituent, "field 'tideConstituent'", TextView.class);
    target.tideLay = Utils.findRequiredViewAsType(source, R.id.tideLay, "field 'tideLay'", LinearLayout.class);
    target.allLay = Utils.findRequiredViewAsType(source, R.id.allLay, "field 'allLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tideInfoLay, "field 'tideInfoLay' and method 'onClick'");
    target.tideInfoLay = Utils.castView(view, R.id.tideInfoLay, "field 'tideInfoLay'", LinearLayout.class);
    tideInfoLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tidesMonth = Utils.findRequiredViewAsType(source, R.id.tidesMonth, "field 'tidesMonth'", TextView.class);
    target.tidesDate = Utils.findRequiredViewAsType(source, R.id.tidesDate, "field 'tidesDate'", TextView.class);
    target.tidesTime = Utils.findRequiredViewAsType(source, R.id.tidesTime, "field 'tidesTime'", TextView.class);
    target.tidesHeight = Utils.findRequiredViewAsType(source, R.id.tidesHeight, "field 'tidesHeight'", TextView.class);
    target.tidesMoonImage = Utils.findRequiredViewAsType(source, R.id.tidesMoonImage, "field 'tidesMoonImage'", SimpleDraweeView.class);
    target.tidesMoonRise = Utils.findRequiredViewAsType(source, R.id.tidesMoonRise, "field 'tidesMoonRise'", TextView.class);
    target.tidesMoonSet = Utils.findRequiredViewAsType(source, R.id.tidesMoonSet, "field 'tidesMoonSet'", TextView.class);
    target.tidesInterphase = Utils.findRequiredViewAsType(source, R.id.tidesInterphase, "field 'tidesInterphase'", TextView.class);
    target.tidesRV = Utils.findRequiredViewAsType(source, R.id.tidesRV, "field 'tidesRV'", RecyclerView.class);
    // Bound for its click only, so there is no cast and no fragment field, just the stored view
    // and its listener.
    view = Utils.findRequiredView(source, R.id.tideCalendar, "method 'onClick'");
    tideCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    V2TideFragment target = this.target;
    // A second call throws here, because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the old view tree, so the fragment can outlive its views.
    target.drawline = null;
    target.tideTime = null;
    target.tideSync = null;
    target.tideLevel = null;
    target.fishLevel0 = null;
    target.fishLevel1 = null;
    target.fishLevel2 = null;
    target.fishLay = null;
    target.tideBtnLay = null;
    target.tideDateText = null;
    target.tideWeek = null;
    target.tideGMT = null;
    target.tideChineseCalendar = null;
    target.tideConstituent = null;
    target.tideLay = null;
    target.allLay = null;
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

    // Listeners are removed before the holder fields are cleared, because those fields are this
    // class's only handle on the clicked views.
    tideTimeView.setOnClickListener(null);
    tideTimeView = null;
    tideSyncView.setOnClickListener(null);
    tideSyncView = null;
    tideInfoLayView.setOnClickListener(null);
    tideInfoLayView = null;
    tideCalendarView.setOnClickListener(null);
    tideCalendarView = null;
  }
}
