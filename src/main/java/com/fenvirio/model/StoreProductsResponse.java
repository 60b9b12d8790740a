/*
 * Response carrying one StoreProductsData payload alongside the BaseRes fields; data stays null
 * until set.
 */
package com.fenvirio.model;

import com.fenvirio.base.BaseRes;

public class StoreProductsResponse extends BaseRes {

    private StoreProductsData data;

    public StoreProductsData getData() {
        return data;
    }

    public void setData(StoreProductsData data) {
        this.data = data;
    }
}
