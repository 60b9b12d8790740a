/*
 * Popup with three on/off icons, each mirroring a boolean kept in MyPreferences, plus a reset
 * action. The constructor loads the layout and wires the listeners, then copies the stored values
 * into each icon's selected flag and image. From then on the selected flag is the icon's current
 * value, and every change writes the preference and then calls the optional CallBack. showAtAnchor
 * sizes and places the window before showing it.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvoro.R;
import com.fenvirio.pref.MyPreferences;
import com.valvoro.util.system.DensityUtils;

public class CalendarRightConfigDialog extends Dialog {

    private CallBack mCallBack;

    public CalendarRightConfigDialog(@NonNull Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.pop_calendar_right_config);
        initParams();
        initView();
    }

    private void initParams() {
        // Outside taps and the back key both close the popup. Changes are already saved on each
        // click, so closing needs no extra step.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initView() {
        ImageView ivSelected1 = findViewById(R.id.ivSelected1);
        ImageView ivSelected2 = findViewById(R.id.ivSelected2);
        ImageView ivSelected3 = findViewById(R.id.ivSelected3);
        TextView tvReset = findViewById(R.id.tvReset);
        ivSelected1.setOnClickListener(v -> {
            // The view's selected flag holds the current value, so the new value is its negation:
            // a selected icon turns off, gets the closed image and saves false. The same flip runs
            // for the other two icons below, each with its own preference.
            boolean selected = v.isSelected();
            if (selected){
                ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close_2);
            }else {
                ivSelected1.setImageResource(R.drawable.ic_tide_calendar_open);
            }
            v.setSelected(!selected);
            MyPreferences.setTideCalendarConfig1(!selected);
            if (mCallBack != null){
                mCallBack.onConfigChange();
            }
        });
        ivSelected2.setOnClickListener(v -> {
            boolean selected = v.isSelected();
            if (selected){
                ivSelected2.setImageResource(R.drawable.ic_tide_calendar_close_2);
            }else {
                ivSelected2.setImageResource(R.drawable.ic_tide_calendar_open);
            }
            v.setSelected(!selected);
            MyPreferences.setTideCalendarConfig2(!selected);
            if (mCallBack != null){
                mCallBack.onConfigChange();
            }
        });
        ivSelected3.setOnClickListener(v -> {
            boolean selected = v.isSelected();
            if (selected){
                ivSelected3.setImageResource(R.drawable.ic_tide_calendar_close_2);
            }else {
                ivSelected3.setImageResource(R.drawable.ic_tide_calendar_open);
            }
            v.setSelected(!selected);
            MyPreferences.setTideCalendarConfig3(!selected);
            if (mCallBack != null){
                mCallBack.onConfigChange();
            }
        });

        // Reset restores fixed defaults: first off, second on, third off. It updates the image,
        // selected flag and preference together so they stay in step, then notifies once.
        tvReset.setOnClickListener(v -> {
            ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close_2);
            ivSelected1.setSelected(false);
            MyPreferences.setTideCalendarConfig1(false);

            ivSelected2.setImageResource(R.drawable.ic_tide_calendar_open);
            ivSelected2.setSelected(true);
            MyPreferences.setTideCalendarConfig2(true);

            ivSelected3.setImageResource(R.drawable.ic_tide_calendar_close_2);
            ivSelected3.setSelected(false);
            MyPreferences.setTideCalendarConfig3(false);

            if (mCallBack != null){
                mCallBack.onConfigChange();
            }
        });

        // Listeners react only to clicks, so this initial sync from the stored values fires no
        // callback.
        if (MyPreferences.getTideCalendarConfig1()){
            ivSelected1.setSelected(true);
            ivSelected1.setImageResource(R.drawable.ic_tide_calendar_open);
        }else {
            ivSelected1.setSelected(false);
            ivSelected1.setImageResource(R.drawable.ic_tide_calendar_close_2);
        }

        if (MyPreferences.getTideCalendarConfig2()){
            ivSelected2.setSelected(true);
            ivSelected2.setImageResource(R.drawable.ic_tide_calendar_open);
        }else {
            ivSelected2.setSelected(false);
            ivSelected2.setImageResource(R.drawable.ic_tide_calendar_close_2);
        }

        if (MyPreferences.getTideCalendarConfig3()){
            ivSelected3.setSelected(true);
            ivSelected3.setImageResource(R.drawable.ic_tide_calendar_open);
        }else {
            ivSelected3.setSelected(false);
            ivSelected3.setImageResource(R.drawable.ic_tide_calendar_close_2);
        }
    }

    /**
     * Anchors the popup's top-right corner near anchorView. Because of RIGHT gravity, x is an
     * offset from the right screen edge, and y is the anchor's top on screen raised by dip2px(12).
     * If dip2px(12) returns 36 and the anchor sits at y 300, the popup's top is at 264.
     */
    public void showAtAnchor(View anchorView) {
        int marginEndPx = DensityUtils.dip2px(anchorView.getContext(), 10);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int topPx = location[1] - DensityUtils.dip2px(anchorView.getContext(), 12);

        // Without a window the popup is still shown, just with its default placement.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            layoutParams.x = marginEndPx;
            layoutParams.y = topPx;
            getWindow().setAttributes(layoutParams);
        }

        show();
    }

    public interface CallBack{
        void onConfigChange();
    }

    public void setCallBack(CallBack callBack){
        mCallBack = callBack;
    }
}
