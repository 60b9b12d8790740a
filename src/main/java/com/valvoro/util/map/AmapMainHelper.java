/*
 * Gives a RecyclerView a vertical LinearLayoutManager built from the Context passed to the
 * constructor, and logs each call under the class name.
 */
package com.valvoro.util.map;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.util.Loger;

/**
 * 类说明：UI工具类
 */
public class AmapMainHelper {
      private Context mContext;
      private String tag = getClass().getName();
    public AmapMainHelper(Context context) {
        this.mContext = context;
    }

    /**
     * <p>描述：初始化</p>
     */
    public void initAdapter(RecyclerView mRecyclerView) {
        Loger.i(tag,"---initAdapter----");
        // A new manager is made on each call, since RecyclerView rejects a LayoutManager that is
        // already attached to another RecyclerView.
        LinearLayoutManager manager3=new LinearLayoutManager(mContext);
        //设置方向
        manager3.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager3);
    }
}
