/*
 * Shows a full-width wheel picker at the bottom of the screen and reports the confirmed choice
 * through CallBack. setData fills the wheel and preselects the entry that matches the given model.
 * Scrolling the wheel replaces mWidgetSettingWheelModel, and the confirm button hands that field
 * to the callback. The field is written from two places: setData seeds it, and the wheel listener
 * overwrites it.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.valvoro.R;
import com.fenvirio.model.WidgetSettingWheelModel;
import com.suo.wheel.IWheel;
import com.suo.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WidgetSettingDialog extends Dialog {

    private static final String TAG = WidgetSettingDialog.class.getSimpleName();

    private TextView tvCancel;
    private TextView tvConfirm;
    private WheelView wheelView;
    private WidgetSettingWheelModel mWidgetSettingWheelModel;
    private CallBack mCallBack;

    public WidgetSettingDialog(Context context) {
        super(context, R.style.DialogFullStyle);
        setContentView(R.layout.dialog_widget_setting);
        initWH();
        initView();
        initListener();
    }

    /**
     * Makes the window span the full width and sit at the bottom, with its height set by the
     * layout's content.
     */
    private void initWH() {
        if (getWindow() != null) {
            WindowManager.LayoutParams layout = getWindow().getAttributes();
            layout.width = WindowManager.LayoutParams.MATCH_PARENT;
            layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layout.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layout);
        }
    }

    private void initView() {
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        wheelView = (WheelView) findViewById(R.id.wheelView);
    }

    private void initListener() {
        tvCancel.setOnClickListener(v -> dismiss());
        // Dismisses first, then reports; nothing is reported unless both a selection and a
        // callback have been set.
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (mWidgetSettingWheelModel != null && mCallBack != null) {
                mCallBack.scrollSelected(mWidgetSettingWheelModel);
            }
        });
        wheelView.setOnSelectedListener(new WheelView.OnSelectedListener() {
            @Override
            public void onSelected(WheelView view, int selectedIndex, IWheel item) {
                Log.e(TAG, "onSelected selectedIndex: " + selectedIndex);
                // Only wheel items of this model type update the selection; any other IWheel
                // implementation leaves the previous choice in place.
                if (item instanceof WidgetSettingWheelModel) {
                    WidgetSettingWheelModel model = (WidgetSettingWheelModel) item;
                    mWidgetSettingWheelModel = model;
                }
            }

            @Override
            public void onLoadNext(WheelView view, int selectedIndex, int orientation) {
                Log.e(TAG, "onLoadNext selectedIndex: "+selectedIndex);
            }
        });
    }

    /**
     * Does nothing for an empty list or a null selection, so the wheel keeps whatever it showed
     * before. The selection passed in is stored as given, even if no list entry matches it.
     * Confirming without scrolling therefore returns that object and not the list element.
     */
    public void setData(List<WidgetSettingWheelModel> dataList, WidgetSettingWheelModel widgetSettingWheelModel) {
        if (dataList.isEmpty() || widgetSettingWheelModel == null) {
            return;
        }
        mWidgetSettingWheelModel = widgetSettingWheelModel;
        // Falls back to the first row when no entry matches.
        int selectedIndex = 0;

        // Stops at the first match. For example, with a selection of type 2 and geo hash "b", and
        // a list [type 1, "a", "b"], the loop matches the third entry, so selectedIndex is 2.
        for (int i = 0; i < dataList.size(); i++) {
            WidgetSettingWheelModel model = dataList.get(i);
            boolean isSelectCurrentModel;
            // type 1 is matched by type, other entries by geo hash
            if (widgetSettingWheelModel.getType() == 1) {
                isSelectCurrentModel =
                        widgetSettingWheelModel.getType() == model.getType();
            } else {
                isSelectCurrentModel =
                        widgetSettingWheelModel.getGeoHash().equals(model.getGeoHash());
            }
            if (isSelectCurrentModel) {
                selectedIndex = i;
                break;
            }
        }

        // The wheel receives its own list, separate from the caller's.
        ArrayList<WidgetSettingWheelModel> wheelItems = new ArrayList<>(dataList);
        wheelView.setItems(wheelItems);
        // Set after setItems so that the index refers to the items just loaded.
        wheelView.setSelectedIndex(selectedIndex);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void scrollSelected(WidgetSettingWheelModel widgetSettingWheelModel);
    }
}
