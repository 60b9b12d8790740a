/*
 * Builds the right-side swipe menu for a list, with edit, favorite and delete buttons in that
 * order. One FishPointSwipeMenuCreator is created on first request and shared; its onCreateMenu
 * builds three new items each time it runs and keeps them in fields, so the getters return the
 * items from the most recent menu. Sizes and colors come from the constants here, app resources
 * and Global.CONTEXT.
 */
package com.valvoro.util;

import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.view.ViewGroup;

import com.valvoro.R;
import com.valvoro.util.system.DensityUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

/**
 * 侧滑菜单
 */
public class SwipeMenuRecyclerViewUtil {

    /**
     * Menu width in dp, converted to pixels by DensityUtils.dip2px for each item.
     */
    public static final int SWIPE_MENU_WIDTH = 70;
    public static final int SWIPE_MENU_TEXT_SIZE = 14;
    private static FishPointSwipeMenuCreator swipeMenuCreator;

    /**
     * Created on first call and then reused, so every caller shares the same item fields.
     */
    public static SwipeMenuRecyclerViewUtil.FishPointSwipeMenuCreator getSwipeMenuCreator() {
        if (swipeMenuCreator == null) {
            swipeMenuCreator = new FishPointSwipeMenuCreator();
        }
        return swipeMenuCreator;
    }


    public static class FishPointSwipeMenuCreator implements SwipeMenuCreator {


        /**
         * Null until onCreateMenu first runs, then replaced on each call, so they refer to the
         * last menu built.
         */
        private SwipeMenuItem editItem;
        private SwipeMenuItem likeItem;
        private SwipeMenuItem deleteItem;

        public SwipeMenuItem getLikeItem() {
            return likeItem;
        }

        public SwipeMenuItem getEditItem() {
            return editItem;
        }

        public SwipeMenuItem getDeleteItem() {
            return deleteItem;
        }

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            // All three items share text color, text size, width and full height; only background
            // color and text differ.
            editItem = new SwipeMenuItem(Global.CONTEXT)
                    .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_gray))
                    .setText(R.string.Home_LocationList_Edit)
                    .setTextColor(Color.WHITE)
                    .setTextSize(SWIPE_MENU_TEXT_SIZE)
                    .setWidth(DensityUtils.dip2px(Global.CONTEXT, SWIPE_MENU_WIDTH))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // viewType 0 shows the Favorite text; any other view type shows FavoriteCancel.
            likeItem = new SwipeMenuItem(Global.CONTEXT)
                    .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_green))
                    .setText(viewType == 0 ? R.string.Home_LocationList_Favorite : R.string.Home_LocationList_FavoriteCancel)
                    .setTextColor(Color.WHITE)
                    .setTextSize(SWIPE_MENU_TEXT_SIZE)
                    .setWidth(DensityUtils.dip2px(Global.CONTEXT, SWIPE_MENU_WIDTH))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            deleteItem = new SwipeMenuItem(Global.CONTEXT)
                    .setBackgroundColor(ContextCompat.getColor(Global.CONTEXT, R.color.swipe_menu_red))
                    .setText(R.string.Home_LocationList_Delete)
                    .setTextColor(Color.WHITE)
                    .setTextSize(SWIPE_MENU_TEXT_SIZE)
                    .setWidth(DensityUtils.dip2px(Global.CONTEXT, SWIPE_MENU_WIDTH))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // Items are added to rightMenu in the order edit, favorite, delete, and nothing is
            // added to leftMenu.
            rightMenu.addMenuItem(editItem);
            rightMenu.addMenuItem(likeItem);
            rightMenu.addMenuItem(deleteItem);
            // 注意：哪边不想要菜单，那么不要添加即可。
        }
    }

}
