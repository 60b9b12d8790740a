package com.valvoro.abp.payment.model;

import java.util.List;

/**
 * Answer of the store's product list: the VIP products on sale.
 */
public class MemberInfo {
    private List<GoodsInfo> data;

    public MemberInfo() {
    }

    /** Products chosen on a screen rather than read from the store's answer. */
    public MemberInfo(List<GoodsInfo> data) {
        this.data = data;
    }

    public List<GoodsInfo> getData() {
        return data;
    }
}
