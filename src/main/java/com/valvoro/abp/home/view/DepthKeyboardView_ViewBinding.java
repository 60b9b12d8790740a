/*
 * Wires the depth-range keypad: it finds the minimum and maximum depth inputs, then attaches a
 * debounced click handler to each of the ten digit keys and to the delete, keyboard-down and
 * confirm rows, all calling the same onViewClicked on DepthKeyboardView. Because that one method
 * receives every key, it must branch on the clicked view's id. Each key is also kept in a field
 * here so unbind can later detach its listener and drop the reference. Calling unbind a second
 * time throws.
 */
package com.valvoro.abp.home.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvoro.R;

public class DepthKeyboardView_ViewBinding implements Unbinder {
  private DepthKeyboardView target;

  /**
   * Kept only for unbind; the keyboard view has no field for its digit keys, so without this the
   * listener could not be removed.
   */
  private View bt1View;

  private View bt2View;

  private View bt3View;

  private View bt4View;

  private View bt5View;

  private View bt6View;

  private View bt7View;

  private View bt8View;

  private View bt9View;

  private View bt0View;

  private View rlDeleteView;

  private View rlKeyboardDownView;

  private View rlConfirmView;

  /**
   * A custom view is its own layout root, so target doubles as the source searched for child ids.
   */
  public DepthKeyboardView_ViewBinding(DepthKeyboardView target) {
    this(target, target);
  }

  public DepthKeyboardView_ViewBinding(final DepthKeyboardView target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the layout lacks this id or it is not an
    // EditText, so a layout mismatch surfaces at bind time rather than as a later null.
    target.etDepthMin = Utils.findRequiredViewAsType(source, R.id.etDepthMin, "field 'etDepthMin'", EditText.class);
    target.etDepthMax = Utils.findRequiredViewAsType(source, R.id.etDepthMax, "field 'etDepthMax'", EditText.class);
    // findRequiredView returns a plain View because only a click is bound here, not a typed field.
    view = Utils.findRequiredView(source, R.id.bt1, "method 'onViewClicked'");
    bt1View = view;
    // The debouncing listener ignores any click, on this or another debounced view, delivered
    // before the re-enable it posts to the main thread has run, so two taps handled in the same
    // pass count once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt2, "method 'onViewClicked'");
    bt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt3, "method 'onViewClicked'");
    bt3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt4, "method 'onViewClicked'");
    bt4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt5, "method 'onViewClicked'");
    bt5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt6, "method 'onViewClicked'");
    bt6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt7, "method 'onViewClicked'");
    bt7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt8, "method 'onViewClicked'");
    bt8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt9, "method 'onViewClicked'");
    bt9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt0, "method 'onViewClicked'");
    bt0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Delete, keyboard-down and confirm share the digits' handler, so onViewClicked alone decides
    // what each one does.
    view = Utils.findRequiredView(source, R.id.rlDelete, "method 'onViewClicked'");
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlKeyboardDown, "method 'onViewClicked'");
    rlKeyboardDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlConfirm, "method 'onViewClicked'");
    rlConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DepthKeyboardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw above instead of calling setOnClickListener
    // on key fields that are already null.
    this.target = null;

    // After this, any use of etDepthMin or etDepthMax by the keyboard view sees null, so it must
    // not read them after unbind.
    target.etDepthMin = null;
    target.etDepthMax = null;

    // Removing each listener breaks the link from key to target that the captured target creates;
    // order among the thirteen keys does not matter.
    bt1View.setOnClickListener(null);
    bt1View = null;
    bt2View.setOnClickListener(null);
    bt2View = null;
    bt3View.setOnClickListener(null);
    bt3View = null;
    bt4View.setOnClickListener(null);
    bt4View = null;
    bt5View.setOnClickListener(null);
    bt5View = null;
    bt6View.setOnClickListener(null);
    bt6View = null;
    bt7View.setOnClickListener(null);
    bt7View = null;
    bt8View.setOnClickListener(null);
    bt8View = null;
    bt9View.setOnClickListener(null);
    bt9View = null;
    bt0View.setOnClickListener(null);
    bt0View = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
    rlKeyboardDownView.setOnClickListener(null);
    rlKeyboardDownView = null;
    rlConfirmView.setOnClickListener(null);
    rlConfirmView = null;
  }
}
