/*
 * A RecyclerView that always reports it cannot scroll horizontally and can scroll vertically,
 * whatever the direction argument or how much content remains.
 */
package com.fenvirio.cusview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalOnlyRecyclerView extends RecyclerView {
    public VerticalOnlyRecyclerView(Context context) {
        super(context);
    }

    public VerticalOnlyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;// 禁止横向滚动
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return true; // 允许纵向滚动
    }

}
