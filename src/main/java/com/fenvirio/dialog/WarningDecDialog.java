/*
 * Shows a list of AlarmResponse items in a centred, dismissible dialog backed by a
 * WarningDecAdapter. setData only stores the list. show() then hands it to the adapter, so data
 * set after show appears only on the next show.
 */
package com.fenvirio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.util.DensityUtil;
import com.fenvirio.adapter.WarningDecAdapter;
import com.fenvirio.model.AlarmResponse;

import java.util.List;

public class WarningDecDialog extends Dialog {

    private RecyclerView recyclerView;
    private ImageView ivClose;

    private WarningDecAdapter mWarningDecAdapter;
    private List<AlarmResponse> mDataList;

    public WarningDecDialog(Context context) {
        super(context, R.style.DialogFullStyle);

        setContentView(R.layout.dialog_warning_dec);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        initLayoutParams();
        initView();
        initListener();
        initAdapter();
    }

    private void initAdapter() {
        mWarningDecAdapter = new WarningDecAdapter();
        recyclerView.setAdapter(mWarningDecAdapter);
    }

    private void initLayoutParams() {
        if (getWindow() == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The width is the screen width minus 28dp on each side. For example, on a 1080px screen
        // at density 3, 28dp is 84px and the width is 1080 - 168 = 912.
        layoutParams.width = DensityUtil.getScreenW(getContext()) - DensityUtil.dip2px(getContext(), 28.0F) * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    private void initListener() {
        ivClose.setOnClickListener(view -> dismiss());
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        ivClose = findViewById(R.id.ivClose);
    }

    public void setData(List<AlarmResponse> dataList) {
        mDataList = dataList;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(). If setData was never called, the adapter receives null.
        mWarningDecAdapter.setData(mDataList);
    }
}
