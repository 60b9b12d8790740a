/*
 * List item whose type comes from the caller, with UNCLAIMED (1) and BROUGHT (2) as the named
 * values.
 */
package com.valvoro.abp.setting.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyRewardBean implements MultiItemEntity {
    public static final int UNCLAIMED = 1;
    public static final int BROUGHT = 2;
    private int itemType;

    /**
     * No check is made, so any int passed here is returned unchanged by getItemType.
     */
    public MyRewardBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
