/*
 * Binds HomeActivity's content container, navigation view and drawer layout from the inflated
 * layout, failing if any is absent. navView is assigned without castView because that field is a
 * plain View; unbind nulls all three.
 */
package com.valvoro.main.act;

import android.view.View;

import butterknife.ButterKnife;

import com.valvoro.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rightView, "field 'rightView'");
    target.rightView = finder.castView(view, R.id.rightView, "field 'rightView'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navView'");
    target.navView = view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
  }

  @Override public void unbind(T target) {
    target.rightView = null;
    target.navView = null;
    target.drawerLayout = null;
  }
}
