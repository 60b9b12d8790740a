/*
 * Connects AuthorLoginAct's annotated fields to the views of the inflated layout and routes its
 * clicks. bind looks up each of the twenty views by id in source, casts it to the field's type and
 * assigns it to target. For back, login, tbNeedADay and layWeekDay it also installs a click
 * listener that forwards to target.onViewClicked. unbind sets the same twenty fields back to null
 * and leaves the listeners on the views.
 */
package com.valvoro.abp.setting.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class AuthorLoginAct$$ViewBinder<T extends com.valvoro.abp.setting.act.AuthorLoginAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids makes
   * binding fail with an error whose text includes the description string passed next to the id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each listener is attached right after its
    // own lookup, before the next lookup overwrites the variable.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a fast double tap reaches onViewClicked once. The clicked view is passed through
    // so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.ivCatches, "field 'ivCatches'");
    target.ivCatches = finder.castView(view, R.id.ivCatches, "field 'ivCatches'");
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.ivTide, "field 'ivTide'");
    target.ivTide = finder.castView(view, R.id.ivTide, "field 'ivTide'");
    view = finder.findRequiredView(source, R.id.ivRemind, "field 'ivRemind'");
    target.ivRemind = finder.castView(view, R.id.ivRemind, "field 'ivRemind'");
    view = finder.findRequiredView(source, R.id.ivCloud, "field 'ivCloud'");
    target.ivCloud = finder.castView(view, R.id.ivCloud, "field 'ivCloud'");
    // login, tbNeedADay and layWeekDay get the same kind of forwarding listener as back, so the
    // activity tells all four apart only by view id.
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tbNeedADay, "field 'tbNeedADay' and method 'onViewClicked'");
    target.tbNeedADay = finder.castView(view, R.id.tbNeedADay, "field 'tbNeedADay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layRemind, "field 'layRemind'");
    target.layRemind = finder.castView(view, R.id.layRemind, "field 'layRemind'");
    view = finder.findRequiredView(source, R.id.tvDaySelected, "field 'tvDaySelected'");
    target.tvDaySelected = finder.castView(view, R.id.tvDaySelected, "field 'tvDaySelected'");
    view = finder.findRequiredView(source, R.id.layWeekDay, "field 'layWeekDay' and method 'onViewClicked'");
    target.layWeekDay = finder.castView(view, R.id.layWeekDay, "field 'layWeekDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layHide, "field 'layHide'");
    target.layHide = finder.castView(view, R.id.layHide, "field 'layHide'");
    view = finder.findRequiredView(source, R.id.tvValidTo, "field 'tvValidTo'");
    target.tvValidTo = finder.castView(view, R.id.tvValidTo, "field 'tvValidTo'");
    view = finder.findRequiredView(source, R.id.loginLin1, "field 'loginLin1'");
    target.loginLin1 = finder.castView(view, R.id.loginLin1, "field 'loginLin1'");
    view = finder.findRequiredView(source, R.id.loginLin2, "field 'loginLin2'");
    target.loginLin2 = finder.castView(view, R.id.loginLin2, "field 'loginLin2'");
    view = finder.findRequiredView(source, R.id.loginLin3, "field 'loginLin3'");
    target.loginLin3 = finder.castView(view, R.id.loginLin3, "field 'loginLin3'");
  }

  /**
   * Clears the view references held in target so the activity no longer points at these views
   * after unbinding. The click listeners installed in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.ivRight = null;
    target.ivCatches = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvDesc = null;
    target.ivTide = null;
    target.ivRemind = null;
    target.ivCloud = null;
    target.login = null;
    target.tbNeedADay = null;
    target.layRemind = null;
    target.tvDaySelected = null;
    target.layWeekDay = null;
    target.layHide = null;
    target.tvValidTo = null;
    target.loginLin1 = null;
    target.loginLin2 = null;
    target.loginLin3 = null;
  }
}
