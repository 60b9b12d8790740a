/*
 * A full-size overlay inflated from view_svip_compare_weather that prompts an SVIP purchase. The
 * buy button hides it and opens MemberCenter2Activity, and the close button only hides it; callers
 * toggle it with show and hide.
 */
package com.fenvirio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvoro.R;
import com.fenvirio.act.MemberCenter2Activity;

/**
 * 天气对比的SVIP购买提示遮罩
 */
public final class SVipCompareWeatherView extends FrameLayout {

    private ImageView ivClose;
    private TextView tvBuyNow;

    public SVipCompareWeatherView(@NonNull Context context) {
        this(context, null);
    }

    public SVipCompareWeatherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_svip_compare_weather, this, true);
        // Being clickable and focusable lets the overlay consume touches so they do not reach the
        // views beneath it.
        setClickable(true);
        setFocusable(true);
        initView();
        initListener();
    }

    private void initView() {
        tvBuyNow = findViewById(R.id.tvBuyNow);
        ivClose = findViewById(R.id.ivClose);
    }

    private void initListener() {
        tvBuyNow.setOnClickListener(v -> {
            // The overlay is hidden before the activity starts, so it is already gone when the
            // user returns.
            hide();
            Context context = getContext();
            MemberCenter2Activity.start(context);
        });
        ivClose.setOnClickListener(v -> hide());
    }

    // 显示
    public void show() {
        setVisibility(VISIBLE);
    }

    // 隐藏
    public void hide() {
        // GONE also frees the overlay's layout space, unlike INVISIBLE.
        setVisibility(GONE);
    }


}
