package com.valvoro.module.bean.other;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the rewards list: a reward (type 0) or the divider before the claimed ones (type 1).
 */
public class RewardsListBeans implements MultiItemEntity {
    private final int itemType;
    private MyInformation.DataBean.RewardsListBean date;

    public RewardsListBeans(int itemType) {
        this.itemType = itemType;
    }

    public RewardsListBeans(int itemType, MyInformation.DataBean.RewardsListBean date) {
        this.itemType = itemType;
        this.date = date;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public MyInformation.DataBean.RewardsListBean getDate() {
        return date;
    }
}
