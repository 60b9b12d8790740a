package com.valvoro.abp.payment.model;

import java.util.List;

/**
 * Answer of the store's product list: the VIP products on sale.
 */
public class MemberInfo {
    private List<GoodsInfo> data;

    public List<GoodsInfo> getData() {
        return data;
    }
}
