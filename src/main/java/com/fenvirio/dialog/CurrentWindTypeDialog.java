/*
 * Lists wind height tabs in a RecyclerView and marks the one matching windTabType as selected;
 * which heights appear depends on weatherDataType. The constructor must run initView, initAdapter
 * and initData in that order, since the adapter needs the RecyclerView and the data needs the
 * adapter. Tab clicks are reported through the adapter's CallBack, and setDialogParams places the
 * window under a toolbar.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.fenvirio.adapter.CurrentWindTypeAdapter;
import com.fenvirio.model.CurrentWindTypeModel;
import com.valvoro.util.system.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CurrentWindTypeDialog extends Dialog {

    private RecyclerView recyclerView;
    private CurrentWindTypeAdapter mAdapter;

    /**
     * Passed unchanged to the adapter; this class does not read it otherwise.
     */
    private final int vipType;
    private final int weatherDataType;
    private final String windTabType;

    public CurrentWindTypeDialog(@NonNull Context context, int vipType, int weatherDataType, String windTabType) {
        super(context, R.style.DialogFullStyle);
        this.vipType = vipType;
        this.weatherDataType = weatherDataType;
        this.windTabType = windTabType;
        setContentView(R.layout.dialog_weather_hour_chart);
        initView();
        initAdapter();
        initData();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initAdapter() {
        mAdapter = new CurrentWindTypeAdapter(vipType);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Tab type and text are the same string, and selection is plain string equality. A null or
     * unknown windTabType therefore leaves every tab unselected.
     */
    private void initData() {
        List<CurrentWindTypeModel> windTypeModels = new ArrayList<>();

        CurrentWindTypeModel windTypeModel10 = new CurrentWindTypeModel();
        windTypeModel10.setTabType("10m");
        windTypeModel10.setSelected("10m".equals(windTabType));
        windTypeModel10.setTabText("10m");
        windTypeModels.add(windTypeModel10);

        // Type 0 yields seven tabs: 10, 20, 30, 40, 50, 80 and 100m. Type 1 yields 10, 100 and
        // 200m, and any other value yields only 10 and 100m. In each case the tabs stay in
        // ascending height order.
        if (weatherDataType == 0) {
            CurrentWindTypeModel windTypeModel20 = new CurrentWindTypeModel();
            windTypeModel20.setTabType("20m");
            windTypeModel20.setSelected("20m".equals(windTabType));
            windTypeModel20.setTabText("20m");
            windTypeModels.add(windTypeModel20);

            CurrentWindTypeModel windTypeModel30 = new CurrentWindTypeModel();
            windTypeModel30.setTabType("30m");
            windTypeModel30.setSelected("30m".equals(windTabType));
            windTypeModel30.setTabText("30m");
            windTypeModels.add(windTypeModel30);

            CurrentWindTypeModel windTypeModel40 = new CurrentWindTypeModel();
            windTypeModel40.setTabType("40m");
            windTypeModel40.setSelected("40m".equals(windTabType));
            windTypeModel40.setTabText("40m");
            windTypeModels.add(windTypeModel40);

            CurrentWindTypeModel windTypeModel50 = new CurrentWindTypeModel();
            windTypeModel50.setTabType("50m");
            windTypeModel50.setSelected("50m".equals(windTabType));
            windTypeModel50.setTabText("50m");
            windTypeModels.add(windTypeModel50);

            CurrentWindTypeModel windTypeModel80 = new CurrentWindTypeModel();
            windTypeModel80.setTabType("80m");
            windTypeModel80.setSelected("80m".equals(windTabType));
            windTypeModel80.setTabText("80m");
            windTypeModels.add(windTypeModel80);
        }

        CurrentWindTypeModel windTypeModel100 = new CurrentWindTypeModel();
        windTypeModel100.setTabType("100m");
        windTypeModel100.setSelected("100m".equals(windTabType));
        windTypeModel100.setTabText("100m");
        windTypeModels.add(windTypeModel100);

        if (weatherDataType == 1) {
            CurrentWindTypeModel windTypeModel200 = new CurrentWindTypeModel();
            windTypeModel200.setTabType("200m");
            windTypeModel200.setSelected("200m".equals(windTabType));
            windTypeModel200.setTabText("200m");
            windTypeModels.add(windTypeModel200);
        }

        mAdapter.setData(windTypeModels);

    }


    /**
     * Forwards to the adapter, which exists from the constructor onward, so this can be called
     * before show().
     */
    public void setCallBack(CurrentWindTypeAdapter.CallBack callBack) {
        mAdapter.setCallBack(callBack);
    }

    /**
     * Pins the window to the top-end corner with its top at toolbarHeight and its end edge offset
     * by dip2px(28). dimAmount 0 stops the content behind it from being dimmed. With no window,
     * nothing changes.
     */
    public void setDialogParams(int toolbarHeight) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP | Gravity.END;
            params.y = toolbarHeight;
            params.x = DensityUtils.dip2px(getContext(), 28);
            params.dimAmount = 0F;
            window.setAttributes(params);
        }
    }

}
