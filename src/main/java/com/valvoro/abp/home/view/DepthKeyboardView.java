/*
 * Custom numeric keypad for entering a minimum and a maximum depth in two fields. init inflates
 * the layout, binds the fields and key handler, and stops the system keyboard from opening when a
 * field gets focus. Each key press goes to onViewClicked: digits and delete edit whichever field
 * has focus at the cursor, keyboard-down is forwarded as is, and confirm passes the two values to
 * OnConfirmClickListener only after checking that both are filled and that min is not above max.
 */
package com.valvoro.abp.home.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.ToastHelper;

import java.lang.reflect.Method;

/**
 * 深度键盘
 *
 */
public class DepthKeyboardView extends RelativeLayout {

    @Bind(R.id.etDepthMin)
    EditText etDepthMin;
    @Bind(R.id.etDepthMax)
    EditText etDepthMax;

    private Context mContext;

    private OnKeyboardDownClickListener mOnKeyboardDownClickListener;
    private OnConfirmClickListener mOnConfirmClickListener;

    public void setOnKeyboardDownClickListener(OnKeyboardDownClickListener onKeyboardDownClickListener) {
        mOnKeyboardDownClickListener = onKeyboardDownClickListener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    public DepthKeyboardView(Context context) {
        this(context, null);
    }

    public DepthKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent and then added as this layout's single child.
        View rootView = View.inflate(mContext, R.layout.depth_keyboard, null);

        // Must run before the reflection below, because etDepthMin and etDepthMax stay null until
        // they are bound.
        ButterKnife.bind(this, rootView);

        addView(rootView);

        // Calls setShowSoftInputOnFocus(false) on both fields, so tapping them focuses them
        // without the system keyboard; any exception is only printed, and the fields keep the
        // default behaviour.
        try {
            Method mMethod =EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            mMethod.setAccessible(true);
            mMethod.invoke(etDepthMin, false);
            mMethod.invoke(etDepthMax, false);// 系统通过反射来隐藏键盘
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5,
              R.id.bt6, R.id.bt7, R.id.bt8, R.id.bt9, R.id.bt0,
              R.id.rlDelete, R.id.rlKeyboardDown, R.id.rlConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt1:
                inputText("1");
                break;
            case R.id.bt2:
                inputText("2");
                break;
            case R.id.bt3:
                inputText("3");
                break;
            case R.id.bt4:
                inputText("4");
                break;
            case R.id.bt5:
                inputText("5");
                break;
            case R.id.bt6:
                inputText("6");
                break;
            case R.id.bt7:
                inputText("7");
                break;
            case R.id.bt8:
                inputText("8");
                break;
            case R.id.bt9:
                inputText("9");
                break;
            case R.id.bt0:
                inputText("0");
                break;
            case R.id.rlDelete:
                deleteText();
                break;
            case R.id.rlKeyboardDown:
                if (mOnKeyboardDownClickListener != null) {
                    mOnKeyboardDownClickListener.onKeyboardDownClick(view);
                }
                break;
            case R.id.rlConfirm:
                confirmClick(view);
                break;
            default:
                break;
        }

    }

    private void confirmClick(View v) {
        // Values are trimmed before the checks, so a field holding only spaces counts as empty.
        String rawMin = etDepthMin.getText().toString().trim();
        String rawMax = etDepthMax.getText().toString().trim();
        if (TextUtils.isEmpty(rawMin)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_FillInTheLowestValue));
            return;
        }

        if (TextUtils.isEmpty(rawMax)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_FillInTheDeepestValue));
            return;
        }

        // Equal values pass; e.g. min "30" and max "10" show the toast and stop, while "10" and
        // "10" reach the listener.
        if (Integer.parseInt(rawMin) > Integer.parseInt(rawMax)) {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_TheDeepestValueMustBeGreaterThanTheShallowerValue));
            return;
        }

        if (mOnConfirmClickListener != null) {
            // Both strings are parsed again here, so the listener always gets minValue <=
            // maxValue.
            mOnConfirmClickListener.onConfirmClick(v, Integer.parseInt(rawMin), Integer.parseInt(rawMax));
        }

    }

    private void inputText(String text) {
        // With neither field focused the key press is ignored.
        EditText et = getCurrentEditText();
        if (null != et) {
            int start = et.getSelectionStart();
            int end = et.getSelectionEnd();
            Editable editable = et.getText();
            // Replaces the selected text with the digit, or inserts it at the cursor when nothing
            // is selected; e.g. "12" with the cursor at 1 and key 5 becomes "152".
            editable.replace(start, end, text);
        }
    }

    private void deleteText() {
        EditText et = getCurrentEditText();
        if (null != et) {
            int start = et.getSelectionStart();
            int end = et.getSelectionEnd();
            Editable editable = et.getText();

            // With no selection it removes the character before the cursor, e.g. "152" with the
            // cursor at 2 becomes "12"; at position 0 nothing changes. With a selection it removes
            // the selected range.
            if (start == end) {
                if (start != 0) {
                    editable.delete(start - 1, start);
                }
            } else {
                editable.delete(start, end);
            }
        }
    }

    private EditText getCurrentEditText() {
        // If both fields somehow reported focus, the min field would be chosen.
        if (etDepthMin.hasFocus()) {
            return etDepthMin;
        } else if (etDepthMax.hasFocus()) {
            return etDepthMax;
        } else {
            return null;
        }
    }

    /**
     * Leaves focus and the listeners as they are.
     */
    public void clear() {
        etDepthMin.setText("");
        etDepthMax.setText("");
    }

    /**
     * 键盘消失按键的点击回调
     */
    public interface OnKeyboardDownClickListener {
        void onKeyboardDownClick(View keyboardDownView);
    }

    /**
     * 键盘确认点击
     */
    public interface OnConfirmClickListener {
        /**
         * confirmClick calls this only when both fields are filled and minValue is not greater
         * than maxValue.
         */
        void onConfirmClick(View confirmView, int minValue, int maxValue);
    }
}
