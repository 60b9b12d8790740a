/*
 * Wires the location-input activity's views to its fields and click handling through ButterKnife.
 * The constructor looks up each view by resource id under a root view, assigns the typed
 * references to fields on the activity, and attaches debounced click listeners that all forward to
 * the activity's single onViewClicked(View). Eleven clickable views are also kept in fields here,
 * because unbind() needs them later to detach their listeners. Binding must happen after the
 * layout exists, and unbind() may run only once, after which the activity's bound fields are null.
 */
package com.valvoro.abp.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;

public class InputLocationAct_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private InputLocationAct target;

  /**
   * Each of these View fields holds a view that was given a click listener, so unbind() can remove
   * it; the ones from rlBack through tvLatLngclick are not stored on the activity at all.
   */
  private View rlInfoWindowView;

  private View ivWeatherView;

  private View rlClearView;

  private View rlBackView;

  private View tvSearchView;

  private View ivMapSettingView;

  private View ivMyLocationView;

  private View rlInfoButtonView;

  private View rlAvatarView;

  private View rlSearchBackView;

  private View tvLatLngclickView;

  public InputLocationAct_ViewBinding(InputLocationAct target) {
    // Searches from the window's decor view, so it only works after the activity's content view
    // has been set; before that, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: findRequiredView throws IllegalStateException when the id is absent
   * under source, and the quoted description, such as "field 'rlInfoWindow' and method
   * 'onViewClicked'", tells which binding failed.
   */
  public InputLocationAct_ViewBinding(final InputLocationAct target, View source) {
    this.target = target;

    View view;
    // navView is fetched as a plain View with no type check, unlike the fields below, which use
    // findRequiredViewAsType and throw if the view is not of the given class.
    target.navView = Utils.findRequiredView(source, R.id.nav_view, "field 'navView'");
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rightView = Utils.findRequiredViewAsType(source, R.id.rightView, "field 'rightView'", FrameLayout.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.llTitleBar, "field 'llTitleBar'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    // The view is looked up once as a plain View, then cast for the field and reused for the
    // listener, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.rlInfoWindow, "field 'rlInfoWindow' and method 'onViewClicked'");
    target.rlInfoWindow = Utils.castView(view, R.id.rlInfoWindow, "field 'rlInfoWindow'", RelativeLayout.class);
    rlInfoWindowView = view;
    // The anonymous listener captures target, so the view keeps a reference to the activity until
    // unbind() clears the listener. DebouncingOnClickListener calls doClick rather than onClick
    // and filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoName = Utils.findRequiredViewAsType(source, R.id.tvInfoName, "field 'tvInfoName'", TextView.class);
    target.ivWindowButton = Utils.findRequiredViewAsType(source, R.id.ivWindowButton, "field 'ivWindowButton'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvLatLng = Utils.findRequiredViewAsType(source, R.id.tvLatLng, "field 'tvLatLng'", TextView.class);
    target.ivPinMark = Utils.findRequiredViewAsType(source, R.id.ivPinMark, "field 'ivPinMark'", ImageView.class);
    target.flMap = Utils.findRequiredViewAsType(source, R.id.flMap, "field 'flMap'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivWeather, "field 'ivWeather' and method 'onViewClicked'");
    target.ivWeather = Utils.castView(view, R.id.ivWeather, "field 'ivWeather'", ImageView.class);
    ivWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.leadframe = Utils.findRequiredViewAsType(source, R.id.leadframe, "field 'leadframe'", RelativeLayout.class);
    target.flSearchRoot = Utils.findRequiredViewAsType(source, R.id.flSearchRoot, "field 'flSearchRoot'", FrameLayout.class);
    target.rlSearchBar = Utils.findRequiredViewAsType(source, R.id.rlSearchBar, "field 'rlSearchBar'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rlClear, "field 'rlClear' and method 'onViewClicked'");
    target.rlClear = Utils.castView(view, R.id.rlClear, "field 'rlClear'", RelativeLayout.class);
    rlClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
    // From here on the views are bound only for their clicks: the activity gets no field for them,
    // and the field in this class is the only reference kept.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'onViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMapSetting, "method 'onViewClicked'");
    ivMapSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMyLocation, "method 'onViewClicked'");
    ivMyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlInfoButton, "method 'onViewClicked'");
    rlInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAvatar, "method 'onViewClicked'");
    rlAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSearchBack, "method 'onViewClicked'");
    rlSearchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLatLngclick, "method 'onViewClicked'");
    tvLatLngclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a repeated unbind() fail fast
    // with the exception instead of clearing an already-cleared activity.
    InputLocationAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navView = null;
    target.drawerLayout = null;
    target.rightView = null;
    target.llTitleBar = null;
    target.ivAvatar = null;
    target.rlInfoWindow = null;
    target.tvInfoName = null;
    target.ivWindowButton = null;
    target.tvDistance = null;
    target.tvLatLng = null;
    target.ivPinMark = null;
    target.flMap = null;
    target.ivWeather = null;
    target.leadframe = null;
    target.flSearchRoot = null;
    target.rlSearchBar = null;
    target.etSearch = null;
    target.rlClear = null;
    target.rvSearch = null;

    // Removing each listener drops the anonymous listener and, with it, the captured activity
    // reference; the stored views are then nulled so this binding keeps no views alive either.
    rlInfoWindowView.setOnClickListener(null);
    rlInfoWindowView = null;
    ivWeatherView.setOnClickListener(null);
    ivWeatherView = null;
    rlClearView.setOnClickListener(null);
    rlClearView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivMapSettingView.setOnClickListener(null);
    ivMapSettingView = null;
    ivMyLocationView.setOnClickListener(null);
    ivMyLocationView = null;
    rlInfoButtonView.setOnClickListener(null);
    rlInfoButtonView = null;
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    rlSearchBackView.setOnClickListener(null);
    rlSearchBackView = null;
    tvLatLngclickView.setOnClickListener(null);
    tvLatLngclickView = null;
  }
}
