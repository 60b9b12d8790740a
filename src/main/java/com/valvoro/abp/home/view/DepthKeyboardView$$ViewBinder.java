/*
 * Binds DepthKeyboardView to its layout. It looks up the min and max depth fields by id and stores
 * them in the target's fields. It also puts a debouncing click listener on each of the ten digit
 * keys and on the delete, keyboard-down and confirm areas, and every one of these calls
 * target.onViewClicked. unbind clears only the two field references and leaves the click listeners
 * on their views.
 */
package com.valvoro.abp.home.view;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

/**@hide*/
public class DepthKeyboardView$$ViewBinder<T extends com.valvoro.abp.home.view.DepthKeyboardView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that quotes the description string if the id is not
    // in the bound layout; castView then checks that the view is an EditText before it is stored.
    view = (View) finder.findRequiredView(source, R.id.etDepthMin, "field 'etDepthMin'");
    target.etDepthMin = (EditText) finder.castView(view, R.id.etDepthMin, "field 'etDepthMin'");
    view = (View) finder.findRequiredView(source, R.id.etDepthMax, "field 'etDepthMax'");
    target.etDepthMax = (EditText) finder.castView(view, R.id.etDepthMax, "field 'etDepthMax'");
    view = (View) finder.findRequiredView(source, R.id.bt1, "method 'onViewClicked'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so a quick double tap inserts one digit, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All thirteen listeners call the same method, which tells the keys apart by
        // clicked.getId().
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt5, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt6, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt7, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt8, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt9, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt0, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The delete, keyboard-down and confirm areas are bound the same way as the digit keys, so
    // they share onViewClicked and the same debouncing.
    view = (View) finder.findRequiredView(source, R.id.rlDelete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rlKeyboardDown, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rlConfirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * The views keep their listeners after unbind, and those listeners still hold the target.
   */
  @Override
  public void unbind(T target) {
    target.etDepthMin = null;
    target.etDepthMax = null;
  }
}
