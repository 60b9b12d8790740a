/*
 * Binds six views from the home fragment's layout into the fragment's fields, sets two click
 * targets to call its onViewClicked, and clears the fields again on unbind. Each lookup goes
 * through findRequiredView, so a layout that lacks one of these ids fails inside bind, and the
 * message string names the field or method that needed it.
 */
package com.valvoro.abp.home.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.ivUserIcon, "field 'ivUserIcon'");
    view = finder.findRequiredView(source, R.id.flHome, "field 'flHome'");
    target.flHome = finder.castView(view, R.id.flHome, "field 'flHome'");
    view = finder.findRequiredView(source, R.id.rvHome, "field 'rvHome'");
    target.rvHome = finder.castView(view, R.id.rvHome, "field 'rvHome'");
    view = finder.findRequiredView(source, R.id.rvSearch, "field 'rvSearch'");
    target.rvSearch = finder.castView(view, R.id.rvSearch, "field 'rvSearch'");
    view = finder.findRequiredView(source, R.id.ivNewMsg, "field 'ivNewMsg'");
    target.ivNewMsg = finder.castView(view, R.id.ivNewMsg, "field 'ivNewMsg'");
    view = finder.findRequiredView(source, R.id.notice_lay, "field 'notice_lay'");
    target.notice_lay = finder.castView(view, R.id.notice_lay, "field 'notice_lay'");
    // The two click targets are not kept in fields. Each gets a DebouncingOnClickListener that
    // passes the clicked view on, so onViewClicked tells them apart by id.
    view = finder.findRequiredView(source, R.id.rlSetting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMap, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the six bound fields are cleared here; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.ivUserIcon = null;
    target.flHome = null;
    target.rvHome = null;
    target.rvSearch = null;
    target.ivNewMsg = null;
    target.notice_lay = null;
  }
}
