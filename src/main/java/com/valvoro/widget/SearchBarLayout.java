/*
 * Builds a horizontal row in code: an EditText taking the spare width, with a cancel TextView
 * after it. The box's focus listener and text watcher both call updateCancel, so when hiding is
 * on, the cancel button's visibility follows focus and text.
 */
package com.valvoro.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoro.R;

/**
 * A search box with a cancel button beside it.
 */
public class SearchBarLayout extends LinearLayout {
    public TextView cancelTextView;
    private final EditText editor;
    private boolean hideCancel;

    public SearchBarLayout(Context context) {
        this(context, null);
    }

    public SearchBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editor = new EditText(context);
        editor.setSingleLine(true);
        editor.setHint(R.string.search_hint);
        // Width 0 with weight 1 gives the box all the width the cancel text does not take.
        addView(editor, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cancelTextView = new TextView(context);
        cancelTextView.setText(R.string.Home_General_Cancel);
        // 8 dp in pixels: at density 2 this is 16.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        cancelTextView.setPadding(pad, pad, pad, pad);
        addView(cancelTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editor.setOnFocusChangeListener((v, hasFocus) -> updateCancel());
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the text once focus is gone hides cancel when
                // hiding is on.
                updateCancel();
            }
        });
    }

    public EditText getEditor() {
        return editor;
    }

    /**
     * When set, cancel shows only while the box has focus or text.
     */
    public void SetSearchHiddenCancel(boolean hidden) {
        hideCancel = hidden;
        // Applies the new setting at once instead of waiting for the next focus or text change.
        updateCancel();
    }

    /**
     * Puts the cursor in the box and opens the keyboard.
     */
    public void focused() {
        editor.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The manager may be null; the box then only gets focus.
        if (imm != null) imm.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT);
        // Called directly because requestFocus on an already focused box fires no focus change.
        updateCancel();
    }

    private void updateCancel() {
        boolean active = editor.hasFocus() || editor.length() > 0;
        // Visible whenever hiding is off; with hiding on, only while the box is focused or not
        // empty.
        cancelTextView.setVisibility(!hideCancel || active ? View.VISIBLE : View.GONE);
    }
}
