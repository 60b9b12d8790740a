package com.valvoro.abp.payment.model;

import java.util.List;

/**
 * The server's product list of the store (membership terms and their prices).
 */
public class MemberInfo {
    private int code;
    private List<GoodsInfo> data;

    public List<GoodsInfo> getData() {
        return data;
    }
}
