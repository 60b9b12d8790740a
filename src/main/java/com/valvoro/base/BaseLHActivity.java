/*
 * Makes each setContentView call wrap the requested layout inside a shared base layout that holds
 * a tagged notch container.
 */
package com.valvoro.base;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.valvoro.R;
import com.fenvirio.base.BaseActivity;

/**
 * 刘海背景Activity，页面内容放入content_container中
 */
public class BaseLHActivity extends BaseActivity {
    private FrameLayout mContentContainer;

    @Override
    public void setContentView(int layoutResID) {
        // The base layout is set first; the caller's layout is then inflated into
        // content_container and attached there instead of becoming the root.
        super.setContentView(R.layout.activity_base);
        FrameLayout mNotchContainer = findViewById(R.id.notch_container);
        mNotchContainer.setTag("notch_container");
        mContentContainer = findViewById(R.id.content_container);
        onBindContentContainer(layoutResID);
    }

    private void onBindContentContainer(int layoutResID) {
        LayoutInflater.from(this).inflate(layoutResID, mContentContainer, true);
    }
}
