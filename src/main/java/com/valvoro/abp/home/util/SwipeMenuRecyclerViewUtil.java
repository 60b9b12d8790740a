/*
 * Supplies one shared swipe-menu creator that gives each list row a right-side menu with an edit
 * item followed by a delete item. The swipe library calls onCreateMenu for each row.
 * getSwipeMenuCreator builds the single instance lazily, so every caller shares it and the items
 * it built last.
 */
package com.valvoro.abp.home.util;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.valvoro.R;
import com.valvoro.util.Global;
import com.valvoro.util.system.DensityUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

public class SwipeMenuRecyclerViewUtil {
    /**
     * Created on the first call to getSwipeMenuCreator and reused after that.
     */
    private static FishPointSwipeMenuCreator swipeMenuCreator;

    /**
     * In dp; onCreateMenu converts it to pixels through DensityUtils before setting it as the item
     * width.
     */
    public static final int SWIPE_MENU_WIDTH = 70;//菜单宽度,dp
    public static final int SWIPE_MENU_TEXT_SIZE = 14;//菜单文本大小

    public static class FishPointSwipeMenuCreator implements SwipeMenuCreator {

        /**
         * Reassigned on each onCreateMenu call, so the getters return the items built for the most
         * recent row.
         */
        private SwipeMenuItem editItem;
        private SwipeMenuItem deleteItem;

        public SwipeMenuItem getEditItem() {
            return editItem;
        }

        public SwipeMenuItem getDeleteItem() {
            return deleteItem;
        }

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // Both items are built from Global.CONTEXT rather than a row's view, using only the
            // color, text, size and width set explicitly here.
            editItem = new SwipeMenuItem(Global.CONTEXT)
                    .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_gray))
                    .setText(R.string.Home_LocationList_Edit)
                    .setTextColor(Color.WHITE)
                    .setTextSize(SWIPE_MENU_TEXT_SIZE)
                    .setWidth(DensityUtils.dip2px(Global.CONTEXT, SWIPE_MENU_WIDTH))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 根据item高度来

            deleteItem = new SwipeMenuItem(Global.CONTEXT)
                    .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_red))
                    .setText(R.string.Home_LocationList_Delete)
                    .setTextColor(Color.WHITE)
                    .setTextSize(SWIPE_MENU_TEXT_SIZE)
                    .setWidth(DensityUtils.dip2px(Global.CONTEXT, SWIPE_MENU_WIDTH))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // Edit is added before delete, which fixes their order in the right menu; the left
            // menu gets no items.
            rightMenu.addMenuItem(editItem); // 修改
            rightMenu.addMenuItem(deleteItem);// 删除
        }
    }


    public static FishPointSwipeMenuCreator getSwipeMenuCreator() {
        if (swipeMenuCreator == null) {
            swipeMenuCreator = new FishPointSwipeMenuCreator();
        }
        return swipeMenuCreator;
    }
}
