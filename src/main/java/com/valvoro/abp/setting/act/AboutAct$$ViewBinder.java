/*
 * Connects an AboutAct instance to its views. bind looks up each annotated view in the source,
 * stores it in the matching field, and routes clicks on ivRight, tvFindMore and back to
 * target.onViewClicked, while unbind clears the fields. ButterKnife.bind in AboutAct.onCreate runs
 * bind, so the fields are set before init uses them.
 */
package com.valvoro.abp.setting.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class AboutAct$$ViewBinder<T extends com.valvoro.abp.setting.act.AboutAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is missing from the layout; the quoted
    // text names the field and method in that message.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView casts to the field's declared type, so a layout view of another type fails here
    // rather than later.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    // Ignores further clicks until the main thread has run a posted re-enable step, so a rapid
    // double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAppName, "field 'tvAppName'");
    target.tvAppName = finder.castView(view, R.id.tvAppName, "field 'tvAppName'");
    view = finder.findRequiredView(source, R.id.tvVersionCode, "field 'tvVersionCode'");
    target.tvVersionCode = finder.castView(view, R.id.tvVersionCode, "field 'tvVersionCode'");
    view = finder.findRequiredView(source, R.id.tvFindMore, "field 'tvFindMore' and method 'onViewClicked'");
    target.tvFindMore = finder.castView(view, R.id.tvFindMore, "field 'tvFindMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.ivBottom, "field 'ivBottom'");
    target.ivBottom = finder.castView(view, R.id.ivBottom, "field 'ivBottom'");
    view = finder.findRequiredView(source, R.id.autoSrollView, "field 'autoSrollView'");
    target.autoSrollView = finder.castView(view, R.id.autoSrollView, "field 'autoSrollView'");
    view = finder.findRequiredView(source, R.id.textViewLin, "field 'textViewLin'");
    target.textViewLin = finder.castView(view, R.id.textViewLin, "field 'textViewLin'");
    view = finder.findRequiredView(source, R.id.lineView1, "field 'lineView1'");
    // Declared as a plain View, so no cast is needed.
    target.lineView1 = view;
    view = finder.findRequiredView(source, R.id.lineView2, "field 'lineView2'");
    target.lineView2 = view;
    view = finder.findRequiredView(source, R.id.topRel, "field 'topRel'");
    target.topRel = finder.castView(view, R.id.topRel, "field 'topRel'");
    view = finder.findRequiredView(source, R.id.logoLin, "field 'logoLin'");
    target.logoLin = finder.castView(view, R.id.logoLin, "field 'logoLin'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    // back has no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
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
  }
}
