/*
 * Centered dialog that asks for a name in a text field and passes the non-empty result to
 * CallBack. show() focuses the field and raises the keyboard after a short delay. Both cancel and
 * confirm hide the keyboard before dismissing. setEtName can prefill the field at any time after
 * construction, because the views are looked up in the constructor.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valvoro.R;
import com.valvoro.util.system.DensityUtils;

public class YQEditIndexNameDialog extends Dialog {

    private EditText etName;
    private TextView tvCancel;
    private TextView tvConfirm;
    private CallBack mCallBack;

    public YQEditIndexNameDialog(Context context ) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_yq_edit_index_name);
        initWH();
        initView();
        initListener();
    }

    private void initWH() {
        if (getWindow() != null) {
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            // The dialog is the screen width minus 96 dp, converted to pixels for the current
            // density.
            layout.width = DensityUtils.getScreenW(getContext()) - DensityUtils.dip2px(getContext(), 96);
            layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layout.gravity = Gravity.CENTER;
            getWindow().setAttributes(layout);
        }
    }

    private void initView() {
        etName = (EditText) findViewById(R.id.etName);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
    }

    private void initListener() {
        tvCancel.setOnClickListener(v -> {
            hideInputView();
            dismiss();
        });
        // Empty text shows a hint toast and keeps the dialog open. Otherwise the keyboard is
        // hidden while the field is still attached, then the dialog closes, then the name is
        // reported. mCallBack is called without a null check, so setCallBack must run before a
        // non-empty confirm.
        tvConfirm.setOnClickListener(v -> {
            String name = etName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(v.getContext(), v.getContext().getString(R.string.text_rename_model_hint), Toast.LENGTH_SHORT).show();
                return;
            }
            hideInputView();
            dismiss();
            mCallBack.clickConfirm(name);
        });
    }

    public void setEtName(String indexName) {
        etName.setText(indexName);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * The keyboard request is posted rather than made directly, so it runs after super.show() has
     * returned.
     */
    @Override
    public void show() {
        super.show();
        showInputView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 延时弹出键盘
     */
    private void showInputView() {
        // Delay of 100 ms before focusing the field and asking the input method manager to show
        // the soft keyboard.
        etName.postDelayed(() -> {
            etName.setFocusable(true);
            etName.setFocusableInTouchMode(true);
            etName.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(etName, 0);
            }
        }, 100);
    }

    /**
     * Uses the field's window token. Callers run it before dismiss(), while the view still belongs
     * to the dialog window.
     */
    private void hideInputView() {
        etName.setFocusable(true);
        etName.setFocusableInTouchMode(true);
        etName.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
        }
    }

    public interface CallBack {
        void clickConfirm(String name);
    }
}
