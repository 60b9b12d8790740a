/*
 * The empty state for the high/low tide page: it inflates view_tide_detail_no_data, shows the text
 * given to setBenType, and forwards clicks on its row to a caller-supplied listener.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvoro.R;

/**
 * 高低潮时分页的无数据布局
 */
public final class TideDetailNoDataView extends FrameLayout {

    /**
     * Both views are looked up once in the constructor and never reassigned.
     */
    private final TextView tvBenType;
    private final View llBenType;

    public TideDetailNoDataView(@NonNull Context context) {
        this(context, null);
    }

    public TideDetailNoDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tide_detail_no_data, this, true);
        tvBenType = findViewById(R.id.tvNoDataBenType);
        llBenType = findViewById(R.id.llNoDataBenType);
    }

    // 无数据时显示的基准类型
    public void setBenType(String benType) {
        tvBenType.setText(benType);
    }

    /**
     * Setting a listener replaces any earlier one; the switching itself is done by the caller.
     */
    public void setOnSwitchBenTypeClickListener(OnClickListener listener) {
        llBenType.setOnClickListener(listener);
    }
}
