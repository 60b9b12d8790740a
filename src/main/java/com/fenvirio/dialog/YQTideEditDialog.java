/*
 * Lets the user offset tide time and height for one location key with two seek bars, showing the
 * chosen values and saving them to MyPreferences. Each bar's progress maps to a value through a
 * fixed offset. The listeners write that value into a TextView, and Save parses those TextViews
 * back and stores them under mGeoHash before notifying CallBack and dismissing. initView must come
 * before initData so that setting the saved progress fires the listeners and fills the labels.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valvoro.R;
import com.valvoro.util.DensityUtil;
import com.fenvirio.pref.MyPreferences;

public class YQTideEditDialog extends Dialog {
    /**
     * Progress offset for the time bar: progress 360 means 0 minutes, so the bar covers both
     * negative and positive shifts.
     */
    private static final int LIMIT_MINUTE = 360;

    private String mGeoHash;
    private SeekBar seekTime;
    private SeekBar seekHeight;
    private TextView tvHeight;
    private TextView tvTime;

    private CallBack mCallBack;

    public YQTideEditDialog(@NonNull Context context, String geoHash) {
        super(context, R.style.DialogFullStyle);
        this.mGeoHash = geoHash;
        setContentView(R.layout.dialog_yq_tide_edit);

        initLayoutParam();
        initView();
        initLayoutParam();
        initData();
    }

    private void initData() {
        // A stored 0 and the else branch both give progress 360; a stored 30 gives 390, and -45
        // gives 315.
        int time = MyPreferences.getTideEditTime(mGeoHash);
        if (time == 0) {
            seekTime.setProgress(LIMIT_MINUTE);
        } else {
            seekTime.setProgress(time + LIMIT_MINUTE);
        }

        float height = MyPreferences.getTideEditHeight(mGeoHash);
        // Height uses progress 30 as zero and 10 steps per unit, so a stored 1.5 gives 45; the
        // cast drops any fraction finer than a tenth.
        if (height == 0) {
            seekHeight.setProgress(30);
        } else {
            seekHeight.setProgress((int) (30 + height * 10));
        }
    }

    private void initLayoutParam() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtil.getScreenW(getContext());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full screen width, anchored to the bottom edge.
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void initView() {
        findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());

        seekTime = findViewById(R.id.seekTime);
        seekHeight = findViewById(R.id.seekHeight);
        tvHeight = findViewById(R.id.tvHeight);
        tvTime = findViewById(R.id.tvTime);
        CardView cdReset = findViewById(R.id.cdReset);
        CardView cdSave = findViewById(R.id.cdSave);

        seekTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows progress minus 360; for example, progress 390 displays 30.
                String time = progress - LIMIT_MINUTE + "";
                tvTime.setText(time);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows (progress - 30) / 10 as a float; for example, 45 displays 1.5 and 30
                // displays 0.0.
                String height = ((progress - 30) / 10f) + "";
                tvHeight.setText(height);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        cdReset.setOnClickListener(v -> {
                    // Reset returns both bars to their zero positions and saves nothing until Save
                    // is pressed.
                    seekTime.setProgress(LIMIT_MINUTE);
                    seekHeight.setProgress(30);
                });

        cdSave.setOnClickListener(v -> {
                    // Values are read back from the labels, so they are whatever the last progress
                    // change wrote there.
                    String time = tvTime.getText().toString();
                    String height = tvHeight.getText().toString();
                    MyPreferences.setTideEditData(mGeoHash, Integer.parseInt(time), Float.parseFloat(height));
                    if (null != mCallBack) {
                        mCallBack.clickSave();
                    }
                    dismiss();
                });
    }

    public void setmCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {
        void clickSave();
    }
}
