/*
 * Dialog that asks for a point name and hands it to a ConfirmListener. onCreateView builds the
 * views and sizes the dialog, then setUiBeforShow wires the two buttons and a text watcher; the
 * watcher keeps mNameStr current and enables Confirm only while the field is non-empty. Both
 * buttons hide the soft keyboard first and act 300 ms later through mHandler. Cancel dismisses the
 * dialog, while Confirm only passes the name to the listener and leaves dismissing to the caller.
 */
package com.valvoro.abp.home.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.valvoro.R;

/**
 * 创建新的点名称对话框
 *
 */
public class CreatePointDialog extends BaseDialog {

    private TextView tvCancel;
    private TextView tvConfirm;
    private EditText etPointName;

    private ConfirmListener mConfirmListener;

    /**
     * Latest field text, written by afterTextChanged on every edit; it stays null until the first
     * edit and is the value onConfirm receives.
     */
    private String mNameStr;

    /**
     * Created with the constructing thread's looper and used only to delay the button actions by
     * 300 ms.
     */
    private Handler mHandler = new Handler();

    public void setConfirmListener(ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    public CreatePointDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        heightScale(0.5f);

        // Outside taps do not close the dialog.
        setCanceledOnTouchOutside(false);
        View view = View.inflate(mContext, R.layout.dialog_create_point, null);
        etPointName = (EditText) view.findViewById(R.id.etPointName);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);

        return view;
    }

    @Override
    public void setUiBeforShow() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the delayed dismiss, so the soft input can close
                // before the window goes away.
                hideKeyboard();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 300);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Without a listener Confirm does nothing beyond hiding the keyboard.
                if (mConfirmListener != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mConfirmListener.onConfirm(mNameStr);
                        }
                    }, 300);
                }

            }
        });

        // Confirm starts disabled, because the field is empty when the dialog first shows.
        setConfirmButtonEnable(false);

        etPointName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mNameStr = s.toString();
                // TextUtils.isEmpty only checks length, so typing "A" enables Confirm, clearing
                // the field disables it again, and a single space counts as non-empty.
                if (TextUtils.isEmpty(mNameStr)) {
                    setConfirmButtonEnable(false);
                } else {
                    setConfirmButtonEnable(true);
                }
            }
        });
    }

    /**
     * Fills the name field with a name to edit; the text watcher then enables confirm. Does
     * nothing until onCreateView has assigned etPointName, so it is called after show().
     */
    public void setContentText(String name) {
        if (etPointName != null) {
            etPointName.setText(name);
            // Puts the cursor after the last character, e.g. "Well" leaves the selection at 4.
            etPointName.setSelection(etPointName.length());
        }
    }

    public void showKeyboard(){
        // etPointName is null until onCreateView runs, so this does nothing before the dialog has
        // been shown.
        if (etPointName != null) {
            etPointName.setFocusable(true);
            etPointName.setFocusableInTouchMode(true);
            // The field must hold focus before showSoftInput can attach the keyboard to it.
            etPointName.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(etPointName, 0);
            }
        }
    }

    public void hideKeyboard() {
        if (etPointName != null) {
            etPointName.setFocusable(true);
            etPointName.setFocusableInTouchMode(true);
            etPointName.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // Uses the field's window token, so the keyboard shown for this dialog's window is
                // the one hidden.
                inputManager.hideSoftInputFromWindow(etPointName.getWindowToken(), 0);
            }
        }

    }

    /**
     * Needs tvConfirm from onCreateView, so it is only safe from setUiBeforShow onward; the
     * colours are opaque black when enabled and grey when disabled.
     */
    private void setConfirmButtonEnable(boolean enable) {
        tvConfirm.setEnabled(enable);
        if (enable) {
            tvConfirm.setTextColor(0xff000000);
        } else {
            tvConfirm.setTextColor(0xff888888);
        }
    }

    public interface ConfirmListener {
        void onConfirm(String nameStr);
    }
}
